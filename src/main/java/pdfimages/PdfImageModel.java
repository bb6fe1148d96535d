package pdfimages;

import app.article2.Article2;

import params.ExtraParams;

public final class PdfImageModel {
    public final ExtraParams pdfDocumentController;
    public final Article2 image;
    public final int renderScale;

    public PdfImageModel(ExtraParams pdfDocumentController, Article2 image) {
        this.pdfDocumentController = pdfDocumentController;
        this.image = image;
        // Always 2, so the fetcher trims a margin of 4 and offsets by 2.
        renderScale = 2;
    }
}
