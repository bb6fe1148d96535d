// View binding of the sign-in form inside the sign-in dialog; built by hand in AuthorizationFragment.
package databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputLayout;

public final class AuthorizationForm implements ViewBinding {
  /**
   * The form's top view, kept private so callers reach it only through getRoot.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView authCation;

  @NonNull
  public final MaterialButton authorizationBtnAuthorize;

  @NonNull
  public final TextView authorizationBtnRecovery;

  @NonNull
  public final MaterialButton authorizationBtnSignup;

  /**
   * The three TextInputLayout fields and the two EditText fields are stored separately; the
   * binding ties no layout to an edit text, so input is read from the EditText fields.
   */
  @NonNull
  public final TextInputLayout authorizationClientName;

  @NonNull
  public final TextInputLayout authorizationPassword;

  @NonNull
  public final EditText authorizationPasswordEdit;

  /**
   * Handed over like every other view; the binding never shows or hides it itself.
   */
  @NonNull
  public final ProgressBar authorizationProgressbar;

  @NonNull
  public final TextInputLayout authorizationUserName;

  @NonNull
  public final EditText authorizationUserNameEdit;

  public AuthorizationForm(@NonNull View rootView, @NonNull TextView authCation, @NonNull MaterialButton authorizationBtnAuthorize,
      @NonNull TextView authorizationBtnRecovery, @NonNull MaterialButton authorizationBtnSignup,
      @NonNull TextInputLayout authorizationClientName, @NonNull TextInputLayout authorizationPassword,
      @NonNull EditText authorizationPasswordEdit, @NonNull ProgressBar authorizationProgressbar,
      @NonNull TextInputLayout authorizationUserName, @NonNull EditText authorizationUserNameEdit) {
    this.rootView = rootView;
    this.authCation = authCation;
    this.authorizationBtnAuthorize = authorizationBtnAuthorize;
    this.authorizationBtnRecovery = authorizationBtnRecovery;
    this.authorizationBtnSignup = authorizationBtnSignup;
    this.authorizationClientName = authorizationClientName;
    this.authorizationPassword = authorizationPassword;
    this.authorizationPasswordEdit = authorizationPasswordEdit;
    this.authorizationProgressbar = authorizationProgressbar;
    this.authorizationUserName = authorizationUserName;
    this.authorizationUserNameEdit = authorizationUserNameEdit;
  }

  /**
   * Returns the same view given as rootView, which is the view a caller adds to or finds in the
   * hierarchy.
   */
  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
