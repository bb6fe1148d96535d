/*
 * Stores the tapped postpone time in the shared sleep settings, both in memory and in their
 * preferences, then calls onUserActivity on the activity before dismissing.
 */
package app.base;

import android.content.DialogInterface;

import app.callbacks3.IdleTimeoutActivity;
import app.core.locator.AppContainer;

import settings.UserSettings;

/** The postpone-sleep choice: the picked time is stored, the idle period restarts and the dialog closes. */
public final class IdleOptionListener implements DialogInterface.OnClickListener {
    public final IdleTimeoutActivity activity;
    public final int kind;

    public IdleOptionListener(IdleTimeoutActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        UserSettings settings = AppContainer.getInstance().getSleepSettings();
        // which is the tapped item's index, so the dialog must list its times in
        // POSTPONE_SLEEP_TIMES order; an index past the array throws.
        settings.postponeSleep = UserSettings.POSTPONE_SLEEP_TIMES[which];
        settings.prefs.edit().putLong("postpone_sleep", settings.postponeSleep).apply();
        activity.onUserActivity();
        dialog.dismiss();
    }
}
