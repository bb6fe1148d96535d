/*
 * Dialog that shows strings in a plain ListView, sized to the widest row and placed at a view's
 * screen position. The items are held twice: labels, in display order, feeds the adapter, and
 * items maps each position to a key. The String[] constructor uses positions 0 to n-1 as keys,
 * while the SparseArray constructor keeps the caller's keys. A click dismisses the dialog and
 * reports the key at the clicked position as the id.
 */
package app.ui;

import android.content.Context;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;

import au.com.pacificmags.digital.diabeticliving.R;

import dialog.BaseDialog;

public class ListPopupDialog extends BaseDialog {
    /**
     * SparseArray keeps its keys sorted in ascending order, so list position i maps to keyAt(i)
     * and lines up with labels[i].
     */
    public SparseArray<String> items;
    public String[] labels;
    public ListView listView;

    public ListPopupDialog(Context context, String[] strArr) {
        super(context, R.style.ContextDialog);
        requestNoTitle();
        this.listView = new ListView(getContext());
        setItems(strArr);
    }

    // Sizes the window to the widest list row
    public final void sizeToContent(ArrayAdapter<String> arrayAdapter) {
        if (getWindow() != null) {
            Window window = getWindow();
            Context context = getContext();
            FrameLayout frameLayout = new FrameLayout(context);
            int count = arrayAdapter.getCount();
            int i = 0;
            View view = null;
            for (int i2 = 0; i2 < count; i2++) {
                // The previous row view is passed back as convertView, so one view can be reused
                // for every measurement; the FrameLayout serves only as the parent argument.
                view = arrayAdapter.getView(i2, view, frameLayout);
                view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
                // Example: a row measuring 200px with 16px of padding on each side counts as 232.
                int measuredWidth = view.getMeasuredWidth() + view.getPaddingLeft() + view.getPaddingRight();
                if (measuredWidth > i) {
                    i = measuredWidth;
                }
            }
            // An empty adapter leaves the width at 0.
            window.setLayout(i, -2);
        }
    }

    /**
     * Replaces both arrays, using positions as keys, so duplicate strings remain separate entries
     * with distinct keys.
     */
    public final void setItems(String[] strArr) {
        this.items = new SparseArray<>(strArr.length);
        this.labels = new String[strArr.length];
        for (int i = 0; i < strArr.length; i++) {
            this.items.put(i, strArr[i]);
            this.labels[i] = strArr[i];
        }
    }

    /**
     * Dismisses before calling the listener. The id passed on is the item's key; the adapter's row
     * id j is ignored.
     */
    public void handleItemClick(AdapterView<?> adapterView, View view, int i, long j, AdapterView.OnItemClickListener onItemClickListener) {
        dismiss();
        onItemClickListener.onItemClick(adapterView, view, i, this.items.keyAt(i));
    }

    /**
     * Puts the dialog's top-left corner at the view's top-left corner on screen; the attributes
     * are set before show() so that the window uses them.
     */
    public final void showAt(View view) {
        int[] iArr = new int[2];
        view.getLocationOnScreen(iArr);
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        attributes.gravity = Gravity.TOP | Gravity.LEFT;
        attributes.x = iArr[0];
        attributes.y = iArr[1];
        show();
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The adapter wraps the current labels array, so calling setItems after onCreate does not
        // change the list that is shown.
        ArrayAdapter arrayAdapter = new ArrayAdapter(getContext(), 17367043, this.labels);
        this.listView.setAdapter(arrayAdapter);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        setContentView(this.listView);
        // Runs after setContentView; sizeToContent skips resizing when there is no window.
        sizeToContent(arrayAdapter);
    }

    /**
     * Keeps the caller's SparseArray by reference as items, and fills labels in its ascending key
     * order.
     */
    public ListPopupDialog(Context context, SparseArray<String> sparseArray) {
        super(context, R.style.ContextDialog);
        requestNoTitle();
        this.listView = new ListView(getContext());
        this.items = sparseArray;
        this.labels = new String[sparseArray.size()];
        for (int i = 0; i < sparseArray.size(); i++) {
            this.labels[i] = sparseArray.valueAt(i);
        }
    }

    public final void setItemClickListener(AdapterView.OnItemClickListener onItemClickListener) {
        // Each call wraps the listener in a new forwarder, which replaces any earlier listener on
        // the list view.
        this.listView.setOnItemClickListener(new ListItemClickForwarder(this, onItemClickListener));
    }
}
