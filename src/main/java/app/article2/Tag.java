/*
 * A named, weighted tag with a numeric id, compared and hashed by all three fields.
 */
package app.article2;

import kotlin.jvm.internal.Intrinsics;

public final class Tag {
    public final int id;
    public final String name;
    public final double weight;

    @Override
    public final int hashCode() {
        // Computes (id*31 + name)*31 + weight from each field's hash.
        return Double.hashCode(this.weight) + (this.name.hashCode() + Integer.hashCode(this.id) * 31) * 31;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("Tag(id=");
        sb.append(this.id);
        sb.append(", name=");
        sb.append(this.name);
        sb.append(", weight=");
        sb.append(this.weight);
        sb.append(')');
        return sb.toString();
    }

    public Tag(int id, String name, double weight) {
        Intrinsics.checkNotNullParameter(name, "name");
        this.id = id;
        this.name = name;
        this.weight = weight;
    }

    @Override
    public final boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof Tag)) {
            return false;
        }
        Tag tag = (Tag) object;
        if (this.id != tag.id) {
            return false;
        }
        if (!Intrinsics.areEqual(this.name, tag.name)) {
            return false;
        }
        // Boxing compares with Double.equals, so NaN equals NaN while 0.0 and -0.0 differ.
        if (!Intrinsics.areEqual((Object) this.weight, (Object) tag.weight)) {
            return false;
        }
        return true;
    }
}
