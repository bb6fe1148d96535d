package articles;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.core.Resource;

/** A feed screen's state: its items as they load. */
public class FeedViewModel extends ViewModel {
    public final MutableLiveData<Resource<?>> items = new MutableLiveData<>();
}
