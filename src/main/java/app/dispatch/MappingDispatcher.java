/*
 * An RxJava Function whose input must be a JsonArray of loaded articles and whose target must be
 * an IssueFeed, or the casts throw ClassCastException; the feed's mapped items come back as the
 * stream's next value.
 */
package app.dispatch;

import com.google.gson.JsonArray;

import app.callbacks.IssueFeed;

/** Maps loaded article JSON to the feed's items (kind 14). */
public final class MappingDispatcher implements io.reactivex.functions.Function<Object, Object> {
    public final Object target;
    public final int kind;

    public MappingDispatcher(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public Object apply(Object articles) {
        IssueFeed feed = (IssueFeed) target;
        return feed.mapToItems(go.u_2.s((JsonArray) articles)).F();
    }
}
