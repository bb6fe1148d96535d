package app.thumbnail;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

/** Holds the state of one thumbnail for its view. */
public class ThumbnailViewModel extends ViewModel {
    public final MutableLiveData<ThumbnailState> state = new MutableLiveData<>();

    public void setState(ThumbnailState value) {
        state.setValue(value);
    }
}
