package app.analytics;

import android.util.Pair;

import app.catalog.FeaturedContentRepository;
import app.mirovik.HotspotManager;
import mirovik.Mirovik;

/** Hears hot spot state changes for the featured content: the state is kept, and a sponsorship change drops the loaded results. */
public final class UpdateListener implements HotspotManager.HotspotObserver {
    public final Object target;
    public final int kind;

    public UpdateListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void accept(Pair<Mirovik, Boolean> state) {
        FeaturedContentRepository repository = (FeaturedContentRepository) target;
        repository.mirovik = state.first;
        if (Boolean.TRUE.equals(state.second)) repository.reset();
    }
}
