/*
 * Wraps one app-private SharedPreferences file, named from the app_id string resource plus
 * "Local", behind a lazily created singleton. The preferences and their editor are static and
 * shared by every caller, so getInstance must run before any getter or setter, including the
 * static getIntList. Setters write through apply, which commits in the background.
 */
package app.player;

import android.content.Context;
import android.content.SharedPreferences;

import app.util.AppUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.allelix.app.R;
import com.allelix.app.models.User;

import java.util.ArrayList;

public class LocalPrefs {

    private static LocalPrefs instance;

    private static SharedPreferences prefs;

    private final Context context;

    private static SharedPreferences.Editor editor;

    LocalPrefs(Context context) {
        this.context = context;
    }

    /**
     * Rebuilds the instance, preferences and editor when either the instance or the preferences
     * are null. Otherwise the context passed in is ignored and the first caller's context stays in
     * use.
     */
    public static LocalPrefs getInstance(Context context) {
        if (instance == null || prefs == null) {
            instance = new LocalPrefs(context);
            prefs = context.getSharedPreferences(context.getResources().getString(R.string.app_id) + "Local", Context.MODE_PRIVATE);
            editor = prefs.edit();
        }
        return instance;
    }

    /**
     * Stores the list as a JSON array string; for example, [1, 2, 3] becomes "[1,2,3]".
     */
    public final void setIntList(Context context, String key, ArrayList<Integer> intList) {
        String jsonString = new Gson().toJson(intList);
        editor.putString(key, jsonString).apply();
    }

    /**
     * A missing key reads as null, which Gson turns into a null list, so an empty list is returned
     * instead.
     */
    public static final ArrayList<Integer> getIntList(Context context, String key) {
        ArrayList res = new Gson().fromJson(prefs.getString(key, null), new TypeToken<ArrayList<Integer>>() {
        }.getType());
        if (res != null) {
            return res;
        }
        return new ArrayList<>();
    }

    public void setFlag(String flagKey, boolean flag) {
        editor.putBoolean(flagKey, flag).apply();
    }

    public boolean getFlag(String flagKey) {
        return prefs.getBoolean(flagKey, false);
    }

    public void setNotificationDate(Long date) {
        editor.putLong("notification_date", date).apply();
    }

    /**
     * Returns 0 when no date has been stored.
     */
    public Long getNotificationDate() {
        return prefs.getLong("notification_date", 0);
    }

    /**
     * The catalog named in the home search hint; null when none is stored.
     */
    public String getCatalogName() {
        return prefs.getString("catalog_name", null);
    }

    public String getFacultyLabel() {
        return prefs.getString("FacultyLable", null);
    }

    public void setFacultyLabel(String label) {
        editor.putString("FacultyLable", label).apply();
    }


    /**
     * The size is kept per customer: for a stored user whose customer id is 42, the key is
     * "caption_size42". With no stored user, or no size saved yet for that customer, the result is
     * "Normal".
     */
    public String getCaptionSize() {
        String userString = AppUtils.getStringPreference(context, "users");
        User user = new Gson().fromJson(userString, User.class);
        if (user == null) return "Normal";
        return prefs.getString("caption_size" + user.getCustomerId(), "Normal");
    }

    public void setCaptionSize(String size) {
        String userString = AppUtils.getStringPreference(context, "users");
        User user = new Gson().fromJson(userString, User.class);
        editor.putString("caption_size" + user.getCustomerId(), size).apply();
    }


    public String getFcmToken() {
        return prefs.getString("fcm_token", null);
    }

    public void setFcmToken(String token) {
        editor.putString("fcm_token", token).apply();
    }

    public boolean isOnBoarding(){
        return prefs.getBoolean("onBoarding", false);
    }

    public void setOnBoarding(boolean isFirstLaunch){
        editor.putBoolean("onBoarding", isFirstLaunch).apply();
    }

}
