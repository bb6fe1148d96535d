/*
 * Handles a click in a dialog that holds a checkbox. It compares the checkbox with the user's
 * Wi-Fi-only data access setting and passes the new state on under the key data_access_wifi. It
 * then marks the library item's data access as confirmed, posts a change event if the value
 * differed, and runs the optional callback.
 */
package app.callbacks3;

import android.content.DialogInterface;
import android.widget.CheckBox;

import app.core.locator.AppContainer;
import app.bus.EventBus;
import app.library.DataAccessSettings;
import app.library.LibraryItem;
import settings.UserSettings;

public final class CheckBoxDialogListener implements DialogInterface.OnClickListener {
    public final CheckBox $this_run;
    public final LibraryItem $dataAccessView;
    public final Runnable $onConfirmed;

    public CheckBoxDialogListener(CheckBox checkBox, LibraryItem libraryItem, Runnable runnable) {
        this.$this_run = checkBox;
        this.$dataAccessView = libraryItem;
        this.$onConfirmed = runnable;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        CheckBox checkBox = this.$this_run;
        LibraryItem libraryItem = this.$dataAccessView;
        Runnable invoke = this.$onConfirmed;
        // changed is taken before the new state is handed on, so it compares against the old
        // setting; for example, a stored true and an unchecked box give changed = true.
        boolean changed = checkBox.isChecked() != AppContainer.getInstance().getUserSettings().isWifiOnlyDataAccess();
        UserSettings settings = AppContainer.getInstance().getUserSettings();
        boolean checked = checkBox.isChecked();
        android.support.v4.media.session.d_2.l(settings.preferences, "data_access_wifi", checked);
        // This is set on every click, whatever the checkbox state.
        libraryItem.dataAccessConfirmed = true;
        if (changed) {
            EventBus.INSTANCE.post(new DataAccessSettings.ChangedEvent());
        }
        if (invoke != null) {
            // A callback that throws is passed to mu.a_2.a and to the error reporter, so the
            // exception does not escape the dialog's click handler.
            try {
                invoke.run();
            } catch (Throwable th) {
                mu.a_2.a(th);
                AppContainer.getInstance().errorReporter.report(th);
            }
        }
    }
}
