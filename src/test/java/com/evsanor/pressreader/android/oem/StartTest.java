package com.evsanor.pressreader.android.oem;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import com.evsanor.pressreader.android.core.RouterFragment;

import server.AppServer;

/** The start: Robolectric creates App from the manifest and launches Main, which runs its own start flow. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest {

    @Test
    public void mainShowsItsStartScreen() throws Exception {
        AppServer server = AppServer.start(0, Paths.get("stubs/server/data"));
        try {
            app.api.HostResolver.discoveryServer = server.baseUrl();
            ActivityController<Main> controller = Robolectric.buildActivity(Main.class).setup();
            shadowOf(Looper.getMainLooper()).idle();
            Main main = controller.get();
            System.out.println("First screen: " + screens(main));
            screenshot(main, "target/start-first.png");
            main.findViewById(au.com.pacificmags.digital.diabeticliving.R.id.consent_dialog_ok).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            String destination = screens(main);
            System.out.println("Start destination: " + destination);
            screenshot(main, "target/start.png");
            assertTrue(destination, destination.contains("main: "));
        } finally {
            server.stop();
        }
    }

    /** The top fragment of each router Main holds: the dialog router over the main one. */
    private static String screens(Main main) {
        StringBuilder text = new StringBuilder();
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof RouterFragment) {
                Fragment top = ((RouterFragment) fragment).getTopFragment();
                String router = fragment.getId() == au.com.pacificmags.digital.diabeticliving.R.id.dialog_fragment_container ? "dialog" : "main";
                text.append(text.length() > 0 ? ", " : "").append(router).append(": ").append(top == null ? "none" : top.getClass().getSimpleName());
            }
        }
        return text.toString();
    }

    private static void screenshot(Main main, String path) throws Exception {
        View root = main.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(new File(path))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
