package listing;

import java.util.List;

/** Builds the rows of a list from its items, under a title. */
public interface ItemListBuilder {
    Object build(List<?> items, String title, Object header);
}
