package jobs;

/** Background work that can be stopped; the reason code says why (-1: no particular reason). */
public interface CancellableJob {

    void cancel(int reason);
}
