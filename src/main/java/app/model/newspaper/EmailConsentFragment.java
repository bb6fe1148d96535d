package app.model.newspaper;

/**
 * One full catalog load of a CatalogManager: CatalogTask fetches the catalog of its service and
 * SectionViewHolder stores it.
 */
public final class EmailConsentFragment {
    public final CatalogManager manager;

    public EmailConsentFragment(CatalogManager manager) {
        this.manager = manager;
    }
}
