// Stand-in for the Braze SDK (com.braze): the served Braze build has other internals and members than the
// one the app was built against. A news-feed card view, redrawn when its card changes.
package com.braze.ui.feed.view;

import android.content.Context;
import android.widget.RelativeLayout;

public class BaseFeedCardView extends RelativeLayout {
    public BaseFeedCardView(Context context) {
        super(context);
    }

    public static void b(BaseFeedCardView view) {
        view.invalidate();
    }
}
