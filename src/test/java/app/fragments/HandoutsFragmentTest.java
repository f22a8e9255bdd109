package app.fragments;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import host.FileRoots;
import host.Screens;
import host.StandIn;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.util.AppUtils;

import com.allelix.app.R;
import com.allelix.app.webservices.RestClient;
import com.google.gson.JsonParser;
import com.squareup.picasso.PicassoProvider;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Base64;
import java.util.Locale;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * J9: a seminar's handouts dialog lists the files the stand-in backend holds for its product; a file's Download
 * puts it in the handouts folder, after which the row offers View, which opens it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HandoutsFragmentTest {
    private static String base;

    @BeforeClass
    public static void startStandIn() throws IOException {
        // The property is read only after start, because base relies on it.
        StandIn.start();
        base = System.getProperty("allelix.server");
    }

    /** Signs ann in at the stand-in and stores the token as the app does ("Bearer <token>"). */
    static String signIn() throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(base + "token/mobile/101").openConnection();
        c.setRequestMethod("POST");
        // The Basic value is the Base64 of "email:password" as UTF-8 bytes.
        c.setRequestProperty("Authorization", "Basic " + Base64.getEncoder()
                .encodeToString("ann@example.org:secret1".getBytes(StandardCharsets.UTF_8)));
        try (InputStream in = c.getInputStream()) {
            // Reads the whole body, parses it as a JSON object and prefixes its access_token with
            // "Bearer ". A body without that field fails here with an exception rather than
            // returning a blank token.
            return "Bearer " + JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8))
                    .getAsJsonObject().get("access_token").getAsString();
        }
    }

    /**
     * Runs before every test, so no test starts from file roots left by another.
     */
    @Before
    public void forgetFileRoots() throws ReflectiveOperationException {
        FileRoots.forget();
    }

    @Test
    public void aFileHandoutDownloadsIntoTheHandoutsFolderThenOpensWithView() throws Exception {
        // A bare AppCompatActivity only hosts the dialog; handouts() supplies everything else.
        AppCompatActivity activity = Robolectric.setupActivity(AppCompatActivity.class);
        RecyclerView list = handouts(activity);
        assertEquals(1, list.getAdapter().getItemCount());
        // Looks the dialog up by the "handouts" tag given in handouts() and draws its window.
        Screens.draw(((HandoutsFragment) activity.getSupportFragmentManager().findFragmentByTag("handouts")).requireDialog().getWindow(), "handouts");
        Button button = button(list);
        assertEquals("Download", button.getText().toString());
        button.performClick();

        // the system's DownloadManager takes the file into the fragment's folder
        DownloadManager downloads = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
        // Exactly one request must be queued; a second click path or a retry would show here as 2.
        assertEquals(1, shadowOf(downloads).getRequestCount());
        // The fragment keeps the download id in preferences under the file name, so that is the
        // only way the test can find the request.
        long id = AppUtils.getLongPreference(activity, "slides-301.pdf");
        DownloadManager.Request request = shadowOf(downloads).getRequest(id);
        File file = new File(activity.getExternalFilesDir(null), HandoutsFragment.HANDOUT_FOLDER + "/slides-301.pdf");
        // The destination is the app's external files dir, then HANDOUT_FOLDER, then the file
        // name.
        assertEquals(file.getPath(), shadowOf(request).getDestination().getPath());
        // The shadow never fetches anything, so the test copies the bytes from the request's URI
        // to the destination itself. The file must exist before completion is reported.
        try (InputStream in = new URL(shadowOf(request).getUri().toString()).openStream()) {
            Files.copy(in, file.toPath());
        }
        // The status has to be SUCCESSFUL before the broadcast, since the receiver reads it for
        // this id.
        shadowOf(request).setStatus(DownloadManager.STATUS_SUCCESSFUL);
        activity.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
        // Idling the looper for 100 ms lets the receiver run and the rows rebind before the button
        // is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));

        // The button is fetched again because the row may have been rebound with a new view.
        button = button(list);
        assertEquals("View", button.getText().toString());
        button.performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("content://com.allelix.app.provider/files/" + HandoutsFragment.HANDOUT_FOLDER + "/slides-301.pdf",
                opened.getData().toString());
        ((View) button.getParent()).findViewById(R.id.name).performClick(); // the name opens the same file
        // Both clicks must yield the same data URI.
        assertEquals(opened.getData(), shadowOf(activity).getNextStartedActivity().getData());
    }

    @Test
    public void aDownloadingHandoutKeepsLoadingWhenTheListRedrawsAndItsCancelOffersDownloadAgain() throws Exception {
        AppCompatActivity activity = Robolectric.setupActivity(AppCompatActivity.class);
        RecyclerView list = handouts(activity);
        // Clicking Download switches the row to Loading at once, before any broadcast.
        button(list).performClick();
        assertEquals("Loading", button(list).getText().toString());

        // A rebind must take the in-progress state from where the fragment tracks it, not reset
        // the row to Download.
        redraw(list);
        assertEquals("Loading", button(list).getText().toString());
        button(list).performClick(); // Loading cancels the download
        // Idling lets the cancel be processed before the row is bound again.
        shadowOf(Looper.getMainLooper()).idle();
        redraw(list);
        assertEquals("Download", button(list).getText().toString());
    }

    @Test
    public void aDownloadedHandoutOffersViewWhereTheDecimalSeparatorIsAComma() throws Exception {
        // The caller's locale is saved and restored in finally, so the German default cannot leak
        // into later tests.
        Locale before = Locale.getDefault();
        Locale.setDefault(Locale.GERMANY);
        try {
            AppCompatActivity activity = Robolectric.setupActivity(AppCompatActivity.class);
            File file = new File(activity.getExternalFilesDir(null), HandoutsFragment.HANDOUT_FOLDER + "/slides-301.pdf");
            file.getParentFile().mkdirs();
            // A 2048-byte file is placed at the handout's path beforehand, so the row should offer
            // View without any download under a locale whose decimal separator is a comma.
            Files.write(file.toPath(), new byte[2048]);
            assertEquals("View", button(handouts(activity)).getText().toString());
        } finally {
            Locale.setDefault(before);
        }
    }

    /** The handouts dialog of product 301, shown over the activity with ann signed in, once it lists them. */
    private static RecyclerView handouts(AppCompatActivity activity) throws Exception {
        // on a device the manifest's provider starts Picasso before the app; Robolectric leaves that to the test
        Robolectric.setupContentProvider(PicassoProvider.class);
        // The token is stored before the REST client is initialised, and the client before the
        // dialog asks for its list.
        AppUtils.saveString(activity, "token", signIn());
        RestClient.getInstance().initRestClient(activity, true);
        HandoutsFragment dialog = new HandoutsFragment();
        Bundle args = new Bundle();
        // "data" carries the product id 301; single_handout is set as well.
        args.putInt("data", 301);
        args.putBoolean("single_handout", true);
        dialog.setArguments(args);
        // The tag "handouts" is what the first test uses to find the dialog again.
        dialog.show(activity.getSupportFragmentManager(), "handouts");
        // Up to 100 rounds of idling, checking and sleeping 50 ms, about 5 s in all. The sleep
        // gives work off the main thread time to post its result before the next idle.
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            // getView stays null until the dialog has created its view, so it is checked before
            // searching for the list.
            RecyclerView list = dialog.getView() == null ? null : dialog.getView().findViewById(R.id.rvHandouts);
            if (list != null && list.getAdapter() != null && list.getAdapter().getItemCount() > 0) return list;
            Thread.sleep(50);
        }
        throw new AssertionError("no handouts listed");
    }

    /** Binds the first group's handouts again, as a scroll or another row's change does. */
    private static void redraw(RecyclerView groups) {
        // notifyDataSetChanged alone only schedules a rebind. The measure and layout at the
        // current size make it happen now, so the next button() call sees rebound rows.
        RecyclerView handouts = groups.getChildAt(0).findViewById(R.id.rvHandouts);
        handouts.getAdapter().notifyDataSetChanged();
        handouts.measure(0, 0);
        handouts.layout(0, 0, handouts.getWidth(), handouts.getHeight());
    }

    /** The first handout's button, in the first group's list. */
    private static Button button(RecyclerView groups) {
        RecyclerView handouts = groups.getChildAt(0).findViewById(R.id.rvHandouts);
        // Assumes the first group and its first row are laid out; before that getChildAt returns
        // null.
        return handouts.getChildAt(0).findViewById(R.id.button);
    }
}
