// Stand-in for Firebase Crashlytics report serialization (not served here in a form the app can call: it
// uses the members of an older, minified build). Crash reports are neither made nor sent here.
// The report model's text encoding (a_6).
package r9;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

public final class a0_2 {
    public static final Charset a_6 = StandardCharsets.UTF_8;

    private a0_2() {
    }
}
