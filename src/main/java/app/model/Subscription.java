package app.model;

/**
 * A publication the user receives automatically from one service, as stored in the
 * subscriptions table.
 */
public final class Subscription {
    public final long id;
    public final String serviceName;
    public final String cid;
    public final String title;
    public final String country;
    public final String language;

    public Subscription(long id, String serviceName, String cid, String title, String country, String language) {
        this.id = id;
        this.serviceName = serviceName;
        this.cid = cid;
        this.title = title;
        this.country = country;
        this.language = language;
    }
}
