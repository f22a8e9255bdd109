package com.allelix.app.activities;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.player.AppMode;

import com.allelix.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;

/** J7: the login screen's demo tiles come from the server; a tile opens its link or the demo viewer. */
@RunWith(RobolectricTestRunner.class)
public class DemoTilesTest extends LoginScreensTest {
    @Test
    public void tilesFromTheServerOpenTheirLinkOrTheDemoViewerOnWifi() throws Exception {
        LoginActivity login = openLogin();
        RecyclerView tiles = login.findViewById(R.id.recyclerView);
        // The tiles come from the server asynchronously, hence the wait for both.
        await(() -> tiles.getAdapter().getItemCount() == 2);
        // Without an exact measure and layout the RecyclerView creates no child views, and
        // getChildAt would return null.
        tiles.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        tiles.layout(0, 0, 480, 800);

        tiles.getChildAt(1).findViewById(R.id.label).performClick();
        Intent link = nextScreen(login);
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals(base() + "files/tour.html", link.getDataString());

        // Wi-Fi is reported in two places before the second press: the active network is Wi-Fi,
        // and the WifiManager has connection info with supplicant state COMPLETED.
        Shadows.shadowOf(login.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        WifiInfo wifi = ShadowWifiInfo.newInstance();
        Shadows.shadowOf(wifi).setSupplicantState(SupplicantState.COMPLETED);
        Shadows.shadowOf(login.getApplicationContext().getSystemService(WifiManager.class)).setConnectionInfo(wifi);
        tiles.getChildAt(0).findViewById(R.id.label).performClick();
        Intent viewer = nextScreen(login);
        assertEquals(VideoViewerActivity.class.getName(), viewer.getComponent().getClassName());
        // The viewer gets data 1 and is_from set to the DEMO mode's string.
        assertEquals(1, viewer.getIntExtra("data", 0));
        assertEquals(AppMode.DEMO.toString(), viewer.getStringExtra("is_from"));
    }
}
