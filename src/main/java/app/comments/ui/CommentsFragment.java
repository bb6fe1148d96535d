package app.comments.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.reading.nativeflow.comments.CommentsThreadView;

import app.article2.Article;
import app.core.locator.AppContainer;
import app.flow.ui.BaseDialogFragment;

/**
 * An article's comment thread, pushed on phones and shown as a dialog on tablets. The thread opens
 * at the comment named by the "comment" argument, when there is one.
 */
public class CommentsFragment extends BaseDialogFragment {

    /** Told when the thread changes the article's comments. */
    public interface CommentsListener {
    }

    public Article article;
    public CommentsListener commentsListener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        CommentsThreadView threadView = new CommentsThreadView(inflater.getContext(), null);
        Service service = AppContainer.getInstance().getServiceManager().getCurrentService();
        threadView.setListener(new CommentsThreadListener(this));
        if (article != null) {
            threadView.bindArticle(service, article, getArgs().getString("comment"));
        }
        return threadView;
    }
}
