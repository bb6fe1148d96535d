package app.downloads;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Runs download requests one after another off the main thread. */
public final class HttpClient {
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    public void enqueue(DownloadRequest request) {
        executor.execute(request);
    }
}
