package app.navigation;

import android.content.Context;

import app.navigation2.AppNavigator;
import app.navigation2.FragmentRouter;

import com.evsanor.pressreader.android.core.RouterFragment;

/**
 * Finds the routers of the activity behind a context: the main one, and the dialog one that
 * shows details over it.
 */
public final class RouterLocator {
    private RouterLocator() {
    }

    public static RouterFragment getMainRouter(Context context) {
        return AppNavigator.findRouter(context);
    }

    public static RouterFragment getDetailsRouter(Context context) {
        FragmentRouter router = AppNavigator.finder.findNavigator(context);
        return router != null ? router.getDialogRouter() : null;
    }
}
