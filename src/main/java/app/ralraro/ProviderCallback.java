/*
 * Callback with two uses chosen by constructor. Built with an InterestController and a
 * RalraRoFragment, it acts as an article-list option listener that reads the interest id and
 * dismisses the fragment's action window. Built with a flag, a provider id string and an activity,
 * it acts as a device authorization listener that opens the category or starts the service for
 * that id, then finishes the activity. Calling the listener method that does not match the
 * constructor used fails with ClassCastException.
 */
package app.ralraro;

import app.auth.DeviceAuthorizer;
import app.core.locator.AppContainer;
import app.callbacks3.IdleTimeoutActivity;
import app.interests.InterestController;
import app.menu.ArticleListItem;
import app.navigation.Navigator;

import com.evsanor.pressreader.android.core.Service;

import tp.Intrinsics;

public final class ProviderCallback implements ArticleListItem.OnOptionSelectedListener, DeviceAuthorizer.ResultListener {
    public final Object host;
    public final boolean loggedIn;
    /**
     * Holds either an InterestController or a String, depending on the constructor, so each reader
     * casts it to match.
     */
    public final Object providerId;

    public ProviderCallback(final InterestController interestController, final RalraRoFragment ralraRoFragment) {
        this.providerId = interestController;
        this.host = ralraRoFragment;
        this.loggedIn = false;
    }

    public ProviderCallback(final boolean loggedIn, final String s, final IdleTimeoutActivity baseActivity) {
        this.loggedIn = loggedIn;
        this.providerId = s;
        this.host = baseActivity;
    }

    @Override
    public final void onResult(final boolean b, final Service service) {
        final boolean loggedIn = this.loggedIn;
        final String s = (String)this.providerId;
        final IdleTimeoutActivity host = (IdleTimeoutActivity)this.host;
        Intrinsics.f(s, "$providerId");
        Intrinsics.f(host, "this$0");
        // The branch depends only on loggedIn from construction: true opens the category for the
        // id, false starts the service for the id with the given service.
        if (loggedIn) {
            AppContainer.getInstance().navigator.openCategory(s);
        }
        else if (!loggedIn) {
            final Navigator navigator = AppContainer.getInstance().navigator;
            Intrinsics.e(service, "service");
            navigator.startService(s, service);
        }
        // The activity finishes after either branch, so the navigation call runs first.
        host.finish();
    }

    @Override
    public final void onOptionSelected(final int index) {
        final InterestController controller = (InterestController)this.providerId;
        final RalraRoFragment fragment = (RalraRoFragment)this.host;
        Intrinsics.f(controller, "$controller");
        Intrinsics.f(fragment, "this$0");
        final Number interestId = fragment.getDataProvider().getInterestId();
        Intrinsics.e(interestId, "dataProvider.interestId");
        interestId.intValue();
        fragment.getActionWindow().dismiss();
    }
}
