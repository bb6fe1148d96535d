package flowmodel;

import androidx.lifecycle.ViewModel;

import app.article2.Article;
import flowlisteners.FlowInternalListener;
import flowsettings.FlowSettings;
import flowtracking.FlowTracker;

/** State shared by the flow screens of one flow router: its host, settings, size and selection. */
public final class ArticleFlowViewModel extends ViewModel {
    public final FlowTracker layoutTracker = new FlowTracker();
    public final FlowSettings flowSettings = new FlowSettings();
    public FlowInternalListener internalListener;
    public Article selectedArticle;

    public FlowTracker getFlowTracker() {
        return layoutTracker;
    }
}
