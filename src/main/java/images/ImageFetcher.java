/*
 * A Glide data fetcher that opens the model's stream in loadData and hands it to the callback, or
 * reports any exception as a failed load. cleanup closes the stream it kept.
 */
package images;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.data.DataFetcher;

import java.io.IOException;
import java.io.InputStream;

/** Streams an ImageModel's bytes to Glide. */
public final class ImageFetcher implements DataFetcher<InputStream> {
    public final ImageModel model;
    public InputStream stream;

    public ImageFetcher(ImageModel model) {
        this.model = model;
    }

    @Override
    public void loadData(Priority priority, DataCallback<? super InputStream> callback) {
        try {
            stream = model.open();
            callback.onDataReady(stream);
        } catch (Exception e) {
            callback.onLoadFailed(e);
        }
    }

    @Override
    public void cleanup() {
        try {
            // stream stays null when open threw, so there is nothing to close; errors from close
            // are dropped.
            if (stream != null) stream.close();
        } catch (IOException ignored) {
        }
    }

    @Override
    public void cancel() {
    }

    @Override
    public Class<InputStream> getDataClass() {
        return InputStream.class;
    }

    @Override
    public DataSource getDataSource() {
        // Every model is reported as remote.
        return DataSource.REMOTE;
    }
}
