/*
 * Fakes the active network through the ConnectivityManager shadow, then checks the Wi-Fi and
 * mobile answers of NetworkUtils, including when there is no network at all.
 */
package app.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class NetworkUtilsTest {

    @Test
    public void tellsWifiFromMobileAndNoNetwork() {
        Context context = RuntimeEnvironment.getApplication();
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The arguments are detailed state CONNECTED, type TYPE_WIFI, subtype 0, available true
        // and state CONNECTED.
        shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        assertTrue(NetworkUtils.isWifiConnected(context));
        // A Wi-Fi network must not also count as mobile.
        assertFalse(NetworkUtils.isMobileConnected(context));

        // With no active network, isWifiConnected returns false rather than failing.
        shadowOf(manager).setActiveNetworkInfo(null);
        assertFalse(NetworkUtils.isWifiConnected(context));
    }
}
