package flow;

import feed.FeedItem;

/** One row of a flow list: the block (article card, header, footer...) it shows and how it is drawn. */
public class ViewFlowBlock implements FeedItem {
    public final Object block;
    private int viewType;

    public ViewFlowBlock(Object block) {
        this.block = block;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }

    /** The type set for the row, else the block's own (a row block gives the holder it is made for). */
    @Override
    public int viewType() {
        return viewType == 0 && block instanceof FeedItem ? ((FeedItem) block).viewType() : viewType;
    }
}
