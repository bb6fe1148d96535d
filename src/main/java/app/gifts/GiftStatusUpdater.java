package app.gifts;

import android.content.Context;
import android.content.SharedPreferences;

import app.core.locator.AppContainer;

/**
 * Keeps, per user, which articles' gifts were claimed, in the "gifts" preferences under
 * "userId/articleId". Built as {@code new GiftStatusUpdater(mode)}; 1 is the mode that writes.
 */
public final class GiftStatusUpdater {
    public final int mode;

    public GiftStatusUpdater(int mode) {
        this.mode = mode;
    }

    /** Stores the claim when the returned completable runs. */
    public go.b_2 update(String userId, String articleId, boolean claimed) {
        return go.b_2.l(() -> {
            SharedPreferences preferences = AppContainer.get().context.getSharedPreferences("gifts", Context.MODE_PRIVATE);
            preferences.edit().putBoolean(userId + "/" + articleId, claimed).apply();
        });
    }
}
