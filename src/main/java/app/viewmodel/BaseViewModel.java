package app.viewmodel;

import androidx.lifecycle.ViewModel;

import kotlinx.coroutines.channels.BufferOverflow;
import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.MutableSharedFlow;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.SharedFlow;
import kotlinx.coroutines.flow.SharedFlowKt;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

/**
 * View model of one screen: events come in through dispatch and go to handleEvent, the state is
 * published through state (written through mutableState), one-off effects through events.
 */
public abstract class BaseViewModel extends ViewModel {
    public final MutableStateFlow<Object> mutableState = StateFlowKt.MutableStateFlow(initialState());
    public final StateFlow<Object> state = FlowKt.asStateFlow(mutableState);
    private final MutableSharedFlow<Object> effects = SharedFlowKt.MutableSharedFlow(0, 64, BufferOverflow.DROP_OLDEST);
    public final SharedFlow<Object> events = FlowKt.asSharedFlow(effects);

    public abstract Object initialState();

    public abstract void handleEvent(UiEvent event);

    public final void dispatch(UiEvent event) {
        handleEvent(event);
    }

    public final void setState(Object value) {
        mutableState.setValue(value);
    }

    public final void sendEffect(Object effect) {
        effects.tryEmit(effect);
    }
}
