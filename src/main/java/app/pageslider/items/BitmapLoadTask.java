/*
 * Produces a page thumbnail for the slider as an RxJava Single: it tries the decoded cache file
 * first, then decodes from the page source, and otherwise paints a blank white bitmap. The result
 * is wrapped in a PageBitmap with placeholder and loaded flags, stored in the controller's
 * imageCache under a lock, and emitted. Disposal is checked between the costly steps so a
 * cancelled subscription stops early, and nothing is cached or emitted once disposed.
 */
package app.pageslider.items;

import imaging.BitmapDecoder;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;

import app.article2.Page;

import com.evsanor.pressreader.android.pageslider.PageSliderController;

import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;

import java.io.File;

import logging.Logger;
import params.ExtraParams;

public final class BitmapLoadTask implements SingleOnSubscribe {

    public final PageSliderController slider;
    public final Page page;
    public final int pageIndex;

    public BitmapLoadTask(PageSliderController slider, Page page, int pageIndex) {
        this.slider = slider;
        this.page = page;
        this.pageIndex = pageIndex;
    }

    @Override
    public final void subscribe(SingleEmitter taskEmitter) {

        final PageSliderController.PageBitmap pageBitmap = new PageSliderController.PageBitmap();
        pageBitmap.page = page;

        try {
            BitmapDecoder.DecodeOptions decodeOptions = new BitmapDecoder.DecodeOptions();
            decodeOptions.fromArchive = true;

            // When the controller has an open zip whose file name matches the viewer's archive
            // file name, inSampleSize is set to 0 before decoding.
            if (slider.zipFile != null) {
                final File file = new File(slider.zipFile.getName());
                if (slider.viewer.getArchiveFile().getName().equals(file.getName())) {
                    decodeOptions.options.inSampleSize = 0;
                }
            }

            if (taskEmitter.isDisposed()) {
                return;
            }

            Bitmap bitmap = null;
            // The first lookup asks the viewer for the file with the true flag; if it is missing
            // or empty, the else branch swaps in the false-flag file, which then becomes the
            // decode target.
            File cache = slider.viewer.getPageImageFile(true, page.number, pageIndex);

            if (taskEmitter.isDisposed()) {
                return;
            }

            boolean isCached = false;;

            if (cache.exists() && cache.length() > 0) {
                // page already cached
                BitmapFactory.Options options = new BitmapFactory.Options();
                // RGB_565 stores two bytes per pixel, half of the ARGB_8888 default.
                options.inPreferredConfig = Bitmap.Config.RGB_565;
                try {
                    bitmap = BitmapFactory.decodeFile(cache.getAbsolutePath(), options);
                } catch (Throwable t) {
                    Logger.log(t);
                }
                isCached = true;
            } else {
                cache = slider.viewer.getPageImageFile(false, page.number, pageIndex);
            }

            if (taskEmitter.isDisposed()) {
                return;
            }

            if (null == bitmap) {
                // Reached both when nothing was cached and when the cached file failed to decode.
                bitmap = BitmapDecoder.decode(cache, slider.viewer, page.number, slider.zipFile, 0, pageIndex, decodeOptions);
            }

            if (taskEmitter.isDisposed()) {
                return;
            }

            if (null == bitmap) {
                // nothing could be decoded, fall back to a blank white page
                final int width = (int) ((1.0f * page.size.width * pageIndex) / page.size.height);
                bitmap = Bitmap.createBitmap(width, pageIndex, Bitmap.Config.RGB_565);

                Canvas canvas = new Canvas(bitmap);
                canvas.drawColor(Color.WHITE);

                // loaded marks the blank fallback; below it forces placeholder true and skips the
                // hidden-page check.
                pageBitmap.loaded = true;
            }

            if (taskEmitter.isDisposed()) {
                return;
            }

            final ExtraParams extraParams = slider.pageFilter;
            pageBitmap.bitmap = bitmap;
            // placeholder is true when the bitmap did not come from cache and a pageFilter exists,
            // or when the blank fallback was used; a page that pageFilter marks hidden clears it
            // unless it is the fallback.
            pageBitmap.placeholder = !isCached && extraParams != null;
            pageBitmap.placeholder = pageBitmap.placeholder || pageBitmap.loaded;

            if (extraParams != null && !pageBitmap.loaded) {
                if (extraParams.isHidden(page.number)) {
                    pageBitmap.placeholder = false;
                }
            }
        } catch (Throwable e) {
            // Errors are only logged; the finally block still emits the PageBitmap, possibly with
            // a null bitmap, so subscribers get a result rather than an error.
            Logger.log(e);
        } finally {
            if (!taskEmitter.isDisposed()) {
                if (pageBitmap.bitmap != null) {
                    // Writes are synchronized on imageCache, the controller's map from page to
                    // PageBitmap; an entry without a bitmap is never cached but is still emitted.
                    synchronized (slider.imageCache) {
                        slider.imageCache.put(page, pageBitmap);
                    }
                }
                taskEmitter.onSuccess(pageBitmap);
            }
        }
    }
}
