package app.products;

import com.evsanor.pressreader.android.iap.IapProduct;

/** Offers products to buy; a tapped product goes to the listener (PayloadClickListener kind 6). */
public final class ProductSelector {
    public interface Listener {
        void onProductSelected(IapProduct product);
    }

    public Listener listener;
}
