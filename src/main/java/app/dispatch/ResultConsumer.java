/*
 * Handles results for an account view model, chosen by kind. Kind 0 takes a pair of subscription
 * state and list and writes both into a copy of the current account state. Kind 1 turns a string
 * into an open-auth effect. Any other kind receives a Disposable and raises the loading indicator.
 */
package app.dispatch;

import java.util.List;

import app.viewmodel.BaseViewModel;
import app.core.SubscriptionState;

public final class ResultConsumer implements io.reactivex.functions.Consumer {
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
                // Reads from state but writes to mutableState.
                AccountState current = (AccountState) owner.state.getValue();
                List secondList;
                List list = secondList = (List) pair.getSecond();
                SubscriptionState subscriptionState = (SubscriptionState) pair.getFirst();
                tp.i_2.e(list, "second");
                // Only the subscription state and the list come from the input. The other
                // positional values and the trailing number are passed as given, and which fields
                // copy keeps from current depends on AccountState.copy.
                AccountState newState = AccountState.copy(current, false, null, false, false, false, false, false, false, false, false, false, subscriptionState, null, null, null, secondList, null, null, 456703);
                owner.mutableState.setValue(newState);
                return;
            }
            case 1: {
                BaseViewModel owner = this.owner;
                String text = (String) value;
                tp.i_2.f(owner, "this$0");
                tp.i_2.e(text, "it");
                // The string goes into the effect unchanged.
                owner.sendEffect(new AccountEffect.OpenAuthEffect(text));
                return;
            }
            default: {
                BaseViewModel owner = this.owner;
                io.reactivex.disposables.Disposable subscriptionHandle = (io.reactivex.disposables.Disposable) value;
                tp.i_2.f(owner, "this$0");
                // The disposable itself is not used; its arrival only switches loading on.
                owner.sendEffect(new AccountEffect.LoadingEffect(true));
            }
        }
    }

    public ResultConsumer(AccountViewModel owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }
}
