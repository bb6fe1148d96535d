package dialog;

/** A question the user confirms or declines; told which once the dialog is closed. */
public interface ConfirmDialog {

    void onResult(boolean confirmed);
}
