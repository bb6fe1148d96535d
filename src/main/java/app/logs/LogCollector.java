/*
 * Copies every file in the logs directory under the storage fallback dir into logs.zip in the
 * cache dir, one entry per file by name, and returns that file.
 */
package app.logs;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.concurrent.Callable;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import app.core.StorageHelper;
import app.core.locator.AppContainer;

/** Packs the app's log files (the "logs" directory FileLogger writes) into one zip to send. */
public final class LogCollector implements Callable<File> {
    public static final LogCollector INSTANCE = new LogCollector();

    @Override
    public File call() throws Exception {
        Context context = AppContainer.getInstance().context;
        // listFiles yields null when the directory is missing or unreadable; the loop then treats
        // it as empty, so the zip has no entries.
        File[] logs = new File(StorageHelper.getFallbackDir(context), "logs").listFiles();
        // The same cache file is reused, so each call overwrites the previous zip.
        File zip = new File(context.getCacheDir(), "logs.zip");
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            byte[] buffer = new byte[8192];
            for (File log : logs == null ? new File[0] : logs) {
                out.putNextEntry(new ZipEntry(log.getName()));
                try (FileInputStream in = new FileInputStream(log)) {
                    for (int n; (n = in.read(buffer)) != -1; ) {
                        out.write(buffer, 0, n);
                    }
                }
                out.closeEntry();
            }
        }
        return zip;
    }
}
