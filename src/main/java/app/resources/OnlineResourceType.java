/*
 * Models downloadable online resource bundles, each with a string key, and keeps one instance per
 * key in a static registry built when the class loads. Each instance loads its last saved URL from
 * the resource_url_downloader_settings preferences and keeps its files under resources/<parentKey>
 * in the app's fallback storage folder. It also answers whether it is enabled and whether it is
 * already downloaded. Subclasses change those answers: the book, upload-logs and online-view types
 * start disabled, the dialogs type may use a dialogs_new subfolder, and the PDF fonts type follows
 * PDF support and a non-empty folder. OnlineViewType also builds online-view URLs from a service,
 * the queued URL or a string resource.
 */
package app.resources;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import au.com.pacificmags.digital.diabeticliving.R;

import com.evsanor.pressreader.android.core.Service;

import ep.odyssey.PdfDocument;

import java.io.File;
import java.util.ArrayList;
import java.util.Locale;
import java.util.concurrent.ConcurrentHashMap;

import app.core.StorageHelper;
import app.core.locator.AppContainer;
import app.model.newspaper.Language;

public class OnlineResourceType {
            /**
             * Built after every instance exists. Each map key equals the instance's key, and the
             * online-view-fonts and dialogs instances are reachable only through this map.
             */
            public static final ConcurrentHashMap<String, OnlineResourceType> REGISTRY;
            public static final OnlineResourceType ONLINE_VIEW_FILES;
            public static final PdfFontsFilesType PDF_FONTS_FILES;
            public static final OnlineViewType ONLINE_VIEW;
            public static final BookServicesType BOOK_SERVICES;
            public static final BookEventsServicesType BOOK_EVENTS_SERVICES;
            public static final BookCatalogServicesType BOOK_CATALOG_SERVICES;
            public static final BookAccessServicesType BOOK_ACCESS_SERVICES;
            public static final BookPurchaseServicesType BOOK_PURCHASE_SERVICES;
            public static final BookUsersServicesType BOOK_USERS_SERVICES;
            public static final UploadLogsType UPLOAD_LOGS;
            /**
             * Consulted by the base isEnabled, except for the online-view-files and
             * online-view-fonts keys, which are always enabled.
             */
            public boolean enabledByDefault;
            public final String key;
            /**
             * Guarded by locking the list itself, as getFirstQueued does. OnlineViewType uses its
             * first element as a fallback base URL.
             */
            public final ArrayList queue;
            /**
             * Loaded in the constructor from preferences under this key, and "0" when nothing is
             * stored.
             */
            public String savedUrl;
            public String baseUrl;
            public String entryFile;
            /**
             * Names the storage folder. The constructor makes it differ from key only for
             * online-view-fonts, which uses the online-view-files folder.
             */
            public String parentKey;

            /**
             * With an entry file, this is true only if that file exists inside the directory, e.g.
             * resources/online-view-files/ftvhtmlmain.html. Without one, it is true if the
             * directory itself exists.
             */
            public boolean isDownloaded() {
                        return !TextUtils.isEmpty(this.entryFile) ? (new File(this.getDirectory(), this.entryFile)).exists() : this.getDirectory().exists();
            }

            /**
             * Key comparison here is case-sensitive, while the constructor matches the same keys
             * with equalsIgnoreCase.
             */
            public boolean isEnabled() {
                        return !this.key.equals("online-view-files") && !this.key.equals("online-view-fonts") ? this.enabledByDefault : true;
            }

            /**
             * Returns 0 when index is past the end, the entry is null or empty, or the entry is
             * not an integer; a parse failure is first handed to mu.a_2.a. E.g. for values {"3",
             * "x"}, index 0 gives 3, index 1 gives 0 and index 2 gives 0. A negative index throws
             * ArrayIndexOutOfBoundsException.
             */
            public static int parseIntOrZero(int index, String[] values) {
                        if (index < values.length && !TextUtils.isEmpty(values[index])) {
                                    try {
                                                return Integer.parseInt(values[index]);
                                    } catch (NumberFormatException e) {
                                                mu.a_2.a(e);
                                    }
                        }

                        return 0;
            }

            /**
             * Builds <fallback dir>/<folderName>/resources/<parentKey> without creating it, so
             * callers test exists(). For online-view-fonts it resolves to the same folder as
             * online-view-files.
             */
            public File getDirectory() {
                        File baseDir = StorageHelper.getFallbackDir(StorageHelper.context);
                        String folderName = StorageHelper.folderName;
                        File directory = new File(baseDir, folderName);
                        StringBuilder path = android.support.v4.media.b_2.a("resources/");
                        String parentKey = this.parentKey;
                        path.append(parentKey);
                        String relativePath = path.toString();
                        directory = new File(directory, relativePath);
                        return directory;
            }

