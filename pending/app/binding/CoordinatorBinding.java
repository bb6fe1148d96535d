package app.binding;

import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import viewbinding.Binding;

/**
 * Binding whose root is the coordinator layout. The inner content is reached through
 * contentBinding.
 */
public final class CoordinatorBinding implements Binding {
    public final CoordinatorLayout root;

    public final SwitchableViewBinding contentBinding;

    public CoordinatorBinding(CoordinatorLayout root, SwitchableViewBinding contentBinding, CoordinatorLayout coordinatorLayout) {
        this.root = root;
        this.contentBinding = contentBinding;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
