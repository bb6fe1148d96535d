package errors;

import android.view.View;

import com.evsanor.pressreader.android.reading.nativeflow.comments.AddCommentView;

/**
 * A failed step of the comment form, shown by the thread's error message (500001): mode 0 an
 * attachment upload (its progress goes away), mode 1 posting (Post is enabled again, 200002).
 */
public final class ErrorConsumer implements io.reactivex.functions.Consumer<Throwable> {
    public final AddCommentView view;
    public final int mode;

    public ErrorConsumer(AddCommentView view, int mode) {
        this.view = view;
        this.mode = mode;
    }

    @Override
    public void accept(Throwable error) {
        if (mode == 0) view.uploadProgress.setVisibility(View.GONE);
        else view.handler.sendEmptyMessage(200002);
        view.handler.obtainMessage(500001, error instanceof Exception ? error : new Exception(error)).sendToTarget();
    }
}
