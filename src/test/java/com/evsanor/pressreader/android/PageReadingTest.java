package com.evsanor.pressreader.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import app.articles.ArticleReadingTest;
import app.core.locator.AppContainer;
import app.library.LibraryItem;
import com.evsanor.pressreader.android.core.GetIssuesResponse;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.oem.MainRun;

import java.text.SimpleDateFormat;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

/** Page reading: an issue of the server's data set, got and downloaded as the app does, opens in the reader with its pages. */
@RunWith(RobolectricTestRunner.class)
public class PageReadingTest {

    @Test
    public void downloadedIssueOpensInTheReaderWithItsPages() throws Exception {
        try (MainRun run = new MainRun()) {
            Service service = ArticleReadingTest.deviceService(run);
            GetIssuesResponse response = (GetIssuesResponse) AppContainer.get().issueFetcher
                    .fetchIssues("dl01", new SimpleDateFormat("yyyy-MM-dd", Locale.US).parse("2024-05-01"), false, service).blockingGet();
            LibraryItem item = AppContainer.get().getMyLibraryCatalog().addIssue(response);
            item.startDownload(); // as the thumbnail of an issue still in the cloud does (ItemModel)
            for (int i = 0; i < 100 && !item.isDownloaded(); i++) {
                Thread.sleep(50);
                MainRun.idle();
            }
            assertTrue("the issue was not downloaded", item.isDownloaded());

            item.open(false);
            Intent intent = Shadows.shadowOf(run.main.getApplication()).getNextStartedActivity();
            ActivityController<NewspaperView> reader = Robolectric.buildActivity(NewspaperView.class, intent).setup();
            NewspaperView view = reader.get();
            for (int i = 0; i < 100 && view.pagesView.currentPage == null; i++) {
                Thread.sleep(50);
                MainRun.idle();
            }
            assertEquals(4, view.issue.getPageCount());
            assertEquals(1, view.pagesView.currentPage.number);
            reader.destroy();
        }
    }
}
