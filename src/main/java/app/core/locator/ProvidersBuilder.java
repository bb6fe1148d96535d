/*
 * Plain holder for a ContextUtils, a ServicesModule and an AppComponent, all public and null until
 * assigned.
 */
package app.core.locator;

public final class ProvidersBuilder {
  public utils.ContextUtils viewModelModule;
  public app.onboarding.ServicesModule loginActivity;
  public AppComponent component;
}
