package app.tasks;

import java.util.concurrent.Callable;

import app.reading.articlepopup.ArticlePopupMenu;
import app.selection.ArticleSelection;

/** Work queued until sign-in (kind 1: the article menu shares the selection it could not share before). */
public final class DeferredTask implements Callable<Object> {
    public final Object owner;
    public final Object value;
    public final int kind;

    public DeferredTask(Object owner, Object value, int kind) {
        this.owner = owner;
        this.value = value;
        this.kind = kind;
    }

    @Override
    public Object call() {
        ((ArticlePopupMenu) owner).share((ArticleSelection) value);
        return kotlin.Unit.INSTANCE;
    }
}
