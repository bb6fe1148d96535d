package hubitems;

/** A publication shown as a grid cell. Grid layouts give it one column. */
public class CellItem extends HubListItem {

    public CellItem(Object value) {
        super(value);
    }
}
