/*
 * Side effects the search view model can emit; so far only SearchEffectNone, which is offered as
 * one shared instance.
 */
package app.search;

import app.viewmodel.UiState;

public interface SearchEffect extends UiState {
    final class SearchEffectNone implements SearchEffect {
        public static final SearchEffect.SearchEffectNone INSTANCE = new SearchEffect.SearchEffectNone();
    }
}
