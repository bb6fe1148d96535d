package app.callbacks3;

import android.view.View;

/** Relays a click to another view (kind 23: a caption to the count it labels). */
public final class ViewClickRelay implements View.OnClickListener {
    public final View target;
    public final int kind;

    public ViewClickRelay(View target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        target.performClick();
    }
}
