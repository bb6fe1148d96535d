/*
 * Serves four unrelated dialog actions chosen by kind, casting first and second to the types that
 * kind needs: retrying an order, disposing an authorization subscription, submitting entered email
 * text, and choosing a storage location. Only kinds 0 and 1 use a shared Ref flag.
 */
package app.core;

import android.content.DialogInterface;
import android.widget.EditText;

import app.auth.DeviceAuthorizer;
import logging.Logger;
import app.settings4.SettingsFragment;

import java.io.File;

public final class MultiClickHandler implements DialogInterface.OnClickListener {

    public final Object first;

    public final Object second;

    /**
     * Kind 0 expects OrderHelper and Ref, 1 DeviceAuthorizer and Ref, 2 a Consumer and EditText,
     * and any other value SettingsFragment and File.
     */
    public final int kind;

    public MultiClickHandler(Object first, Object second, int i) {

        this.kind = i;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {

        switch (this.kind) {
            case 0:
                {
                    OrderHelper presenter = (OrderHelper) this.first;
                    Ref flag = (Ref) this.second;
                    if (!(Boolean) flag.value) {
                        // The flag is set before the finishing check, so a click while the
                        // activity finishes uses it up without retrying.
                        flag.value = Boolean.TRUE;
                        if (!presenter.activity.isFinishing()) {
                            dialogInterface.dismiss();
                            // inProgress is cleared before order() is called, so order() sees it
                            // as false.
                            presenter.inProgress = false;
                            presenter.order();
                        }
                    }
                    return;
                }
            case 1:
                {
                    // Disposes the subscription at most once per flag.
                    DeviceAuthorizer authorizer = (DeviceAuthorizer) this.first;
                    Ref flag = (Ref) this.second;
                    if (!(Boolean) flag.value) {
                        flag.value = Boolean.TRUE;
                        dialogInterface.dismiss();
                        authorizer.disposeSubscription();
                    }
                    return;
                }
            case 2:
                {
                    io.reactivex.functions.Consumer consumer = (io.reactivex.functions.Consumer) this.first;
                    EditText emailText = (EditText) this.second;
                    // The dialog is dismissed before the text is read and passed on; any Exception
                    // from accept is logged instead of thrown.
                    dialogInterface.dismiss();
                    try {
                        consumer.accept(emailText.getText().toString());
                    } catch (Exception e) {
                        Logger.log(e);
                    }
                    return;
                }
            default:
                {
                    SettingsFragment fragment = (SettingsFragment) this.first;
                    File storage = (File) this.second;
                    // Every kind from 3 up lands here. The view model gets the location first,
                    // then refreshStorage() runs, and only after that does the dialog close.
                    fragment.getViewModel().setStorageLocation(storage);
                    fragment.refreshStorage();
                    dialogInterface.dismiss();
                    return;
                }
        }
    }
}
