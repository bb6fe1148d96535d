package pdf;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.signature.ObjectKey;

import java.io.InputStream;
import java.util.Arrays;

public final class PdfModelLoader implements ModelLoader<PdfModel, InputStream> {

    @Override
    public boolean handles(PdfModel pdfImageLoaderModel) {
        // Every PdfModel is accepted.
        return true;
    }

    @SuppressWarnings("NullableProblems")
    @Override
    public ModelLoader.LoadData<InputStream> buildLoadData(PdfModel model, int width, int height, Options options) {
        // The cache key is the Page and params objects with the flags, so models whose flags or
        // params differ get separate cache entries. Not the model itself: its key would be its
        // hash of page number and library id, and a library id is given again to a later issue.
        return new ModelLoader.LoadData<>(new ObjectKey(Arrays.asList(model.document, model.source, model.fitWidth, model.fitHeight)),
                new PdfThumbnailFetcher(model, width, height));
    }
}
