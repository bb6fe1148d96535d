package analytics.breadcrumbs.api;

/** A source of breadcrumbs that delivers them to the receiver registered with it. */
public interface BreadcrumbReceiverRegistry {
    void setReceiver(BreadcrumbReceiver receiver);
}
