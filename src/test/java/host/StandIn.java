package host;

import backend.BackendStub;

import java.io.IOException;
import java.net.BindException;
import java.net.URI;
import java.nio.file.Path;

/** The stand-in backend (stubs/), started once for the test run where allelix.server points the app. */
public final class StandIn {
    private StandIn() {
    }

    /** Starts it unless an earlier test class did; returns its base address. */
    public static String start() throws IOException {
        String server = System.getProperty("allelix.server");
        try {
            BackendStub stub = new BackendStub(server == null ? 0 : URI.create(server).getPort(), Path.of("stubs/backend-data.json"));
            if (server == null) System.setProperty("allelix.server", stub.base());
        } catch (BindException alreadyRunning) {
            // started by an earlier test class in this JVM
        }
        if (System.getProperty("http.agent") == null) System.setProperty("http.agent", "Robolectric");
        return System.getProperty("allelix.server");
    }
}
