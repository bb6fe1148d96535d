package feed;

/** A feed entry linking to another item, known by its target's id. */
public abstract class LinkItem implements FeedItem {
    public static final class Target {
        public final String id;

        public Target(String id) {
            this.id = id;
        }
    }

    public final Target target;

    protected LinkItem(Target target) {
        this.target = target;
    }
}
