/*
 * Closes a dialog from a button click, with the behaviour chosen by the kind fixed at
 * construction. Kind 0 cancels the dialog and every other kind dismisses it. The which argument is
 * never read, so the listener acts the same for any button.
 */
package app.callbacks3;

import android.content.DialogInterface;

import com.evsanor.pressreader.android.NewspaperView;

import app.dispatch.AccountDetailsFragment;
import app.bundles2.PaymentOptionsFragment;
import app.settings4.SettingsFragment;

/**
 * Nine shared constants cover kinds 0 to 8; any value other than 0 to 7 reaches the default
 * branch, which also dismisses.
 */
public final class DismissClickListener implements DialogInterface.OnClickListener {
    public static final DismissClickListener CANCEL_CLICK = new DismissClickListener(0);
    public static final DismissClickListener DISMISS_TYPES = new DismissClickListener(1);
    public static final DismissClickListener DISMISS_A = new DismissClickListener(2);
    public static final DismissClickListener DISMISS_B = new DismissClickListener(3);
    public static final DismissClickListener DISMISS_C = new DismissClickListener(4);
    public static final DismissClickListener DISMISS_D = new DismissClickListener(5);
    public static final DismissClickListener DISMISS_VIEW = new DismissClickListener(6);
    public static final DismissClickListener DISMISS_TOOLS = new DismissClickListener(7);
    public static final DismissClickListener DISMISS_DEFAULT = new DismissClickListener(8);
    public final int kind;

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (this.kind) {
            case 0: {
                String tag = NewspaperView.TAG;
                // Unlike dismiss, cancel also notifies the dialog's cancel listener, so only
                // CANCEL_CLICK reports a cancellation.
                dialog.cancel();
                break;
            }
            case 1: {
                AccountDetailsFragment.Companion factory = AccountDetailsFragment.Companion;
                dialog.dismiss();
                break;
            }
            case 2:
                dialog.dismiss();
                break;
            case 3:
                dialog.dismiss();
                break;
            case 4:
                dialog.dismiss();
                break;
            case 5:
                dialog.dismiss();
                break;
            case 6: {
                PaymentOptionsFragment.Companion companion = PaymentOptionsFragment.Companion;
                dialog.dismiss();
                break;
            }
            case 7: {
                SettingsFragment.Companion settingsFragmentFactory = SettingsFragment.Companion;
                dialog.dismiss();
                break;
            }
            default: {
                SettingsFragment.Companion settingsFragmentFactory = SettingsFragment.Companion;
                dialog.dismiss();
                break;
            }
        }
    }

    /**
     * The kind is stored unchecked, and the branch is chosen anew on each click.
     */
    public DismissClickListener(int i) {
        this.kind = i;
    }
}
