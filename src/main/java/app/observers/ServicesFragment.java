/*
 * Shows the subscribed services in a RecyclerView, with a status view stacked over it in a
 * FrameLayout. The list lives in a LiveData that the view observes while it exists. load()
 * rebuilds the list from the service manager's visible services and publishes it as a successful
 * Resource. unsubscribe() removes a service and then calls load() again, so the list reflects the
 * change.
 */
package app.observers;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.view.LoadingStatusView;

import java.util.ArrayList;
import java.util.List;

import app.core.Resource;
import app.core.locator.AppContainer;
import app.services.ServiceItem;
import app.services.ServicesAdapter;

/** The services the user is subscribed to; a long press on one asks to unsubscribe from it. */
public final class ServicesFragment extends Fragment {
    public static final int REQUEST_CODE = 4006;
    public final MutableLiveData<Resource<List<ServiceItem>>> items = new MutableLiveData<>();
    public RecyclerView recyclerView;
    public LoadingStatusView emptyView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout root = new FrameLayout(inflater.getContext());
        recyclerView = new RecyclerView(inflater.getContext());
        recyclerView.setLayoutManager(new LinearLayoutManager(inflater.getContext()));
        recyclerView.setAdapter(new ServicesAdapter(new UnsubscribeItemListener(this)));
        emptyView = new LoadingStatusView(inflater.getContext());
        root.addView(recyclerView);
        root.addView(emptyView);
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Observing with the view's lifecycle owner stops updates once the view is destroyed.
        // load() comes after it, so the freshly built list reaches an observer that is already
        // registered.
        items.observe(getViewLifecycleOwner(), new ResultObserver(this, "", 0));
        load();
    }

    public final void load() {
        List<ServiceItem> list = new ArrayList<>();
        for (Service service : AppContainer.getInstance().getServiceManager().getVisibleServices()) {
            // A service with no display name is listed under its name.
            list.add(new ServiceItem(service, service.displayName != null ? service.displayName : service.getName()));
        }
        items.setValue(new Resource.Success<>(list, false));
    }

    /** Drops the item's service and shows the list again. */
    public final void unsubscribe(ServiceItem item) {
        AppContainer.getInstance().getServiceManager().removeService(item.service.getName(), false);
        // Reloading right after the removal drops the removed service from the shown list.
        load();
    }
}
