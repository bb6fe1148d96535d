/*
 * Handles two RxJava streams for a NewspaperView, chosen by kind. Kind 0 takes a ScrollTask and
 * acts on its location: showing the toolbar and drawer, opening a page-selection popup, jumping to
 * a page, toggling spread or single pages, switching page or text view, opening radio, toggling
 * favourites, resizing text or opening an action menu. After any of these, even a failed one, the
 * toolbar and bottom bar are refreshed. Any other kind takes a Throwable from layout loading,
 * reports it and logs it under the tag LoadLayout.
 */
package app.callbacks3;

import android.view.View;

import au.com.pacificmags.digital.diabeticliving.R;

import app.article2.Article;
import config.Config;
import app.tools.ScrollTask;
import app.tools.ScrollTask.PageLocation;
import app.library.LibraryItem;
import logging.Logger;
import app.selection.IssueSelectionListener;
import io.reactivex.functions.Consumer;
import app.layout.TextSizer;
import app.toc.PageSelectionPopup;
import androidx.appcompat.view.ContextThemeWrapper;

import com.evsanor.pressreader.android.NewspaperView;
import com.evsanor.pressreader.android.core.RouterFragment;

import java.util.Objects;

public final class PageEventConsumer implements Consumer {
    /**
     * 0 expects ScrollTask values; any other value expects a Throwable.
     */
    public final int kind;
    public final NewspaperView view;

    public PageEventConsumer(NewspaperView newspaperView, int kind) {
        this.kind = kind;
        this.view = newspaperView;
    }

