package mylibrary;

import androidx.fragment.app.Fragment;

/** A my-library screen; its host listens for it to be closed. */
public abstract class BaseLibraryFragment extends Fragment {
    public Listener listener;

    public interface Listener {
        void onClose();
    }
}
