package app.core;

import app.events.FeedRefreshedEvent;

public final class ReachabilityKeyGetter extends kotlin.jvm.internal.PropertyReference1 {

    public static final ReachabilityKeyGetter INSTANCE = new ReachabilityKeyGetter();

    /**
     * Maps a FeedRefreshedEvent to its refreshed flag; any other object fails the cast.
     */
    @Override
    public final Object get(Object obj) {
        return ((FeedRefreshedEvent) obj).refreshed;
    }
}