            public final String getFirstQueued() {
                        // The lock keeps the empty check and get(0) together against concurrent
                        // changes. An empty queue gives null.
                        synchronized(this.queue) {
                                    return this.queue.isEmpty() ? null : (String)this.queue.get(0);
                        }
            }

            /**
             * Reads preferences through AppContainer's context, so the container must be set up
             * before this class is first used.
             */
            public OnlineResourceType(String key) {
                        this.queue = new ArrayList();
                        this.baseUrl = "";
                        this.enabledByDefault = true;
                        this.key = key;
                        this.parentKey = key;
                        Context context = AppContainer.getInstance().context;
                        this.savedUrl = context.getSharedPreferences("resource_url_downloader_settings", Context.MODE_PRIVATE).getString(key, "0");
                        // Fonts live in the online-view-files folder, and their fonts entry
                        // decides isDownloaded.
                        if ("online-view-fonts".equalsIgnoreCase(key)) {
                                    this.parentKey = "online-view-files";
                                    this.entryFile = "fonts";
                        } else if ("online-view-files".equalsIgnoreCase(key)) {
                                    this.entryFile = "ftvhtmlmain.html";
                        }

            }

            static {
                        // Each construction reads preferences. REGISTRY is created last and ends
                        // with twelve entries.
                        ONLINE_VIEW_FILES = new OnlineResourceType("online-view-files");
                        OnlineResourceType onlineViewFonts = new OnlineResourceType("online-view-fonts");
                        DialogsType dialogs = new DialogsType();
                        PDF_FONTS_FILES = new PdfFontsFilesType();
                        ONLINE_VIEW = new OnlineViewType();
                        BOOK_SERVICES = new BookServicesType();
                        BOOK_EVENTS_SERVICES = new BookEventsServicesType();
                        BOOK_CATALOG_SERVICES = new BookCatalogServicesType();
                        BOOK_ACCESS_SERVICES = new BookAccessServicesType();
                        BOOK_PURCHASE_SERVICES = new BookPurchaseServicesType();
                        BOOK_USERS_SERVICES = new BookUsersServicesType();
                        UPLOAD_LOGS = new UploadLogsType();
                        REGISTRY = new ConcurrentHashMap();
                        REGISTRY.put("online-view-files", ONLINE_VIEW_FILES);
                        REGISTRY.put("online-view-fonts", onlineViewFonts);
                        REGISTRY.put("dialogs", dialogs);
                        REGISTRY.put("pdf-fonts-files", PDF_FONTS_FILES);
                        REGISTRY.put("online-view", ONLINE_VIEW);
                        REGISTRY.put("book-services", BOOK_SERVICES);
                        REGISTRY.put("book-catalog-services", BOOK_CATALOG_SERVICES);
                        REGISTRY.put("book-access-services", BOOK_ACCESS_SERVICES);
                        REGISTRY.put("book-purchase-services", BOOK_PURCHASE_SERVICES);
                        REGISTRY.put("book-users-services", BOOK_USERS_SERVICES);
                        REGISTRY.put("book-events-services", BOOK_EVENTS_SERVICES);
                        REGISTRY.put("upload-logs", UPLOAD_LOGS);
            }

            /**
             * This type and the six book types below differ from the base only by starting
             * disabled, so isEnabled reports false for them while that flag stays unchanged.
             */
            public static final class UploadLogsType extends OnlineResourceType {
                        public UploadLogsType() {
                                    super("upload-logs");
                                    this.enabledByDefault = false;
                        }
            }

            public static final class BookUsersServicesType extends OnlineResourceType {
                        public BookUsersServicesType() {
                                    super("book-users-services");
                                    this.enabledByDefault = false;
                        }
            }

            public static final class BookPurchaseServicesType extends OnlineResourceType {
                        public BookPurchaseServicesType() {
                                    super("book-purchase-services");
                                    this.enabledByDefault = false;
                        }
            }

            public static final class BookAccessServicesType extends OnlineResourceType {
                        public BookAccessServicesType() {
                                    super("book-access-services");
                                    this.enabledByDefault = false;
                        }
            }

            public static final class BookCatalogServicesType extends OnlineResourceType {
                        public BookCatalogServicesType() {
                                    super("book-catalog-services");
                                    this.enabledByDefault = false;
                        }
            }

            public static final class BookEventsServicesType extends OnlineResourceType {
                        public BookEventsServicesType() {
                                    super("book-events-services");
                                    this.enabledByDefault = false;
                        }
            }

            public static final class BookServicesType extends OnlineResourceType {
                        public BookServicesType() {
                                    super("book-services");
                                    this.enabledByDefault = false;
                        }
            }

