package app.navigation2;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.evsanor.pressreader.android.core.RouterFragment;
import com.evsanor.pressreader.android.view.NavigationBarButton;

/**
 * The bottom navigation bar: subclasses decide which tabs it has, this class adds their buttons
 * and marks the tab of the screen being shown.
 */
public abstract class ButtonTracker {

    public enum HomeDestination {
        EXIT, HOME, LOCAL_STORE, MY_LIBRARY, MORE, ACCOUNTS, WEBVIEW, SETTINGS
    }

    /** The tab buttons by destination, and which of them is selected. */
    public interface TabState {
        void add(HomeDestination destination, View button);

        void select(HomeDestination destination);
    }

    /** Gives the analytics action logged when the tab of a destination is clicked, or null. */
    public interface TrackingActionProvider {
        String getTrackingAction(HomeDestination destination);
    }

    public abstract boolean hasRestrictedAccess();

    public abstract TabState createTabState();

    public abstract void buildTabs(RouterFragment routerFragment, Context context, ViewGroup viewGroup);

    public final void addTab(int tabId, HomeDestination destination, Context context, ViewGroup viewGroup, int titleRes, int icon, int selectedIcon, View.OnClickListener clickListener) {
        NavigationBarButton button = new NavigationBarButton(context);
        button.setId(tabId);
        button.destination = destination;
        button.buttonName = destination;
        button.setTitle(titleRes);
        button.setIcons(icon, selectedIcon);
        button.setOnClickListener(clickListener);
        viewGroup.addView(button);
        createTabState().add(destination, button);
    }

    /** Marks the destination's tab as selected while the fragment is shown. */
    public final void track(Fragment fragment, HomeDestination destination) {
        createTabState().select(destination);
    }

    public final void attach(Fragment fragment, HomeDestination destination) {
        track(fragment, destination);
    }

    public final void navigate(Fragment fragment, HomeDestination destination) {
        track(fragment, destination);
    }

    public final void navigateTo(Fragment fragment, HomeDestination destination) {
        track(fragment, destination);
    }

    public final void trackDestination(Fragment fragment, HomeDestination destination) {
        track(fragment, destination);
    }
}
