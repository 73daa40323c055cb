/*
 * testRunStarted runs once before the first test. The handler it installs only prints the stack
 * trace, so a background thread's failure is logged and the rest of the run goes on.
 */
package com.raltelio.party;

import org.junit.runner.Description;
import org.junit.runner.notification.RunListener;

/**
 * Gives the test JVM a default handler for uncaught exceptions, as Android's runtime gives every app. SensorsData's
 * crash handler (installed by SensorsHelper.init) hands an uncaught exception of a background thread on to the
 * default handler, and with none it exits the process (code 10), which would end the whole test run.
 */
public class UncaughtExceptionReporter extends RunListener {
    @Override
    public void testRunStarted(Description description) {
        Thread.setDefaultUncaughtExceptionHandler((thread, error) -> error.printStackTrace());
    }
}
