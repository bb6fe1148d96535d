/*
 * Gives static access to one ComponentAccess held in Locator.instance, which must be assigned
 * before getComponent() or component() is called; otherwise the lookup throws. defaultValue is
 * always 0.
 */
package app.core.locator;

import tp.i_2;

public interface ComponentAccess {
  public final static class Locator {
    public static final Locator INSTANCE = new Locator();

    public static ComponentAccess instance;

    public final ComponentAccess getComponent() {
      ComponentAccess componentAccess;
      ComponentAccess component = instance;
      if (component != null) {
        componentAccess = component;
      } else {
        i_2.o("component");
        // throw null raises a NullPointerException, so this branch never returns normally.
        throw null;
      }
      return componentAccess;
    }
  }

  /** The component the app's start registered, under the names other callers use. */
  public static ComponentAccess getComponent() {
    return Locator.INSTANCE.getComponent();
  }

  public static ComponentAccess component() {
    return Locator.INSTANCE.getComponent();
  }

  public final static int defaultValue = ComponentAccess.createDefaultValue();

  public static int createDefaultValue() {
    return 0;
  }
}
