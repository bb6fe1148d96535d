package hubitems;

/** One row of a hub or search results list, wrapping what the row shows. */
public class HubListItem {

    public final Object value;

    public HubListItem(Object value) {
        this.value = value;
    }
}
