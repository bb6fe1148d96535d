/*
 * Provides shared Task instances for kinds 0 to 2 as static constants. run reads NewspaperView.TAG
 * into a local for kind 0 and returns at once for every kind, so running any instance changes no
 * state.
 */
package app.callbacks3;

import jo.Task;

import com.evsanor.pressreader.android.NewspaperView;

public final class ViewStaticRunnable implements Task {
    public static final ViewStaticRunnable ZERO = new ViewStaticRunnable(0);
    public static final ViewStaticRunnable ONE = new ViewStaticRunnable(1);
    public static final ViewStaticRunnable TWO = new ViewStaticRunnable(2);
    /**
     * Fixed at construction; only 0 reaches its own branch in run.
     */
    public final int kind;

    public ViewStaticRunnable(int kind) {
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                String tag = NewspaperView.TAG;
                return;
            }
            default:
                return;
        }
    }
}
