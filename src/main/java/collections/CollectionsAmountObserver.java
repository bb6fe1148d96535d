package collections;

import android.view.View;

import androidx.lifecycle.Observer;

import au.com.pacificmags.digital.diabeticliving.R;

import app.home.HomeFragment;
import config.AppConfiguration;
import app.feed.RssSectionHeaderHolder;

/**
 * Follows the home screen's collection count: the sticky header shows only with at least two
 * collections (a null count is 0) and in the Sticky header mode.
 */
public final class CollectionsAmountObserver implements Observer<Integer> {
    public final HomeFragment fragment;
    public final int kind;

    public CollectionsAmountObserver(HomeFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void onChanged(Integer amount) {
        View view = fragment.getView();
        if (view == null) {
            return;
        }
        boolean rssUnavailable = (amount == null ? 0 : amount) <= 1;
        new RssSectionHeaderHolder(view.findViewById(R.id.sticky_header)).setHidden(
                rssUnavailable || fragment.getAppConfiguration().homeConfig.headerMode != AppConfiguration.HeaderMode.Sticky);
    }
}
