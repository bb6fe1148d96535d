package app.model.newspaper;

/**
 * Reduces a publication to its id (cid).
 */
public final class IdMapper implements jo.i_2<Publication, String> {
    public static final IdMapper INSTANCE = new IdMapper();

    @Override
    public String apply(Publication publication) {
        return publication.cid;
    }
}
