/*
 * Observes LiveData values for two screens, chosen by kind. Kind 0 feeds a services Resource into
 * the fragment's empty view and ServicesAdapter. Other kinds turn payment load states into a
 * progress dialog, a toast, a newspaper open or download, and closing the fragment. The
 * DialogHolder is shared across calls: the loading state stores the progress dialog there, and the
 * later error or success calls hide it.
 */
package app.observers;

import android.app.ProgressDialog;
import android.widget.Toast;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import au.com.pacificmags.digital.diabeticliving.R;


import app.callbacks3.IdleTimeoutActivity;

import kotlin.collections.EmptyList;

import app.core.Resource;
import app.core.SharedInstanceHolder;
import app.core.SuccessResult;
import app.core.AccountDetailsEvent;

import app.core.locator.AppContainer;

import app.bundles2.PaymentOptionsFragment;

import app.payment.PaymentEvent;

import config.Config;

import app.services.ServicesAdapter;

import app.refs.DialogHolder;

import app.ui.SuggestionsUpdatable;

import java.util.List;

/**
 * kind 0 handles a services list Resource. Any other kind handles payment AccountDetailsEvent changes with a
 * DialogHolder and PaymentOptionsFragment.
 */
public final class ResultObserver implements Observer {

    public final int kind;
    public final Object owner;
    public final Object payload;

    public ResultObserver(Object owner, Object payload, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.payload = payload;
    }

    @Override
    public final void onChanged(Object obj) {
        RecyclerView.Adapter adapter = null;
        switch(kind) {
            case 0:
                ServicesFragment fragment = (ServicesFragment) owner;
                String emptyString = (String) payload;
                Resource resource = (Resource) obj;
                int i = ServicesFragment.REQUEST_CODE;
                ServicesAdapter updatable = null;
                // With a null resource the empty view is not bound, but the adapter still gets an
                // empty list.
                if (resource != null) {
                    loading.LoadingStatusViewExt.bindWithEmptyText(resource, fragment.emptyView, null, emptyString);
                }
                List serviceItems = resource != null ? (List) resource.getData() : null;
                // Missing data becomes EmptyList, so updateItems never gets null.
                if (serviceItems == null) {
                    serviceItems = EmptyList.INSTANCE;
                }
                RecyclerView recyclerView = fragment.recyclerView;
                if (recyclerView != null) {
                    adapter = recyclerView.getAdapter();
                }
                // Items are pushed only when the RecyclerView exists and its adapter is a
                // ServicesAdapter; otherwise the value is dropped.
                if (adapter instanceof ServicesAdapter) {
                    updatable = (ServicesAdapter) adapter;
                }
                if (updatable != null) {
                    updatable.updateItems(serviceItems);
                }
                break;
            default:
                DialogHolder loading = (DialogHolder) owner;
                PaymentOptionsFragment fragment2 = (PaymentOptionsFragment) payload;
                AccountDetailsEvent loadState = (AccountDetailsEvent) obj;
                PaymentOptionsFragment.Companion companion = PaymentOptionsFragment.companion;
                if (loadState instanceof SharedInstanceHolder) {
                    // The dialog is kept in the shared holder so a later error or success call can
                    // hide it.
                    loading.dialog = ProgressDialog.show(fragment2.getActivity(), "", AppContainer.getInstance().context.getText(R.string.dlg_processing));
                } else if ((Object) loadState instanceof Error) {
                    ProgressDialog dialog = (ProgressDialog) loading.dialog;
                    if (dialog != null) {
                        dialog.hide();
                    }
                    fragment2.finish();
                    Toast.makeText(fragment2.getActivity(), ((Error) (Object) loadState).getMessage(), Toast.LENGTH_SHORT).show();
                } else if (loadState instanceof SuccessResult) {
                    Object data = ((SuccessResult) loadState).data;
                    if (data instanceof PaymentEvent.Close) {
                        Toast.makeText(fragment2.getActivity(), R.string.restore_purchases_nothing_to_restore, Toast.LENGTH_SHORT).show();
                    } else if (data instanceof PaymentEvent.OpenAvailableNewspaper) {
                        IdleTimeoutActivity base = fragment2.getActivityAsBase();
                        // Opening or downloading needs the fragment's activity as an
                        // IdleTimeoutActivity; when none is given the step is skipped, but the
                        // fragment still closes.
                        if (base != null) {
                            Config.openNewspaper((PaymentEvent.OpenAvailableNewspaper) data, base);
                        }
                    } else if (data instanceof PaymentEvent.DownloadAvailableNewspaper) {
                        IdleTimeoutActivity base2 = fragment2.getActivityAsBase();
                        if (base2 != null) {
                            Config.downloadNewspaper((PaymentEvent.DownloadAvailableNewspaper) data, base2);
                        }
                    }
                    ProgressDialog progressDialog = (ProgressDialog) loading.dialog;
                    if (progressDialog != null) {
                        progressDialog.hide();
                    }
                    fragment2.finish();
                }
                // A load state that is none of the three types shown changes nothing.
                break;
        }
    }
}
