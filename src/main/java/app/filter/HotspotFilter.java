package app.filter;

/** Holds the Bloom filter of known hotspot addresses; filter stays null until one is loaded. */
public final class HotspotFilter {
    public final int size;
    public Object filter;

    public HotspotFilter(int size) {
        this.size = size;
    }
}
