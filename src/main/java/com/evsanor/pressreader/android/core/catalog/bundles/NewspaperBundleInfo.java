/*
 * Holds one newspaper's entry inside a bundle, with value equality and a field-by-field copy.
 */
package com.evsanor.pressreader.android.core.catalog.bundles;

import java.util.Date;
import java.util.Objects;

import app.core.Period;

/** One newspaper of a bundle: its cid, the issue it opens, and its price inside the bundle. */
public class NewspaperBundleInfo {
    public String id;
    public String cid;
    public String newspaperId;
    public String title;
    public Date issueDate;
    public Period issueSchedule;
    public float price;

    public NewspaperBundleInfo copy() {
        // The copy takes references, so it shares the same Date and Period objects as the
        // original.
        NewspaperBundleInfo info = new NewspaperBundleInfo();
        info.id = id;
        info.cid = cid;
        info.newspaperId = newspaperId;
        info.title = title;
        info.issueDate = issueDate;
        info.issueSchedule = issueSchedule;
        info.price = price;
        return info;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof NewspaperBundleInfo)) return false;
        NewspaperBundleInfo info = (NewspaperBundleInfo) other;
        // title and issueSchedule are left out, so entries that differ only there count as equal;
        // hashCode uses the same five fields.
        return Objects.equals(id, info.id) && Objects.equals(cid, info.cid) && Objects.equals(newspaperId, info.newspaperId)
                && Objects.equals(issueDate, info.issueDate) && price == info.price;
    }

    @Override
    public int hashCode() {
        return Objects.hash(id, cid, newspaperId, issueDate, price);
    }
}
