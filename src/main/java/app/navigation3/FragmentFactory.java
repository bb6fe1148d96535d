/*
 * Builds the screens and dialogs that navigation asks for through the
 * app.navigation.FragmentFactory interface, choosing concrete fragment classes from
 * AppConfiguration flags and the SignInManager's sign-in-only state. Most methods construct one
 * fragment and pass the caller's Bundle straight through as its arguments; a few instead build a
 * Bundle from typed parameters under fixed string keys. createHome, createPublications,
 * createRegistration, createLogin, createPaymentOptions and createMoreScreen branch on
 * configuration, and createHome hands single-title setups to createPublications. Entries this
 * build does not offer throw kotlin.NotImplementedError instead of returning a screen. The factory
 * keeps no state of its own beyond the two references set in the constructor.
 */
package app.navigation3;

import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

import com.evsanor.pressreader.android.core.catalog.NewspaperFilter;

import account.settings.ChangePasswordFragment;
import account.settings.EditPersonalInfoFragment;
import app.account.AuthorizationFragment;
import app.registration2.RequestUserInfoFragment;
import app.article2.Article;
import app.auth2.LoginFragment;
import app.auth2.LoginHostFragment;
import app.auth2.PianoIdFragment;
import app.books.SignInManager;
import app.browse.RadioFragment;
import app.bundles2.ContentFragment;
import app.bundles2.PaymentOptionsFragment;
import app.channels.oem.OemChannelsFragment;
import app.comments.ui.CommentsFragment;
import config.AppConfiguration;
import app.config2.SignInFragment;
import app.flow.ui.BaseController;
import app.flow.ui.BaseDialogFragment;
import app.home.HomeFragment;
import app.home.MultipleRssHomeController;
import app.onboarding.OnboardingIntroFragment;
import app.payment.PremiumConfirmationFragment;
import app.placeholder.PlaceholderFragment;
import app.publications.hub2.HubFragment;
import app.publications.hub2.PublicationsFragment;
import app.publications.hub2.PublicationsListFragment;
import app.account.EmailConsentFragment;
import app.account.PushNotificationsRequestFragment;
import app.registration2.RegistrationFragment;
import app.search.SearchFragment;
import app.ui.about.AboutFragment;
import app.ui.animation.PurchaseFragment;
import layoutlisteners.FreeTrialExpiredFragment;
import layoutlisteners.ListenerFragment;
import layoutlisteners.MyLibrarySeeAllFragment;
import layoutlisteners.OemOrderFragment;

public final class FragmentFactory implements app.navigation.FragmentFactory {

    /**
     * Read field by field inside each branching method rather than copied at construction, so
     * every call sees the configuration object's values at that moment.
     */
    public final AppConfiguration appConfig;

    /**
     * Consulted only through isSignInOnly(), as the first condition of the registration and login
     * flow chains.
     */
    public final SignInManager accessPolicy;

    public FragmentFactory(AppConfiguration appConfig, SignInManager accessPolicy) {
        this.appConfig = appConfig;
        this.accessPolicy = accessPolicy;
    }

    @Override
    public final BaseDialogFragment changePassword() {
        return new ChangePasswordFragment();
    }

    @Override
    public final DialogFragment createPlaceholder(String url) {
        // The url parameter is ignored, so the placeholder starts with no arguments at all.
        return new PlaceholderFragment();
    }

    @Override
    public final BaseDialogFragment editPersonalInfo(Bundle prefill) {
        // The caller's Bundle becomes the arguments unchanged; a null prefill simply leaves the
        // fragment without arguments.
        EditPersonalInfoFragment fragment = new EditPersonalInfoFragment();
        fragment.setArguments(prefill);
        return fragment;
    }

    @Override
    public final BaseController aboutScreen() {
        return new AboutFragment();
    }

    @Override
    public final BaseController createMoreScreen() {
        // The same choice as MoreFragment.detailFragmentClass.
        if (!appConfig.config.restricted || appConfig.flags.settingsAllowed) {
            return new app.settings3.SettingsFragment();
        }
        return aboutScreen();
    }

