/*
 * Shared base for the comment-thread views: it inflates the layout a subclass names, holds the
 * loaded thread, and routes comment actions through one Handler whose messages all reach
 * handleCommentMessage. bindArticle stores the service, article and target key, then starts
 * loading the thread, with its value or error delivered on the main thread. The codes handled here
 * cover voting, confirming a delete, checking email sharing, copying a link, reporting, refresh,
 * closing progress and errors. Both subclasses run this switch first and fall back to their own
 * codes when it returns false. A ViewFlipper swaps between the comment list and the add-comment
 * page, and updateHeader keeps the title and post button in step with the page shown.
 */
package com.evsanor.pressreader.android.reading.nativeflow.comments;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.z_2;

import au.com.pacificmags.digital.diabeticliving.R;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.analytics.customprofiles.DispatchingCallback;
import com.evsanor.pressreader.android.core.net.RequestBuilder;

import app.article2.Article;
import app.reader.CallbackHandler;
import clipboard.ClipboardHelper;
import app.auth.ActionClickListener;
import dialogactions.CancelClickListener;
import app.flow.ui.DialogActionListener;
import features.ApiFeatures;
import handlers.DismissWarningListener;
import legacycomments.LegacyVoteCallable;
import app.auth.DismissClickListener;
import app.core.locator.AppContainer;
import app.dispatch2.TaskRunnable;
import app.callbacks.CallbackDispatcher;

import commentactions.EventConsumer;
import commentactions.VoteConsumer;
import app.dispatch.ValueCallbackDispatcher;

import commentsdata.ServiceLoader;

import io.reactivex.Single;

import schedulers.SchedulerProvider;


import java.util.List;

import commentevents.CommentEvent;

import commentsmodel.ArticleActionInfo;
import commentsmodel.CommentItem;
import commentsmodel.IssueList;

import app.bus.EventBus;



import app.actions2.ActionConsumer;

import app.events.ServiceEventX;

import commentsadapter.CommentsAdapter;

/**
 * Subclasses supply the abstract hooks and must assign titleView, postButton and addCommentView,
 * which this class reads but never sets.
 */
public abstract class BaseCommentsThreadView extends FrameLayout {
    public Service service;
    public Article article;
    /**
     * Null until the thread has loaded; updateHeader skips the count while it is null, and the
     * message cases and setService expect it to be set.
     */
    public IssueList commentsThread;
    public ServiceLoader commentsRepository = new ServiceLoader();
    public CommentsAdapter commentsAdapter;

    public AddCommentView addCommentView;
    public ViewFlipper viewSwitcher;
    public View progressMessage;
    public TextView titleView;
    public TextView postButton;

    public ProgressDialog progressDialog;

    public Handler handler;
    public Animation slideRightIn;
    public Animation slideRightOut;
    public Animation slideLeftIn;
    public Animation slideLeftOut;

    /**
     * Id of a comment to scroll to, set by bindArticle; may be null.
     */
    public String targetCommentKey;

    public io.a_2 disposables = new io.a_2();

    public BaseCommentsThreadView(Context context, AttributeSet attrs) {
        super(context, attrs);

        z_2.l.injectCommentThread(this);

        // getContentView runs here, inside the base constructor and before any subclass field
        // initialisers, so implementations must return a value without reading subclass state.
        LayoutInflater.from(context).inflate(getContentView(), this);

        progressMessage = findViewById(R.id.progressMessage);

        viewSwitcher = (ViewFlipper) findViewById(R.id.comments__view_switcher);

        // The handler is bound to the Looper of the thread that builds the view; every message
        // goes to handleCommentMessage, whose return value is ignored here.
        handler = new Handler() {
            @Override
            public final void handleMessage(Message msg) {
                BaseCommentsThreadView.this.handleCommentMessage(msg);
                super.handleMessage(msg);
            }
        };
        // The left pair is used when moving forward to the add-comment page, the right pair when
        // going back to the list.
        slideRightIn = AnimationUtils.loadAnimation(context, R.anim.slide_right_in);
        slideRightOut = AnimationUtils.loadAnimation(context, R.anim.slide_right_out);
        slideLeftIn = AnimationUtils.loadAnimation(context, R.anim.slide_left_in);
        slideLeftOut = AnimationUtils.loadAnimation(context, R.anim.slide_left_out);

        // Both bus subscriptions deliver on the main thread so their consumers can touch views;
        // they are kept in disposables, which each subclass disposes on teardown.
        disposables.add(EventBus.instance.listen(CommentEvent.class).observeOn(SchedulerProvider.mainThread()).subscribe(new EventConsumer(this, defaultFlag)));
        disposables.add(EventBus.instance.listen(ServiceEventX.class).observeOn(SchedulerProvider.mainThread()).subscribe(new ActionConsumer(this, 10)));
    }

