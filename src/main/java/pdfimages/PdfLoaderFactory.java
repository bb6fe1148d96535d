/*
 * Glide ModelLoader whose type picks the path. Type 0 keys a PdfImageModel by its region's
 * articleId and renders it with PdfPageStreamFetcher. Any other type keys an ImageModel by its key
 * and loads it with ImageFetcher.
 */
package pdfimages;

import com.bumptech.glide.load.Options;

import com.bumptech.glide.load.model.ModelLoader;

import images.ImageFetcher;
import images.ImageModel;

public final class PdfLoaderFactory implements ModelLoader {

    public final int type;

    public PdfLoaderFactory(int type) {
        this.type = type;
    }

    @Override
    public final boolean handles(Object model) {
        // Claims every model, so the registration decides which models arrive here and the casts
        // in buildLoadData depend on it.
        return true;
    }

    @Override
    public final ModelLoader.LoadData buildLoadData(Object model, int width, int height, Options options) {
        switch (type) {
            case 0: {
                PdfImageModel pdfModel = (PdfImageModel) model;
                return new ModelLoader.LoadData<>(new com.bumptech.glide.signature.ObjectKey(pdfModel.image.articleId),
                        new PdfPageStreamFetcher(pdfModel, width, height));
            }
            default: {
                ImageModel imageModel = (ImageModel) model;
                return new ModelLoader.LoadData<>(new com.bumptech.glide.signature.ObjectKey(imageModel.key), new ImageFetcher(imageModel));
            }
        }
    }
}
