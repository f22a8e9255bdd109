package com.allelix.app.activities;

import static org.robolectric.Shadows.shadowOf;

import host.StandIn;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;

import app.util.AppUtils;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Base64;
import java.util.function.BooleanSupplier;

import com.squareup.picasso.PicassoProvider;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowNetworkInfo;

/** The stand-in backend for the Home tests, and a user signed in to it as the sign-in screens leave one. */
final class HomeStandIn {
    private HomeStandIn() {
    }

    /**
     * On a device Retrofit answers on the main thread: it picks that executor by the VM's name, which
     * here is not Android's, so the tests give it the one it would pick there.
     */
    static void mainThreadCallbacks() {
        try {
            Class<?> platform = Class.forName("retrofit2.Platform");
            java.lang.reflect.Field field = platform.getDeclaredField("callbackExecutor");
            java.lang.reflect.Constructor<?> main = Class.forName("retrofit2.AndroidMainExecutor").getDeclaredConstructor();
            main.setAccessible(true);
            java.lang.reflect.Field theUnsafe = sun.misc.Unsafe.class.getDeclaredField("theUnsafe");
            theUnsafe.setAccessible(true);
            sun.misc.Unsafe unsafe = (sun.misc.Unsafe) theUnsafe.get(null);
            unsafe.putObject(unsafe.staticFieldBase(field), unsafe.staticFieldOffset(field), main.newInstance());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    static String start() throws IOException {
        StandIn.start();
        // the manifest's provider starts Picasso on a device; Robolectric leaves providers to the test
        Robolectric.setupContentProvider(PicassoProvider.class);
        return System.getProperty("allelix.server");
    }

    /** Signs in at the stand-in and stores the session keys the app reads. */
    static void signIn(Context context, String email, String password, int tenantId) throws IOException {
        String base = start();
        HttpURLConnection c = (HttpURLConnection) new URL(base + "token/mobile/" + tenantId).openConnection();
        c.setRequestMethod("POST");
        c.setRequestProperty("Authorization", "Basic " + Base64.getEncoder()
                .encodeToString((email + ":" + password).getBytes(StandardCharsets.UTF_8)));
        JsonObject token;
        try (InputStream in = c.getInputStream()) {
            token = JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        }
        AppUtils.saveString(context, "token", "Bearer " + token.get("access_token").getAsString());
        AppUtils.saveString(context, "user_token", token.toString());
        AppUtils.saveLong(context, "expire_time", System.currentTimeMillis() + token.get("expires_in").getAsLong() * 1000);
        AppUtils.saveBoolean(context, "is_login", true);
        AppUtils.saveInt(context, "customer_id", token.get("customerid").getAsInt());
        AppUtils.saveInt(context, "tenant_id", tenantId);
        AppUtils.saveString(context, "tenant", "{\"tenantId\":" + tenantId + ",\"tenantName\":\"Northside Learning\",\"catalogLocation\":\"" + base + "catalog/101/\",\"privacyPolicyLink\":\"" + base + "files/privacy.html\"}");
        online(context, true);
    }

    /** Home as the sign-in screens open it for this user. */
    static HomeActivity home(String email, String password, int tenantId) throws IOException {
        mainThreadCallbacks();
        signIn(org.robolectric.RuntimeEnvironment.getApplication(), email, password, tenantId);
        return Robolectric.buildActivity(HomeActivity.class).setup().get();
    }

    static void online(Context context, boolean online) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (online) {
            shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                    ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
            NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
            shadowOf(caps).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
            shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), caps);
        } else {
            shadowOf(cm).setActiveNetworkInfo(null);
            shadowOf(cm).setDefaultNetworkActive(false);
        }
    }

    /** Lets the clock run two seconds and draws a frame, so the screen is laid out and slides end. */
    static void settle(Activity activity) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        View decor = activity.getWindow().getDecorView();
        decor.draw(new Canvas(Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888)));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds (the stand-in answers on its own threads). */
    static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
