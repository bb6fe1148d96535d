package app.startup;

/** The start-up sync finished: it is logged. */
public final class SyncCompletedConsumer implements io.reactivex.functions.Action {
    public static final SyncCompletedConsumer INSTANCE = new SyncCompletedConsumer();

    @Override
    public void run() {
        mu.a_2.a.a("Start-up sync completed");
    }
}
