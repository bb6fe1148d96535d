package app.channels;

import java.util.ArrayList;
import java.util.List;

/** What the channel list shows: its data, the channels among them. */
public final class ChannelListState {
    public final Data data = new Data();

    public static final class Data {
        public List channels = new ArrayList();
    }
}
