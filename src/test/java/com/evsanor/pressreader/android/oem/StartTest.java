package com.evsanor.pressreader.android.oem;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start (README): Robolectric creates App from the manifest and launches Main, which runs its own start flow;
 * prints the screens and leaves target/start-first.png and target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest {

    @Test
    public void mainShowsConsentThenItsStartDestination() throws Exception {
        try (MainRun run = new MainRun()) {
            String first = run.screens();
            System.out.println("First screen: " + first);
            run.screenshot("target/start-first.png");
            assertEquals("dialog: GdprConsentFragment, main: none", first);

            String destination = run.acceptConsent().screens();
            System.out.println("Start destination: " + destination);
            run.screenshot("target/start.png");
            assertEquals("main: HubFragment", destination.replaceAll("dialog: \\w+, ", ""));
        }
    }
}
