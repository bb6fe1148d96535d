package kc;

/** Runs a refresh on its own worker thread; refreshing stays true until the work ends. */
public final class Refresher {
    public volatile boolean refreshing;
    public final Thread worker;

    public Refresher(Runnable work) {
        worker = new Thread(() -> {
            try {
                work.run();
            } finally {
                refreshing = false;
            }
        });
    }
}
