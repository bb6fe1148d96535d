package app.overlay;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import app.routing.RouterListener;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/** A router listener that hands each fragment attached to the router to listener, while it is set. */
public final class FragmentCallback extends RouterListener {
    public Function2<? super FragmentManager, ? super Fragment, ?> listener;

    public FragmentCallback() {
        setOnAttachedListener((fm, fragment, context) -> {
            if (listener != null) {
                listener.invoke(fm, fragment);
            }
            return Unit.INSTANCE;
        });
    }
}
