/*
 * Click handler chosen by type. Type 0 is the retry button of the connection error dialog and type
 * 1 reports a false result to an OrderHelper; both are guarded by a shared once-only flag. Any
 * other type handles a pick in a storage location list. It applies the choice at once when no
 * storage is in use. Otherwise it asks whether to move the files, and the yes and no buttons are
 * handed to DialogClickListener type 5 and DialogButtonListener type 3.
 */
package app.core;

import android.content.DialogInterface;

import au.com.pacificmags.digital.diabeticliving.R;

import app.adapters.StorageOptionsAdapter;
import app.files.StorageLocation;
import app.settings4.SettingsFragment;

import java.io.File;

public final class OptionDialogClickListener implements DialogInterface.OnClickListener {

    public final int type;
    public final Object first;
    public final Object second;

    /**
     * Fixes type 1, keeping the OrderHelper in second and the flag in first.
     */
    public OptionDialogClickListener(OrderHelper orderHelper, Ref flag) {
        type = 1;
        second = orderHelper;
        first = flag;
    }

    public OptionDialogClickListener(Object first, Object second, int type) {
        this.type=type;
        this.first =first;
        this.second =second;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        switch (type) {
            case 0:
                Ref flag = (Ref) first;
                ConnectionErrorDialog dialog = (ConnectionErrorDialog) second;
                Boolean isDismissed = (Boolean) flag.value;
                // Once another listener on the same dialog has set the flag, the retry is skipped.
                if (!isDismissed) {
                    flag.value = Boolean.TRUE;
                    dialogInterface.dismiss();
                    dialog.retry();
                }
                return;
            case 1:
                OrderHelper orderHelper = (OrderHelper) second;
                Ref flag2 = (Ref) first;
                if (!(Boolean) flag2.value) {
                    flag2.value = Boolean.TRUE;
                    dialogInterface.dismiss();
                    orderHelper.notifyResult(false);
                }
                return;

            // Here i is the index of the tapped row, and first and second hold the adapter and the
            // settings fragment. The list dialog is dismissed before anything else, so it closes
            // even when the row's data is not a StorageLocation and nothing more happens.
            default:
                StorageOptionsAdapter adapter = (StorageOptionsAdapter) this.first;
                SettingsFragment fragment = (SettingsFragment) this.second;
                dialogInterface.dismiss();
                Object obj = adapter.getItem(i).data;
                if (obj instanceof StorageLocation) {
                    StorageLocation dataStoragePath = (StorageLocation) obj;
                    // The default location is stored as a null file, which the later
                    // setDataStoragePath calls receive unchanged.
                    File file = dataStoragePath.isDefault ? null : dataStoragePath.directory;
                    // With empty storage there are no files to move, so the path is applied
                    // without asking.
                    if (fragment.getViewModel().storage.isEmpty()) {
                        fragment.getViewModel().setDataStoragePath(file);
                        fragment.updateStoragePathDescription();
                        return;
                    }
                    androidx.fragment.app.FragmentActivity activity = fragment.getActivity();
                    // When the fragment is detached there is no activity, and the choice is
                    // dropped silently.
                    if (activity != null) {
                        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(activity, R.style.Theme_Pressreader_Info_Dialog_Alert);
                        builder.setTitle(R.string.data_storage_path);
                        StringBuilder sb = new StringBuilder();
                        String saveState = fragment.getString(R.string.do_you_want_move_files);
                        sb.append(saveState);
                        sb.append("\n");
                        // The message appends the location's directory even for the default
                        // location, whose file passed on is null.
                        sb.append(dataStoragePath.directory);
                        String message = sb.toString();
                        builder.setMessage(message);
                        builder.setPositiveButton(R.string.btn_yes, new DialogClickListener((Object) fragment, (Object) file, 5));
                        builder.setNegativeButton(R.string.btn_no, new DialogButtonListener(fragment, file, 3));
                        builder.create().show();
                    }
                }
                return;
        }
    }
}
