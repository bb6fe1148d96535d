package ls;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.channels.ReceiveChannel;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;
import kotlinx.coroutines.flow.FlowKt;

/** A channel read as a flow (kotlinx.coroutines' receiveAsFlow): each element goes to one collector. */
public final class b_2<T> implements Flow<T> {
    private final Flow<T> flow;

    public b_2(ReceiveChannel<? extends T> channel) {
        this.flow = FlowKt.receiveAsFlow(channel);
    }

    @Override
    public Object collect(FlowCollector<? super T> collector, Continuation<? super Unit> continuation) {
        return flow.collect(collector, continuation);
    }
}
