package downloads;

/** How a download ended. */
public enum DownloadStatus {
    COMPLETED,
    CANCELLED_OR_ABORTED
}
