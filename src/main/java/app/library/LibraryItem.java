/*
 * Holds one library item's identity, file locations and download and reading state, mostly as
 * public fields read through getters. Identity resolves through getIssueId, then getIssueKey, then
 * getDataDirectory, so the key names the folder that holds issue.zip, page images and logos.
 * startDownload starts a single thread running download, which streams url into a .part file,
 * renames it into place and reports the final state through notifyState to the download listeners,
 * the change notifier and the event bus. Several setters raise the changed flag, which hasChanged
 * reads and clears.
 */
package app.library;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.zip.ZipFile;

import app.article2.Issue;
import app.bus.EventBus;
import app.downloads.DownloadedIssueEvent;
import app.events.IssueEvent;
import app.article2.IssueLayout;
import app.core.RadioItem;
import app.core.locator.AppContainer;
import app.model.newspaper.Publication;
import com.evsanor.pressreader.android.mylibrary.NewspaperInfo;
import logging.Logger;

/**
 * An issue, document or book in my library: what it is, where its files are, and its download and
 * reading state. The archive (layout.xml, article texts, pages) is kept as issue.zip in the item's
 * data directory.
 */
public class LibraryItem implements RadioItem {
    /**
     * startDownload reports DOWNLOADING; download ends with DOWNLOADED, STOPPED or FAILED;
     * setDownloaded and remove report DOWNLOADED or NONE.
     */
    public static final int STATE_NONE = 0, STATE_DOWNLOADING = 1, STATE_DOWNLOADED = 2, STATE_STOPPED = 3, STATE_FAILED = 4;

    /** Told of every change of the download state (one of the STATE_ values). */
    public interface DownloadListener {
        void onDownloadStateChanged(int state);
    }

    /** Something that redraws when the item changes. */
    public static final class ChangeNotifier {
        /**
         * A copy-on-write list, so observers may be added or removed while notifyChanged walks it,
         * including when the download thread calls it.
         */
        public final List<Runnable> observers = new CopyOnWriteArrayList<>();

        public void notifyChanged() {
            for (Runnable observer : observers) {
                observer.run();
            }
        }
    }

    public long id;
    public String itemId;
    public String cid;
    public String title;
    public String name;
    public String serviceName;
    public String url;
    public Date issueDate;
    public Date sourceDate;
    public Date reportedDate;
    public Date expirationDate;
    public Publication.PublicationType publicationType;
    public String jsonData, author, subtitle, edition, previewUrl;
    public int flags, issueVersion;
    public boolean sponsored;
    public String identifier, code, label, source, description, language, languageCode, storageKey, mid;
    public int number, count, width, height, pageWidth, pageHeight, backgroundColor, pageCount;
    public int currentPage;
    public boolean hasFreeAccess, isDownloadable, isLocal, locked, featured, archived, isOffline, isPrivate,
            isAvailable, isPreview, isShared, isSupported, isFavorite, isPinned, enabled, rightToLeft, radioSupported,
            smartFlowDisabled, smartFlowBlocked, placeholder, dataAccessConfirmed, preventCleanup, published, hasRestrictions;
    public boolean hidden, removed, remote, processed, sample, silent, needsSync, pendingDownload;
    public boolean downloaded, stopped, waiting, failed, hasError, opened, isRenewFailed, autoDownloading;
    public String key;
    public final List<String> licenseIds = new ArrayList<>();
    public boolean forceRefresh, pendingNotify, onlineAllowed;
    public boolean downloadedNotificationPending, downloadedNotificationRequested;
    public NewspaperInfo newspaperInfo;
    public Issue issue;
    public IssueLayout layout;
    /**
     * Percent from 0 to 100, written by the download thread and read by getProgress on any thread.
     */
    public final AtomicInteger progress = new AtomicInteger();
    public final ChangeNotifier changeNotifier = new ChangeNotifier();
    /**
     * Called by notifyState on each state change; MyLibraryCatalog.attach adds one that saves the
     * item again.
     */
    public final List<DownloadListener> downloadListeners = new CopyOnWriteArrayList<>();
    /**
     * Non-null while a download thread runs: set inside synchronized startDownload and cleared by
     * the thread itself when it ends; volatile because isDownloading reads it without the lock.
     */
    private volatile Thread downloadThread;
    /**
     * Read and cleared by hasChanged.
     */
    private boolean changed;

    public String getCid() {
        return cid;
    }

    public String getEffectiveCid() {
        String cid = getCid();
        // With cid null the item id stands in, e.g. itemId "abc" gives "abc".
        return cid != null ? cid : itemId;
    }

    public String getTitle() {
        return title != null ? title : name;
    }

    public String getServiceName() {
        return serviceName;
    }

