/*
 * Two-argument callback that sets the bottom padding of the recycler_view found under the captured
 * root view, keeping its start, top and end padding unchanged.
 */
package app.home;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import au.com.pacificmags.digital.diabeticliving.R;

import config.Config;

public final class BottomPaddingUpdater extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function2 {
    public final View rootView;

    public BottomPaddingUpdater(View rootView) {
        super(2);
        this.rootView = rootView;
    }

    @NonNull
    @Override
    public final Object invoke(Object o1, Object o2) {
        ((Number) o1).intValue();
        // Only the second argument is used, as a dp value; the first is read as a Number and
        // discarded.
        int bottomPaddingDp = ((Number) o2).intValue();
        RecyclerView recyclerView = rootView.findViewById(R.id.recycler_view);
        // Converts by multiplying by Config.density and truncating: 15 at density 1.5 gives 22
        // pixels.
        recyclerView.setPadding(recyclerView.getPaddingStart(), recyclerView.getPaddingTop(), recyclerView.getPaddingEnd(), (int) (bottomPaddingDp * Config.density));
        return kotlin.Unit.INSTANCE;
    }
}
