package app.view;

import com.evsanor.pressreader.android.NewspaperView;

import app.events.StateChangeEvent;

/** Kind 1: the open issue changed its state, so the reader redraws its pages and toolbar. */
public final class ActionRunnable implements Runnable {
    public final NewspaperView view;
    public final StateChangeEvent event;
    public final int kind;

    public ActionRunnable(NewspaperView view, StateChangeEvent event, int kind) {
        this.view = view;
        this.event = event;
        this.kind = kind;
    }

    @Override
    public void run() {
        view.onModelChanged();
    }
}
