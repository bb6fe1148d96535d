package app.issues3;

import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/** View helpers for the publications screens. */
public final class Config {
    private Config() {
    }

    /** Runs action once the view has been laid out: now if it already is, else after its next layout. */
    public static void doOnLayout(View view, final Function1<? super View, Unit> action) {
        if (view.isLaidOut() && !view.isLayoutRequested()) {
            action.invoke(view);
            return;
        }
        view.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                v.removeOnLayoutChangeListener(this);
                action.invoke(v);
            }
        });
    }
}
