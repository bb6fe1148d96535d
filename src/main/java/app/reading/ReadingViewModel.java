package app.reading;

import app.viewmodel.BaseViewModel;

/** The reading screen's view model; its state is a ReadingState. */
public abstract class ReadingViewModel extends BaseViewModel {
}
