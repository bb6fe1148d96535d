package pdfimages;

import g4.n_2;
import g4.o_2;
import g4.r;

public final class PdfLoaderMultiFactory implements o_2 {

    public final int type;

    public PdfLoaderMultiFactory(int type) {
        this.type = type;
    }

    @Override
    public final n_2 i(r multiFactory) {
        // Type 0 gives the PDF page factory. Every other type gives the ImageModel factory.
        switch (type) {
            case 0:
                return new PdfLoaderFactory(0);
            default:
                return new PdfLoaderFactory(1);
        }
    }
}
