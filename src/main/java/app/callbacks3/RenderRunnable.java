/*
 * Provides shared Task instances for kinds 0 to 3 as static constants. run switches on kind:
 * branches 0 and 2 only read a static value from NewspaperView or BaseRenderView into a local, and
 * every branch returns without changing any state.
 */
package app.callbacks3;

import jo.Task;

import com.evsanor.pressreader.android.NewspaperView;
import com.evsanor.pressreader.android.newspaperview.BaseRenderView;

public final class RenderRunnable implements Task {
    public static final RenderRunnable ZERO = new RenderRunnable(0);
    public static final RenderRunnable ONE = new RenderRunnable(1);
    public static final RenderRunnable TWO = new RenderRunnable(2);
    public static final RenderRunnable THREE = new RenderRunnable(3);
    /**
     * Fixed at construction; only 0 and 2 reach their own branch in run.
     */
    public final int kind;

    public RenderRunnable(int kind) {
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                String tag = NewspaperView.TAG;
                return;
            }
            case 2: {
                int defaultMode = BaseRenderView.DEFAULT_MODE;
                return;
            }
            default:
                return;
        }
    }
}
