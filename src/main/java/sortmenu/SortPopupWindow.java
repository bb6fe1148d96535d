/*
 * Builds a focusable popup holding a vertical list with one text row per Preferences.SortType
 * value. Each row carries the type's name as both its text and its tag. setSortMode matches rows
 * by that tag to bold the current one. select writes the choice into the app configuration and
 * settings, then redraws, notifies and closes.
 */
package sortmenu;

import android.content.Context;
import android.graphics.Typeface;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.evsanor.pressreader.android.core.RouterFragment;

import app.core.locator.AppContainer;
import app.settings.Preferences;
import config.Config;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * The hub's sort choices as a drop-down: the one in use is shown bold; picking one keeps it in the
 * hub's sort configuration and the user's sorting, tells the listener (may be null) and closes.
 */
public final class SortPopupWindow extends PopupWindow {
    public final RouterFragment router;
    public final Function1<? super String, Unit> listener;
    private final LinearLayout list;

    public SortPopupWindow(Context context, RouterFragment router, Function1<? super String, Unit> listener) {
        super(context);
        this.router = router;
        this.listener = listener;
        list = new LinearLayout(context);
        list.setOrientation(LinearLayout.VERTICAL);
        // Padding is 12 density-scaled units, doubled on the sides. At density 2 that is 24 px top
        // and bottom and 48 px left and right.
        int padding = (int) (12 * Config.density);
        for (Preferences.SortType type : Preferences.SortType.values()) {
            TextView item = new TextView(context);
            item.setText(type.name());
            item.setTag(type.name());
            item.setPadding(padding * 2, padding, padding * 2, padding);
            // The lambda captures this row's type, so each row selects its own value.
            item.setOnClickListener(v -> select(type));
            list.addView(item);
        }
        setContentView(list);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Being focusable lets the popup receive key events such as back.
        setFocusable(true);
    }

    /** Marks the sort in use, by its name. */
    public void setSortMode(String mode) {
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView item = (TextView) list.getChildAt(i);
            // A mode that matches no tag leaves every row normal. The tag is set on every row in
            // the constructor, so getTag is not null here.
            item.setTypeface(null, item.getTag().equals(mode) ? Typeface.BOLD : Typeface.NORMAL);
        }
    }

    private void select(Preferences.SortType type) {
        AppContainer.getInstance().getAppConfiguration().hub.sortConfig.sort = type.name();
        // useDefault is true only for SortType.Default and false for any other choice.
        AppContainer.getInstance().settings().sorting.useDefault = type == Preferences.SortType.Default;
        setSortMode(type.name());
        if (listener != null) listener.invoke(type.name());
        dismiss();
    }
}
