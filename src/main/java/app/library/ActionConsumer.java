/*
 * Consumer whose behaviour depends on the kind given to the constructor, with three untyped
 * captured values cast differently for each kind. Kind 0 passes an incoming Throwable to
 * BookOpener.showLicenseError, along with the captured activity and router fragment. Kind 1 takes
 * a list and, if the recycler view has a holder at adapter position 0, hands that holder to the
 * fragment's listener. Any other kind turns a captured Resource into a Resource.Failure. It then
 * gives that failure to the load callback, and also to the subject unless tp.h_2.U returns true
 * for the resource.
 */
package app.library;

import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;

import app.article.ui.ArticleViewHolder;
import app.core.Resource;

import com.evsanor.pressreader.android.core.RouterFragment;

import java.util.List;

import layoutlisteners.LayoutListeners;

public final class ActionConsumer implements io.reactivex.functions.Consumer {
    /**
     * first, second and third have no fixed type. What each one means, and the cast applied to it,
     * depends on kind, so a wrong argument order or kind only fails with ClassCastException when
     * accept runs.
     */
    public final Object first;
    public final Object second;
    public final Object third;
    public final int kind;

    public ActionConsumer(Object first, Object second, Object third, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public final void accept(Object o) {
        switch (this.kind) {
            case 0: {
                BookOpener owner = (BookOpener) this.first;
                Activity activity = (Activity) this.second;
                RouterFragment fragment = (RouterFragment) this.third;
                Throwable it = (Throwable) o;
                tp.i_2.f(owner, "this$0");
                tp.i_2.f(activity, "$activity");
                tp.i_2.e(it, "it");
                owner.showLicenseError(activity, fragment, it);
                return;
            }
            case 1: {
                RecyclerView recyclerView = (RecyclerView) this.first;
                LayoutListeners.Listener holderBinder = (LayoutListeners.Listener) this.second;
                LayoutListeners fragment = (LayoutListeners) this.third;
                // The emitted list is not read. Its arrival only triggers rebinding the holder at
                // adapter position 0.
                List articles = (List) o;
                LayoutListeners.Companion companion = LayoutListeners.Companion;
                tp.i_2.f(recyclerView, "$recycler_view");
                tp.i_2.f(holderBinder, "$this_apply");
                tp.i_2.f(fragment, "this$0");
                // findViewHolderForAdapterPosition returns null when position 0 is not laid out,
                // for example when it is scrolled off screen, and then nothing is rebound. The
                // cast below assumes the holder there is an ArticleViewHolder.
                RecyclerView.ViewHolder it = recyclerView.findViewHolderForAdapterPosition(0);
                if (it != null) {
                    LayoutListeners.Listener binder = fragment.listener;
                    if (binder != null) {
                        binder.bind((ArticleViewHolder) it);
                    }
                }

                return;
            }
            default: {
                Resource resource = (Resource) this.first;
                dp.a_2 subject = (dp.a_2) this.second;
                kotlin.jvm.functions.Function1 loadCallback = (kotlin.jvm.functions.Function1) this.third;
                Throwable throwable = (Throwable) o;
                tp.i_2.f(subject, "$subject");
                tp.i_2.f(loadCallback, "$loadCallback");
                Resource.Failure failure;
                // A null resource produces no failure, so in that case neither the subject nor the
                // callback hears about this error.
                if (resource != null) {
                    failure = Resource.toFailureWithDefaults(resource, "", true, null, false, 12, null);
                } else {
                    failure = null;
                }

                if (failure != null) {
                    // Every non-null failure reaches loadCallback, but the subject gets it only
                    // when tp.h_2.U(resource) is false.
                    if (!tp.h_2.U(resource)) {
                        subject.c(failure);
                    }
                    loadCallback.invoke(failure);
                }
                return;
            }
        }
    }
}
