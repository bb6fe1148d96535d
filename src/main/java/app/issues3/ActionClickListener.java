package app.issues3;

import android.view.View;

import search.HotSpotItem;

/** action 13: a hot spot row of the search results was tapped; the search view closes. */
public final class ActionClickListener implements View.OnClickListener {
    public final Object target;
    public final Object payload;
    public final int action;

    public ActionClickListener(Object target, Object payload, int action) {
        this.target = target;
        this.payload = payload;
        this.action = action;
    }

    @Override
    public void onClick(View view) {
        ((HotSpotItem) target).adapter.searchView.dismiss();
    }
}
