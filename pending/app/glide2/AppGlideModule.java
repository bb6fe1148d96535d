package app.glide2;

import android.content.Context;

import app.errors.ErrorMapper;
import app.flags.FlagTransform;
import pdfimages.PdfImageModel;
import pdfimages.PdfLoaderMultiFactory;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Registry;

import java.io.InputStream;

import p4.d_2;

import pdf.PdfModel;

import tp.i_2;

/**
 * Registers the three model types Glide can load as an InputStream. Each model class is bound to
 * its own loader factory.
 */
public final class AppGlideModule extends d_2 {

    @Override
    public final void b(Context context, Glide glide, Registry registry) {
        i_2.f(glide, "glide");
        // PdfImageModel and FlagTransform both use PdfLoaderMultiFactory. They differ only in the
        // constructor argument, 0 here and 1 below.
        registry.c(PdfImageModel.class, InputStream.class, new PdfLoaderMultiFactory(0));
        registry.c(PdfModel.class, InputStream.class, new ErrorMapper());
        registry.c(FlagTransform.class, InputStream.class, new PdfLoaderMultiFactory(1));
    }
}
