package app.subscriptions;

import android.content.res.Resources;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.core.ErrorEvent;

/** State of a subscription screen: whether a request runs, and the errors to show. */
public class SubscriptionViewModel extends ViewModel {
    public final Resources resources;
    public final MutableLiveData<Boolean> loading = new MutableLiveData<>(Boolean.FALSE);
    public final MutableLiveData<ErrorEvent> errors = new MutableLiveData<>();

    public SubscriptionViewModel(Resources resources) {
        this.resources = resources;
    }
}
