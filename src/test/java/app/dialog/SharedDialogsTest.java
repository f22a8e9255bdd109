/*
 * Shows two dialogs over a Robolectric activity and reads their views: ErrorDialogFragment, which
 * takes a code in its arguments and picks a message and whether its help part shows, and
 * NotificationPromptDialog, which renders a seminar's name and date and on its remind-later button
 * stores the next prompt time in LocalPrefs. The reset before each test makes
 * LocalPrefs.getInstance build a new instance with the current test's context.
 */
package app.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import app.fragments.ErrorDialogFragment;
import app.player.LocalPrefs;

import com.allelix.app.R;
import com.allelix.app.models.SeminarList;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class SharedDialogsTest {

    /** LocalPrefs keeps the first context for the process; each test here runs in a new application. */
    @Before
    public void forgetLocalPrefs() throws Exception {
        // The field is static, so set takes a null receiver; clearing it makes the next
        // getInstance create the instance afresh.
        java.lang.reflect.Field instance = LocalPrefs.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    /**
     * The code travels under the key data; showNow commits at once so requireView works on return,
     * and a tag per code lets both dialogs be shown in one activity.
     */
    private static ErrorDialogFragment showError(FragmentActivity activity, int code) {
        ErrorDialogFragment fragment = new ErrorDialogFragment();
        Bundle args = new Bundle();
        args.putInt("data", code);
        fragment.setArguments(args);
        fragment.showNow(activity.getSupportFragmentManager(), "error" + code);
        return fragment;
    }

    /** 403 names the wrong credentials alone; an unknown code shows the generic text with its help part. */
    @Test
    public void errorDialogPicksItsMessageByCode() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        View wrongLogin = showError(activity, 403).requireView();
        assertEquals("The entered User Name or Password is incorrect.",
                ((TextView) wrongLogin.findViewById(R.id.tvErrorMessage)).getText().toString());
        assertEquals(View.GONE, wrongLogin.findViewById(R.id.llMessage).getVisibility());

        View other = showError(activity, 500).requireView();
        assertEquals(activity.getString(R.string.error_generic),
                ((TextView) other.findViewById(R.id.tvErrorMessage)).getText().toString());
        assertEquals(View.VISIBLE, other.findViewById(R.id.llMessage).getVisibility());
    }

    /** "Remind me later" stores the next prompt time in seconds, 60 days on, as HomeFragment compares it. */
    @Test
    public void notificationPromptRemindsAgainInSixtyDays() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // eventTimeUTC 2030-05-06T10:00:00 is shown as 06/05/2030, day before month.
        SeminarList seminar = new Gson().fromJson("{\"name\":\"Ethics\",\"eventTimeUTC\":\"2030-05-06T10:00:00\"}", SeminarList.class);
        NotificationPromptDialog dialog = new NotificationPromptDialog(activity, seminar, R.string.notification_prompt_message);
        dialog.show();
        TextView message = dialog.findViewById(2131362788);
        assertTrue(message.getText().toString().contains("Ethics on 06/05/2030!"));

        // Read before the click, so the stored time must be at least this plus 5184000 seconds (60
        // × 86400); the 5 extra seconds on the upper bound allow for the click and the looper run.
        long nowSeconds = System.currentTimeMillis() / 1000;
        dialog.findViewById(2131361970).performClick();
        // Runs the work the click left on the main looper before the stored time and the dialog's
        // state are checked.
        shadowOf(Looper.getMainLooper()).idle();
        long next = LocalPrefs.getInstance(activity).getNotificationDate();
        assertTrue(next >= nowSeconds + 5184000 && next <= nowSeconds + 5184000 + 5);
        assertFalse(dialog.isShowing());
    }
}
