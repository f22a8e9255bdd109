/*
 * Handles the outcome of a Retrofit call. The constructor can open a non-cancelable progress
 * dialog, and either Retrofit callback closes it before routing the result. Callers register
 * success, error and network-failure lambdas through the setters or their alias methods before the
 * call completes, and each slot holds one lambda. Only a 200 response reaches onSuccess; anything
 * else reaches onError and is then sorted by status code and request URL. A 401 from the token
 * endpoint starts a fresh sign-in whose token is stored in preferences, and a 426 shows an update
 * dialog that opens the store listing.
 */
package api

import android.app.Activity
import android.app.Dialog
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.widget.ProgressBar
import androidx.core.content.ContextCompat
import app.player.LocalPrefs
import app.util.AppUtils
import app.util.DialogUtils
import com.google.gson.Gson
import com.allelix.app.R
import com.allelix.app.database.login.UserToken
import com.allelix.app.database.tenant.Tenant
import java.util.Locale
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
* Retrofit callback that optionally shows a progress dialog, forwards results to the
* registered handlers and handles common HTTP error responses.
*/
class SignInCallback<T>(
    val context: Context?,
    private val autoShowProgress: Boolean = false
) : Callback<T> {

    /**
     * JvmName renames the generated setter so it does not clash on the JVM with the explicit
     * setOnSuccess function below, which has the same name and parameter type.
     */
    @set:JvmName("assignOnSuccess")
    var onSuccess: ((Response<T>) -> Unit)? = null
    /**
     * Receives the HTTP reason phrase for a non-200 response or the throwable's message for a
     * failure, and either may be null.
     */
    private var onError: ((String?) -> Unit)? = null
    /**
     * Runs instead of onError only when the failure is the NoInternetConnectionException thrown by
     * ConnectivityInterceptor.
     */
    private var onNetworkFailure: (() -> Unit)? = null

    private var progressDialog: Dialog? = null

    /**
     * Runs as soon as the callback is built, so the dialog is already visible while the request is
     * in flight.
     */
    init {
        if (autoShowProgress) {
            showProgressDialog(context)
        }
    }

    private val playStoreUrl: String
        get() = "https://play.google.com/store/apps/details?id="

    // ── Callbacks ────────────────────────────────────────────────────────────

    fun setOnSuccess(f: ((Response<T>) -> Unit)?) {
        onSuccess = f
    }

    /**
     * These aliases all write the same slot as setOnSuccess, so whichever one is called last wins.
     */
    fun onSuccess(f: ((Response<T>) -> Unit)?) = setOnSuccess(f)
    fun onResponse(f: ((Response<T>) -> Unit)?) = setOnSuccess(f)

    fun setOnError(f: ((String?) -> Unit)?) {
        onError = f
    }

    /**
     * These aliases share one slot with setOnError, so the last registration replaces any earlier
     * one.
     */
    fun onError(f: ((String?) -> Unit)?) = setOnError(f)
    fun onFailure(f: ((String?) -> Unit)?) = setOnError(f)
    fun onMessage(f: ((String?) -> Unit)?) = setOnError(f)

    fun setOnNetworkFailure(f: (() -> Unit)?) {
        onNetworkFailure = f
    }

    private fun showProgressDialog(context: Context?) {
        try {
            // The cast to Activity throws for a non-Activity context, and the catch below swallows
            // that, so no dialog is shown. A finishing activity is skipped.
            if (context != null && !((context) as Activity).isFinishing) {
                progressDialog = Dialog(context)
                val inflater = LayoutInflater.from(context)
                val view = inflater.inflate(R.layout.layout_progress_dialog, null, false)
                val progress = view.findViewById<View>(R.id.customprogress) as ProgressBar
                progress.visibility = View.VISIBLE
                progressDialog?.setContentView(view)

                // Without a window the background cannot be made transparent, so the method
                // returns before the dialog is made non-cancelable or shown.
                if (progressDialog?.window == null) return
                progressDialog?.window!!.setBackgroundDrawable(ContextCompat.getDrawable(context as Activity, android.R.color.transparent))

                // The user cannot dismiss the dialog, so it stays up until dismissProgress closes
                // it.
                progressDialog?.setCancelable(false)
                progressDialog?.setCanceledOnTouchOutside(false)

                if (progressDialog != null && progressDialog?.isShowing == false) {
                    progressDialog?.show()
                }
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    private fun dismissProgress(context: Context?) {
        try {
            if (progressDialog != null && progressDialog?.isShowing == true) {
                // Dismissal is skipped while the activity is finishing. A non-Activity context
                // throws on the cast here, and the catch absorbs it.
                if (((context) as Activity).isFinishing) return
                progressDialog?.dismiss()
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    // ── Retrofit callbacks ────────────────────────────────────────────────────

    override fun onFailure(call: Call<T>, t: Throwable) {
        DialogUtils.logError("makeCall  onFailure" + "+" + t.message)
        dismissProgress(context)
        // An absent network detected by the interceptor goes to onNetworkFailure. Every other
        // throwable goes to onError with its message.
        if (t is NoInternetConnectionException) {
            onNetworkFailure?.invoke()
        } else {
            onError?.invoke(t.message)
        }
    }

    override fun onResponse(call: Call<T>, response: Response<T>?) {
        DialogUtils.logError("makeCall  onResponse")
        dismissProgress(context)

        // Success requires exactly 200. A 201 passes isSuccessful but still lands in this branch,
        // so onError fires for it before the when below only logs it.
        if (response == null || !response.isSuccessful || response.code() != 200) {
            // onError is called before any case below, so it fires even for responses that the
            // when then swallows or retries.
            onError?.invoke(response?.message())
            // URL of the request that produced this response
            val errorBodyError = response?.raw()?.request?.url.toString()

            // Arms are checked in order. The first arm returns for any status on the
            // tracking-progress path, so a 426 from there, for example, shows no update dialog.
            when {
                isApiUrl(errorBodyError, "mobile/seminars/trackingprogress") -> return
                response?.code() == 400 && isApiUrl(errorBodyError, "mobile/customertenant") -> {
                    DialogUtils.logError("HTTP_BAD_REQUEST")
                    return
                }
                // A 401 from the token endpoint sends one new sign-in request built from the
                // stored credentials.
                response?.code() == 401 && isApiUrl(errorBodyError, "token/mobile/") -> {
                    DialogUtils.logError("HTTP_UNAUTHORIZED")
                    retrySignIn(context)
                    return
                }
                response?.code() == 404 && isApiUrl(errorBodyError, "mobile/seminars/mylist") -> {
                    DialogUtils.logError("HTTP_NOT_FOUND")
                    return
                }
                response?.code() == 201 || response?.code() == 409 -> {
                    DialogUtils.logError("HTTP_CREATED")
                    return
                }
                response?.code() == 426 -> {
                    DialogUtils.logError("426")
                    // Dismissing this dialog in any way opens the store listing through openStore.
                    DialogUtils.showDialog(
                        context, context?.getString(R.string.app_update_message), context?.getString(R.string.update),
                        DialogInterface.OnDismissListener { dialog -> openStore(dialog) }
                    )
                    return
                }
            }

            DialogUtils.logError("SOMETHING_WRONG-->${response?.message()}")
        } else {
            onSuccess?.invoke(response)
        }
    }

    // ── Authentication ────────────────────────────────────────────────────────

    private fun retrySignIn(context: Context?) {
        signIn(context)
    }

    private fun signIn(context: Context?) {
        // Any missing piece ends the retry quietly with no request made: stored tenant JSON, FCM
        // token, parsed tenant, tenant id or the authenticated API.
        val tenantJson = AppUtils.getStringPreference(context, "tenant") ?: return
        val gson = Gson()
        val tenant = gson.fromJson(tenantJson, Tenant::class.java)
        val token = LocalPrefs.getInstance(context).fcmToken ?: return

        if (tenant == null) return

        val authToken = AppUtils.getStringPreference(context, "auth_token")
        val tenantId = tenant.tenantId?.toInt() ?: return

        // The new call passes true as the progress flag, and its block sets a success handler that
        // stores the returned token through saveLogin.
        val call = ApiClientFactory.instance.createAuthenticatedApi()?.signIn(authToken, tenantId, token) ?: return
        call.enqueueWithProgressFlag(context, true) {
            setOnSuccess {
                saveLogin(it.body(), context)
            }
        }
    }

    // ── Helpers ───────────────────────────────────────────────────────────────

    private fun isApiUrl(errorBodyError: String, apiConstant: String): Boolean {
        // This is a prefix test on BASE_URL plus the path. For example, BASE_URL +
        // "token/mobile/x?y=1" still matches "token/mobile/".
        return errorBodyError.startsWith("${ApiClientFactory.BASE_URL}$apiConstant")
    }

    private fun saveLogin(token: UserToken?, context: Context?) {
        // The token is stored as "<type> <access token>". A null token gives "null null", because
        // %s formats null as that text.
        val tokenString = String.format(Locale.getDefault(), "%s %s", token?.tokenType, token?.accessToken)
        AppUtils.saveString(context, "token", tokenString)
        // expiresIn seconds become an absolute millisecond time. For example, 3600 gives now plus
        // 3,600,000 ms, and a missing value stores the current time.
        AppUtils.saveLong(
            context, "expire_time",
            System.currentTimeMillis() + (token?.expiresIn ?: 0) * 1000
        )
        AppUtils.saveString(context, "user_token", Gson().toJson(token))
        AppUtils.saveBoolean(context, "is_login", true)

        // The customer id and notification flag are written only when present, so otherwise
        // earlier stored values stay in place.
        token?.customerid?.let {
            AppUtils.saveInt(context, "customer_id", it.toInt())
        }

        token?.enablePushNotification?.let {
            AppUtils.saveBoolean(context, "is_notification", it)
        }
    }

    private fun openStore(dialog: DialogInterface?) {
        val packageName = context?.packageName
        try {
            // Debug builds strip ".debug" so the listing opened is the one for the release package
            // id, and they try the market scheme first.
            if (packageName?.contains("debug") == true) {
                context?.startActivity(
                    Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("market://details?id=${packageName.replace(".debug", "")}")
                    )
                )
            } else {
                context?.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("$playStoreUrl$packageName")))
            }
        } catch (exception: ActivityNotFoundException) {
            // If no app handles the first intent, a web store URL is tried instead, and debug
            // builds again use the package name without ".debug".
            if (packageName?.contains("debug") == true) {
                context?.startActivity(
                    Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("${playStoreUrl}${packageName.replace(".debug", "")}")
                    )
                )
            } else {
                context?.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("$playStoreUrl$packageName")))
            }
        }
    }
}
