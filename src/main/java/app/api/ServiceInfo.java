package app.api;

/** What get-service-info answers about a service: its name and whether it needs an authorized user. */
public final class ServiceInfo {
    public String name;
    public boolean authorizedRequire;
}
