package app.listevents;

/** Posted on the app bus when a list screen must react; type says which change (1: the list's navigation item was chosen). */
public final class ListEvent {
    public final int type;

    public ListEvent(int type) {
        this.type = type;
    }
}
