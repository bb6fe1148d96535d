package launch;

import android.content.Context;

/** Keeps the application context for code that runs before the app's container exists. */
public final class ContextInitializer {

    public static Context context;

    public ContextInitializer(Context context) {
        ContextInitializer.context = context.getApplicationContext();
    }
}
