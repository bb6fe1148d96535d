/*
 * Registers Glide loaders that turn three model types, PdfImageModel, PdfModel and ImageModel,
 * into InputStream data; PdfModel goes through ErrorMapper and the other two through
 * PdfLoaderMultiFactory.
 */
package app.glide2;

import android.content.Context;

import app.errors.ErrorMapper;
import images.ImageModel;
import pdfimages.PdfImageModel;
import pdfimages.PdfLoaderMultiFactory;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Registry;

import java.io.InputStream;

import pdf.PdfModel;

import tp.i_2;

public final class AppGlideModule extends com.bumptech.glide.module.AppGlideModule {

    @Override
    public final void registerComponents(Context context, Glide glide, Registry registry) {
        i_2.f(glide, "glide");
        // PdfImageModel and ImageModel both use PdfLoaderMultiFactory. They differ only in the
        // constructor argument, 0 here and 1 below.
        registry.append(PdfImageModel.class, InputStream.class, new PdfLoaderMultiFactory(0));
        // append adds each loader after any already registered for that model, so earlier
        // registrations keep priority.
        registry.append(PdfModel.class, InputStream.class, new ErrorMapper());
        registry.append(ImageModel.class, InputStream.class, new PdfLoaderMultiFactory(1));
    }
}
