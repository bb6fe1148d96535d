/*
 * Adds an all-consents box to the base form and submits by saving, then calling the listener's
 * onContinue. Each consent box has its own listener, and onConsentChanged sets the all box to
 * whether both boxes are ticked.
 */
package com.evsanor.pressreader.android.accounts.registration.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CheckBox;

import app.account.NewsCheckListener;
import app.account.PromoCheckListener;
import app.accounts.ui.CheckedChangeDispatcher;
import au.com.pacificmags.digital.diabeticliving.R;

/**
 * Asks a signed-in user for the details the account lacks. One box ticks both consents; it stays
 * ticked only while both are.
 */
public class RequestUserInfoView extends BaseUserInfoView {
    public static final int classInit = 0;

    final CheckBox allCheckBox;
    final CheckedChangeDispatcher allListener = new CheckedChangeDispatcher(this, 0);

    public RequestUserInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        allCheckBox = new CheckBox(context);
        allCheckBox.setText(R.string.offers_and_promotions_description);
        // Inserted at the primary consent box's index, so it sits just above the two consent
        // boxes.
        addView(allCheckBox, indexOfChild(primaryCheckBox), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        allCheckBox.setOnCheckedChangeListener(allListener);
        primaryCheckBox.setOnCheckedChangeListener(new NewsCheckListener(this, 2));
        secondaryCheckBox.setOnCheckedChangeListener(new PromoCheckListener(this, 2));
    }

    public void onConsentChanged() {
        // The listener is detached while the box is set here, so this change doesn't notify
        // allListener; it is reattached after.
        allCheckBox.setOnCheckedChangeListener(null);
        allCheckBox.setChecked(primaryCheckBox.isChecked() && secondaryCheckBox.isChecked());
        allCheckBox.setOnCheckedChangeListener(allListener);
    }

    @Override
    public void submit() {
        save(() -> {
            // Runs only after both requests succeed; without a listener the save still happens.
            if (listener != null) {
                listener.onContinue();
            }
        });
    }
}
