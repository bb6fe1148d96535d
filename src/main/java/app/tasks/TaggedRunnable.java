package app.tasks;

import android.util.Pair;

import app.publications.hub.PublicationsHubViewModel;

/** Work posted to the main thread with a value (kind 5: a hotspot change rebuilds the hub list). */
public final class TaggedRunnable implements Runnable {
    public final Object target;
    public final Pair value;
    public final int kind;

    public TaggedRunnable(Object target, Pair value, int kind) {
        this.target = target;
        this.value = value;
        this.kind = kind;
    }

    @Override
    public void run() {
        ((PublicationsHubViewModel) target).updateHubItems();
    }
}
