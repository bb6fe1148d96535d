package app.publications.hub2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.hub2.HubAdapter;
import au.com.pacificmags.digital.diabeticliving.R;
import com.evsanor.pressreader.android.oem.MainRun;
import com.evsanor.pressreader.android.publications.model.HubItemView;
import layoutlisteners.OemOrderFragment;

import java.text.SimpleDateFormat;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Publication details: a publication tapped in the catalog opens its order screen for that cid and its latest issue, headed by its date, with a labelled order button. */
@RunWith(RobolectricTestRunner.class)
public class PublicationDetailsTest {

    @Test
    public void tappedPublicationOpensItsDetails() throws Exception {
        try (MainRun run = new MainRun()) {
            run.openCatalog();
            RecyclerView row = run.publicationRow();
            assertNotNull("no publication cell in the catalog", row);
            HubItemView.Publication tapped = (HubItemView.Publication) ((HubAdapter) row.getAdapter()).getCurrentList().get(0);
            run.openOrder(tapped.firstItem().newspaper.cid);

            assertEquals("main: OemOrderFragment", run.screens().replaceAll("dialog: \\w+, ", ""));
            OemOrderFragment details = run.topFragment(OemOrderFragment.class);
            assertEquals(tapped.firstItem().newspaper.cid, details.cid);
            // the title's latest issue in stubs/server/data/catalog.json
            String expected = tapped.firstItem().newspaper.cid.equals("dl01") ? "20240501" : tapped.firstItem().newspaper.cid.equals("hw02") ? "20240503" : "20240415";
            assertEquals(expected, new SimpleDateFormat("yyyyMMdd", Locale.US).format(details.issueDate));
            // the screen's heading names that issue, and its order button has a label
            MainRun.idle();
            String heading = ((TextView) details.getView().findViewById(R.id.issue_date)).getText().toString();
            assertTrue(heading, heading.endsWith(java.text.DateFormat.getDateInstance(java.text.DateFormat.MEDIUM).format(details.issueDate)));
            assertEquals("Download", ((TextView) details.getView().findViewById(R.id.order_btn_ok)).getText().toString());
            // back returns to the catalog
            run.main.onBackPressed();
            MainRun.idle();
            assertEquals("main: HubFragment", run.screens().replaceAll("dialog: \\w+, ", ""));
        }
    }
}
