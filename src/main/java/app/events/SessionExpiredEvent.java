/*
 * A ChangeReason whose shared INSTANCE can serve as an ArticleChangedEvent reason.
 */
package app.events;

import app.changes.ChangeReason;

public final class SessionExpiredEvent extends ChangeReason {

    public static final SessionExpiredEvent INSTANCE = new SessionExpiredEvent();
}
