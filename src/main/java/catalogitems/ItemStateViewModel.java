package catalogitems;

import app.rxsubjects.StateSubject;

/** Publishes the state of a catalog item to the views that show it. */
public abstract class ItemStateViewModel {
    public final StateSubject<Object> stateSubject = new StateSubject<>();

    public abstract Object currentState();
}
