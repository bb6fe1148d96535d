package app.dispatch;

import androidx.lifecycle.Observer;

import app.publications.hub2.SearchFragment;

import com.evsanor.pressreader.android.reading.nativeflow.model.HomeFeedSection;

/** Feed sections opened from the search results (mode 8): the keyboard goes away before the section shows. */
public final class EventObserver implements Observer<HomeFeedSection> {
    public final Object target;
    public final int mode;

    public EventObserver(Object target, int mode) {
        this.target = target;
        this.mode = mode;
    }

    @Override
    public void onChanged(HomeFeedSection section) {
        if (section != null) ((SearchFragment) target).getBinding().searchView.hideKeyboard();
    }
}
