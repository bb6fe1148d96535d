package newspapers;

import app.core.Optional;
import app.data.NewspaperDbAdapter;

/** Publications of the catalog, looked up by cid. */
public final class NewspaperRepository {
    public final NewspaperDbAdapter newspaperProvider;

    public NewspaperRepository(NewspaperDbAdapter newspaperProvider) {
        this.newspaperProvider = newspaperProvider;
    }

    /** The publication with this cid, if the catalog holds one. */
    public go.u_2<Optional> loadByCid(String cid) {
        return newspaperProvider.getPublication(cid);
    }
}
