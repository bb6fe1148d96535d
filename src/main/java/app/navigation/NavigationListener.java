package app.navigation;

import android.app.Activity;

/**
 * Told when a screen or a page changes its title.
 */
public interface NavigationListener {

    void onPageTitleChanged(Activity activity, int screenId, String title);

    void onTitleChanged(int id, String title);
}
