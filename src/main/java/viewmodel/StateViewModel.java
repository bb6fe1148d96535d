/*
 * ViewModel that keeps two insertion-ordered maps, pending callbacks and saved states, across
 * configuration changes.
 */
package viewmodel;

import androidx.lifecycle.ViewModel;

import java.util.LinkedHashMap;

public final class StateViewModel extends ViewModel {
    public LinkedHashMap pendingCallbacks = new LinkedHashMap<>();
    public LinkedHashMap savedStates = new LinkedHashMap<>();
}
