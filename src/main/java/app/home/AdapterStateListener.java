package app.home;

/** Follows the home feed's loading: the screen hears it, and an empty feed once loaded shows the choose-publications message. */
public final class AdapterStateListener {
    public final HomeFragment fragment;

    public AdapterStateListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    public void onStateChanged(boolean loading, boolean empty) {
        fragment.onLoadingChanged(loading);
        fragment.showNoFeedMessage(!loading && empty);
    }
}
