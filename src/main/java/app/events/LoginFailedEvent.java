/*
 * A ChangeReason with a shared INSTANCE, usable as an ArticleChangedEvent reason.
 */
package app.events;

import app.changes.ChangeReason;

public final class LoginFailedEvent extends ChangeReason {

    public static final LoginFailedEvent INSTANCE = new LoginFailedEvent();
}
