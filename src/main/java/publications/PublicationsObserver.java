package publications;

import androidx.lifecycle.Observer;

import com.evsanor.pressreader.android.publications.model.HubItem;

import java.util.List;

import app.home.HomeFragment;

/** The home screen's added titles (kind 1): with none, it asks the user to choose publications. */
public final class PublicationsObserver implements Observer<List<HubItem.Newspaper>> {
    public final HomeFragment fragment;
    public final int kind;

    public PublicationsObserver(HomeFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void onChanged(List<HubItem.Newspaper> added) {
        fragment.showNoFeedMessage(added == null || added.isEmpty());
    }
}
