package app.core;

import android.content.DialogInterface;

import java.io.File;

import app.settings4.SettingsFragment;

/** type 3: the user chose a new storage path but not to move the files there; the path switches alone. */
public final class DialogButtonListener implements DialogInterface.OnClickListener {
    public final Object first;
    public final Object second;
    public final int type;

    public DialogButtonListener(Object first, Object second, int type) {
        this.first = first;
        this.second = second;
        this.type = type;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        SettingsFragment fragment = (SettingsFragment) first;
        fragment.getViewModel().setDataStoragePath((File) second);
        fragment.updateStoragePathDescription();
        dialog.dismiss();
    }
}
