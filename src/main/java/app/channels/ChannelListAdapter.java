package app.channels;

import channels.ChannelsAdapter;

/** The rows of a channel list fragment. */
public final class ChannelListAdapter {
    public final ChannelListFragment fragment;
    public ChannelsAdapter rows;

    public ChannelListAdapter(ChannelListFragment fragment) {
        this.fragment = fragment;
    }

    /** Makes the row adapter the channels are shown with. */
    public void initialize() {
        rows = new ChannelsAdapter();
    }
}
