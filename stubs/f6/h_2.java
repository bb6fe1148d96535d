// Stand-in for Google Play services (not served here in a form the app can call: it uses the members of an
// older, minified build); Google sign-in is a plain stand-in that reports a failed or cancelled sign-in.
// A pending result that is set by its maker.
package f6;

import com.google.android.gms.common.api.internal.BasePendingResult;

public final class h_2<R> extends BasePendingResult<R> {
    public h_2(com.google.android.gms.common.api.c_2 client) {
        super(client);
    }
}
