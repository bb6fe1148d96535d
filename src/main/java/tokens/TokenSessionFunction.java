package tokens;

import session.Session;

/**
 * Mode 1: hands the token kept from an earlier sign-in to the session's service once it is
 * registered again, so the service does not ask the server for a new one.
 */
public final class TokenSessionFunction implements io.reactivex.functions.Function<Object, go.b_2> {
    public final String token;
    public final Session session;
    public final int mode;

    public TokenSessionFunction(String token, Session session, int mode) {
        this.token = token;
        this.session = session;
        this.mode = mode;
    }

    @Override
    public go.b_2 apply(Object context) {
        return go.b_2.l(() -> session.getService().token = token);
    }
}
