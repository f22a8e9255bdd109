/*
 * Independent helpers for player screens: ordinal and duration text, range and date checks, view
 * visibility and enabled styling, JSON and URL string helpers, and a network check. The only links
 * between them are that formatDuration chooses between formatLongDuration and formatShortDuration,
 * and setGoneAll and setVisibleAll delegate to View.setVisible. The JvmName lets Java callers
 * reach these as static methods of PlayerUtils.
 */
@file:JvmName("PlayerUtils")

package app.player

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.text.SpannableString
import android.text.TextPaint
import android.text.style.URLSpan
import android.util.Log
import android.view.View
import com.allelix.app.widgets.AppTextView
import org.apache.commons.lang3.StringUtils
import org.json.JSONObject
import java.util.Calendar
import java.util.Date
import kotlin.math.abs
import kotlin.math.floor

internal fun ordinal(index : Int) : String{
    val suffixes =  listOf("th","st","nd","rd")

    // 11 to 13 take "th" whatever their last digit, so 112 gives "112th". Otherwise the last digit
    // picks the suffix: 22 gives "22nd", while 0 and 4 to 9 fall back to "th". A negative index
    // also gets "th", because -1 % 10 is -1.
    if (index % 100 in 11..13)
        return (index.toString() + suffixes[0])
    return index.toString() + suffixes.getOrElse(index % 10){ suffixes[0] }
}

internal fun isWithinRange(testValue: Int, lowerLimit: Int, upperLimit: Int): Boolean {
    // The range is [lowerLimit, lowerLimit + upperLimit), so upperLimit acts as a length:
    // testValue 6 with limits 3 and 4 gives true, and 7 gives false.
    return testValue in lowerLimit until lowerLimit + upperLimit
}

fun Date.isCurrentlyBetween(endDate: Date): Boolean {
    val now = Calendar.getInstance().time
    // Both comparisons are strict, so a start or end equal to now gives false.
    return before(now) && endDate.after(now)
}

// Only the distance between the date and now is checked; the list itself is not used.
internal fun ArrayList<*>.isWithinThreeDays(date: Date) :Boolean{
    val MILLI_TO_HOUR = 1000 * 60 * 60
    val currentDate = Date()
    val difference =  abs(date.getTime() - currentDate.getTime()) // Return diff. in milliseconds

    val difference_In_Seconds = difference / 1000

    val difference_In_Days = difference_In_Seconds / 60 / 60 / 24
    // 72 hours is 259,200,000 ms, which fits in an Int. Because of abs, dates up to three days in
    // the past or the future both count.
    return (MILLI_TO_HOUR*72)>difference
}

fun String.ensureHttps() = if (!this.startsWith("https:")) "https:$this" else this

fun JSONObject.getJsonString(key : String) : String?
{
    // Any value is stringified, so numbers become text and JSONObject.NULL yields "null".
    return if (has(key)) get(key).toString() else null
}

fun setGoneAll(vararg views: View)
{
    for (view in views) {
        view.setVisible(false)
    }
}

/**
 * The end is exclusive: start 0 and end 5 accept 0 to 4.
 */
internal fun isInRangeExclusive(v: Int, start: Int, end: Int): Boolean {
    return v in start until end
}

internal fun isInteractiveType(type: Int): Boolean {
    return type == MediaType.CLASSROOM.value || type == MediaType.VIRTUAL_SUMMIT.value
}

// true greys the view out and makes it non-interactive, false restores it.
internal fun View.setEnabledAppearance(isEnable: Boolean) {
    if (isEnable) {
        alpha = 0.4f
        isClickable = false
        isEnabled = false
    } else {
        alpha = 1.0f
        isClickable = true
        isEnabled = true
    }
}

/**
 * Only cellular, Wi-Fi and Ethernet transports count. No active network gives null capabilities
 * and returns false.
 */
