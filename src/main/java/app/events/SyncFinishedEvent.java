/*
 * A ChangeReason with one shared INSTANCE, usable as an ArticleChangedEvent reason.
 */
package app.events;

import app.changes.ChangeReason;

public final class SyncFinishedEvent extends ChangeReason {

    public static final SyncFinishedEvent INSTANCE = new SyncFinishedEvent();
}
