package app.fragments;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import host.StandIn;
import android.os.Bundle;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.util.AppUtils;

import com.allelix.app.R;
import com.allelix.app.webservices.RestClient;
import com.google.gson.JsonParser;
import com.squareup.picasso.PicassoProvider;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Base64;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** J9: a seminar's handouts dialog lists the files the stand-in backend holds for its product. */
@RunWith(RobolectricTestRunner.class)
public class HandoutsFragmentTest {
    private static String base;

    @BeforeClass
    public static void startStandIn() throws IOException {
        StandIn.start();
        base = System.getProperty("allelix.server");
    }

    /** Signs ann in at the stand-in and stores the token as the app does ("Bearer <token>"). */
    static String signIn() throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(base + "token/mobile/101").openConnection();
        c.setRequestMethod("POST");
        c.setRequestProperty("Authorization", "Basic " + Base64.getEncoder()
                .encodeToString("ann@example.org:secret1".getBytes(StandardCharsets.UTF_8)));
        try (InputStream in = c.getInputStream()) {
            return "Bearer " + JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8))
                    .getAsJsonObject().get("access_token").getAsString();
        }
    }

    @Test
    public void listsTheSeminarsHandouts() throws Exception {
        // on a device the manifest's provider starts Picasso before the app; Robolectric leaves that to the test
        Robolectric.setupContentProvider(PicassoProvider.class);
        AppCompatActivity activity = Robolectric.setupActivity(AppCompatActivity.class);
        AppUtils.saveString(activity, "token", signIn());
        RestClient.getInstance().initRestClient(activity, true);

        HandoutsFragment dialog = new HandoutsFragment();
        Bundle args = new Bundle();
        args.putInt("data", 301);
        args.putBoolean("single_handout", true);
        dialog.setArguments(args);
        dialog.show(activity.getSupportFragmentManager(), "handouts");

        RecyclerView list = null;
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            list = dialog.getView() == null ? null : dialog.getView().findViewById(R.id.rvHandouts);
            if (list != null && list.getAdapter() != null && list.getAdapter().getItemCount() > 0) break;
            Thread.sleep(50);
        }
        assertEquals(1, list.getAdapter().getItemCount());
    }
}
