package ks;

import kotlinx.coroutines.channels.BufferOverflow;
import kotlinx.coroutines.channels.Channel;
import kotlinx.coroutines.channels.ChannelKt;

/** kotlinx.coroutines' Channel factory under the short name the files call. */
public final class i_2 {
    private i_2() {
    }

    /** Channel(capacity, onBufferOverflow); bit 2 of mask leaves onBufferOverflow at SUSPEND. */
    public static <E> Channel<E> a(int capacity, BufferOverflow onBufferOverflow, int mask) {
        return ChannelKt.Channel(capacity, (mask & 2) != 0 || onBufferOverflow == null ? BufferOverflow.SUSPEND : onBufferOverflow, null);
    }
}
