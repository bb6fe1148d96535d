// Stand-in for Firebase Crashlytics internals under the minified names an older build gives them.
// Defers analytics until it is available: the event logger, the breadcrumb source, and the
// handlers registered while the source is still the disabled one.
package l9;

import java.util.ArrayList;
import java.util.List;

public class a_2 {
    public n9.a_2 a;
    public volatile o9.b_2 b = new o9.c_2();
    public final List<o9.a_2> c = new ArrayList<>();
}
