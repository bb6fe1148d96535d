/*
 * Integer set that starts with a single element, the pageSetId of the given page-set view.
 */
package app.ui;

import com.evsanor.pressreader.android.view.CreatePageSetContextView;

import java.util.HashSet;

public final class IdSet extends HashSet<Integer> {
    public IdSet(CreatePageSetContextView createPageSetContextView) {
        add(Integer.valueOf(createPageSetContextView.pageSetId));
    }
}
