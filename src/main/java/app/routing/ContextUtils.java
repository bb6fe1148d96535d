package app.routing;

import android.content.Context;
import android.os.Bundle;

import app.core.locator.AppContainer;

import com.evsanor.pressreader.android.core.RouterFragment;

/**
 * Opens the app's destination screens from a context.
 */
public final class ContextUtils {
    public final Context context;

    public ContextUtils(Context context) {
        this.context = context;
    }

    /** Shows the destination screen (a DESTINATION_SCREEN_* name) in the router, wanting no result. */
    public final void navigateTo(RouterFragment router, String destination) {
        Bundle args = new Bundle();
        args.putString("DESTINATION_SCREEN_KEY", destination);
        AppContainer.getInstance().getNavigator().openWithResult(router, args, -1);
    }
}
