package app.glide;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Registry;
import com.bumptech.glide.RequestManager;

import java.io.InputStream;

import images.FlagImage;

import images.ImageModel;

import logging.Logger;

import com.bumptech.glide.module.AppGlideModule;

import pdfimages.PdfImageModel;
import pdfimages.PdfLoaderMultiFactory;

import com.bumptech.glide.request.target.Target;

import utils.ActivityUtils;

public final class GlideRegistryModule extends AppGlideModule {
    // False when there is nothing to load into or the hosting activity is already destroyed.
    public static boolean isValidContext(Context context, Object target) {
        if (context == null || target == null) return false;
        Activity activity = ActivityUtils.findActivity(context);
        // A context with no activity behind it counts as valid; only a destroyed activity is
        // rejected.
        return activity == null || !activity.isDestroyed();
    }

    @Deprecated
    public static void clearView(Context context, View view) {
        if (!isValidContext(context, view)) return;
        // Any failure while clearing is logged and never reaches the caller.
        try {
            Glide.with(context)
                    .clear(view);
        } catch (Throwable throwable) {
            Logger.log(throwable);
        }
    }

    @Deprecated
    public static void clearTarget(Context context, Target<?> target) {
        if (!isValidContext(context, target)) return;
        // Any failure while clearing is logged and never reaches the caller.
        try {
            Glide.with(context)
                    .clear(target);
        } catch (Throwable throwable) {
            Logger.log(throwable);
        }
    }

    @Override
    public void registerComponents(Context context, Glide glide, Registry registry) {
        // PdfImageModel and the ImageModel kinds use the same factory class with different
        // constructor arguments, so the argument must stay paired with its model type.
        registry.append(PdfImageModel.class, InputStream.class, new PdfLoaderMultiFactory(0));
        registry.append(ImageModel.class, InputStream.class, new PdfLoaderMultiFactory(1));
        registry.append(FlagImage.class, InputStream.class, new PdfLoaderMultiFactory(1));
    }
}
