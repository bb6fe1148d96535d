/*
 * Value object for a link related to an article: address, text, relation kind, type and title.
 * equals compares all five fields and hashCode mixes the same five, so equal links hash alike.
 */
package app.article2;

import kotlin.jvm.internal.Intrinsics;

public final class RelatedLink {
    public final String href;
    public final String text;
    public final LinkRelation rel;
    public final String type;
    public final String title;

    public RelatedLink(String href, String text, LinkRelation linkRelation, String type, String title) {
        // rel is the only argument checked here.
        Intrinsics.checkNotNullParameter(linkRelation, "rel");
        this.href = href;
        this.text = text;
        this.rel = linkRelation;
        this.type = type;
        this.title = title;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("RelatedLink(href=");
        sb.append(this.href);
        sb.append(", text=");
        sb.append(this.text);
        sb.append(", rel=");
        sb.append(this.rel);
        sb.append(", type=");
        sb.append(this.type);
        sb.append(", title=");
        sb.append(this.title);
        sb.append(')');
        return sb.toString();
    }

    @Override
    public final int hashCode() {
        // Computes (((href*31+text)*31+rel)*31+type)*31+title from the parts' hashes; a null type
        // or title counts as 0, while href and text are hashed directly.
        int result = this.href.hashCode() * 31;
        result = (this.text.hashCode() + result) * 31;
        result = (this.rel.hashCode() + result) * 31;
        result = (result + (this.type == null ? 0 : this.type.hashCode())) * 31;
        return result + (this.title != null ? this.title.hashCode() : 0);
    }

    @Override
    public final boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof RelatedLink)) {
            return false;
        }
        RelatedLink relatedLink = (RelatedLink) object;
        if (!Intrinsics.areEqual(this.href, relatedLink.href)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.text, relatedLink.text)) {
            return false;
        }
        // Relations are enum constants, so an identity comparison is enough.
        if (this.rel != relatedLink.rel) {
            return false;
        }
        if (!Intrinsics.areEqual(this.type, relatedLink.type)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.title, relatedLink.title)) {
            return false;
        }
        return true;
    }
}
