package app.di4;

/** A bar whose buttons lead on: to where a translated text is opened, or to its info. */
public interface NavigationBar {
    interface Listener {
        void onNavigate();

        void onInfoClick();
    }
}
