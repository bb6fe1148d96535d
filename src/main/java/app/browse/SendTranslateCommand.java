/*
 * Wraps sending TranslateAction to the owning RadioFragment as a no-argument Kotlin function
 * usable as any Function0 callback. Each invoke dispatches the shared instance and returns Unit.
 */
package app.browse;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class SendTranslateCommand extends Lambda<Unit> implements Function0<Unit> {
    public final RadioFragment fragment;

    public SendTranslateCommand(RadioFragment radioFragment) {
        super(0);
        this.fragment = radioFragment;
    }

    @Override
    public final Unit invoke() {
        RadioFragment radioFragment = this.fragment;
        RadioFragment.Companion companion = RadioFragment.Companion;
        radioFragment.dispatchAction(PlayerAction.TranslateAction.INSTANCE);
        return Unit.INSTANCE;
    }
}
