/*
 * A base dialog that sizes its window from the screen size and attaches a layout-change listener
 * to each content view set through its View overload.
 */
package app.ui.collections2;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Point;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import app.flow.LayoutChangeListener;
import config.Config;

public class SizedDialog extends Dialog {

    /**
     * The floor for the large-screen size: 600 dp, or 1200 px at density 2.
     */
    public static final int minDialogSize = (int) (600 * Config.density);

    public int dialogStyle = -1;
    public int lastOrientation;

    public SizedDialog(@NonNull Context context) {
        super(context);
    }

    public void resizeWindow() {
        Point sz = Config.getScreenSize(getContext());
        int maxw;
        int maxh;
        int pw;
        int ph;
        WindowManager.LayoutParams wlp = new WindowManager.LayoutParams();
        wlp.copyFrom(getWindow().getAttributes());
        ph = (int) (sz.y * 0.7);
        maxh = ph < minDialogSize ? minDialogSize : ph;
        pw = (int) (sz.x * 0.7);
        maxw = (pw < minDialogSize) ? minDialogSize : pw;
        // Large screens get 70% of each dimension, but never less than minDialogSize; other
        // screens get 90%. Example: a large 1600 x 2560 px screen at density 2 gives width 1200
        // (raised from 1120) and height 1792.
        wlp.width = Config.isLargeScreen() ? maxw : (int) (sz.x * 0.9);
        wlp.height = Config.isLargeScreen() ? maxh : (int) (sz.y * 0.9);
        getWindow().setAttributes(wlp);
    }

    @Override
    public final void setContentView(View view) {
        // Being final, this method cannot be overridden to skip the listener; only this View
        // overload attaches it.
        super.setContentView(view);
        view.addOnLayoutChangeListener(new LayoutChangeListener(this, 1));
    }
}
