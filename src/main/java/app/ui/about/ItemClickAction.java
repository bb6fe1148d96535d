package app.ui.about;

import android.view.View;

import app.model.newspaper.Publication;
import channels.ChannelsAdapter;
import zg.ChannelItem;

/** A tap on a channel row hands the row's publication to the adapter's click listener, if one is set. */
public final class ItemClickAction implements View.OnClickListener {
    public final Object target;
    public final Object item;
    public final int kind;

    public ItemClickAction(Object target, Object item, int kind) {
        this.target = target;
        this.item = item;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        ChannelsAdapter.ItemClickListener listener = ((ChannelsAdapter) target).itemClickListener;
        if (listener != null) {
            listener.onItemClick(((ChannelItem.NewspaperItem) item).publication);
        }
    }
}
