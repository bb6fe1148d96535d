/*
 * A ChangeReason with a shared INSTANCE, usable as an ArticleChangedEvent reason.
 */
package app.events;

import app.changes.ChangeReason;

public final class LoginSucceededEvent extends ChangeReason {

    public static final LoginSucceededEvent INSTANCE = new LoginSucceededEvent();
}
