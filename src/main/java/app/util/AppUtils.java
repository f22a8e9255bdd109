/*
 * Static helpers for reading and writing default SharedPreferences, building download and content
 * folders under app-specific external storage, looking up events in the calendar provider, reading
 * the device IP address and network state, toggling the soft keyboard and opening a file with a
 * viewer picked by its extension. The folder helpers chain: getContentFile names a file inside
 * getContentDirectory, which calls getOrCreateDirectory twice, and each of those goes through
 * getStorageDirectory. When no base path is given, a stored boolean preference and the number of
 * mounted external file dirs decide between primary and secondary storage.
 */
package app.util;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiManager;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.core.content.ContextCompat;

import com.allelix.app.R;

import java.io.File;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.Locale;

public abstract class AppUtils {
    public static int limit = 90;

    /**
     * Keeps only the text after the last slash of downloadPos, so a/b/c.pdf becomes c.pdf inside
     * the content folder for index i; that folder is created as a side effect.
     */
    public static File getContentFile(Context context, String downloadPos, int i) {
        String fileName = getFileName(downloadPos);
        return new File(getContentDirectory(context, i), fileName);
    }

    /**
     * Checks contains first so an absent key causes no edit; apply updates memory at once and
     * writes to disk in the background.
     */
    public static void removePreference(Context context, String key) {
        SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        if (defaultSharedPreferences.contains(key)) {
            SharedPreferences.Editor edit = defaultSharedPreferences.edit();
            edit.remove(key);
            edit.apply();
        }
    }

    /**
     * Like the other save methods, uses apply, so a later read in this process sees the value at
     * once while the disk write finishes asynchronously.
     */
    public static final void saveBoolean(Context context, String key, boolean value) {
        SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor edit = defaultSharedPreferences.edit();
        edit.putBoolean(key, value);
        edit.apply();
    }

    public static void saveInt(Context context, String key, int value) {
        SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor edit = defaultSharedPreferences.edit();
        edit.putInt(key, value);
        edit.apply();
    }

    public static void saveLong(Context context, String key, long value) {
        SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor edit = defaultSharedPreferences.edit();
        edit.putLong(key, value);
        edit.apply();
    }

    public static final void saveString(Context context, String key, String value) {
        SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor edit = defaultSharedPreferences.edit();
        edit.putString(key, value);
        edit.apply();
    }

    /**
     * Math.min keeps the end index inside the string, so a text shorter than maxLength comes back
     * whole; a negative maxLength makes substring throw.
     */
    public static String truncate(String text, int maxLength) {
        return text.substring(0, Math.min(text.length(), maxLength));
    }

    /**
     * Adds sync-adapter query parameters naming a local account, so the calendar provider treats
     * queries through this URI as coming from that adapter; findEventId uses it.
     */
    public static Uri buildSyncAdapterUri() {
        return AppConstants.eventsUri.buildUpon().appendQueryParameter("caller_is_syncadapter", "true").appendQueryParameter("account_name", "CE21_APP").appendQueryParameter("account_type", "LOCAL").build();
    }

    /**
     * Clears every key in the default preferences, not only the ones written through this class.
     */
    public static void clearPreferences(Context context) {
        SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor edit = defaultSharedPreferences.edit();
        edit.clear();
        edit.apply();
    }

    /**
     * Unlike removePreference, each key gets its own edit committed synchronously, one disk write
     * per key; an empty keys array does nothing.
     */
    public static void removePreferences(Context context, String... keys) {
        for (String key : keys) {
            PreferenceManager.getDefaultSharedPreferences(context).edit().remove(key).commit();
        }
    }

