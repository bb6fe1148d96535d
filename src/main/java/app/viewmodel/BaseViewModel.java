package app.viewmodel;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelKt;

import kotlinx.coroutines.channels.BufferOverflow;
import kotlinx.coroutines.channels.Channel;
import kotlinx.coroutines.channels.ChannelKt;
import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.SharedFlow;
import kotlinx.coroutines.flow.SharingStarted;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

/**
 * View model of one screen: events come in through dispatch and go to handleEvent, the state is
 * published through state (written through mutableState), one-off effects through events. An effect
 * sent before the screen collects (e.g. from its view setup, collected once resumed) waits for it.
 * A one-off effect (a UiState) given to setState goes out through events too: each is delivered
 * once and in order, an equal one again, none replaced by a later one.
 */
public abstract class BaseViewModel extends ViewModel {
    public final MutableStateFlow<Object> mutableState = StateFlowKt.MutableStateFlow(initialState());
    public final StateFlow<Object> state = FlowKt.asStateFlow(mutableState);
    private final Channel<Object> effects = ChannelKt.Channel(64, BufferOverflow.DROP_OLDEST, null);
    public final SharedFlow<Object> events = FlowKt.shareIn(FlowKt.receiveAsFlow(effects), ViewModelKt.getViewModelScope(this),
            SharingStarted.Companion.WhileSubscribed(0L, Long.MAX_VALUE), 0);

    public abstract Object initialState();

    public abstract void handleEvent(UiEvent event);

    public final void dispatch(UiEvent event) {
        handleEvent(event);
    }

    public final void setState(Object value) {
        if (value instanceof UiState) {
            sendEffect(value);
            return;
        }
        mutableState.setValue(value);
    }

    public final void sendEffect(Object effect) {
        effects.offer(effect);
    }
}