    /**
     * Fields are stored before applyTargetKey runs so the subclass hook sees them; the load starts
     * only after that.
     */
    public final void bindArticle(Service service, Article article, String targetCommentKey) {
        this.service = service;
        this.article = article;
        this.targetCommentKey = targetCommentKey;

        applyTargetKey();

        disposables.add(this.commentsRepository.load(service, article)
                .observeOn(SchedulerProvider.mainThread())
                .subscribe(new ValueCallbackDispatcher(this, null, 11),
                        new DispatchingCallback(this, 5)));
    }

    /**
     * Returns true only for codes it fully handles; the report and error cases and unknown codes
     * return false, so an overriding subclass still runs its own switch for them.
     */
    public boolean handleCommentMessage(Message msg) {
        switch (msg.what) {
            case 100001: {
                CommentsAdapter.CommentEntry info = (CommentsAdapter.CommentEntry) msg.obj;
                // The refresh is queued, not run, so it executes after this message finishes
                // rather than after the vote completes.
                postRefresh();

                String issueId = commentsThread.issueId;
                Single request;
                // Votes go through the REST endpoint when it is available, otherwise through the legacy call
                if (ApiFeatures.useRestApi()) {
                    String postId = info.comment.id;
                    int vote = info.vote;
                    // Example: a vote of 1 on post p7 in issue i3 sends issueId=i3, postId=p7 and
                    // vote=1.
                    RequestBuilder requestBuilder = new RequestBuilder(service, "articlecomments/VoteForPost");
                    requestBuilder.addParam("issueId", issueId);
                    requestBuilder.addParam("postId", postId);
                    requestBuilder.addParam("vote", String.valueOf(vote));
                    request = new to.r<>(requestBuilder.execute(), new CallbackDispatcher(info, 12));
                } else {
                    request = new to.o_2<>(new LegacyVoteCallable(issueId, info, service));
                }
                Single observed = request.observeOn(SchedulerProvider.mainThread());
                // A successful vote goes to VoteConsumer with the entry; a failure is shown as an
                // error.
                no.g_2 observer = new no.g_2<>(new VoteConsumer(this, info, defaultFlag),
                        new DispatchingCallback(this, 5));
                observed.subscribe(observer);
                disposables.add(observer);
                return true;
            }
            case 100002: {
                // Nothing is deleted here; only the Yes button's listener receives the entry.
                CommentsAdapter.CommentEntry commentToDelete = (CommentsAdapter.CommentEntry) msg.obj;
                AlertDialog.Builder builder = new AlertDialog.Builder(getContext(), R.style.Theme_Pressreader_Info_Dialog_Alert);
                builder.setTitle(R.string.confirmation).setMessage(R.string.dialogs_dlg_confirm_delete_comment);
                builder.setNegativeButton(R.string.btn_no, CancelClickListener.INSTANCE);
                builder.setPositiveButton(R.string.btn_yes, new ActionClickListener(this, commentToDelete, 3));
                builder.show();
                return true;
            }
            case 100005: {
                ArticleActionInfo shareEntry = (ArticleActionInfo) msg.obj;
                postRefresh();

                String articleId = commentsThread.articleId;
                String commentKey = shareEntry.key;
                long authorId = shareEntry.authorId;
                // The article id comes from the loaded thread; the comment key and author id come
                // from the tapped item.
                RequestBuilder requestBuilder = new RequestBuilder(service, "sharing/CheckAccessForEmailSharing");
                requestBuilder.addParam("articleId", articleId);
                requestBuilder.addParam("contentType", "article");
                requestBuilder.addParam("commentKey", commentKey);
                requestBuilder.addParam("commentAuthorId", String.valueOf(authorId));
                requestBuilder.addParam("useContentProxy", "true");
                Single request = requestBuilder.execute().observeOn(SchedulerProvider.mainThread());
                no.g_2 observer = new no.g_2<>(new CallbackHandler(this, shareEntry, 12),
                        new DispatchingCallback(this, 5));
                request.subscribe(observer);
                this.disposables.add(observer);
                return true;
            }
            case 100008: {
                ArticleActionInfo actionInfo = (ArticleActionInfo) msg.obj;
                // Uses the application context from AppContainer rather than the view's own
                // context; the clip label is empty.
                Context context = AppContainer.get().context;
                String commentUrl = actionInfo.text;
                ClipboardHelper.copyToClipboard(context, "", commentUrl, context.getString(R.string.comment_url_copied_to_clipboard));
                return true;
            }
            case 100009: {
                AlertDialog.Builder reportBuilder = new AlertDialog.Builder(getContext());
                ArticleActionInfo reportTarget = (ArticleActionInfo) msg.obj;

                // Row order fixes the index each reason gets in the item click: spam is 0 and
                // irrelevant is 4.
                reportBuilder.setTitle(R.string.report_reason)
                        .setItems(new CharSequence[]{getStringRes(R.string.report_spam),
                                        getStringRes(R.string.report_unlawful),
                                        getStringRes(R.string.report_harassment),
                                        getStringRes(R.string.report_indecent),
                                        getStringRes(R.string.report_irrelevant)},
                                new ActionClickListener(this, reportTarget, 2));
                reportBuilder.setNegativeButton(R.string.btn_cancel, DismissWarningListener.INSTANCE);
                reportBuilder.create().show();
                break;
            }
            case 200004:
                postRefresh();
                return true;
            case 200005:
                dismissProgress();
                return true;
            case 500001: {
                // msg.obj must be an Exception; its getMessage() becomes the dialog body and may
                // be null.
                Exception error = (Exception) msg.obj;
                AppContainer.get().getDialogHelper().createMessageDialog(getContext(),
                        getContext().getString(R.string.error_dialog_title),
                        error.getMessage())
                        .show();
                break;
            }
            default:
                break;
        }
        return false;
    }

