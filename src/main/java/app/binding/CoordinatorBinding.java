/*
 * Wraps a CoordinatorLayout root together with the SwitchableViewBinding of its content, so
 * callers reach the list or web views through contentBinding while getRoot returns the coordinator
 * itself.
 */
package app.binding;

import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import androidx.viewbinding.ViewBinding;

public final class CoordinatorBinding implements ViewBinding {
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