    public static void hideKeyboard(Context context, EditText editText) {
        ((InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }

    /**
     * getStorageDirectory has already created the base, so mkdir here adds just the last level;
     * the File is returned whether or not mkdir succeeded.
     */
    public static File getOrCreateDirectory(Context context, String basePath, String subDirectory) {
        File storageDirectory = getStorageDirectory(context, basePath, subDirectory);
        if (!storageDirectory.exists()) {
            storageDirectory.mkdir();
        }
        return storageDirectory;
    }

    /**
     * A missing key reads as false.
     */
    public static final boolean getBoolean(Context context, String key) {
        SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor edit = defaultSharedPreferences.edit();
        boolean value = defaultSharedPreferences.getBoolean(key, false);
        edit.apply();
        return value;
    }

    /**
     * getDefaultStoragePath calls this with false, so the SD card choice is off until the flag is
     * stored.
     */
    public static final boolean getBooleanWithDefault(Context context, String key, boolean defaultValue) {
        SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor edit = defaultSharedPreferences.edit();
        boolean value = defaultSharedPreferences.getBoolean(key, defaultValue);
        edit.apply();
        return value;
    }

    /**
     * Uses basePath or, when it is null or empty, getDefaultStoragePath, and creates that base;
     * the subdirectory File is only built, not created. Example: base /x with sub content/ gives
     * /x/content//, which File normalizes to /x/content.
     */
    public static File getStorageDirectory(Context context, String basePath, String subDirectory) {
        File file;
        if (!TextUtils.isEmpty(basePath)) {
            file = new File(basePath);
        } else {
            file = new File(getDefaultStoragePath(context));
        }
        if (!file.exists()) {
            file.mkdir();
        }
        return !TextUtils.isEmpty(subDirectory) ? new File(file + "/" + subDirectory + "/") : file;
    }

    /**
     * The second external files dir is used only when two non-null dirs exist and the
     * is_download_sd_card preference is true; otherwise the first one.
     */
    private static String getDefaultStoragePath(Context context) {
        return (!isExternalStorageAvailable(context) || !getBooleanWithDefault(context, "is_download_sd_card", false)) ? getStoragePath(context, 0) : getStoragePath(context, 1);
    }

    // Id of the app's calendar event with this title and description, or 0 if none is found.
    public static long findEventId(Context context, String title, String description) {
        ContentResolver contentResolver = context.getContentResolver();
        String[] projection = {"_id", "title", "description", "eventLocation", "dtstart", "dtend"};
        // Concatenating with an empty string turns a null title into the text null rather than
        // passing null.
        String[] selectionArgs = {"CE21_APP", "" + title, description};
        long eventId = 0;
        // Any exception from the query or the cursor is swallowed and leaves the result at 0.
        try {
            Cursor cursor = contentResolver.query(buildSyncAdapterUri(), projection, "(ownerAccount = ? AND title = ? AND description = ?)", selectionArgs, null);
            // Only the first row is read, so several matching events yield whichever the provider
            // returns first.
            if (cursor != null && cursor.moveToFirst()) {
                eventId = cursor.getLong(0);
            }
            cursor.close();
        } catch (Exception ignored) {
        }
        return eventId;
    }

    // Text after the last dot, cut off at the first '&'.
    public static String getCleanFileName(String path) {
        // Example: report.pdf&token=1 gives pdf&token=1 after the last dot, then pdf after the
        // cut; with no dot lastIndexOf is -1 and the whole path is kept.
        String substring = path.substring(path.lastIndexOf(".") + 1);
        int indexOf = substring.indexOf("&");
        return indexOf != -1 ? substring.substring(0, indexOf) : substring;
    }

    /**
     * Per getExternalFilesDirs, index 0 is primary external storage and index 1 the first
     * secondary volume; getDefaultStoragePath asks for 1 only after isExternalStorageAvailable
     * finds both entries non-null.
     */
    private static String getStoragePath(Context context, int index) {
        return ContextCompat.getExternalFilesDirs(context, null)[index].toString();
    }

    /**
     * Example: /a/b/file.mp4 gives file.mp4; a path with no slash comes back unchanged because
     * lastIndexOf returns -1.
     */
    public static String getFileName(String path) {
        return path.substring(path.lastIndexOf("/") + 1);
    }

    // First non-loopback IPv4 address, or with useIpv4 false the first IPv6 address
    // in upper case without its zone suffix; empty if none is found.
    public static String getIpAddress(boolean useIpv4) {
        try {
            // Interfaces and their addresses are walked in the order the system lists them and the
            // first match returns, so that order decides the result.
            for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress inetAddress : Collections.list(networkInterface.getInetAddresses())) {
                    if (!inetAddress.isLoopbackAddress()) {
                        String hostAddress = inetAddress.getHostAddress();
                        boolean isIpv4 = hostAddress.indexOf(58) < 0;
                        if (useIpv4) {
                            if (isIpv4) {
                                return hostAddress;
                            }
                        } else if (!isIpv4) {
                            int indexOf = hostAddress.indexOf(37);
                            return indexOf < 0 ? hostAddress.toUpperCase() : hostAddress.substring(0, indexOf).toUpperCase();
                        }
                    }
                }
            }
        } catch (Exception ignored) {
        }
        return "";
    }

    /**
     * A missing key reads as 0, so a stored 0 and an absent key look alike;
     * hasNonZeroLongPreference adds a contains check for longs.
     */
    public static final int getIntPreference(Context context, String key) {
        return PreferenceManager.getDefaultSharedPreferences(context).getInt(key, 0);
    }

    public static final long getLongPreference(Context context, String key) {
        return PreferenceManager.getDefaultSharedPreferences(context).getLong(key, 0);
    }

    /**
     * Returns null when shared storage is not currently available.
     */
    public static File getExternalFilesDirectory(Context context) {
        return context.getExternalFilesDir(null);
    }

    /**
     * A missing key reads as the empty string.
     */
    public static final String getStringPreference(Context context, String key) {
        SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor edit = defaultSharedPreferences.edit();
        String string = defaultSharedPreferences.getString(key, "");
        edit.apply();
        return string;
    }

    /**
     * Builds the numbered folder under the external files dir, then content under it. Example: i =
     * 3 gives .../files/3/content; the number is formatted with the default locale.
     */
    public static File getContentDirectory(Context context, int i) {
        return getOrCreateDirectory(context, getOrCreateDirectory(context, getExternalFilesDirectory(context).toString(), String.format(Locale.getDefault(), "%d", Integer.valueOf(i))).getAbsolutePath(), "content" + File.separator);
    }

