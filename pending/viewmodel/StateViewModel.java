package viewmodel;

import androidx.lifecycle.k0_2;

import java.util.LinkedHashMap;

public final class StateViewModel extends k0_2 {
    public LinkedHashMap pendingCallbacks = new LinkedHashMap<>();
    public LinkedHashMap savedStates = new LinkedHashMap<>();
}
