/*
 * Handles the create-account form's two actions: submitting and switching to sign-in. On submit it
 * copies the text of the email, password and name views into their field configs. It then
 * validates the form views and marks each failing input with an error through the fragment's
 * validator. Only if every check passes does it show a cancellable progress dialog and dispatch a
 * copy of the configs to the view model. Continuing to sign-in closes the fragment and opens the
 * authorization dialog with the registration flags carried over.
 */
package app.registration2;

import android.content.Context;
import android.os.BaseBundle;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;


import au.com.pacificmags.digital.diabeticliving.R;

import app.accounts.ui.FormValidator;

import com.evsanor.pressreader.android.accounts.payment.view.EditTextSpinner;
import com.evsanor.pressreader.android.accounts.payment.view.LabeledEditTextLayout;
import com.evsanor.pressreader.android.accounts.registration.view.CreateAccountView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Objects;
import java.util.regex.Pattern;

import kl.RegistrationField;


import com.evsanor.pressreader.android.accounts.databinding.CreateAccountBinding;

import tp.Intrinsics;

import app.core.locator.AppContainer;

public final class CreateAccountCallbacks implements CreateAccountView.Listener {
    /**
     * The fragment owns the binding, field configs, validator, view model and routers that both
     * callbacks read; these callbacks keep no state of their own.
     */
    public final RegistrationFragment fragment;

