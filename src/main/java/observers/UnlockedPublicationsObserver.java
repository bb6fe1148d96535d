package observers;

import androidx.lifecycle.Observer;

import com.evsanor.pressreader.android.publications.model.HubItem;

import java.util.List;

import app.home.HomeFragment;

/** The home screen's openable titles (kind 3): with none, its newspaper header opens the hub instead of a title. */
public final class UnlockedPublicationsObserver implements Observer<List<HubItem.Newspaper>> {
    public final HomeFragment fragment;
    public final int kind;

    public UnlockedPublicationsObserver(HomeFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void onChanged(List<HubItem.Newspaper> unlocked) {
        fragment.getViewModel().showNoFeed.setValue(unlocked == null || unlocked.isEmpty());
    }
}
