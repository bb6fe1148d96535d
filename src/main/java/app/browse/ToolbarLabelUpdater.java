/*
 * When called as a no-argument function, takes the toolbar title TextView and masthead ImageView
 * from the fragment's binding. It passes the title to Config.hide and the masthead to Config.show,
 * then returns Unit.
 */
package app.browse;

import android.widget.ImageView;
import android.widget.TextView;

import config.Config;
import databinding.FragmentRadioBinding;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Intrinsics;

public final class ToolbarLabelUpdater extends Lambda implements Function0 {
    public final RadioFragment fragment;

    public ToolbarLabelUpdater(RadioFragment radioFragment) {
        super(0);
        this.fragment = radioFragment;
    }

    @Override
    public final Object invoke() {
        RadioFragment.Companion companion = RadioFragment.Companion;
        // The binding is read on each call. checkNotNullExpressionValue throws if either view is
        // null, so neither Config call runs with a missing view.
        TextView textView = this.fragment.getBinding().radioToolbarTitle;
        Intrinsics.checkNotNullExpressionValue(textView, "binding.radioToolbarTitle");
        Config.hide(textView);
        ImageView imageView = this.fragment.getBinding().radioToolbarMasthead;
        Intrinsics.checkNotNullExpressionValue(imageView, "binding.radioToolbarMasthead");
        Config.show(imageView);
        return Unit.INSTANCE;
    }
}
