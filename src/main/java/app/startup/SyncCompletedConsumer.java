package app.startup;

/** The start-up sync finished: it is logged. */
public final class SyncCompletedConsumer implements jo.a_2 {
    public static final SyncCompletedConsumer INSTANCE = new SyncCompletedConsumer();

    @Override
    public void run() {
        mu.a_2.a.a("Start-up sync completed");
    }
}
