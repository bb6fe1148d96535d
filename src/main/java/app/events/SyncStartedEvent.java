/*
 * A ChangeReason with one shared INSTANCE, usable as an ArticleChangedEvent reason.
 */
package app.events;

import app.changes.ChangeReason;

public final class SyncStartedEvent extends ChangeReason {

    public static final SyncStartedEvent INSTANCE = new SyncStartedEvent();
}
