package com.evsanor.pressreader.android.oem;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.content.Intent;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.core.ServiceRepository;
import app.core.locator.AppContainer;

import au.com.pacificmags.digital.diabeticliving.R;
import com.evsanor.pressreader.android.core.RouterFragment;
import com.evsanor.pressreader.android.core.downloading.DownloadService;
import com.evsanor.pressreader.android.v2.thumbnail.view.ThumbnailView;

import java.io.FileOutputStream;
import java.nio.file.Paths;
import java.util.ArrayList;

import org.robolectric.Robolectric;

import server.AppServer;

/** Runs the app as a user starts it: the server replacement on this machine, App from the manifest, Main launched. */
public final class MainRun implements AutoCloseable {
    public final AppServer server;
    public final Main main;
    private final org.robolectric.android.controller.ActivityController<Main> controller;
    /** The services a ServiceEventX announced in this run (it follows each registration's user info answer). */
    private final java.util.Set<Object> announced = java.util.concurrent.ConcurrentHashMap.newKeySet();
    private io.reactivex.disposables.Disposable announcements;

    public MainRun() throws Exception {
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED); // shared storage mounted, as on a phone
        app.core.StorageHelper.refreshMediaState();
        FreshApp.ensure();
        announcements = app.bus.EventBus.instance.listen(app.events.ServiceEventX.class).k(event -> { if (event.service != null) announced.add(event.service); });
        server = AppServer.start(0, Paths.get("stubs/server/data"));
        app.api.HostResolver.discoveryServer = server.baseUrl();
        controller = Robolectric.buildActivity(Main.class).setup();
        main = controller.get();
        idle();
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Taps the view where it is drawn, as a finger does: a press and a lift at its centre, given to its window. Fails if
     * the view is not shown, or its centre is not drawn (no size, clipped by its parents or outside the window).
     */
    public static void tap(View view) {
        if (!drawn(view)) throw new AssertionError("not drawn where a finger reaches it: " + view);
        int[] at = new int[2];
        view.getLocationInWindow(at);
        View root = view.getRootView();
        float x = at[0] + view.getWidth() / 2f, y = at[1] + view.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        root.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }

    /** Taps the field where it is drawn and types the text into it, key by key as a keyboard sends them to the focused view. */
    public static void type(View field, String text) {
        tap(field);
        for (android.view.KeyEvent key : android.view.KeyCharacterMap.load(android.view.KeyCharacterMap.VIRTUAL_KEYBOARD).getEvents(text.toCharArray()))
            field.getRootView().dispatchKeyEvent(key);
        idle();
    }

    /** Whether the view is shown with its centre drawn: a size, not clipped by its parents, in the window. */
    public static boolean drawn(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        android.graphics.Rect drawn = new android.graphics.Rect(); // the part its parents and the window let show
        return view.isShown() && view.getGlobalVisibleRect(drawn) && drawn.contains(at[0] + view.getWidth() / 2, at[1] + view.getHeight() / 2);
    }

