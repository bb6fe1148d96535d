package app.core.locator;

/**
 * BooksRepositoryProvider reads this to choose between the default and the no-op repository.
 */
public final class FlagModule {
  public final boolean enabled;

  public FlagModule(boolean flag) {
    // The argument is ignored; the flag is always off.
    this.enabled = false;
  }
}
