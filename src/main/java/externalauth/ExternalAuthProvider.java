/*
 * Contract for an external sign-in provider. It starts auth flows, optionally with sharing, and
 * returns a Disposable that cancels them. It also describes itself for display and ordering, and
 * accepts activity results and login-state changes.
 */
package externalauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.evsanor.pressreader.android.core.Service;

import io.reactivex.disposables.Disposable;

public interface ExternalAuthProvider {

    public interface CancellableListener extends ResultListener {
        void onCancel();
    }

    public interface DismissibleListener extends ResultListener {
        void onDismiss();
    }

    /**
     * Base listener for flow outcomes. The two sub-interfaces add cancel and dismiss callbacks.
     */
    public interface ResultListener {
        void onError(String str);

        void onResult(String str, boolean z);
    }

    Disposable createAuthFlow(Activity activity, Service service, ResultListener resultListener);

    Disposable createAuthFlowWithSharing(Activity activity, Service service, boolean z, String str, ResultListener resultListener);

    String getClientName();

    int getIconResId();

    String getId();

    String getLabel(Context context);

    int getOrder();

    int getPriority();

    int getRequestCode();

    int getTabId();

    String getTitle();

    int getVersion();

    boolean isEnabled();

    void onActivityResult(int i, int i2, Intent intent);

    void reset();

    void setLoggedIn(boolean z);
}
