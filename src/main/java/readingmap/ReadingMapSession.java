package readingmap;

import java.util.Locale;

import app.core.locator.AppContainer;
import readingstats.ProfileTracker;
import readingstats.ReadingMapSnapshot;

/** Reports what the reader has on screen, one event per article, through the app's analytics. */
public final class ReadingMapSession {
    private ReadingMapSnapshot lastSent;

    public void send(ProfileTracker screen, ReadingMapSnapshot snapshot) {
        // The same snapshot is reported only once.
        if (snapshot == lastSent) return;
        lastSent = snapshot;
        for (ReadingMapSnapshot.Entry entry : snapshot.entries) {
            AppContainer.getInstance().analyticsManager.trackEvent("ReadingMap", screen.name, entry.articleId,
                    String.format(Locale.US, "%.2f/%.2f", entry.bodyPosition, entry.viewPortPosition));
        }
    }
}