    /**
     * The context is cast to Activity, so it must be one; the keyboard is hidden only when the
     * input method is active and some view has focus, using that view's window token.
     */
    public static final void hideKeyboardIfActive(Context context) {
        InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputMethodManager.isActive() && ((Activity) context).getCurrentFocus() != null) {
            inputMethodManager.hideSoftInputFromWindow(((Activity) context).getCurrentFocus().getWindowToken(), 0);
        }
    }

    public static final boolean isWifiConnected(Context context) {
        boolean connected = false;
        if (context != null) {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connectivityManager != null) {
                NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
                // True at once when the active network is available, connected, of type 1 and the
                // supplicant state is COMPLETED or ASSOCIATED.
                if (!(activeNetworkInfo == null || !activeNetworkInfo.isAvailable() || !activeNetworkInfo.isConnected() || activeNetworkInfo.getType() != 1)) {
                    SupplicantState supplicantState = ((WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE)).getConnectionInfo().getSupplicantState();
                    if (String.valueOf(supplicantState).equalsIgnoreCase("COMPLETED") || String.valueOf(supplicantState).equalsIgnoreCase("ASSOCIATED")) {
                        return true;
                    }
                }
                // Otherwise any available, connected active network returns true whatever its
                // type; false only for a null context, no connectivity service or no connected
                // network.
                if (!(activeNetworkInfo == null || !activeNetworkInfo.isAvailable() || !activeNetworkInfo.isConnected())) {
                    connected = true;
                }
                return connected;
            }
        }
        return false;
    }

    public static final boolean isValidEmail(String email) {
        // Matcher does not accept null, so a null email throws instead of returning false.
        return Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    public static boolean hasNonZeroLongPreference(Context context, String key) {
        return PreferenceManager.getDefaultSharedPreferences(context).contains(key) && getLongPreference(context, key) != 0;
    }

    /**
     * getExternalFilesDirs returns null for volumes that are not mounted, so two non-null entries
     * mean a secondary volume is usable.
     */
    public static boolean isExternalStorageAvailable(Context context) {
        File[] dirs = ContextCompat.getExternalFilesDirs(context, null);
        return dirs.length > 1 && dirs[0] != null && dirs[1] != null;
    }

    public static void openFile(Context context, String extension, Uri uri) {
        String normalized = extension.replace("..", ".");
        Intent intent = new Intent("android.intent.action.VIEW");
        if (normalized.equalsIgnoreCase(".docx") || normalized.equalsIgnoreCase(".doc")) {
            intent.setDataAndType(uri, "application/msword");
        } else if (normalized.equalsIgnoreCase(".ppt") || normalized.equalsIgnoreCase(".pptx")) {
            intent.setDataAndType(uri, "application/vnd.ms-powerpoint");
        } else if (normalized.equalsIgnoreCase(".xls") || normalized.equalsIgnoreCase(".xlsx")) {
            intent.setDataAndType(uri, "application/vnd.ms-excel");
        } else if (normalized.equalsIgnoreCase(".pdf")) {
            intent.setDataAndType(uri, "application/pdf");
        } else if (normalized.equalsIgnoreCase(".zip") || normalized.equalsIgnoreCase(".rar")) {
            intent.setDataAndType(uri, normalized.equalsIgnoreCase(".zip") ? "application/zip" : "application/x-rar-compressed");
        } else if (normalized.equalsIgnoreCase(".rtf")) {
            intent.setDataAndType(uri, "application/rtf");
        } else if (normalized.equalsIgnoreCase(".wav") || normalized.equalsIgnoreCase(".mp3")) {
            intent.setDataAndType(uri, "audio/x-wav");
        } else if (normalized.equalsIgnoreCase(".gif")) {
            intent.setDataAndType(uri, "image/gif");
        } else if (normalized.equalsIgnoreCase(".jpg") || normalized.equalsIgnoreCase(".jpeg") || normalized.equalsIgnoreCase(".png")) {
            intent.setDataAndType(uri, "image/jpeg");
        } else if (normalized.equalsIgnoreCase(".txt")) {
            intent.setDataAndType(uri, "text/plain");
        } else if (normalized.equalsIgnoreCase(".3gp") || normalized.equalsIgnoreCase(".mpg") || normalized.equalsIgnoreCase(".mpeg") || normalized.equalsIgnoreCase(".mpe") || normalized.equalsIgnoreCase(".mp4") || normalized.equalsIgnoreCase(".avi")) {
            intent.setDataAndType(uri, "video/*");
        } else {
            intent.setDataAndType(uri, "*/*");
        }
        intent.addFlags(268435456);
        intent.addFlags(1);
        // startActivity throws ActivityNotFoundException when no installed app accepts the type;
        // it is caught and shown as a toast instead.
        try {
            context.startActivity(intent);
        } catch (Exception ignored) {
            DialogUtils.showToast(context, context.getString(R.string.noAppToReadFile));
        }
    }

    public static void showKeyboard(Context context, EditText editText) {
        ((InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(editText, 1);
    }
}