    /**
     * Drags the view's scroll containers (ScrollView, NestedScrollView, a ListView's list) as a finger does, from the middle of each, until
     * the view's centre stands in the middle or the container scrolls no further; the finger rests before it lifts (no fling).
     */
    public static void scrollIntoView(View view) {
        for (android.view.ViewParent p = view.getParent(); p instanceof View; p = p.getParent()) {
            if (!(p instanceof android.widget.ScrollView || p instanceof androidx.core.widget.NestedScrollView || p instanceof android.widget.AbsListView)) continue;
            View scroll = (View) p;
            int slop = android.view.ViewConfiguration.get(scroll.getContext()).getScaledTouchSlop() + 1;
            for (int i = 0; i < 20; i++) {
                int[] at = new int[2], box = new int[2];
                view.getLocationInWindow(at);
                scroll.getLocationInWindow(box);
                int dy = at[1] + view.getHeight() / 2 - box[1] - scroll.getHeight() / 2;
                dy = Math.max(-scroll.getHeight() / 3, Math.min(scroll.getHeight() / 3, dy)); // a drag within the container
                if (Math.abs(dy) < 2 || !scroll.canScrollVertically(dy)) break;
                float x = box[0] + scroll.getWidth() / 2f, y = box[1] + scroll.getHeight() / 2f, to = y - Integer.signum(dy) * slop - dy;
                long t = SystemClock.uptimeMillis();
                View root = scroll.getRootView();
                root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
                root.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, x, y - Integer.signum(dy) * slop, 0));
                root.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_MOVE, x, to, 0));
                root.dispatchTouchEvent(MotionEvent.obtain(t, t + 600, MotionEvent.ACTION_MOVE, x, to, 0));
                root.dispatchTouchEvent(MotionEvent.obtain(t, t + 600, MotionEvent.ACTION_UP, x, to, 0));
                idle();
            }
        }
    }

    /** Puts the device online: Robolectric's network has no capabilities, and the app's connectivity check reads the internet one. */
    public void online() {
        android.net.ConnectivityManager manager = (android.net.ConnectivityManager) main.getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        android.net.NetworkCapabilities capabilities = org.robolectric.shadows.ShadowNetworkCapabilities.newInstance();
        shadowOf(capabilities).addCapability(android.net.NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(manager).setNetworkCapabilities(manager.getActiveNetwork(), capabilities);
    }

    /** The back key pressed and let go, as the system back sends it. */
    public void systemBack() {
        main.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_BACK));
        main.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_UP, android.view.KeyEvent.KEYCODE_BACK));
        idle();
    }

    /** Taps OK on the consent screen, as the first start asks. */
    public MainRun acceptConsent() {
        main.findViewById(R.id.consent_dialog_ok).performClick();
        idle();
        return this;
    }

    /** Accepts consent and opens the catalog tab, with the download service bound (bindDownloadService). */
    public void openCatalog() {
        bindDownloadService();
        acceptConsent();
        main.findViewById(R.id.tab_local_store).performClick();
    }

    /** Binds the download service as Android starts it for the order screen's bind. */
    public void bindDownloadService() {
        Intent bind = new Intent(main, DownloadService.class);
        shadowOf(main.getApplication()).setComponentNameAndServiceForBindService(bind.getComponent(),
                Robolectric.buildService(DownloadService.class, bind).create().get().onBind(bind));
    }

    /** Waits for the catalog's first row of publication cells (up to 30 s: it follows the device's registration and the catalog's answers); null if none shows. */
    public RecyclerView publicationRow() throws InterruptedException {
        RecyclerView row = null;
        for (int i = 0; i < 300 && row == null; i++) {
            Thread.sleep(100);
            idle();
            RecyclerView list = main.findViewById(R.id.publications_sections);
            for (int r = 0; list != null && r < list.getChildCount(); r++)
                if (list.getChildAt(r) instanceof RecyclerView && ((RecyclerView) list.getChildAt(r)).getChildAt(0) instanceof ThumbnailView)
                    row = (RecyclerView) list.getChildAt(r);
        }
        return row;
    }

    /** Waits for the start's device service, then signs the server's account in through the sign-in form until it closes. */
    public void signIn() throws InterruptedException {
        signIn("reader@example.org", "reader-pass-1");
    }

    /** The top fragment of each router Main holds, e.g. "dialog: none, main: HubFragment". */
    public String screens() {
        StringBuilder text = new StringBuilder();
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof RouterFragment) {
                Fragment top = ((RouterFragment) fragment).getTopFragment();
                String router = fragment.getId() == R.id.dialog_fragment_container ? "dialog" : "main";
                text.append(text.length() > 0 ? ", " : "").append(router).append(": ").append(top == null ? "none" : top.getClass().getSimpleName());
            }
        }
        return text.toString();
    }

    /** The screen of that type on top of one of Main's routers; null if none shows it. */
    public <T extends Fragment> T topFragment(Class<T> type) {
        for (Fragment fragment : main.getSupportFragmentManager().getFragments())
            if (fragment instanceof RouterFragment && type.isInstance(((RouterFragment) fragment).getTopFragment()))
                return type.cast(((RouterFragment) fragment).getTopFragment());
        return null;
    }

    public void screenshot(String path) throws Exception {
        screenshot(main, path);
    }

    /** Draws the activity's window to a PNG file. */
    public static void screenshot(android.app.Activity activity, String path) throws Exception {
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(path)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    @Override
    public void close() throws InterruptedException {
        // a registration's ServiceEventX comes once the server answered its user info: it is let come now, not in a
        // later run, where the static catalog registry would make a manager for this run's service
        java.util.Map<String, ?> services = AppContainer.getInstance().getServiceManager().servicesMap;
        for (int i = 0; i < 50 && !announced.containsAll(services.values()); i++) { Thread.sleep(100); idle(); }
        announcements.dispose();
        // the screens' view models end with Main, so their late answers don't reach the next run
        controller.pause().stop().destroy();
        server.stop();
    }

    /** As signIn(), for an account of the server's data set. */
    public void signIn(String email, String password) throws InterruptedException {
        ServiceRepository services = AppContainer.getInstance().getServiceManager();
        for (int i = 0; i < 100 && services.getCurrentService() == null; i++) { Thread.sleep(100); idle(); }
        awaitDeviceOnboardingStatus();
        AppContainer.getInstance().getNavigator().openSignIn(main.getMainRouter());
        idle();
        ((EditText) main.findViewById(R.id.authorization_user_name_edit)).setText(email);
        ((EditText) main.findViewById(R.id.authorization_password_edit)).setText(password);
        main.findViewById(R.id.authorization_btn_authorize).performClick();
        for (int i = 0; i < 100 && screens().contains("AuthorizationFragment"); i++) { Thread.sleep(100); idle(); }
    }

    /**
     * Waits for the device's own onboarding status (never completed) to be answered, as it is before a reader has had
     * time to sign in: answered after a sign-in, it would open the onboarding intro for the account.
     */
    public static void awaitDeviceOnboardingStatus() throws InterruptedException {
        for (int i = 0; i < 50 && !AppContainer.getInstance().getUserSettings().preferences.contains("is_onboarding_passed"); i++) { Thread.sleep(100); idle(); }
    }

    /** The cell of a title in a catalog row; null if the row does not show it. */
    public static View publicationCell(RecyclerView row, String cid) {
        for (int c = 0; row != null && c < row.getChildCount(); c++)
            if (((com.evsanor.pressreader.android.publications.model.HubItemView.Publication) ((app.hub2.HubAdapter) row.getAdapter()).getCurrentList()
                    .get(row.getChildAdapterPosition(row.getChildAt(c)))).firstItem().newspaper.cid.equals(cid)) return row.getChildAt(c);
        return null;
    }

    /** The shown alert whose message is that text, once it shows (waits up to 10 s); null if none does. */
    public static androidx.appcompat.app.AlertDialog shownAlert(String text) throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            Thread.sleep(100);
            idle();
            for (android.app.Dialog dialog : org.robolectric.shadows.ShadowDialog.getShownDialogs()) {
                android.widget.TextView message = dialog.findViewById(android.R.id.message);
                if (dialog.isShowing() && message != null && text.contentEquals(message.getText())) return (androidx.appcompat.app.AlertDialog) dialog;
            }
        }
        return null;
    }

    /** The hub's tile of that category, the catalog scrolled until the tile stands in its middle; null if none shows. */
    public View categoryTile(String category) throws InterruptedException {
        for (int i = 0; i < 150; i++) {
            RecyclerView list = main.findViewById(R.id.publications_sections);
            app.hub2.HubPresenter hub = list == null ? null : (app.hub2.HubPresenter) list.getAdapter();
            for (int k = 0; hub != null && k < hub.items.size(); k++)
                if (hub.items.get(k) instanceof com.evsanor.pressreader.android.publications.model.HubItemView.Categories) {
                    list.scrollToPosition(k);
                    idle();
                    View tile = withText(list.findViewHolderForAdapterPosition(k).itemView, category);
                    int[] at = new int[2], shown = new int[2];
                    tile.getLocationInWindow(at);
                    list.getLocationInWindow(shown);
                    list.scrollBy(0, at[1] + tile.getHeight() / 2 - shown[1] - list.getHeight() / 2);
                    idle();
                    // the catalog's load may end meanwhile and draw the row anew: the tile is the one drawn now
                    return withText(list.findViewHolderForAdapterPosition(k).itemView, category);
                }
            Thread.sleep(100);
            idle();
        }
        return null;
    }

    /** The view holding a text view with that text. */
    private static View withText(View view, String text) {
        if (view instanceof android.widget.TextView && text.contentEquals(((android.widget.TextView) view).getText())) return (View) view.getParent();
        for (int i = 0; view instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) view).getChildCount(); i++) {
            View found = withText(((android.view.ViewGroup) view).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    /**
     * Opens a title's order screen from the open catalog as a user does: "Maybe later" on the notifications request the
     * catalog shows first (answerNotificationsPrompt), the catalog scrolled until the title's cell stands in its middle, and a tap on the cell.
     */
    public void openOrder(String cid) throws InterruptedException {
        RecyclerView row = publicationRow();
        answerNotificationsPrompt();
        // a row the catalog is still filling may not show the title's cell yet
        for (int i = 0; i < 50 && row != null && publicationCell(row, cid) == null; i++) row = publicationRow();
        RecyclerView list = main.findViewById(R.id.publications_sections);
        int[] cell = new int[2], shown = new int[2];
        publicationCell(row, cid).getLocationInWindow(cell);
        list.getLocationInWindow(shown);
        list.scrollBy(0, cell[1] + publicationCell(row, cid).getHeight() / 2 - shown[1] - list.getHeight() / 2);
        idle();
        tap(publicationCell(row, cid));
    }

    /** Taps "Maybe later" on the notifications request the catalog may have put over the screen (it asks once); whether it was there. */
    public boolean answerNotificationsPrompt() {
        ArrayList<View> later = new ArrayList<>();
        main.getWindow().getDecorView().findViewsWithText(later, main.getString(R.string.maybe_later), View.FIND_VIEWS_WITH_TEXT);
        boolean answered = false;
        for (View button : later)
            if (button.isShown()) {
                tap(button);
                answered = true;
            }
        return answered;
    }

    /** From the catalog, as a user: the title's order screen and its Download; the issue of that date (yyyy-MM-dd) in My Library once downloaded, else as far as it got. */
    public app.library.LibraryItem downloadFromOrder(String cid, String date) throws Exception {
        openCatalog();
        openOrder(cid);
        return download(cid, date);
    }

    /** Taps the order screen's Download; the issue of that date (yyyy-MM-dd) in My Library once downloaded, else as far as it got. */
    public app.library.LibraryItem download(String cid, String date) throws Exception {
        tap(main.findViewById(R.id.order_btn_ok));
        app.library.LibraryItem item = null;
        for (int i = 0; i < 300 && (item == null || !item.isDownloaded()); i++) {
            Thread.sleep(100);
            idle();
            item = AppContainer.getInstance().getMyLibraryCatalog().findItem(cid, new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.US).parse(date));
        }
        return item;
    }

    /** As MainRun(), with Main launched by the given intent (a link the app is started with). */
    public MainRun(Intent launch) throws Exception {
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED); // shared storage mounted, as on a phone
        app.core.StorageHelper.refreshMediaState();
        FreshApp.ensure();
        announcements = app.bus.EventBus.instance.listen(app.events.ServiceEventX.class).k(event -> { if (event.service != null) announced.add(event.service); });
        server = AppServer.start(0, Paths.get("stubs/server/data"));
        app.api.HostResolver.discoveryServer = server.baseUrl();
        controller = Robolectric.buildActivity(Main.class, launch).setup();
        main = controller.get();
        idle();
    }
}
