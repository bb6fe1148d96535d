/*
 * Plain holder of two ContextUtils, a tp.d0_2 and an AppComponent, all public and null until
 * assigned.
 */
package app.core.locator;


public final class ModulesBuilder {
  public utils.ContextUtils appContext;
  public utils.ContextUtils application;
  public tp.d0_2 modullls;
  public AppComponent component;
}
