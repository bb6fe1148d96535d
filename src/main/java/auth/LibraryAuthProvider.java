/*
 * Describes the library sign-in option: it has the id "library" and the library titles, and it
 * returns fixed drawable and color resources through the provider getters.
 */
package auth;

import android.content.Context;

import au.com.pacificmags.digital.diabeticliving.R;

public final class LibraryAuthProvider extends BaseAuthProvider {

    public final int backgroundColorRes;
    public final int borderColorRes;
    public final int colorRes;
    public final int iconIdRes;
    public final int iconRes;
    public final int textColorRes;

    /**
     * Returns the onboarding caption for the library option, passed to the base class as its third
     * argument.
     */
    private static String onboardingTitleOf(Context context) {
        String string = context.getString(R.string.onboarding_authorization_library);
        tp.i_2.e(string, "context.getString(R.stri…ng_authorization_library)");
        return string;
    }

    private static String titleOf(Context context) {
        tp.i_2.f(context, "context");
        String string = context.getString(R.string.auth_library);
        tp.i_2.e(string, "context.getString(R.string.auth_library)");
        return string;
    }

    /**
     * The background and border both use library_login_bg, so getRequestCode and getIconResId
     * return the same resource.
     */
    public LibraryAuthProvider(Context context) {
        super("library", titleOf(context), onboardingTitleOf(context));
        this.iconRes = R.drawable.ic_library;
        this.iconIdRes = R.drawable.ic_library_id_icon;
        this.backgroundColorRes = R.color.library_login_bg;
        this.borderColorRes = R.color.library_login_bg;
        this.textColorRes = R.color.colorOnPrimary;
        this.colorRes = R.color.library_color;
    }

    @Override
    public int getTabId() {
        return this.iconRes;
    }

    @Override
    public int getRequestCode() {
        return this.borderColorRes;
    }

    @Override
    public int getIconResId() {
        return this.backgroundColorRes;
    }

    @Override
    public String getLabel(Context context) {
        // Returns the onboarding content description for the library option.
        String string = context.getString(R.string.onboarding_authorization_library_content_description);
        tp.i_2.e(string, "context.getString(R.stri…rary_content_description)");
        return string;
    }

    @Override
    public int getOrder() {
        return this.iconIdRes;
    }

    @Override
    public int getVersion() {
        return this.textColorRes;
    }

    @Override
    public int getPriority() {
        return this.colorRes;
    }
}
