/*
 * Wraps the delegate's f.a(container) call in an Android trace section labelled with the given
 * name. The finally block ends the section even when that call throws, so begin and end stay
 * paired.
 */
package tracing;

import android.os.Trace;

import k9.b_2;
import k9.c_2;
import k9.e_2;

public final class TracingComponent implements e_2 {
    public final String name;
    public final b_2 delegate;

    @Override
    public final Object a(c_2 container) {
        String name = this.name;
        b_2 delegate = this.delegate;
        try {
            Trace.beginSection(name);
            return delegate.f.a(container);
        } finally {
            Trace.endSection();
        }
    }

    public TracingComponent(String name, b_2 delegate) {
        this.name = name;
        this.delegate = delegate;
    }
}
