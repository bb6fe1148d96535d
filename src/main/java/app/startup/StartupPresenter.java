package app.startup;

/** The start-up screen's logic; the work it starts lives in its host's disposables. */
public final class StartupPresenter {
    public final Host host;

    public StartupPresenter(Host host) {
        this.host = host;
    }

    /** What the presenter runs in: the subscriptions end with it. */
    public static final class Host {
        public final io.a_2 disposables = new io.a_2();
    }
}
