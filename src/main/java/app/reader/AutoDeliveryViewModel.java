package app.reader;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import java.util.List;

import app.autodelivery.AutoDeliverySubscription;
import app.core.Resource;

/** The auto-delivery screen's model: the service's auto-delivered publications, earliest first. */
public final class AutoDeliveryViewModel extends ViewModel {
    public final MutableLiveData<Resource<List<AutoDeliverySubscription>>> subscriptions = new MutableLiveData<>();
}
