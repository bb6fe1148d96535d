/*
 * Value object for one bundle a user owns: id, product, status, optional renew date and the
 * publications in it. equals, hashCode and toString all cover these five fields. Every field
 * except the list reference is mutable, and so are the list's contents. Changing any of them after
 * the object is used as a hash key therefore changes its hash.
 */
package app.purchase;

import android.support.v4.media.session.d_2;

import com.evsanor.pressreader.android.core.purchase.BundleProduct;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import app.model.newspaper.Publication;
import app.bundles.SubscriptionStatus;
import tp.Intrinsics;

public final class UserBundleProduct {
    public int userProductId;

    /**
     * May be null; equals and hashCode both allow for it.
     */
    public BundleProduct bundleProduct;

    /**
     * Checked non-null only in the constructor. hashCode calls status.hashCode(), so the field
     * must stay non-null.
     */
    public SubscriptionStatus status;

    /**
     * Neither renewDate nor bundleItems is a constructor parameter. New objects start with no
     * renew date and an empty list, so two built from the same arguments are equal.
     */
    public Date renewDate = null;

    public final List<Publication> bundleItems = new ArrayList();

    public UserBundleProduct(int userProductId, BundleProduct bundleProduct, SubscriptionStatus status) {
        Intrinsics.checkNotNullParameter(status, "status");
        this.userProductId = userProductId;
        this.bundleProduct = bundleProduct;
        this.status = status;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof UserBundleProduct)) {
            return false;
        }
        UserBundleProduct userBundleProduct = (UserBundleProduct) other;
        if (this.userProductId != userBundleProduct.userProductId) {
            return false;
        }
        BundleProduct bundleProduct = this.bundleProduct;
        BundleProduct bundleProduct2 = userBundleProduct.bundleProduct;
        if (!Intrinsics.areEqual(bundleProduct, bundleProduct2)) {
            return false;
        }
        // status is compared by reference, not with equals.
        if (this.status != userBundleProduct.status) {
            return false;
        }
        Date date = this.renewDate;
        Date date2 = userBundleProduct.renewDate;
        return Intrinsics.areEqual(date, date2) && Intrinsics.areEqual(this.bundleItems, userBundleProduct.bundleItems);
    }

    @Override
    public final int hashCode() {
        // Reduces to items + 31*(renew + 31*(status + 31*(product + 31*id))), where a null product
        // or date counts as 0 and int overflow wraps. For example, id 1, null product, status hash
        // h, null date and an empty list (hash 1) give 1 + 961h + 923521.
        return this.bundleItems.hashCode() + ((this.renewDate == null ? 0 : this.renewDate.hashCode()) + ((this.status.hashCode() + ((this.bundleProduct == null ? 0 : this.bundleProduct.hashCode()) + (Integer.hashCode(this.userProductId) * 31)) * 31)) * 31) * 31;
    }

    @Override
    public final String toString() {
        // Fields appear in the same order equals compares them, and the helper call at the end
        // appends the list and the closing parenthesis.
        StringBuilder sb2 = new StringBuilder("UserBundleProduct(userProductId=");
        sb2.append(this.userProductId);
        sb2.append(", bundleProduct=");
        sb2.append(this.bundleProduct);
        sb2.append(", status=");
        sb2.append(this.status);
        sb2.append(", renewDate=");
        sb2.append(this.renewDate);
        sb2.append(", bundleItems=");
        return d_2.i(sb2, this.bundleItems, ')');
    }
}
