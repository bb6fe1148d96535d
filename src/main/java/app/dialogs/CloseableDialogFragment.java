package app.dialogs;

import androidx.fragment.app.DialogFragment;

/** A dialog screen whose close button dismisses it (ClickDispatcher kind 6). */
public class CloseableDialogFragment extends DialogFragment {
}
