/*
 * Holds one server answer about an issue as string-keyed properties, and derives identifiers,
 * title, date and payment options from them through fallback chains. The list of offered items is
 * built from the products and bundles when an instance is constructed, and isSingle depends on it.
 * Parcelling writes the properties, attributes, service name, flags and product fields, and the
 * parcel constructor reads them back in the same order. It looks the service up again by name
 * through the app container. Bundles, responseInfo and skuDetails are not written, so a restored
 * instance has no bundles and only its products as issues.
 */
package com.evsanor.pressreader.android.core;

import android.os.Parcel;
import android.os.Parcelable;

import app.core.locator.AppContainer;

import com.evsanor.pressreader.android.iap.IapProduct;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The server's answer to get-issues for one issue: the issue's attributes (cid, date, title, ids,
 * result), the products and bundles that sell it, and the service it came from.
 */
public class GetIssuesResponse implements Parcelable {

    public final HashMap<String, String> properties = new HashMap<>();
    /**
     * Read only by getTitle, under "issue-title", when properties has no title.
     */
    public final HashMap<String, String> attributes = new HashMap<>();
    public final HashMap<String, Object> responseInfo = new HashMap<>();
    public List<IapProduct> iapProducts = new ArrayList<>();
    public List<?> bundles = new ArrayList<>();
    /**
     * Products followed by bundles, filled once by a constructor; later changes to iapProducts or
     * bundles do not reach it.
     */
    public final List<Object> issues = new ArrayList<>();
    public Service service;
    public boolean includeSupplements;
    public boolean skipDownload;
    public boolean purchased;
    public boolean openAfterPurchase;
    public boolean onlyReturnPaidItems;
    public boolean isLatest;
    public String subscriptionStatus;
    public String requestOption;
    public final PaymentConfig paymentConfig = new PaymentConfig();
    /**
     * Kept non-null by setSkuDetails.
     */
    private Map<String, ?> skuDetails = new HashMap<>();

    /** An answer not yet had from the server, for the account in use (the payment screens read its service). */
    public GetIssuesResponse() {
        // When peekInstance returns null, the service stays null.
        service = AppContainer.peekInstance() != null ? AppContainer.peekInstance().getServiceManager().getCurrentService() : null;
    }

    public GetIssuesResponse(Map<String, String> properties, List<IapProduct> products, List<?> bundles, Service service,
                             boolean includeSupplements, boolean skipDownload, boolean purchased, Map<String, ?> responseInfo) {
        // A null argument keeps the empty default; the products and bundles lists are kept as
        // given rather than copied.
        if (properties != null) this.properties.putAll(properties);
        if (products != null) this.iapProducts = products;
        if (bundles != null) this.bundles = bundles;
        this.service = service;
        this.includeSupplements = includeSupplements;
        this.skipDownload = skipDownload;
        this.purchased = purchased;
        if (responseInfo != null) this.responseInfo.putAll(responseInfo);
        // For example, 2 products and 1 bundle give 3 issues, so isSingle returns false.
        issues.addAll(this.iapProducts);
        issues.addAll(this.bundles);
    }

    /** One issue (or none) is on offer, so it opens directly rather than from a list. */
    public boolean isSingle() {
        // Sizes 0 and 1 both count as single.
        return issues.size() <= 1;
    }

    public String getCid() {
        return properties.get("cid");
    }

    public String getIssueCid() {
        String cid = properties.get("issue-cid");
        // Falls back to "cid" when "issue-cid" is absent; the same holds for newspaper-id below.
        return cid != null ? cid : getCid();
    }

    public String getNewspaperId() {
        String id = properties.get("newspaper-id");
        return id != null ? id : getCid();
    }

    public String getIssueId() {
        return properties.get("issue-id");
    }

    public String getTitle() {
        String title = properties.get("title");
        return title != null ? title : attributes.get("issue-title");
    }

    public String getProductName() {
        String name = properties.get("product-name");
        // Chain: "product-name", then "title", then attributes "issue-title", else null.
        return name != null ? name : getTitle();
    }

