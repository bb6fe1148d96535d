/*
 * Drives the highlight tip on the reading view. It decides whether tips may show, finds the
 * largest highlighted rectangle on the rendered page and places the tooltip around it, between the
 * action bar and the bottom of the container. refresh recomputes view.highlightRect and edits the
 * given tips list in place. On return the highlight key stays only if a rectangle was found, the
 * layout is available and the tooltip is visible. bindView only sets visibility from that list.
 */
package app.callbacks3;

import android.app.Activity;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;

import au.com.pacificmags.digital.diabeticliving.R;

import app.article2.IssueLayout;
import app.core.locator.AppContainer;

import com.evsanor.pressreader.android.NewspaperView;
import com.evsanor.pressreader.android.core.RouterFragment;
import com.evsanor.pressreader.android.newspaperview.BaseRenderView;
import com.evsanor.pressreader.android.newspaperview.HighlightBlock;
import com.evsanor.pressreader.android.tooltips.ToolTipView;

import tips.BaseTipController;

import config.Config;

import java.util.ArrayList;
import java.util.List;

import app.library.LibraryItem;

public final class TipHighlightController extends BaseTipController {
    public final NewspaperView view;

    public TipHighlightController(NewspaperView view, Activity activity, View parentView) {
        super(activity, parentView);
        this.view = view;
    }

    @Override
    public final void bindView(View rootView, List<String> tips) {
        // The tooltip is shown only when the list holds the highlight tip key.
        ToolTipView tipsHighlight = (ToolTipView) parentView.findViewById(R.id.tipsHighlight);
        tipsHighlight.setVisibility(tips.contains("newspaper_view_highlight_invisibility") ? View.VISIBLE : View.GONE);
    }

    /**
     * Refuses when tips are disabled in config, while the router fragment is active, or once the
     * hint is dismissed; otherwise the base class decides.
     */
    @Override
    public final boolean isAllowed() {
        if (!AppContainer.current().getConfig().tips.enabled) {
            return false;
        }
        RouterFragment routerFragment = view.routerFragment;
        if (routerFragment != null && routerFragment.isActive()) {
            return false;
        }

        if (view.hintView.state.dismissed) {
            return false;
        }

        return super.isAllowed();
    }


    @Override
    public final void refresh(List<String> tips) {
        // Reset first so a rectangle from an earlier refresh is not reused.
        view.highlightRect = null;
        view.toolbarController.updateTips(tips, new String[]{"newspaper_view_highlight_invisibility"});
        if (tips.contains("newspaper_view_highlight_invisibility")) {

            IssueLayout issueLayout = view.item != null ? view.item.layout : null;
            if (issueLayout != null && issueLayout.isAvailable()) {
                BaseRenderView renderView = view.getRenderView();
                if (renderView != null) {
                    renderView.invalidate();

                    List<HighlightBlock> blocks = renderView.getDisplayBox().getHighlightBlocks();
                    for (HighlightBlock b : blocks) {
                        // Null blocks are skipped.
                        if (b == null) {
                            continue;
                        }

                        // Keep the largest highlighted rectangle
                        for (RectF r : b.rects) {
                            if (view.highlightRect == null ||
                                    view.highlightRect.width() * view.highlightRect.height() < r.width() * r.height()) {
                                // Comparison is by area: a 100×40 rectangle (4000) replaces a
                                // 50×50 one (2500), and an equal area keeps the one found first.
                                view.highlightRect = r;
                            }
                        }
                    }
                }
            }
        }

        LibraryItem item = view.item;
        // Drops the key when no rectangle was found or the layout is missing or unavailable, so
        // nothing below places the tooltip.
        if (view.highlightRect == null || item == null || item.layout == null || !item.layout.isAvailable()) {
            tips.remove("newspaper_view_highlight_invisibility");
        }

        if (tips.contains("newspaper_view_highlight_invisibility")) {

            ToolTipView tipsHighlight = (ToolTipView) parentView.findViewById(R.id.tipsHighlight);
            // Text width is capped at 300 dp, converted to pixels with the screen density.
            tipsHighlight.getTextView().setMaxWidth((int) (300 * Config.density));
            tipsHighlight.getTextView().setText(view.getString(R.string.tips_newspaperview_highlight) + "\n" +
                    view.getString(R.string.tips_newspaperview_long_tap));

            // The top bound is 5 dp above the action bar height. For example, a 112 px dimension
            // at density 2 gives 112 − 10 = 102 px.
            int top = (int) (view.getResources().getDimensionPixelOffset(com.facebook.login.R.dimen.abc_action_bar_default_height_material) - 5 * Config.density);

            Rect bounds = new Rect(0, top, view.container.getWidth(), view.container.getHeight());
            if (view.toolbarController.bottomBarVisible) {
                // While the bottom bar shows, the bounds lose 25 dp at the bottom.
                bounds.bottom -= 25 * Config.density;
            }

            ArrayList<Rect> positions = new ArrayList<>();

            if (view.highlightRect != null) {
                RectF highlightRect = view.highlightRect;
                // Float edges are truncated to ints, and every anchor direction is offered to
                // positionAround.
                tipsHighlight.positionAround(positions, new Rect((int) highlightRect.left, (int) highlightRect.top,
                        (int) highlightRect.right, (int) highlightRect.bottom), bounds, ToolTipView.Anchor.values());
            }

            if (tipsHighlight.getVisibility() != View.VISIBLE) {
                // A tooltip left hidden after positioning removes the key, so the list matches
                // what is on screen.
                tips.remove("newspaper_view_highlight_invisibility");
            }
        }
    }
}
