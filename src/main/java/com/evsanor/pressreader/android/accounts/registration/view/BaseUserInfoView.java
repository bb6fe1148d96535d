/*
 * Builds a user-details form in code and moves its data to and from the account. load, and bind
 * through it, fill the fields from the service's account data; bind first takes the names from the
 * profile. A subclass's submit calls save, which validates, sends the e-mail update and then the
 * consent settings, and runs the caller's onDone. Each request subscription goes into disposables,
 * which is cleared, with any error dialog dismissed, when the view leaves the window.
 */
package com.evsanor.pressreader.android.accounts.registration.view;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.text.InputType;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Patterns;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import account.UserProfileRepository;
import app.accounts.ui.CancelDispatcher;
import app.api.AccountRequests;
import app.callbacks3.ClickHandler;
import app.account.DispatchClickListener;
import au.com.pacificmags.digital.diabeticliving.R;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.view.model.UserInfo;

/**
 * A form of the user's name, e-mail and the two e-mail consents (news, offers), built in code.
 * Submitting checks the fields, saves them to the account and then tells the listener.
 */
public abstract class BaseUserInfoView extends LinearLayout {
    public static final int INPUT_STATE = 0;

    /** What the host does once the form is done or closed; each form calls the ones it has. */
    public interface Listener {
        default void onContinue() {
        }

        default void onSave() {
        }

        default void close() {
        }
    }

    public Listener listener;
    public Dialog activeDialog;
    /**
     * May be null, and then load, bind and save return without sending anything.
     */
    public Service service;
    public final EditText firstName, lastName, email;
    public final CheckBox primaryCheckBox, secondaryCheckBox;
    public final Button submitButton;
    /**
     * Every request subscription is added here, and onDetachedFromWindow clears it.
     */
    final io.a_2 disposables = new io.a_2();

