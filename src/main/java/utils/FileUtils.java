package utils;

import java.util.Locale;

public final class FileUtils {
    private FileUtils() {
    }

    /** A byte count for people: 512 B, 1.5 KB, 20.3 MB, 1.2 GB (units of 1024). */
    public static String formatSize(long bytes) {
        if (bytes < 1024) return bytes + " B";
        String[] units = {"KB", "MB", "GB", "TB"};
        double size = bytes;
        int unit = -1;
        while (size >= 1024 && unit < units.length - 1) {
            size /= 1024;
            unit++;
        }
        return String.format(Locale.US, "%.1f %s", size, units[unit]);
    }
}
