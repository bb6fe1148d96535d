package app.browse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;
import android.widget.ImageView;
import android.widget.TextView;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.util.ReflectionHelpers;

import app.library.LibraryItem;
import au.com.pacificmags.digital.diabeticliving.R;
import com.evsanor.pressreader.android.oem.Main;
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
            Runnable endOfArticle = playsFirstAndNext(run, radio, "target/radio.png");
            assertEquals("Food 2, Living 1", vm.items.get(0).title + " " + vm.items.get(0).subtitle + ", " + vm.items.get(1).title + " " + vm.items.get(1).subtitle);

            // read to its end, the radio goes on to the next section's article, and shows that it plays
            endOfArticle.run();
            ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
            ShadowTextToSpeech speech = Shadows.shadowOf(vm.getPlaybackControls().speech);
            assertTrue(speech.getLastSpokenText(), speech.getLastSpokenText().startsWith("Sleep and insulin\n"));
            assertEquals("Living", text(radio, R.id.section_title));
            assertEquals(R.drawable.ic_pause_white_24dp, Shadows.shadowOf(((ImageView) radio.getView().findViewById(R.id.playback_control_play)).getDrawable()).getCreatedFromResId());
        }
    }

    /** An order link (<scheme>://order) puts its order screen in the dialog router, at a cold start and while the app runs (both through Main.handleDeepLink): the listen button opens the radio over it there, and back shows the order screen again. */
    @Test
    public void theRadioOpensOverTheOrderScreenALinkOpened() throws Exception {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse(RuntimeEnvironment.getApplication().getString(R.string.scheme) + "://order?cid=dl01&date=20240501"));
        try (MainRun run = new MainRun(new Intent(link).setClass(RuntimeEnvironment.getApplication(), Main.class))) {
            run.bindDownloadService();
            run.acceptConsent();
            // the screen is built (its issue date shown) once the title's catalog entry is stored
            for (int i = 0; i < 100 && !(run.screens().startsWith("dialog: OemOrderFragment") && ((TextView) run.main.findViewById(R.id.issue_date)).getText().length() > 0); i++) { Thread.sleep(100); MainRun.idle(); }
            LibraryItem item = run.download("dl01", "2024-05-01");
            assertTrue(item != null && item.isDownloaded());
            // the listen button shows once the order screen knows the title's radio
            for (int i = 0; i < 300 && !MainRun.drawn(run.main.findViewById(R.id.toolbar_listen)); i++) { Thread.sleep(100); MainRun.idle(); }
            MainRun.tap(run.main.findViewById(R.id.toolbar_listen));
            assertEquals("dialog: RadioFragment", run.screens().replaceAll(", main: \\w+", ""));
            playsFirstAndNext(run, run.topFragment(RadioFragment.class), "target/radio-link.png");
            run.systemBack();
            assertEquals("dialog: OemOrderFragment", run.screens().replaceAll(", main: \\w+", ""));
            assertTrue("the order screen is not drawn", MainRun.drawn(run.main.findViewById(R.id.order_btn_ok)));

            // the same link while the app runs, over the start destination
            run.systemBack();
            ReflectionHelpers.callInstanceMethod(run.main, "onNewIntent", ReflectionHelpers.ClassParameter.from(Intent.class, link));
            for (int i = 0; i < 100 && !(run.screens().startsWith("dialog: OemOrderFragment") && MainRun.drawn(run.main.findViewById(R.id.toolbar_listen))); i++) { Thread.sleep(100); MainRun.idle(); }
            MainRun.tap(run.main.findViewById(R.id.toolbar_listen));
            assertEquals("dialog: RadioFragment", run.screens().replaceAll(", main: \\w+", ""));
            playsFirstAndNext(run, run.topFragment(RadioFragment.class), "target/radio-link.png");
            run.systemBack();
            assertEquals("dialog: OemOrderFragment", run.screens().replaceAll(", main: \\w+", ""));
        }
    }

    /**
     * dl01's radio, drawn (the screenshot): it stands at the first article of "Food"; the speech engine binds, Play (tapped
     * where drawn) reads the first article, Next the second. The engine reads an article until the returned runnable ends
     * it: the stand-in engine reports each one read at once, and the radio's next tick (a tap's frames can reach it) would move on.
     */
    private static Runnable playsFirstAndNext(MainRun run, RadioFragment radio, String screenshot) throws Exception {
        MediaBrowserViewModel vm = radio.getViewModel();
        for (int i = 0; i < 100 && (vm.items == null || vm.items.isEmpty()); i++) { Thread.sleep(50); MainRun.idle(); }
        assertEquals("Food", text(radio, R.id.section_title));
        assertEquals("1/2", text(radio, R.id.position_label));
        ShadowTextToSpeech speech = Shadows.shadowOf(vm.getPlaybackControls().speech);
        UtteranceProgressListener reader = speech.getUtteranceProgressListener();
        String[] reading = new String[1];
        vm.getPlaybackControls().speech.setOnUtteranceProgressListener(new UtteranceProgressListener() {
            @Override public void onStart(String id) { reading[0] = id; }
            @Override public void onDone(String id) { }
            @Override public void onError(String id) { }
        });
        speech.getOnInitListener().onInit(TextToSpeech.SUCCESS);
        run.screenshot(screenshot);
        assertTrue("the speed control is not drawn", MainRun.drawn(radio.getView().findViewById(R.id.playback_control_speed)));
        MainRun.tap(radio.getView().findViewById(R.id.playback_control_play));
        assertTrue(speech.getLastSpokenText(), speech.getLastSpokenText().startsWith("Low-sugar breakfasts that keep you going\nBreakfast sets the tone"));
        MainRun.tap(radio.getView().findViewById(R.id.playback_control_next));
        assertEquals("2/2", text(radio, R.id.position_label));
        assertTrue(speech.getLastSpokenText(), speech.getLastSpokenText().startsWith("Walking after meals\n"));
        return () -> reader.onDone(reading[0]);
    }

    private static String text(RadioFragment radio, int id) {
        return ((TextView) radio.getView().findViewById(id)).getText().toString();
    }
}
