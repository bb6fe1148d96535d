/*
 * Handles dialog clicks by kind: choosing a sleep postpone time for an idle-timeout screen,
 * confirming on the accounts screen, closing the dialog, or opening the library. The postpone
 * branch stores the choice, reports user activity, then switches the screen-awake state off and
 * back on as the idle timeout allows.
 */
package app.callbacks3;

import android.content.DialogInterface;

import accounts.ServiceEvent;
import accounts.AccountsFragment;
import app.core.locator.AppContainer;
import settings.UserSettings;

import com.evsanor.pressreader.android.core.RouterFragment;

public final class DialogClickDispatcher implements DialogInterface.OnClickListener {
    public final int kind;
    public final Object target;

    public DialogClickDispatcher(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (this.kind) {
            case 0:
                IdleTimeoutActivity sleepTimer = (IdleTimeoutActivity) this.target;
                dialogInterface.dismiss();
                UserSettings settings = AppContainer.getInstance().getUserSettings();
                // the chosen item indexes the available postpone durations
                long postpone = settings.postponeSleep = UserSettings.POSTPONE_SLEEP_TIMES[i];
                // The same value is kept in the settings field and written to preferences under
                // postpone_sleep, and apply writes it asynchronously. Example: picking item 2
                // stores POSTPONE_SLEEP_TIMES[2]; an index past the end of the array throws.
                settings.preferences.edit().putLong("postpone_sleep", postpone).apply();
                // User activity is reported before the screen-awake state is reset.
                sleepTimer.onUserActivity();
                // The timer is switched off, then back on only if an idle timeout is set. Zero
                // leaves it off.
                sleepTimer.setScreenAwake(false);
                sleepTimer.setScreenAwake(sleepTimer.getIdleTimeout() > 0L);
                return;
            case 1:
                // While the accounts screen is finishing, the click neither dismisses the dialog
                // nor sends the confirm event.
                if (!((AccountsFragment) this.target).isFinishing()) {
                    dialogInterface.dismiss();
                    ((AccountsFragment) this.target).sendEvent(ServiceEvent.ConfirmEvent.INSTANCE);
                    return;
                }
                return;
            case 2:
                dialogInterface.dismiss();
                return;
            default:
                // Every kind other than 0, 1 and 2 lands here and needs a RouterFragment target.
                RouterFragment routerFragment = (RouterFragment) this.target;
                dialogInterface.dismiss();
                AppContainer.getInstance().getNavigationController().openMyLibrary(routerFragment, null);
                return;
        }
    }
}
