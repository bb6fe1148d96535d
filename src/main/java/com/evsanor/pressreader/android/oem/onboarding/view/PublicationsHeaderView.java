package com.evsanor.pressreader.android.oem.onboarding.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import au.com.pacificmags.digital.diabeticliving.R;

/** A header of the onboarding publication grid: a title, a description under it and a divider line. */
public class PublicationsHeaderView extends LinearLayout {
    public PublicationsHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        TextView title = new TextView(context);
        title.setId(R.id.oem_onboarding_header);
        addView(title);
        TextView description = new TextView(context);
        description.setId(R.id.oem_onboarding_header_description);
        addView(description);
        android.view.View divider = new android.view.View(context);
        divider.setId(R.id.oem_onboarding_divider);
        divider.setBackgroundColor(0x1F000000);
        addView(divider, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                Math.max(1, Math.round(getResources().getDisplayMetrics().density))));
    }

    /** Insets the title and the description by the given margin on both sides. */
    public void setTextHorizontalMargin(int margin) {
        for (int id : new int[]{R.id.oem_onboarding_header, R.id.oem_onboarding_header_description}) {
            MarginLayoutParams params = (MarginLayoutParams) findViewById(id).getLayoutParams();
            params.leftMargin = margin;
            params.rightMargin = margin;
        }
        requestLayout();
    }
}
