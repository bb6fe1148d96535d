/*
 * Consumes results and errors for an account view model, chosen by kind. Kind 0 takes a pair of
 * maps, turns the first map's values into a list and stores that list with the second map in a
 * copy of the current account state. Kinds 1 and above send the throwable's message as an error
 * effect and pass the throwable to mu.a_2.a.d. Kind 1 calls it before sending the effect, and the
 * others call it after.
 */
package app.dispatch;

import kotlin.collections.CollectionsKt;
import java.util.List;
import java.util.Map;

import app.viewmodel.BaseViewModel;

public final class StateConsumer implements io.reactivex.functions.Consumer {
    // Selects which of the bundled consumers runs.
    public final int kind;
    public final AccountViewModel owner;

    @Override
    public final void accept(Object value) {
        switch (kind) {
            case 0: {
                BaseViewModel owner = this.owner;
                kotlin.Pair pair = (kotlin.Pair) value;
                tp.i_2.f(owner, "this$0");
                AccountState current = (AccountState) owner.state.getValue();
                Map secondMap;
                Map map = secondMap = (Map) pair.getSecond();
                // Values are copied in the map's iteration order, so the list order depends on the
                // map implementation passed in.
                List list = CollectionsKt.toList(((Map) pair.getFirst()).values());
                tp.i_2.e(map, "second");
                AccountState newState = AccountState.copy(current, false, null, false, false, false, false, false, false, false, false, false, null, null, null, null, null, list, secondMap, 131071);
                owner.mutableState.setValue(newState);
                return;
            }
            case 1: {
                BaseViewModel owner = this.owner;
                Throwable throwable = (Throwable) value;
                tp.i_2.f(owner, "this$0");
                mu.a_2.a.d(throwable);
                owner.sendEffect(new AccountEffect.ErrorEffect(throwable.getMessage()));
                return;
            }
            default: {
                BaseViewModel owner = this.owner;
                Throwable throwable = (Throwable) value;
                tp.i_2.f(owner, "this$0");
                // The effect carries null when the throwable has no message.
                owner.sendEffect(new AccountEffect.ErrorEffect(throwable.getMessage()));
                mu.a_2.a.d(throwable);
            }
        }
    }

    public StateConsumer(AccountViewModel owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }
}
