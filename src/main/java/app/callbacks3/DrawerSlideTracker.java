package app.callbacks3;

import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;

public final class DrawerSlideTracker implements DrawerLayout.DrawerListener {
    public boolean current;
    public float lastOffset = -1.0f;

    @Override
    public final void onDrawerOpened(View drawerView) {
    }

    @Override
    public final void onDrawerStateChanged(int newState) {
    }

    @Override
    public final void onDrawerSlide(View drawerView, float f) {
        boolean opening = this.current;
        // current latches true once the offset passes 0.3 while rising, e.g. 0.2 then 0.35.
        // Starting lastOffset at -1 lets the first such slide count. Only onDrawerClosed clears it.
        if (!opening && ((double) f) > 0.3d && f > this.lastOffset) {
            opening = true;
        }
        this.current = opening;
        this.lastOffset = f;
    }

    @Override
    public final void onDrawerClosed(View drawerView) {
        this.current = false;
    }
}
