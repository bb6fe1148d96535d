package layouts;

/** Items laid out one per row. */
public final class ListItemLayout extends ItemLayout {
}
