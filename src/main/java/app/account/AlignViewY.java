package app.account;

import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class AlignViewY extends Lambda implements Function0 {
    public final View anchor;
    public final boolean useViewY;
    public final View target;

    public AlignViewY(View anchor, boolean useViewY, View target) {
        super(0);
        this.anchor = anchor;
        this.useViewY = useViewY;
        this.target = target;
    }

    // Centres the target view vertically on the anchor view.
    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        int[] location = new int[2];
        this.anchor.getLocationInWindow(location);
        // With useViewY the anchor's Y within its parent is used. Otherwise its window coordinate
        // is used.
        float anchorY = this.useViewY ? this.anchor.getY() : location[1];
        View view = this.target;
        int targetHeight = view.getHeight();
        // Both halves use integer division. An anchor at Y 100 with height 41 gives 120, and a
        // target 31 tall is placed at 120 - 15 = 105.
        float height = (this.anchor.getHeight() / 2) + anchorY;
        view.setY(height - (targetHeight / 2));
        return Unit.INSTANCE;
    }
}