internal fun isNetworkAvailable(context: Context): Boolean {
    val connectivityManager =
        context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    val activeNetwork = connectivityManager.activeNetwork
    val networkCapabilities = connectivityManager.getNetworkCapabilities(activeNetwork)
    if (networkCapabilities != null) {
        return when {
            networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> {
                Log.i("Internet", "NetworkCapabilities.TRANSPORT_CELLULAR")
                true
            }
            networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> {
                Log.i("Internet", "NetworkCapabilities.TRANSPORT_WIFI")
                true
            }
            networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) -> {
                Log.i("Internet", "NetworkCapabilities.TRANSPORT_ETHERNET")
                true
            }
            else -> false
        }
    }
    return false
}

fun setVisibleAll(vararg views: View)
{
    for (view in views) {
        view.setVisible(true)
    }
}

/**
 * false uses GONE, so the view gives up its layout space; setVisibleOrInvisible keeps the space.
 */
fun View.setVisible(isVisible: Boolean) {
    when (isVisible) {
        true -> visibility = View.VISIBLE
        false -> visibility = View.GONE
    }
}

fun View.setVisibleOrInvisible(isVisible: Boolean) {
    when (isVisible) {
        true -> visibility = View.VISIBLE
        false -> visibility =  View.INVISIBLE
    }
}

fun Int.padLeft(digit: Int): String {
    // Zero-pads to at least digit characters: 7.padLeft(2) gives "07", and 123.padLeft(2) stays
    // "123".
    return StringUtils.leftPad(this.toString(), digit, '0')
}

fun Long.padLeft(digit: Int): String {
    return StringUtils.leftPad(this.toString(), digit, '0')
}

 fun AppTextView.disableLinkUnderline()
{
    val spannableString = SpannableString(this.text)
    val urlSpans = spannableString.getSpans(0, spannableString.length, URLSpan::class.java)
    for (span in urlSpans) {
        val spanUrl = span.url
        // Each link span gets a URLSpan subclass with the same URL that switches the underline off
        // when drawn.
        spannableString.setSpan(object : URLSpan(spanUrl) {
            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.isUnderlineText = false
            }
        }, spannableString.getSpanStart(span), spannableString.getSpanEnd(span), 0)
    }
    // The text must be set again, because the spannable is a copy of the view's text.
    this.text = spannableString
}

internal fun formatDuration(duration: Int): String {
    return when {
        // The test is strictly greater, so exactly 86400 seconds still formats short as
        // "24:00:00".
        duration > 24 * 3600 -> formatLongDuration(duration)
        else -> formatShortDuration(duration)
    }
}

internal fun formatLongDuration(duration:Int): String {
    // 90000 seconds gives 25 hours, 1 day and 1 remaining hour, so "1 day 1 hours". Below a day,
    // 7200 gives "2 hour".
    val hours = floor((duration / 3600).toDouble()).toInt()
    val days = floor(hours / 24.0).toInt()
    return when {
        days > 0 -> {
            val remainingHour = floor(hours.toDouble() - (days * 24)).toInt()
            when (days) {
                1 -> "$days day $remainingHour hours"
                else -> "$days day(s) $remainingHour hours"
            }
        }
        else -> "$hours hour"
    }
}

internal fun formatShortDuration(duration:Int): String {
    // Splits seconds into parts: 3725 gives 1 h, 2 min and 5 s, so "01:02:05". The hour field
    // appears only when non-zero, so 65 gives "01:05".
    val hours = duration/3600
    var remainder = duration - hours * 3600
    val mins = remainder / 60
    remainder -= mins * 60
    val secs = remainder
    var timeDisplay = ""

    if (hours > 0) {
        if (hours < 10)
            timeDisplay += "0"
        timeDisplay += hours.toString() + ":"
    }

    if (mins < 10)
        timeDisplay += "0"
    timeDisplay += mins.toString() + ":"
    if (secs < 10)
        timeDisplay += "0"
    timeDisplay += secs
    return timeDisplay
}