    /**
     * Reads from the application context's resources, not the view's context.
     */
    public final String getStringRes(int resId) {
        return AppContainer.get().context.getResources().getString(resId);
    }

    /**
     * Example: with the list shown and commentCount 12, the title is article_comments formatted
     * with 12 and the button shows new_comment upper-cased, enabled; on the add page the button is
     * enabled only while commentText is non-empty.
     */
    public final void updateHeader() {
        Resources res = AppContainer.get().context.getResources();
        if (isAddCommentShown()) {
            titleView.setText(R.string.new_comment);

            postButton.setText(res.getString(R.string.comment_post).toUpperCase());
            postButton.setEnabled(!TextUtils.isEmpty(addCommentView.commentText.getText().toString()));
        } else {
            if (commentsThread != null) {
                titleView.setText(res.getString(R.string.article_comments, Integer.valueOf(commentsThread.commentCount)));
            }

            postButton.setText(res.getString(R.string.new_comment).toUpperCase());
            postButton.setEnabled(true);
        }
    }

    /**
     * Clears the field even when the dialog was not showing, so a second call does nothing.
     */
    public final void dismissProgress() {
        if (progressDialog != null) {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            progressDialog = null;
        }
    }

    /**
     * commentsThread must already be loaded, since its service is updated too.
     */
    public void setService(Service service) {
        this.service = service;
        commentsThread.service = service;
    }

