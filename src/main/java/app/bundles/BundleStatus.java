/*
 * Holds one bundle subscription's status as an immutable value made of ids, dates, balances and a
 * list of superior bundle ids. equals, hashCode and toString cover the same eleven fields. Two
 * statuses built from equal arguments therefore compare equal and hash alike.
 */
package app.bundles;

import java.util.List;
import java.util.Objects;

public final class BundleStatus {
    public final String productName;
    public final boolean isFreeTrialBundle;
    public final long endDate;
    public final String bundleId;
    public final String productId;
    public final String userBundleId;
    public final long issueStartDate;
    public final long issueEndDate;
    /**
     * Balances are kept as strings, so equality compares their text rather than their numeric
     * value: "5" and "5.0" are different.
     */
    public final String initialBalance;
    public final String currentBalance;
    /**
     * The list is stored as passed, so equals and hashCode read its current contents, and changes
     * to the caller's list change this status's equality and hash.
     */
    public final List<String> superiorBundles;

    public BundleStatus(boolean isFreeTrialBundle, long endDate, String bundleId, String productId, String userBundleId, long issueStartDate, long issueEndDate, String initialBalance, String currentBalance, List<String> superiorBundles) {
        // productName is not a constructor argument, so it is always null here, yet it still takes
        // part in equals, hashCode and toString.
        this.productName = null;
        this.isFreeTrialBundle = isFreeTrialBundle;
        this.endDate = endDate;
        this.bundleId = bundleId;
        this.productId = productId;
        this.userBundleId = userBundleId;
        this.issueStartDate = issueStartDate;
        this.issueEndDate = issueEndDate;
        this.initialBalance = initialBalance;
        this.currentBalance = currentBalance;
        this.superiorBundles = superiorBundles;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // instanceof also rejects null, so equals(null) returns false.
        if (!(obj instanceof BundleStatus)) {
            return false;
        }
        BundleStatus bundleStatus = (BundleStatus) obj;
        // Reference fields go through Objects.equals, so two nulls count as equal; primitives use
        // ==.
        if (!Objects.equals(this.productName, bundleStatus.productName) || this.isFreeTrialBundle != bundleStatus.isFreeTrialBundle || this.endDate != bundleStatus.endDate || !Objects.equals(this.bundleId, bundleStatus.bundleId) || !Objects.equals(this.productId, bundleStatus.productId) || !Objects.equals(this.userBundleId, bundleStatus.userBundleId) || this.issueStartDate != bundleStatus.issueStartDate || this.issueEndDate != bundleStatus.issueEndDate || !Objects.equals(this.initialBalance, bundleStatus.initialBalance) || !Objects.equals(this.currentBalance, bundleStatus.currentBalance) || !Objects.equals(this.superiorBundles, bundleStatus.superiorBundles)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        String str = this.productName;
        // Each step adds the next field's hash and multiplies by 31, e.g. null productName gives
        // 0, a free trial then gives (0 + 1) * 31 = 31, and an endDate of 0 gives (0 + 31) * 31 =
        // 961.
        int hashCode = (str == null ? 0 : str.hashCode()) * 31;
        int freeTrial = this.isFreeTrialBundle ? 1 : 0;
        int hashCode1 = (hashCode + freeTrial) * 31;
        int hashCode2 = (Long.hashCode(this.endDate) + hashCode1) * 31;
        int hashCode3 = android.support.v4.media.c_2.a(this.bundleId, hashCode2, 31);
        String str2 = this.productId;
        int hashCode4 = (hashCode3 + (str2 == null ? 0 : str2.hashCode())) * 31;
        String str3 = this.userBundleId;
        int hashCode5 = (hashCode4 + (str3 == null ? 0 : str3.hashCode())) * 31;
        int hashCode6 = (Long.hashCode(this.issueStartDate) + hashCode5) * 31;
        int hashCode7 = (Long.hashCode(this.issueEndDate) + hashCode6) * 31;
        String str4 = this.initialBalance;
        int hashCode8 = (hashCode7 + (str4 == null ? 0 : str4.hashCode())) * 31;
        String str5 = this.currentBalance;
        int hashCode9 = (hashCode8 + (str5 == null ? 0 : str5.hashCode())) * 31;
        // superiorBundles is hashed without a null check, so hashCode needs a non-null list even
        // though equals accepts null there.
        return this.superiorBundles.hashCode() + hashCode9;
    }

    @Override
    public final String toString() {
        // Writes the fields in declaration order as name=value pairs inside "BundleStatus(" and a
        // closing parenthesis.
        StringBuilder start = android.support.v4.media.b_2.a("BundleStatus(productName=");
        start.append((Object) this.productName);
        start.append(", isFreeTrialBundle=");
        start.append(this.isFreeTrialBundle);
        start.append(", endDate=");
        start.append(this.endDate);
        start.append(", bundleId=");
        start.append(this.bundleId);
        start.append(", productId=");
        start.append((Object) this.productId);
        start.append(", userBundleId=");
        start.append((Object) this.userBundleId);
        start.append(", issueStarDate=");
        start.append(this.issueStartDate);
        start.append(", issueEndDate=");
        start.append(this.issueEndDate);
        start.append(", initialBalance=");
        start.append((Object) this.initialBalance);
        start.append(", currentBalance=");
        start.append((Object) this.currentBalance);
        start.append(", superiorBundles=");
        return android.support.v4.media.session.d_2.i(start, this.superiorBundles, ')');
    }
}
