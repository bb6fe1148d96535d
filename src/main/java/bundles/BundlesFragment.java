package bundles;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

/** The screen listing the bundles on offer. */
public class BundlesFragment extends Fragment {
    public RecyclerView bundlesList;
}
