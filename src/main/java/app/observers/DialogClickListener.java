/*
 * Handles a dialog click in one of three ways, chosen by kind: kind 0 starts a connection retry
 * for a service item, kind 1 passes the chosen list entry to a callback, and any other kind opens
 * a link in a view intent. Each listener carries its owner and payload and casts them only when
 * clicked.
 */
package app.observers;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import app.core.ConnectionErrorDialog;

import androidx.recyclerview.widget.RecyclerView;

import logging.Logger;

import app.retry.RetryListener;

import app.services.ServiceItem;

import java.util.List;

import kotlin.jvm.functions.Function1;

/**
 * kind picks how owner and payload are cast. With 0 they are ServicesFragment and ServiceItem,
 * with 1 a Function1 and a List, and otherwise a link row's ViewHolder and a link String.
 */
public final class DialogClickListener implements DialogInterface.OnClickListener {

    public final int kind;
    public final Object owner;
    public final Object payload;

    public DialogClickListener(Object owner, Object payload, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.payload = payload;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (kind) {
            case 0: {
                // Opens a ConnectionErrorDialog on the fragment's activity, gives it a
                // RetryListener for this fragment and item, and calls retry at once; the dialog
                // argument is not dismissed here.
                ServicesFragment fragment = (ServicesFragment) owner;
                ServiceItem item = (ServiceItem) payload;
                int i = ServicesFragment.REQUEST_CODE;
                ConnectionErrorDialog dialog1 = new ConnectionErrorDialog(fragment.getActivity());
                dialog1.loadedListener = new RetryListener(fragment, item, 0);
                dialog1.retry();
                return;
            }
            case 1: {
                Function1 function1 = (Function1) owner;
                List allServices = (List) payload;
                dialog.dismiss();
                // which is used as a list index, so this kind suits item-list dialogs; a button's
                // negative which value would make get throw.
                function1.invoke(allServices.get(which));
                return;
            }
            default: {
                RecyclerView.ViewHolder holder = (RecyclerView.ViewHolder) owner;
                String link = (String) payload;
                dialog.dismiss();
                // Any failure in starting the activity, such as no app handling the link, is
                // logged, not thrown.
                try {
                    Intent intent = new Intent("android.intent.action.VIEW");
                    intent.setData(Uri.parse(link));
                    holder.itemView.getContext().startActivity(intent);
                } catch (Exception e2) {
                    Logger.logError(e2);
                }
                return;
            }
        }
    }
}
