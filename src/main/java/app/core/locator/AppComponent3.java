package app.core.locator;

import android.content.Context;

public final class AppComponent3 {
    public final Context appContext;

    public AppComponent3(Context context) {
        appContext = context;
    }

}
