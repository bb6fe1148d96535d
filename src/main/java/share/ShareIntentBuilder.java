package share;

import android.content.Context;
import android.content.Intent;

import util.ActivityStarter;

/** A send intent the caller fills in, shown in the system chooser under chooserTitle. */
public final class ShareIntentBuilder {
    public final Context context;
    public final Intent intent = new Intent(Intent.ACTION_SEND);
    public CharSequence chooserTitle;

    public ShareIntentBuilder(Context context) {
        this.context = context;
    }

    public void startChooser() {
        ActivityStarter.start(context, Intent.createChooser(intent, chooserTitle));
    }
}
