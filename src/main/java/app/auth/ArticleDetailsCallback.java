/*
 * Carries five captured values for one of two uses, set by two constructors that put different
 * data into the same fields. The presenter form reacts to a language choice: it reloads the
 * article, shows the translation in the article view, and may launch a download when
 * auto-translation applies. The authorizer form only stores a user's name, profile, secret and
 * candidate service names for a DeviceAuthorizer.ServiceListener.
 */
package app.auth;

import android.content.Context;

import com.evsanor.pressreader.android.reading.nativeflow.ArticleDetailsView;

import java.io.Serializable;
import java.util.List;
import java.util.Locale;

import app.article2.Article;
import app.autotranslate.ArticleOrigin;
import app.di4.AutoTranslationRepository;
import app.core.locator.AppContainer;
import app.downloads.DownloadLauncher;
import app.navigation.Navigator;
import app.reading.articlepopup.ArticleDetailsPresenter;
import app.reading.articlepopup.ArticleViewMode;
import app.reading.articlepopup.RouterOpenListener;
import app.resources.TranslationLanguages;
import collections2.LanguagePicker;
import tp.i_2;
import kotlin.jvm.internal.Ref.ObjectRef;

public final class ArticleDetailsCallback implements DeviceAuthorizer.ServiceListener, LanguagePicker.Listener {
    /**
     * Either an ArticleDetailsPresenter or a DeviceAuthorizer, depending on the constructor used.
     * The other fields shift meaning the same way, so item is an Article in one form and a profile
     * string in the other.
     */
    public final Object owner;
    public final String code;
    public final Object item;
    public final Object ref;
    public final Object extra;

    public ArticleDetailsCallback(ArticleDetailsPresenter presenter, Article article, ObjectRef original, String languageCode, Context context) {
        this.owner = presenter;
        this.item = article;
        this.ref = original;
        this.code = languageCode;
        this.extra = context;
    }

    @Override
    public final void onLanguageSelected(TranslationLanguages.Language language) {
        ArticleDetailsPresenter presenter = (ArticleDetailsPresenter) this.owner;
        Article article = (Article) this.item;
        ObjectRef original = (ObjectRef) this.ref;
        String languageCode = this.code;
        Context context = (Context) this.extra;
        i_2.f(presenter, "this$0");
        i_2.f(original, "$original");
        // When the provider returns null, the selection is dropped: there is no reload, no
        // translation and no download.
        ArticleDetailsView view = presenter.articleViewProvider.invoke();
        if (view != null) {
            presenter.loadArticle(article);
            view.loadTranslation(language);
            // The original language comes from the shared ObjectRef. When it is still null, one is
            // built from languageCode, using Locale for its display name: "fr" gives "French" on
            // an English-locale device, with an empty array for the third argument.
            TranslationLanguages.Language originalLanguage = (TranslationLanguages.Language) original.element;
            if (originalLanguage == null) {
                originalLanguage = new TranslationLanguages.Language(languageCode, new Locale(languageCode).getDisplayName(), new String[0]);
            }
            AutoTranslationRepository autoTranslationRepository = AppContainer.getInstance().translation.autoTranslation;
            // A download starts only in TextView mode and only when the repository approves this
            // language pair for ARTICLE_DETAILS. A RouterOpenListener built around the presenter
            // is passed as the launch listener.
            if (view.displayMode == ArticleViewMode.TextView && autoTranslationRepository.shouldTranslate(originalLanguage, language, ArticleOrigin.ARTICLE_DETAILS)) {
                i_2.e(context, "context");
                RouterOpenListener openListener = new RouterOpenListener(presenter);
                new DownloadLauncher().launch(context, new DownloadLauncher.Request(originalLanguage, language), Navigator.DownloadTrigger.DOWNLOADED_ARTICLE, openListener);
            }
        }
    }

    /**
     * In the authorizer form, userName goes into code, userProfile into item and userSecret into
     * ref, so field names do not match their contents here.
     */
    public ArticleDetailsCallback(DeviceAuthorizer authorizer, String userName, String userProfile, String userSecret, List serviceNames) {
        this.owner = authorizer;
        this.code = userName;
        this.item = userProfile;
        this.ref = userSecret;
        this.extra = serviceNames;
    }
}
