/*
 * A Callable that runs one of several unrelated jobs, chosen by taskId, against a target whose
 * expected type depends on that id. Each call runs synchronously on whatever thread invokes it;
 * BaseAuthProvider.startAuthFlow wraps id 0 in a reactive source. The jobs fetch a session id,
 * push the advertising id, register a device, parse stored XML parameters, read stored JSON, and
 * load or refresh library data. A target that does not match its id fails with ClassCastException
 * at the cast.
 */
package auth;

import androidx.lifecycle.z_2;

import app.analytics.BrazeEventTracker;
import app.auth.ServiceAuthorizer;
import app.books.SignInManager;
import app.callbacks.IssueFeed;
import app.core.locator.AppContainer;
import app.mylibrary.IssueDateComparator;
import app.mylibrary.MyLibraryViewModel;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.net.AuthService;
import com.evsanor.pressreader.android.oem.Main;

import app.io.IoUtils;

import kotlin.Unit;

import kotlin.collections.CollectionsKt;

import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Callable;

import mm.XmlNode;

import app.library.LibraryItem;
import app.library.MyLibraryCatalog;

import tp.Intrinsics;

import config.ReadingHistory;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;

public final class AuthTask implements Callable {

    /**
     * Selects the job in call(). Any id without its own case falls to the default branch, which
     * treats the target as a file name.
     */
    public final int taskId;
    /**
     * Kept untyped; call() casts it to whatever its taskId requires.
     */
    public final Object target;

    public AuthTask(Object target, int taskId) {
        this.taskId = taskId;
        this.target = target;
    }

    @Override
    public final Object call() throws Exception {
        switch (taskId) {
            case 0: {
                Service service = (Service) this.target;
                Intrinsics.checkNotNullParameter(service, "$service");
                // The session id returned here becomes the first value of the pair delivered to
                // AuthResultConsumer.
                return AuthService.getSessionId(service);
            }
            case 1: {
                BrazeEventTracker tracker = (BrazeEventTracker) this.target;
                Intrinsics.checkNotNullParameter(tracker, "this$0");
                AdvertisingIdClient.Info info = AdvertisingIdClient.getAdvertisingIdInfo(tracker.getContext());
                // A null id is replaced by an empty string before it is passed on together with
                // the limit-ad-tracking flag; the job then returns Unit.
                String id = info.getId();
                tracker.getBraze().setGoogleAdvertisingId(id == null ? "" : id, info.isLimitAdTrackingEnabled());
                return Unit.INSTANCE;
            }
            case 2: {
                ServiceAuthorizer authorizer = (ServiceAuthorizer) this.target;
                // Passes null as the first argument and the authorizer's current config value as
                // the second, returning whatever registerDevice yields.
                return authorizer.registerDevice(null, authorizer.config.value);
            }
            case 3: {
                config.ConfigWriter loader = (config.ConfigWriter) this.target;
                Intrinsics.checkNotNullParameter(loader, "this$0");
                // LinkedHashMap keeps entries in file order. A name repeated after lowercasing
                // keeps its last value, so "Title" then "TITLE" leaves one "title" entry.
                Map<String, String> extraArguments = new LinkedHashMap<>();
                FileInputStream input = loader.context.openFileInput(loader.fileName);
                try {
                    XmlNode root = new XmlNode();
                    root.parse(input);
                    Iterator<XmlNode> it = root.children.iterator();
                    while (it.hasNext()) {
                        XmlNode param = it.next();
                        String name = param.getAttribute("name");
                        Intrinsics.checkNotNullExpressionValue(name, "param.getAttribute(\"name\")");
                        // Locale.US makes the lowercasing independent of the device locale, so the
                        // same parameter name always gives the same key.
                        Locale locale = Locale.US;
                        Intrinsics.checkNotNullExpressionValue(locale, "US");
                        String lowerCase = name.toLowerCase(locale);
                        Intrinsics.checkNotNullExpressionValue(lowerCase, "this as java.lang.String).toLowerCase(locale)");
                        String value = param.text;
                        Intrinsics.checkNotNullExpressionValue(value, "param.value");
                        extraArguments.put(lowerCase, value);
                    }
                } catch (Throwable th) {
                    z_2.q(input, th);
                    throw th;
                }
                z_2.q(input, null);
                return extraArguments;
            }
            case 4: {
                ReadingHistory history = (ReadingHistory) this.target;
                Intrinsics.checkNotNullParameter(history, "this$0");
                // Unlike case 1, a null id is returned as is.
                return AdvertisingIdClient.getAdvertisingIdInfo(history.context).getId();
            }
            case 5: {
                SignInManager signInManager = (SignInManager) this.target;
                Intrinsics.checkNotNullParameter(signInManager, "this$0");
                // The file name comes from the manager's tag field and is opened from app-private
                // storage; the parsed JSON tree is returned.
                InputStreamReader in = new InputStreamReader(signInManager.context.openFileInput(signInManager.tag));
                JsonElement element;
                try {
                    element = JsonParser.parseReader(in);
                } catch (Throwable th) {
                    z_2.q(in, th);
                    throw th;
                }
                z_2.q(in, null);
                return element;
            }
            case 6: {
                MyLibraryViewModel viewModel = (MyLibraryViewModel) this.target;
                Intrinsics.checkNotNullParameter(viewModel, "this$0");
                // The view model's processedIds and pendingItems are cleared before the catalog is
                // read.
                viewModel.processedIds.clear();
                viewModel.pendingItems.clear();
                List<LibraryItem> libraryItems = viewModel.myLibraryCatalog.getItems();
                List<Object> items = new ArrayList<>();
                // The cast requires getItems() to return an ArrayList. Items are copied, and
                // sortedWith returns a new list ordered by IssueDateComparator, leaving the
                // catalog's own list unchanged.
                for (Object item : (ArrayList) libraryItems) {
                    items.add(item);
                }
                return CollectionsKt.sortedWith(items, new IssueDateComparator());
            }
            case 7: {
                Main main = (Main) this.target;
                int enableHeight = Main.DEFAULT_MODE;
                Intrinsics.checkNotNullParameter(main, "this$0");
                MyLibraryCatalog myLibraryCatalog = main.fileStorage;
                // fileStorage must be set before this job runs; if it is null, the call throws an
                // uninitialized-property exception naming myLibraryCatalog.
                if (myLibraryCatalog == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("myLibraryCatalog");
                    throw null;
                }
                // Refreshes with false and returns Unit, so the caller gets only a completion
                // signal.
                myLibraryCatalog.refresh(false);
                return Unit.INSTANCE;
            }
            case 8: {
                IssueFeed feed = (IssueFeed) this.target;
                Intrinsics.checkNotNullParameter(feed, "this$0");
                return feed.getIssueLayout().getArticles();
            }
            default: {
                String fileName = (String) this.target;
                // Reads the whole named file from the container context's private storage and
                // parses the text into a JSON tree.
                return new JsonParser().parse(IoUtils.readFully(AppContainer.getInstance().context.openFileInput(fileName)).toString());
            }
        }
    }
}
