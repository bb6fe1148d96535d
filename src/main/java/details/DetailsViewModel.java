package details;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.core.Resource;
import models.Details;

/** The details screen's state: the details as they load. */
public class DetailsViewModel extends ViewModel {
    public final MutableLiveData<Resource<Details>> details = new MutableLiveData<>();
}
