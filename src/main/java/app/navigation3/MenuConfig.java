/*
 * Builds two lookup tables for the navigation menu and the actions behind its entries.
 * iconsByAlias maps an icon alias string to a pair of drawables (normal and selected), and
 * tabsByType maps a menu item type name to a TabEntry holding a view id, an optional home
 * destination, a title string resource, its icons and a four-argument callback. Each callback
 * receives the router fragment, the service, a Boolean flag and a fourth value, and either calls
 * the shared AppNavigator or pushes a screen on the fragment. NavBarBuilder reads both maps when a
 * nav bar configuration is present.
 */
package app.navigation3;

import au.com.pacificmags.digital.diabeticliving.R;

import com.evsanor.pressreader.android.core.RouterFragment;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.publications.model.MenuIconAlias;
import com.evsanor.pressreader.android.publications.model.MenuItemType;

import app.dispatch.AccountDetailsFragment;

import app.flow.ui.BaseController;

import kotlin.Pair;
import kotlin.Unit;

import kotlin.collections.MapsKt;

import java.util.Map;

import app.navigation2.AppNavigator;
import app.navigation2.ButtonTracker;

import kotlin.jvm.functions.Function4;

import kotlin.jvm.internal.Lambda;

public final class MenuConfig {
    /**
     * Used by the inner action classes; they are non-static, so each reaches it through its
     * enclosing MenuConfig.
     */
    public final AppNavigator navigation;
    /**
     * Keyed by MenuIconAlias.getValue(), not the enum name, so the alias strings that menu items
     * carry can be looked up directly; several aliases reuse one drawable for both states.
     */
    public final Map<String, IconPair> iconsByAlias;
    /**
     * Keyed by MenuItemType.name(). SETTINGS, SEND_FEEDBACK, CUSTOMER_SUPPORT and ABOUT carry a
     * null destination, and NavBarBuilder skips entries without one, so those four never become
     * configured tabs; types absent from the map are skipped the same way.
     */
    public final Map<String, TabEntry> tabsByType;

