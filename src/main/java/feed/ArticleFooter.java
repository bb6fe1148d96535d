package feed;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/** The block under an article's text; the reading component injects it like the other article blocks. */
public class ArticleFooter extends LinearLayout {
    public ArticleFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }
}
