/*
 * Deletes the StorageHelper.folderName directory under external storage after a 10-second wait. It
 * does nothing when external storage is null or the directory does not exist.
 */
package app.core;

import android.os.Environment;

import app.io.IoUtils;
import logging.Logger;
import app.tasks.BackgroundTask;

import java.io.File;

public final class DelayedFileDelete extends BackgroundTask {

    public final long delayMillis = 10000;

    @Override
    public void run() {

        File root = Environment.getExternalStorageDirectory();
        if (root != null) {
            File tempDir = new File(root, StorageHelper.folderName);
            if (tempDir.exists()) {
                if (this.delayMillis > 0) {
                    try {
                        // The wait blocks this task's thread; if the thread is interrupted, the
                        // interrupt is logged and the delete is skipped.
                        Thread.sleep(this.delayMillis);
                    } catch (InterruptedException e) {
                        Logger.log(e);
                        return;
                    }
                }
                IoUtils.delete(tempDir);
            }
        }
    }
}
