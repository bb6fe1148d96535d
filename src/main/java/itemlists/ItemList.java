package itemlists;

import java.util.ArrayList;

/** The items a list shows, in order. */
public class ItemList<T> extends ArrayList<T> {
}
