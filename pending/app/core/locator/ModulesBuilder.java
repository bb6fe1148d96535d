package app.core.locator;

import tp.MirovikModule;

/**
 * Mutable holder for modules and the parent component. Every field starts null.
 */
public final class ModulesBuilder {
  public utils.ContextUtils appContext;
  public utils.ContextUtils application;
  public MirovikModule modullls;
  public AppComponent component;
}