    @Override
    public final DialogFragment premiumConfirmation(Bundle prefill) {
        PremiumConfirmationFragment fragment = new PremiumConfirmationFragment();
        fragment.setArguments(prefill);
        return fragment;
    }

    @Override
    public final BaseController createAccounts(Long serviceId) {
        accounts.AccountsFragment fragment = new accounts.AccountsFragment();
        // The service id goes in under "service_id"; a null serviceId is stored as a null entry
        // rather than left out.
        fragment.setArguments(androidx.core.os.BundleKt.bundleOf(new kotlin.Pair<>("service_id", serviceId)));
        return fragment;
    }

    @Override
    public final BaseController createAutoTranslation() {
        // kotlin.NotImplementedError extends java.lang.Error, so a caller's catch of Exception
        // will not stop it; navigation must not route to this or the other unsupported entries
        // below.
        throw new kotlin.NotImplementedError("Auto translation not supported in oem.");
    }

    @Override
    public final BaseController createBooks() {
        throw new kotlin.NotImplementedError("Books not supported in oem.");
    }

    @Override
    public final BaseController createBookshelf() {
        throw new kotlin.NotImplementedError("Books not supported in oem.");
    }

    @Override
    public final DialogFragment createHotspot() {
        throw new kotlin.NotImplementedError("Hotspot map not supported");
    }

    @Override
    public final BaseController createHotspotMap() {
        throw new kotlin.NotImplementedError("Hotspot map not supported");
    }

    @Override
    public final BaseController createBookshelves() {
        throw new kotlin.NotImplementedError("Books not supported in oem.");
    }

    @Override
    public final DialogFragment createRequestUserInfo() {
        RequestUserInfoFragment fragment = new RequestUserInfoFragment();
        // Arguments are set to null explicitly, so this dialog always starts without a Bundle.
        fragment.setArguments(null);
        return fragment;
    }

    @Override
    public final BaseController createHub(Bundle prefill) {
        // The hub is built through its companion factory, which takes the Bundle itself instead of
        // a later setArguments call.
        return HubFragment.Companion.newInstance(prefill);
    }

    @Override
    public final BaseController createOemOrder(Bundle prefill) {
        OemOrderFragment fragment = new OemOrderFragment();
        fragment.setArguments(prefill);
        return fragment;
    }

    @Override
    public final BaseController createPublications(Bundle prefill) {
        // Branch order matters: a None collection type is checked first, and within it the home
        // hub beats the sections list. For example, None with homeEnabled=false and
        // sectionsEnabled=false skips both and drops to the view-mode test, as does any other
        // collection type; RSS view mode then gives the multi-feed home, and anything else gives
        // HomeFragment.
        AppConfiguration.SearchSettings api = this.appConfig.searchSettings;
        AppConfiguration.CollectionType collectionType = api.collectionType;
        AppConfiguration.CollectionType none = AppConfiguration.CollectionType.None;
        BaseController controller;
        if (collectionType == none && api.homeEnabled) {
            controller = HubFragment.Companion.newInstance(prefill);
        } else if (collectionType == none && !api.homeEnabled && api.sectionsEnabled) {
            controller = new PublicationsFragment();
            controller.setArguments(prefill);
        } else if (AppConfiguration.ViewMode.Companion.isRssMode(api.viewMode)) {
            controller = new MultipleRssHomeController();
            controller.setArguments(prefill);
        } else {
            controller = new HomeFragment();
            controller.setArguments(prefill);
        }
        return controller;
    }

