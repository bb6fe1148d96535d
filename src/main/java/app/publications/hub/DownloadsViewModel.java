/*
 * Drives the downloads screen's loading flag and empty state from service events on the bus. The
 * constructor subscribes to `ServiceEvent` and `ServiceUpdatedEvent`, and authorized services
 * reach `checkService` through `DispatchFunction` index 0. `checkService` builds the service's
 * profile and chooses between a sync subscription and the empty state. Every subscription goes
 * into `disposables`, which `onCleared` disposes.
 */
package app.publications.hub;

import kotlin.collections.CollectionsKt;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.callbacks.CallbackConsumer;
import app.events.ProfileSyncEvent;
import app.events.ServiceEvent;
import app.events.ServiceUpdatedEvent;
import app.model.ServiceProfile;
import app.model.ServiceProfiles;
import app.account.ConsumerDispatcher;
import app.bus.EventBus;

import com.evsanor.pressreader.android.core.Service;

public final class DownloadsViewModel extends ViewModel {
    public final io.a_2 disposables = new io.a_2();
    public final MutableLiveData<Boolean> isLoading = new MutableLiveData<>();
    public final MutableLiveData<SearchState> state = new MutableLiveData<>();

    public DownloadsViewModel() {
        // Set in the constructor so observers start with false instead of no value.
        isLoading.setValue(Boolean.FALSE);
        disposables.b(EventBus.INSTANCE.listen(ServiceEvent.class).j(ho.a_2.a()).k(new DispatchFunction(this, 0)));
        disposables.b(EventBus.INSTANCE.listen(ServiceUpdatedEvent.class).j(ho.a_2.a()).k(new CallbackConsumer(this, 29)));
    }

    public final void checkService(Service service) {
        ServiceProfile profile = ServiceProfiles.from(service, false);
        // A null profile leaves both `isLoading` and `state` untouched.
        if (profile != null) {
            if (profile.needsSync()) {
                // `postValue` lets this run off the main thread; observers get the value later on
                // the main thread.
                isLoading.postValue(Boolean.TRUE);
                io.a_2 disposables = this.disposables;
                go.i_2 syncEvents = EventBus.INSTANCE.listen(ProfileSyncEvent.class);
                ProfileSyncEvent defaultEvent = new ProfileSyncEvent(profile, CollectionsKt.emptyList());
                // `syncEvents` is combined with a default event holding an empty list, and
                // `ConsumerDispatcher` index 5 receives the outcome.
                go.u_2 single = new po.h_2<>(syncEvents, defaultEvent).u(ho.a_2.a());
                ConsumerDispatcher consumer = new ConsumerDispatcher(profile, this, 5);
                no.d_2 observer = new no.d_2<>(consumer);
                single.d(observer);
                // Kept in `disposables` so `onCleared` stops a sync still in progress.
                disposables.b(observer);
            } else {
                showEmptyState();
            }
        }
    }

    @Override
    public final void onCleared() {
        disposables.d();
    }

    public final void showEmptyState() {
        state.postValue(new SearchState.EmptyState());
    }
}
