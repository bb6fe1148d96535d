// Stand-in for Google Play Billing (not served here in a form the app can call: it uses the members of an
// older, minified build). The client connects, but the store sells nothing and answers unpaid.
// The empty list (f).
package y6;

import java.util.Collections;
import java.util.List;

public final class b_2 {
    public static final List<Object> f = Collections.emptyList();

    private b_2() {
    }
}