    /**
     * The icon table must be filled before the tab table, because each TabEntry takes its icons
     * through iconFor, which throws when an alias is missing.
     */
    public MenuConfig(AppNavigator appNavigator) {
        this.navigation = appNavigator;
        // Each IconPair is (normal, selected): HOME shows ic_home unselected and ic_home_filled
        // when selected, while CATALOG shows ic_search in both states.
        this.iconsByAlias = MapsKt.mapOf(
                new Pair(MenuIconAlias.HOME.getValue(), new IconPair(R.drawable.ic_home, R.drawable.ic_home_filled)),
                new Pair(MenuIconAlias.FOR_YOU.getValue(), new IconPair(R.drawable.ic_homefeed, R.drawable.ic_homefeed_filled)),
                new Pair(MenuIconAlias.CATALOG.getValue(), new IconPair(R.drawable.ic_search, R.drawable.ic_search)),
                new Pair(MenuIconAlias.PRINT_EDITION.getValue(), new IconPair(R.drawable.ic_print_edition, R.drawable.ic_print_edition)),
                new Pair(MenuIconAlias.LIBRARY.getValue(), new IconPair(R.drawable.ic_mylibrary, R.drawable.ic_mylibrary_filled)),
                new Pair(MenuIconAlias.MORE.getValue(), new IconPair(R.drawable.ic_more, R.drawable.ic_more)),
                new Pair(MenuIconAlias.ACCOUNT.getValue(), new IconPair(R.drawable.ic_account, R.drawable.ic_account_filled)),
                new Pair(MenuIconAlias.SUBSCRIPTIONS.getValue(), new IconPair(R.drawable.ic_monetization, R.drawable.ic_monetization)),
                new Pair(MenuIconAlias.WEBVIEW.getValue(), new IconPair(R.drawable.ic_more_online_view, R.drawable.ic_more_online_view)),
                new Pair(MenuIconAlias.SETTINGS.getValue(), new IconPair(R.drawable.ic_settings_black_24dp, R.drawable.ic_settings_black_24dp)),
                new Pair(MenuIconAlias.WEATHER1.getValue(), new IconPair(R.drawable.ic_weather_1, R.drawable.ic_weather_1)),
                new Pair(MenuIconAlias.WEATHER2.getValue(), new IconPair(R.drawable.ic_weather_2, R.drawable.ic_weather_2)),
                new Pair(MenuIconAlias.SEND_FEEDBACK.getValue(), new IconPair(R.drawable.ic_feedback, R.drawable.ic_feedback)),
                new Pair(MenuIconAlias.CUSTOMER_SUPPORT.getValue(), new IconPair(R.drawable.ic_customer_service, R.drawable.ic_customer_service)),
                new Pair(MenuIconAlias.ABOUT.getValue(), new IconPair(R.drawable.ic_info_new, R.drawable.ic_info_new)),
                new Pair(MenuIconAlias.SPORTS.getValue(), new IconPair(R.drawable.ic_menu_sports, R.drawable.ic_menu_sports)),
                new Pair(MenuIconAlias.FINANCIAL.getValue(), new IconPair(R.drawable.ic_menu_financial, R.drawable.ic_menu_financial)),
                new Pair(MenuIconAlias.OBITUARIES.getValue(), new IconPair(R.drawable.ic_menu_obituaries, R.drawable.ic_menu_obituaries)),
                new Pair(MenuIconAlias.PODCASTS.getValue(), new IconPair(R.drawable.ic_menu_podcasts, R.drawable.ic_menu_podcasts)),
                new Pair(MenuIconAlias.PUZZLES.getValue(), new IconPair(R.drawable.ic_menu_puzzles, R.drawable.ic_menu_puzzles))
        );
        // Each TabEntry holds view id, destination, title resource, icon pair and action.
        // Callbacks that need the navigator are new inner instances, while FeedbackAction and
        // SupportAction are shared singletons needing no enclosing state.
        tabsByType = MapsKt.mapOf(
                new Pair(MenuItemType.HOME.name(), new TabEntry(R.id.tab_home, ButtonTracker.HomeDestination.HOME, R.string.navigation_home, iconFor(MenuIconAlias.HOME), new app.navigation3.MenuConfig.HomeAction())),
                new Pair(MenuItemType.CATALOG.name(), new TabEntry(R.id.tab_local_store, ButtonTracker.HomeDestination.LOCAL_STORE, R.string.catalog_title, iconFor(MenuIconAlias.CATALOG), new app.navigation3.MenuConfig.CatalogAction())),
                new Pair(MenuItemType.LIBRARY.name(), new TabEntry(R.id.tab_my_library, ButtonTracker.HomeDestination.MY_LIBRARY, R.string.navigation_my_library, iconFor(MenuIconAlias.LIBRARY), new app.navigation3.MenuConfig.LibraryAction())),
                new Pair(MenuItemType.MORE.name(), new TabEntry(R.id.tab_more, ButtonTracker.HomeDestination.MORE, R.string.navigation_more, iconFor(MenuIconAlias.MORE), new app.navigation3.MenuConfig.MoreAction())),
                new Pair(MenuItemType.ACCOUNT.name(), new TabEntry(R.id.button_account, ButtonTracker.HomeDestination.ACCOUNTS, R.string.settings_my_account, iconFor(MenuIconAlias.ACCOUNT), new app.navigation3.MenuConfig.AccountAction())),
                new Pair(MenuItemType.WEBVIEW.name(), new TabEntry(R.id.button_online_view, ButtonTracker.HomeDestination.WEBVIEW, R.string.description, iconFor(MenuIconAlias.WEBVIEW), new app.navigation3.MenuConfig.WebViewAction())),
                new Pair(MenuItemType.SETTINGS.name(), new TabEntry(R.id.button_settings, null, R.string.more_settings, iconFor(MenuIconAlias.SETTINGS), new app.navigation3.MenuConfig.SettingsAction())),
                new Pair(MenuItemType.SEND_FEEDBACK.name(), new TabEntry(R.id.button_feedback, null, R.string.more_send_us_feedback, iconFor(MenuIconAlias.SEND_FEEDBACK), FeedbackAction.INSTANCE)),
                new Pair(MenuItemType.CUSTOMER_SUPPORT.name(), new TabEntry(R.id.button_customer_service, null, R.string.customer_service, iconFor(MenuIconAlias.CUSTOMER_SUPPORT), SupportAction.INSTANCE)),
                new Pair(MenuItemType.ABOUT.name(), new TabEntry(R.id.button_about, null, R.string.more_about, iconFor(MenuIconAlias.ABOUT), new app.navigation3.MenuConfig.AboutAction()))
        );
    }

