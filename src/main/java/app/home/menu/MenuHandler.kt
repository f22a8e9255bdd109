/*
 * Groups the home drawer's logic in a singleton called from HomeActivity. Session data lives in
 * string preferences. refreshUser writes the "users" entry, onMenuClick reads "tenant", and
 * logoutUser blanks both, together with the token keys and ids, before restarting at login.
 * Confirmed logout first tries signOut's server call when an authenticated API exists, and then
 * ends locally whether that call succeeds or fails.
 */
package app.home.menu

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import api.ApiClientFactory
import api.enqueueWithProgress
import app.player.LocalPrefs
import app.util.AppUtils
import app.util.DialogUtils
import app.util.UpdateChecker
import com.allelix.app.R
import com.allelix.app.activities.ChooseTenantActivity
import com.allelix.app.activities.HomeActivity
import com.allelix.app.activities.LoginActivity
import com.allelix.app.activities.MessageCenterActivity
import com.allelix.app.activities.MyAccountActivity
import com.allelix.app.activities.SettingActivity
import com.allelix.app.activities.SupportActivity
import com.allelix.app.activities.UpdateCheckCallback
import com.allelix.app.database.tenant.Tenant
import com.allelix.app.models.User
import com.allelix.app.webservices.APIManager
import com.allelix.app.webservices.RestClient
import com.google.gson.Gson

/**
 * The home drawer: the profile header (fetched, cached under "users", bound by HomeActivity.bindUser),
 * each row's screen or action, the version check, the avatar colour, and the logout that clears the
 * session (also on session expiry).
 */
object MenuHandler {

    /**
     * floorMod keeps the index in 0..9 even when hashCode plus the customer id is negative or
     * wraps around. For example, a sum of -3 gives index 7, "#FFB74D".
     */
    private val letterColors = arrayOf("#E57373", "#F06292", "#BA68C8", "#7986CB", "#4FC3F7", "#4DB6AC", "#81C784", "#FFB74D", "#A1887F", "#90A4AE")

    /** The same letter and customer always get the same "#RRGGBB". */
    fun letterColor(letter: String, customerId: Int): String =
        letterColors[Math.floorMod(letter.hashCode() + customerId, letterColors.size)]

    /** Online the profile is fetched and cached; offline the cached one is shown. */
    fun refreshUser(activity: HomeActivity) {
        // When this check fails, the cached JSON is parsed instead. A blank entry makes Gson
        // return null, and that null is passed to bindUser.
        if (!AppUtils.isWifiConnected(activity)) {
            activity.bindUser(Gson().fromJson(AppUtils.getStringPreference(activity, "users"), User::class.java))
            return
        }
        // If no authenticated API can be built, the chain stops at null and nothing is fetched or
        // bound.
        ApiClientFactory.instance.createAuthenticatedApi()?.userProfile()?.enqueueWithProgress(activity) {
            setOnSuccess {
                val user = it.body()
                // The body is cached even when it is null. Gson stores it as the text "null",
                // which parses back to null.
                AppUtils.saveString(activity, "users", Gson().toJson(user))
                LocalPrefs.getInstance(activity).setFacultyLabel(user?.facultyLabel)
                activity.bindUser(user)
            }
        }
    }

    /** Rows by their layout ids: user detail = mobile_layout, my account = copy_education_layout, and so on. */
    fun onMenuClick(v: View, activity: Activity, home: HomeActivity) {
        // The drawer is closed first on every click, including clicks on ids that no branch
        // handles.
        home.findViewById<DrawerLayout>(R.id.drawer)?.closeDrawer(GravityCompat.START)
        when (v.id) {
            // The user detail row and the account row both open the account screen.
            R.id.mobile_layout, R.id.copy_education_layout -> activity.startActivity(Intent(activity, MyAccountActivity::class.java))
            R.id.copy_layout -> home.openWebCatalog()
            R.id.copy_course_layout -> activity.startActivity(Intent(activity, ChooseTenantActivity::class.java))
            R.id.copy_child_care_layout -> activity.startActivity(Intent(activity, SettingActivity::class.java))
            R.id.copy_start_layout -> activity.startActivity(Intent(activity, SupportActivity::class.java))
            R.id.copy_basic_info_layout -> activity.startActivity(Intent(activity, MessageCenterActivity::class.java))
            R.id.email_txt -> {
                // The privacy link comes from the cached tenant JSON. If there is no tenant or no
                // link, nothing opens.
                val tenant = Gson().fromJson(AppUtils.getStringPreference(activity, "tenant"), Tenant::class.java)
                tenant?.privacyPolicyLink?.let { activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(it))) }
            }
            // Logout runs only from the dialog's confirm action.
            R.id.copy_my_course_oa_layout -> DialogUtils.showTwoButtonDialog(
                activity, activity.getString(R.string.title_dialog), activity.getString(R.string.message_logout_dialog),
                activity.getString(R.string.ok), activity.getString(R.string.cancel)
            ) { signOut(activity) }
        }
    }

    /** Drops this device's push token on the server, then logs out however that ends. */
    private fun signOut(activity: Activity) {
        // A missing push token is sent as an empty string, so the call can still be built.
        val call = ApiClientFactory.instance.createAuthenticatedApi()
            ?.removeTokenWhileLogut(LocalPrefs.getInstance(activity).fcmToken ?: "")
        // Without an authenticated API, the server call is skipped and the local logout runs at
        // once.
        if (call == null) {
            logoutUser(activity)
            return
        }
        call.enqueueWithProgress(activity) {
            // Both handlers end in logoutUser, so the local logout happens on either outcome.
            onResponse { logoutUser(activity) }
            onMessage { logoutUser(activity) }
        }
    }

    fun checkAppVersion(activity: Activity) {
        val versionCode = try {
            // The flag 1 is PackageManager.GET_ACTIVITIES. Any failure to read the package falls
            // back to version 0.
            activity.packageManager.getPackageInfo(activity.packageName, 1).versionCode
        } catch (e: Exception) {
            0
        }
        UpdateChecker(activity, UpdateCheckCallback(versionCode, activity, activity.packageName))
    }

    /** Clears the stored session, stops the message polling and restarts at login in a fresh task. */
    fun logoutUser(activity: Activity) {
        try {
            // The keys are overwritten with empty strings rather than removed, so later reads see
            // blank values.
            for (key in arrayOf("tenant", "total_tenant", "auth_token", "token", "user_token", "users")) {
                AppUtils.saveString(activity, key, "")
            }
            AppUtils.saveBoolean(activity, "is_login", false)
            AppUtils.saveInt(activity, "tenant_id", 0)
            AppUtils.saveInt(activity, "customer_id", 0)
            // Any exception during clearing is printed, and the logout still goes on to the login
            // screen.
            APIManager.getInstance().stopMessagesHandler()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // The REST client is set up again, with false, after the session keys are cleared.
        RestClient.getInstance().initRestClient(activity, false)
        val intent = Intent(activity, LoginActivity::class.java)
        // NEW_TASK with CLEAR_TASK removes every activity of the old task, so back cannot return
        // to the signed-in screens.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        activity.startActivity(intent)
        activity.finish()
    }
}
