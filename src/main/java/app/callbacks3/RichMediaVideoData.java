/*
 * An immutable value that holds an issue date, an issue slug and a page number as strings. The
 * constructor rejects null for each of them. equals and hashCode both use all three fields, so two
 * instances with the same strings are interchangeable as map keys.
 */
package app.callbacks3;

import kotlin.jvm.internal.Intrinsics;

public final class RichMediaVideoData {
    public final String issueDate;
    public final String issueSlug;
    public final String pageNumber;

    public RichMediaVideoData(String issueDate, String issueSlug, String pageNumber) {
        // Each argument throws on null, which is why hashCode below can call hashCode on every
        // field without a guard.
        Intrinsics.checkNotNullParameter(issueDate, "issueDate");
        Intrinsics.checkNotNullParameter(issueSlug, "issueSlug");
        Intrinsics.checkNotNullParameter(pageNumber, "pageNumber");
        this.issueDate = issueDate;
        this.issueSlug = issueSlug;
        this.pageNumber = pageNumber;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof RichMediaVideoData)) {
            return false;
        }
        RichMediaVideoData richMediaVideoData = (RichMediaVideoData) obj;
        // Fields are compared by content in declaration order, and the first difference returns
        // false.
        if (!Intrinsics.areEqual(this.issueDate, richMediaVideoData.issueDate)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.issueSlug, richMediaVideoData.issueSlug)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.pageNumber, richMediaVideoData.pageNumber)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Computes (issueDate*31 + issueSlug)*31 + pageNumber in wrapping int arithmetic; field
        // hashes of 1, 2 and 3 give (31+2)*31+3 = 1026.
        return this.pageNumber.hashCode() + ((this.issueSlug.hashCode() + (this.issueDate.hashCode() * 31)) * 31);
    }

    @Override
    public final String toString() {
        // Produces, for example, RichMediaVideoData(issueDate=a, issueSlug=b, pageNumber=c).
        StringBuilder sb = new StringBuilder();
        sb.append("RichMediaVideoData(issueDate=");
        sb.append(this.issueDate);
        sb.append(", issueSlug=");
        sb.append(this.issueSlug);
        sb.append(", pageNumber=");
        sb.append(this.pageNumber);
        sb.append(')');
        return sb.toString();
    }
}
