package app.channels.oem;

import static org.junit.Assert.assertEquals;

import android.os.Bundle;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

import au.com.pacificmags.digital.diabeticliving.R;
import app.core.locator.AppContainer;
import com.evsanor.pressreader.android.oem.MainRun;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Channels: the channels popup the home screen opens lists the server's titles, each loaded through v1/publications/{cid}. */
@RunWith(RobolectricTestRunner.class)
public class ChannelsTest {

    @Test
    public void channelsListTheServersTitles() throws Exception {
        try (MainRun run = new MainRun()) {
            run.acceptConsent();
            AppContainer.getInstance().getNavigator().openChannelsBundle(run.main.getDialogRouter(), new Bundle());
            List<String> rows = new ArrayList<>();
            for (int i = 0; i < 150 && rows.size() < 4; i++) {
                Thread.sleep(100);
                MainRun.idle();
                rows.clear();
                RecyclerView list = ((OemChannelsFragment) run.main.getDialogRouter().getTopFragment()).getChannelsList();
                for (int r = 0; r < list.getChildCount(); r++)
                    rows.add(((TextView) list.getChildAt(r).findViewById(R.id.text)).getText().toString());
            }
            // a header row, then the titles of stubs/server/data/catalog.json by title
            assertEquals(List.of("Cuisine et Vie", "Diabetic Living", "Healthy Weekly"), rows.subList(1, rows.size()));
        }
    }
}
