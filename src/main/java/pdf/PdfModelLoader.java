package pdf;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.signature.ObjectKey;

import java.io.InputStream;

public final class PdfModelLoader implements ModelLoader<PdfModel, InputStream> {

    @Override
    public boolean handles(PdfModel pdfImageLoaderModel) {
        // Every PdfModel is accepted.
        return true;
    }

    @SuppressWarnings("NullableProblems")
    @Override
    public ModelLoader.LoadData<InputStream> buildLoadData(PdfModel model, int width, int height, Options options) {
        // The cache key is the Page alone, so models for the same Page share one cache entry, even
        // when their flags or params differ.
        return new ModelLoader.LoadData<>(new ObjectKey(model.document), new PdfThumbnailFetcher(model, width, height));
    }
}
