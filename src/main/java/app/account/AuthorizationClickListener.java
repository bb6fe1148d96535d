/*
 * Handles the two click actions of the authorization dialog. Action 0 hands off to registration:
 * it may attach an overlay callback to the dialog router, builds the argument bundle, dismisses
 * this dialog and asks the app navigator to open registration with the dialog's request code. Any
 * other action validates the form fields. The router is looked up once per click, and registration
 * only opens when that router exists.
 */
package app.account;

import android.os.BaseBundle;
import android.os.Bundle;
import android.view.View;

import com.evsanor.pressreader.android.core.RouterFragment;

import java.util.List;

import app.core.locator.AppContainer;
import app.overlay.FragmentCallback;

public final class AuthorizationClickListener implements View.OnClickListener {
    /**
     * The dialog whose view model, arguments and router every branch reads; action 0 selects the
     * registration path and any other value selects validation.
     */
    public final AuthorizationFragment dialog;
    public final int action;

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0: {
                AuthorizationFragment fragment = this.dialog;
                RouterFragment dialogRouter = fragment.getDialogRouter();
                // The overlay callback goes onto the router before registration is opened. It is
                // added only when the configuration does not skip the registration overlay and a
                // router is available.
                if (!fragment.getViewModel().appConfiguration.authorization.skipRegistrationOverlay && dialogRouter != null) {
                    FragmentCallback overlay = new FragmentCallback();
                    overlay.listener = new FragmentVisitor(dialogRouter, overlay, fragment);
                    dialogRouter.addFragmentCallbacks(overlay);
                }

                Bundle bundle;
                // When returning to payment, all of this fragment's arguments are copied so the
                // registration screen receives them too.
                if (fragment.getViewModel().returnToPayment) {
                    bundle = new Bundle(fragment.getArguments());
                } else {
                    bundle = new Bundle();
                }

                // Carry the onboarding flags over to the registration screen
                for (String key : (List<String>) kt.a_2.K(new String[]{"navigate_to_trial_dialog", "show_skip_button",
                        "show_onboarding_text", "skip_registration_confirmation"})) {
                    BaseBundle arguments = fragment.getArguments();
                    // A missing argument bundle or a missing key both give false, so every one of
                    // the four flags is written explicitly. For example, with no show_skip_button
                    // argument the registration bundle gets show_skip_button=false.
                    boolean value = false;
                    if (arguments != null) {
                        value = arguments.getBoolean(key, false);
                    }
                    bundle.putBoolean(key, value);
                }

                // Without a router the bundle built above is dropped and the dialog stays open.
                if (dialogRouter != null) {
                    // Closed first: on the same router its pop, queued after the push, took the registration.
                    fragment.dismiss();
                    AppContainer.getInstance().getNavigationController().openRegistration(dialogRouter, bundle, fragment.getRequestCode());
                }
                return;
            }
            // Every action other than 0 lands here.
            default: {
                AuthorizationFragment fragment = this.dialog;
                fragment.validateFields();
                return;
            }
        }
    }

    public AuthorizationClickListener(AuthorizationFragment dialog, int action) {
        this.action = action;
        this.dialog = dialog;
    }
}
