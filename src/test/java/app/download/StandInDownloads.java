package app.download;

import static org.robolectric.Shadows.shadowOf;

import host.StandIn;
import android.app.DownloadManager;
import android.content.Context;
import android.os.Looper;

import app.util.AppUtils;

import com.allelix.app.database.login.UserToken;

import api.ApiClientFactory;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Base64;
import java.util.function.BooleanSupplier;

import org.robolectric.shadows.ShadowDownloadManager;

/**
 * Test side of the download jobs: the stand-in backend, a signed-in user, and the part of the
 * system download service the host's DownloadManager lacks (it fetches a queued request's file
 * from the stand-in into its destination and marks it successful).
 */
public final class StandInDownloads {
    private StandInDownloads() {
    }

    public static void start() throws IOException {
        StandIn.start();
    }

    public static void signIn(Context context) throws IOException {
        String basic = "Basic " + Base64.getEncoder().encodeToString("ann@example.org:secret1".getBytes(StandardCharsets.UTF_8));
        UserToken token = ApiClientFactory.instance.createAuthenticatedApi().signIn(basic, 101, "").execute().body();
        AppUtils.saveString(context, "token", token.getTokenType() + " " + token.getAccessToken());
    }

    /** Fetches request id into its destination; false when there is no such request. */
    public static boolean complete(Context context, long id) throws IOException {
        ShadowDownloadManager manager = shadowOf((DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE));
        DownloadManager.Request request = manager.getRequest(id);
        if (request == null) return false;
        ShadowDownloadManager.ShadowRequest shadow = shadowOf(request);
        if (shadow.getStatus() == DownloadManager.STATUS_SUCCESSFUL) return true;
        byte[] bytes;
        try (InputStream in = new URL(shadow.getUri().toString()).openStream()) {
            bytes = in.readAllBytes();
        }
        File file = new File(shadow.getDestination().getPath());
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), bytes);
        shadow.setTotalSize(bytes.length);
        shadow.setBytesSoFar(bytes.length);
        shadow.setStatus(DownloadManager.STATUS_SUCCESSFUL);
        return true;
    }

    public static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
        if (!done.getAsBoolean()) throw new AssertionError("timed out");
    }
}
