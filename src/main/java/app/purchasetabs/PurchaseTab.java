package app.purchasetabs;

/**
 * The tabs of the purchase screen.
 */
public enum PurchaseTab {
    Publications
}
