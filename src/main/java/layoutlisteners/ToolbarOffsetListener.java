/*
 * Maps an app bar's collapse offset to title movement for one of three owners chosen by kind. Each
 * branch turns the offset into a fraction of the total scroll range, from 0 when expanded to 1
 * when fully collapsed, and guards against a zero range. Kind 0 slides and resizes a library
 * screen's title. Kind 1 slides a hub fragment's title container. Any other kind translates,
 * pivots and scales a publications toolbar title. The owner must be of the type its kind casts to.
 */
package layoutlisteners;

import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import au.com.pacificmags.digital.diabeticliving.R;

import com.google.android.material.appbar.AppBarLayout;
import com.evsanor.pressreader.android.publications.view.PublicationsToolbar;

import app.publications.hub2.HubFragment;

import app.core.locator.AppContainer;

public final class ToolbarOffsetListener implements AppBarLayout.OnOffsetChangedListener {
    @Override
    public final void onOffsetChanged(AppBarLayout appBarLayout, int offset) {
        float fraction = 0.0F;
        switch (kind) {
            case 0: {
                MyLibrarySeeAllFragment fragment = (MyLibrarySeeAllFragment) owner;
                int totalScrollRange = appBarLayout.getTotalScrollRange();
                if (totalScrollRange != 0) {
                    // AppBarLayout offsets run from 0 down to minus the range, so abs gives the
                    // fraction. A range of 0 keeps the fraction at 0, leaving the title unshifted
                    // and at its large size.
                    fraction = Math.abs((float) offset / totalScrollRange);
                }
                TextView title = (TextView) appBarLayout.findViewById(R.id.toolbar_title);
                // A hidden title keeps its current translation and size.
                if (title.getVisibility() == View.VISIBLE) {
                    title.setTranslationX(fragment.getTitleOffsetX() * fraction);
                    float smallFontSize = fragment.getSmallFontSize();
                    // Size moves linearly from largeFontSize at fraction 0 to
                    // smallFontSize at 1; for example, 24 and 16 give 20 at 0.5.
                    title.setTextSize(TypedValue.COMPLEX_UNIT_PX, (fragment.getLargeFontSize() - smallFontSize) * (1 - fraction) + smallFontSize);
                }
                return;
            }
            case 1: {
                HubFragment fragment = (HubFragment) owner;
                int totalScrollRange = appBarLayout.getTotalScrollRange();
                // With a zero range nothing is set, so the container keeps its last translation.
                if (totalScrollRange != 0) {
                    float progress = Math.abs((float) offset / totalScrollRange);
                    View titleContainer = fragment.titleContainer;
                    if (titleContainer != null) {
                        titleContainer.setTranslationX(progress * fragment.titleOffset);
                    }
                }
                return;
            }
            default: {
                PublicationsToolbar toolbar = (PublicationsToolbar) owner;
                // A collapsed toolbar ignores offset changes and keeps its last title transform.
                if (!toolbar.isCollapsed) {
                    int totalScrollRange = appBarLayout.getTotalScrollRange();
                    float progress;
                    if (totalScrollRange != 0) {
                        progress = Math.abs((float) offset / totalScrollRange);
                    } else {
                        progress = 0.0F;
                    }
                    toolbar.getToolbarTitle().setTranslationX(toolbar.titleTranslationX * progress);
                    if (toolbar.isTitleCentered()) {
                        // A centered title starts raised by titleTranslationY and settles at 0 as
                        // progress reaches 1. For example, progress 0.25 with a translation of 40
                        // gives -30.
                        toolbar.getToolbarTitle().setTranslationY((progress - 1) * toolbar.titleTranslationY);
                    } else {
                        toolbar.getToolbarTitle().setTranslationY(0.0F);
                    }
                    toolbar.getToolbarTitle().setPivotX(0.0F);
                    // Pivoting at the left edge and the vertical middle makes the scaling shrink
                    // the title toward its start. The half height uses integer division, so a
                    // height of 33 gives a pivot of 16.
                    toolbar.getToolbarTitle().setPivotY(toolbar.getToolbarTitle().getHeight() / 2);
                    View toolbarTitle = toolbar.getToolbarTitle();
                    // Shrinks the title from full size to 60% while collapsing
                    float scale = (1 - progress) * 0.4F + 0.6F;
                    // For example, progress 0.5 gives a scale of 0.8.
                    toolbarTitle.setScaleX(scale);
                    toolbar.getToolbarTitle().setScaleY(scale);
                    // A compact title setting overrides the values above. The title stays fully
                    // shifted and at 60% scale, and its vertical translation follows the remaining
                    // scroll distance. For example, a toolbar range of 100 and an offset of -40
                    // give -60.
                    if (AppContainer.getInstance().getAppConfiguration().toolbar.compactTitle) {
                        toolbar.getToolbarTitle().setTranslationX(toolbar.titleTranslationX);
                        toolbar.getToolbarTitle().setTranslationY(-(float) (toolbar.getTotalScrollRange() + offset));
                        toolbar.getToolbarTitle().setPivotX(0.0F);
                        toolbar.getToolbarTitle().setPivotY(toolbar.getToolbarTitle().getHeight() / 2);
                        toolbar.getToolbarTitle().setScaleX(0.6F);
                        toolbar.getToolbarTitle().setScaleY(0.6F);
                    }
                }
                return;
            }
        }
    }

    public ToolbarOffsetListener(Object owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    public final int kind;
    public final Object owner;
}
