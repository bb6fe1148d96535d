package debug;

import timber.log.Timber;

/** Sends the app's log to logcat, tagged with the calling class, while debug logging is on. */
public class DebugLogHandler extends Timber.DebugTree {
}
