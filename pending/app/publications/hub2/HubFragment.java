package app.publications.hub2;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import app.flow.ui.BaseController;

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

    public static final class Companion {
        public HubFragment newInstance(Bundle args) {
            HubFragment fragment = new HubFragment();
            fragment.setArguments(args);
            return fragment;
        }
    }
}
