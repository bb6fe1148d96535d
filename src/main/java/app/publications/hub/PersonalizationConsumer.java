/*
 * Reacts to values for a PublicationsHubViewModel by kind and ignores the value itself. Kind 0
 * checks the DESTINATION_SCREEN_LOCAL_STORE setting. Kind 1 only clears the books repository. Any
 * other kind only reloads.
 */
package app.publications.hub;

import app.core.locator.AppContainer;
import app.navigation.Navigator;

public final class PersonalizationConsumer implements io.reactivex.functions.Consumer {
    public final int kind;
    public final PublicationsHubViewModel owner;

    public PersonalizationConsumer(PublicationsHubViewModel publicationsHubViewModel, int n) {
        this.kind = n;
        this.owner = publicationsHubViewModel;
    }

    @Override
    public final void accept(Object o) {
        switch (kind) {
            case 0: {
                // Once set, the flag stays true. After that the setting is never read again, and
                // search is enabled and logged only once.
                if (!owner.isLoadingCategories && AppContainer.getInstance().getSettings().getBoolean("DESTINATION_SCREEN_LOCAL_STORE")) {
                    owner.isLoadingCategories = true;
                    // postValue allows this to run off the main thread. searchEnabled is only ever
                    // set to true here, never back to false.
                    owner.searchEnabled.postValue(Boolean.TRUE);
                    // The funnel event records PersonalizationCompleted as Presented on the
                    // Publications tab.
                    owner.analyticsManager.trackFunnel(Navigator.ProductFeature.PersonalizationCompleted, Navigator.DialogAction.Presented, Navigator.NavigationTab.Publications);
                }
                return;
            }
            case 1: {
                owner.booksRepository.clear();
                return;
            }
            default: {
                owner.reload();
                return;
            }
        }
    }
}
