// Stand-in for Firebase Analytics app measurement (not served here in a form the app can call: it uses the
// members of an older, minified build). It records what it is given and sends nothing.
// A measurement flag (c); the stand-in's flags are all off.
package w6;

public final class i9_2 {
    public static final i9_2 c = new i9_2();

    public i9_2 zza() {
        return this;
    }

    public boolean z() {
        return false;
    }
}
