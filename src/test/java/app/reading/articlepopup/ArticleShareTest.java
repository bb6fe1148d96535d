package app.reading.articlepopup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import au.com.pacificmags.digital.diabeticliving.R;
import app.api.ArticleRequests;
import app.article2.Article;
import app.articles.ArticleReadingTest;
import app.callbacks.StaticFeedProvider;
import app.core.locator.AppContainer;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.oem.MainRun;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

/**
 * Article share: Share in an article's popup menu asks a guest to sign in, then sends the article's link to the share
 * chooser and the sign-in form closes over the article (a refused password before does not open a second form).
 */
@RunWith(RobolectricTestRunner.class)
public class ArticleShareTest {

    @Test
    public void shareFromThePopupMenuSendsTheArticleLink() throws Exception {
        try (MainRun run = new MainRun()) {
            Service guest = ArticleReadingTest.deviceService(run);
            Article article = ArticleRequests.fetchArticle(guest, "281000001").blockingGet();
            AppContainer.get().getNavigator().openArticle(run.main.getMainRouter(), null, ArticleViewMode.TextView, false, false,
                    article, null, new StaticFeedProvider(List.of(article), List.of()));
            ArticleReadingTest.settle();
            PopupWindow popup = ArticleReadingTest.openMenu(run);
            MainRun.tap(find(popup.getContentView(), "Share"));
            ArticleReadingTest.settle();
            assertEquals("main: AuthorizationFragment", run.screens().replaceAll("dialog: \\w+, ", ""));

            // a guest signs in first (a wrong password, Retry, back to the providers, e-mail, the right password); the
            // queued share then runs, and the form closes over the article
            run.answerNotificationsPrompt();
            MainRun.awaitDeviceOnboardingStatus();
            ViewGroup providers = run.main.findViewById(R.id.authorization_onboarding_container);
            for (int i = 0; i < 50 && providers.getChildCount() == 0; i++) { Thread.sleep(100); MainRun.idle(); }
            MainRun.tap(providers.getChildAt(0));
            submit(run, "not-the-password");
            AlertDialog refusal = MainRun.shownAlert(run.main.getString(R.string.error_user_authorization));
            MainRun.tap(refusal.getButton(AlertDialog.BUTTON_POSITIVE));
            MainRun.tap(run.main.findViewById(R.id.dialog_back));
            ArticleReadingTest.settle();
            MainRun.tap(providers.getChildAt(0));
            submit(run, "reader-pass-1");
            assertSharedLink(run, "281000001");
            for (int i = 0; i < 100 && run.screens().contains("AuthorizationFragment"); i++) { Thread.sleep(100); MainRun.idle(); } // the form closes on the sign-in's own answer
            assertEquals("main: ArticleFragment", run.screens().replaceAll("dialog: \\w+, ", ""));
        }
    }

    @Test
    public void theShareButtonSendsTheArticleLink() throws Exception {
        try (MainRun run = new MainRun()) {
            ArticleReadingTest.openSignedIn(run);
            ArticleReadingTest.tapTool(run, R.id.tools_share_icon);
            assertSharedLink(run, "281000001");
        }
    }

    /** Waits for the share chooser (from any of the app's activities); it sends the article's direct link with its issue title and date. */
    public static void assertSharedLink(MainRun run, String id) throws InterruptedException {
        Intent chooser = null;
        for (int i = 0; i < 100 && (chooser == null || !Intent.ACTION_CHOOSER.equals(chooser.getAction())); i++) {
            Thread.sleep(100);
            MainRun.idle();
            chooser = Shadows.shadowOf(run.main.getApplication()).getNextStartedActivity();
        }
        assertNotNull("no share chooser", chooser);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("Diabetic Living May 1, 2024\n\n" + run.server.baseUrl() + "a/" + id, share.getStringExtra(Intent.EXTRA_TEXT));
    }

    /** Types the account's e-mail and the password into the form and taps Sign in, scrolled into view as a finger does. */
    /** Fills the sign-in form with the server's reader and the given password and taps Sign in where drawn. */
    public static void submit(MainRun run, String password) throws InterruptedException {
        ((EditText) run.main.findViewById(R.id.authorization_user_name_edit)).setText("reader@example.org");
        ((EditText) run.main.findViewById(R.id.authorization_password_edit)).setText(password);
        View signIn = run.main.findViewById(R.id.authorization_btn_authorize);
        MainRun.scrollIntoView(signIn);
        ArticleReadingTest.settle();
        MainRun.tap(signIn);
    }

    private static View find(View root, String text) {
        for (TextView view : ArticleReadingTest.find(root, TextView.class)) if (text.contentEquals(view.getText())) return view;
        throw new AssertionError("no " + text + " item");
    }
}
