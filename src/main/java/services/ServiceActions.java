package services;

/** The last step of a service refresh chain: DONE only marks its end. */
public final class ServiceActions implements io.reactivex.functions.Action {
    public static final ServiceActions DONE = new ServiceActions();

    @Override
    public void run() {
    }
}
