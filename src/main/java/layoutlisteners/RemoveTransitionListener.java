/*
 * Clears a view group's layout transition once a transition ends and is no longer running, first
 * unregistering itself from the group's current transition if there is one.
 */
package layoutlisteners;

import android.animation.LayoutTransition;
import android.view.View;
import android.view.ViewGroup;

public final class RemoveTransitionListener implements LayoutTransition.TransitionListener {
    @Override
    public final void startTransition(LayoutTransition transition, ViewGroup container, View view, int transitionType) {}

    @Override
    public final void endTransition(LayoutTransition transition, ViewGroup container, View view, int transitionType) {
        if (transition != null && !transition.isRunning()) {
            LayoutTransition layoutTransition = group.getLayoutTransition();
            if (layoutTransition != null) {
                layoutTransition.removeTransitionListener(this);
            }

            // This runs even when the group has no transition to unregister from, so the group
            // ends up without one in either case.
            group.setLayoutTransition(null);
        }
    }

    public RemoveTransitionListener(ViewGroup group) {
        this.group = group;
    }

    public final ViewGroup group;
}
