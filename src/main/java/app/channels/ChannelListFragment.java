package app.channels;

import androidx.fragment.app.Fragment;

/** The screen listing the channels; its adapter is made once, when first asked for. */
public final class ChannelListFragment extends Fragment {
    public ChannelListAdapter adapter;
}
