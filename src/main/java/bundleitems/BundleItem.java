package bundleitems;

/** A row of the bundles list and the value it shows; bundle rows hold their Bundle. */
public class BundleItem {
    public final Object value;

    public BundleItem(Object value) {
        this.value = value;
    }
}
