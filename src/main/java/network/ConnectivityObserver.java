package network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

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

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public ConnectivityObserver(Context context) {
        connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    @Override
    protected void onActive() {
        super.onActive();
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        setValue(activeNetworkInfo != null && activeNetworkInfo.isConnected());
        connectivityManager.registerDefaultNetworkCallback(networkCallback);
    }

    /**
     * Each change is handed to the main thread in order (postValue would keep only the last of
     * quick changes); a state equal to the last one, such as the callback's first answer after
     * registering, is not reported again.
     */
    private void report(boolean online) {
        mainHandler.post(() -> {
            if (!Boolean.valueOf(online).equals(getValue())) {
                setValue(online);
            }
        });
    }

    @Override
    protected void onInactive() {
        super.onInactive();
        connectivityManager.unregisterNetworkCallback(networkCallback);
    }
}
