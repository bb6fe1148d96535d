package effects;

import app.publications.hub.PublicationsHubViewModel;

/** Posted after the location permission answer (mode 8): the hub items are built again, their banners with them. */
public final class EffectCollector implements Runnable {
    public final Object target;
    public final int mode;

    public EffectCollector(Object target, int mode) {
        this.target = target;
        this.mode = mode;
    }

    @Override
    public void run() {
        ((PublicationsHubViewModel) target).updateHubItems();
    }
}
