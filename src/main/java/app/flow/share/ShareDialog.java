/*
 * A DeviceAuthorizer whose activation path passes the three given strings to authorizeForService,
 * together with the name of the app's current service.
 */
package app.flow.share;

import android.app.Activity;

import app.auth.DeviceAuthorizer;

import app.core.locator.AppContainer;

public final class ShareDialog extends DeviceAuthorizer {
    @Override // app.auth.DeviceAuthorizer
    public final void authorizeByActivation(String str, String str2, String str3) {
        authorizeForService(str, str2, str3, AppContainer.getInstance().serviceManager().currentService().getName());
    }

    public ShareDialog(Activity activity) {
        super(activity, false);
    }
}
