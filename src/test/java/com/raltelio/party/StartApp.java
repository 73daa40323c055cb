/*
 * Runs the app under Robolectric through AppDriver as a scripted session. Each step from the
 * party.steps property maps to a single AppDriver call, with a snapshot after every one.
 * Try-with-resources closes the driver even when a step throws.
 */
package com.raltelio.party;

import java.io.File;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The README's start command (not a test: surefire runs it only when it is named with -Dtest):
 * starts the stand-in server and the launcher, then does the steps of -Dparty.steps, separated by
 * ';': "tap:TEXT", "tapid:ID" (the view with that R.id name), "type:ID=TEXT" ("{sms}" in TEXT is
 * the last SMS code the server sent), "restart" (the launcher again, as a second start of the app).
 * A second passes before each step, as between a person's taps (the app drops a second tap on one
 * view within a second). After the launch and after each step it writes the screen to
 * target/start/NN.png and NN.txt, drawn with Robolectric's native graphics on a phone-sized screen.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class StartApp {
    @Test
    public void start() throws Exception {
        File dir = new File("target/start");
        try (AppDriver app = new AppDriver()) {
            app.launch();
            int n = 0;
            // The launch screen is always 00, and each step that isn't skipped takes the next
            // number.
            app.snapshot(dir, String.format("%02d", n++));
            // With no property set, the default "" splits into one empty element, which is
            // skipped, so only 00 is written.
            for (String step : System.getProperty("party.steps", "").split(";")) {
                if (step.isEmpty()) {
                    continue;
                }
                Thread.sleep(1100);
                // Everything after the first colon is taken. For "restart", which has no colon,
                // indexOf gives -1 and arg is the whole step, which that branch ignores.
                String arg = step.substring(step.indexOf(':') + 1);
                // Takes the last value in the map's iteration order. When no SMS has been sent
                // this is "", so "{sms}" is replaced by nothing.
                String code = app.server.state.smsCodes.values().stream().reduce((a, b) -> b).orElse("");
                arg = arg.replace("{sms}", code);
                if (step.startsWith("tap:")) {
                    app.tap(arg);
                } else if (step.startsWith("tapid:")) {
                    app.tapId(arg);
                } else if (step.startsWith("type:")) {
                    // Splits at the first '=', so "type:code=a=b" types "a=b" into the view named
                    // code.
                    app.type(arg.substring(0, arg.indexOf('=')), arg.substring(arg.indexOf('=') + 1));
                } else if (step.equals("restart")) {
                    app.launch();
                }
                app.snapshot(dir, String.format("%02d", n++));
            }
            System.out.println("screens written to " + dir.getAbsolutePath());
        }
    }
}
