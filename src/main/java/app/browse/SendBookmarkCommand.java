/*
 * Wraps sending BookmarkAction to the owning RadioFragment as a no-argument Kotlin function, so it
 * can be passed wherever a Function0 callback is expected. invoke dispatches the action and
 * returns Unit.
 */
package app.browse;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class SendBookmarkCommand extends Lambda<Unit> implements Function0<Unit> {
    public final RadioFragment fragment;

    public SendBookmarkCommand(RadioFragment radioFragment) {
        super(0);
        this.fragment = radioFragment;
    }

    @Override
    public final Unit invoke() {
        RadioFragment radioFragment = this.fragment;
        RadioFragment.Companion companion = RadioFragment.Companion;
        radioFragment.dispatchAction(PlayerAction.BookmarkAction.INSTANCE);
        return Unit.INSTANCE;
    }
}
