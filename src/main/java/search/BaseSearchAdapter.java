package search;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.widget.BaseAdapter;
import android.widget.Filterable;

/** A list adapter of search rows that filters asynchronously and drops its subscriptions on dispose. */
public abstract class BaseSearchAdapter extends BaseAdapter implements Filterable {

    public abstract Context getContext();

    public abstract void dispose();

    /** The activity the adapter's views live in, or null. */
    public Activity getActivity() {
        Context context = getContext();
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return context instanceof Activity ? (Activity) context : null;
    }
}
