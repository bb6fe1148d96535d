package com.evsanor.pressreader.android.core;

import com.evsanor.pressreader.android.iap.IapProduct;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The server's answer to get-issues for one issue: the issue's attributes (cid, date, title, ids,
 * result), the products and bundles that sell it, and the service it came from.
 */
public class GetIssuesResponse {

    public final HashMap<String, String> properties = new HashMap<>();
    public final HashMap<String, String> attributes = new HashMap<>();
    public final HashMap<String, Object> responseInfo = new HashMap<>();
    public List<IapProduct> iapProducts = new ArrayList<>();
    public List<?> bundles = new ArrayList<>();
    public final List<Object> issues = new ArrayList<>();
    public Service service;
    public boolean includeSupplements;
    public boolean skipDownload;
    public boolean purchased;
    public boolean openAfterPurchase;
    public boolean onlyReturnPaidItems;
    public boolean isLatest;
    public String subscriptionStatus;
    private Map<String, ?> skuDetails = new HashMap<>();

    public GetIssuesResponse() {
    }

    public GetIssuesResponse(Map<String, String> properties, List<IapProduct> products, List<?> bundles, Service service,
                             boolean includeSupplements, boolean skipDownload, boolean purchased, Map<String, ?> responseInfo) {
        if (properties != null) this.properties.putAll(properties);
        if (products != null) this.iapProducts = products;
        if (bundles != null) this.bundles = bundles;
        this.service = service;
        this.includeSupplements = includeSupplements;
        this.skipDownload = skipDownload;
        this.purchased = purchased;
        if (responseInfo != null) this.responseInfo.putAll(responseInfo);
        issues.addAll(this.iapProducts);
        issues.addAll(this.bundles);
    }

    public String getCid() {
        return properties.get("cid");
    }

    public String getIssueCid() {
        String cid = properties.get("issue-cid");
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
        return name != null ? name : getTitle();
    }

    /** The issue date (sent as yyyyMMdd), or null when absent or unreadable. */
    public Date getIssueDate() {
        String date = properties.get("issue-date");
        if (date == null) return null;
        try {
            return new SimpleDateFormat("yyyyMMdd", Locale.US).parse(date);
        } catch (ParseException e) {
            return null;
        }
    }

    public List<String> getProductIds() {
        List<String> ids = new ArrayList<>();
        for (IapProduct product : iapProducts) {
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
}
