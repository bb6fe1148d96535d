/*
 * Full-screen comment thread shown in a RecyclerView, with a toolbar title, a post button and a
 * back button. On top of the base switch it adds voting on the article, opening the reply or edit
 * page, returning to the list after a post and toggling the post button. A ThreadListener from the
 * caller hears when commenting is not allowed on an empty thread, when the article's comment count
 * changes, and when to close. On detach it drops the listener and adapter callback and disposes
 * its subscriptions.
 */
package com.evsanor.pressreader.android.reading.nativeflow.comments;

import android.content.Context;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import au.com.pacificmags.digital.diabeticliving.R;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.view.RecyclerViewEx;

import app.article2.Article;
import app.account.ClickDispatcher;
import app.api.VoteApi;
import app.core.locator.AppContainer;
import app.callbacks4.ListenerDispatcher;
import app.publications.hub.DispatchFunction;
import permissions.CommentPermissions;

import io.reactivex.Single;

import schedulers.SchedulerProvider;

import commentsmodel.ArticleActionInfo;
import commentsmodel.IssueList;


import commentsadapter.CommentsAdapter;

public class CommentsThreadView extends BaseCommentsThreadView {
    public final RecyclerViewEx commentsList;
    /**
     * Must be set through setListener before the back, populate or post-complete paths run;
     * onDetachedFromWindow sets it back to null.
     */
    public ThreadListener listener;
    public View backButton;
    /**
     * On the add page it steps back and hides the keyboard only once the list at index 0 is shown;
     * on the list it asks the listener to close.
     */
    public Runnable backAction = new Runnable() {
        @Override
        public void run() {
            if (viewSwitcher.getDisplayedChild() > 0) {
                showCommentList();
                if (viewSwitcher.getDisplayedChild() == 0) {
                    InputMethodManager imm = (InputMethodManager) AppContainer.get().context.getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(commentsList.getWindowToken(), 0);
                }
            } else {
                listener.dismiss();
            }
        }
    };

    /**
     * Runs after the base constructor has inflated the layout; updateHeader comes last because it
     * needs the views assigned here, and commentsThread is still null, so no count shows yet.
     */
    public CommentsThreadView(Context context, AttributeSet attrs) {
        super(context, attrs);

        findViewById(com.facebook.login.R.id.content);
        commentsList = (RecyclerViewEx) findViewById(R.id.scroll_container);
        commentsList.setLayoutManager(new LinearLayoutManager(context));

        titleView = (TextView) findViewById(R.id.toolbar_title);

        addCommentView = (AddCommentView) findViewById(R.id.add_comment_view);

        postButton = (TextView) findViewById(R.id.add_comment);
        postButton.setOnClickListener(new ClickDispatcher(this, 22));

        backButton = findViewById(R.id.dialog_back);
        backButton.setOnClickListener(new com.braze.ui.inappmessage.ClickListeners(this, 21));

        updateHeader();
    }

    @Override
    public final boolean handleCommentMessage(Message msg) {
        // Codes the base class handled stop here; this override always ends by returning false.
        if (super.handleCommentMessage(msg)) {
            return true;
        }

        switch (msg.what) {
            case 100000: {
                int vote = msg.arg1;

                postRefresh();

                // Uses the service manager's current service rather than the service field;
                // msg.arg1 carries the vote value.
                Single request = VoteApi
                        .vote(AppContainer.get().getServiceManager().getCurrentService(), commentsThread.articleId, vote)
                        .observeOn(SchedulerProvider.mainThread());
                no.g_2 observer = new no.g_2<>(new ListenerDispatcher(this, 5),
                        new DispatchFunction(this, 4));
                request.subscribe(observer);
                this.disposables.add(observer);
                break;
            }
            case 100003: {
                ArticleActionInfo info = (ArticleActionInfo) msg.obj;

                // addCommentView is filled before the page slides in.
                addCommentView.replyToComment(info);
                showAddComment();
                break;
            }
            case 100004: {
                ArticleActionInfo editTarget = (ArticleActionInfo) msg.obj;
                addCommentView.editComment(editTarget);
                showAddComment();
                break;
            }
            case 200001: {
                // populateList hides the back button for an empty thread; it is shown again here.
                backButton.setVisibility(View.VISIBLE);
                showCommentList();

                commentsList.getAdapter().notifyDataSetChanged();

                Article article = this.article;
                // The article's count is synced from the thread before the listener is told.
                article.commentsCount = commentsThread.commentCount;
                listener.onArticleCommentsChanged(article);
                break;
            }
            case 200002:
                this.postButton.setEnabled(true);
                break;
            case 200003:
                this.postButton.setEnabled(false);
                break;
            default:
                break;
        }
        return false;
    }

    @Override
    public int getContentView() {
        return R.layout.article_comments_layout;
    }

    @Override
    public final void applyTargetKey() {
        addCommentView.handler = this.handler;
    }

    @Override
    public final void onCommentAdded() {
        commentsList.getAdapter().notifyDataSetChanged();

        listener.onArticleCommentsChanged(article);
        updateHeader();
    }

    @Override
    public final void populateList() {
        addCommentView.setCommentsThread(commentsThread);

        // An empty thread opens the add page at once, or reports onCommentsEmpty when commenting
        // is not allowed, and hides the back button.
        if (commentsThread.size() == 0) {
            openNewComment();
            backButton.setVisibility(View.GONE);
        }

        updateHeader();

        commentsList.setVisibility(View.VISIBLE);
        commentsList.setAdapter(commentsAdapter);
        RecyclerView view = commentsList;

        IssueList thread = commentsThread;
        String targetKey = this.targetCommentKey;
        int position = -1;
        if (targetKey != null) {
            // Scroll to the requested comment; the list starts one row before the comments
            for (int index = 0; index < thread.comments.size(); index++) {
                if (targetKey.equals(thread.comments.get(index).id)) {
                    position = index;
                    break;
                }
            }
        }

        // Example: a target at index 2 scrolls to row 3; no target or no match leaves position at
        // -1, giving row 0.
        view.scrollToPosition(position + 1);
    }

    public final void openNewComment() {
        if (!CommentPermissions.canComment(service)) {
            listener.onCommentsEmpty();
            return;
        }
        addCommentView.replyToComment(null);
        showAddComment();
    }

    @Override
    public final void refreshComment(CommentsAdapter.CommentEntry info) {
        RecyclerView.Adapter adapter = commentsList.getAdapter();
        int position = info.position;

        // Ignores a null adapter and negative or past-the-end positions.
        if (adapter != null && position >= 0 && adapter.getItemCount() > position) {
            adapter.notifyItemChanged(position);
        }
    }

    @Override
    public final void onDetachedFromWindow() {
        listener = null;

        CommentsAdapter adapter = this.commentsAdapter;
        if (adapter != null) {
            adapter.callback = null;
        }

        // Everything that could call back into this view is cut before the super call.
        this.disposables.dispose();

        super.onDetachedFromWindow();
    }

    public void setListener(ThreadListener listener) {
        this.listener = listener;
    }

    @Override
    public void setService(Service service) {
        super.setService(service);
        // commentsAdapter must exist here, as must commentsThread for the base call.
        commentsAdapter.service = service;
    }

    public static final int defaultFlag2 = 0;

    public interface ThreadListener {
        void onCommentsEmpty();

        void onArticleCommentsChanged(Article article);

        void dismiss();
    }
}
