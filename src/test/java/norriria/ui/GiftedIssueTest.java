package norriria.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.graphics.drawable.ColorDrawable;
import android.view.View;

import androidx.fragment.app.Fragment;

import app.articles.ArticleReadingTest;
import app.core.locator.AppContainer;
import com.evsanor.pressreader.android.deeplinking.DeepLinkItem;
import com.evsanor.pressreader.android.oem.MainRun;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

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
}
