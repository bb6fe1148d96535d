package app.publications.hub2;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;

import app.flow.ui.BaseController;
import au.com.pacificmags.digital.diabeticliving.R;

import java.util.ArrayList;
import java.util.List;

/** The publications hub screen: a collapsing title, a loading indicator and an options popup. */
public class HubFragment extends BaseController {
    public static final Companion INSTANCE = new Companion();
    public static final Companion Companion = INSTANCE;

    public View indicatorView;
    public View titleContainer;
    public float titleOffset;
    public final List<Object> menuItems = new ArrayList<>();
    public AdapterView.OnItemClickListener itemClickListener;
    public Object popup;

    /** The hub's content is the publications screen, hosted with the hub's own arguments. */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout root = new FrameLayout(inflater.getContext());
        root.setId(R.id.fragment_container);
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // once: the content the hub keeps while another screen is over it comes back with its view
        if (getChildFragmentManager().findFragmentById(R.id.fragment_container) == null) {
            PublicationsFragment content = new PublicationsFragment();
            content.setArguments(getArguments());
            getChildFragmentManager().beginTransaction().add(R.id.fragment_container, content).commit();
        }
    }

    public static final class Companion {
        public HubFragment newInstance(Bundle args) {
            HubFragment fragment = new HubFragment();
            fragment.setArguments(args);
            return fragment;
        }
    }
}
