/*
 * Holds state for the main article screen: the selected Article, a pending SimilarStoriesFeed, an
 * event channel, and the navigator taken from AppContainer at construction. Events sent to the
 * channel are read through eventFlow, which receiveAsFlow builds on that same channel, so each
 * event reaches only one collector.
 */
package app.article;

import androidx.lifecycle.ViewModel;

import app.article2.Article;
import app.callbacks.SimilarStoriesFeed;
import app.core.locator.AppContainer;
import app.navigation2.AppNavigator;

import tp.Intrinsics;

public final class MainViewModel extends ViewModel {
  public Article selectedPublication;
  public SimilarStoriesFeed pendingStore;
  public final kotlinx.coroutines.channels.Channel events;
  public final kotlinx.coroutines.flow.Flow eventFlow;
  public final AppNavigator navigationController;

  public MainViewModel() {
    kotlinx.coroutines.channels.Channel channel = ks.i_2.a(-1, null, 6);
    this.events = channel;
    this.eventFlow = kotlinx.coroutines.flow.FlowKt.receiveAsFlow(channel);
    AppNavigator navigator = AppContainer.getInstance().getNavigationController();
    Intrinsics.e(navigator, "getInstance().navigationController");
    this.navigationController = navigator;
  }
}
