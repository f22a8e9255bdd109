package network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.util.DialogUtils;

/**
 * Registered for the system's connectivity broadcasts; the screens learn the state itself from
 * ConnectivityObserver, so this only logs the change.
 */
public class ConnectivityReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        DialogUtils.logDebug("connectivity changed: " + (intent != null ? intent.getAction() : null));
    }
}
