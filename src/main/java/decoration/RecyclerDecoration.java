package decoration;

import android.content.res.Resources;

/** The article flow's gap (8dp) between consecutive items. */
public class RecyclerDecoration extends SpacingItemDecoration {

    public RecyclerDecoration() {
        super((int) (8 * Resources.getSystem().getDisplayMetrics().density));
    }
}
