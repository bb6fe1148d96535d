package reactions;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/** An article block the reading component injects like the other article blocks. */
public class Reactions extends LinearLayout {
    public Reactions(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
