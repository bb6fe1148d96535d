// View binding of the sign-in dialog (layout authorization_social); built by hand in AuthorizationFragment.
package databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import toolbar.DialogToolbarBinding;

public final class LoginFormBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The toolbar, onboarding and recovery fields are nested bindings, not views; their own getRoot
   * gives the view.
   */
  @NonNull
  public final DialogToolbarBinding authorizationDialogToolbar;

  @NonNull
  public final AuthorizationOnboardingBinding authorizationOnboarding;

  @NonNull
  public final AuthorizationRecoveryBinding authorizationRecovery;

  @NonNull
  public final LinearLayout mainFrame;

  /**
   * The divider and label may be null, so callers check them before use, unlike the other fields.
   */
  @Nullable
  public final View signInDivider;

  @Nullable
  public final TextView signInLabel;

  @NonNull
  public final ViewFlipper viewFlipper;

  /**
   * Stores the given views and nested bindings as they are; nothing is inflated or checked here.
   */
  public LoginFormBinding(@NonNull LinearLayout rootView, @NonNull DialogToolbarBinding authorizationDialogToolbar,
      @NonNull AuthorizationOnboardingBinding authorizationOnboarding, @NonNull AuthorizationRecoveryBinding authorizationRecovery,
      @NonNull LinearLayout mainFrame, @Nullable View signInDivider, @Nullable TextView signInLabel, @NonNull ViewFlipper viewFlipper) {
    this.rootView = rootView;
    this.authorizationDialogToolbar = authorizationDialogToolbar;
    this.authorizationOnboarding = authorizationOnboarding;
    this.authorizationRecovery = authorizationRecovery;
    this.mainFrame = mainFrame;
    this.signInDivider = signInDivider;
    this.signInLabel = signInLabel;
    this.viewFlipper = viewFlipper;
  }

  /**
   * Declared as LinearLayout rather than View, so callers get the root's layout methods without a
   * cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
