package app.billing;

/** A purchase started from the app; its listener learns whether the item was bought. */
public final class PurchaseFlow {
    public interface ResultListener {
        void onResult(boolean purchased);
    }
}
