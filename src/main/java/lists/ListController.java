package lists;

/**
 * Loads a list page by page. reset starts it over; pendingAction runs once the current load ends
 * and completionAction after every load.
 */
public abstract class ListController {
    public boolean isResetting;
    public Runnable pendingAction;
    public Runnable completionAction;

    public abstract void reset();

    public abstract void onLoadFinished();
}
