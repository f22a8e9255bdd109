package testsupport;

import org.junit.runner.Description;
import org.junit.runner.notification.RunListener;

/**
 * Gives the test JVM a default uncaught-exception handler that prints. Crashlytics (started by
 * MyApp in every test) wraps the default handler and ends the JVM when there is none; Firebase's
 * session thread throws under Robolectric (it can't reach its service), which would end the run.
 */
public class UncaughtExceptionLog extends RunListener {
    @Override
    public void testRunStarted(Description description) {
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> System.err.println(thread + ": " + e));
    }
}
