package auth;

import android.content.Context;

import app.core.locator.AppContainer;
import au.com.pacificmags.digital.diabeticliving.R;

/**
 * The app's own sign-in with e-mail and password (id "email"): it starts no external flow, the sign-in
 * screen shows its form instead. Resources are read as LibraryAuthProvider reads its own.
 */
public final class DefaultAuthProvider extends BaseAuthProvider {
    public DefaultAuthProvider() {
        super("email", title(), title());
    }

    private static String title() {
        return AppContainer.getInstance().context.getString(R.string.onboarding_authorization_sign_in_or_create_humanised);
    }

    @Override
    public int getTabId() {
        return R.drawable.email_optin;
    }

    @Override
    public int getRequestCode() {
        return R.color.colorOnPrimary;
    }

    @Override
    public int getIconResId() {
        return R.color.colorOnPrimary;
    }

    @Override
    public String getLabel(Context context) {
        return context.getString(R.string.onboarding_authorization_sign_in_or_create_humanised);
    }

    @Override
    public int getOrder() {
        return R.drawable.email_optin;
    }

    @Override
    public int getVersion() {
        return R.color.library_color;
    }

    @Override
    public int getPriority() {
        return R.color.library_color;
    }
}
