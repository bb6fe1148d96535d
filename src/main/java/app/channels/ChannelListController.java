package app.channels;

/** Keeps the channel list's state; its loader puts each loaded list of channels into it. */
public final class ChannelListController {
    public final ChannelListState state = new ChannelListState();

    public static final class Loader {
        public final ChannelListController this$0;

        public Loader(ChannelListController controller) {
            this.this$0 = controller;
        }
    }
}
