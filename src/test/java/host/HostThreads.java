package host;

import org.junit.runner.notification.RunListener;

/**
 * The host's (the JVM's) default handler for exceptions that escape background threads. A device always has
 * one; the JVM has none, and Crashlytics' handler, which hands such exceptions on to it, ends the process when
 * there is none. Under Robolectric, Firebase Sessions' service binding has no binder behind it and throws on
 * such a thread; with this handler that is logged and the run goes on.
 */
public class HostThreads extends RunListener {
    static {
        if (Thread.getDefaultUncaughtExceptionHandler() == null) {
            Thread.setDefaultUncaughtExceptionHandler((thread, e) ->
                    System.err.println("Uncaught in " + thread.getName() + ": " + e));
        }
    }
}
