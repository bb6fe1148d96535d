package signin;

import android.content.DialogInterface;
import android.os.Bundle;

import com.evsanor.pressreader.android.core.GetIssuesResponse;

import app.core.OrderHelper;
import app.core.Ref;
import app.navigation2.AppNavigator;

/**
 * "Sign in" (kind 1) or "Sign up" (kind 2) of the order dialog: only the first tap counts; the dialog
 * closes, the order ends unserved and the sign-in or registration screen opens with the issue the order
 * was for.
 */
public class SignInClickListener implements DialogInterface.OnClickListener {
    public final OrderHelper orderHelper;
    public final Ref<Boolean> flag;
    public final GetIssuesResponse result;
    public final int kind;

    public SignInClickListener(OrderHelper orderHelper, Ref<Boolean> flag, GetIssuesResponse result, int kind) {
        this.orderHelper = orderHelper;
        this.flag = flag;
        this.result = result;
        this.kind = kind;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (flag.value) return;
        flag.value = Boolean.TRUE;
        dialog.dismiss();
        orderHelper.notifyResult(false);
        Bundle args = new Bundle();
        args.putParcelable("get_issues_result", result);
        if (kind == 2) orderHelper.navigator.openRegistration(AppNavigator.findNavigationRouter(orderHelper.activity), args, -1);
        else orderHelper.navigator.openAuthorizationDialog(AppNavigator.findNavigationRouter(orderHelper.activity), args, -1);
    }
}
