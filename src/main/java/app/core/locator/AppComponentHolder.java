/*
 * Keeps one mutable static AppComponentHolder, Instance.instance, for other code to set and read.
 */
package app.core.locator;

public interface AppComponentHolder {
  public final static class Instance {
    public static final Instance INSTANCE = new Instance();

    public static AppComponentHolder instance;
  }
}