    @Override
    public final BaseDialogFragment createRegistration(Bundle prefill) {
        // The first enabled sign-in flow wins; plain registration is the fallback.
        BaseDialogFragment fragment;
        // Both the feature flag and the access policy must agree before SignInFragment wins.
        // Otherwise a non-empty loginUrl selects LoginFragment; loginUrl is dereferenced directly,
        // so it must not be null. Piano ID is tried before the login host when both are enabled,
        // and RegistrationFragment is used only when none of these apply.
        if (this.appConfig.features.signInEnabled && this.accessPolicy.isSignInOnly()) {
            fragment = new SignInFragment();
            fragment.setArguments(prefill);
        } else if (this.appConfig.searchSettings.loginUrl.length() > 0) {
            fragment = new LoginFragment();
            fragment.setArguments(prefill);
        } else {
            AppConfiguration.Features features = this.appConfig.features;
            if (features.pianoIdEnabled) {
                fragment = new PianoIdFragment();
                fragment.setArguments(prefill);
            } else if (features.loginHostEnabled) {
                fragment = new LoginHostFragment();
                fragment.setArguments(prefill);
            } else {
                fragment = new RegistrationFragment();
                fragment.setArguments(prefill);
            }
        }
        return fragment;
    }

    @Override
    public final BaseController createSearch(NewspaperFilter filter, boolean isOca) {
        // The filter and the isOca flag travel under "filter" and "onlyTitles"; this
        // SearchFragment takes its Bundle through the constructor.
        Bundle bundle = new Bundle();
        bundle.putParcelable("filter", filter);
        bundle.putBoolean("onlyTitles", isOca);
        return new SearchFragment(bundle);
    }

    @Override
    public final BaseController createSearchResults(Bundle prefill) {
        // This SearchFragment comes from the hub package, unlike the one used by createSearch, and
        // receives the caller's Bundle unchanged.
        app.publications.hub2.SearchFragment fragment = new app.publications.hub2.SearchFragment();
        fragment.setArguments(prefill);
        return fragment;
    }

