/*
 * Page gaps with none before the first or after the last page.
 */
package decoration;

import java.util.List;

/** Gaps only between the pages. */
public class InnerSpacingDecoration extends PageSpacing {

    public InnerSpacingDecoration(boolean rtl, int spacing, List<?> pages) {
        super(rtl, spacing, pages);
    }

    @Override
    boolean outer() {
        return false;
    }
}
