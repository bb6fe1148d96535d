/*
 * When a service's unsubscribe action is used, shows a confirm dialog titled with the item's
 * title. Yes passes the fragment and item to a kind 0 DialogClickListener, which starts a
 * connection retry; No uses the shared closeDialog listener.
 */
package app.observers;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

import au.com.pacificmags.digital.diabeticliving.R;

import app.account.DismissClickListener;

import app.services.ServiceItem;
import app.services.ServicesAdapter;

public final class UnsubscribeItemListener implements ServicesAdapter.OnUnsubscribeListener {

    public final ServicesFragment fragment;

    public UnsubscribeItemListener(ServicesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onUnsubscribe(ServiceItem item) {
        int i = ServicesFragment.REQUEST_CODE;
        // requireActivity throws if the fragment is not attached, so this must run while the
        // fragment is on screen.
        Context context = fragment.requireActivity();
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.Theme_Pressreader_Info_Dialog_Alert);
        builder.setTitle(item.title);
        builder.setMessage(R.string.btn_unsubscribe);
        builder.setPositiveButton(R.string.btn_yes, new DialogClickListener(fragment, item, 0));
        builder.setNegativeButton(R.string.btn_no, DismissClickListener.closeDialog);
        builder.show();
    }
}
