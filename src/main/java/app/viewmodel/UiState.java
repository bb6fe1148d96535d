package app.viewmodel;

/** A one-off effect a view model sends out to its screen. */
public interface UiState {
}
