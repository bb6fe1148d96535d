// Stand-in for Firebase Crashlytics internals under the minified names an older build gives them.
// Logs an analytics event given as a bundle.
package n9;

import android.os.Bundle;

public interface a_2 {
    void g(Bundle bundle);
}
