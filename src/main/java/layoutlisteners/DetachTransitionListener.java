/*
 * Removes both itself and the layout transition from a view group once a transition ends and is no
 * longer running.
 */
package layoutlisteners;

import android.animation.LayoutTransition;
import android.view.View;
import android.view.ViewGroup;

public final class DetachTransitionListener implements LayoutTransition.TransitionListener {
    @Override
    public final void startTransition(LayoutTransition transition, ViewGroup container, View view, int transitionType) {}

    @Override
    public final void endTransition(LayoutTransition transition, ViewGroup container, View view, int transitionType) {
        // The running check is made on the transition that just ended, while removal acts on
        // whatever transition the group currently holds. Nothing is changed if the group already
        // has none.
        if (transition != null && !transition.isRunning() && group.getLayoutTransition() != null) {
            group.getLayoutTransition().removeTransitionListener(this);
            group.setLayoutTransition(null);
        }
    }

    public DetachTransitionListener(ViewGroup group) {
        this.group = group;
    }

    public final ViewGroup group;
}
