// Stand-in for Firebase Analytics app measurement (not served here in a form the app can call: it uses the
// members of an older, minified build). It records what it is given and sends nothing.
// The measurement calls a settings store answers.
package d7;

import android.os.Bundle;

import java.util.List;
import java.util.Map;

public interface e5_2 {
    String b();

    String c();

    String f();

    String h();

    List i(String space, String listKey);

    Map j(String space, String listKey, boolean includeAdvertsConfig);

    void k(Bundle values);

    void l(String space, String value, Bundle values);

    void m(String key);

    void n(String key, String value, Bundle params);

    void o(String key);

    int p(String key);

    long x();
}
