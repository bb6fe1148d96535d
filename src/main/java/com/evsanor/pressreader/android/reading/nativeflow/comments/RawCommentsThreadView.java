/*
 * Inline comment thread drawn into a LinearLayout inside an article, with the owner service's
 * avatar and a write-comment button. Reply and edit requests go to the host, which must also be an
 * AddCommentLauncher, and the host's article view is told to hide its comments panel or update its
 * comment state. reloadComments clears the container and rebuilds it from a background task whose
 * results arrive on the main thread, while refreshComment replaces one row in place.
 * releaseResources is where this class disposes both subscription sets and clears the avatar
 * image.
 */
package com.evsanor.pressreader.android.reading.nativeflow.comments;

import android.content.Context;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import au.com.pacificmags.digital.diabeticliving.R;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.reading.nativeflow.AddCommentLauncher;
import com.evsanor.pressreader.android.view.AvatarView;

import app.callbacks3.LogErrorConsumer;
import handlers.WriteCommentClickListener;
import app.dispatch.CallbackDispatcher2;
import app.glide.GlideRegistryModule;
import app.payment.options.EventRelay;



import schedulers.SchedulerProvider;

import commentsmodel.ArticleActionInfo;

import io.reactivex.internal.functions.Functions;


import commentsadapter.CommentsAdapter;

public class RawCommentsThreadView extends BaseCommentsThreadView {
    public static final int rawDefaultFlag = 0;

    /**
     * Must be an AddCommentLauncher, since every use casts it.
     */
    public RawThreadHost host;

    /**
     * Holds the work started by reloadComments, apart from the base disposables.
     */
    public io.a_2 listDisposables = new io.a_2();

    /**
     * On the add page it returns to the list; otherwise it hides the host article's comments panel
     * and updates its comment state.
     */
    public Runnable backAction = new Runnable() {
        @Override
        public void run() {
            if (viewSwitcher.getDisplayedChild() > 0) {
                showCommentList();
            } else {
                AddCommentLauncher launcher = (AddCommentLauncher) host;
                launcher.articleView.commentsPanel.hide();
                launcher.articleView.updateCommentsState();
            }
        }
    };
    public TextView commentsTitle;
    public LinearLayout commentsContainer;
    public AvatarView avatarView;
    public final Service ownerService;

    public RawCommentsThreadView(Context context, AttributeSet attrs, RawThreadHost host, Service owner) {
        super(context, attrs);

        commentsTitle = (TextView) findViewById(R.id.raw_comments_title);
        commentsContainer = (LinearLayout) findViewById(R.id.comments_list);

        this.host = host;

        avatarView = (AvatarView) findViewById(R.id.avatar);
        this.ownerService = owner;
        if (owner != null) {
            // Falls back to userName when displayName is null or empty.
            String avatarTag = TextUtils.isEmpty(owner.displayName) ? owner.userName : owner.displayName;
            avatarView.setAvatar(avatarTag, owner.photoUrl);
        }

        findViewById(R.id.write_comment).setOnClickListener(
                new WriteCommentClickListener(this, 21));
    }

    @Override
    public final boolean handleCommentMessage(Message msg) {
        if (super.handleCommentMessage(msg)) {
            return true;
        }
        switch (msg.what) {
            // Reply and edit both hand the host the item, with the message code as the action.
            case 100003:
                ((AddCommentLauncher) this.host).showAddComment((ArticleActionInfo) msg.obj, 100003);
                break;
            case 100004:
                ((AddCommentLauncher) this.host).showAddComment((ArticleActionInfo) msg.obj, 100004);
                break;
            case 200001: {
                ((LinearLayout) findViewById(R.id.comments_view)).setVisibility(VISIBLE);

                // The list is rebuilt and the article count synced before the panel closes.
                reloadComments();

                article.commentsCount = commentsThread.commentCount;

                AddCommentLauncher launcher = (AddCommentLauncher) this.host;
                launcher.articleView.commentsPanel.hide();
                launcher.articleView.updateCommentsState();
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
    public final void refreshComment(CommentsAdapter.CommentEntry e) {
        // Get view number from comment entry
        final int formatViewNumber = e.position;
        // Container rows are one behind the entry position. Example: position 3 rebuilds comment 2
        // and replaces child 2, so position must be at least 1 and that child must exist.
        final int indexInInnerList = formatViewNumber - 1;

        // A new holder is created and bound instead of rebinding the old row.
        CommentsAdapter.GroupHolder holder = (CommentsAdapter.GroupHolder) commentsAdapter.onCreateViewHolder(commentsContainer, 0);
        bindCommentAt(indexInInnerList, holder);

        commentsContainer.removeViewAt(indexInInnerList);
        commentsContainer.addView(holder.itemView, indexInInnerList);
    }

    @Override
    public int getContentView() {
        return R.layout.article_comments_layout_raw;
    }

    /**
     * Left empty: this view does not use targetCommentKey and does not give its handler to
     * addCommentView.
     */
    @Override
    public final void applyTargetKey() {

    }

    @Override
    public final void onCommentAdded() {
        reloadComments();

        ((AddCommentLauncher) host).articleView.updateCommentsState();
    }

    @Override
    public final void populateList() {
        ((LinearLayout) findViewById(R.id.comments_view)).setVisibility(VISIBLE);

        reloadComments();
    }

    public final void bindCommentAt(int commentAt, CommentsAdapter.ItemHolder holder) {
        ArticleActionInfo commentInfo = null;
        // An out-of-range index leaves the holder unbound rather than throwing.
        if (commentAt < commentsThread.comments.size()) {
            commentInfo = commentsThread.comments.get(commentAt);
        }

        if (commentInfo != null) {
            holder.bind(commentAt, commentInfo, handler, ownerService);
        }
    }

    public final void releaseResources() {
        if (commentsAdapter != null) {
            commentsAdapter.callback = null;
        }

        this.disposables.dispose();
        listDisposables.dispose();

        GlideRegistryModule.clearView(getContext(), avatarView);
    }

    public final void reloadComments() {
        int commentsCount = commentsThread.commentCount;
        // A zero count hides the title but still sets its text.
        commentsTitle.setVisibility(commentsCount > 0 ? VISIBLE : GONE);
        commentsTitle.setText(getResources().getString(R.string.article_comments, Integer.valueOf(commentsCount)));
        commentsContainer.removeAllViews();

        // Rows are built on the worker scheduler and applied on the main thread; errors go to
        // LogErrorConsumer, and completion and subscription are ignored.
        listDisposables.add(io.reactivex.Observable.create(new CallbackDispatcher2(this, 13))
                .subscribeOn(SchedulerProvider.WORKER)
                .observeOn(SchedulerProvider.mainThread())
                .subscribe(new EventRelay(this, 8), LogErrorConsumer.ERROR_LOCALES,
                        Functions.EMPTY_ACTION, Functions.emptyConsumer()));
    }

    /**
     * The int is the message code, 100003 or 100004 in this class.
     */
    public interface RawThreadHost {
        void showAddComment(ArticleActionInfo commentInfo, int action);
    }
}
