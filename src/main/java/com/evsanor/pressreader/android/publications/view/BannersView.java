/*
 * Turns hub items into a vertical stack of rows, each a clickable label plus a close mark. Every
 * bind discards the current rows and rebuilds them, handling campaign banners and the location,
 * books and premium banners. Ads and any other item type are skipped. Clicks reach the listener
 * when one is set, except on the location banner, which requests the permission itself.
 */
package com.evsanor.pressreader.android.publications.view;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import au.com.pacificmags.digital.diabeticliving.R;

import com.evsanor.pressreader.android.publications.model.HubItem;

import java.util.List;

/** The hub's banners, one closable row each: location and premium prompts, the books banner and campaign banners. */
public class BannersView extends LinearLayout {

    public interface Listener {
        void onBannerClick(String id, String link);

        void onFeaturedFilter();

        /** A banner was closed; it is already gone from the view. */
        default void onClose() {
        }
    }

    private Listener listener;

    public BannersView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public Listener getListener() {
        return listener;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void bind(List<HubItem> banners) {
        removeAllViews();
        for (HubItem item : banners) {
            if (item instanceof HubItem.BrazeBanner) {
                HubItem.BrazeBanner banner = (HubItem.BrazeBanner) item;
                // Shows the title alone, or the title and description on two lines; a click
                // reports the banner's id and url.
                addBanner(banner.description == null ? banner.title : banner.title + "\n" + banner.description, view -> {
                    if (listener != null) listener.onBannerClick(banner.id, banner.url);
                });
            } else if (item instanceof HubItem.Banner) {
                int kind = ((HubItem.Banner) item).kind;
                if (kind == HubItem.Banner.LOCATION) {
                    addBanner(getResources().getString(R.string.hotspot_enable_location_application), view -> requestLocation());
                } else if (kind == HubItem.Banner.BOOKS) {
                    addBanner(getResources().getString(R.string.books), view -> {
                        if (listener != null) listener.onFeaturedFilter();
                    });
                } else {
                    // Premium and any other kind get a label with no click action, only the close
                    // mark.
                    addBanner(getResources().getString(R.string.premium_content), null);
                }
            }
        }
    }

    private void addBanner(CharSequence text, View.OnClickListener onClick) {
        int padding = getResources().getDimensionPixelOffset(R.dimen.publications_edge_padding);
        LinearLayout row = new LinearLayout(getContext());
        // The sides get the full edge padding and the top and bottom get half; with 16 px that is
        // 16 and 8.
        row.setPadding(padding, padding / 2, padding, padding / 2);
        TextView label = new TextView(getContext());
        label.setText(text);
        label.setOnClickListener(onClick);
        // Zero width with weight 1 lets the label fill what the close mark leaves, keeping the
        // mark at the row's end.
        row.addView(label, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        TextView close = new TextView(getContext());
        close.setText("\u00D7");
        close.setContentDescription(getResources().getString(R.string.close));
        close.setPadding(padding, 0, 0, 0);
        close.setOnClickListener(view -> {
            // Only this view changes, so a later bind brings the banner back if it is still in the
            // list.
            removeView(row);
            if (listener != null) listener.onClose();
        });
        row.addView(close);
        addView(row);
    }

    private void requestLocation() {
        Context context = getContext();
        // A view's context may be wrapped, so wrappers are peeled off until an activity appears;
        // if none does, nothing is requested.
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        if (context instanceof Activity) {
            ActivityCompat.requestPermissions((Activity) context, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 0);
        }
    }
}
