package app.issues3;

/** What a hub screen shows as a whole (loading, content, error); its screens define the kinds. */
public abstract class ViewStatus {
}
