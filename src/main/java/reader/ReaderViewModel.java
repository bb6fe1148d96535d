package reader;

import com.evsanor.pressreader.android.core.Service;

import app.viewmodel.BaseViewModel;

/** The reader's view model; service is the one it reads through. */
public abstract class ReaderViewModel extends BaseViewModel {
    public Service service;
}
