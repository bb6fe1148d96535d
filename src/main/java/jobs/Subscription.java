package jobs;

/** A running request whose result is no longer wanted once cancelled. */
public interface Subscription {

    void cancel();
}
