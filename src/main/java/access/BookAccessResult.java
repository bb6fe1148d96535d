package access;

/** Whether the user may read a book: granted with its access status, or not (then products are offered). */
public abstract class BookAccessResult {

    public static final class Granted extends BookAccessResult {
        public final Object status;

        public Granted(Object status) {
            this.status = status;
        }
    }
}
