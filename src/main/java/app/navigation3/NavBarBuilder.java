/*
 * Builds the navigation tabs for a ButtonTracker, either from the NavBarConfiguration menu items
 * or, when no configuration exists, from fixed tabs gated by the app configuration's access policy
 * and feature flags. In the configured path each item's type selects a TabEntry from MenuConfig,
 * and the item may override its title and icons; in the fixed path ids, titles and drawables are
 * hard-coded. Each tab gets its own click listener bound to the router fragment. The single
 * TabGroup made in the constructor is what createTabState returns.
 */
package app.navigation3;

import android.content.Context;
import android.content.res.Resources;
import android.view.ViewGroup;

import au.com.pacificmags.digital.diabeticliving.R;

import com.evsanor.pressreader.android.core.RouterFragment;
import com.evsanor.pressreader.android.publications.model.MenuItem;
import com.evsanor.pressreader.android.publications.model.MenuItemType;
import com.evsanor.pressreader.android.publications.model.NavBarConfiguration;

import kotlin.text.StringsKt;

import app.navigation2.ButtonTracker;

import app.account.PayloadClickListener;
import app.account.MultiActionClickListener;

import config.AppConfiguration;

import app.ralraro.ViewClickListener;

public class NavBarBuilder extends ButtonTracker {

    /**
     * Its access policy and feature flags decide hasRestrictedAccess and which fixed tabs appear.
     */
    public final AppConfiguration appConfiguration;

    public final AppRouter navigationHandler;

    /**
     * Created once, so every createTabState call returns the same instance.
     */
    public final TabGroup tabGroup;

    /**
     * Built over the same router as navigationHandler, so tab actions and this builder navigate
     * through one object.
     */
    public final MenuConfig menuConfig;

    public NavBarBuilder(AppConfiguration appConfiguration, AppRouter appRouter) {
        super();
        this.appConfiguration = appConfiguration;
        this.navigationHandler = appRouter;
        this.tabGroup = new TabGroup();
        this.menuConfig = new app.navigation3.MenuConfig(appRouter);
    }

    @Override
    public final boolean hasRestrictedAccess() {
        // True whenever access is unrestricted; when restricted, true only if at least one of
        // exit, home, search, myLibrary, more or webView is on, e.g. restricted with all six off
        // gives false.
        return !this.appConfiguration.accessPolicy.restricted ? true : this.appConfiguration.features.exit || this.appConfiguration.features.home || this.appConfiguration.features.search || this.appConfiguration.features.myLibrary || this.appConfiguration.features.more || this.appConfiguration.features.webView;
    }

    @Override
    public ButtonTracker.TabState createTabState() {
        return getTabGroup();
    }

    public TabGroup getTabGroup() {
        return this.tabGroup;
    }

