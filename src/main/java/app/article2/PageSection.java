/*
 * A run of pages plus a selected flag; it starts and ends at the same page until endPage is moved.
 * equals and hashCode both use the start page, the end page and the flag, so the hash changes when
 * endPage or selected changes, which matters while a section sits in a hash set or map.
 */
package app.article2;

import kotlin.jvm.internal.Intrinsics;

public final class PageSection {
    public final Page startPage;
    public Page endPage;
    public boolean selected;

    public PageSection(Page startPage) {
        this.startPage = startPage;
        this.endPage = startPage;
        this.selected = false;

    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("Section(startPage=");
        sb.append(this.startPage);
        sb.append(", endPage=");
        sb.append(this.endPage);
        sb.append(", isSelected=");
        sb.append(this.selected);
        sb.append(')');
        return sb.toString();
    }

    @Override
    public final boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof PageSection)) {
            return false;
        }
        PageSection pageSection = (PageSection) object;

        if (!Intrinsics.areEqual(this.startPage, pageSection.startPage)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.endPage, pageSection.endPage)) {
            return false;
        }
        return this.selected == pageSection.selected;
    }

    @Override
    public final int hashCode() {
        // Combines the parts as (start*31 + end)*31 plus 1 when selected or 0 when not.
        int hashCode = (this.endPage.hashCode() + (this.startPage.hashCode() * 31)) * 31;
        boolean selected = this.selected;
        int tempSelected = selected ? 1 : 0;
        if (selected) {
            tempSelected = 1;
        }
        return hashCode + tempSelected;
    }
}
