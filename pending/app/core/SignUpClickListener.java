package app.core;

import android.content.DialogInterface;
import android.os.Bundle;

import com.evsanor.pressreader.android.core.GetIssuesResponse;

import app.navigation2.AppNavigator;

/**
 * "Sign up" of the order dialog: only the first tap counts; the dialog closes, the order ends unserved and
 * registration opens with the issue the order was for.
 */
public final class SignUpClickListener implements DialogInterface.OnClickListener {
    public final OrderHelper orderHelper;
    public final Ref<Boolean> flag;
    public final GetIssuesResponse result;

    public SignUpClickListener(OrderHelper orderHelper, Ref<Boolean> flag, GetIssuesResponse result) {
        this.orderHelper = orderHelper;
        this.flag = flag;
        this.result = result;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (flag.value) return;
        flag.value = Boolean.TRUE;
        dialog.dismiss();
        orderHelper.notifyResult(false);
        Bundle args = new Bundle();
        args.putParcelable("get_issues_result", result);
        orderHelper.navigator.openRegistration(AppNavigator.findNavigationRouter(orderHelper.activity), args, -1);
    }
}