    @Override
    public void buildTabs(RouterFragment routerFragment, Context context, ViewGroup viewGroup) {
        NavBarConfiguration.Companion companion = NavBarConfiguration.Companion;
        boolean showMore = true;
        // When a configuration exists it alone decides the tabs and the method returns without
        // adding fixed ones; a null item list then yields no tabs at all.
        if (companion.isConfigExists()) {
            Iterable<MenuItem> navBarItems = companion.getNavBarItems();
            if (navBarItems != null) {
                for (MenuItem menuItem : navBarItems) {
                    MenuItemType type = menuItem.getType();
                    if (type != null) {
                        TabEntry tabEntry = this.menuConfig.tabsByType.get(type.name());
                        ButtonTracker.HomeDestination destination = tabEntry != null ? tabEntry.destination : null;
                        // Items whose type has no entry, or whose entry has no destination, are
                        // dropped without a tab.
                        if (tabEntry != null && destination != null) {
                            int tabId = tabEntry.tabId;
                            String title = menuItem.getTitle();
                            int identifier;
                            if (title != null) {
                                Resources resources = context.getResources();
                                // Configured titles may carry a platform prefix before the string resource name
                                if (StringsKt.contains(title, "PR.Android.", false)) {
                                    // substringAfter cuts at the first occurrence, e.g.
                                    // "PR.Android.navigation_home" becomes "navigation_home"; the
                                    // contains check above is case-sensitive.
                                    title = StringsKt.substringAfter(title, "PR.Android.", title);
                                }
                                // getIdentifier returns 0 when no string resource of that name
                                // exists; the tab's default title applies then.
                                identifier = resources.getIdentifier(title, "string", context.getPackageName());
                                if (identifier == 0) identifier = tabEntry.titleRes;
                            } else {
                                identifier = tabEntry.titleRes;
                            }
                            // An item's icon alias replaces the normal and selected drawables only
                            // when iconsByAlias knows it; a null or unknown alias keeps the
                            // entry's own pair. The alias is looked up once per state, with the
                            // same result both times.
                            String icon = menuItem.getIcon();
                            IconPair iconPair = icon != null ? this.menuConfig.iconsByAlias.get(icon) : null;
                            int normal = iconPair != null ? iconPair.normal : tabEntry.icons.normal;
                            String icon2 = menuItem.getIcon();
                            IconPair iconPair2 = icon2 != null ? this.menuConfig.iconsByAlias.get(icon2) : null;
                            // Each tab gets a fresh ViewClickListener holding this entry, the
                            // router fragment and the menu item, with mode 1.
                            addTab(tabId, destination, context, viewGroup, identifier, normal, iconPair2 != null ? iconPair2.selectedIcon : tabEntry.icons.selectedIcon, new ViewClickListener(tabEntry, routerFragment, menuItem, 1));
                        }
                    }
                }
                return;
            }
            return;
        }
        // Fixed path: the exit tab appears only under a restricted policy with exit on, and uses
        // the shared mode-0 ActionClickListener.
        if (this.appConfiguration.accessPolicy.restricted && this.appConfiguration.features.exit) {
            ButtonTracker.HomeDestination exit = ButtonTracker.HomeDestination.EXIT;
            ActionClickListener exitClick = ActionClickListener.eventClick;
            addTab(R.id.tab_exit, exit, context, viewGroup, R.string.sdk_exit_button_text, R.drawable.ic_m_sdk_exit, R.drawable.ic_m_sdk_exit, exitClick);
        }
        // Home and library follow one rule: shown when unrestricted, or when restricted with their
        // feature on; the catalog tab depends only on hasCatalog().
        if (!this.appConfiguration.accessPolicy.restricted || this.appConfiguration.features.home) {
            addTab(R.id.tab_home, ButtonTracker.HomeDestination.HOME, context, viewGroup, R.string.navigation_home, R.drawable.ic_home, R.drawable.ic_home_filled, new MultiActionClickListener(this, routerFragment, 6));
        }
        if (this.appConfiguration.hasCatalog()) {
            addTab(R.id.tab_local_store, ButtonTracker.HomeDestination.LOCAL_STORE, context, viewGroup, R.string.catalog_title, R.drawable.ic_search, R.drawable.ic_search, new PayloadClickListener(this, routerFragment, 5));
        }
        if (!this.appConfiguration.accessPolicy.restricted || this.appConfiguration.features.myLibrary) {
            addTab(R.id.tab_my_library, ButtonTracker.HomeDestination.MY_LIBRARY, context, viewGroup, R.string.navigation_my_library, R.drawable.ic_mylibrary, R.drawable.ic_mylibrary_filled, new com.braze.ui.widget.a_2(this, routerFragment, 3));
        }
        // More is hidden only when restricted with both more and webView off, e.g. restricted with
        // only webView on still shows it.
        if (this.appConfiguration.accessPolicy.restricted && !this.appConfiguration.features.more && !this.appConfiguration.features.webView) {
            showMore = false;
        }
        if (showMore) {
            addTab(R.id.tab_more, ButtonTracker.HomeDestination.MORE, context, viewGroup, R.string.navigation_more, R.drawable.ic_more, R.drawable.ic_more, new com.braze.ui.inappmessage.views.a_2(this, routerFragment, 10));
        }
    }
}
