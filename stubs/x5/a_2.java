// Stand-in for Google Analytics for Play services (not served here in a form the app can call: it uses the
// members of an older, minified build). It records the hits it is given and sends nothing.
// Analytics state shared by every instance: h the trackers made.
package x5;

import java.util.ArrayList;

public final class a_2 {
    public static final ArrayList<f> h = new ArrayList<>();

    private a_2() {
    }
}
