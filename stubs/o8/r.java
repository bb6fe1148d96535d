// Stand-in for Play In-App Update (Play Core; not served here in a form the app can call: it uses the members
// of an older, minified build). There is no Play Store here: no update is ever available.
// The app update component: b provides its manager.
package o8;

public final class r {
    public final Provider b;

    public r(g6.d2_2 context) {
        b_2 manager = new b_2();
        this.b = () -> manager;
    }

    public interface Provider {
        Object zza();
    }
}
