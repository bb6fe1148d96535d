/*
 * Lays out a bundle vertically: a header with its title and price, then one row for each newspaper
 * info. Each bind rebuilds the children, so a recycled view shows only the last bundle. Clicks go
 * through dispatchers that are given this view and the bundle, with the info added for rows.
 */
package bundles;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.braze.ui.inappmessage.views.ViewClickDispatcher;
import com.evsanor.pressreader.android.core.catalog.bundles.Bundle;
import com.evsanor.pressreader.android.core.catalog.bundles.NewspaperBundleInfo;

import java.util.Locale;

import app.ralraro.ActionClickListener;

/** One bundle among the payment options: its title and price, then a row for each of its newspapers. */
public class BundleItemView extends LinearLayout {
    public interface Listener {
        void onBundleSelected(Bundle bundle);

        void onBundleClick(NewspaperBundleInfo info, Bundle bundle);
    }

    /**
     * Set by the host; bind does not assign it.
     */
    public Listener listener;

    public BundleItemView(Context context) {
        this(context, null);
    }

    public BundleItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void bind(Bundle bundle) {
        // Without this, a view reused by the list would keep the rows of its previous bundle.
        removeAllViews();
        TextView header = new TextView(getContext());
        // Two decimals in the device locale, so a price of 4.5 shows as "4.50", or "4,50" where a
        // comma is the decimal mark.
        header.setText(bundle.title + "  " + String.format(Locale.getDefault(), "%.2f", bundle.price()));
        header.setOnClickListener(new ViewClickDispatcher(this, bundle, 11));
        addView(header);
        for (NewspaperBundleInfo info : bundle.newspaperInfos) {
            TextView row = new TextView(getContext());
            row.setText(info.title);
            row.setOnClickListener(new ActionClickListener(this, info, bundle, 1));
            addView(row);
        }
    }
}
