/*
 * Rebuilds a ComponentRegistrar's component list in the same order. Each entry whose String field
 * a is non-null is copied with the same b, c, d, e and g values, but with a TracingComponent
 * labelled by a as its sixth argument. Entries whose a is null are added unchanged.
 */
package tracing;

import com.google.firebase.components.ComponentRegistrar;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import k9.b_2;
import k9.f;

public final class TracingRegistrar implements f {

    @Override
    public final List<b_2<?>> a(ComponentRegistrar component) {
        ArrayList list = new ArrayList();
        Iterator it = component.getComponents().iterator();
        while (it.hasNext()) {
            b_2 component2 = (b_2<?>) it.next();
            String name = component2.a;
            if (name != null) {
                // Named components get a factory that wraps creation in a trace section.
                component2 = new b_2(name, component2.b, component2.c, component2.d, component2.e, new TracingComponent(name, component2), component2.g);
            }
            list.add(component2);
        }
        return list;
    }

}
