/*
 * Reacts to a button in an order dialog, with kind choosing the reaction. The shared Ref flag,
 * read as a Boolean, lets only the first acting click through, because each branch tests that it
 * is false and then sets it true.
 */
package app.core;

import android.content.DialogInterface;

public final class ButtonClickHandler implements DialogInterface.OnClickListener {

    public final Ref flag;

    public final int kind;

    public final OrderHelper presenter;

    public ButtonClickHandler(OrderHelper orderHelper, Ref ref, int i) {

        this.kind = i;
        this.presenter = orderHelper;
        this.flag = ref;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {

        // Kind 0 dismisses and calls order() again. Kind 1 and every other value report a failed
        // result, but kind 1 sets the flag even while the activity is finishing, whereas the
        // default sets it only when it will act, so a later click there can still go through.
        switch (this.kind) {
            case 0:
                if (!(Boolean) this.flag.value) {
                    this.flag.value = Boolean.TRUE;
                    dialogInterface.dismiss();
                    this.presenter.order();
                }
                return;
            case 1:
                if (!(Boolean) this.flag.value) {
                    this.flag.value = Boolean.TRUE;
                    if (!this.presenter.activity.isFinishing()) {
                        dialogInterface.dismiss();
                        this.presenter.inProgress = false;
                        this.presenter.notifyResult(false);
                    }
                }
                return;
            default:
                if (!(Boolean) this.flag.value && !this.presenter.activity.isFinishing()) {
                    this.flag.value = Boolean.TRUE;
                    dialogInterface.dismiss();
                    this.presenter.inProgress = false;
                    this.presenter.notifyResult(false);
                }
                return;
        }
    }
}
