/*
 * Routes the app's screens: each open method builds the target fragment or intent, fills its
 * arguments and hands it to the given RouterFragment through pushDefault, navigate, replaceRoot or
 * open, mostly styling the transaction through ErrorMapper. Most methods do nothing visible when
 * the router is null. appConfiguration decides the first screen in onNavigatorReady and whether
 * registration leaves the app for an external URL. The catalog tab and collection entry points
 * funnel into openMyLibraryBundle, while others defer to helpers inherited from AppNavigator such
 * as openMyLibrary and openFromIntent.
 */
package app.navigation3;

import app.article2.Article;
import app.articles.ArticleFragment;
import app.articles.HomeFeedFragment;
import app.articles.SimilarArticlesFragment;
import app.auth.DeviceAuthorizer;
import app.callbacks.BaseFeed;
import app.callbacks.FeedProviders;
import app.flow.share.ShareDialog;
import app.flow.ui.BaseController;
import app.navigation2.AppNavigator;
import app.publications.CollectionFragment;
import app.auth2.LoginFragment;
import app.publications.hub2.SearchFragment;
import app.reading.articlepopup.ArticleViewMode;
import app.resources.TranslationLanguages;
import app.ui.handlers.MoreFragment;
import app.ralraro.BookmarksFragment;
import com.evsanor.pressreader.android.flow.base.FlowRouterFragment;

import utils.ErrorMapper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.evsanor.pressreader.android.NewspaperView;
import com.evsanor.pressreader.android.core.RouterFragment;
import com.evsanor.pressreader.android.oem.Main;
import com.evsanor.pressreader.android.reading.nativeflow.model.Collection;
import com.evsanor.pressreader.android.reading.nativeflow.model.HomeFeedSection;

import config.Config;

import app.settings3.SettingsFragment;

import kotlin.NotImplementedError;
import kotlin.Pair;
import kotlin.Unit;

import androidx.core.os.BundleKt;

import app.core.ServiceRepository;
import app.core.ServiceReachability;

import app.navigation3.FragmentFactory;

import app.library.LibraryItem;

import config.AppConfiguration;

import params.ExtraParams;

public class AppRouter extends AppNavigator {

    public AppRouter(Context context, AppConfiguration appConfiguration, ServiceRepository serviceManager,
                     ServiceReachability serviceReachability,
                     FragmentFactory fragmentFactory
    ) {
        super(context, serviceManager, appConfiguration, serviceReachability, fragmentFactory);
    }

    @Override
    public final String buildFragmentTag(Class<?> clazz, Object payload) {
        // The default tag is the class's hash as a decimal string, so every screen of one class
        // shares one tag.
        String tag = String.valueOf(clazz.hashCode());
        // The login screen opened as home gets a tag of its own
        if (clazz.equals(LoginFragment.class)) {
            // Boolean.hashCode gives 1231 for true and 1237 for false, so a login with IS_HOME
            // true gets hash+1231 and one with it false or missing gets hash+1237, both unlike the
            // plain tag; a payload that is neither Intent nor Bundle keeps the plain tag.
            int hash = clazz.hashCode();
            if (payload instanceof Intent) {
                Intent intent = (Intent) payload;
                hash += Boolean.hashCode(intent.getBooleanExtra("IS_HOME", false));
            }
            if (payload instanceof Bundle) {
                Bundle bundle = (Bundle) payload;
                hash += Boolean.hashCode(bundle.getBoolean("IS_HOME", false));
            }
            tag = String.valueOf(hash);
        }
        return tag;
    }

    @Override
    public final Intent createMainIntent() {
        return new Intent(context, Main.class);
    }

    @Override
    public final Intent createLaunchIntent() {
        // The app launches into Main, so notifications and book links open it.
        return createMainIntent();
    }

    @Override
    public final Intent createReaderIntent(LibraryItem item) {
        // NEW_TASK lets the reader start from the stored context even when it is not an Activity,
        // and CLEAR_TOP removes activities above an existing NewspaperView in that task.
        return new Intent(context, NewspaperView.class)
                .putExtra("issue_id", item.getIssueId())
                .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
    }

