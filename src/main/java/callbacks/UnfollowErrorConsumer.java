/*
 * Error path of an unfollow request: one shared, stateless instance hands each Throwable on with a
 * fixed message after a "Follow" call.
 */
package callbacks;

/** Logs a failed unfollow request. */
public final class UnfollowErrorConsumer implements io.reactivex.functions.Consumer<Throwable> {
    public static final UnfollowErrorConsumer INSTANCE = new UnfollowErrorConsumer();

    @Override
    public void accept(Throwable error) {
        mu.a_2.a.o("Follow");
        mu.a_2.a.e(error, "Unfollow request failed");
    }
}
