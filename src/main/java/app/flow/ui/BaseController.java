package app.flow.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.evsanor.pressreader.android.core.RouterFragment;

import app.callbacks3.IdleTimeoutActivity;
import app.core.locator.AppContainer;
import app.navigation2.AppNavigator;
import app.navigation2.FragmentRouter;

import java.lang.ref.WeakReference;
import java.util.UUID;

/**
 * Base of every screen the routers host: arguments, the screen's subscriptions, navigation, a
 * progress dialog and the result handed back when the screen closes.
 */
public class BaseController extends DialogFragment {
    /** Called on the activity when a screen finishes with a result. */
    public interface ResultListener {
        boolean onFragmentResult(BaseController fragment, int resultCode, Intent data);
    }

    private static final String KEY_INSTANCE_ID = "BaseController.instanceId";

    private final io.a_2 subscription = new io.a_2();
    private ProgressDialog progressDialog;
    private String title;
    private int resultCode;
    private Intent resultData;
    private boolean resultSet;
    /** The screen this one reports its result to, and that screen's instance id. */
    public WeakReference<Fragment> resultTarget;
    public String resultTargetId;

    /** Dismisses the dialog, then runs the action when the positive button was pressed. */
    public static void onDialogClick(Runnable action, DialogInterface dialog, int which) {
        dialog.dismiss();
        if (which == DialogInterface.BUTTON_POSITIVE && action != null) action.run();
    }

    public BaseController() {
    }

    public BaseController(Bundle args) {
        if (args != null) setArguments(args);
    }

    public Bundle getArgs() {
        Bundle args = getArguments();
        if (args == null) {
            args = new Bundle();
            setArguments(args);
        }
        return args;
    }

    public io.a_2 getSubscription() {
        return subscription;
    }

    public AppNavigator getPageController() {
        return AppContainer.getInstance().getPurchases();
    }

    public FragmentRouter getActivityAsMain() {
        Activity activity = getActivity();
        return activity instanceof FragmentRouter ? (FragmentRouter) activity : null;
    }

    public IdleTimeoutActivity getActivityAsBase() {
        Activity activity = getActivity();
        return activity instanceof IdleTimeoutActivity ? (IdleTimeoutActivity) activity : null;
    }

    /** The nearest router holding this screen, or null when it is not inside one. */
    public RouterFragment getRouterFragment() {
        for (Fragment parent = getParentFragment(); parent != null; parent = parent.getParentFragment()) {
            if (parent instanceof RouterFragment) return (RouterFragment) parent;
        }
        return null;
    }

    public RouterFragment getMainRouter() {
        FragmentRouter main = getActivityAsMain();
        return main != null ? main.getMainRouter() : getRouterFragment();
    }

    public RouterFragment getDialogRouter() {
        FragmentRouter main = getActivityAsMain();
        return main != null ? main.getDialogRouter() : getRouterFragment();
    }

    /** An id that stays with this screen across re-creation. */
    public String getInstanceId() {
        Bundle args = getArgs();
        String id = args.getString(KEY_INSTANCE_ID);
        if (id == null) {
            id = UUID.randomUUID().toString();
            args.putString(KEY_INSTANCE_ID, id);
        }
        return id;
    }

    /** The request code the opener asked the result for; -1 when it wants none. */
    public int getRequestCode() {
        return getArgs().getInt("requestForResult", -1);
    }

    /** A screen shown as a dialog closes by dismissing; a pushed one goes back in its router. */
    public boolean isFinal() {
        return getShowsDialog();
    }

    public Fragment getResultTarget() {
        return resultTarget != null ? resultTarget.get() : null;
    }

    /** Makes target (null for none) the screen this one hands its result to. */
    public void setTargetBaseFragment(Fragment target) {
        resultTarget = target != null ? new WeakReference<>(target) : null;
        resultTargetId = target instanceof BaseController ? ((BaseController) target).getInstanceId() : null;
    }

    /** Pops the router's stack back to the entry with the given name (the top one for null). */
    public void popBackStack(int flags, String name) {
        RouterFragment router = getRouterFragment();
        if (router != null && router.isAdded()) {
            router.getChildFragmentManager().popBackStack(name, flags);
        } else if (isAdded()) {
            getParentFragmentManager().popBackStack(name, flags);
        }
    }

