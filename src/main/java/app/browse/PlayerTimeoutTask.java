/*
 * Runs one of two deferred steps on a RadioFragment, chosen by variant. A variant of 0 calls
 * installTtsData with 10001. Any other value finishes the fragment through BaseController.finish.
 */
package app.browse;

import app.flow.ui.BaseController;

import kotlin.jvm.internal.Intrinsics;

public final class PlayerTimeoutTask implements Runnable {
    // Selects which of the two posted actions this runnable performs
    public final int variant;
    public final RadioFragment owner;

    public PlayerTimeoutTask(RadioFragment radioFragment, int variant) {
        this.variant = variant;
        this.owner = radioFragment;
    }

    @Override
    public void run() {
        switch (variant) {
            case 0: {
                RadioFragment radioFragment = this.owner;
                RadioFragment.Companion companion = RadioFragment.Companion;
                // Throws if the owner is null, so installTtsData is never called on a missing
                // fragment.
                Intrinsics.checkNotNullParameter(radioFragment, "this$0");
                radioFragment.installTtsData(10001);
                return;
            }
            // Any variant other than 0 finishes here, which is the reverse of PlayerCloseTask,
            // where 0 finishes.
            default: {
                BaseController controller = this.owner;
                RadioFragment.Companion companion = RadioFragment.Companion;
                Intrinsics.checkNotNullParameter(controller, "this$0");
                controller.finish();
                return;
            }
        }
    }
}
