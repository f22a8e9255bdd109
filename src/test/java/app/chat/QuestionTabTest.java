/*
 * Checks that sending a question from QuestionFragment reaches the backend started by
 * StandIn.start() and empties the text field once the reply comes. The test signs in first so that
 * a token is stored under "token" before the fragment sends anything. The seminar it uses carries
 * only a programRegistrantId.
 */
package app.chat;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import host.StandIn;
import android.os.Looper;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;

import api.ApiClientFactory;
import app.util.AppUtils;

import com.allelix.app.R;
import com.allelix.app.database.login.UserToken;
import com.allelix.app.seminar.model.Seminar;
import com.google.gson.Gson;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** J21: the questions tab asks the speakers through the stand-in backend (mobile/viewer/savequestion). */
@RunWith(RobolectricTestRunner.class)
public class QuestionTabTest {

    @BeforeClass
    public static void startStandIn() throws Exception {
        StandIn.start();
    }

    @Test
    public void sendPostsTheQuestionAndClearsTheField() throws Exception {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        String basic = "Basic " + Base64.getEncoder().encodeToString("ann@example.org:secret1".getBytes(StandardCharsets.UTF_8));
        // execute() blocks until the sign-in answers, so the token is saved before the fragment is
        // created.
        UserToken token = ApiClientFactory.instance.createAuthenticatedApi().signIn(basic, 101, "").execute().body();
        AppUtils.saveString(activity, "token", token.getTokenType() + " " + token.getAccessToken());
        Seminar seminar = new Gson().fromJson("{\"programRegistrantId\":7001}", Seminar.class);
        QuestionFragment tab = new QuestionFragment(seminar, activity);
        // commitNow attaches the fragment at once, so requireView() below already has its views.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();

        EditText question = tab.requireView().findViewById(R.id.questionText);
        question.setText("Will the slides be shared?");
        tab.requireView().findViewById(R.id.sendQuestion).performClick();
        // Polls up to 250 rounds of 20 ms, about 5 s, idling the main looper so the reply's
        // callback can run, and stops as soon as the field is empty.
        for (int i = 0; i < 250 && question.length() > 0; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // cleared only when the stand-in answered true
        assertEquals(0, question.length());
    }
}
