/*
 * Wires the inflated registration layout. It finds three consent boxes and the two buttons by id,
 * attaches their listeners, and sets the country from the service's subscription state.
 * validateForm then keeps the all-consents box matching the other two, and enables submit only
 * when consent is given or not needed.
 */
package com.evsanor.pressreader.android.accounts.registration.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;

import app.account.NewsCheckListener;
import app.account.PromoCheckListener;
import app.accounts.ui.CreateAccountCheckedListener;
import app.callbacks3.ClickDispatcher;
import app.core.SubscriptionState;
import au.com.pacificmags.digital.diabeticliving.R;
import com.braze.ui.inappmessage.views.ClickListeners;
import com.evsanor.pressreader.android.core.Service;

/**
 * The registration form's consent part and buttons, around the fields the layout holds. Where the
 * country asks for explicit consent (CASL), the account can be created only with it ticked.
 */
public class CreateAccountView extends LinearLayout {
    public static final int classInit = 0;
    public static final int DEFAULT_MODE = 0;

    /** onSubmit creates the account from the form; onContinue goes on without one. */
    public interface Listener {
        void onSubmit();

        void onContinue();
    }

    public Listener listener;
    public CheckBox consentCheckBox, newsletterCheckBox, promoCheckBox;
    final PromoCheckListener promoListener = new PromoCheckListener(this, 1);
    /**
     * Set by setCountry; while true, submitting needs consentCheckBox ticked.
     */
    boolean consentRequired;

    public CreateAccountView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // These views must be found before setCountry runs below, since validateForm reads them
        // and sets the submit button.
        consentCheckBox = findViewById(R.id.email_consent_news_switch);
        newsletterCheckBox = findViewById(R.id.email_consent_offers_and_promo_switch);
        promoCheckBox = findViewById(R.id.create_account_promo);
        consentCheckBox.setOnCheckedChangeListener(new CreateAccountCheckedListener(this));
        newsletterCheckBox.setOnCheckedChangeListener(new NewsCheckListener(this, 1));
        promoCheckBox.setOnCheckedChangeListener(promoListener);
        ImageView arrow = findViewById(R.id.create_account_promo_arrow);
        arrow.setOnClickListener(new com.braze.ui.inappmessage.views.ViewClickDispatcher(this, arrow, 5));
        findViewById(R.id.create_account_submit).setOnClickListener(new ClickListeners(this, 3));
        findViewById(R.id.create_account_continue).setOnClickListener(new ClickDispatcher(this, 2));
        Service service = android.support.v4.media.session.d_2.d();
        // Either the service or its subscription state may be missing, and then the country is
        // null and no consent is required.
        SubscriptionState state = service != null ? service.subscriptionState : null;
        setCountry(state != null ? state.countryCode : null);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void setCountry(String country) {
        // The check ignores case and accepts null: "ca" and "CA" require consent, while null or
        // any other code does not.
        consentRequired = "CA".equalsIgnoreCase(country);
        validateForm();
    }

    public void onConsentChanged() {
        validateForm();
    }

    /** Keeps the box for all consents in step and allows submitting once the needed consent is given. */
    public void validateForm() {
        // The listener is detached while the box is set here, so this change made in code doesn't
        // reach promoListener; it is attached again right after.
        promoCheckBox.setOnCheckedChangeListener(null);
        promoCheckBox.setChecked(consentCheckBox.isChecked() && newsletterCheckBox.isChecked());
        promoCheckBox.setOnCheckedChangeListener(promoListener);
        // With country "CA" and the consent box clear, submit is disabled; ticking the box, or any
        // other country, enables it.
        findViewById(R.id.create_account_submit).setEnabled(!consentRequired || consentCheckBox.isChecked());
    }
}