    /**
     * Resolves an enum alias through its string value, e.g. MenuIconAlias.HOME gives
     * HOME.getValue(), which maps to (ic_home, ic_home_filled); the constructor relies on every
     * alias it passes being present.
     */
    public final IconPair iconFor(MenuIconAlias menuIconAlias) {
        IconPair icons = iconsByAlias.get(menuIconAlias.getValue());
        if (icons != null) {
            return icons;
        }
        // The message names the enum constant via name(), which may differ from the getValue()
        // string used as the key.
        throw new IllegalArgumentException(android.support.v4.media.b_2.a("Icon with ").append(menuIconAlias.name())
                .append(" alias does not exist").toString());
    }

    /**
     * Opens the newsfeed in the TopNews article view mode, passed as the enum's name string. As in
     * every action here, the third argument is unboxed and so must be a non-null Boolean.
     */
    final class HomeAction extends Lambda implements Function4 {

        public HomeAction() {
            super(4);
        }

        @Override
        public Object invoke(Object obj, Object obj2, Object obj3, Object obj4) {
            RouterFragment routerFragment = (RouterFragment) obj;
            Service service = (Service) obj2;
            ((Boolean) obj3).booleanValue();
            navigation.openNewsfeed(routerFragment, app.reading.articlepopup.ArticleViewMode.TopNews.name());
            return Unit.INSTANCE;
        }
    }

    /**
     * Opens the catalog with a null second argument; only the router fragment is used.
     */
    final class CatalogAction extends Lambda implements Function4 {

        public CatalogAction() {
            super(4);
        }

        @Override
        public Object invoke(Object obj, Object obj2, Object obj3, Object obj4) {
            RouterFragment routerFragment = (RouterFragment) obj;
            Service service = (Service) obj2;
            ((Boolean) obj3).booleanValue();
            navigation.openCatalog(routerFragment, null);
            return Unit.INSTANCE;
        }
    }

    /**
     * Handles the library entry by calling onNavigatorReady with the router fragment; the other
     * arguments are unused.
     */
    final class LibraryAction extends Lambda implements Function4 {

        public LibraryAction() {
            super(4);
        }

        @Override
        public Object invoke(Object obj, Object obj2, Object obj3, Object obj4) {
            RouterFragment routerFragment = (RouterFragment) obj;
            Service service = (Service) obj2;
            ((Boolean) obj3).booleanValue();
            navigation.onNavigatorReady(routerFragment);
            return Unit.INSTANCE;
        }
    }

    /**
     * Handles the More entry by calling openMyPublications with the router fragment.
     */
    final class MoreAction extends Lambda implements Function4 {

        public MoreAction() {
            super(4);
        }

        @Override
        public Object invoke(Object obj, Object obj2, Object obj3, Object obj4) {
            RouterFragment routerFragment = (RouterFragment) obj;
            Service service = (Service) obj2;
            ((Boolean) obj3).booleanValue();
            navigation.openMyPublications(routerFragment);
            return Unit.INSTANCE;
        }
    }

