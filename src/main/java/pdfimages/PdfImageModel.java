/*
 * Holds the inputs a PDF region fetch needs: the controller that supplies the page's PdfDocument,
 * the region to render, and a fixed render scale of 2.
 */
package pdfimages;

import app.article2.ArticleRegion;

import params.ExtraParams;

public final class PdfImageModel {
    public final ExtraParams pdfDocumentController;
    public final ArticleRegion image;
    public final int renderScale;

    public PdfImageModel(ExtraParams pdfDocumentController, ArticleRegion image) {
        this.pdfDocumentController = pdfDocumentController;
        this.image = image;
        renderScale = 2;
    }
}
