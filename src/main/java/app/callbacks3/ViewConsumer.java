/*
 * Handles two RxJava streams for a NewspaperView, chosen by kind. Kind 0 calls onModelChanged for
 * every ModelEvent and ignores the event's content. Any other kind takes a Boolean; when it is
 * true and both the newspaper and the render view are present, it resets the display box and
 * queues a redraw.
 */
package app.callbacks3;

import app.model.ModelEvent;
import io.reactivex.functions.Consumer;

import com.evsanor.pressreader.android.NewspaperView;
import com.evsanor.pressreader.android.newspaperview.BaseRenderView;

import java.util.Objects;

public final class ViewConsumer implements Consumer {
    /**
     * 0 expects ModelEvent values; any other value expects a Boolean.
     */
    public final int kind;
    public final NewspaperView view;

    public ViewConsumer(NewspaperView newspaperView, int kind) {
        this.kind = kind;
        this.view = newspaperView;
    }

    @Override
    public final void accept(Object obj) {
        boolean enabled = false;
        switch (this.kind) {
            case 0:
                NewspaperView newspaperView = this.view;
                ModelEvent modelEvent = (ModelEvent) obj;
                String str = NewspaperView.TAG;
                newspaperView.onModelChanged();
                break;
            default:
                NewspaperView newspaperView2 = this.view;
                // The value is unboxed, so the stream must not emit null here.
                if (((Boolean) obj).booleanValue()) {
                    enabled = true;
                }
                String str2 = NewspaperView.TAG;
                Objects.requireNonNull(newspaperView2);
                // False, a missing newspaper or a missing render view each leave the view
                // untouched.
                if (enabled && newspaperView2.newspaper != null) {
                    BaseRenderView baseRenderView = newspaperView2.renderView;
                    if (baseRenderView != null) {
                        // The same reset-and-postInvalidate step as kind 0 of SwitchRunnable.
                        baseRenderView.getDisplayBox().reset();
                        newspaperView2.renderView.postInvalidate();
                        break;
                    }
                }
                break;
        }
    }
}
