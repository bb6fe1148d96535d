package q;

import android.net.Uri;

/** AndroidX's TrustedWebActivityIntentBuilder under its minified name: the page to open and the custom-tab builder that opens it. */
public final class f {
    public final Uri a;
    public final p.CustomTabsLauncher.CustomTabsBuilder b = new p.CustomTabsLauncher.CustomTabsBuilder();

    public f(Uri url) {
        this.a = url;
    }
}