    public BaseUserInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // 16 dp of padding in pixels: at density 2.0 that is 32 px on each side.
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        setPadding(padding, padding, padding, padding);
        // Children are added top to bottom in this order: close icon, first name, last name,
        // e-mail, the two consent boxes, then the submit button. Subclasses place their views
        // relative to these.
        ImageView close = new ImageView(context);
        close.setImageResource(R.drawable.ic_close);
        close.setOnClickListener(new ClickHandler(this, 1));
        addView(close, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        firstName = addField(R.id.user_first_name, R.string.name, InputType.TYPE_TEXT_VARIATION_PERSON_NAME);
        lastName = addField(R.id.user_last_name, R.string.name, InputType.TYPE_TEXT_VARIATION_PERSON_NAME);
        email = addField(R.id.user_email, R.string.email_address, InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        primaryCheckBox = addCheckBox(R.id.email_consent_news_switch, R.string.news_digest);
        secondaryCheckBox = addCheckBox(R.id.email_consent_offers_and_promo_switch, R.string.offers_and_promotions);
        submitButton = new Button(context);
        submitButton.setText(R.string.btn_confirm);
        submitButton.setOnClickListener(new DispatchClickListener(this, 2));
        addView(submitButton, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        service = android.support.v4.media.session.d_2.d();
    }

    EditText addField(int id, int hint, int variation) {
        EditText field = new EditText(getContext());
        field.setId(id);
        field.setHint(hint);
        // The input type joins the text class with the given variation, such as person name or
        // e-mail address, which sets the keyboard.
        field.setInputType(InputType.TYPE_CLASS_TEXT | variation);
        addView(field, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        return field;
    }

    CheckBox addCheckBox(int id, int text) {
        CheckBox box = new CheckBox(getContext());
        box.setId(id);
        box.setText(text);
        addView(box, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        return box;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /** Takes the results of screens opened from the form: the account may have changed there, so the form reloads it. */
    public final ResultHandler resultHandler = new ResultHandler();

    public final class ResultHandler {
        /**
         * Neither the request code nor the data is read, so any result triggers a reload.
         */
        public void handleActivityResult(int requestCode, android.content.Intent data) {
            load();
        }
    }

    /** Fills the form from the account as the server has it. */
    public void load() {
        // The loaded UserInfo goes to fill, which overwrites all five inputs.
        if (service != null) {
            disposables.add(AccountRequests.getUserInfo(service).subscribeOn(cp.a_2.c).observeOn(ho.a_2.a())
                    .subscribe(this::fill, mu.a_2::a));
        }
    }

    /** Fills the form from the account, names first from the social profile when it has them. */
    public void bind(UserProfileRepository repository) {
        if (service == null) {
            return;
        }
        disposables.add(repository.getUserProfile(service, false, false).subscribeOn(cp.a_2.c).observeOn(ho.a_2.a())
                .subscribe(profile -> {
                    String fullName = profile.getFullName();
                    // Applies only when the profile has a name and the first-name field is still
                    // empty, so text already typed in the form is kept.
                    if (!TextUtils.isEmpty(fullName) && TextUtils.isEmpty(firstName.getText())) {
                        // Splits at the first space of the trimmed name: " Ann Marie Lee " gives
                        // "Ann" and "Marie Lee", while "Cher" gives "Cher" and an empty last name.
                        int space = fullName.trim().indexOf(' ');
                        firstName.setText(space < 0 ? fullName.trim() : fullName.trim().substring(0, space));
                        lastName.setText(space < 0 ? "" : fullName.trim().substring(space + 1));
                    }
                }, mu.a_2::a));
        // Also requests the account data, whose fill sets every field, the names included.
        load();
    }

    public void fill(UserInfo info) {
        firstName.setText(info.firstName);
        lastName.setText(info.lastName);
        email.setText(info.email);
        primaryCheckBox.setChecked(info.emailLink);
        secondaryCheckBox.setChecked(info.emailBlock);
    }

    /** Marks the first empty or malformed field; true when there is none. */
    protected boolean validate() {
        // Checks the fields in form order, and whitespace-only text counts as empty. Only the
        // first failing field gets the error and the focus.
        for (EditText field : new EditText[]{firstName, lastName, email}) {
            if (TextUtils.isEmpty(field.getText().toString().trim())) {
                field.setError(getResources().getString(R.string.error_empty_required));
                field.requestFocus();
                return false;
            }
        }
        // Reached only when all three fields are filled; the trimmed e-mail must match the
        // platform's e-mail address pattern.
        if (!Patterns.EMAIL_ADDRESS.matcher(email.getText().toString().trim()).matches()) {
            email.setError(getResources().getString(R.string.error_invalid_email));
            email.requestFocus();
            return false;
        }
        return true;
    }

    /** Saves the e-mail and the consents, then calls onDone; a failure is shown in a dialog. */
    protected void save(Runnable onDone) {
        // An invalid form stops here with the error already shown by validate, and nothing is
        // sent.
        if (!validate() || service == null) {
            return;
        }
        UserInfo info = new UserInfo(firstName.getText().toString().trim(), lastName.getText().toString().trim(),
                email.getText().toString().trim(), null, primaryCheckBox.isChecked(), secondaryCheckBox.isChecked());
        // The button stays disabled while the requests run, so another tap can't start a second
        // save; both outcomes enable it again.
        submitButton.setEnabled(false);
        // The consent settings request follows the e-mail update. The success branch runs only
        // after both complete, and an error in either goes to the second branch without running
        // onDone.
        disposables.add(AccountRequests.updateEmail(service, info)
                .andThen(AccountRequests.updateNotificationSettings(service, info.emailLink, info.emailBlock))
                .subscribeOn(cp.a_2.c).observeOn(ho.a_2.a())
                .subscribe(() -> {
                    submitButton.setEnabled(true);
                    onDone.run();
                }, error -> {
                    submitButton.setEnabled(true);
                    // Kept in activeDialog so that onDetachedFromWindow can dismiss it.
                    activeDialog = new AlertDialog.Builder(getContext()).setTitle(R.string.error_dialog_title)
                            .setMessage(R.string.error_contacting_server).setOnCancelListener(new CancelDispatcher(this, 0)).show();
                }));
    }

    /**
     * Each subclass decides how the form is submitted and which Listener method follows;
     * RequestUserInfoView saves and then continues.
     */
    public abstract void submit();

    @Override
    protected void onDetachedFromWindow() {
        // Clears the collected request subscriptions, then dismisses any open error dialog so it
        // doesn't outlive the form.
        disposables.clear();
        if (activeDialog != null) {
            activeDialog.dismiss();
            activeDialog = null;
        }
        super.onDetachedFromWindow();
    }
}
