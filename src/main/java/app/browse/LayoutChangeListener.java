package app.browse;

import android.view.View;

import databinding.FragmentRadioBinding;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/** Runs when the toolbar masthead fails to load: the text title is shown in its place. */
public final class LayoutChangeListener extends Lambda<Unit> implements Function0<Unit> {
    public final RadioFragment fragment;

    public LayoutChangeListener(RadioFragment fragment) {
        super(0);
        this.fragment = fragment;
    }

    @Override
    public final Unit invoke() {
        FragmentRadioBinding binding = fragment.getBinding();
        binding.radioToolbarMasthead.setVisibility(View.GONE);
        binding.radioToolbarTitle.setVisibility(View.VISIBLE);
        return Unit.INSTANCE;
    }
}
