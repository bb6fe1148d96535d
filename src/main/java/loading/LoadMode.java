package loading;

/** How content is loaded: DEFAULT takes the cache when it is fresh, else the network. */
public enum LoadMode {
    DEFAULT
}
