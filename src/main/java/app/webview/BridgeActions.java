package app.webview;

import android.speech.tts.TextToSpeech;
import android.text.TextUtils;

import app.article.actions.ArticleActions;
import app.article2.Article;
import app.core.locator.AppContainer;
import logging.Logger;

/** The page's posted actions built as {@code new BridgeActions(bridge, mode)}. */
public final class BridgeActions implements Runnable {
    public final WebDialog.JsBridge bridge;
    public final int mode;

    public BridgeActions(WebDialog.JsBridge bridge, int mode) {
        this.bridge = bridge;
        this.mode = mode;
    }

    @Override
    public void run() {
        WebDialog dialog = bridge.owner();
        switch (mode) {
            case 0:
                // signIn
                AppContainer.getInstance().getNavigator().openSignIn(bridge.findRouter());
                return;
            case 2: {
                // share: the article of the open context menu is shared by its direct link.
                Article article = dialog.contextItem;
                if (article != null) {
                    dialog.disposables.add(ArticleActions.openArticleOrIssue(dialog.activity, dialog.service, article, article.issue, null));
                }
                return;
            }
            default: {
                // listen: the article of the open context menu is read aloud.
                Article article = dialog.contextItem;
                if (article == null) {
                    return;
                }
                try {
                    AppContainer.getInstance().getSpeechService().textToSpeech
                            .speak(TextUtils.join("\n", article.getAllTexts()), TextToSpeech.QUEUE_FLUSH, null, article.getId());
                } catch (Exception e) {
                    Logger.error(e);
                }
            }
        }
    }
}
