package app.publications.hub2;

import static org.junit.Assert.assertEquals;

import androidx.recyclerview.widget.RecyclerView;

import app.hub2.HubPresenter;
import au.com.pacificmags.digital.diabeticliving.R;
import com.evsanor.pressreader.android.oem.MainRun;
import com.evsanor.pressreader.android.publications.model.HubItem;
import com.evsanor.pressreader.android.publications.model.HubItemView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The catalog: the Catalog tab opens the hub, which lists the server replacement's publications in its first row. */
@RunWith(RobolectricTestRunner.class)
public class CatalogTest {

    @Test
    public void catalogTabListsTheServersPublications() throws Exception {
        try (MainRun run = new MainRun()) {
            run.acceptConsent();
            run.main.findViewById(R.id.tab_local_store).performClick();
            List<String> cids = new ArrayList<>();
            for (int i = 0; i < 150 && cids.isEmpty(); i++) {
                Thread.sleep(100);
                MainRun.idle();
                RecyclerView list = run.main.findViewById(R.id.publications_sections);
                HubPresenter hub = list == null ? null : (HubPresenter) list.getAdapter();
                for (HubItemView<?> row : hub == null ? new ArrayList<HubItemView<?>>() : hub.items)
                    if (row instanceof HubItemView.FeaturedPublications)
                        for (Object item : row.getItems()) cids.add(((HubItem.Newspaper) item).newspaper.cid);
            }
            assertEquals("main: HubFragment", run.screens().replaceAll("dialog: \\w+, ", ""));
            // the three titles of stubs/server/data/catalog.json
            assertEquals("[cv03, dl01, hw02]", cids.stream().sorted().collect(java.util.stream.Collectors.toList()).toString());
        }
    }
}
