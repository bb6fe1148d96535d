package requests;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.target.Target;

/** Glide's request listener reduced to the loaded resource and the failure; neither stops Glide's own handling. */
public interface RequestListener<R> extends com.bumptech.glide.request.RequestListener<R> {
    boolean onResourceReady(R resource);

    void onLoadFailed(GlideException exception);

    @Override
    default boolean onResourceReady(R resource, Object model, Target<R> target, DataSource dataSource, boolean isFirstResource) {
        return onResourceReady(resource);
    }

    @Override
    default boolean onLoadFailed(GlideException exception, Object model, Target<R> target, boolean isFirstResource) {
        onLoadFailed(exception);
        return false;
    }
}
