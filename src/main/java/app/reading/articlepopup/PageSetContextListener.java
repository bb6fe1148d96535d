/*
 * Listener that ArticlePopupMenu.showMenu gives to CreatePageSetContextView; it holds the menu and
 * overrides no methods here.
 */
package app.reading.articlepopup;

import com.evsanor.pressreader.android.view.CreatePageSetContextView;

public final class PageSetContextListener implements CreatePageSetContextView.Listener {
    public final ArticlePopupMenu menu;

    public PageSetContextListener(ArticlePopupMenu articlePopupMenu) {
        this.menu = articlePopupMenu;
    }
}
