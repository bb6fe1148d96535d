package sections;

/** Builds the section list of the issue the reader has open (readerView holds its library item). */
public final class SectionListLoader {
    public final Object readerView;

    public SectionListLoader(Object readerView) {
        this.readerView = readerView;
    }
}
