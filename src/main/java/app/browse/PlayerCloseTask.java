/*
 * Runs one of two deferred steps on a RadioFragment, chosen by variant. A variant of 0 calls
 * finish on the fragment through its BaseController type. Any other value calls retryPlayback.
 */
package app.browse;

import app.flow.ui.BaseController;

import kotlin.jvm.internal.Intrinsics;

public final class PlayerCloseTask implements Runnable {
    // Selects which of the two posted actions this runnable performs
    public final int variant;
    public final RadioFragment owner;

    public PlayerCloseTask(RadioFragment radioFragment, int variant) {
        this.variant = variant;
        this.owner = radioFragment;
    }

    @Override
    public void run() {
        switch (variant) {
            case 0: {
                BaseController controller = this.owner;
                RadioFragment.Companion companion = RadioFragment.Companion;
                // Throws if the owner is null, before finish is reached.
                Intrinsics.checkNotNullParameter(controller, "this$0");
                controller.finish();
                return;
            }
            // Every non-zero variant lands here, so 1 and 7 both retry playback.
            default: {
                RadioFragment radioFragment = this.owner;
                RadioFragment.Companion companion = RadioFragment.Companion;
                Intrinsics.checkNotNullParameter(radioFragment, "this$0");
                radioFragment.retryPlayback();
                return;
            }
        }
    }
}
