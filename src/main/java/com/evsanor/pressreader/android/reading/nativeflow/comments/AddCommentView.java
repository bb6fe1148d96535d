/*
 * View for writing a new comment, editing one or replying to one in a comments thread. The host
 * sets handler and the thread, then calls editComment or replyToComment, which fill the text and
 * the attachment previews. postComment then sends the text, attachment ids and parent id. State
 * reaches the host as messages on the handler: 200002 or 200003 as the text becomes non-empty or
 * empty, and 200004 when a post starts. Posting and uploading subscriptions are gathered in one
 * disposable container, and their results are observed on the main thread.
 */
package com.evsanor.pressreader.android.reading.nativeflow.comments;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.support.v4.media.c_2;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.lifecycle.z_2;

import au.com.pacificmags.digital.diabeticliving.R;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.analytics.customprofiles.DispatchingCallback;
import com.evsanor.pressreader.android.core.net.ApiRequest;

import app.article.actions.MultiCallback;
import app.account.DispatchClickListener;
import errors.ErrorConsumer;
import app.callbacks3.ClickHandler;
import id.ResponseMapper;
import app.core.locator.AppContainer;
import app.ralraro.NavigationClickListener;
import services.Connectivity;
import schedulers.SchedulerProvider;
import service.CommentsService;
import service.PostCommentFallback;
import service.PostCommentTask;
import tasks.ArticleFragment;
import app.scheduling.SchedulerPool;
import commentsmodel.ArticleActionInfo;
import commentsmodel.IssueList;
import threads.LayoutChangeListener;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Locale;
import java.util.Objects;

public class AddCommentView extends FrameLayout {
    public static final int DEFAULT_FLAGS;
    /**
     * The host sets this after construction. The text watcher checks it for null, but postComment
     * does not, so it must be set before posting.
     */
    public Handler handler;
    public ProgressBar uploadProgress;
    public CommentsService commentPoster;
    public IssueList commentsThread;
    /**
     * Each entry's id is sent as a fileIds parameter when posting.
     */
    public ArrayList<LayoutChangeListener> attachments = new ArrayList<>();
    public LinearLayout attachmentList;
    /**
     * editComment sets this to true and replyToComment sets it to false. It picks EditComment or
     * PostComment as the API action.
     */
    public boolean editing;
    /**
     * Its id is sent as parentPostId whether the post is an edit or a reply.
     */
    public ArticleActionInfo parentComment;
    public TextView commentText;
    public io.a_2 disposables = new io.a_2();

    static {
        DEFAULT_FLAGS = 0;
    }

