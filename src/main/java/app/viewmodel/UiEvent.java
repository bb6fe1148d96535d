package app.viewmodel;

/** An event a screen sends to its view model through BaseViewModel.dispatch. */
public interface UiEvent {
}
