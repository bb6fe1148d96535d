package app.catalog2;

import android.app.Activity;
import android.content.Context;

import androidx.appcompat.view.ContextThemeWrapper;
import androidx.lifecycle.z_2;

import au.com.pacificmags.digital.diabeticliving.R;

import account.SubscriptionRepository;
import account.UserProfileRepository;
import app.api.TrialEligibilityApi;
import app.billing.BillingService;
import app.bus.EventBus;
import app.callbacks3.SwitchConsumer;
import app.dispatch.CallbackDispatcher;
import app.dispatch.CallbackDispatcher2;
import app.events.ServiceChangedEvent;
import app.events.ServicesUpdatedEvent;
import app.core.locator.AppContainer;
import app.navigation2.AppNavigator;
import progress.ProgressTransformer;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.iap.IapProduct;

import java.util.Objects;

/**
 * Presenter for the catalog screen. It listens for ServiceChangedEvent and ServicesUpdatedEvent (a
 * registration or a sign-in) from the constructor onwards, and asks eligibility again on each. Every
 * subscription goes into disposables, so dispose() ends them all together.
 */
public final class CatalogPresenter {
	public final Activity activity;
	public AppNavigator navigator;
	public io.a_2 disposables = new io.a_2();

	public UserProfileRepository userProfileRepository;
	public SubscriptionRepository subscriptionRepository;
	public TrialEligibilityApi repository;
	public BillingService billingService;

	public CatalogPresenter(Activity activity) {
		Objects.requireNonNull(AppContainer.getInstance());
		z_2.l.injectBanner(this);
		this.activity = activity;
		this.navigator = AppContainer.getInstance().getNavigator();
		disposables.b(EventBus.instance.listen(ServiceChangedEvent.class)
				.j(ho.a_2.a()).k(new CallbackDispatcher(this, 6)));
		disposables.b(EventBus.instance.listen(ServicesUpdatedEvent.class)
				.j(ho.a_2.a()).k(new CallbackDispatcher2(this, 6)));
	}

	public final void loadBundles(boolean initial) {
		// The service is read once, before the chain is built. The whole chain then works with the
		// service that was current at call time.
		final Service service = android.support.v4.media.session.d_2.d();
		// The store is connected while eligibility is asked, for a trial taken on its answer.
		billingService.connect();
		disposables.b(repository.checkEligibility()
				.o(new ResultMapper(this, service, 0))
				.D(cp.a_2.c)
				.u(ho.a_2.a())
				.g(new ProgressTransformer<>(themedContext()))
				.B(new ResultConsumer(this, initial), new SwitchConsumer(this, 5)));
	}

	public final CatalogPresenter startService() {
		final Service service = android.support.v4.media.session.d_2.d();
		// Bundles load only for a signed-in service. A null or anonymous service opens the trial
		// dialog instead.
		if (service != null && !service.isAnonymous()) {
			loadBundles(true);
		} else {
			navigator.openTrialDialog(
					AppNavigator.findRouter(activity), null, true);
		}
		// Returns this so the call can be chained after the constructor.
		return this;
	}

	/**
	 * Takes the trial: the store's purchase flow for the product the promo code names (the payment
	 * screens ask the store for a promo code's product the same way); the store's answer goes to the
	 * billing service. A flow that cannot start is logged.
	 */
	public final void startTrial(String promoCode) {
		try {
			billingService.launchPurchase(activity, new IapProduct(null, promoCode, null, true, false, true, null));
		} catch (Exception e) {
			mu.a_2.a.d(e);
		}
	}

	public final void dispose() {
		disposables.d();
	}

	/** A trial dialog was dismissed or cancelled: the presenter's work ends with it. */
	public final void onDialogDismissed() {
		dispose();
	}

	public final void onFlyToCancelled() {
		dispose();
	}

	/**
	 * Builds a new wrapper on each call, with Theme_Pressreader over the activity, for the
	 * progress UI.
	 */
	public final Context themedContext() {
		return new ContextThemeWrapper(activity, R.style.Theme_Pressreader);
	}

}
