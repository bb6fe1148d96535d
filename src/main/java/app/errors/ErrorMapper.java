package app.errors;

import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;

import java.io.InputStream;

import pdf.PdfModel;
import pdf.PdfModelLoader;

/** Glide's factory for PDF page thumbnails: builds the loader that renders a PdfModel to a stream. */
public final class ErrorMapper implements ModelLoaderFactory<PdfModel, InputStream> {

    @Override
    public ModelLoader<PdfModel, InputStream> build(MultiModelLoaderFactory multiFactory) {
        return new PdfModelLoader();
    }

    @Override
    public void teardown() {
    }
}
