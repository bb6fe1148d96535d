package network;

import readingmap.ReadingMapHelper;
import readingmap.ReadingMapSession;
import readingstats.ProfileTracker;

/** Builds the radio screen's reading-map helper (kind 5), a new one on each get(). */
public final class NetworkModule implements un.Factory<Object> {
    public final Object module;
    public final int kind;

    public NetworkModule(Object module, int kind) {
        this.module = module;
        this.kind = kind;
    }

    @Override
    public Object get() {
        return new ReadingMapHelper(new ProfileTracker("Radio", 2), new ReadingMapSession());
    }
}
