/*
 * Drives the app from a campaign deep link under Robolectric against the test's AppServer, and
 * checks what the gift screen shows and what Open does. Each test opens a MainRun with an intent
 * from campaignLink, and most then wait in giftScreen until the campaign has loaded. Images,
 * claims, dialogs and activity starts finish asynchronously, so every wait is a bounded settle
 * loop followed by an assertion. One test rewrites the server's campaign data before the screen
 * loads, and another reads the claim count over the API before and after tapping Open.
 */
package norriria.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import app.articles.ArticleReadingTest;
import app.core.locator.AppContainer;
import au.com.pacificmags.digital.diabeticliving.R;
import com.evsanor.pressreader.android.NewspaperView;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.net.ApiRequest;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.evsanor.pressreader.android.oem.Main;
import com.evsanor.pressreader.android.oem.MainRun;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;

import server.AppServer;

/** Gifted issue: a campaign link the app is started with opens the gift screen with the server's campaign: its offer, colours and banner, and Open. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GiftedIssueTest {

    @Test
    public void campaignLinkShowsTheCampaign() throws Exception {
        // Try-with-resources closes the run after the test, even when an assertion throws.
        try (MainRun run = new MainRun(campaignLink("7101"))) {
            GiftedIssueFragment gift = giftScreen(run);
            // the logo and the banner are loaded apart (each its own request), in either order
            for (int i = 0; i < 60 && (gift.imageBackground.getDrawable() == null || gift.customLogo.getDrawable() == null); i++) ArticleReadingTest.settle();
            // The screenshot is taken before the assertions, so a failing run still leaves an
            // image to inspect.
            run.screenshot("target/gift.png");

            assertEquals("A free issue of Diabetic Living", gift.customText1.getText().toString());
            assertEquals("Recipes for every day", gift.customText2.getText().toString());
            // The root background must be a ColorDrawable, or the cast throws instead of the
            // assertion failing; the 0xFF prefix is an opaque alpha on the campaign's RGB.
            assertEquals(0xFF1D5C4F, ((ColorDrawable) gift.rootView.getBackground()).getColor());
            assertNotNull("the banner was not loaded", gift.imageBackground.getDrawable());
            for (View view : new View[] {gift.customLogo, gift.imageBackground, gift.customText1, gift.customText2, gift.openButton})
                assertTrue("not drawn: " + view, MainRun.drawn(view));
        }
    }

    /** A campaign whose text colour the server gives in short form ("#rgb") shows its texts in that colour. */
    @Test
    public void shortFormTextColourShowsTheCampaign() throws Exception {
        try (MainRun run = new MainRun(campaignLink("7101"))) {
            // The data field of AppServer and the campaigns field of server.Data are private, so
            // reflection is the only way to edit the campaigns the server returns.
            Field field = AppServer.class.getDeclaredField("data"), campaigns = Class.forName("server.Data").getDeclaredField("campaigns");
            field.setAccessible(true);
            campaigns.setAccessible(true);
            Object data = field.get(run.server);
            // Editing under data's monitor keeps these writes from interleaving with other code
            // that synchronizes on the same object.
            synchronized (data) {
                for (JsonElement e : (JsonArray) campaigns.get(data))
                    e.getAsJsonObject().getAsJsonObject("theme").getAsJsonObject("colors").addProperty("text", "#ace");
            }
            // The edit has to come before giftScreen, because the campaign is fetched while
            // giftScreen waits.
            GiftedIssueFragment gift = giftScreen(run);
            assertEquals("A free issue of Diabetic Living", gift.customText1.getText().toString());
            // Each digit of "#ace" is doubled: a, c and e become aa, cc and ee, giving 0xAACCEE,
            // with opaque alpha in front.
            assertEquals(0xFFAACCEE, gift.customText1.getCurrentTextColor());
            assertTrue("not drawn: " + gift.customText1, MainRun.drawn(gift.customText1));
        }
    }

    /** Open, enabled once the campaign's video-ad loader is made, claims the gift at the server and opens the gifted issue in the reader. */
    @Test
    public void openClaimsTheGiftAndOpensItsIssue() throws Exception {
        try (MainRun run = new MainRun(campaignLink("7101"))) {
            run.bindDownloadService();
            GiftedIssueFragment gift = giftScreen(run);
            // The loop is capped at 60 settles, so a button that never enables fails the assertion
            // below instead of hanging the test.
            for (int i = 0; i < 60 && !gift.openButton.isEnabled(); i++) ArticleReadingTest.settle();
            assertTrue("Open is not enabled", gift.openButton.isEnabled());
            Service service = AppContainer.get().getServiceManager().getCurrentService();
            assertEquals("Open", gift.openButton.getText().toString());
            // The server counts one claim when the campaign loads, so 5 remain before the tap and
            // 4 after it.
            assertEquals("claimed on load", 5, remaining(service));

            MainRun.tap(gift.openButton);
            Intent reader = null;
            // getNextStartedActivity removes the intent it returns, so the loop keeps the first
            // non-null one and stops.
            for (int i = 0; i < 60 && reader == null; i++) {
                ArticleReadingTest.settle();
                reader = Shadows.shadowOf(run.main.getApplication()).getNextStartedActivity();
            }
            assertEquals(4, remaining(service));
            assertNotNull("the gifted issue did not open", reader);
            // Robolectric only records the started intent, so the reader activity is built from it
            // here.
            ActivityController<NewspaperView> opened = Robolectric.buildActivity(NewspaperView.class, reader).setup();
            NewspaperView view = opened.get();
            // Pages load off the main looper, so this waits in real time: at most 100 sleeps of 50
            // ms, about 5 s.
            for (int i = 0; i < 100 && view.pagesView.currentPage == null; i++) {
                Thread.sleep(50);
                MainRun.idle();
            }
            assertEquals("dl01", view.issue.getCid());
            assertEquals(1, view.pagesView.currentPage.number);
            // Destroying the controller ends the reader activity before the run closes.
            opened.destroy();
        }
    }

    /** A campaign the server does not know shows the app's unexpected-error dialog. */
    @Test
    public void unknownCampaignShowsTheAppsMessage() throws Exception {
        try (MainRun run = new MainRun(campaignLink("9999"))) {
            // giftScreen is not used here because no gift screen ever appears; the test waits for
            // the dialog instead.
            run.online();
            ArticleReadingTest.deviceService(run);
            AlertDialog dialog = null;
            for (int i = 0; i < 60 && dialog == null; i++) {
                ArticleReadingTest.settle();
                dialog = (AlertDialog) ShadowDialog.getLatestDialog();
            }
            assertNotNull("no message", dialog);
            assertEquals("Something went wrong. Please try again.",
                    ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        }
    }

    /** A campaign link in the app's scheme, as a browser hands it to the app. */
    private static Intent campaignLink(String id) {
        // The scheme comes from the app's string resource, so the link follows whatever scheme the
        // build defines, and setClass sends the intent straight to Main.
        return new Intent(Intent.ACTION_VIEW, Uri.parse(RuntimeEnvironment.getApplication().getString(R.string.scheme) + "://campaign?id=" + id))
                .setClass(RuntimeEnvironment.getApplication(), Main.class);
    }

    /** After consent, the gift screen the link opens, once its campaign has loaded. */
    private static GiftedIssueFragment giftScreen(MainRun run) throws Exception {
        ArticleReadingTest.deviceService(run);
        GiftedIssueFragment gift = null;
        // The loop ends only when the fragment exists and its viewModel is set, meaning the
        // campaign has loaded; after 60 settles the assertion reports the screens that were shown.
        for (int i = 0; i < 60 && (gift == null || gift.viewModel == null); i++) {
            ArticleReadingTest.settle();
            gift = run.topFragment(GiftedIssueFragment.class);
        }
        assertNotNull("no gift screen: " + run.screens(), gift);
        return gift;
    }

    private static int remaining(Service service) {
        // The campaign id is fixed at 7101 to match the link the tests open, and blockingGet makes
        // the request synchronous.
        JsonObject block = (JsonObject) new ApiRequest(service, "v1/gifts/campaigns/7101/promoblock").build().blockingGet();
        return block.getAsJsonObject("claims").get("remaining").getAsInt();
    }
}
