package app.content;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.core.Resource;

/** A screen's content as it loads: loading, loaded or failed. */
public class ContentViewModel extends ViewModel {
    public final MutableLiveData<Resource> resource = new MutableLiveData<>();
}
