package flowsettings;

import app.reading.articlepopup.ArticleViewMode;

/** How a reading flow shows its articles: its mode and the transition its screens come in with. */
public final class FlowSettings {
    public ArticleViewMode mode = ArticleViewMode.None;
    public Object transition;
}
