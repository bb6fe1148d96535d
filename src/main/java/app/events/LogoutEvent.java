/*
 * A ChangeReason whose shared INSTANCE can serve as an ArticleChangedEvent reason.
 */
package app.events;

import app.changes.ChangeReason;

public final class LogoutEvent extends ChangeReason {

    public static final LogoutEvent INSTANCE = new LogoutEvent();
}