    /**
     * Account entry: the service id and the Boolean flag feed the in-app account screen, while a
     * non-empty fourth argument sends the call to the external web viewer instead.
     */
    final class AccountAction extends Lambda implements Function4 {

        public AccountAction() {
            super(4);
        }

        @Override
        public Object invoke(Object obj, Object obj2, Object obj3, Object obj4) {
            RouterFragment routerFragment = (RouterFragment) obj;
            Service service = (Service) obj2;
            boolean booleanValue = ((Boolean) obj3).booleanValue();
            String str = (String) obj4;
            // Without a URL the in-app account screen is shown, otherwise the URL is opened
            if (str == null || str.length() == 0) {
                if (routerFragment != null) {
                    // Navigation is prepared before the screen is built and pushed; a null
                    // fragment skips both fragment calls, but the account fragment is still
                    // created.
                    routerFragment.prepareForNavigation();
                }
                // The service id is boxed, or null when no service is given; the second argument
                // is fixed to true and the third is the caller's flag.
                AccountDetailsFragment accountDetailsFragment = AccountDetailsFragment.factory.create(service != null ? Long.valueOf(service.id) : null, true, booleanValue);
                if (routerFragment != null) {
                    routerFragment.push(accountDetailsFragment);
                }
            } else {
                AppNavigator appNavigator = navigation;
                // With a null router fragment the viewer is still called, with a null activity.
                appNavigator.launchExternalWebViewer(routerFragment != null ? routerFragment.getActivity() : null, str);
            }
            return Unit.INSTANCE;
        }
    }

    /**
     * Passes the fourth argument straight to the external web viewer without the empty check
     * AccountAction makes, so a null or empty string reaches launchExternalWebViewer as is.
     */
    final class WebViewAction extends Lambda implements Function4 {

        public WebViewAction() {
            super(4);
        }

        @Override
        public Object invoke(Object obj, Object obj2, Object obj3, Object obj4) {
            RouterFragment routerFragment = (RouterFragment) obj;
            Service service = (Service) obj2;
            ((Boolean) obj3).booleanValue();
            String str = (String) obj4;
            AppNavigator appNavigator = navigation;
            appNavigator.launchExternalWebViewer(routerFragment != null ? routerFragment.getActivity() : null, str);
            return Unit.INSTANCE;
        }
    }

    /**
     * Settings entry: navigation is prepared whenever a fragment is present, but openDiscover runs
     * only when the flag is false; with true the call just prepares and returns.
     */
    final class SettingsAction extends Lambda implements Function4 {

        public SettingsAction() {
            super(4);
        }

        @Override
        public Object invoke(Object obj, Object obj2, Object obj3, Object obj4) {
            RouterFragment routerFragment = (RouterFragment) obj;
            Service service = (Service) obj2;
            boolean booleanValue = ((Boolean) obj3).booleanValue();
            if (routerFragment != null) {
                routerFragment.prepareForNavigation();
            }
            if (!booleanValue) {
                navigation.openDiscover(routerFragment, null, false);
            }
            return Unit.INSTANCE;
        }
    }

    /**
     * About entry: builds the about controller from the navigator's fragment factory and pushes it
     * under the tag that tagFor gives that controller.
     */
    final class AboutAction extends Lambda implements Function4 {

        public AboutAction() {
            super(4);
        }

        @Override
        public Object invoke(Object obj, Object obj2, Object obj3, Object obj4) {
            RouterFragment routerFragment = (RouterFragment) obj;
            Service service = (Service) obj2;
            ((Boolean) obj3).booleanValue();
            if (routerFragment != null) {
                routerFragment.prepareForNavigation();
            }
            AppNavigator appNavigator = navigation;
            // The controller is built even when the fragment is null; only the push is skipped.
            BaseController createController = appNavigator.fragmentFactory.aboutScreen();
            if (routerFragment != null) {
                routerFragment.push(createController, appNavigator.tagFor(createController));
            }
            return Unit.INSTANCE;
        }
    }
}
