package com.allelix.app.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Bundle;

import api.ApiClientFactory;
import app.database.DownloadRepository;
import app.player.LocalPrefs;
import app.util.AppUtils;
import backend.BackendStub;

import com.allelix.app.activities.HomeActivity;
import com.allelix.app.database.login.UserToken;
import com.google.firebase.messaging.RemoteMessage;

import java.io.IOException;
import java.net.BindException;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.Base64;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** J25: a push message posts a notification whose tap opens Home with the message data; a new token is stored. */
@RunWith(RobolectricTestRunner.class)
public class AppFirebaseNotificationTest {

    @BeforeClass
    public static void startStandIn() throws IOException {
        String server = System.getProperty("allelix.server");
        try {
            BackendStub stub = new BackendStub(server == null ? 0 : URI.create(server).getPort(), Path.of("stubs/backend-data.json"));
            if (server == null) System.setProperty("allelix.server", stub.base());
        } catch (BindException alreadyRunning) {
            // started by an earlier test class in this JVM
        }
        if (System.getProperty("http.agent") == null) System.setProperty("http.agent", "Robolectric");
    }

    private final Application app = RuntimeEnvironment.getApplication();
    private final NotificationManager notifications = app.getSystemService(NotificationManager.class);
    private final AppFirebaseNotification service = Robolectric.buildService(AppFirebaseNotification.class).create().get();

    /** Signs in at the stand-in and stores the token and tenant as the login screens do. */
    private void signIn(String email, String password, int tenantId) throws IOException {
        String basic = "Basic " + Base64.getEncoder().encodeToString((email + ":" + password).getBytes(StandardCharsets.UTF_8));
        UserToken token = ApiClientFactory.instance.createAuthenticatedApi().signIn(basic, tenantId, "").execute().body();
        DownloadRepository.INSTANCE.getUserTokenDao().insert(token);
        AppUtils.saveInt(app, "tenant_id", tenantId);
        AppUtils.saveBoolean(app, "is_login", true);
    }

    private static RemoteMessage message() {
        Bundle bundle = new Bundle();
        bundle.putString("gcm.n.e", "1");
        bundle.putString("gcm.n.title", "New seminar");
        bundle.putString("gcm.n.body", "Ethics is live");
        bundle.putString("seminarId", "7");
        return new RemoteMessage(bundle);
    }

    @Test
    public void signedInMessageIsShownAndItsTapOpensHomeWithTheData() throws IOException {
        service.onNewToken("push-2");
        assertEquals("push-2", LocalPrefs.getInstance(app).getFcmToken());

        signIn("ann@example.org", "secret1", 101);
        service.onMessageReceived(message());

        Notification shown = shadowOf(notifications).getNotification(0);
        assertEquals("New seminar", shown.extras.getString(Notification.EXTRA_TITLE));
        Intent tap = shadowOf(shown.contentIntent).getSavedIntent();
        assertEquals(HomeActivity.class.getName(), tap.getComponent().getClassName());
        assertTrue(tap.getBooleanExtra("is_from_notification", false));
        assertEquals("{\"seminarId\":\"7\"}", tap.getStringExtra("notification_data"));
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP, tap.getFlags());
    }

    @Test
    public void nothingIsShownWhenPushIsOffForTheStoredTokenOrWhenSignedOut() throws IOException {
        service.onMessageReceived(message());
        signIn("bob@example.org", "secret2", 103);
        service.onMessageReceived(message());
        assertEquals(0, shadowOf(notifications).size());
    }
}
