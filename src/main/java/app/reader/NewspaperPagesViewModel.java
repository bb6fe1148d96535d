/*
 * Holds a newspaper-pages screen's state as LiveData: the page list as a Resource, a loading flag
 * and error events. loadPages runs an item-loading task on the io scheduler and reports back on
 * the main thread. refreshServicePages finds the service for itemId, posts a Stale placeholder and
 * then observes subscriptions on the main thread. Each subscription goes into disposables, which
 * onCleared disposes.
 */
package app.reader;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.evsanor.pressreader.android.core.Service;

import app.account.AuthTaskRunnable;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import app.core.ErrorEvent;
import app.core.Resource;
import app.core.ResourceReader;
import app.core.locator.AppContainer;
import app.dispatch.ValueCallbackDispatcher;
import app.lang.NullChecks;
import app.library.LibraryItem;
import app.subscriptions2.SubscriptionRepository;


import java.util.List;

public final class NewspaperPagesViewModel extends ViewModel {

    public final ResourceReader resourcesManager;

    /**
     * Read by refreshServicePages to look up the service.
     */
    public Long itemId;
    public final MutableLiveData<Resource<List<LibraryItem>>> pages = new MutableLiveData<>();
    public final MutableLiveData<Boolean> loading = new MutableLiveData<>();

    public final MutableLiveData<ErrorEvent> errorEvent = new MutableLiveData<>();

    public final io.a_2 disposables = new io.a_2();

    public NewspaperPagesViewModel(ResourceReader resourcesManager) {
        NullChecks.checkParameter(resourcesManager, "resourcesManager");
        this.resourcesManager = resourcesManager;
    }

    public final void loadPages(LibraryItem publicationId) {
        // setValue has to be called on the main thread, and the loading flag is set before the
        // work is scheduled.
        loading.setValue(Boolean.TRUE);

        // The task runs on the io scheduler. Completion and errors are delivered on the main
        // thread to the two callbacks, and each callback is given this view model and the item.
        disposables.add(
                io.reactivex.Completable.fromCallable(new ItemLoadTask(publicationId, 0))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new AuthTaskRunnable(this, publicationId, 1),
                                new ValueCallbackDispatcher(this, publicationId, 3)));
    }

    public final void refreshServicePages() {
        Service service = AppContainer.getInstance().getServicesManager().findService(this.itemId);

        // Without a matching service nothing changes, and pages keeps its old value.
        if (service == null) {
            return;
        }

        // A Stale value with no data is posted before the subscription request starts.
        pages.setValue(new Resource.Stale<>(null, 3));
        Single source = SubscriptionRepository.observeSubscriptions().observeOn(AndroidSchedulers.mainThread());
        no.g_2 observer = new no.g_2<>(new ServiceItemsConsumer(service, this, 0),
                new com.braze.AppCallbacks(this, 6));
        // subscribeWith returns the observer passed in. Adding it to disposables ties it to
        // onCleared.
        source.subscribeWith(observer);
        disposables.add(observer);
    }

    @Override
    protected void onCleared() {
        // Disposes before the superclass runs its own clearing.
        disposables.dispose();
        super.onCleared();
    }
}
