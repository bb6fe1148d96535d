package hubitems;

/** A publication shown as a large tile. Grid layouts give it one column. */
public class TileItem extends HubListItem {

    public TileItem(Object value) {
        super(value);
    }
}
