package session;

import android.content.Context;

import com.evsanor.pressreader.android.core.Service;

/** The sign-in session in progress: the service being authorized and the token it came with. */
public final class Session {
    public final Context context;
    public Service service;
    public String token;

    public Session(Context context) {
        this.context = context;
    }

    public Service getService() {
        return service;
    }
}
