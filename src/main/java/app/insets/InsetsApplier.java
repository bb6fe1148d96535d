package app.insets;

import android.view.View;

import androidx.core.graphics.Insets;
import androidx.core.view.WindowInsetsCompat;

/** Pads a view by the system bars of the window insets it is given. */
public final class InsetsApplier {

    private InsetsApplier() {
    }

    public static void apply(View view, WindowInsetsCompat insets) {
        Insets bars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
        view.setPadding(bars.left, bars.top, bars.right, bars.bottom);
    }
}
