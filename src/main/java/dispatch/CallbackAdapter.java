package dispatch;

import com.evsanor.pressreader.android.reading.nativeflow.dialog.CopyArticleView;

/** Hands a view's callbacks on to the object that owns the view. */
public class CallbackAdapter implements CopyArticleView.Listener {
    public final Object target;

    public CallbackAdapter(Object target) {
        this.target = target;
    }
}
