/*
 * Runs the app's call layer against the backend started by StandIn.start() once per class. It
 * covers sign-in and the seminar list through the authenticated API, the error and repeat sign-in
 * path of enqueueWithProgress, the RestClient path into RetrofitCallback, SignInCallback's routing
 * of responses and failures, and the upgrade dialog for status 426. Asynchronous results arrive on
 * the main looper, so the tests poll with await. Sign-in state passes between steps through
 * preferences saved by AppUtils and LocalPrefs.
 */
package api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import host.StandIn;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import app.player.LocalPrefs;
import app.util.AppUtils;

import com.allelix.app.database.login.UserToken;
import com.allelix.app.models.SeminarList;
import com.allelix.app.webservices.ApiInteractor;
import com.allelix.app.webservices.ApiInterface;
import com.allelix.app.webservices.RestClient;
import com.allelix.app.webservices.RetrofitCallback;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import kotlin.Unit;
import okhttp3.ResponseBody;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import retrofit2.Call;
import retrofit2.Response;

/** The call layer (both clients, SignInCallback, RetrofitCallback, the call helpers) against the stand-in backend. */
@RunWith(RobolectricTestRunner.class)
public class CallLayerTest {

    @BeforeClass
    public static void startStandIn() throws IOException {
        StandIn.start();
    }

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Built anew for each test instance; the first two tests sign in through it.
     */
    private final ApiInterface api = ApiClientFactory.instance.createAuthenticatedApi();

    /**
     * An HTTP Basic header value: "Basic " followed by the Base64 of email, colon and password in
     * UTF-8.
     */
    private static String basic(String email, String password) {
        return "Basic " + Base64.getEncoder().encodeToString((email + ":" + password).getBytes(StandardCharsets.UTF_8));
    }

    /**
     * Polls up to 500 times, about 10 s with the 20 ms sleeps, and runs queued main-looper work
     * each round so posted callbacks can fire; the final assert fails with "timed out" if the
     * condition never held.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    @Test
    public void seminarListComesFromTheStandInThroughTheClient() throws Exception {
        // execute() runs synchronously, so the token is at hand before the list call; it is stored
        // under "token" as type, a space, then the access token.
        UserToken token = api.signIn(basic("ann@example.org", "secret1"), 101, "").execute().body();
        AppUtils.saveString(app, "token", token.getTokenType() + " " + token.getAccessToken());

        AtomicReference<ArrayList<SeminarList>> got = new AtomicReference<>();
        ApiInteractor.INSTANCE.callSeminarList(app, 10, 1, 0, "ethics", 4, false, got::set, message -> fail(message));
        await(() -> got.get() != null);
        assertEquals(1, got.get().size());
        assertEquals("Ethics On Demand", got.get().get(0).getName());
    }

    @Test
    public void unauthorisedSignInReportsTheErrorAndSignsInAgainWithTheStoredCredentials() throws Exception {
        // The tenant, the stored credentials and the push token are set first, since the test
        // expects the 401 to be followed by a sign-in with the stored credentials.
        AppUtils.saveString(app, "tenant", "{\"tenantId\":101}");
        AppUtils.saveString(app, "auth_token", basic("ann@example.org", "secret1"));
        LocalPrefs.getInstance(app).setFcmToken("push-1");

        List<String> errors = new ArrayList<>();
        CallExtensionsKt.enqueueWithProgress(api.signIn(basic("ann@example.org", "wrong"), 101, ""), app, callback -> {
            callback.setOnSuccess(response -> { fail("401 reached onSuccess"); return Unit.INSTANCE; });
            callback.setOnError(message -> { errors.add(message); return Unit.INSTANCE; });
            return Unit.INSTANCE;
        });
        // customer_id reaching 5001 means the repeat sign-in has finished; by then the 401 must
        // have reached onError exactly once and never reached onSuccess.
        await(() -> AppUtils.getIntPreference(app, "customer_id") == 5001);
        assertEquals(1, errors.size());
        assertTrue(AppUtils.getStringPreference(app, "token").startsWith("Bearer "));
    }

    @Test
    public void secondClientSendsA401FromTheTokenPathToFailureAndA200ToSuccess() throws Exception {
        // The list may be added to by callbacks while the test thread keeps reading its size.
        List<String> seen = new CopyOnWriteArrayList<>();
        RetrofitCallback<UserToken> callback = new RetrofitCallback<UserToken>(app) {
            @Override
            public void onSuccess(UserToken token) {
                seen.add(token.getTokenType());
            }

            @Override
            public void onFailure(Call<UserToken> call, Throwable t) {
                seen.add(t.getClass().getSimpleName());
            }
        };
        RestClient.getApiInterface().signIn(basic("ann@example.org", "wrong"), 101, "").enqueue(callback);
        RestClient.getApiInterface().signIn(basic("ann@example.org", "secret1"), 101, "").enqueue(callback);
        await(() -> seen.size() == 2);
        // The two answers can arrive in either order, so only their presence is checked: the 401
        // as an AccountsException in onFailure and the 200 as a "Bearer" token in onSuccess.
        assertTrue(seen.containsAll(List.of("AccountsException", "Bearer")));
    }

    @Test
    public void onlyA200ReachesSuccessAndNoConnectionGoesToTheNetworkHandler() {
        // Never executed; it only supplies the Call argument that the callback methods take.
        Call<Void> call = ApiClientFactory.instance.createBaseApi().getHeaderData("files/demo.mp4");
        List<String> seen = new ArrayList<>();
        SignInCallback<Void> callback = new SignInCallback<>(app, false);
        callback.setOnSuccess(response -> { seen.add("success " + response.code()); return Unit.INSTANCE; });
        callback.setOnError(message -> { seen.add("error " + message); return Unit.INSTANCE; });
        callback.setOnNetworkFailure(() -> { seen.add("network"); return Unit.INSTANCE; });

        // The callback is invoked directly, so no network is involved. Only 200 counts as success.
        // A 201 goes to onError with Retrofit's "Response.success()" message.
        // NoInternetConnectionException goes to the network handler, and any other IOException
        // reaches onError with its own message.
        callback.onResponse(call, Response.success(200, null));
        callback.onResponse(call, Response.success(201, null));
        callback.onFailure(call, new NoInternetConnectionException());
        callback.onFailure(call, new IOException("reset"));
        assertEquals(List.of("success 200", "error Response.success()", "network", "error reset"), seen);
    }

    @Test
    public void upgradeRequiredAsksForAnUpdateAndOpensTheStorePage() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // The dialog is shown from this activity, so the activity is given the app's theme first.
        activity.setTheme(com.allelix.app.R.style.AppTheme);
        Call<Void> call = ApiClientFactory.instance.createBaseApi().getHeaderData("files/demo.mp4");
        new SignInCallback<Void>(activity, false).onResponse(call, Response.error(426, ResponseBody.create("", null)));

        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent store = shadowOf(activity).getNextStartedActivity();
        // The started intent's data is the app's store page, built from its package name.
        assertEquals("https://play.google.com/store/apps/details?id=" + activity.getPackageName(), store.getDataString());
    }
}
