/*
 * Listens to app bar scrolling and turns the vertical offset into a collapse fraction. That
 * fraction fades and shrinks the icon, fades the button, and slides and scales the fragment's
 * holder view. It also sets the fragment's showFollow flag when the bar is fully collapsed. The
 * fragment's holder has to be set before the first offset event, since each use of a null holder
 * ends in throw null.
 */
package app.ralraro;

import android.view.View;
import android.widget.Button;

import au.com.pacificmags.digital.diabeticliving.R;

import com.google.android.material.appbar.AppBarLayout;

import tp.Intrinsics;

public final class AppBarOffsetListener implements AppBarLayout.OnOffsetChangedListener {
    public final AppBarLayout appBarLayout;
    public final Button button;
    public final RalraRoFragment fragment;
    public final int maxMargin;

    public AppBarOffsetListener(final AppBarLayout appBarLayout, final int maxMargin, final RalraRoFragment ralraRoFragment, final Button button) {
        this.appBarLayout = appBarLayout;
        this.maxMargin = maxMargin;
        this.fragment = ralraRoFragment;
        this.button = button;
    }

    @Override
    public final void onOffsetChanged(final AppBarLayout appBarLayout, final int n) {
        final AppBarLayout appBarLayout2 = this.appBarLayout;
        final int maxMargin = this.maxMargin;
        final RalraRoFragment fragment = this.fragment;
        final Button button = this.button;
        Intrinsics.f(appBarLayout2, "$appBarLayout");
        Intrinsics.f(fragment, "this$0");
        Intrinsics.f(appBarLayout, "layout");
        // 1 while fully expanded, 0 once fully collapsed
        final float n1 = 1 - Math.abs((float) n / appBarLayout2.getTotalScrollRange());
        final float n2 = 0.6f;
        // Holder scale runs from 1.0 when expanded down to 0.6 when collapsed; at n1 = 0.5 it is
        // 0.6 + 0.2 = 0.8.
        final float n3 = n2 + n1 * 0.39999998f;
        // Shift grows from 0 when expanded to maxMargin when collapsed; with maxMargin 40 and n1
        // 0.25 it is -10 + 40 = 30, applied below as a translation of -30.
        final float n4 = (float)(-maxMargin) * n1 + maxMargin;
        // Exact equality makes showFollow true only at the fully collapsed offset.
        fragment.showFollow = (n1 == 0.0f);
        final View viewById = appBarLayout.findViewById(R.id.iv_icon);
        viewById.setAlpha(n1);
        viewById.setScaleX(n1);
        viewById.setScaleY(n1);
        button.setAlpha(n1);
        final View holder = fragment.holder;
        if (holder == null) {
            Intrinsics.o("holder");
            throw null;
        }
        holder.setTranslationX(-n4);
        final View holder2 = fragment.holder;
        if (holder2 == null) {
            Intrinsics.o("holder");
            throw null;
        }
        holder2.setScaleX(n3);
        final View holder3 = fragment.holder;
        if (holder3 != null) {
            holder3.setScaleY(n3);
        }
        else {
            Intrinsics.o("holder");
            throw null;
        }
    }
}
