package subscription;

import androidx.fragment.app.Fragment;

/** A promotion screen whose button is reported to listener. */
public abstract class BasePromoFragment extends Fragment {
    public interface Listener {
        void onButtonClicked();
    }

    public Listener listener;
}
