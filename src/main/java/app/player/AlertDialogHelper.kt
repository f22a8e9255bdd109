package app.player

import android.app.Activity
import android.webkit.JsResult
import androidx.appcompat.app.AlertDialog
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone

/**
 * Server times ("yyyy-MM-dd'T'HH:mm:ss", in UTC) as epoch milliseconds, the device clock, and the
 * alert/confirm dialogs that the chat and forum pages open through their WebChromeClient.
 */
object AlertDialogHelper {

    /**
     * Anything after the seconds (fraction, zone letter) is ignored. A null or unreadable time
     * gives 0.
     */
    @JvmStatic
    fun parseUtcMillis(utcTime: String?): Long {
        if (utcTime == null) return 0L
        val format = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US)
        format.timeZone = TimeZone.getTimeZone("UTC")
        return try {
            format.parse(utcTime)?.time ?: 0L
        } catch (e: ParseException) {
            0L
        }
    }

    @JvmStatic
    fun currentTimeMillis(): Long = System.currentTimeMillis()

    /**
     * OK confirms the page's dialog; a confirm dialog also has Cancel, which cancels it. The page
     * waits until one of them is pressed.
     */
    fun showJsDialog(activity: Activity?, message: String?, result: JsResult?, isConfirm: Boolean = false) {
        if (activity == null || activity.isFinishing) {
            result?.cancel()
            return
        }
        val builder = AlertDialog.Builder(activity)
            .setMessage(message)
            .setCancelable(false)
            .setPositiveButton(android.R.string.ok) { dialog, _ ->
                result?.confirm()
                dialog.dismiss()
            }
        if (isConfirm) {
            builder.setNegativeButton(android.R.string.cancel) { dialog, _ ->
                result?.cancel()
                dialog.dismiss()
            }
        }
        builder.show()
    }
}
