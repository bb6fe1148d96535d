package layouts;

/** Items laid out in a grid. */
public final class GridItemLayout extends ItemLayout {
}
