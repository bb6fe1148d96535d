/*
 * Declares one method per screen, each returning a screen object: BaseController for full screens,
 * DialogFragment or BaseDialogFragment for dialogs. Many take a Bundle prefill carrying the
 * screen's arguments, others take typed parameters, and CommentsFragment is the one concrete
 * fragment type in the contract.
 */
package app.navigation;

import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

import app.article2.Article;
import app.comments.ui.CommentsFragment;
import app.flow.ui.BaseController;
import app.flow.ui.BaseDialogFragment;

import com.evsanor.pressreader.android.core.catalog.NewspaperFilter;

/**
 * Makes the app's screens; the navigator asks it for each fragment it shows, so a build can swap
 * screens or leave features out.
 */
public interface FragmentFactory {
    BaseDialogFragment changePassword();

    DialogFragment createPlaceholder(String url);

    BaseDialogFragment editPersonalInfo(Bundle prefill);

    BaseController aboutScreen();

    /** The More tab's own screen: settings, or about where a restricted configuration hides settings. */
    BaseController createMoreScreen();

    DialogFragment premiumConfirmation(Bundle prefill);

    /**
     * A boxed Long, so the type admits null; the interface does not say what a null service id
     * selects.
     */
    BaseController createAccounts(Long serviceId);

    BaseController createAutoTranslation();

    BaseController createBooks();

    BaseController createBookshelf();

    DialogFragment createHotspot();

    BaseController createHotspotMap();

    BaseController createBookshelves();

    DialogFragment createRequestUserInfo();

    BaseController createHub(Bundle prefill);

    BaseController createOemOrder(Bundle prefill);

    BaseController createPublications(Bundle prefill);

    BaseDialogFragment createRegistration(Bundle prefill);

    BaseController createSearch(NewspaperFilter filter, boolean isOca);

    BaseController createSearchResults(Bundle prefill);

    /**
     * Three booleans in a row: keep the order canHaveIssue, isOca, showTrialPopup, since swapped
     * arguments still compile.
     */
    BaseController createPublicationsList(NewspaperFilter filter, boolean canHaveIssue, boolean isOca, boolean showTrialPopup);

    DialogFragment createPaymentOptions(Bundle prefill);

    DialogFragment createLogin(Bundle prefill);

    DialogFragment createOemChannels(Bundle prefill);

    BaseController createHome(Bundle prefill);

    BaseDialogFragment createEmailConsent();

    BaseDialogFragment createPushNotifications();

    DialogFragment createCollections(Bundle prefill);

    BaseController createOnboardingIntro(Bundle prefill);

    BaseController createListener(Bundle prefill);

    BaseController createMyLibrarySeeAll(Bundle prefill);

    BaseController createPurchase(Bundle prefill);

    /**
     * Returns the concrete CommentsFragment, so callers can use its own members without a cast.
     */
    CommentsFragment createComments(Article article, String newCommentUrl, boolean isNewspaperMode);

    BaseController createFreeTrialExpired(Bundle prefill);

    BaseController createRadio(Bundle prefill);
}
