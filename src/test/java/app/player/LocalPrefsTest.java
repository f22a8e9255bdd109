package app.player;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import app.util.AppUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class LocalPrefsTest {

    /** LocalPrefs keeps the first context for the process; each test here runs in a new application. */
    @Before
    public void forgetLocalPrefs() throws Exception {
        java.lang.reflect.Field instance = LocalPrefs.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    /** "users" holds the profile JSON (customerId); each customer keeps their own caption size. */
    @Test
    public void captionSizeIsKeptPerCustomer() {
        Context context = RuntimeEnvironment.getApplication();
        LocalPrefs prefs = LocalPrefs.getInstance(context);
        AppUtils.saveString(context, "users", "{\"customerId\":42,\"firstName\":\"A\"}");
        prefs.setCaptionSize("Large");
        assertEquals("Large", prefs.getCaptionSize());

        AppUtils.saveString(context, "users", "{\"customerId\":7}");
        assertEquals("Normal", prefs.getCaptionSize());
    }
}
