package app.billing;

/** A store purchase waiting to be sent with an order: its product, token and the buying user. */
public class PurchaseData {
    public final String sku;
    public final String token;
    public String userId;

    public PurchaseData(String sku, String token) {
        this.sku = sku;
        this.token = token;
    }
}