    /** The issue date (sent as yyyy-MM-dd), or null when absent or unreadable. */
    public Date getIssueDate() {
        String date = properties.get("issue-date");
        if (date == null) return null;
        try {
            // A date the format cannot parse gives null instead of an exception.
            return app.api.IssueRequests.createDateFormat().parse(date);
        } catch (ParseException e) {
            return null;
        }
    }

    public List<String> getProductIds() {
        List<String> ids = new ArrayList<>();
        for (IapProduct product : iapProducts) {
            // Products without a sku are skipped, so the list can be shorter than iapProducts.
            if (product.sku != null) ids.add(product.sku);
        }
        return ids;
    }

    public Map<String, ?> getSkuDetails() {
        return skuDetails;
    }

    public void setSkuDetails(Map<String, ?> skuDetails) {
        this.skuDetails = skuDetails != null ? skuDetails : new HashMap<>();
    }

    /** How the payment screen offers plans, as the server sent it with the issue. */
    public final class PaymentConfig {
        /**
         * Reads the outer instance's properties on each call, so it reflects later changes to
         * them.
         */
        public boolean useFeaturedPlans() {
            String value = properties.get("use-featured-plans");
            // "1" or "true" in any case enables it; a missing key or any other value gives false.
            return "1".equals(value) || "true".equalsIgnoreCase(value);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /** The service is kept by name and found again on restore; products keep their server description. */
    @Override
    public void writeToParcel(Parcel out, int flags) {
        // The write order here must match the read order in the parcel constructor exactly.
        out.writeMap(properties);
        out.writeMap(attributes);
        out.writeString(service != null ? service.getName() : null);
        // Indexes 0 to 5 must line up with flags[0] to flags[5] on restore.
        out.writeBooleanArray(new boolean[]{includeSupplements, skipDownload, purchased, openAfterPurchase, onlyReturnPaidItems, isLatest});
        out.writeString(subscriptionStatus);
        out.writeString(requestOption);
        out.writeInt(iapProducts.size());
        for (IapProduct p : iapProducts) {
            out.writeString(p.name);
            out.writeString(p.sku);
            // Order is isSubscription, isNonConsumable, isRenewable, matching f[0] to f[2] in the
            // read loop.
            out.writeBooleanArray(new boolean[]{p.isSubscription, p.isNonConsumable, p.isRenewable});
            out.writeString(p.backIssues);
            out.writeString(p.bundleId);
        }
    }

    @SuppressWarnings("unchecked")
    protected GetIssuesResponse(Parcel in) {
        in.readMap(properties, String.class.getClassLoader());
        in.readMap(attributes, String.class.getClassLoader());
        String serviceName = in.readString();
        // Without a written name or an app container, the restored service is null.
        service = serviceName != null && AppContainer.peekInstance() != null ? AppContainer.peekInstance().getServiceManager().getService(serviceName) : null;
        // The length must equal the six values written, or the read does not match.
        boolean[] flags = new boolean[6];
        in.readBooleanArray(flags);
        includeSupplements = flags[0];
        skipDownload = flags[1];
        purchased = flags[2];
        openAfterPurchase = flags[3];
        onlyReturnPaidItems = flags[4];
        isLatest = flags[5];
        subscriptionStatus = in.readString();
        requestOption = in.readString();
        // Reads the product count written before the loop; a count of 0 leaves iapProducts empty.
        for (int i = in.readInt(); i > 0; i--) {
            String name = in.readString();
            String sku = in.readString();
            boolean[] f = new boolean[3];
            in.readBooleanArray(f);
            // Java evaluates arguments left to right, so backIssues is read before bundleId, as
            // they were written.
            iapProducts.add(new IapProduct(name, sku, f[0], f[1], f[2], in.readString(), in.readString()));
        }
        // Only products are restored, so with 2 products and 1 bundle written, issues holds 2
        // after restore.
        issues.addAll(iapProducts);
    }

    public static final Creator<GetIssuesResponse> CREATOR = new Creator<GetIssuesResponse>() {
        @Override
        public GetIssuesResponse createFromParcel(Parcel in) {
            return new GetIssuesResponse(in);
        }

        @Override
        public GetIssuesResponse[] newArray(int size) {
            return new GetIssuesResponse[size];
        }
    };
}
