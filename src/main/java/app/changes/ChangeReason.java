package app.changes;

/** Why an article or the session changed; each reason is one shared instance of its subclass. */
public abstract class ChangeReason {

    @Override
    public String toString() {
        return getClass().getSimpleName();
    }
}
