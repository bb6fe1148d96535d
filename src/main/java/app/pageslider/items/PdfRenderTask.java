/*
 * Renders a hidden page from the page filter's PDF document into the publication's cache image
 * file, as an RxJava Single that emits the page. When the cache file is empty and the filter marks
 * the page hidden and has a document, it decodes with PDF rendering, retries once after a wait of
 * about 3 seconds, and deletes the other image file once the cache has content. Every outcome that
 * is not disposed, including an error, emits the page, and the page number is first added to
 * renderedPages when the cache file has content.
 */
package app.pageslider.items;

import imaging.BitmapDecoder;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import app.article2.Page;

import com.evsanor.pressreader.android.pageslider.PageSliderController;

import ep.odyssey.PdfDocument;

import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;

import java.io.File;

import app.library.LibraryItem;
import logging.Logger;
import params.ExtraParams;

public final class PdfRenderTask implements SingleOnSubscribe<Page> {

    public final PageSliderController controller;
    public final Page page;
    public final ExtraParams extraParams;

    public PdfRenderTask(PageSliderController controller, Page page, ExtraParams extraParams) {
        this.controller = controller;
        this.page = page;
        this.extraParams = extraParams;
    }

    @Override
    public final void subscribe(SingleEmitter<Page> taskEmitter) throws Exception {
        File cache = null;
        try {
            LibraryItem item = page.issueLayout.getPublication();
            cache = item.getPageImageFile(true, page.number, controller.imageHeight);
            if (taskEmitter.isDisposed()) {
                return;
            }

            // A missing file also reports length 0, so both a missing and an empty cache go on to
            // render; a cache with content skips rendering but still counts as rendered.
            if (cache.length() == 0) {

                item = page.issueLayout.getPublication();

                // extraParams is dereferenced here, so the task needs a non-null filter whenever
                // the cache is empty.
                if (extraParams.isHidden(page.number)) {

                    PdfDocument document = extraParams.getDocument(page.number);

                    if (document != null) {
                        BitmapDecoder.DecodeOptions decodeOptions = new BitmapDecoder.DecodeOptions();
                        decodeOptions.renderPdf = true;
                        decodeOptions.pdfDocument = document;
                        decodeOptions.options = new BitmapFactory.Options();
                        decodeOptions.options.inPreferredConfig = Bitmap.Config.RGB_565;

                        if (taskEmitter.isDisposed()) {
                            return;
                        }

                        BitmapDecoder.decode(cache, item, page.number, null, 0, controller.imageHeight, decodeOptions);
                        if (cache.length() == 0) {
                            // wait up to 3000 ms, then decode once more
                            boolean didWait = false;
                            try {
                                long count = 3000;
                                // Sleeps 1 ms per step for up to 3000 steps and checks disposal
                                // each time, so cancelling ends the wait within about a
                                // millisecond; the full wait is at least 3 seconds because sleeps
                                // may overrun.
                                while (count-- > 0 && !taskEmitter.isDisposed()) {
                                    Thread.sleep(1);
                                }
                                didWait = !taskEmitter.isDisposed();
                            } catch (Throwable t) {
                                Logger.log(t);
                            }

                            // A disposed task or a failed sleep returns without the second decode;
                            // the finally block still runs.
                            if (!didWait) {
                                return;
                            }
                            BitmapDecoder.decode(cache, item, page.number, null, 0, controller.imageHeight, decodeOptions);
                        }

                        if (cache.length() > 0) {
                            // After a successful render the file from the false-flag lookup is
                            // removed, leaving only the cache file for this page and height.
                            File imageFile = item.getPageImageFile(false, page.number, controller.imageHeight);
                            if (imageFile.exists()) {
                                imageFile.delete();
                            }
                        }
                    }
                }
            }

        } catch (Throwable throwable) {
            Logger.log(throwable);
        } finally {
            if (!taskEmitter.isDisposed()) {
                if (cache != null && cache.length() > 0) {
                    // Updates to renderedPages are synchronized on it, just as imageCache is
                    // guarded in BitmapLoadTask.
                    synchronized (controller.renderedPages) {
                        controller.renderedPages.add(page.number);
                    }
                }
                taskEmitter.onSuccess(page);
            }
        }
    }
}
