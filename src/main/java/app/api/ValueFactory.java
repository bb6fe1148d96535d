package app.api;

import java.util.Objects;

import app.common.DefaultComponent;
import app.core.ResourceReader;
import app.core.ServiceReachability;
import app.core.locator.ContextModule;
import app.publications.hub.HubViewModel;

/**
 * kind 0 builds a ConnectionFactory and kind 1 builds a HubViewModel, each from a provider held in
 * source. Any other kind requires source to be a non-null ContextModule.
 */
public final class ValueFactory implements un.Factory {

    public final int kind;
    public final Object source;

    @Override
    public final Object get() {
        switch (kind) {
            case 0: {
                ServiceReachability connectionMonitor = ((ServiceReachability) ((javax.inject.Provider) source).get());
                return new ConnectionFactory(connectionMonitor);
            }
            case 1: {
                ResourceReader resourceReader = ((ResourceReader) ((javax.inject.Provider) source).get());
                return new HubViewModel(resourceReader);
            }
            default: {
                Objects.requireNonNull((ContextModule) source);
                return new DefaultComponent();
            }
        }
    }

    public ValueFactory(Object source, int kind) {
        this.kind = kind;
        this.source = source;
    }
}
