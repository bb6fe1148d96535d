package app.io;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/** File and stream helpers: text in and out (UTF-8), quiet closing, unzipping and deleting. */
public final class IoUtils {

    private IoUtils() {
    }

    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
                // closing is best effort
            }
        }
    }

    /** Disposes a running subscription, if any. */
    public static void release(io.reactivex.disposables.Disposable subscription) {
        if (subscription != null && !subscription.isDisposed()) {
            subscription.dispose();
        }
    }

    public static void writeText(String text, File file) throws IOException {
        try (Writer writer = new OutputStreamWriter(new FileOutputStream(file), StandardCharsets.UTF_8)) {
            writer.write(text);
        }
    }

    /** Writes a cache file; a failed write is only logged, as the cache is rebuilt on the next parse. */
    public static void writeString(String text, File file) {
        try {
            writeText(text, file);
        } catch (IOException e) {
            logging.Logger.error(e);
        }
    }

    /** Reads the whole stream as UTF-8 text and closes it. */
    public static StringBuilder readText(InputStream stream) throws IOException {
        StringBuilder text = new StringBuilder();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(stream, StandardCharsets.UTF_8))) {
            char[] buffer = new char[8192];
            for (int n; (n = reader.read(buffer)) != -1; ) {
                text.append(buffer, 0, n);
            }
        }
        return text;
    }

    public static StringBuilder readFully(InputStream stream) throws IOException {
        return readText(stream);
    }

    public static StringBuilder readStream(InputStream stream) throws IOException {
        return readText(stream);
    }

    public static StringBuilder readToStringBuilder(InputStream stream) throws IOException {
        return readText(stream);
    }

    /** Deletes a file, or a directory with everything in it. */
    public static boolean delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        return file.delete();
    }

    /**
     * Extracts the named entries of the archive (all of them when names is null) into directory,
     * stopping when cancel, a disposable, has been disposed.
     */
    public static void unzip(File archive, File directory, List<String> names, Object cancel) throws IOException {
        try (ZipInputStream zip = new ZipInputStream(new java.io.FileInputStream(archive))) {
            byte[] buffer = new byte[8192];
            for (ZipEntry entry; (entry = zip.getNextEntry()) != null; ) {
                if (cancel instanceof io.reactivex.disposables.Disposable && ((io.reactivex.disposables.Disposable) cancel).isDisposed()) {
                    return;
                }
                File target = new File(directory, entry.getName());
                if (entry.isDirectory() || (names != null && !names.contains(entry.getName()))) {
                    continue;
                }
                if (!target.getCanonicalPath().startsWith(directory.getCanonicalPath() + File.separator)) {
                    throw new IOException("Archive entry outside target directory: " + entry.getName());
                }
                File parent = target.getParentFile();
                if (parent != null) {
                    parent.mkdirs();
                }
                try (FileOutputStream out = new FileOutputStream(target)) {
                    for (int n; (n = zip.read(buffer)) != -1; ) {
                        out.write(buffer, 0, n);
                    }
                }
            }
        }
    }
}
