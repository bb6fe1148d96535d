package app.comments.handlers;

import android.widget.Toast;

import com.evsanor.pressreader.android.reading.nativeflow.comments.BaseCommentsThreadView;

import au.com.pacificmags.digital.diabeticliving.R;
import logging.Logger;

/** Deleting a comment failed: the progress goes away, the failure is logged and the reader told. */
public final class CommentErrorHandler implements io.reactivex.functions.Consumer<Throwable> {
    public final BaseCommentsThreadView view;
    public final int mode;

    public CommentErrorHandler(BaseCommentsThreadView view, int mode) {
        this.view = view;
        this.mode = mode;
    }

    @Override
    public void accept(Throwable error) {
        view.dismissProgress();
        Logger.error(error);
        Toast.makeText(view.getContext(), R.string.complete_action_faild, Toast.LENGTH_SHORT).show();
    }
}
