/*
 * Builds one of six kinds of object on demand, choosing which by the caseIndex fixed at
 * construction. Five indices take two injected providers, read both inside get() and pass the
 * results to a constructor, so each such call yields a new object. The sixth is the only one the
 * module constructor sets, and it asks Braze for its instance tied to the provided Context.
 */
package app.account;

import android.content.Context;

import com.braze.Braze;

import java.util.Objects;

import app.navigation.AnalyticsManager;
import appinfo.AppInfo;
import app.billing.BillingService;
import app.books.BookRepository;
import app.library.MyLibraryCatalog;
import trial.TrialEligibilityInputs;
import app.hub.HubViewModel;
import books.LibraryBooksRepositoryOwner;
import requests.ServiceClient;
import notifications.NotificationPermissionChecker;
import app.purchase2.PurchaseVerifier;
import app.core.ResourceReader;
import app.core.ServiceRepository;
import app.api.TrialEligibilityApi;

public final class DependencyProvider
implements un.Factory {
    /**
     * Only 0 to 4 match a case in get(); any other value, such as the 5 set by the module
     * constructor, takes the default Braze branch.
     */
    public final int caseIndex;
    public final javax.inject.Provider firstProvider;
    /**
     * Held as Object because it is a javax.inject.Provider for indices 0 to 4 but the module
     * object for the default branch; each branch casts it to the type it expects, so a mismatch
     * fails with ClassCastException inside get().
     */
    public final Object secondProvider;

    public DependencyProvider(javax.inject.Provider firstProvider, javax.inject.Provider secondProvider, int caseIndex) {
        this.caseIndex = caseIndex;
        this.firstProvider = firstProvider;
        this.secondProvider = secondProvider;
    }

    public DependencyProvider(tp.d0_2 module, javax.inject.Provider contextProvider) {
        this.caseIndex = 5;
        this.secondProvider = module;
        this.firstProvider = contextProvider;
    }

    public static DependencyProvider create(javax.inject.Provider firstProvider, javax.inject.Provider secondProvider) {
        // Index 1 makes get() build a PurchaseVerifier from a ServiceClient and an AppInfo.
        return new DependencyProvider(firstProvider, secondProvider, 1);
    }

    @Override
    public final Object get() {
        switch (this.caseIndex) {
            default: {
                tp.d0_2 module = (tp.d0_2)this.secondProvider;
                Context context = (Context)this.firstProvider.get();
                Objects.requireNonNull(module);
                tp.i_2.f(context, "context");
                Braze braze = Braze.Companion.getInstance(context);
                // Turns a null from Braze into a NullPointerException carrying this message rather
                // than returning null.
                Objects.requireNonNull(braze, "Cannot return null from a non-@Nullable @Provides method");
                return braze;
            }
            case 4: {
                ResourceReader resourceReader = (ResourceReader)this.firstProvider.get();
                NotificationPermissionChecker permissionChecker = (NotificationPermissionChecker)((javax.inject.Provider)this.secondProvider).get();
                return new HubViewModel(resourceReader, permissionChecker);
            }
            case 3: {
                BookRepository bookRepository = (BookRepository)this.firstProvider.get();
                MyLibraryCatalog catalog = (MyLibraryCatalog)((javax.inject.Provider)this.secondProvider).get();
                return new LibraryBooksRepositoryOwner(bookRepository, catalog);
            }
            case 2: {
                BillingService billingService = (BillingService)this.firstProvider.get();
                TrialEligibilityApi eligibilityApi = (TrialEligibilityApi)((javax.inject.Provider)this.secondProvider).get();
                return new TrialEligibilityInputs(billingService, eligibilityApi);
            }
            case 1: {
                ServiceClient serviceClient = (ServiceClient)this.firstProvider.get();
                AppInfo appInfo = (AppInfo)((javax.inject.Provider)this.secondProvider).get();
                return new PurchaseVerifier(serviceClient, appInfo);
            }
            // Case 0 has no body and leaves the switch, so it alone reaches the OptionsViewModel
            // construction below; every other branch returns first.
            case 0: 
        }
        ServiceRepository serviceRepository = (ServiceRepository)this.firstProvider.get();
        AnalyticsManager analyticsManager = (AnalyticsManager)((javax.inject.Provider)this.secondProvider).get();
        return new OptionsViewModel(serviceRepository, analyticsManager);
    }
}
