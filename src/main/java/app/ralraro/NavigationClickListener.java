/*
 * Shared click listeners, one static instance for each type 0 to 7, where the type fixed at
 * construction picks what onClick does. Type 2 posts a navigation panel placeholder event and type
 * 6 posts a ListEvent built with 1, both through the main-thread bus; the other types post
 * nothing. The instances hold no other state, so one can be set on any number of views.
 */
package app.ralraro;

import android.view.View;

import app.bus.EventBus;
import app.listevents.ListEvent;
import app.panelevents.NavigationPanelEvents;
import app.panels.PanelFragment;
import app.ui.handlers.MoreFragment;

import com.evsanor.pressreader.android.flow.base.FlowFragment;
import com.evsanor.pressreader.android.newspaperview.NewspaperViewNavigationPanel;
import com.evsanor.pressreader.android.reading.nativeflow.comments.AddCommentView;

public final class NavigationClickListener implements View.OnClickListener {
    public static final NavigationClickListener TYPE_0;
    public static final NavigationClickListener TYPE_1;
    public static final NavigationClickListener TYPE_2;
    public static final NavigationClickListener TYPE_3;
    public static final NavigationClickListener TYPE_4;
    public static final NavigationClickListener TYPE_5;
    public static final NavigationClickListener TYPE_6;
    public static final NavigationClickListener TYPE_7;
    /**
     * Values outside 0 to 7 can still be passed to the public constructor; they match none of the
     * branches in onClick.
     */
    public final int type;

    static {
        TYPE_0 = new NavigationClickListener(0);
        TYPE_1 = new NavigationClickListener(1);
        TYPE_2 = new NavigationClickListener(2);
        TYPE_3 = new NavigationClickListener(3);
        TYPE_4 = new NavigationClickListener(4);
        TYPE_5 = new NavigationClickListener(5);
        TYPE_6 = new NavigationClickListener(6);
        TYPE_7 = new NavigationClickListener(7);
    }

    public NavigationClickListener(final int type) {
        this.type = type;
    }

    @Override
    public final void onClick(final View view) {
        // The chain compares type against one value per branch, so at most one branch runs for a
        // click.
        final int type = this.type;
        if (type == 2) {
            final int panelFlags = NewspaperViewNavigationPanel.DEFAULT_FLAGS;
            EventBus.MainThreadExecutor.post(new NavigationPanelEvents.Placeholder());
        }
        else if (type == 5) {
            final int commentFlags = AddCommentView.DEFAULT_FLAGS;
        }
        else if (type == 6) {
            EventBus.MainThreadExecutor.post(new ListEvent(1));
        }
        else if (type == 1) {
            final int j = FlowFragment.DEFAULT_FLAGS;
        }
        else if (type == 4) {
            final int initial_ZERO = MoreFragment.INITIAL_ZERO;
        }
        else if (type == 3) {
            final PanelFragment.Companion companion = PanelFragment.Companion;
        }
    }
}
