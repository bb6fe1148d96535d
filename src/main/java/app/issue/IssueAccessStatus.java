/*
 * A value record of an issue's access check: whether access is granted or payment is needed, the
 * purchasable products, the subscription balance and the formatted price. It also gives
 * field-by-field equality and hashing.
 */
package app.issue;

import com.evsanor.pressreader.android.iap.IapProduct;

import collections.CollectionUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import tp.Intrinsics;

public final class IssueAccessStatus {
    public final boolean isAccessGranted;
    public final boolean needPayment;
    public final List<IapProduct> iapProducts;
    public final int subscriptionBalance;
    /**
     * This is the only non-final field, and it feeds both hashCode and equals, so changing it on
     * an instance held in a hash-based collection leaves that instance filed under its old hash.
     */
    public boolean hasBalance;

    public final String priceFormatted;

    public IssueAccessStatus(boolean isAccessGranted, boolean needPayment, List<IapProduct> iapProducts, int subscriptionBalance, boolean hasBalance, String priceFormatted) {
        this.isAccessGranted = isAccessGranted;
        this.needPayment = needPayment;
        this.iapProducts = iapProducts;
        this.subscriptionBalance = subscriptionBalance;
        this.hasBalance = hasBalance;
        this.priceFormatted = priceFormatted;
    }

    /**
     * Maps each product to its productId in iteration order. An empty product list gives an empty
     * list, and a null iapProducts field throws NullPointerException at iterator().
     */
    public final List<String> getIapProductIds() {
        Iterable<IapProduct> products = this.iapProducts;
        Collection<String> productIds = new ArrayList<String>(CollectionUtils.sizeHint(products));
        Iterator iterator = products.iterator();
        while (iterator.hasNext()) {
            IapProduct product = (IapProduct) iterator.next();
            productIds.add(product.productId);
        }
        return (List) productIds;
    }

    public int hashCode() {
        boolean accessGranted = this.isAccessGranted;
        boolean needPayment = this.needPayment;
        int iapProductsHash = this.iapProducts.hashCode();
        int subscriptionBalance = this.subscriptionBalance;
        boolean hasBalance = this.hasBalance;
        // A standard 31-multiplier chain over the same fields that equals compares, with each
        // boolean counted as 1 or 0. For example, granted=true and needPayment=false give 1*31+0 =
        // 31 before the product list hash is added. priceFormatted must be non-null here.
        return (((((((accessGranted ? 1 : 0) * 31 + (needPayment ? 1 : 0)) * 31 + iapProductsHash) * 31 + subscriptionBalance) * 31 + (hasBalance ? 1 : 0)) * 31) + this.priceFormatted.hashCode());
    }

    public String toString() {
        return "IssueAccessStatus(isAccessGranted=" + this.isAccessGranted + ", needPayment=" + this.needPayment + ", iapProducts=" + this.iapProducts + ", subscriptionBalance=" + this.subscriptionBalance + ", hasBalance=" + this.hasBalance + ", priceFormatted=" + this.priceFormatted + ')';
    }

    public final boolean equals(Object obj) {
        if (this == obj) return true;
        // An instanceof check is enough because the class is final, so no subclass can break
        // symmetry.
        if (!(obj instanceof IssueAccessStatus)) return false;
        IssueAccessStatus issueAccessStatus = (IssueAccessStatus) obj;
        if (this.isAccessGranted != issueAccessStatus.isAccessGranted) return false;
        if (this.needPayment != issueAccessStatus.needPayment) return false;
        if (!Intrinsics.a(this.iapProducts, issueAccessStatus.iapProducts)) return false;
        if (this.subscriptionBalance != issueAccessStatus.subscriptionBalance) return false;
        if (this.hasBalance != issueAccessStatus.hasBalance) return false;
        return Intrinsics.a(this.priceFormatted, issueAccessStatus.priceFormatted);
    }
}
