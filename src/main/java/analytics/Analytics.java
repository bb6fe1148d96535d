package analytics;

/** Values the analytics events carry. */
public final class Analytics {

    private Analytics() {
    }

    /** What started a download. */
    public enum DownloadTrigger {
        DOWNLOADED_ISSUE
    }
}
