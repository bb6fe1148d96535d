/*
 * Glide request listener that runs errorCallback when a load fails.
 */
package media;

import com.bumptech.glide.load.engine.GlideException;

import kotlin.Unit;

import com.bumptech.glide.request.RequestListener;

import kotlin.jvm.functions.Function0;

public final class GlideErrorListener<T> implements RequestListener<T> {
    public Function0<Unit> errorCallback;

    @Override
    public final boolean onResourceReady(T resource, Object model, com.bumptech.glide.request.target.Target<T> target, com.bumptech.glide.load.DataSource dataSource, boolean isFirstResource) {
        return false;
    }

    @Override
    public final boolean onLoadFailed(GlideException glideException, Object model, com.bumptech.glide.request.target.Target<T> target, boolean isFirstResource) {
        Function0<Unit> function0 = this.errorCallback;
        if (function0 != null) {
            function0.invoke();
        }
        // Returning false from both callbacks leaves Glide's normal handling in place, such as
        // setting the error drawable. A null errorCallback is skipped.
        return false;
    }
}
