/*
 * Identifies one page thumbnail to render: the page, the params that supply its PDF document and
 * background, and two fitting flags that PdfThumbnailFetcher uses to size the output. Equality
 * ignores the params and compares page number, publication id and both flags.
 */
package pdf;

import app.article2.Page;

import params.ExtraParams;

import java.util.Objects;

public final class PdfModel {
    public final Page document;
    public final ExtraParams source;
    /**
     * When set, the fetcher scales by the larger of the width and height ratios.
     */
    public final boolean fitWidth;
    /**
     * When set, the fetcher derives the output height from the horizontal scale, capped at the
     * requested height.
     */
    public final boolean fitHeight;

    public PdfModel(ExtraParams extraParams, Page page) {
        this.source = extraParams;
        this.document = page;
        // Both flags default to false, so the fetcher keeps the requested size.
        this.fitWidth = false;
        this.fitHeight = false;
    }

    public PdfModel(ExtraParams extraParams, Page page, boolean fitWidth, boolean fitHeight) {
        this.source = extraParams;
        this.document = page;
        // the flags are taken from the arguments
        this.fitWidth = fitWidth;
        this.fitHeight = fitHeight;
    }

    @SuppressWarnings("NullableProblems")
    @Override
    public boolean equals(Object obj) {
        return obj instanceof PdfModel
                && ((PdfModel) obj).document != null
                && document.number == ((PdfModel) obj).document.number
                && document.issueLayout.getPublication() != null
                && ((PdfModel) obj).document.issueLayout.getPublication() != null
                && document.issueLayout.getPublication().id == ((PdfModel) obj).document.issueLayout.getPublication().id
                && fitWidth == ((PdfModel) obj).fitWidth
                && fitHeight == ((PdfModel) obj).fitHeight;

    }

    @Override
    public int hashCode() {
        int result = 17;
        // The hash mixes in the page number and library id, matching equals.
        result = 31 * result + Objects.hashCode(document.number);
        result = 31 * result + 2;
        result = 31 * result + (fitWidth ? 1 : 0);
        result = 31 * result + (fitHeight ? 1 : 0);
        result = 31 * result + (document.issueLayout.getPublication() != null
                ? Objects.hashCode(document.issueLayout.getPublication().id) : 0);
        return result;
    }
}
