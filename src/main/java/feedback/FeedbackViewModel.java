package feedback;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

/** The feedback screen's state: where sending the user's feedback stands. */
public class FeedbackViewModel extends ViewModel {
    public final MutableLiveData<FeedbackState> state = new MutableLiveData<>();
}
