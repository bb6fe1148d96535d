/*
 * Orientation sensor listener that, on each event, reads the display's current rotation. It
 * re-lays out the reading view only while the router fragment is active and the rotation differs
 * from the last one seen.
 */
package app.callbacks3;

import android.content.Context;
import android.hardware.SensorManager;
import android.view.OrientationEventListener;
import android.view.WindowManager;

import com.evsanor.pressreader.android.NewspaperView;
import com.evsanor.pressreader.android.core.RouterFragment;

public final class OrientationWatcher extends OrientationEventListener {

    public final NewspaperView view;

    public OrientationWatcher(NewspaperView view, Context context) {
        super(context, SensorManager.SENSOR_DELAY_NORMAL);
        this.view = view;
    }

    @Override
    public final void onOrientationChanged(int orientation) {
        int newRotation = ((WindowManager) view.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getOrientation();
        RouterFragment routerFragment = view.routerFragment;
        // Comparing with lastOrientation ignores sensor events within the same rotation; the field
        // is updated before relayout.
        if (routerFragment != null && routerFragment.isActive() && newRotation != view.lastOrientation) {
            view.lastOrientation = newRotation;
            NewspaperView.relayout(view);
        }
    }
}
