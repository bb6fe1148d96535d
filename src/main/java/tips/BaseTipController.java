package tips;

import android.app.Activity;
import android.view.View;

import java.util.List;

/** A screen tip: bound to its views, refreshed with the keys of the tips to show, shown only while allowed. */
public abstract class BaseTipController {
    public final Activity activity;
    public final View parentView;

    public BaseTipController(Activity activity, View parentView) {
        this.activity = activity;
        this.parentView = parentView;
    }

    public abstract void bindView(View rootView, List<String> tips);

    public abstract void refresh(List<String> tips);

    /** Tips show only over a live activity. */
    public boolean isAllowed() {
        return !activity.isFinishing();
    }
}
