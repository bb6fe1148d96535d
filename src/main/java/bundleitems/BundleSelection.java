package bundleitems;

/** Which bundle of the list is chosen, by its key. */
public final class BundleSelection {
    public String selectedKey;
}
