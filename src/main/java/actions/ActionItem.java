package actions;

/** An item of an anchored action menu. */
public interface ActionItem {
}
