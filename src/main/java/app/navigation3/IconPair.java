package app.navigation3;

/**
 * A tab icon and the icon shown while the tab is selected.
 */
public final class IconPair {
    public final int normal;
    public final int selectedIcon;

    public IconPair(int normal, int selectedIcon) {
        this.normal = normal;
        this.selectedIcon = selectedIcon;
    }
}
