package norriria.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import androidx.fragment.app.Fragment;

import app.articles.ArticleReadingTest;
import app.core.locator.AppContainer;
import com.evsanor.pressreader.android.NewspaperView;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.net.ApiRequest;
import com.evsanor.pressreader.android.deeplinking.DeepLinkItem;
import com.google.gson.JsonObject;
import com.evsanor.pressreader.android.oem.MainRun;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkCapabilities;

/** Gifted issue: a campaign link opens the gift screen with the server's campaign: its offer, colours and banner. */
@RunWith(RobolectricTestRunner.class)
public class GiftedIssueTest {

    @Test
    public void campaignLinkShowsTheCampaign() throws Exception {
        try (MainRun run = new MainRun()) {
            ArticleReadingTest.deviceService(run);
            AppContainer.getInstance().getNavigator().handleDeepLink(null, run.main.getMainRouter(), new DeepLinkItem.CampaignLanding("7101"));
            GiftedIssueFragment gift = null;
            for (int i = 0; i < 60 && (gift == null || gift.imageBackground.getDrawable() == null); i++) {
                ArticleReadingTest.settle();
                for (Fragment f : run.main.getMainRouter().getChildFragmentManager().getFragments())
                    if (f instanceof GiftedIssueFragment) gift = (GiftedIssueFragment) f;
            }

            assertNotNull("no gift screen", gift);
            assertEquals("A free issue of Diabetic Living", gift.customText1.getText().toString());
            assertEquals("Recipes for every day", gift.customText2.getText().toString());
            assertEquals(0xFF1D5C4F, ((ColorDrawable) gift.rootView.getBackground()).getColor());
            assertEquals(View.VISIBLE, gift.openButton.getVisibility());
            assertNotNull("the banner was not loaded", gift.imageBackground.getDrawable());
        }
    }

    /** Open, enabled once the campaign's video-ad loader is made, claims the gift at the server and opens the gifted issue in the reader. */
    @Test
    public void openClaimsTheGiftAndOpensItsIssue() throws Exception {
        try (MainRun run = new MainRun()) {
            // the reader has the catalog, which the opening looks the gifted title up in
            run.openCatalog();
            assertNotNull("no catalog", run.publicationRow());
            Service service = AppContainer.get().getServiceManager().getCurrentService();
            AppContainer.getInstance().getNavigator().handleDeepLink(null, run.main.getMainRouter(), new DeepLinkItem.CampaignLanding("7101"));
            GiftedIssueFragment gift = null;
            for (int i = 0; i < 60 && (gift == null || !gift.openButton.isEnabled()); i++) {
                ArticleReadingTest.settle();
                for (Fragment f : run.main.getMainRouter().getChildFragmentManager().getFragments())
                    if (f instanceof GiftedIssueFragment) gift = (GiftedIssueFragment) f;
            }
            assertNotNull("no gift screen", gift);
            assertTrue("Open is not enabled", gift.openButton.isEnabled());
            assertEquals("Open", gift.openButton.getText().toString());
            assertEquals("claimed on load", 5, remaining(service));

            gift.openButton.performClick();
            Intent reader = null;
            for (int i = 0; i < 60 && reader == null; i++) {
                ArticleReadingTest.settle();
                reader = Shadows.shadowOf(run.main.getApplication()).getNextStartedActivity();
            }
            assertEquals(4, remaining(service));
            assertNotNull("the gifted issue did not open", reader);
            ActivityController<NewspaperView> opened = Robolectric.buildActivity(NewspaperView.class, reader).setup();
            NewspaperView view = opened.get();
            for (int i = 0; i < 100 && view.pagesView.currentPage == null; i++) {
                Thread.sleep(50);
                MainRun.idle();
            }
            assertEquals("dl01", view.issue.getCid());
            assertEquals(1, view.pagesView.currentPage.number);
            opened.destroy();
        }
    }

    /** A campaign the server does not know shows the app's unexpected-error dialog. */
    @Test
    public void unknownCampaignShowsTheAppsMessage() throws Exception {
        try (MainRun run = new MainRun()) {
            ArticleReadingTest.deviceService(run);
            // the device is online (Robolectric's active network has no internet capability)
            ConnectivityManager manager = run.main.getSystemService(ConnectivityManager.class);
            NetworkCapabilities online = ShadowNetworkCapabilities.newInstance();
            Shadows.shadowOf(online).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
            Shadows.shadowOf(manager).setNetworkCapabilities(manager.getActiveNetwork(), online);
            AppContainer.getInstance().getNavigator().handleDeepLink(null, run.main.getMainRouter(), new DeepLinkItem.CampaignLanding("9999"));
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

    private static int remaining(Service service) {
        JsonObject block = (JsonObject) new ApiRequest(service, "v1/gifts/campaigns/7101/promoblock").build().blockingGet();
        return block.getAsJsonObject("claims").get("remaining").getAsInt();
    }
}
