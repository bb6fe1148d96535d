package layouts;

/** How a list of items is laid out: GridItemLayout in a grid, ListItemLayout one item per row. */
public abstract class ItemLayout {
}
