// Stand-in for Firebase internals (Firebase is not served here in a form the app can call: it uses the
// members of an older, minified build).
// Firebase's registry of library versions (c the shared one). The decompiled app uses this name for two
// more things: Play Core's component builder (b its context module) and a named marker (NO_DECISION).
package ra;

import java.util.LinkedHashSet;
import java.util.Set;

public final class c_2 {
    public static c_2 c;

    public final Set<d_2> versions = new LinkedHashSet<>();
    public Object b;
    public final String name;

    public c_2() {
        this(null, 0);
    }

    public c_2(int kind) {
        this(null, kind);
    }

    public c_2(String name, int kind) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name != null ? "<" + name + ">" : super.toString();
    }
}
