package app.toc;

import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * The table of contents shown over the pages: a popup whose content view holds the sections list
 * (R.id.recycler, with a TocAdapter) and the masthead.
 */
public class TocPopup extends PopupWindow {
    public TocPopup(View contentView) {
        super(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
    }
}
