/*
 * A single dialog click handler whose behaviour is chosen by type. Types 0 to 4 hold a
 * Ref<Boolean> flag in first and act only while it is false: they set it, dismiss the dialog and
 * call the target held in second. Another listener sharing the flag then does nothing. Type 0
 * sends the connection error dialog's errorListener, 1 an order result of false, 2 device
 * authorization, 3 authorization for a chosen service, and 4 only dismisses. Any other type
 * applies a storage path, with first and second holding the fragment and the file.
 */
package app.core;

import android.app.Activity;
import android.content.DialogInterface;

import app.auth.DeviceAuthorizer;
import app.auth.ArticleDetailsCallback;
import app.settings4.SettingsFragment;
import app.settings4.SettingsViewModel;
import app.settings4.StorageMoveJob;

import java.io.File;
import java.util.List;

/**
 * Dialog click listener.
 */
public final class DialogClickListener implements DialogInterface.OnClickListener {
    final public Object first;

    final public Object second;
    final public int type;

    /**
     * Takes the target before the flag but stores them swapped, so that first still holds the
     * flag. Java picks this overload only when the second argument is statically a Ref.
     */
    public DialogClickListener(Object target, Ref flag, int i) {
        this.type=i;
        this.second=target;
        this.first=flag;
    }

    /**
     * The caller must pass first and second in the layout the chosen type's branch casts to, or
     * the click throws ClassCastException.
     */
    public DialogClickListener(Object first, Object second, int type) {
        this.type=type;
        this.first=first;
        this.second=second;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch(type) {
            case 0:
                Ref flag = (Ref) this.first;
                ConnectionErrorDialog dialog2 = (ConnectionErrorDialog) this.second;
                Boolean isDismissed = (Boolean) flag.value;
                if (!isDismissed.booleanValue()) {
                    flag.value = Boolean.TRUE;
                    dialog.dismiss();
                    ContentLoader.OnResultListener onResultListener = dialog2.errorListener;
                    if (onResultListener != null) {
                        onResultListener.onResult();
                    }
                }
                break;
            // The shared flag keeps notifyResult from being called twice if another listener on
            // the same dialog fires too.
            case 1:
                OrderHelper orderHelper = (OrderHelper) this.second;
                Ref flag2 = (Ref) this.first;
                if (!(Boolean) flag2.value) {
                    flag2.value = Boolean.TRUE;
                    dialog.dismiss();
                    orderHelper.notifyResult(false);
                }
                break;
            case 2:
                DeviceAuthorizer deviceAuthorizer = (DeviceAuthorizer) this.second;
                Ref flag3 = (Ref) this.first;
                if (!(Boolean) flag3.value) {
                    flag3.value = Boolean.TRUE;
                    dialog.dismiss();
                    deviceAuthorizer.authorizeDevice();
                }
                break;
            // Used for a list dialog. which is the clicked row index and picks the entry from
            // pending.extra, so the list must be in row order; an out-of-range index throws.
            case 3:
                Ref flag4 = (Ref) this.first;
                ArticleDetailsCallback callback = (ArticleDetailsCallback) this.second;
                if (!(Boolean) flag4.value) {
                    flag4.value = Boolean.TRUE;
                    dialog.dismiss();
                    ArticleDetailsCallback pending = callback;
                    // The pending callback carries the authorizer, login, password, service name
                    // and choice list in its generic fields; the casts assume exactly that layout.
                    DeviceAuthorizer authorizer = (DeviceAuthorizer) pending.owner;
                    String login = pending.code;
                    String password = (String) pending.item;
                    String serviceName = (String) pending.ref;
                    List choices = (List) pending.extra;
                    authorizer.authorizeForService(login, password, serviceName, (String) choices.get(which));
                }
                break;
            // The flag is set even when the activity is finishing; in that case dismiss() is
            // skipped.
            case 4:
                Ref flag5 = (Ref) this.first;
                Activity activity = (Activity) this.second;
                if (!(Boolean) flag5.value) {
                    flag5.value = Boolean.TRUE;
                    if (!activity.isFinishing()) {
                        dialog.dismiss();
                    }
                }
                break;

            default:
                // Reached through the confirm dialog's "yes" button with type 5. It applies the
                // new path, refreshes its description, then hands a StorageMoveJob for that path
                // to kotlinx.coroutines' launch on the IO dispatcher.
                SettingsFragment fragment = (SettingsFragment) this.first;
                File file = (File) this.second;
                // The path is set before the description refresh, so the description shows the new
                // location.
                fragment.getViewModel().setDataStoragePath(file);
                fragment.updateStoragePathDescription();
                SettingsViewModel viewModel = fragment.getViewModel();
                // Because the job runs in the view model's scope, it is cancelled if that view
                // model is cleared.
                kotlinx.coroutines.BuildersKt.launch(androidx.lifecycle.ViewModelKt.getViewModelScope(viewModel), kotlinx.coroutines.Dispatchers.getIO(), kotlinx.coroutines.CoroutineStart.DEFAULT, new StorageMoveJob(viewModel, file, null));
                dialog.dismiss();
                break;
        }
    }
}
