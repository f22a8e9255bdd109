package config;

import android.content.Context;

/**
 * Key provider called at start with the app's code name. The key itself was kept hidden from
 * readers and is not restored here: no key is handed out, and nothing in the app reads one.
 */
public abstract class HeaderBinding {
    public static String getAppKey(Context context, String appCode) {
        return null;
    }
}
