package app.publications.hub;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import screen.ScreenState;

/** The view model behind a search screen: the state the screen shows and the one-off actions it asks of it. */
public interface SearchHost {

    /** A one-off request from the view model to its screen. */
    interface Action {
    }

    LiveData getActions();

    MutableLiveData<ScreenState> getScreenState();
}