    @Override
    public final void onNavigatorReady(RouterFragment fra) {
        // The search branch builds the controller but skips a null router, whereas openMyLibrary
        // receives the router even when it is null.
        if (appConfiguration.searchSettings.enabled) {
            BaseController controller = fragmentFactory.createSearchResults(new Bundle(0));
            if (fra != null) {
                // The mask and the trailing marker let the omitted arguments take their defaults
                RouterFragment.replaceRoot(fra, controller, tagFor(controller), null, 4, null);
            }
        } else {
            openMyLibrary(fra, null);
        }
    }

    @Override
    public final DeviceAuthorizer createHelper(Activity activity) {
        return new ShareDialog(activity);
    }

    @Override
    public final boolean canOpenFragment(Context context, RouterFragment router) {
        // True when any of three routers holds a SearchFragment, checked in this order and
        // stopping at the first hit; the context parameter shadows the stored field.
        return hasFragmentOfType(SearchFragment.class, finder.findNavigationRouter(context)) ||
                hasFragmentOfType(SearchFragment.class, finder.findRouter(context)) ||
                hasFragmentOfType(SearchFragment.class, router);
    }

    @Override
    public final void openArticleLink(RouterFragment router, Article article) {
        // A null article returns before anything is built; a null router then silently skips the
        // push.
        if (article == null) {
            return;
        }
        if (router != null) {
            // Unlike openArticle, this push uses the plain transaction style rather than the
            // overlay one.
            SimilarArticlesFragment fra = new SimilarArticlesFragment();
            fra.setArticle(article);
            RouterFragment.pushDefault(router, fra, null, it -> {
                ErrorMapper.styleTransaction(it);
                return Unit.INSTANCE;
            }, 2, null);
        }
    }

    @Override
    public final void openArticle(RouterFragment router, TranslationLanguages.Language translation, ArticleViewMode mode, boolean newspaperMode, boolean popupKey, Article article, ExtraParams extraParams, BaseFeed feed) {
        if (router != null) {
            ArticleFragment fra = new ArticleFragment();
            // View settings travel in the arguments bundle, which survives fragment recreation,
            // while the article, extra params and feed are set directly as fields.
            fra.setArguments(BundleKt.bundleOf(
                    new Pair<>("ArticleFragment.translation", translation),
                    new Pair<>("ArticleFragment.mode", mode),
                    new Pair<>("ArticleFragment.newspaperMode", newspaperMode),
                    new Pair<>("ArticleFragment.popupKey", popupKey)
            ));
            fra.setInitialArticle(article);
            fra.pdfController_ = extraParams;
            // Without a feed from the caller, the fragment gets FeedProviders.current as its
            // source.
            if (feed == null) {
                FeedProviders.ProviderFactory companion = FeedProviders.factory;
                feed = FeedProviders.current;
            }
            fra.setSource(feed);

            RouterFragment.pushDefault(router, fra, null, it -> {
                ErrorMapper.styleOverlayTransaction(it);
                return Unit.INSTANCE;
            }, 2, null);
        }
    }

    @Override
    public final void openDiscover(RouterFragment router, Integer tab, final boolean debugEnabled) {
        // A null tab opens section 1. The fragment is built even when router is null, then
        // discarded.
        Bundle args = BundleKt.bundleOf(
                new Pair<>("open_section", tab != null ? tab : 1),
                new Pair<>("debug_enabled", debugEnabled)
        );
        SettingsFragment fra = new SettingsFragment();
        fra.setArguments(args);
        if (router != null) {
            RouterFragment.replaceRoot(router, fra, null, null, 6, null);
        }
    }

    @Override
    public final void openHomeSectionWithTitle(RouterFragment router, HomeFeedSection section, String sectionTitle) {
        // Both section and router must be non-null; navigate is used here instead of pushDefault.
        if (section != null && router != null) {
            HomeFeedFragment fra = HomeFeedFragment.Companion.create(section, sectionTitle);
            router.navigate(fra, null, it -> {
                ErrorMapper.styleTransaction(it);
                return Unit.INSTANCE;
            });
        }
    }

    @Override
    public final void openHomeSection(RouterFragment router, HomeFeedSection section) {
        if (router != null) {
            HomeFeedFragment.Companion companion = HomeFeedFragment.Companion;
            // section must be non-null here, since its title is read before any check.
            String title = section.title;
            HomeFeedFragment fra = companion.create(section, title);
            RouterFragment.pushDefault(router, fra, null, it -> {
                ErrorMapper.styleTransaction(it);
                return Unit.INSTANCE;
            }, 2, null);
        }
    }

