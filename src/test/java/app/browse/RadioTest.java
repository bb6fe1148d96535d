package app.browse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.speech.tts.TextToSpeech;
import android.widget.ImageView;
import android.widget.TextView;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowTextToSpeech;

import app.library.LibraryItem;
import au.com.pacificmags.digital.diabeticliving.R;
import com.evsanor.pressreader.android.oem.MainRun;

import java.util.concurrent.TimeUnit;

/** Radio: the order screen's listen button opens the radio of the title's issue, which reads its articles aloud. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RadioTest {

    /** A listed title's issue, downloaded from its order screen: the listen button opens its radio, which lists the issue's articles, reads one aloud on Play and goes on to the next. */
    @Test
    public void theRadioOfADownloadedIssueReadsItsArticles() throws Exception {
        try (MainRun run = new MainRun()) {
            LibraryItem item = run.downloadFromOrder("dl01", "2024-05-01");
            assertTrue(item != null && item.isDownloaded());
            MainRun.tap(run.main.findViewById(R.id.toolbar_listen));
            assertEquals("main: RadioFragment", run.screens().replaceAll("dialog: \\w+, ", ""));
            RadioFragment radio = run.topFragment(RadioFragment.class);
            MediaBrowserViewModel vm = radio.getViewModel();
            for (int i = 0; i < 100 && (vm.items == null || vm.items.isEmpty()); i++) { Thread.sleep(50); MainRun.idle(); }

            // the issue's sections with their article counts; the screen stands at the first article of "Food"
            assertEquals("Food 2, Living 1", vm.items.get(0).title + " " + vm.items.get(0).subtitle + ", " + vm.items.get(1).title + " " + vm.items.get(1).subtitle);
            assertEquals("Food", text(radio, R.id.section_title));
            assertEquals("1/2", text(radio, R.id.position_label));

            // the speech engine binds; Play reads the first article
            ShadowTextToSpeech speech = Shadows.shadowOf(vm.getPlaybackControls().speech);
            speech.getOnInitListener().onInit(TextToSpeech.SUCCESS);
            run.screenshot("target/radio.png");
            assertTrue("the speed control is not drawn", MainRun.drawn(radio.getView().findViewById(R.id.playback_control_speed)));
            MainRun.tap(radio.getView().findViewById(R.id.playback_control_play));
            assertTrue(speech.getLastSpokenText(), speech.getLastSpokenText().startsWith("Low-sugar breakfasts that keep you going\nBreakfast sets the tone"));

            // Next reads the second article
            MainRun.tap(radio.getView().findViewById(R.id.playback_control_next));
            assertEquals("2/2", text(radio, R.id.position_label));
            assertTrue(speech.getLastSpokenText(), speech.getLastSpokenText().startsWith("Walking after meals\n"));

            // read to its end, the radio goes on to the next section's article, and shows that it plays
            ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
            assertTrue(speech.getLastSpokenText(), speech.getLastSpokenText().startsWith("Sleep and insulin\n"));
            assertEquals("Living", text(radio, R.id.section_title));
            assertEquals(R.drawable.ic_pause_white_24dp, Shadows.shadowOf(((ImageView) radio.getView().findViewById(R.id.playback_control_play)).getDrawable()).getCreatedFromResId());
        }
    }

    private static String text(RadioFragment radio, int id) {
        return ((TextView) radio.getView().findViewById(id)).getText().toString();
    }
}
