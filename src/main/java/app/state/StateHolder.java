package app.state;

import androidx.lifecycle.MutableLiveData;

/**
 * Publishes a screen state rebuilt from its current inputs whenever one of them changes.
 */
public abstract class StateHolder {
    public final MutableLiveData<Object> liveState = new MutableLiveData<>();

    public abstract Object buildState();
}
