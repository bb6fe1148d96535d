/*
 * Bundles two unrelated callbacks that share four untyped captured values, and each callback casts
 * them to its own types. As a ContentLoader done listener it starts device activation for the
 * authorization fragment with the captured user name, password and client name. As an OrderHelper
 * result callback it opens a library issue for a publication and date, and may then send the user
 * to sign-in once. The caller must fill the four values to match the callback that will fire.
 */
package app.account;

import com.evsanor.pressreader.android.core.RouterFragment;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.analytics.customprofiles.DispatchingCallback;

import androidx.fragment.app.FragmentActivity;
import app.auth.DeviceAuthorizer;
import app.callbacks3.IdleTimeoutActivity;
import app.core.locator.AppContainer;
import app.core.ContentLoader;
import app.core.OrderHelper;
import app.library.MyLibraryManager;
import app.model.newspaper.Publication;
import app.navigation2.AppNavigator;
import app.navigation2.FragmentRouter;
import kotlin.jvm.internal.Intrinsics;

import java.util.Date;
import java.util.Objects;

public final class LoginCallbacks implements ContentLoader.OnDoneListener, OrderHelper.ResultCallback {
    /**
     * Holds an AuthorizationFragment for onDone and a MyLibraryManager for onResult. The next
     * three fields also change type between the two callbacks.
     */
    public final Object owner;
    public final Object userName;
    public final Object password;
    public final Object clientName;

    public LoginCallbacks(Object obj, Object obj2, Object obj3, Object obj4) {
        this.owner = obj;
        this.userName = obj2;
        this.password = obj3;
        this.clientName = obj4;
    }

    @Override // app.core.ContentLoader.OnDoneListener
    public final void onDone() {
        AuthorizationFragment authorizationFragment = (AuthorizationFragment) this.owner;
        String str = (String) this.userName;
        String str2 = (String) this.password;
        String str3 = (String) this.clientName;
        AuthorizationFragment.Companion companion = AuthorizationFragment.Companion;
        Intrinsics.checkNotNullParameter(authorizationFragment, "this$0");
        Intrinsics.checkNotNullParameter(str, "$userNameText");
        Intrinsics.checkNotNullParameter(str2, "$passwordText");
        Intrinsics.checkNotNullParameter(str3, "$clientNameText");
        // When the activity is finishing, the whole login start is skipped and no authorizer is
        // created.
        if (!authorizationFragment.requireActivity().isFinishing()) {
            AppNavigator navigator = AppContainer.getInstance().getNavigator();
            FragmentActivity requireActivity = authorizationFragment.requireActivity();
            Intrinsics.checkNotNullExpressionValue(requireActivity, "requireActivity()");
            // Every onDone creates a fresh authorizer and stores it in authController, replacing
            // any earlier one.
            authorizationFragment.authController = navigator.createHelper(requireActivity);
            DeviceAuthorizer deviceAuthorizer = authorizationFragment.authController;
            if (deviceAuthorizer != null) {
                // Listeners and the server url are set before authorizeByActivation starts, so no
                // callback can arrive without a receiver.
                deviceAuthorizer.resultListener = new DispatchingCallback(authorizationFragment, 8);
                // Kind 1 makes completion finish the fragment with RESULT_CANCELED.
                deviceAuthorizer.completionListener = new NavigationListener(authorizationFragment, 1);
                deviceAuthorizer.progressListener = new ProgressCallback(authorizationFragment);
                deviceAuthorizer.url = authorizationFragment.getViewModel().serverUrl;
                DeviceAuthorizer deviceAuthorizer2 = authorizationFragment.authController;
                if (deviceAuthorizer2 != null) {
                    deviceAuthorizer2.authorizeByActivation(str, str2, str3);
                } else {
                    // Reached only if authController is null right after assignment; it throws,
                    // naming the property checker, instead of starting activation.
                    Intrinsics.throwUninitializedPropertyAccessException("checker");
                    throw null;
                }
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("checker");
                throw null;
            }
        }
    }

    @Override
    public final void onResult(boolean z) {
        MyLibraryManager myLibraryManager = (MyLibraryManager) this.owner;
        Publication publication = (Publication) this.userName;
        Date date = (Date) this.password;
        Service service = (Service) this.clientName;
        Objects.requireNonNull(myLibraryManager);
        // The issue opens only on a true result, but the user-info check below runs in both cases.
        if (z) {
            myLibraryManager.openIssueByDate(publication.title, publication.cid, date, service);
        }
        if (AppContainer.getInstance().getSettings().preferences.getBoolean("request_user_info", false)) {
            // The flag is cleared before the host check. So when the host is not a FragmentRouter,
            // sign-in is not opened and this path will not offer it again.
            AppContainer.getInstance().getSettings().setRequestUserInfo(false);
            IdleTimeoutActivity idleTimeoutActivity = myLibraryManager.host;
            if (idleTimeoutActivity instanceof FragmentRouter) {
                RouterFragment findRouter = AppNavigator.findRouter(idleTimeoutActivity);
                AppContainer.getInstance().getNavigator().openSignIn(findRouter);
            }
        }
    }
}
