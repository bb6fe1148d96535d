/*
 * Four-argument menu callback that shows the feedback screen through FeedbackHelper for the router
 * fragment's activity and returns Unit; the service and the fourth argument are not used.
 */
package app.navigation3;

import androidx.fragment.app.FragmentActivity;

import com.evsanor.pressreader.android.core.RouterFragment;
import com.evsanor.pressreader.android.core.Service;

import kotlin.Unit;

import nl.FeedbackHelper;

import kotlin.jvm.functions.Function4;

import kotlin.jvm.internal.Lambda;

public final class FeedbackAction extends Lambda implements Function4 {
    public static final FeedbackAction INSTANCE = new FeedbackAction();

    public FeedbackAction() {
        super(4);
    }

    @Override
    public Object invoke(Object obj, Object obj2, Object obj3, Object obj4) {
        RouterFragment routerFragment = (RouterFragment) obj;
        Service service = (Service) obj2;
        ((Boolean) obj3).booleanValue();
        // The third argument has already been unboxed, so it must be a non-null Boolean; a null
        // fragment, or one whose getActivity() is null, ends the call without showing anything.
        if (routerFragment != null) {
            FragmentActivity activity = routerFragment.getActivity();
            if (activity != null) {
                FeedbackHelper.INSTANCE.show(activity, null);
            }
        }
        return Unit.INSTANCE;
    }
}
