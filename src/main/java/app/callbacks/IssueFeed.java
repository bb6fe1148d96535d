/*
 * Feed of the articles in one library issue, optionally translated. The issue layout is resolved
 * lazily and supplies the article keys. load either runs an AuthTask or, when a language is set
 * and initialized is false, requests the articles in batches and merges the results. A translation
 * language can be picked from the issue's language code when useCache is on. prepareItems passes
 * lists through untouched.
 */
package app.callbacks;

import app.api.ArticleRequests;
import app.article2.IssueLayout;
import app.core.locator.AppContainer;
import app.di4.TranslationType;
import app.dispatch.MappingDispatcher;
import app.resources.TranslationLanguages;
import auth.AuthTask;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.analytics.customprofiles.DispatchingCallback;
import com.evsanor.pressreader.android.core.analytics.customprofiles.JsonResponseMapper;
import com.evsanor.pressreader.android.core.net.ApiRequest;
import feed.FeedItem;
import layout.ArticleLayoutManager;
import app.library.LibraryItem;
import retry.RetryWithDelay;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

public final class IssueFeed extends BaseFeed {
    public final kotlin.Lazy lazyLayout;
    public final LibraryItem item;
    public ArticleLayoutManager layoutManager;
    public boolean hasMore;
    /**
     * Set true by the constructor; while it is true, load takes the AuthTask path.
     */
    public boolean initialized;
    /**
     * Mirrors whether translation languages are enabled when the feed is built.
     */
    public boolean useCache;

    public IssueFeed(Service service, LibraryItem libraryItem) {
        super(service);
        this.item = libraryItem;
        // Resolves the issue layout on first use and fails if the item has none.
        final class LayoutLoader extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
            @Override
            public final Object invoke() {
                IssueLayout issueLayout = IssueFeed.this.item.layout;
                if (issueLayout == null) {
                    throw new NullPointerException(android.support.v4.media.b_2.a("Issue layout is null for ").append(IssueFeed.this.item.getTitle()).toString());
                }
                return issueLayout;
            }

            public LayoutLoader() {
                super(0);
            }
        }
        this.lazyLayout = kotlin.LazyKt.lazy(new LayoutLoader());
        this.initialized = true;
        this.useCache = AppContainer.get().translation.languages.isEnabled();
        Objects.requireNonNull(AppContainer.get());
        androidx.lifecycle.z_2.l.injectCommentsList(this);
    }

    /**
     * The first call runs LayoutLoader; later calls reuse its result.
     */
    public final IssueLayout getIssueLayout() {
        return (IssueLayout) this.lazyLayout.getValue();
    }

    /**
     * Returns null for a null or empty language. Otherwise it pairs the code with the Locale
     * display name, so "fr" gives "French" under an English default locale.
     */
    public final TranslationLanguages.Language getLanguageInfo() {
        CharSequence language = this.language;
        if (language == null || language.length() == 0) {
            return null;
        }
        return new TranslationLanguages.Language(this.language, new Locale(this.language).getDisplayName(), null);
    }

    /**
     * Built from the issue's languageCode rather than the chosen translation language.
     */
    public final TranslationLanguages.Language getRegionInfo() {
        return new TranslationLanguages.Language(this.item.languageCode, new Locale(this.item.languageCode).getDisplayName(), null);
    }

    /**
     * Empty, so fetchArticlesByIds requests from this feed carry an empty feed type.
     */
    @Override // app.callbacks.BaseFeed
    public final String getFeedType() {
        return "";
    }

    @Override // app.callbacks.BaseFeed
    public final boolean hasMore() {
        return this.hasMore;
    }

    @Override // app.callbacks.BaseFeed
    public final go.o_2<List<FeedItem>> load() {
        // setLanguage also calls reset, which clears hasMore.
        if (!this.initialized && this.useCache) {
            TranslationLanguages.Language language = AppContainer.get().translation.languages.findLanguage(getRegionInfo().code, TranslationType.TEXT_VIEW);
            if (language != null) {
                setLanguage(language.code);
            }
        }
        go.u_2 single;
        if (this.initialized || this.language == null) {
            single = go.u_2.r(new AuthTask(this, 8));
        } else {
            ArrayList requests = new ArrayList<>();
            // Articles are requested in batches of 40 ids.
            for (int i = 0; i < getIssueLayout().getArticleKeys().size(); i += 40) {
                // Each batch uses the service of the issue's publication, not this feed's service
                // field.
                Service service = AppContainer.get().serviceManager().getService(getIssueLayout().getPublication().getServiceName());
                Collection keys = getIssueLayout().getArticleKeyRange(i);
                String lang = this.language;
                ArrayList pending = ArticleRequests.articleCache;
                // A comma follows every id, including the last.
                StringBuilder ids = new StringBuilder();
                for (String key : (Collection<String>) keys) {
                    ids.append(key);
                    ids.append(",");
                }
                ApiRequest request = new ApiRequest(service, "v1/articles");
                request.addParam("ids", ids.toString());
                request.addParam("articleFields", Integer.toString(1));
                request.addParam("lang", lang);
                requests.add(request.execute().u(cp.a_2.b)
                        .t(JsonResponseMapper.ARTICLES_ARRAY)
                        .z(new RetryWithDelay(5, 2000)));
            }
            // The batch singles are combined through DispatchingCallback.
            single = go.u_2.I(requests, new DispatchingCallback(this, 17));
        }
        return single.q(new MappingDispatcher(this, 14));
    }

    /**
     * Skips the base preparation, so no ArticleProcessor runs and no related articles are fetched
     * for issue feeds.
     */
    @Override // app.callbacks.BaseFeed
    public final go.o_2<List<FeedItem>> prepareItems(List<FeedItem> list) {
        tp.i_2.f(list, "data");
        return go.o_2.l(list);
    }

    /**
     * Clears hasMore only.
     */
    @Override // app.callbacks.BaseFeed
    public final void reset() {
        this.hasMore = false;
    }
}