    public CreateAccountCallbacks(RegistrationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onSubmit() {
        RegistrationFragment registrationFragment = this.fragment;
        View view = registrationFragment.getBinding().getRoot();
        Intrinsics.e(view, "binding.rootView");
        SparseArray<RegistrationField> registrationConfigs = registrationFragment.getFieldConfigs();
        int[] fieldIds = {R.id.user_email, R.id.user_pwd, R.id.user_first_name, R.id.user_last_name};
        // Each view's current text is copied into its config before validation, because the
        // request body is later built from RegistrationField.value, not from the views. A
        // LabeledEditTextLayout is read through its inner text view, and anything else as a plain
        // TextView.
        for (int i = 0; i < 4; i++) {
            int fieldId = fieldIds[i];
            RegistrationField registrationField = registrationConfigs.get(fieldId);
            View fieldView = view.findViewById(fieldId);
            registrationField.value = (fieldView instanceof LabeledEditTextLayout ? ((LabeledEditTextLayout) fieldView).getTextView() : (TextView) fieldView).getText().toString();
        }
        FormValidator validator = registrationFragment.validator;
        Context activity = registrationFragment.getActivity();
        View rootView = registrationFragment.getBinding().getRoot();
        int[] validatedIds = {R.id.user_email, R.id.user_pwd, R.id.user_first_name, R.id.user_last_name};
        SparseArray<RegistrationField> configs = registrationFragment.getFieldConfigs();
        Objects.requireNonNull(validator);
        ArrayList<View> views = new ArrayList<>();
        // Views missing from the current layout are skipped, so a form without one of these fields
        // still validates the rest.
        for (int i = 0; i < 4; i++) {
            View fieldView = rootView.findViewById(validatedIds[i]);
            if (fieldView != null) {
                views.add(fieldView);
            }
        }
        boolean valid = true;
        EditText emailText = null;
        EditText passwordText = null;
        EditText confirmPasswordText = null;
        String cardType = null;
        // Each pass checks the field's own rules and then re-runs the email and password-match
        // checks with whatever views have been found so far. Those errors are refreshed on every
        // later field, and focus ends on the last failing input. valid is only ever changed from
        // true to false.
        for (View fieldView : views) {
            int id = fieldView.getId();
            RegistrationField field = configs.get(id);
            // Views that have no config are not validated at all.
            if (field != null) {
                if (id == R.id.user_pwd) {
                    passwordText = (EditText) rootView.findViewById(R.id.user_pwd);
                } else if (id == R.id.user_confrim_pwd) {
                    confirmPasswordText = (EditText) rootView.findViewById(R.id.user_confrim_pwd);
                } else if (id == R.id.user_email) {
                    emailText = (EditText) rootView.findViewById(R.id.user_email);
                } else if (id == R.id.payment_credit_card_type) {
                    cardType = (String) ((Spinner) rootView.findViewById(R.id.payment_credit_card_type)).getSelectedItem();
                } else if (id == R.id.payment_credit_card_expire_month) {
                    View yearView = rootView.findViewById(R.id.payment_credit_card_expire_year);
                    int year;
                    if (yearView instanceof Spinner) {
                        year = Integer.parseInt(((Spinner) yearView).getSelectedItem().toString());
                    } else {
                        year = Integer.parseInt(((EditTextSpinner) yearView).getSelectedItem().toString());
                    }
                    View monthView = rootView.findViewById(R.id.payment_credit_card_expire_month);
                    int month;
                    if (monthView instanceof Spinner) {
                        month = (int) ((Spinner) monthView).getSelectedItemId();
                    } else {
                        month = ((EditTextSpinner) monthView).getSelectedItemPosition();
                    }
                    // The expiry passes when the chosen year is after the current one, or is equal
                    // to it with a month index not below Calendar.MONTH, which is zero-based. For
                    // example, in the current year with Calendar.MONTH at 5, month 4 fails and
                    // month 5 passes; any earlier year fails.
                    Calendar now = Calendar.getInstance();
                    View errorLabel = rootView.findViewById(R.id.invalid_expiration_date_error_label);
                    // The card must not have expired before the current month
                    if (now.get(Calendar.YEAR) <= year && (now.get(Calendar.YEAR) != year || now.get(Calendar.MONTH) <= month)) {
                        if (errorLabel != null) {
                            ((TextView) errorLabel).setText(null);
                        }
                    } else {
                        // An inline label shows the error when the layout has one; otherwise an
                        // error dialog is shown instead.
                        if (errorLabel != null) {
                            ((TextView) errorLabel).setText(R.string.error_expiration_date);
                        } else {
                            AppContainer.getInstance().getDialogFactory()
                                    .createErrorDialog(activity, AppContainer.getInstance().context.getString(R.string.error_dialog_title),
                                    AppContainer.getInstance().context.getString(R.string.error_expiration_date)).show();
                        }
                        valid = false;
                    }
                }
                int errorRes = field.errorResId;
                // A required field fails only when its input is visible and empty; hidden inputs
                // pass and have their error cleared. A field with errorResId 0 falls back to the
                // generic required-field message.
                if (field.required) {
                    View inputView = rootView.findViewById(id);
                    EditText input;
                    if (inputView instanceof EditText) {
                        input = (EditText) inputView;
                    } else {
                        input = ((LabeledEditTextLayout) inputView).getTextView();
                    }
                    String text = input.getText().toString();
                    boolean filled;
                    if (input.getVisibility() == View.VISIBLE && TextUtils.isEmpty(text)) {
                        input.requestFocus();
                        if (errorRes == 0) {
                            errorRes = R.string.error_empty_required;
                        }
                        validator.setError(input, activity.getString(errorRes));
                        filled = false;
                    } else {
                        validator.setError(input, null);
                        filled = true;
                    }
                    if (!filled) {
                        valid = false;
                    }
                }
                // An address needs a local part of 1 to 256 allowed characters, an @, a domain
                // label and at least one dot-separated label after it, so a value with no dot
                // after the @ fails.
                if (emailText != null
                        && !Pattern.matches("[a-zA-Z0-9+._%\\-+]{1,256}@[a-zA-Z0-9][a-zA-Z0-9\\-]{0,64}(\\.[a-zA-Z0-9][a-zA-Z0-9\\-]{0,25})+",
                        emailText.getText().toString())) {
                    emailText.requestFocus();
                    validator.setError(emailText, activity.getString(R.string.error_invalid_email));
                    valid = false;
                } else if (emailText != null) {
                    validator.setError(emailText, null);
                }
                // Matching is exact string equality, so a trailing space makes the passwords
                // differ.
                if (passwordText != null && confirmPasswordText != null) {
                    boolean matches;
                    if (!passwordText.getText().toString().equals(confirmPasswordText.getText().toString())) {
                        confirmPasswordText.requestFocus();
                        validator.setError(confirmPasswordText, activity.getString(R.string.error_passwords_not_match));
                        matches = false;
                    } else {
                        validator.setError(confirmPasswordText, null);
                        matches = true;
                    }
                    if (!matches) {
                        valid = false;
                    }
                }
                // The card number has to fit the pattern of the selected card type
                if (id == R.id.payment_credit_card_number && cardType != null) {
                    EditText cardNumberText = (EditText) rootView.findViewById(R.id.payment_credit_card_number);
                    String cardNumber = cardNumberText.getText().toString();
                    // An unrecognised card type makes the condition false, so the number is
                    // accepted. Lengths follow from the patterns. Visa is a 4 plus 12 characters
                    // with an optional 3 more digits, giving 13 or 16. MasterCard is 51 to 55 plus
                    // 14, giving 16. Amex is 34 or 37 plus 13, giving 15. The main run accepts
                    // digits, # and *.
                    if ("Visa".equals(cardType) ? !Pattern.matches("^4[0-9#*]{12}(?:[0-9]{3})?$", cardNumber)
                            : "MasterCard".equals(cardType) ? !Pattern.matches("^5[1-5][0-9#*]{14}$", cardNumber)
                            : "Amex".equals(cardType) ? !Pattern.matches("^3[47][0-9#*]{13}$", cardNumber)
                            : "Diners Club".equals(cardType) ? !Pattern.matches("^3(?:0[0-5]|[68][0-9#*])[0-9#*]{11}$", cardNumber)
                            : "Discover".equals(cardType) ? !Pattern.matches("^6(?:011|5[0-9]{2})[0-9#*]{12}$", cardNumber)
                            : "JCB".equals(cardType) ? !Pattern.matches("^(?:2131|1800|35\\d{3})[0-9#*]{11}$", cardNumber) : false) {
                        rootView.findViewById(R.id.payment_credit_card_number).requestFocus();
                        validator.setError(cardNumberText, activity.getString(R.string.error_credit_card_number_not_match));
                        valid = false;
                    } else {
                        validator.setError(cardNumberText, null);
                    }
                }
            }
        }
        if (valid) {
            // Cancelling the progress dialog finishes the fragment.
            registrationFragment.showProgressDialog(new FinishOnCancelListener(registrationFragment), true);
            FormValidator copyValidator = registrationFragment.validator;
            SparseArray source = registrationFragment.getFieldConfigs();
            Objects.requireNonNull(copyValidator);
            // The new array holds the same RegistrationField objects under the same keys, so the
            // event carries the values copied in above.
            SparseArray<RegistrationField> model = new SparseArray<>(source.size());
            for (int i = 0; i < source.size(); i++) {
                int key = source.keyAt(i);
                model.put(key, (RegistrationField) source.get(key));
            }
            registrationFragment.getViewModel().dispatch(new RegistrationEvent.DataProvided(model));
        }
    }

    @Override
    public final void onContinue() {
        RegistrationFragment registrationFragment = this.fragment;
        Bundle bundle;
        // While the view model reports loading, the new bundle starts as a copy of all fragment
        // arguments; otherwise it starts empty.
        if (registrationFragment.getViewModel().isLoading) {
            bundle = new Bundle(this.fragment.getArguments());
        } else {
            bundle = new Bundle();
        }
        Iterable keys = java.util.Arrays.asList(new String[]{"navigate_to_trial_dialog", "skip_registration_confirmation",
                "show_onboarding_text", "show_skip_button"});
        Fragment source = this.fragment;
        // Each of the four flags is copied from the arguments and defaults to false when the
        // arguments are null or lack the key, so the bundle always holds all four.
        for (String key : (Iterable<String>) keys) {
            BaseBundle arguments = source.getArguments();
            boolean value = false;
            if (arguments != null) {
                value = arguments.getBoolean(key, false);
            }
            bundle.putBoolean(key, value);
        }
        // The sign-in takes the registration's place (it carries its flags), so once signed in no
        // registration form is left beneath it.
        this.fragment.finish();
        this.fragment.getRouter().openAuthorizationDialog(this.fragment.getDialogRouter(), bundle, this.fragment.getRequestCode());
    }
}
