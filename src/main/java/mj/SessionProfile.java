package mj;

import newspapers.NewspaperRepository;
import requests.ServiceClient;
import utils.ContextUtils;

/** What the profile component hands a signed-in session: the context, the server client and the publications. */
public final class SessionProfile {
    public final ContextUtils context;
    public final ServiceClient serviceClient;
    public final NewspaperRepository repository;

    public SessionProfile(ContextUtils context, ServiceClient serviceClient, NewspaperRepository repository) {
        this.context = context;
        this.serviceClient = serviceClient;
        this.repository = repository;
    }
}
