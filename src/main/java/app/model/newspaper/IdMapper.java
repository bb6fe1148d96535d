package app.model.newspaper;

/**
 * Reduces a publication to its id (cid).
 */
public final class IdMapper implements io.reactivex.functions.Function<Publication, String> {
    public static final IdMapper INSTANCE = new IdMapper();

    @Override
    public String apply(Publication publication) {
        return publication.cid;
    }
}
