package pdfimages;

import a4.h_2;

import g4.n_2;

import images.ImageFetcher;
import images.ImageModel;

public final class PdfLoaderFactory implements n_2 {

    public final int type;

    public PdfLoaderFactory(int type) {
        this.type = type;
    }

    @Override
    public final boolean a(Object model) {
        // Accepts every model. The type decides the cast, so a model of the wrong class throws
        // ClassCastException.
        return true;
    }

    @Override
    public final n_2.a_2 b(Object model, int width, int height, h_2 options) {
        switch (type) {
            case 0: {
                PdfImageModel pdfModel = (PdfImageModel) model;
                // Keyed by articleId. The requested width and height go to the fetcher as target
                // width and max height.
                return new n_2.a_2<>(new u4.d_2(pdfModel.image.articleId),
                        new PdfPageStreamFetcher(pdfModel, width, height));
            }
            // Any type other than 0 is treated as an ImageModel.
            default: {
                ImageModel imageModel = (ImageModel) model;
                return new n_2.a_2<>(new u4.d_2(imageModel.key), new ImageFetcher(imageModel));
            }
        }
    }
}
