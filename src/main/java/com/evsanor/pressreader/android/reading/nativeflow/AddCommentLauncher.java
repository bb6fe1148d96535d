/*
 * Opens the add-comment form for an article's comments thread. It builds an AddCommentViewFlow,
 * shows it in the article view's comments panel, and wires the form's children into the
 * RawCommentsThreadView. That gives the form's AddCommentView the thread view's handler and
 * thread. The form is filled for editing or replying according to the action code, slides up from
 * below the screen, and then the article listener's onRetry is called.
 */
package com.evsanor.pressreader.android.reading.nativeflow;

import android.animation.ObjectAnimator;
import android.view.animation.AccelerateInterpolator;
import android.widget.TextView;

import au.com.pacificmags.digital.diabeticliving.R;

import config.Config;
import commentsmodel.ArticleActionInfo;

import com.evsanor.pressreader.android.reading.nativeflow.comments.AddCommentViewFlow;
import com.evsanor.pressreader.android.reading.nativeflow.comments.RawCommentsThreadView;

public final class AddCommentLauncher implements RawCommentsThreadView.RawThreadHost {
    public final ArticleDetailsView articleView;

    public AddCommentLauncher(ArticleDetailsView articleView) {
        this.articleView = articleView;
    }

    @Override 
    public void showAddComment(ArticleActionInfo commentInfo, int action) {
        ArticleDetailsView host = this.articleView;
        ArticleDetailsView.ArticleDetailsListener listener = host.listener;
        RawCommentsThreadView view = host.commentsView;
        AddCommentViewFlow form = new AddCommentViewFlow(view.getContext(), view);
        host.commentsPanel.show(form);
        
        view.viewSwitcher = form.findViewById(R.id.comments__view_switcher);
        view.addCommentView = form.findViewById(R.id.add_comment_view);
        // The handler is copied before editComment or replyToComment runs. Those calls set the
        // text, and the AddCommentView text watcher only messages the handler when it is not null.
        view.addCommentView.handler = view.handler;
        view.addCommentView.setCommentsThread(view.commentsThread);
        form.findViewById(R.id.dialog_back).setOnClickListener(new com.braze.ui.inappmessage.factories.ClickListeners(view, 19));
        
        TextView add = form.findViewById(R.id.add_comment);
        view.postButton = add;
        add.setText(view.getResources().getString(R.string.comment_post).toUpperCase());
        // The button starts disabled; the form's text watcher reports empty or non-empty text to
        // the handler as messages 200003 or 200002.
        view.postButton.setEnabled(false);
        
        view.titleView = form.findViewById(R.id.toolbar_title);
        view.titleView.setText(view.getResources().getString(R.string.new_comment));
        view.postButton.setOnClickListener(new com.braze.ui.inappmessage.views.ClickListeners(view, 17));
        
        ArticleActionInfo activeComment = commentInfo;
        if (activeComment != null) {
            // Code 100004 edits the given comment and 100003 replies to it. Any other code, or a
            // null comment, leaves the new form empty.
            if (action == 100004) {
                view.addCommentView.editComment(activeComment);
            } else if (action == 100003) {
                view.addCommentView.replyToComment(activeComment);
            }
        }
        
        // Slide the form in from the bottom of the screen
        float screenHeight = Config.getScreenSize(view.getContext()).y;
        // The form starts one full screen height below its place, then animates back to zero over
        // 350 ms, starting slowly and speeding up.
        form.setTranslationY(screenHeight);
        
        ObjectAnimator animator = ObjectAnimator.ofFloat(form, "translationY", new float[]{screenHeight, 0.0f});
        animator.setDuration(350L).setInterpolator(new AccelerateInterpolator());
        animator.start();
        
        listener.onRetry();
    }
}
