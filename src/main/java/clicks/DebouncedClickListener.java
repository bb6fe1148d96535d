package clicks;

import android.os.SystemClock;
import android.view.View;

/** A click listener that ignores taps coming within half a second of the last one it passed on. */
public abstract class DebouncedClickListener implements View.OnClickListener {
    private static final long INTERVAL_MILLIS = 500L;

    private long lastClickTime;

    @Override
    public final void onClick(View v) {
        long now = SystemClock.elapsedRealtime();
        if (now - lastClickTime < INTERVAL_MILLIS) return;
        lastClickTime = now;
        onDebouncedClick(v);
    }

    public abstract void onDebouncedClick(View v);
}
