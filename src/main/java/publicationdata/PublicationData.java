/*
 * A mutable holder for a publication hub's state: a single-title flag, a thumbnail URL, a filter,
 * newspaper and issue lists, and a map of latest issues keyed by string. Instances are compared
 * and hashed across all six fields. The shared empty instance and the no-argument constructor both
 * pass mask 63, so every constructor argument takes its default.
 */
package publicationdata;

import android.support.v4.media.b_2;
import android.support.v4.media.session.d_2;

import kotlin.collections.EmptyList;

import com.evsanor.pressreader.android.core.catalog.NewspaperFilter;
import com.evsanor.pressreader.android.publications.model.HubItem;

import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import app.model.newspaper.PublicationFilterKt;

public final class PublicationData {
    public static final Companion Companion = new Companion();

    /**
     * This is one shared instance, so writes to its fields are visible to every holder of the
     * reference.
     */
    public static final PublicationData empty = new PublicationData(null, null, null, null, 63);

    public boolean isSingleTitle;

    public String thumbnailUrl;

    public NewspaperFilter filter;

    public List<HubItem.Newspaper> newspapers;

    public List<HubItem.Newspaper> issues;

    public HashMap<String, List<HubItem.Newspaper>> latestIssues;

    /** Bits set in mask make the matching arguments fall back to their defaults. */
    public PublicationData(String thumbnailUrl, NewspaperFilter filter, List newspapers, List issues, int mask) {
        // latestIssues has no parameter. It stays null unless bit 0x20 is set, in which case it
        // becomes a new empty map.
        HashMap<String, List<HubItem.Newspaper>> latestIssues = null;
        // For example, mask 6 (bits 2 and 4) nulls thumbnailUrl and replaces the filter with
        // createAllFilter's result while keeping the passed lists. Bit 1 has no effect here.
        if ((mask & 2) != 0) {
            thumbnailUrl = null;
        }
        if ((mask & 4) != 0) {
            filter = PublicationFilterKt.createAllFilter();
        }
        if ((mask & 8) != 0) {
            newspapers = EmptyList.INSTANCE;
        }
        if ((mask & 0x10) != 0) {
            issues = EmptyList.INSTANCE;
        }
        if ((mask & 0x20) != 0) {
            latestIssues = new HashMap<>();
        }
        // isSingleTitle starts false whatever the mask.
        isSingleTitle = false;
        this.thumbnailUrl = thumbnailUrl;
        this.filter = filter;
        this.newspapers = newspapers;
        this.issues = issues;
        this.latestIssues = latestIssues;
    }

    public PublicationData() {
        this(null, null, null, null, 63);
    }

    /** Copies all properties of data into this instance. */
    public final void copyFrom(PublicationData data) {
        // The lists and the map are assigned by reference, so later changes to data's collections
        // also show through this instance.
        isSingleTitle = data.isSingleTitle;
        thumbnailUrl = data.thumbnailUrl;
        filter = data.filter;
        newspapers = data.newspapers;
        issues = data.issues;
        latestIssues = data.latestIssues;
    }

    @Override
    public final String toString() {
        return b_2.a("PublicationData(isSingleTitle=").append(isSingleTitle).append(", thumbnailUrl=").append(thumbnailUrl)
                .append(", filter=").append(filter).append(", newspapers=").append(newspapers).append(", issues=")
                .append(issues).append(", latestIssues=").append(latestIssues).append(')').toString();
    }

    @Override
    public final int hashCode() {
        int result = (isSingleTitle ? 1 : 0) * 31;
        String thumbnailUrl = this.thumbnailUrl;
        result = (result + (thumbnailUrl == null ? 0 : thumbnailUrl.hashCode())) * 31;
        // filter and latestIssues must be non-null here, because hashCode is called on them
        // directly. Only thumbnailUrl is null-checked.
        result = (filter.hashCode() + result) * 31;
        result = d_2.b(newspapers, result, 31);
        result = d_2.b(issues, result, 31);
        return latestIssues.hashCode() + result;
    }

    @Override
    public final boolean equals(Object other) {
        // Equality checks the same six fields that hashCode folds in, so equal instances produce
        // equal hashes.
        if (this == other) {
            return true;
        }
        if (!(other instanceof PublicationData)) {
            return false;
        }
        PublicationData data = (PublicationData) other;
        if (isSingleTitle != data.isSingleTitle) {
            return false;
        }
        if (!Objects.equals(thumbnailUrl, data.thumbnailUrl)) {
            return false;
        }
        if (!Objects.equals(filter, data.filter)) {
            return false;
        }
        if (!Objects.equals(newspapers, data.newspapers)) {
            return false;
        }
        if (!Objects.equals(issues, data.issues)) {
            return false;
        }
        if (!Objects.equals(latestIssues, data.latestIssues)) {
            return false;
        }
        return true;
    }

    public static final class Companion {}
}
