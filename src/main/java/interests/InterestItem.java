/*
 * Holds one interest topic in four final fields. Equality and hash cover all four, so items built
 * from the same data match as set members and map keys.
 */
package interests;

import java.util.Objects;

/** A topic of interest: its id, name, description and cover image. */
public final class InterestItem {
    public final String id;
    public final String name;
    public final String description;
    public final String image;

    public InterestItem(String id, String name, String description, String image) {
        this.id = id;
        this.name = name;
        this.description = description;
        this.image = image;
    }

    @Override
    public boolean equals(Object o) {
        // instanceof also rejects null, and because the class is final no subclass can break
        // symmetry.
        if (!(o instanceof InterestItem)) return false;
        InterestItem other = (InterestItem) o;
        // Objects.equals lets any field be null, and two null ids count as equal.
        return Objects.equals(id, other.id) && Objects.equals(name, other.name)
                && Objects.equals(description, other.description) && Objects.equals(image, other.image);
    }

    @Override
    public int hashCode() {
        return Objects.hash(id, name, description, image);
    }
}
