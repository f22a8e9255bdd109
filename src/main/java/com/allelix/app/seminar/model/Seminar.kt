/*
 * Holds the data for one seminar session as read from JSON by Gson, with each property bound to
 * its JSON key through SerializedName. Most fields are plain values, lists or nested model
 * objects, such as slides, media clips, alerts, polling questions and attendance rules. Two small
 * methods turn the nullable live and replay flags into a video delay and a yes-or-no live state.
 * All properties are var, so code that holds an instance can change it in place after parsing.
 */
package com.allelix.app.seminar.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Keep stops code shrinking from removing or renaming these properties, since Gson finds them by
 * reflection. Several constructor parameters have no default, so Kotlin builds no no-arg
 * constructor. Gson then creates instances without running the constructor, which means the
 * defaults shown, such as the empty alert lists or viewerServerOffset of -1, hold only for objects
 * built in Kotlin code. On that path a missing JSON key leaves the field null, or zero or false
 * for primitives, even where the declared type is non-null. The last two properties,
 * viewerServerOffset and originalRelativeTime, have no SerializedName, so Gson matches them by
 * their own names.
 */
@Keep
data class Seminar(
    @SerializedName("alerts")
    var alerts: List<Alert>? = arrayListOf(),
    @SerializedName("speakerGraphicAlerts")
    var speakerGraphicAlerts: List<SpeakerGraphicAlert>? = arrayListOf(),
    @SerializedName("archive")
    var archive: Boolean = false,
    @SerializedName("archivePopup")
    var archivePopup: PopupModel? = null,
    @SerializedName("aspectRatio")
    var aspectRatio: String,
    @SerializedName("attendanceSetting")
    var attendanceSetting: AttendanceSetting,
    @SerializedName("audioOnly")
    var audioOnly: Boolean,
    @SerializedName("certificateLink")
    var certificateLink: String,
    @SerializedName("customerId")
    var customerId: Int? = null,
    @SerializedName("defaultSlideSource")
    var defaultSlideSource: String? = null,
    @SerializedName("programRegistrantId")
    var programRegistrantId: Int = 0,
    @SerializedName("disAllowSkippingAheadInVideo")
    var disAllowSkippingAheadInVideo: Boolean? = null,
    @SerializedName("displayQuestionButton")
    var displayQuestionButton: Boolean = false,
    @SerializedName("enableOfflineButton")
    var enableOfflineButton: Boolean,
    @SerializedName("endTimeUtc")
    var endTimeUtc: String,
    @SerializedName("eventTimeId")
    var eventTimeId: Int,
    @SerializedName("hideTranscript")
    var hideTranscript: Boolean,
    @SerializedName("isOtherDigital")
    var isOtherDigital: Boolean,
    @SerializedName("lastMediaClip")
    var lastMediaClip: LastMediaClip? = null,
    @SerializedName("live")
    var live: Boolean?,
    @SerializedName("parentEventTimeId")
    var parentEventTimeId: Int,
    @SerializedName("parentProductId")
    var parentProductId: Int,
    @SerializedName("parentTenantId")
    var parentTenantId: Int,
    @SerializedName("productId")
    var productId: Int? = null,
    @SerializedName("productTypeId")
    var productTypeId: Int? = null,
    @SerializedName("replay")
    var replay: Boolean?,
    @SerializedName("seminarDuration")
    var seminarDuration: Int,
    @SerializedName("showParticipationCode")
    var showParticipationCode: Boolean,
    @SerializedName("showTime")
    var showTime: String,
    @SerializedName("isAllowCreditForArchive")
    var isAllowCreditForArchive: Boolean = false,
    @SerializedName("startTimeUtc")
    var startTimeUtc: String,
    @SerializedName("tenantId")
    var tenantId: Int? = null,
    @SerializedName("testVideoSource")
    var testVideoSource: String? = null,
    @SerializedName("timeTrackingEnabled")
    var timeTrackingEnabled: Boolean,
    @SerializedName("title")
    var title: String,
    @SerializedName("transcriptUrl")
    var transcriptUrl: String,
    @SerializedName("utcMilliseconds")
    var utcMilliseconds: Double,
    @SerializedName("mediaClips")
    var mediaClips: MutableList<MediaClip>? = null,
    @SerializedName("slideTimes")
    var slideTimes: List<SlideTime>? = null,
    @SerializedName("slides")
    var slides: List<Slide>? = null,
    @SerializedName("popUpPollingQuestions")
    var popUpPollingQuestions: List<PopUpPollingQuestion>? = null,
    @SerializedName("presenterStatusList")
    var presenterStatusList: MutableList<PresenterStatus>? = null,
    @SerializedName("slideStatusList")
    var slideStatusList: MutableList<PresenterStatus>? = null,
    @SerializedName("prePostPopUp")
    var prePostPopUp: List<PopupModel>? = null,
    @SerializedName("popUpAlerts")
    var popUpAlerts: List<PopUpAlert>? = null,
    @SerializedName("certCodeTimes")
    var certCodeTimes: List<CertCodeTime>? = null,
    @SerializedName("attendanceRequirements")
    var attendanceRequirements: List<AttendanceRequirement>? = arrayListOf(),
    @SerializedName("relativeTimeSecond")
    var relativeTimeSecond: Int,
    @SerializedName("actionPartitionKey")
    var actionPartitionKey: String,
    @SerializedName("relativeTimeWithDelay")
    var relativeTimeWithDelay: Int = 0,
    @SerializedName("playInBackground")
    var playInBackground: Boolean = false,
    @SerializedName("presenterDuration")
    var presenterDuration: Int = 0,
    @SerializedName("preRollVideoSource")
    var preRollVideoSource: String? = null,
    @SerializedName("postRollVideoSource")
    var postRollVideoSource: String? = null,
    @SerializedName("showPreRollCountDown")
    var showPreRollCountDown: Boolean = false,
    @SerializedName("showArchiveCountDown")
    var showArchiveCountDown: Boolean = false,
    @SerializedName("archiveRelativeTime")
    var archiveRelativeTime: Long? = null,
    @SerializedName("triggerPostRoll")
    var triggerPostRoll: Boolean = false,
    @SerializedName("minimumTriggerTime")
    var minimumTriggerTime: Int?,
    @SerializedName("viewerAnalyticsId")
    var viewerAnalyticsId: Int?,
    @SerializedName("logoBugImageURL")
    var logoBugImageURL: String?,
    @SerializedName("viewerTabSettings")
    var viewerTabSettings: ViewerTabSettings?,
    var viewerServerOffset: Long = -1,
    var originalRelativeTime: Int = 0,
) {
    // Only a live flag that is exactly true gives a delay; false and null both give zero. The
    // replay flag plays no part here, so a replay session counts as live in isLive but still gets
    // no delay.
    fun getVideoDelay(): Int{
        // The live case returns the fixed value 40. Every other case returns 0 * 1000, which is 0.
        return if (live == true) 40
        else (0 * 1000)
    }
    // Null flags count as false, so a session is live if either flag is true. For example, live =
    // null with replay = true gives true, while getVideoDelay for the same session gives 0.
    fun isLive(): Boolean{
        return this.live == true || this.replay == true
    }
}
