package n0;

import android.content.Context;

import androidx.core.os.UserManagerCompat;

/** AndroidX's UserManagerCompat under the short name the files call. */
public final class m_2 {

    private m_2() {
    }

    /** isUserUnlocked: whether the user's credential-encrypted storage is open. */
    public static boolean a(Context context) {
        return UserManagerCompat.isUserUnlocked(context);
    }
}
