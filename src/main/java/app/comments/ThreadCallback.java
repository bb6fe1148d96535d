package app.comments;

import com.evsanor.pressreader.android.reading.nativeflow.comments.BaseCommentsThreadView;

/** A comments request of the thread view finished: its progress goes away. */
public final class ThreadCallback implements io.reactivex.functions.Consumer<Object> {
    public final BaseCommentsThreadView view;
    public final int mode;

    public ThreadCallback(BaseCommentsThreadView view, int mode) {
        this.view = view;
        this.mode = mode;
    }

    @Override
    public void accept(Object result) {
        view.dismissProgress();
    }
}
