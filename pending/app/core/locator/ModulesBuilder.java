package app.core.locator;

import tp.MirovikModule;

/**
 * Mutable holder for modules and the parent component. Every field starts null.
 */
public final class ModulesBuilder {
  public kt.ContextUtils appContext;
  public kt.ContextUtils application;
  public MirovikModule modullls;
  public AppComponent component;
}
