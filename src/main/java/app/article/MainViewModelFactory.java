/*
 * Factory whose get() builds a new MainViewModel on each call; SingletonHolder keeps one shared
 * factory.
 */
package app.article;

import un.Factory;

public final class MainViewModelFactory implements Factory {

  @Override
  public final Object get() {
    return new MainViewModel();
  }


  public static final class SingletonHolder {
    public static final MainViewModelFactory INSTANCE = new MainViewModelFactory();
  }
}
