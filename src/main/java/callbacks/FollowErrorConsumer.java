/*
 * Error path of a follow request: one shared, stateless instance hands each Throwable on with a
 * fixed message.
 */
package callbacks;

/** Logs a failed follow request. */
public final class FollowErrorConsumer implements io.reactivex.functions.Consumer<Throwable> {
    public static final FollowErrorConsumer INSTANCE = new FollowErrorConsumer();

    @Override
    public void accept(Throwable error) {
        mu.a_2.a.o("Follow");
        mu.a_2.a.e(error, "Follow request failed");
    }
}
