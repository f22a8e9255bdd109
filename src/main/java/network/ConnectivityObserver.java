package network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;

import androidx.lifecycle.LiveData;

/**
 * Online (true) or offline (false). While observed it reports the current state first, then
 * every change of the default network.
 */
public class ConnectivityObserver extends LiveData<Boolean> {
    private final ConnectivityManager connectivityManager;

    private final ConnectivityManager.NetworkCallback networkCallback = new ConnectivityManager.NetworkCallback() {
        @Override
        public void onAvailable(Network network) {
            report(true);
        }

        @Override
        public void onLost(Network network) {
            report(false);
        }
    };

    // The last state reported, so the callback's first answer after registering is not reported twice.
    private volatile Boolean lastState;

    public ConnectivityObserver(Context context) {
        connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    @Override
    protected void onActive() {
        super.onActive();
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        lastState = activeNetworkInfo != null && activeNetworkInfo.isConnected();
        setValue(lastState);
        connectivityManager.registerDefaultNetworkCallback(networkCallback);
    }

    private void report(boolean online) {
        if (!Boolean.valueOf(online).equals(lastState)) {
            lastState = online;
            postValue(online);
        }
    }

    @Override
    protected void onInactive() {
        super.onInactive();
        connectivityManager.unregisterNetworkCallback(networkCallback);
    }
}
