package app.view;

/** A screen that turns to its error state when a load fails. */
public interface ViewState {
    void showError();
}
