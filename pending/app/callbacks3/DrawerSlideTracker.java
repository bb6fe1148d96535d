package app.callbacks3;

import androidx.drawerlayout.widget.DrawerLayout;

public final class DrawerSlideTracker implements DrawerLayout.e_2 {
    public boolean current;
    public float lastOffset = -1.0f;

    @Override
    public final void a() {
    }

    @Override
    public final void b() {
    }

    @Override
    public final void c(float f) {
        boolean opening = this.current;
        // current latches true once the offset passes 0.3 while rising, e.g. 0.2 then 0.35.
        // Starting lastOffset at -1 lets the first such slide count. Only d() clears it.
        if (!opening && ((double) f) > 0.3d && f > this.lastOffset) {
            opening = true;
        }
        this.current = opening;
        this.lastOffset = f;
    }

    @Override
    public final void d() {
        this.current = false;
    }
}
