/*
 * Checks that ConnectivityObserver gives its observer the current connection state at once, then
 * only values that differ from the last one. The test drives every network callback the observer
 * registered with the shadow ConnectivityManager, then idles the main looper so the posted values
 * arrive.
 */
package network;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetwork;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ConnectivityObserverTest {

    @Test
    public void reportsTheCurrentStateFirstThenOnlyChanges() {
        Context context = RuntimeEnvironment.getApplication();
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        List<Boolean> seen = new ArrayList<>();
        new ConnectivityObserver(context).observeForever(seen::add);
        // The first value arrives during observeForever, before any network callback has fired.
        assertEquals(Arrays.asList(true), seen);

        Network network = ShadowNetwork.newInstance(1);
        // Traced: the initial state is true; onAvailable gives true again, which is not repeated;
        // onLost gives false; onAvailable gives true. That yields [true, false, true], and the
        // same holds if more than one callback is registered.
        for (ConnectivityManager.NetworkCallback callback : shadowOf(manager).getNetworkCallbacks()) {
            callback.onAvailable(network);
            callback.onLost(network);
            callback.onAvailable(network);
        }
        // The callbacks' values reach the observer only once the main looper runs its queued work.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList(true, false, true), seen);
    }
}