    public AddCommentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        Objects.requireNonNull(AppContainer.getInstance());
        z_2.l.injectAddComment(this);
        LayoutInflater.from(context).inflate(R.layout.article_comments_add_view, this);
        View commentAddPhotoButton = findViewById(R.id.comment_add_photo);
        View commentAddVideoButton = findViewById(R.id.comment_add_video);
        this.attachmentList = (LinearLayout)findViewById(R.id.attachment_list);
        this.commentText = (TextView)findViewById(R.id.comment_text);
        this.uploadProgress = (ProgressBar)findViewById(R.id.upload_progress);
        // Progress runs from 0 to 100.
        this.uploadProgress.setMax(100);
        this.commentText.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable text) {
                if (AddCommentView.this.handler != null) {
                    // Sends 200003 for empty text and 200002 otherwise; no message is sent while
                    // no handler is set.
                    AddCommentView.this.handler.sendEmptyMessage((text.length() <= 0) ? 200003 : 200002);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence sequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence sequence, int start, int before, int count) {
            }
        });
        commentAddPhotoButton.setOnClickListener(new ClickHandler(this, 20));
        commentAddVideoButton.setOnClickListener(new DispatchClickListener(this, 20));
        this.findViewById(R.id.bottom_panel).setOnClickListener(NavigationClickListener.TYPE_5);
    }
     
    /**
     * Returns false and shows a long toast when there is no connection.
     */
    public final boolean hasConnection() {
        if (!Connectivity.isConnected()) {
            Toast.makeText(this.getContext(), AppContainer.getInstance().context.getString(R.string.error_problem_internet_connection), Toast.LENGTH_LONG).show();
            return false;
        }
        return true;
    }

    public void setCommentsThread(IssueList issue) {
        this.commentsThread = issue;
    }

    /**
     * The preview layout is inflated without being attached, and only its image is returned. The
     * caller must add the image's parent, as addAttachmentView does.
     */
    public final ImageView createAttachmentPreview(LayoutChangeListener fileRef, ViewGroup insertInto) {
        LayoutInflater inflater = LayoutInflater.from(this.attachmentList.getContext());
        View previewLayout = inflater.inflate(R.layout.add_comment_attachment_preview, insertInto, false);
        ImageView preview = (ImageView)previewLayout.findViewById(R.id.preview);
        preview.setOnClickListener(new com.braze.ui.contentcards.view.ClickListeners(this, previewLayout, fileRef, 2));
        return preview;
    }

    public final void editComment(ArticleActionInfo comment) {
        this.parentComment = comment;
        this.editing = true;
        // The comment's attachments are copied into this view's own list, so later changes to the
        // form's list leave the comment's list as it is.
        this.attachments.clear();
        ArrayList<LayoutChangeListener> source = comment.attachments;
        if (source != null) {
            this.attachments.addAll(source);
        }

        this.attachmentList.removeAllViews();
        // The list is shown only when there is at least one attachment.
        this.attachmentList.setVisibility(this.attachments.size() > 0 ? View.VISIBLE : View.GONE);

        for (LayoutChangeListener attachment : this.attachments) {
            ImageView preview = this.createAttachmentPreview(attachment, this.attachmentList);
            this.addAttachmentView(preview);
            RequestManager requestManager = Glide.with(preview.getContext());
            String url = attachment.url;
            Object[] size = new Object[2];
            int width = attachment.width;
            int maxSize = LayoutChangeListener.MAX_SIZE;
            // Each side is capped at MAX_SIZE on its own, so the ratio is not kept. For example,
            // an image 2×MAX_SIZE wide and MAX_SIZE/2 high asks for MAX_SIZE by MAX_SIZE/2.
            if (width > maxSize) {
                width = maxSize;
            }

            size[0] = width;
            int height = attachment.height;
            // maxSize is reused here to hold the capped height.
            if (height <= maxSize) {
                maxSize = height;
            }

            size[1] = maxSize;
            // Ask for a preview no larger than the maximum attachment size
            requestManager.load(url.replaceAll("w[0-9]+-h[0-9]+", String.format("w%s-h%s", size))).into(preview);
        }

        // Setting the text fires the text watcher, so the handler learns whether the edited text
        // is empty.
        this.commentText.setText(comment.text);
    }

    public final void replyToComment(ArticleActionInfo comment) {
        this.editing = false;
        this.parentComment = comment;
        this.attachments.clear();
        this.attachmentList.removeAllViews();
        // Clearing the text fires the watcher, which sends 200003 if a handler is set.
        this.commentText.setText("");
    }

    public final void postComment() {
        InputMethodManager imm = (InputMethodManager)AppContainer.getInstance().context.getSystemService("input_method");
        imm.hideSoftInputFromWindow(this.commentText.getWindowToken(), 0);
        // Without a thread, the keyboard is still hidden, but nothing is sent and the handler gets
        // no message.
        if (this.commentsThread == null) {
            return;
        }
        this.handler.sendEmptyMessage(200004);
        io.a_2 bag = this.disposables;
        CommentsService poster = this.commentPoster;
        IssueList thread = this.commentsThread;
        Service service = thread.service;
        boolean editing = this.editing;
        ArticleActionInfo parent = this.parentComment;
        String text = this.commentText.getText().toString();
        ArrayList<LayoutChangeListener> attachments = this.attachments;
        String action = editing ? "EditComment" : "PostComment";
        io.reactivex.Single single;
        // When connected, a form-encoded request is built here. Otherwise PostCommentTask runs and
        // its result goes through PostCommentFallback.
        if (Connectivity.isConnected()) {
            String issueId = thread.issueId;
            String articleId = thread.articleId;
            String subject = thread.subject;
            StringBuilder builder = new StringBuilder();
            // Adds one fileIds pair per attachment; for example, ids 7 and 9 give
            // "&fileIds=7&fileIds=9", which are appended last.
            for (LayoutChangeListener attachment : attachments) {
                builder.append("&fileIds=");
                builder.append(attachment.id);
            }
            String parentId;
            if (parent != null) {
                parentId = parent.id;
            } else {
                parentId = null;
            }
            String fileIds = builder.toString();
            // Only subject and text are URL-encoded; the issue and article ids are inserted as
            // they are.
            String body = String.format(Locale.US, "issueId=%s&articleId=%s&subject=%s&text=%s", issueId, articleId,
                    URLEncoder.encode(subject), URLEncoder.encode(text));
            if (parentId != null) {
                body = c_2.e(body, "&parentPostId=", parentId);
            }
            // With no attachments, fileIds is empty and the body is left as it is.
            String fullBody = !TextUtils.isEmpty(fileIds) ? kotlin.jvm.internal.Intrinsics.stringPlus(body, fileIds) : body;
            // The path is articlecomments/EditComment or articlecomments/PostComment.
            ApiRequest request = new ApiRequest(service, kotlin.jvm.internal.Intrinsics.stringPlus("articlecomments/", action));
            request.body = fullBody;
            request.contentType = "application/x-www-form-urlencoded; charset=UTF-8";
            single = request.execute().map(new ResponseMapper(service, 1));
        } else {
            single = io.reactivex.Single.create(new PostCommentTask(poster, editing, parent, action, thread, text, attachments))
                    .flatMap(new PostCommentFallback(poster, editing, parent, text, attachments, thread));
        }
        // Success and error are handled on the main thread, and the subscription is kept in
        // disposables.
        bag.add(single.observeOn(SchedulerProvider.mainThread())
                .subscribe(new DispatchingCallback(this, 4), new ErrorConsumer(this, 1)));
    }

    public final void uploadAttachment(Uri uri) {
        // The progress bar is shown before the upload starts. The upload itself runs on a
        // background scheduler, and its result and error are handled on the main thread.
        this.uploadProgress.setVisibility(View.VISIBLE);
        io.a_2 bag = this.disposables;
        bag.add(io.reactivex.Single.create(new ArticleFragment(this, uri, 4))
                .subscribeOn(SchedulerPool.background)
                .observeOn(SchedulerProvider.mainThread())
                .subscribe(new MultiCallback(this, uri, 14), new ErrorConsumer(this, 0)));
    }

    /**
     * Adds the image's parent layout, not the image itself, so the image must come from
     * createAttachmentPreview, which gives it a parent.
     */
    public final void addAttachmentView(ImageView attachment) {
        View parent = (View)attachment.getParent();
        LinearLayout list = this.attachmentList;
        list.addView(parent);
    }
}