    /** True when the screen consumed the back press. */
    public boolean handleBack() {
        return false;
    }

    public void onNavigateUp() {
        RouterFragment router = getRouterFragment();
        if (router != null) router.handleBack();
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
        Activity activity = getActivity();
        if (activity != null && isVisible()) activity.setTitle(title);
    }

    /** An alert with the title, the message and an OK button; the listener (if any) runs on OK. */
    public void showAlertDialog(String title, String message, DialogInterface.OnClickListener onOk) {
        if (getActivity() == null || getActivity().isFinishing()) return;
        new androidx.appcompat.app.AlertDialog.Builder(getActivity()).setTitle(title).setMessage(message)
                .setPositiveButton(android.R.string.ok, onOk).show();
    }

    /** Shows or hides the soft keyboard for the view (this screen's view when null). */
    public void showKeyboard(boolean show, android.view.View view) {
        android.view.View target = view != null ? view : getView();
        if (target == null) return;
        android.view.inputmethod.InputMethodManager keyboard = (android.view.inputmethod.InputMethodManager)
                target.getContext().getSystemService(android.content.Context.INPUT_METHOD_SERVICE);
        if (keyboard == null) return;
        if (show) {
            target.requestFocus();
            keyboard.showSoftInput(target, 0);
        } else {
            keyboard.hideSoftInputFromWindow(target.getWindowToken(), 0);
        }
    }

    public void showProgressDialog() {
        showProgressDialog(null);
    }

    public void showProgressDialog(String message) {
        if (getActivity() == null) return;
        hideProgressDialog();
        progressDialog = ProgressDialog.show(getActivity(), null, message, true, false);
    }

    public void showProgressDialog(DialogInterface.OnCancelListener onCancel, boolean cancelable) {
        if (getActivity() == null) return;
        hideProgressDialog();
        progressDialog = ProgressDialog.show(getActivity(), null, null, true, cancelable, onCancel);
    }

    public void hideProgressDialog() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    /**
     * Closes the screen: a dialog is dismissed, a pushed screen is popped from its router. A
     * result set before is handed to the result target, or else to the activity.
     */
    /** True when the screen is gone or going: not attached, being removed, or its activity finishing. */
    public boolean isFinishing() {
        Activity activity = getActivity();
        return activity == null || activity.isFinishing() || isRemoving() || !isAdded();
    }

    public void finish() {
        hideProgressDialog();
        if (resultSet) {
            resultSet = false;
            Fragment target = getResultTarget() != null ? getResultTarget() : getTargetFragment();
            if (target != null) {
                target.onActivityResult(getArgs().getInt("requestForResult", getTargetRequestCode()), resultCode, resultData);
            } else if (getActivity() instanceof ResultListener) {
                ((ResultListener) getActivity()).onFragmentResult(this, resultCode, resultData);
            }
        }
        if (getShowsDialog() && getDialog() != null) {
            dismissAllowingStateLoss();
        } else if (isAdded()) {
            getParentFragmentManager().popBackStack();
        }
    }

    /** A screen pushed into a router (not shown as a dialog) is taken off it with its back stack entry. */
    @Override
    public void dismiss() {
        RouterFragment router = getRouterFragment();
        if (!getShowsDialog() && router != null) router.removeFragment(this);
        else super.dismiss();
    }

    public void setResult(int resultCode, Intent data) {
        this.resultCode = resultCode;
        this.resultData = data;
        this.resultSet = true;
    }

    public boolean finishWithResult(int resultCode) {
        return finishWithTargetController(resultCode);
    }

    /** Hands the result to the result target (or the activity) and closes; true once handed on. */
    public boolean finishWithTargetController(int resultCode) {
        finishWithResult(resultCode, null);
        return true;
    }

    public void finishWithResult(int resultCode, Intent data) {
        setResult(resultCode, data);
        finish();
    }

    @Override
    public void onDestroyView() {
        hideProgressDialog();
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        subscription.clear();
        super.onDestroy();
    }
}