            public static final class OnlineViewType extends OnlineResourceType {
                        /**
                         * Returns null when no base URL is found. Otherwise it appends
                         * auth/?ticket=...&lng=... straight onto the base, so the base needs its
                         * trailing slash. The ticket goes in as given, whereas buildUrl encodes
                         * its token.
                         */
                        public final String getTicketUrl(Service service, String ticket) {
                                    String baseUrl = this.getBaseUrl(service);
                                    if (TextUtils.isEmpty(baseUrl)) {
                                                return null;
                                    } else {
                                                StringBuilder url = android.support.v4.media.b_2.a(baseUrl);
                                                Object[] args = new Object[]{ticket, Language.normalize(Locale.getDefault().getLanguage())};
                                                String path = String.format("auth/?ticket=%s&lng=%s", args);
                                                return url.append(path).toString();
                                    }
                        }
                        /**
                         * Returns null without a base URL. Otherwise it appends urls as the path
                         * and the URI-encoded token, e.g. urls "view" and token "a b" give base +
                         * "view?accessToken=a%20b".
                         */
                        public final String buildUrl(Service service, String token, String urls) {
                                    String baseUrl = this.getBaseUrl(service);
                                    if (TextUtils.isEmpty(baseUrl)) {
                                                return null;
                                    } else {
                                                StringBuilder url = android.support.v4.media.b_2.a(baseUrl);
                                                // Uri.encode escapes reserved characters in the
                                                // token, so a token containing & or = cannot split
                                                // the query string.
                                                Object[] args = new Object[]{urls, Uri.encode(token)};
                                                String path = String.format("%s?accessToken=%s", args);
                                                return url.append(path).toString();
                                    }
                        }
                        /**
                         * Tries the service's onlineViewUrl, then the first queued URL, then the
                         * online_services string resource. A null service skips the first step,
                         * and only an empty resource string leads callers to return null.
                         */
                        public final String getBaseUrl(Service service) {
                                    String url = service != null ? service.onlineViewUrl : null;
                                    if (!TextUtils.isEmpty(url)) {
                                                return url;
                                    } else {
                                                url = this.getFirstQueued();
                                                if (TextUtils.isEmpty(url)) {
                                                            Context context = AppContainer.getInstance().context;
                                                            // Uses AppContainer's context, so the container must
                                                            // be ready when neither the service nor the queue
                                                            // supplies a URL.
                                                            url = context.getResources().getString(R.string.online_services);
                                                }

                                                return url;
                                    }
                        }

                        public OnlineViewType() {
                                    super("online-view");
                                    this.enabledByDefault = false;
                        }
            }

            /**
             * Keeps enabledByDefault true and treats alert3.html as its entry file.
             */
            public static final class DialogsType extends OnlineResourceType {
                        // Dialog assets may sit directly in the folder or in its dialogs_new subfolder.
                        @Override
                        public final File getDirectory() {
                                    File directory = super.getDirectory();
                                    String adapterName = "platformAdapter.js";
                                    File adapter = new File(directory, adapterName);
                                    boolean found;
                                    if (adapter.exists()) {
                                                found = true;
                                    } else {
                                                found = false;
                                    }

                                    if (found) {
                                                return directory;
                                    } else {
                                                // The subfolder is chosen only when the top folder
                                                // lacks platformAdapter.js and dialogs_new has it.
                                                // With neither present, the top folder is returned.
                                                adapter = new File(directory, "dialogs_new/platformAdapter.js");
                                                if (adapter.exists()) {
                                                            found = true;
                                                } else {
                                                            found = false;
                                                }

                                                return found ? new File(directory, "dialogs_new") : directory;
                                    }
                        }

                        /**
                         * Looks for alert3.html in whichever folder getDirectory chose, so a
                         * bundle inside dialogs_new also counts.
                         */
                        @Override
                        public final boolean isDownloaded() {
                                    File directory = this.getDirectory();
                                    String entryName = "alert3.html";
                                    File entry = new File(directory, entryName);
                                    return entry.exists();
                        }

                        public DialogsType() {
                                    super("dialogs");
                                    this.entryFile = "alert3.html";
                        }
            }

            public static final class PdfFontsFilesType extends OnlineResourceType {
                        /**
                         * Ignores enabledByDefault; the answer follows
                         * PdfDocument.isPDFSupported() alone.
                         */
                        @Override
                        public final boolean isEnabled() {
                                    return PdfDocument.isPDFSupported();
                        }
                        /**
                         * Needs at least one entry in the folder. list() gives null for a missing
                         * or unreadable folder, which counts as not downloaded.
                         */
                        @Override
                        public final boolean isDownloaded() {
                                    File directory = this.getDirectory();
                                    String[] files = directory.list();
                                    boolean downloaded;
                                    if (directory.exists() && files != null && files.length > 0) {
                                                downloaded = true;
                                    } else {
                                                downloaded = false;
                                    }

                                    return downloaded;
                        }

                        /**
                         * Leaves enabledByDefault true, which this type's own isEnabled never
                         * reads.
                         */
                        public PdfFontsFilesType() {
                                    super("pdf-fonts-files");
                        }
            }
}
