/*
 * Drives a collapsing-header animation for a DataProviderFragment. On every offset change of the
 * AppBarLayout, it turns the vertical offset into an expansion fraction. It then uses that
 * fraction to fade and scale the icon, fade the follow button, and shrink and slide llHolder. The
 * fragment's appBarLayout, btnFollow and llHolder must be assigned before the first callback,
 * because a null one ends the method partway through with a thrown exception.
 */
package app.article;

import android.view.View;

import au.com.pacificmags.digital.diabeticliving.R;

import com.google.android.material.appbar.AppBarLayout;

import tp.Intrinsics;

public final class AppBarOffsetListener implements AppBarLayout.OnOffsetChangedListener {
  public final DataProviderFragment owner;
  /**
   * Pixels llHolder moves left when the bar is fully collapsed; at full expansion the shift is
   * zero.
   */
  public final int translationDistance;

  public AppBarOffsetListener(DataProviderFragment fragment, int width) {
    this.owner = fragment;
    this.translationDistance = width;
  }

  @Override
  public final void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
    DataProviderFragment fragment = this.owner;
    int distance = this.translationDistance;
    Intrinsics.f(fragment, "this$0");
    float one = 1;
    // AppBarLayout reports zero when fully expanded and down to minus the total scroll range when
    // collapsed, hence the absolute value below.
    float offset = (float)verticalOffset;
    AppBarLayout fragmentAppBar = fragment.appBarLayout;
    if (fragmentAppBar == null) {
      Intrinsics.o("appBarLayout");
      throw null;
    } else {
      // 1 when the bar is fully expanded, 0 when fully collapsed
      float expanded = one - Math.abs(offset / (float)fragmentAppBar.getTotalScrollRange());
      // Scale runs from 0.6 collapsed to 1.0 expanded; at expanded 0.5 it is 0.6 + 0.2 = 0.8.
      float holderScale = 0.6F + 0.39999998F * expanded;
      // Equals distance times (1 - expanded): with distance 200 and expanded 0.25 it is 150, so
      // llHolder gets translationX -150; fully expanded it is 0.
      float holderShift = -(float)distance * expanded + (float)distance;
      // The icon is looked up in the AppBarLayout handed to this callback, not the fragment's
      // field; scaling it by the fraction shrinks it to nothing when collapsed.
      View icon = appBarLayout.findViewById(R.id.iv_icon);
      icon.setAlpha(expanded);
      icon.setScaleX(expanded);
      icon.setScaleY(expanded);
      View target = fragment.btnFollow;
      if (target == null) {
        Intrinsics.o("bFollowButton");
        throw null;
      } else {
        target.setAlpha(expanded);
        target = fragment.llHolder;
        if (target == null) {
          Intrinsics.o("llHolder");
          throw null;
        } else {
          target.setTranslationX(-holderShift);
          target = fragment.llHolder;
          if (target == null) {
            Intrinsics.o("llHolder");
            throw null;
          } else {
            target.setScaleX(holderScale);
            target = fragment.llHolder;
            if (target == null) {
              Intrinsics.o("llHolder");
              throw null;
            } else {
              target.setScaleY(holderScale);
            }
          }
        }
      }
    }
  }
}
