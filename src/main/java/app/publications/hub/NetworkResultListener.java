/*
 * Reacts to a Boolean result. True makes the host reload suggestions through loadSuggestions;
 * false posts the network error string to the host's errorMessage with postValue, so it may run
 * off the main thread.
 */
package app.publications.hub;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import app.core.locator.AppContainer;
import kotlin.Unit;

public final class NetworkResultListener extends Lambda implements Function1 {
    public final CombinedSearchViewModel host;


    @Override
    public final Object invoke(Object b) {
        // Unboxing a null argument throws.
        if ((Boolean) b) {
            this.host.loadSuggestions();
        } else {
            this.host.errorMessage.postValue(AppContainer.getInstance().context.getString(au.com.pacificmags.digital.diabeticliving.R.string.error_network_error));
        }
        return Unit.INSTANCE;
    }

    public NetworkResultListener(CombinedSearchViewModel searchViewModel2) {
        super(1);
        this.host = searchViewModel2;
    }
}
