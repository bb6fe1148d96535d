/*
 * A factory that builds a new SessionProfile from the context utilities and the two providers on
 * every get. Both providers are asked again each time, so each profile takes whatever client and
 * repository they give at that moment.
 */
package app.core.locator;

import javax.inject.Provider;

import mj.SessionProfile;
import newspapers.NewspaperRepository;
import requests.ServiceClient;
import utils.ContextUtils;

/** Builds a new SessionProfile on every get (kind 1, the only kind the profile component asks for). */
public final class InterestCellBinder implements un.Factory<SessionProfile> {
    public final ContextUtils context;
    public final Provider<?> clientProvider;
    public final Provider<?> repositoryProvider;

    public InterestCellBinder(ContextUtils context, Provider<?> clientProvider, Provider<?> repositoryProvider, int kind) {
        this.context = context;
        this.clientProvider = clientProvider;
        this.repositoryProvider = repositoryProvider;
    }

    @Override
    public SessionProfile get() {
        // The providers are wildcard-typed, so their values are cast here; a provider of another
        // type makes get throw ClassCastException.
        return new SessionProfile(context, (ServiceClient) clientProvider.get(), (NewspaperRepository) repositoryProvider.get());
    }
}
