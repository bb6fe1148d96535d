/*
 * Holds what an alert shows: its title, its message, and two buttons that each pair a label with
 * an action. Nothing here builds a dialog or runs an action.
 */
package dialog;

/** What an alert shows: title, message and its two buttons with their actions. */
public final class DialogSpec {

    public final String title;
    public final String message;
    public final Button positiveButton;
    public final Button negativeButton;

    public DialogSpec(String title, String message, Button positiveButton, Button negativeButton) {
        this.title = title;
        this.message = message;
        this.positiveButton = positiveButton;
        this.negativeButton = negativeButton;
    }

    /**
     * A label and the Runnable to run for it; the action is only stored, and neither field is
     * checked for null.
     */
    public static final class Button {
        public final String text;
        public final Runnable action;

        public Button(String text, Runnable action) {
            this.text = text;
            this.action = action;
        }
    }
}
