// Stand-in for android-browser-helper (Trusted Web Activity launching; not served here in a form the app
// can call: it uses the members of an older, minified build).
// The fallback web view's look, read from the launching activity's meta-data: a and b the status and
// navigation bar colour resources, c the extra origins the page may reach.
package t8;

import android.content.res.Resources;
import android.os.Bundle;

import java.util.Arrays;
import java.util.List;

public final class c_2 {
    public final int a;
    public final int b;
    public final List<String> c;

    public c_2(Bundle metaData, Resources resources) {
        this.a = metaData.getInt("android.support.customtabs.trusted.STATUS_BAR_COLOR", android.R.color.white);
        this.b = metaData.getInt("android.support.customtabs.trusted.NAVIGATION_BAR_COLOR", android.R.color.white);
        int origins = metaData.getInt("android.support.customtabs.trusted.ADDITIONAL_TRUSTED_ORIGINS", 0);
        this.c = origins == 0 ? null : Arrays.asList(resources.getStringArray(origins));
    }
}
