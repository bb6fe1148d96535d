package lambdas;

import app.ui.collections2.CollectionListDialog;

/** A collection list dialog's callback, holding what the chosen collection is opened with: screen, service and profile id. */
public final class CallbackArgs implements CollectionListDialog.Callback {
    public final Object first;
    public final Object second;
    public final Object third;

    public CallbackArgs(Object first, Object second, Object third) {
        this.first = first;
        this.second = second;
        this.third = third;
    }
}
