package com.braze.ui.inappmessage.factories;

import android.os.Bundle;
import android.view.View;

import com.evsanor.pressreader.android.reading.nativeflow.comments.RawCommentsThreadView;

import app.payment.PaymentViewModel;
import app.payment.PaywallEvent;
import app.payment.options.PaymentOptionsFragment;

/**
 * The app's click listeners built as {@code new ClickListeners(target, mode)} (the decompiled app keeps this class
 * in the Braze package); the mode picks what a click does.
 */
public final class ClickListeners implements View.OnClickListener {
    public final Object target;
    public final int mode;

    public ClickListeners(Object target, int mode) {
        this.target = target;
        this.mode = mode;
    }

    @Override
    public void onClick(View view) {
        switch (mode) {
            case 11:
                // The loading status view's retry button.
                ((app.home.OnboardingChooserFragment) target).getViewModel().onRetryClick();
                return;
            case 17: {
                // The sign-in tile opens the account authorization screen, which returns to payment.
                PaymentViewModel viewModel = ((PaymentOptionsFragment) target).getViewModel();
                Bundle bundle = new Bundle();
                bundle.putBoolean("return_to_payment", true);
                viewModel.navigate(new PaywallEvent.OpenScreen(PaywallEvent.AuthScreen.AuthorizeAccount, bundle, 2002));
                return;
            }
            case 19:
                ((RawCommentsThreadView) target).showCommentList();
                return;
            case 21:
                // The comments caption acts as the comments count does.
                ((View) target).performClick();
                return;
            default:
                throw new IllegalStateException("No click action for mode " + mode);
        }
    }
}
