package events;

import java.util.List;

import access.BookAccessResult;

/** A book the user may not read yet: its purchasable products become the access result. */
public final class AccessResultMapper implements io.reactivex.functions.Function<List<?>, BookAccessResult> {
    public static final AccessResultMapper INSTANCE = new AccessResultMapper();

    @Override
    public BookAccessResult apply(List<?> products) {
        return new NotGranted(products);
    }

    /** No access: the products offered for the book (empty when it has none). */
    public static final class NotGranted extends BookAccessResult {
        public final List<?> products;

        public NotGranted(List<?> products) {
            this.products = products;
        }
    }
}
