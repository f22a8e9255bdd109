/*
 * Holds one message-center alert from JSON with its text, read and closable flags, and start and
 * end times kept as strings; dateStart and dateEnd parse those strings into Date values on every
 * read.
 */
package com.allelix.app.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import java.text.SimpleDateFormat
import java.util.Date
import java.util.TimeZone

@Keep
data class MessageCenterModel(

    @SerializedName("alertText")
    var alertText: String? = null,

    @SerializedName("alertTitle")
    var alertTitle: String? = null,

    @SerializedName("mobileAppAlertId")
    var mobileAppAlertId: Int? = null,

    @SerializedName("startDate")
    var startDate: String? = null,

    @SerializedName("endDate")
    var endDate: String? = null,

    @SerializedName("isRead")
    var isRead: Boolean = false,

    @SerializedName("isClosable")
    var isClosable: Boolean = true,

)
{
    val dateStart: Date?
        get() {
            startDate?.run {
                // A new formatter is built on each read because SimpleDateFormat is not
                // thread-safe; UTC makes the text count as UTC time, not device-local time.
                val dateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").apply {
                    timeZone = TimeZone.getTimeZone("UTC")
                }
                // Parsing starts at the beginning of the text and ignores anything after the
                // seconds, but throws ParseException when the text does not match.
                return dateFormat.parse(startDate)
            }
            return null
        }
    val dateEnd: Date?
        get() {
            endDate?.run {
                // Uses the same UTC parsing as dateStart; a null endDate gives null.
                val dateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").apply {
                    timeZone = TimeZone.getTimeZone("UTC")
                }
                return dateFormat.parse(endDate)
            }
            return null
        }
}
