package analytics.breadcrumbs.api;

/** Takes breadcrumbs (short serialized records of what the user did) for the crash reports. */
public interface BreadcrumbReceiver {
    void record(String breadcrumb);
}
