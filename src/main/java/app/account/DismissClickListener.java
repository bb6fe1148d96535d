/*
 * Provides seven shared dialog listeners whose only effect on click is to dismiss the dialog. Each
 * instance carries a code from 0 to 6 that picks a switch branch. The branches differ only in
 * which static member they read before dismissing, and the clicked button is ignored.
 */
package app.account;

import android.content.DialogInterface;

import com.evsanor.pressreader.android.oem.publications.view.ToolbarActionsView;
import com.evsanor.pressreader.android.reading.nativeflow.comments.BaseCommentsThreadView;

import app.actions.OrderFragment;
import app.bundles2.PaymentOptionsFragment;
import app.download.ui.NewspaperOpenHandler;

public final class DismissClickListener implements DialogInterface.OnClickListener {
    /**
     * The instances are created once in the static block and reused. closeDialog holds code 0 and
     * each later field holds the next code, up to 6.
     */
    public static final DismissClickListener closeDialog;
    public static final DismissClickListener closeSettings;
    public static final DismissClickListener closeAbout;
    public static final DismissClickListener closeToolbar;
    public static final DismissClickListener closeComments;
    public static final DismissClickListener closeSubscription;
    public static final DismissClickListener closePreferences;
    public final int which;
    static {
        closeDialog = new DismissClickListener(0);
        closeSettings = new DismissClickListener(1);
        closeAbout = new DismissClickListener(2);
        closeToolbar = new DismissClickListener(3);
        closeComments = new DismissClickListener(4);
        closeSubscription = new DismissClickListener(5);
        closePreferences = new DismissClickListener(6);
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int button) {
        switch (this.which) {
            case 0:
                AuthorizationFragment.Companion companion = AuthorizationFragment.Companion;
                dialogInterface.dismiss();
                break;
            case 1:
                dialogInterface.dismiss();
                break;
            case 2:
                PaymentOptionsFragment.Companion companion2 = PaymentOptionsFragment.Companion;
                dialogInterface.dismiss();
                break;
            case 3:
                int toolbarInit = ToolbarActionsView.classInit;
                dialogInterface.dismiss();
                break;
            case 4:
                int commentsInit = BaseCommentsThreadView.defaultFlag;
                dialogInterface.dismiss();
                break;
            case 5:
                int noArg = OrderFragment.NO_ARG;
                dialogInterface.dismiss();
                break;
            // Code 6, and any other code, ends here with a plain dismiss.
            default:
                dialogInterface.dismiss();
                break;
        }
    }

    /**
     * The constructor is public, so codes outside 0 to 6 can be made; they behave like code 6.
     */
    public DismissClickListener(int which) {
        this.which = which;
    }
}
