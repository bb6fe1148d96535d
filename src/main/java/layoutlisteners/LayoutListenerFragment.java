package layoutlisteners;

import androidx.fragment.app.Fragment;

/**
 * A screen that redraws when a subscription changes; a change while it is not added is only
 * recorded in pendingRefresh.
 */
public abstract class LayoutListenerFragment extends Fragment {
    public static final Companion companion = new Companion();

    public boolean pendingRefresh;

    public abstract void refresh(Object subscription);

    public static final class Companion {
    }
}
