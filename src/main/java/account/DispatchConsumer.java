package account;

import app.article.ui.AdBlockHolder;

/** Runs when a block/unblock request has been stored: kind 5 records the new state on the holder's item. */
public final class DispatchConsumer implements io.reactivex.functions.Action {
    public final Object target;
    public final int kind;

    public DispatchConsumer(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 5) {
            AdBlockHolder holder = (AdBlockHolder) target;
            holder.item.blocked = holder.blocked;
            holder.refresh();
        }
    }
}
