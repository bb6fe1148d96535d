package decoration;

import java.util.List;

/** Gaps between the pages and before the first and after the last. */
public class OuterSpacingDecoration extends PageSpacing {

    public OuterSpacingDecoration(boolean rtl, int spacing, List<?> pages) {
        super(rtl, spacing, pages);
    }

    @Override
    boolean outer() {
        return true;
    }
}
