package hubitems;

/** One row of a hub or search results list, wrapping what the row shows. */
public class HubItem2 {

    public final Object value;

    public HubItem2(Object value) {
        this.value = value;
    }
}
