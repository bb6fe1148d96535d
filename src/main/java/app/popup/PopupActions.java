package app.popup;

import com.evsanor.pressreader.android.core.Service;

/**
 * Which actions the article popup menu may offer for a service. Every action is offered unless
 * the caller turns it off; the menu still checks each one against the article and configuration.
 */
public final class PopupActions {
    public final Service service;
    public boolean showPageView = true;
    public boolean showTextView = true;
    public boolean showTranslate = true;
    public boolean showComments = true;
    public boolean showCollections = true;
    public boolean showListen = true;
    public boolean showShare = true;
    public boolean showCopy = true;
    public boolean showFontSize = true;
    public boolean showVote = true;

    public PopupActions(Service service) {
        this.service = service;
    }
}
