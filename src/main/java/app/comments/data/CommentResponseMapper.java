package app.comments.data;

import java.util.concurrent.Callable;

/** The value a finished comment call hands on: nothing beyond its success. */
public final class CommentResponseMapper implements Callable<Object> {
    public static final CommentResponseMapper INSTANCE = new CommentResponseMapper();

    private CommentResponseMapper() {
    }

    @Override
    public Object call() {
        return kotlin.Unit.INSTANCE;
    }
}
