package mapping;

import androidx.fragment.app.FragmentTransaction;

import com.evsanor.pressreader.android.iap.IapProduct;

import app.navigation.Navigator;

/** Puts store products and screen transactions into the form analytics and the router take. */
public final class ErrorMapper {
    private ErrorMapper() {
    }

    /** A store product as the analytics purchase item: one unit at the product's price. */
    public static Navigator.PurchaseItem toAnalyticsProduct(IapProduct product) {
        Navigator.PurchaseType type = product.isSubscription ? Navigator.PurchaseType.Subscription : Navigator.PurchaseType.SingleCopy;
        String name = product.title != null ? product.title : product.name;
        return new Navigator.PurchaseItem(product.productId, name, type, product.priceAmount, product.currency, product.priceAmount, false);
    }

    /** A screen opened from the newspaper view slides in like any pushed screen. */
    public static void applyTo(FragmentTransaction transaction) {
        utils.ErrorMapper.styleTransaction(transaction);
    }
}
