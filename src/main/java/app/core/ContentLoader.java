/*
 * Abstract base for loaders. It keeps the context passed at construction, a mutable error message
 * and three listener slots that callers or subclasses set; the base itself never loads anything or
 * invokes those listeners.
 */
package app.core;

import android.content.Context;

public abstract class ContentLoader {

    public final Context context;

    public String errorMessage;

    public OnDoneListener loadedListener;

    public OnResultListener errorListener;

    public Callback state;

    public interface Callback {
        void a();
    }

    public interface OnResultListener {
        void onResult();
    }

    public interface OnDoneListener {
        void onDone();
    }

    public ContentLoader(Context context) {

        this.context = context;
    }
}
