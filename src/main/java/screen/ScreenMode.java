package screen;

/** What the publications screen shows: the publications, or a search over them. */
public enum ScreenMode {
    Publications, PublicationsSearch
}
