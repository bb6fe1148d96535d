/*
 * Builds a vertical header in code, with a title and a subtitle, and fills it from a
 * FeaturedPublicationsHeader item. bind decides for each item whether the subtitle shows and
 * whether the whole view takes taps. Taps go to a ClickDispatcher, while the Listener field is
 * only stored and read back here.
 */
package com.evsanor.pressreader.android.publications.view;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.account.ClickDispatcher;
import au.com.pacificmags.digital.diabeticliving.R;

import com.evsanor.pressreader.android.publications.model.HubItemView;

/** The featured section's title and subtitle; a tap opens the whole section when it has more to show. */
public class FeaturedPublicationsHeaderView extends LinearLayout {

    public interface Listener {
        void onHeaderClick();
    }

    private Listener listener;
    private final TextView title;
    private final TextView subtitle;

    public FeaturedPublicationsHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // The edge padding is applied to the left, top and right, and the bottom is left at zero.
        int padding = getResources().getDimensionPixelOffset(R.dimen.publications_edge_padding);
        setPadding(padding, padding, padding, 0);
        title = new TextView(context);
        // The title is 20sp bold, and the subtitle keeps the plain TextView defaults.
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        title.setTypeface(Typeface.DEFAULT_BOLD);
        subtitle = new TextView(context);
        addView(title);
        addView(subtitle);
    }

    public Listener getListener() {
        return listener;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void bind(HubItemView.FeaturedPublicationsHeader header) {
        title.setText(header.title);
        subtitle.setText(header.subtitle);
        // A null or empty subtitle is set to GONE rather than INVISIBLE, so it takes no space
        // under the title.
        subtitle.setVisibility(TextUtils.isEmpty(header.subtitle) ? GONE : VISIBLE);
        // setOnClickListener makes the view clickable even when passed null, so setClickable must
        // come after it. Otherwise a view rebound from a seeAll item to one without it would still
        // react to taps.
        setOnClickListener(header.seeAll ? new ClickDispatcher(this, 19) : null);
        setClickable(header.seeAll);
    }
}