    @Override
    public final void accept(Object obj) {
        NewspaperView newspaperView;
        switch (this.kind) {
            case 0:
                newspaperView = this.view;
                ScrollTask scrollTask = (ScrollTask) obj;
                String str = NewspaperView.TAG;
                Objects.requireNonNull(newspaperView);
                PageLocation pageLocation = scrollTask.location;
                // Each location matches at most one branch; an unmatched location does nothing
                // except the final bar refresh.
                try {
                    if (PageLocation.Title.equals(pageLocation)) {
                        newspaperView.showToolbar(true);
                        // The drawer opens only outside text mode, on the side that drawerOnEnd
                        // selects.
                        if (!newspaperView.routerFragment.isTextModeActive()) {
                            newspaperView.drawerLayout.openDrawer(newspaperView.drawerOnEnd ? 5 : 3);
                        }
                    } else if (PageLocation.PageSlider.equals(pageLocation)) {
                        View view = scrollTask.anchorView;
                        // The popup uses a context that wraps the anchor's context in the
                        // day/night base theme, and it drops down from the anchor view.
                        ContextThemeWrapper dayNightContext = new ContextThemeWrapper(view.getContext(), R.style.Theme_Pressreader_Base_DayNight);
                        final PageSelectionPopup pageSelectionPopup = new PageSelectionPopup(dayNightContext, new NewspaperCallback(newspaperView));
                        if (Config.isTablet()) {
                            pageSelectionPopup.setAnimationStyle(R.style.DropdownPopupAnimation);
                        }
                        pageSelectionPopup.showAsDropDown(view);
                        // The selection listener is bound to the current newspaper and is set
                        // after the popup has been shown.
                        pageSelectionPopup.setPageSelectionListener(new IssueSelectionListener(newspaperView.newspaper));
                    } else if (PageLocation.SetCurrentPage.equals(pageLocation)) {
                        // Jumps to the end page of the article held in the router state; with no
                        // article, the page stays where it is.
                        Article article = newspaperView.routerFragment.getState().article;
                        if (article != null) {
                            newspaperView.renderView.setCurrentPage(article.endPage, false);
                        }
                    } else if (PageLocation.PageMode.equals(pageLocation)) {
                        // Works as a toggle: spread mode switches to single pages and single pages
                        // switch to spreads. On phones the single-page setting is stored as the
                        // opposite of spread mode, while tablets store only spread mode. Settings
                        // are keyed by the newspaper's cid and skipped when newspaper is null, but
                        // the display switches anyway.
                        if (newspaperView.isSpreadMode()) {
                            if (newspaperView.isSpreadMode()) {
                                LibraryItem libraryItem = newspaperView.newspaper;
                                if (libraryItem != null) {
                                    newspaperView.settings.setSpreadMode(libraryItem.getCid(), false);
                                    if (!Config.isTablet()) {
                                        newspaperView.settings.setSinglePageMode(newspaperView.newspaper.getCid(), true);
                                    }
                                }
                                newspaperView.showSinglePages();
                            }
                        } else if (!newspaperView.isSpreadMode()) {
                            LibraryItem libraryItem = newspaperView.newspaper;
                            if (libraryItem != null) {
                                newspaperView.settings.setSpreadMode(libraryItem.getCid(), true);
                                if (!Config.isTablet()) {
                                    newspaperView.settings.setSinglePageMode(newspaperView.newspaper.getCid(), false);
                                }
                            }
                            newspaperView.showSpreads();
                        }
                    } else if (PageLocation.PageView.equals(pageLocation)) {
                        // Going to page view closes any article open in text mode, and on phones
                        // it also closes the menus.
                        RouterFragment routerFragment = newspaperView.routerFragment;
                        if (routerFragment != null && routerFragment.isTextModeActive()) {
                            newspaperView.routerFragment.closeArticle(null, false, true);
                        }
                        if (!Config.isTablet()) {
                            newspaperView.closeMenus();
                        }
                    } else if (PageLocation.TextView.equals(pageLocation)) {
                        newspaperView.openTextView(null);
                        if (!Config.isTablet()) {
                            newspaperView.closeMenus();
                        }
                    } else if (PageLocation.Radio.equals(pageLocation)) {
                        newspaperView.openRadio();
                    } else if (PageLocation.Favorites.equals(pageLocation)) {
                        newspaperView.toggleFavorite();
                    } else if (PageLocation.FontIncrease.equals(pageLocation)) {
                        // Font size changes only while text mode is active; the size lives in the
                        // shared TextSizer instance, not on this view.
                        RouterFragment routerFragment = newspaperView.routerFragment;
                        if (routerFragment != null && routerFragment.isTextModeActive()) {
                            Objects.requireNonNull(newspaperView.routerFragment);
                            TextSizer.INSTANCE.increase();
                        }
                    } else if (PageLocation.FontDecrease.equals(pageLocation)) {
                        RouterFragment routerFragment2 = newspaperView.routerFragment;
                        if (routerFragment2 != null && routerFragment2.isTextModeActive()) {
                            Objects.requireNonNull(newspaperView.routerFragment);
                            TextSizer.INSTANCE.decrease();
                        }
                    } else if (PageLocation.More.equals(pageLocation)) {
                        // The three menu locations differ only in their flags: More passes true,
                        // true, true; Share passes false, true, false; Bookmarks passes false,
                        // false, true.
                        newspaperView.showActionMenu(scrollTask.anchorView, true, true, true);
                    } else if (PageLocation.Share.equals(pageLocation)) {
                        newspaperView.showActionMenu(scrollTask.anchorView, false, true, false);
                    } else if (PageLocation.Bookmarks.equals(pageLocation)) {
                        newspaperView.showActionMenu(scrollTask.anchorView, false, false, true);
                    }
                } catch (Throwable th) {
                    try {
                        Logger.log(th);
                        newspaperView.crashReporter.report(new Throwable("NewspaperView.onPageViewEvent failed with action " + scrollTask.location.toString() + " " + th.getMessage() + " newspaper=" + newspaperView.newspaper.getTitle() + " " + newspaperView.newspaper.getIssueDate()));
                    } catch (Throwable th2) {
                        newspaperView.updateToolbar();
                        newspaperView.updateBottomBar();
                        throw th2;
                    }
                }
                // Reached after success and after a reported failure, so the bars reflect the
                // latest state either way.
                newspaperView.updateToolbar();
                newspaperView.updateBottomBar();
                break;
            default:
                newspaperView = this.view;
                // The Throwable goes to the crash reporter first and then to the log tree under
                // the tag LoadLayout.
                Throwable th3 = (Throwable) obj;
                newspaperView.crashReporter.report(th3);
                Logger.LogTree logTree = Logger.tree;
                logTree.tag("LoadLayout");
                logTree.log(th3);
                break;
        }
    }
}
