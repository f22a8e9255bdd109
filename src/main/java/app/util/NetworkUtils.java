package app.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

// Small connectivity helpers.
public abstract class NetworkUtils {

    public static NetworkInfo getActiveNetworkInfo(Context context) {

        // Returns null when no network is active; both callers below check for that.
        return ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
    }

    // Checks if the device is connected through Cellular network
    public static boolean isMobileConnected(Context context) {
        NetworkInfo networkInfo = getActiveNetworkInfo(context);
        // Only the active default network is checked. A connected network that is not the default
        // is not seen.
        return networkInfo != null && (networkInfo.isConnected() && networkInfo.getType() == ConnectivityManager.TYPE_MOBILE);
    }

    // Checks if the device is connected through Wifi.
    public static boolean isWifiConnected(Context context) {
        NetworkInfo networkInfo = getActiveNetworkInfo(context);
        // Unlike AppUtils.isWifiConnected, this one requires the active network to be Wi-Fi.
        return networkInfo != null && (networkInfo.isConnected() && networkInfo.getType() == ConnectivityManager.TYPE_WIFI);
    }

}
