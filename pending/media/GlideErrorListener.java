package media;

import com.bumptech.glide.load.engine.GlideException;

import kotlin.Unit;

import r4.h_2;

import kotlin.jvm.functions.Function0;

public final class GlideErrorListener<T> implements h_2<T> {
    public Function0<Unit> errorCallback;

    @Override
    public final boolean e(Object obj) {
        return false;
    }

    @Override
    public final void a(GlideException glideException) {
        Function0<Unit> function0 = this.errorCallback;
        if (function0 != null) {
            function0.invoke();
        }
    }
}
