/*
 * Builds its view in code, as an optional toolbar over a list, then subscribes to the subscription
 * stream. Each emission clears the list and refills it with the subscriptions whose service name
 * matches the service found by the "service_id" argument. A tap confirms the stop in a dialog,
 * deletes that subscription, and then calls load() again.
 */
package autodelivery;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import com.evsanor.pressreader.android.core.Service;

import app.core.locator.AppContainer;
import app.flow.ui.BaseController;
import app.model.Subscription;
import app.subscriptions2.SubscriptionRepository;
import au.com.pacificmags.digital.diabeticliving.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The publications a service delivers automatically ("service_id" argument); tapping one asks
 * whether to stop its delivery. "hideToolbar" leaves the toolbar out when a host shows its own.
 */
public final class AutoDeliveryFragment extends BaseController {
    /**
     * Kept in step with the adapter's strings, so a list position indexes this list too; both are
     * cleared and filled together.
     */
    private final List<Subscription> items = new ArrayList<>();
    private ArrayAdapter<String> adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = inflater.getContext();
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        if (!getArgs().getBoolean("hideToolbar", false)) {
            Toolbar toolbar = new Toolbar(context);
            toolbar.setTitle(R.string.account_details_autodelivery);
            toolbar.setNavigationIcon(R.drawable.ic_arrow_back_white_24dp);
            toolbar.setNavigationOnClickListener(view -> onNavigateUp());
            root.addView(toolbar);
        }
        adapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, new ArrayList<>());
        ListView list = new ListView(context);
        list.setAdapter(adapter);
        list.setOnItemClickListener((parent, view, position, id) -> confirmStop(items.get(position)));
        // A height of 0 with weight 1 makes the list take whatever height the toolbar leaves.
        root.addView(list, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        load();
        return root;
    }

    /** Syncs the subscriptions with the server and shows those of this service. */
    private void load() {
        // When no service has this id, nothing matches and the list stays empty.
        Service service = AppContainer.getInstance().getServiceRepository().findService(getArgs().getLong("service_id"));
        getSubscription().add(SubscriptionRepository.observeSubscriptions().observeOn(ho.a_2.a()).subscribe(all -> {
            items.clear();
            adapter.clear();
            for (Subscription subscription : all) {
                // The match is by service name, not by id.
                if (service != null && service.getName().equals(subscription.serviceName)) {
                    items.add(subscription);
                    adapter.add(subscription.title);
                }
            }
        }, mu.a_2::a));
    }

    private void confirmStop(Subscription subscription) {
        // A dialog needs an activity, so a tap arriving once the fragment is detached does
        // nothing.
        if (getActivity() == null) return;
        // Only "yes" deletes; on completion load() runs again, so the stopped publication leaves
        // the list. Each such reload adds one more subscription to getSubscription().
        new AlertDialog.Builder(getActivity()).setTitle(subscription.title).setMessage(R.string.autodelivery_stop)
                .setPositiveButton(R.string.btn_yes, (dialog, which) -> getSubscription().add(
                        io.reactivex.Completable.fromAction(() -> SubscriptionRepository.deleteSubscription(subscription, false, false))
                                .subscribeOn(cp.a_2.c).observeOn(ho.a_2.a()).subscribe(this::load, mu.a_2::a)))
                .setNegativeButton(R.string.btn_no, null).show();
    }
}
