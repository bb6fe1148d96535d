package app.core;

import com.evsanor.pressreader.android.core.GetIssuesResponse;

import signin.SignInClickListener;

/** "Sign up" of the order dialog: the sign-in listener's registration kind. */
public final class SignUpClickListener extends SignInClickListener {
    public SignUpClickListener(OrderHelper orderHelper, Ref<Boolean> flag, GetIssuesResponse result) {
        super(orderHelper, flag, result, 2);
    }
}
