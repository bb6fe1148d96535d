package app.viewmodel;

/** A state a view model publishes through BaseViewModel.state. */
public interface AccountViewState {
}
