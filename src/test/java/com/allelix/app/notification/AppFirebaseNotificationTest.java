/*
 * Robolectric tests for the push message service, run against a server started once for the class.
 * Before each test, the database tables are cleared and the LocalPrefs singleton is dropped, so
 * every test starts like a fresh install. The signIn helper calls the server's sign-in API and
 * stores the returned token, the tenant id and the login flag. Each test then feeds a built
 * RemoteMessage to the service and reads what the shadow NotificationManager recorded.
 */
package com.allelix.app.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import host.StandIn;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Bundle;

import api.ApiClientFactory;
import app.database.DbClient;
import app.database.DownloadRepository;
import app.player.LocalPrefs;
import app.util.AppUtils;

import com.allelix.app.activities.HomeActivity;
import com.allelix.app.database.login.UserToken;
import com.google.firebase.messaging.RemoteMessage;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Base64;

import org.junit.Before;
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
        StandIn.start();
    }

    private final Application app = RuntimeEnvironment.getApplication();
    private final NotificationManager notifications = app.getSystemService(NotificationManager.class);
    /**
     * JUnit creates a new instance of the class for each test method, so each test gets its own
     * service, created through the Robolectric service lifecycle.
     */
    private final AppFirebaseNotification service = Robolectric.buildService(AppFirebaseNotification.class).create().get();

    /** The app keeps its database and LocalPrefs in statics that outlive a test: each test starts as an install does. */
    @Before
    public void freshInstall() throws Exception {
        DbClient.Companion.getInstance(app).getDatabase().clearAllTables();
        // Reflection reaches the static field whatever its access, and setting it to null makes
        // the next getInstance call build a new LocalPrefs.
        java.lang.reflect.Field instance = LocalPrefs.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    /** Signs in at the stand-in and stores the token and tenant as the login screens do. */
    private void signIn(String email, String password, int tenantId) throws IOException {
        String basic = "Basic " + Base64.getEncoder().encodeToString((email + ":" + password).getBytes(StandardCharsets.UTF_8));
        // execute runs the call on the test thread, so the token is stored before the message is
        // delivered.
        UserToken token = ApiClientFactory.instance.createAuthenticatedApi().signIn(basic, tenantId, "").execute().body();
        DownloadRepository.INSTANCE.getUserTokenDao().insert(token);
        AppUtils.saveInt(app, "tenant_id", tenantId);
        AppUtils.saveBoolean(app, "is_login", true);
    }

    private static RemoteMessage message() {
        Bundle bundle = new Bundle();
        // Keys with the "gcm.n." prefix form the notification part of the message. "seminarId" is
        // a plain data entry.
        bundle.putString("gcm.n.e", "1");
        bundle.putString("gcm.n.title", "New seminar");
        bundle.putString("gcm.n.body", "Ethics is live");
        bundle.putString("seminarId", "7");
        return new RemoteMessage(bundle);
    }

    @Test
    public void signedInMessageIsShownAndItsTapOpensHomeWithTheData() throws IOException {
        // The token arrives before any sign-in and is still expected to be stored in LocalPrefs.
        service.onNewToken("push-2");
        assertEquals("push-2", LocalPrefs.getInstance(app).getFcmToken());

        signIn("ann@example.org", "secret1", 101);
        service.onMessageReceived(message());

        // Index 0 is the only notification this test posts.
        Notification shown = shadowOf(notifications).getNotification(0);
        assertEquals("New seminar", shown.extras.getString(Notification.EXTRA_TITLE));
        Intent tap = shadowOf(shown.contentIntent).getSavedIntent();
        assertEquals(HomeActivity.class.getName(), tap.getComponent().getClassName());
        assertTrue(tap.getBooleanExtra("is_from_notification", false));
        // The tap intent carries only the data entries as JSON, here the single seminarId key,
        // without the "gcm.n." keys.
        assertEquals("{\"seminarId\":\"7\"}", tap.getStringExtra("notification_data"));
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP, tap.getFlags());
    }

    @Test
    public void nothingIsShownWhenPushIsOffForTheStoredTokenOrWhenSignedOut() throws IOException {
        // Sent during the fresh install, before any sign-in.
        service.onMessageReceived(message());
        signIn("bob@example.org", "secret2", 103);
        // push off for this tenant's token, as the settings switch stores it (the shared stand-in may have had it switched on)
        DownloadRepository.TenantPreferencesHolder.INSTANCE.setNotificationEnabled(false, 103);
        service.onMessageReceived(message());
        // A count of zero after both deliveries shows that neither the signed-out message nor the
        // push-off message posted anything.
        assertEquals(0, shadowOf(notifications).size());
    }
}
