package r0;

import android.view.View;

/** Told about a view (an AndroidX view listener under its minified name): d with the view. */
public interface n0_2 {
    void d(View view);
}
