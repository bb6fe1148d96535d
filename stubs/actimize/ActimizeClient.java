// Stand-in for the Actimize fraud-analytics client (not served here). One shared client; it records
// nothing itself and sends nothing.
package actimize;

import android.content.Context;

public final class ActimizeClient {
    public static ActimizeClient instance;

    public final Context context;

    public ActimizeClient(Context context) {
        this.context = context;
    }
}