    @Override
    public final void openNewsfeed(RouterFragment router, String mode) {
        // The bookmarks channel opens the account's bookmarks (its "all" collection) in a flow of their own.
        if (ArticleViewMode.Bookmarks.name().equals(mode) && router != null) {
            com.evsanor.pressreader.android.core.Service service = android.support.v4.media.session.d_2.d();
            Collection all = new Collection();
            all.id = "all";
            FlowRouterFragment flow = new FlowRouterFragment();
            // The account's key names its collections at the server; a guest has none (no profile: no feed).
            flow.root = BookmarksFragment.FACTORY.newInstance(true, service != null && service.userInfo != null ? service.userInfo.key : null, null, all);
            // navigate gets no tag and no transaction callback, so this flow opens without the
            // styling the other pushes apply.
            router.navigate(flow, null, null);
            return;
        }
        // Any other mode, or Bookmarks with a null router, falls through to openFromIntent with
        // IS_HOME true, the extra buildFragmentTag reads from an Intent payload; the mode string
        // itself is not passed on.
        Intent intent = new Intent()
                .putExtra("IS_HOME", true);
        openFromIntent(router, intent);
    }

    @Override
    public final void openMyPublications(RouterFragment router) {
        if (router != null) {
            RouterFragment.replaceRoot(router, new MoreFragment(), null, null, 6, null);
        }
    }

    @Override
    public final void openCatalogTab(RouterFragment router, String cid) {
        // The catalog tab is a CollectionFragment with only the CID argument, whereas
        // openCollection adds the collection and its profile id.
        Bundle bundle = new Bundle();
        bundle.putString("CID", cid);
        openMyLibraryBundle(router, bundle);
    }

    @Override
    public final void openCollection(RouterFragment router, String cid, Collection collection, String profileId) {
        Bundle bundle = new Bundle();
        bundle.putString("CID", cid);
        bundle.putParcelable("COLLECTION", collection);
        bundle.putString("COLLECTION_PROFILE_ID", profileId);
        openMyLibraryBundle(router, bundle);
    }

    @Override
    public final void openSubscriptions(RouterFragment router) {
        openMyLibrary(router, null);
    }

    public final void openMyLibraryBundle(RouterFragment router, Bundle collectionBundle) {
        // The fragment is built before the router check, so a null router simply drops it; the
        // overlay style matches openArticle.
        CollectionFragment fra = new CollectionFragment();
        fra.setArguments(collectionBundle);
        if (router != null) {
            int containerId = RouterFragment.CONTAINER_ID;
            router.navigate(fra, null, it -> {
                ErrorMapper.styleOverlayTransaction(it);
                return Unit.INSTANCE;
            });
        }
    }

    @Override
    public final void openRegistration(RouterFragment router, Bundle args, int requestFor) {
        Bundle arguments;
        AppConfiguration.SearchSettings settings = appConfiguration.searchSettings;
        String externalUrl = settings.externalUrl;
        // External registration needs both the launchRegistration flag and a non-empty URL; the
        // in-app fragment is then never created, and a null router hands a null activity to
        // launchExternalWebViewer.
        boolean shouldOpenExternal = settings.launchRegistration && (externalUrl.length() != 0);
        if (shouldOpenExternal) {
            Activity activity = router != null ? router.getActivity() : null;
            launchExternalWebViewer(activity, externalUrl);
            return;
        }
        // A caller's bundle is reused, not copied, so the requestForResult key added below also
        // lands in it.
        if (args == null) {
            arguments = new Bundle();
        } else {
            arguments = args;
        }
        // -1 leaves the key absent; any other value, including 0, is stored.
        if (requestFor != -1) {
            arguments.putInt("requestForResult", requestFor);
        }
        DialogFragment fragment = fragmentFactory.createRegistration(arguments);
        // Tablets show registration as a dialog in the router's child fragment manager under a
        // fixed tag; phones open it through the router.
        if (Config.isTablet()) {
            if (router != null) {
                FragmentManager childFragmentManager = router.getChildFragmentManager();
                if (childFragmentManager != null) {
                    fragment.show(childFragmentManager, "RegistrationFragment");
                }
            }
        } else {
            if (router != null) {
                RouterFragment.open(router, fragment, null, null, 6, null);
            }
        }
    }
}
