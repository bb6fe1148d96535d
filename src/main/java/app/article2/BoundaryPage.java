/*
 * A page at the edge of an issue layout whose number and labels all come from its index, with a
 * single zoom scale of 100. isFirst and isLast reverse their tests when the layout reads right to
 * left. goBack sets the publication's last page to the number minus one, or to 1 when the number
 * is 0, so number 5 gives 4.
 */
package app.article2;

import kotlin.jvm.internal.Intrinsics;

public final class BoundaryPage extends Page {
    public final int index;

    public BoundaryPage(int index, IssueLayout issueLayout, LayoutRegion layoutRegion) {
        Intrinsics.checkNotNullParameter(issueLayout, "issueLayout");
        Intrinsics.checkNotNullParameter(layoutRegion, "layoutRect");
        this.index = index;
        this.number = index;
        this.label = String.valueOf(index);
        this.displayLabel = String.valueOf(this.number);
        this.issueLayout = issueLayout;
        this.layoutRect = layoutRegion;
        this.zoomScales = new int[]{100};
    }

    @Override
    public final boolean isFirst() {
        if (this.issueLayout.isRightToLeft()) {
            return this.index != 0;
        }
        return this.index == 0;
    }

    @Override
    public final boolean isLast() {
        if (this.issueLayout.isRightToLeft()) {
            return this.number == 0;
        }
        return this.number != 0;
    }

    @Override
    public final void goBack() {
        if (this.number == 0) {
            this.issueLayout.getPublication().setLastPage(1);
        } else {
            this.issueLayout.getPublication().setLastPage(this.number - 1);
        }
    }
}