    /**
     * True means the discard dialog is showing and discardHandler is passed to its Yes button;
     * false means the list is shown or nothing changed, so the caller may go on directly.
     */
    public final boolean confirmDiscard(Runnable discardHandler) {
        if (viewSwitcher.getCurrentView() instanceof AddCommentView) {
            AddCommentView addView = (AddCommentView) viewSwitcher.getCurrentView();
            boolean hasChanges;
            if (addView.editing) {
                // An edited comment has changes when its text or its items differ from the original
                if (addView.parentComment != null && !addView.parentComment.text.equals(addView.commentText.getText().toString())) {
                    hasChanges = true;
                } else if (addView.parentComment != null) {
                    List<threads.LayoutChangeListener> originalItems = addView.parentComment.attachments;
                    boolean missingItem = false;
                    // Each current attachment must match an original by id, and a null original
                    // list matches nothing. Example: originals {a,b} and current {a} pass the
                    // loop, but sizes 1 and 2 differ, so it counts as changed; current {a,a}
                    // against {a,b} counts as unchanged.
                    for (threads.LayoutChangeListener item : addView.attachments) {
                        boolean found = false;
                        if (originalItems != null) {
                            for (threads.LayoutChangeListener original : originalItems) {
                                if (original.id.equals(item.id)) {
                                    found = true;
                                    break;
                                }
                            }
                        }
                        if (!found) {
                            missingItem = true;
                            break;
                        }
                    }
                    hasChanges = missingItem
                            || addView.attachments.size() != (originalItems != null ? originalItems.size() : 0);
                } else {
                    // Editing with no parent comment: only attachments count as changes.
                    hasChanges = !addView.attachments.isEmpty();
                }
            } else {
                // A new comment counts as changed once it has any text or attachment.
                hasChanges = !addView.commentText.getText().toString().isEmpty() || !addView.attachments.isEmpty();
            }

            if (hasChanges) {
                AlertDialog.Builder builder = new AlertDialog.Builder(getContext(), R.style.Theme_Pressreader_Info_Dialog_Alert);
                builder.setTitle(R.string.confirmation).setMessage(R.string.dialogs_dlg_discard_changes);
                builder.setNegativeButton(R.string.btn_no, DismissClickListener.DISMISS_WITH_TRACE);
                builder.setPositiveButton(R.string.btn_yes, new DialogActionListener(discardHandler, 1));
                builder.show();
                return true;
            }
        }
        return false;
    }

    /**
     * Animations are set before flipping because the flipper uses whichever pair is set at the
     * switch; showNext assumes the add page follows the list.
     */
    public final void showAddComment() {
        viewSwitcher.setInAnimation(slideLeftIn);
        viewSwitcher.setOutAnimation(slideLeftOut);
        viewSwitcher.showNext();
        updateHeader();
    }

    public final void showCommentList() {
        viewSwitcher.setInAnimation(slideRightIn);
        viewSwitcher.setOutAnimation(slideRightOut);
        viewSwitcher.showPrevious();
        updateHeader();
    }

    /**
     * Posting means the task runs later on the handler's thread, after the current message
     * returns.
     */
    public final void postRefresh() {
        handler.post(new TaskRunnable(this, 8));
    }

    public final boolean isAddCommentShown() {
        return viewSwitcher.getCurrentView() instanceof AddCommentView;
    }

    public abstract void refreshComment(CommentsAdapter.CommentEntry info);

    public abstract int getContentView();

    public abstract void applyTargetKey();

    public abstract void onCommentAdded();

    public abstract void populateList();

    /**
     * Passed as the last argument to EventConsumer and VoteConsumer.
     */
    public static final int defaultFlag = 0;
}
