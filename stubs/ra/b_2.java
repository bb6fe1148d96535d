// Stand-in for Firebase internals (Firebase is not served here in a form the app can call: it uses the
// members of an older, minified build).
// The user agent: each library as name/version, joined by spaces.
package ra;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public final class b_2 implements g_2 {
    private final Set<d_2> libraries;
    private final c_2 registrar;

    public b_2(Set<d_2> libraries, c_2 registrar) {
        this.libraries = libraries;
        this.registrar = registrar;
    }

    @Override
    public String a() {
        List<String> parts = new ArrayList<>();
        for (d_2 library : libraries) parts.add(library.name + "/" + library.version);
        synchronized (registrar.versions) {
            for (d_2 library : registrar.versions) parts.add(library.name + "/" + library.version);
        }
        return String.join(" ", parts);
    }
}