    @Override
    public final BaseController createPublicationsList(NewspaperFilter filter, boolean canHaveIssue, boolean isOca, boolean showTrialPopup) {
        tp.i_2.f(filter, "filter");
        // Four entries are packed under fixed keys, with the three booleans boxed by the Pair
        // constructors; the array length must match the number of entries filled in.
        kotlin.Pair[] pairs = new kotlin.Pair[4];
        pairs[0] = new kotlin.Pair<>("filter", filter);
        pairs[1] = new kotlin.Pair<>("haveIssues", canHaveIssue);
        pairs[2] = new kotlin.Pair<>("onlyTitles", isOca);
        pairs[3] = new kotlin.Pair<>("showPopupOnMissingContent", showTrialPopup);
        Bundle bundle = androidx.core.os.BundleKt.bundleOf(pairs);
        PublicationsListFragment fragment = new PublicationsListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public final DialogFragment createPaymentOptions(Bundle prefill) {
        BaseDialogFragment fragment;
        // When payment options are turned off, ContentFragment is shown in their place with the
        // same prefill.
        if (this.appConfig.searchSettings.paymentOptionsEnabled) {
            fragment = new PaymentOptionsFragment();
            fragment.setArguments(prefill);
        } else {
            fragment = new ContentFragment();
            fragment.setArguments(prefill);
        }
        return fragment;
    }

    @Override
    public final DialogFragment createLogin(Bundle prefill) {
        // Same flow selection as registration, falling back to authorization.
        BaseDialogFragment fragment;
        // This chain copies the one in createRegistration and differs only in its last fallback,
        // AuthorizationFragment, so a change to flow order or conditions belongs in both methods.
        if (this.appConfig.features.signInEnabled && this.accessPolicy.isSignInOnly()) {
            fragment = new SignInFragment();
            fragment.setArguments(prefill);
        } else if (this.appConfig.searchSettings.loginUrl.length() > 0) {
            fragment = new LoginFragment();
            fragment.setArguments(prefill);
        } else {
            AppConfiguration.Features features = this.appConfig.features;
            if (features.pianoIdEnabled) {
                fragment = new PianoIdFragment();
                fragment.setArguments(prefill);
            } else if (features.loginHostEnabled) {
                fragment = new LoginHostFragment();
                fragment.setArguments(prefill);
            } else {
                fragment = new AuthorizationFragment();
                fragment.setArguments(prefill);
            }
        }
        return fragment;
    }

    @Override
    public final DialogFragment createOemChannels(Bundle prefill) {
        OemChannelsFragment fragment = new OemChannelsFragment();
        fragment.setArguments(prefill);
        return fragment;
    }

    @Override
    public final BaseController createHome(Bundle prefill) {
        BaseController controller;
        // Single-title apps reuse the full createPublications choice, which looks at collection
        // type and view mode; multi-title apps only check homeEnabled below.
        if (!this.appConfig.isMultiTitle()) {
            controller = createPublications(prefill);
        } else if (this.appConfig.searchSettings.homeEnabled) {
            kotlin.Pair[] pairs = new kotlin.Pair[1];
            // IS_HOME is set first and prefill is merged on top, so a prefill that carries its own
            // IS_HOME value overrides the TRUE placed here.
            pairs[0] = new kotlin.Pair<>("IS_HOME", Boolean.TRUE);
            Bundle args = androidx.core.os.BundleKt.bundleOf(pairs);
            // The null check matters because putAll is never called with a null Bundle here; a
            // null prefill leaves only IS_HOME in the arguments.
            if (prefill != null) {
                args.putAll(prefill);
            }
            controller = HubFragment.Companion.newInstance(args);
        } else {
            // Multi-title apps without home always get the sections list here, whatever the
            // collection type is.
            PublicationsFragment fragment = new PublicationsFragment();
            fragment.setArguments(prefill);
            controller = fragment;
        }
        return controller;
    }

    @Override
    public final BaseDialogFragment createEmailConsent() {
        return new EmailConsentFragment();
    }

    @Override
    public final BaseDialogFragment createPushNotifications() {
        return new PushNotificationsRequestFragment();
    }

    @Override
    public final DialogFragment createCollections(Bundle prefill) {
        app.collections.CollectionsPopupFragment fragment = new app.collections.CollectionsPopupFragment();
        fragment.setArguments(prefill);
        return fragment;
    }

    @Override
    public final BaseController createOnboardingIntro(Bundle prefill) {
        // The onboarding screen receives its Bundle through the constructor rather than
        // setArguments.
        return new OnboardingIntroFragment(prefill);
    }

    @Override
    public final BaseController createListener(Bundle prefill) {
        ListenerFragment fragment = new ListenerFragment();
        fragment.setArguments(prefill);
        return fragment;
    }

    @Override
    public final BaseController createMyLibrarySeeAll(Bundle prefill) {
        MyLibrarySeeAllFragment fragment = new MyLibrarySeeAllFragment();
        fragment.setArguments(prefill);
        return fragment;
    }

    @Override
    public final BaseController createPurchase(Bundle prefill) {
        PurchaseFragment fragment = new PurchaseFragment();
        fragment.setArguments(prefill);
        return fragment;
    }

    @Override
    public final CommentsFragment createComments(Article article, String newCommentUrl, boolean isNewspaperMode) {
        tp.i_2.f(article, "article");
        CommentsFragment fragment = new CommentsFragment();
        kotlin.Pair[] pairs = new kotlin.Pair[2];
        // Only the comment URL and the newspaper-mode flag go into the arguments, under "comment"
        // and "newspaper_mode"; a null newCommentUrl is stored as a null entry.
        pairs[0] = new kotlin.Pair<>("comment", newCommentUrl);
        pairs[1] = new kotlin.Pair<>("newspaper_mode", isNewspaperMode);
        fragment.setArguments(androidx.core.os.BundleKt.bundleOf(pairs));
        // The article is handed over by direct field assignment, not through the Bundle, so it
        // reaches only this fragment instance.
        fragment.article = article;
        return fragment;
    }

    @Override
    public final BaseController createFreeTrialExpired(Bundle prefill) {
        // As with onboarding, the prefill is passed through the constructor.
        return new FreeTrialExpiredFragment(prefill);
    }

    @Override
    public final BaseController createRadio(Bundle prefill) {
        // The radio screen gets the caller's Bundle unchanged as its arguments.
        RadioFragment fragment = new RadioFragment();
        fragment.setArguments(prefill);
        return fragment;
    }
}
