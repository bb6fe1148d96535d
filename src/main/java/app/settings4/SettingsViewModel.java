package app.settings4;

import androidx.lifecycle.ViewModel;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.core.locator.AppContainer;
import app.navigation.AnalyticsManager;
import app.settings2.AppSettings;
import app.settings2.DebugSettings;
import app.settings2.MirovikConsent;
import settings.UserSettings;

/** The state behind the settings screen: the user's choices and the folder downloaded data is kept in. */
public final class SettingsViewModel extends ViewModel {
    public final AppSettings settings;
    public final AnalyticsManager analytics;
    public final MirovikConsent mirovikConsent;
    public final DebugSettings debugSettings;
    public final UserSettings userSettings;
    /** The files now in the data folder. */
    public final List<File> storage = new ArrayList<>();
    /** The data folder before the last change, whose files still have to be moved. */
    public File previousDirectory;

    public SettingsViewModel(AppSettings settings, AnalyticsManager analytics, MirovikConsent mirovikConsent, DebugSettings debugSettings) {
        this.settings = settings;
        this.analytics = analytics;
        this.mirovikConsent = mirovikConsent;
        this.debugSettings = debugSettings;
        this.userSettings = AppContainer.getInstance().getUserSettings();
        refreshStorage();
    }

    /** The data folder: the chosen one, or the app's own files folder when none is chosen. */
    public File getDataDirectory() {
        File chosen = settings.getSelectedDirectory();
        return chosen != null ? chosen : userSettings.context.getFilesDir();
    }

    /** Keeps data in the given folder from now on; null goes back to the app's own folder. */
    public void setDataStoragePath(File directory) {
        previousDirectory = getDataDirectory();
        settings.setSelectedDirectory(directory);
        refreshStorage();
    }

    public void setStorageLocation(File directory) {
        setDataStoragePath(directory);
    }

    public void refreshStorage() {
        storage.clear();
        File[] files = getDataDirectory().listFiles();
        if (files != null) storage.addAll(Arrays.asList(files));
    }

    /** Moves what the old folder holds into the new one; a file that cannot be moved stays where it is. */
    public void moveStorage(File from, File to) {
        File[] files = from.listFiles();
        if (files == null || from.equals(to)) return;
        if (!to.exists() && !to.mkdirs()) return;
        for (File file : files) {
            File target = new File(to, file.getName());
            if (!file.renameTo(target) && !copyAndDelete(file, target)) mu.a_2.a.a("Settings: could not move " + file);
        }
        refreshStorage();
    }

    private static boolean copyAndDelete(File source, File target) {
        if (source.isDirectory()) {
            File[] children = source.listFiles();
            if (children == null || (!target.isDirectory() && !target.mkdirs())) return false;
            boolean ok = true;
            for (File child : children) ok &= copyAndDelete(child, new File(target, child.getName()));
            return ok && source.delete();
        }
        try (InputStream in = new FileInputStream(source); OutputStream out = new FileOutputStream(target)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) out.write(buffer, 0, n);
        } catch (IOException e) {
            target.delete();
            return false;
        }
        return source.delete();
    }

    /** Makes the named service the one the app uses. */
    public void selectService(String serviceName) {
        AppContainer.getInstance().getServiceRepository().switchTo(serviceName, false);
    }
}
