package consumers;

import android.content.Context;
import android.widget.Toast;

import au.com.pacificmags.digital.diabeticliving.R;

/** Error consumer that tells the user the request failed (kind 16: creating a bookmark link). */
public final class ResultConsumer implements io.reactivex.functions.Consumer<Throwable> {
    public final Context context;
    public final int kind;

    public ResultConsumer(Context context, int kind) {
        this.context = context;
        this.kind = kind;
    }

    @Override
    public void accept(Throwable error) {
        mu.a_2.a(error);
        Toast.makeText(context, R.string.error_connection, Toast.LENGTH_SHORT).show();
    }
}
