package callbacks;

/** Runs when an unfollow request has gone through: it is logged. */
public final class UnfollowCompleteAction implements io.reactivex.functions.Action {
    public static final UnfollowCompleteAction INSTANCE = new UnfollowCompleteAction();

    @Override
    public void run() {
        mu.a_2.a.o("Follow");
        mu.a_2.a.j("Unfollow request completed");
    }
}
