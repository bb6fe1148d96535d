/*
 * A prompt listener that opens the translation screen in the presenter's router fragment;
 * cancelling does nothing.
 */
package app.reading.articlepopup;

import app.core.locator.AppContainer;
import routing.RouterPrompt;

public final class RouterOpenListener implements RouterPrompt.Listener {

	public final ArticleDetailsPresenter presenter;

	public RouterOpenListener(ArticleDetailsPresenter presenter) {
		this.presenter = presenter;
	}

	@Override
	public final void onCancel() {

	}

	@Override
	public final void onOpenRouter() {
		AppContainer.getInstance().getNavigationController().openTranslation(presenter.fragment.getRouterFragment());
	}
}
