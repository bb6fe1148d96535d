/*
 * Glide ModelLoaderFactory that builds a PdfLoaderFactory of type 0 for type 0, and of type 1 for
 * any other value.
 */
package pdfimages;

import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;

public final class PdfLoaderMultiFactory implements ModelLoaderFactory {

    public final int type;

    public PdfLoaderMultiFactory(int type) {
        this.type = type;
    }

    @Override
    public final ModelLoader build(MultiModelLoaderFactory multiFactory) {
        switch (type) {
            case 0:
                return new PdfLoaderFactory(0);
            default:
                // Every non-zero type ends up on the ImageModel path.
                return new PdfLoaderFactory(1);
        }
    }

    @Override
    public final void teardown() {
    }
}
