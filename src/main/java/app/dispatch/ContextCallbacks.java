package app.dispatch;

import android.content.Context;
import android.content.Intent;

/** Success callbacks that need only a context (kind 8: hand the uploaded logs' token to a sender app). */
public final class ContextCallbacks implements io.reactivex.functions.Consumer<Object> {
    public final Context context;
    public final int kind;

    public ContextCallbacks(Context context, int kind) {
        this.context = context;
        this.kind = kind;
    }

    @Override
    public void accept(Object token) {
        Intent intent = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, String.valueOf(token));
        context.startActivity(Intent.createChooser(intent, null).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