    public Date getIssueDate() {
        return issueDate;
    }

    public Publication.PublicationType getType() {
        return publicationType;
    }

    public String getAuthor() {
        return author;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getEdition() {
        return edition;
    }

    public String getPreviewUrl() {
        return previewUrl;
    }

    public int getIssueVersion() {
        return issueVersion;
    }

    public boolean isSponsored() {
        return sponsored;
    }

    public boolean isFree() {
        return hasFreeAccess;
    }

    public boolean getEnableSmart() {
        return !smartFlowDisabled;
    }

    /** A library item keeps no catalog schedule, expunge version or supplements of its title. */
    public String getSchedule() {
        return null;
    }

    public String getExpungeVersion() {
        return null;
    }

    public boolean hasSupplements() {
        return false;
    }

    /** The issue, made from the issue id when the item was added without one (the layout's pages point at it). */
    public Issue getIssue() {
        // Made once and kept, so later calls return the same Issue object; stays null when there
        // is no issue id.
        if (issue == null && getIssueId() != null) issue = new Issue(getIssueId(), title);
        return issue;
    }

    public NewspaperInfo getNewspaperInfo() {
        return newspaperInfo;
    }

    public String getMid() {
        return mid;
    }

    /** The server's id of the issue when known, else cid followed by the issue date as yyyyMMdd. */
    public String getIssueId() {
        String cid = getCid();
        // A set itemId always wins; with itemId null and a non-empty cid the id is built by
        // NewspaperInfo.getNewspaperGUID from cid and issueDate; with both missing the result is
        // null.
        return itemId != null || cid == null || cid.isEmpty() ? itemId : NewspaperInfo.getNewspaperGUID(cid, issueDate);
    }

    public String getIssueKey() {
        String key = getIssueId();
        // Falls back to the row id, so the key is never null: an item with no issue id and id 7
        // gets "7".
        return key != null ? key : String.valueOf(id);
    }

    public String formatDate(String pattern, Locale locale) {
        return issueDate == null ? "" : new SimpleDateFormat(pattern, locale).format(issueDate);
    }

    public String getIssueDateString(String pattern, Locale locale) {
        return formatDate(pattern, locale);
    }

    public String getCoverImageUrl() {
        return issue != null ? issue.getThumbnailUrl(0) : null;
    }

    public String getWideCoverImageUrl(int width) {
        return issue != null ? issue.getThumbnailUrl(width) : null;
    }

    public File getDataDirectory(boolean create) {
        Context context = AppContainer.getInstance().context;
        // Every character outside A-Za-z0-9_.- becomes an underscore so the key is one path
        // segment, e.g. "a/b:c" becomes "a_b_c".
        File dir = new File(new File(context.getFilesDir(), "library"), getIssueKey().replaceAll("[^A-Za-z0-9_.-]", "_"));
        // A folder that cannot be made is only logged; the File is still returned.
        if (create && !dir.exists() && !dir.mkdirs()) {
            Logger.error(new IllegalStateException("Cannot create " + dir));
        }
        return dir;
    }

    /** A folder of the item's data directory, made when missing. */
    public File getFolder(String name) {
        File folder = new File(getDataDirectory(true), name);
        // The mkdirs result is not checked, so the folder is returned even when it could not be
        // made.
        folder.mkdirs();
        return folder;
    }

    public File getArchiveFile() {
        return new File(getZipPath());
    }

    /** Which archives of the issue are on disk: 0x10 the plain zip, 0x800 the zip-fx one. */
    public int getArchiveFormats() {
        // Only issue.zip present gives 0x10; both archives present give 0x810.
        return (getZipArchive().exists() ? 0x10 : 0) | (getZipFxArchive().exists() ? 0x800 : 0);
    }

    public File getZipArchive() {
        return getArchiveFile();
    }

    /** The issue's word index: per page, where each word stands on it; the issue archive carries it. */
    public File getWordIndexFile() {
        return getArchiveFile();
    }

    public File getZipFxArchive() {
        return new File(getDataDirectory(false), "issue.zipfx");
    }

    public String getStoragePath() {
        return getDataDirectory(false).getAbsolutePath();
    }

    public String getZipPath() {
        return new File(getDataDirectory(false), "issue.zip").getAbsolutePath();
    }

    public boolean hasLayoutFile() {
        // Checked first so ZipFile is not opened on a missing file.
        if (!new File(getZipPath()).exists()) {
            return false;
        }
        // The zip is closed by try-with-resources; any read error, such as a broken archive,
        // counts as having no layout.
        try (ZipFile zip = new ZipFile(getZipPath())) {
            return zip.getEntry("layout.xml") != null;
        } catch (Exception e) {
            return false;
        }
    }

    public boolean hasPdf() {
        return new File(getDataDirectory(false), "issue.pdf").exists();
    }

    public File getPageImageFile(boolean thumbnail, int pageNumber, int height) {
        // Thumbnail of page 3 at height 200 gives thumb_3_200.png; the data directory is created
        // if missing.
        return new File(getDataDirectory(true), (thumbnail ? "thumb_" : "page_") + pageNumber + "_" + height + ".png");
    }

    public File getMastheadFile() {
        return new File(getDataDirectory(false), "masthead.png");
    }

    public File getCoverFile() {
        return new File(getDataDirectory(false), "cover.png");
    }

    public File getDarkMastheadFile() {
        return new File(getDataDirectory(false), "masthead_dark.png");
    }

    public File getDayLogo() {
        return getMastheadFile();
    }

    public File getNightLogo() {
        return getDarkMastheadFile();
    }

    public int getPageCount() {
        // Pages of a loaded layout win; without a layout the stored pageCount is used.
        List<?> pages = layout != null ? layout.getPages(false) : null;
        return pages != null ? pages.size() : pageCount;
    }

    public int getProgress() {
        return progress.get();
    }

    public boolean isRightToLeft() {
        return rightToLeft;
    }

    public boolean isRadioSupported() {
        return radioSupported;
    }

    public boolean isSmartFlowDisabled() {
        return smartFlowDisabled;
    }

    /** Takes the language from the issue, or else from the catalog's entry of the publication. */
    public void loadLanguage() {
        // The issue's language wins; the catalog is asked only when the issue has none, and when
        // neither has one the field keeps its old value.
        if (issue != null && issue.language != null) {
            language = issue.language;
            return;
        }
        Publication publication = cid != null ? AppContainer.getInstance().getCatalog().findNewspaper(null, cid) : null;
        if (publication != null) {
            language = publication.language;
        }
    }

    public IssueLayout loadLayout() {
        // IssueLayout.load runs once; the layout is kept until clearReadingState drops it.
        if (layout == null) {
            layout = IssueLayout.load(this);
        }
        return layout;
    }

    public void setLastPage(int page) {
        currentPage = page;
        changed = true;
    }

    /** Opens the item in the reader. */
    public void open(boolean silent) {
        setSilent(silent);
        opened = true;
        Context context = AppContainer.getInstance().context;
        context.startActivity(AppContainer.getInstance().navigator().createReaderIntent(this));
    }

    public String getKey() {
        return key != null ? key : getIssueKey();
    }

    public boolean isSample() {
        return sample;
    }

    public boolean isOpened() {
        return opened;
    }

    public boolean isLocked() {
        return locked;
    }

    public boolean isPending() {
        return waiting;
    }

    public boolean isExpired() {
        // Expired once expirationDate is before now; with no expiration date the item is neither
        // expired nor limited.
        return expirationDate != null && expirationDate.before(new Date());
    }

    public boolean isLimited() {
        return expirationDate != null;
    }

    public boolean isDownloaded() {
        return downloaded;
    }

    public void setDownloaded(boolean downloaded) {
        this.downloaded = downloaded;
        changed = true;
        notifyState(downloaded ? STATE_DOWNLOADED : STATE_NONE);
    }

    /** Downloaded in full, so every page can be opened. */
    public boolean isCompleted() {
        return downloaded;
    }

    public boolean isDownloading() {
        return downloadThread != null;
    }

    public boolean isReady() {
        return downloaded && !removed;
    }

    public boolean isProcessed() {
        return processed || downloaded;
    }

    public boolean isRemoved() {
        return removed;
    }

    public boolean isRemote() {
        return remote;
    }

    public boolean isArchived() {
        return archived;
    }

    public boolean isInCloud() {
        // In the cloud means not on disk and not downloading, yet known remotely or archived.
        return !downloaded && !isDownloading() && (remote || archived);
    }

    public boolean isAvailableOffline() {
        // Needs both the flag and the archive file on disk.
        return downloaded && new File(getZipPath()).exists();
    }

    public boolean isDownloadable() {
        return isDownloadable || url != null;
    }

    /** Takes the item out of the library: stops its download and deletes its files. */
    public void remove() {
        // The running download is asked to stop before its folder is emptied.
        cancelDownload();
        File dir = getDataDirectory(false);
        File[] files = dir.listFiles();
        if (files != null) {
            for (File file : files) {
                deleteRecursively(file);
            }
        }
        // A folder is deleted only once empty, so its children go first.
        dir.delete();
        removed = true;
        downloaded = false;
        changed = true;
        notifyState(STATE_NONE);
    }

    private static void deleteRecursively(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteRecursively(child);
            }
        }
        // Depth first; listFiles gives null for a plain file, which ends the recursion.
        file.delete();
    }

    public void setSilent(boolean silent) {
        this.silent = silent;
    }

    /** True once after each change, so a change is reported a single time. */
    public boolean hasChanged() {
        // After update() the first hasChanged() gives true and the next gives false.
        boolean result = changed;
        changed = false;
        return result;
    }

    public void update() {
        changed = true;
        changeNotifier.notifyChanged();
    }

    public boolean hasPendingDownload() {
        return pendingDownload;
    }

    public void startPendingDownload() {
        pendingDownload = false;
        startDownload();
    }

    /** Downloads the issue archive from url into getZipPath() on a background thread. */
    public synchronized void startDownload() {
        // The check runs under the method lock, so at most one download thread exists; a
        // downloaded item is not fetched again until resetDownload or clearDownloadState clears
        // downloaded.
        if (downloadThread != null || downloaded) {
            return;
        }
        stopped = false;
        hasError = false;
        failed = false;
        Thread thread = new Thread(this::download, "download-" + getIssueKey());
        downloadThread = thread;
        // Reported before the thread starts, so DOWNLOADING always comes before the thread's final
        // state.
        notifyState(STATE_DOWNLOADING);
        thread.start();
    }

    public synchronized void cancelDownload() {
        Thread thread = downloadThread;
        if (thread != null) {
            // Only sets the interrupt flag; the copy loop checks it after each read returns and
            // then ends with STATE_STOPPED.
            thread.interrupt();
        }
    }

    public void resetDownload() {
        cancelDownload();
        new File(getZipPath()).delete();
        clearDownloadState();
    }

    public void clearDownloadState() {
        downloaded = false;
        stopped = false;
        hasError = false;
        failed = false;
        waiting = false;
        needsSync = false;
        // Progress goes back to 0 with the flags.
        progress.set(0);
        changed = true;
    }

    public void clearReadingState() {
        currentPage = 0;
        if (layout != null) {
            // The next loadLayout reads the layout from the archive again.
            layout = null;
        }
    }

    public void resetSample() {
        sample = false;
        resetDownload();
    }

    private void download() {
        int state;
        File target = new File(getZipPath());
        // Bytes go to issue.zip.part and are renamed at the end, so getZipPath only exists once
        // the file is complete, which isAvailableOffline and hasLayoutFile rely on.
        File part = new File(target.getPath() + ".part");
        try {
            if (url == null) {
                throw new IllegalStateException("No download url for " + getIssueKey());
            }
            // Makes the folder before FileOutputStream opens the part file in it.
            getDataDirectory(true);
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(30000);
            connection.setReadTimeout(30000);
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(part)) {
                // -1 when the server sends no length; progress then stays as it is until the 100
                // set after the rename.
                long total = connection.getContentLength();
                long read = 0;
                byte[] buffer = new byte[16384];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    if (Thread.currentThread().isInterrupted()) {
                        throw new InterruptedException();
                    }
                    out.write(buffer, 0, n);
                    read += n;
                    if (total > 0) {
                        // 4,000,000 of 16,000,000 bytes gives 25; long arithmetic keeps read * 100
                        // from overflowing.
                        progress.set((int) (read * 100 / total));
                    }
                }
            } finally {
                // Runs whether the copy succeeded or failed, after try-with-resources has closed
                // both streams.
                connection.disconnect();
            }
            // A failed rename goes down the failure path like any other error.
            if (!part.renameTo(target)) {
                throw new IllegalStateException("Cannot store " + target);
            }
            progress.set(100);
            downloaded = true;
            processed = true;
            needsSync = false;
            downloadedNotificationPending = true;
            state = STATE_DOWNLOADED;
        } catch (InterruptedException e) {
            part.delete();
            stopped = true;
            state = STATE_STOPPED;
        } catch (Exception e) {
            part.delete();
            Logger.error(e);
            hasError = true;
            failed = true;
            state = STATE_FAILED;
        }
        // Cleared before listeners run, so they see isDownloading false and startDownload can
        // start again.
        downloadThread = null;
        changed = true;
        notifyState(state);
        if (state == STATE_DOWNLOADED) {
            // Only a successful download posts this, after the IssueEvent from notifyState.
            EventBus.INSTANCE.post(new DownloadedIssueEvent(this));
        }
    }

    /**
     * Runs on whichever thread changed the state, including the download thread; listeners first,
     * then observers, then an IssueEvent on the bus.
     */
    private void notifyState(int state) {
        for (DownloadListener listener : downloadListeners) {
            listener.onDownloadStateChanged(state);
        }
        changeNotifier.notifyChanged();
        EventBus.INSTANCE.post(new IssueEvent(this));
    }
}
