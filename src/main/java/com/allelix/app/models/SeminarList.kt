/*
 * Describes one seminar entry as a mutable Gson model. Each property with @SerializedName is
 * filled from the JSON key named there. Nested values such as ButtonInfo, AdditionalCEMessage,
 * SpeakerNew and TrackingProgress are decoded into their own types, and the remaining properties
 * carry only @Expose. Every property is a var, so any code holding an instance can change it after
 * decoding, and the data class equals, hashCode and copy cover all of them.
 */
package com.allelix.app.models

import androidx.annotation.Keep
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

@Keep
data class SeminarList(
    @SerializedName("activeDate")
    var activeDate: String? = null,
    @SerializedName("activeDateString")
    var activeDateString: String? = null,
    @SerializedName("additionalCEMessage")
    var additionalCEMessage: AdditionalCEMessage? = null,
    @SerializedName("additionalParticipant")
    var additionalParticipant: Boolean = false,
    @SerializedName("avgRating")
    var avgRating: Double = 0.0,
    @SerializedName("certificateLink")
    var certificateLink: String? = null,
    @SerializedName("color")
    var color: String? = null,
    @SerializedName("creditLink")
    var creditLink: String? = null,
    @SerializedName("creditText")
    var creditText: String? = null,
    @SerializedName("displayDuration")
    var displayDuration: String? = null,
    @SerializedName("displayViewerButton")
    var displayViewerButton: Boolean = false,
    @SerializedName("enableCertificateButton")
    var enableCertificateButton: Boolean = false,
    @SerializedName("enableDownloadButton")
    var enableDownloadButton: Boolean = false,
    @SerializedName("enableHandoutButton")
    var enableHandoutButton: Boolean = false,
    @SerializedName("enableLaunchViewer")
    var enableLaunchViewer: Boolean = false,
    @SerializedName("enableOfflineButton")
    var enableOfflineButton: Boolean = false,
    @SerializedName("eventCancelled")
    var eventCancelled: Boolean = false,
    @SerializedName("eventDeleted")
    var eventDeleted: Boolean = false,
    @SerializedName("eventSegments")
    var eventSegments: List<String>,
    @SerializedName("eventTimeId")
    var eventTimeId: Int = 0,
    @SerializedName("eventTimeString")
    var eventTimeString: String? = null,
    @SerializedName("eventTimeUTC")
    var eventTimeUTC: String? = null,
    @SerializedName("expireDate")
    var expireDate: String? = null,
    @SerializedName("expired")
    var expired: Boolean = false,
    @SerializedName("fullDescription")
    var fullDescription: String? = null,
    @SerializedName("imageFileName")
    var imageFileName: String? = null,
    @SerializedName("joinUrl")
    var joinUrl: String? = null,
    @SerializedName("latitude")
    var latitude: Double = 0.0,
    @SerializedName("liveSeminar")
    var liveSeminar: Boolean = false,
    @SerializedName("longtitude") // Spelling matches the JSON key.
    var longtitude: Double = 0.0,
    @SerializedName("name")
    var name: String? = null,
    @SerializedName("productId")
    var productId: Int = 0,
    @SerializedName("productType")
    var productType: String? = null,
    @SerializedName("productTypeId")
    var productTypeId: Int = 0,
    @SerializedName("programRegistrantId")
    var programRegistrantId: Int = 0,
    @SerializedName("progExpiryDate")
    var progExpiryDate: String? = "TEST",
    @SerializedName("seminarCompletedOn")
    var seminarCompletedOn: String? = null,
    @SerializedName("seminarDuration")
    var seminarDuration: Int? = null,
    @SerializedName("seminarVenueAddress")
    var seminarVenueAddress: String? = null,
    @SerializedName("shortDescription")
    var shortDescription: String? = null,
    @SerializedName("speakers")
    var speakers: ArrayList<SpeakerNew>,
    @SerializedName("venueMapLink")
    var venueMapLink: String? = null,
    @SerializedName("venueName")
    var venueName: String? = null,
    @SerializedName("viewAgendaUrl")
    var viewAgendaUrl: String? = null,
    @SerializedName("viewerButtonInfo")
    var viewerButtonInfo: ButtonInfo? = null,
    @SerializedName("viewerLaunchCount")
    var viewerLaunchCount: Int,
    @Expose
    var isDownloadingStart: Boolean = false,
    @SerializedName("certificateButtonInfo")
    var certificateButtonInfo: ButtonInfo? = null,
    @SerializedName("downloadButtonInfo")
    var downloadButtonInfo: ButtonInfo? = null,
    @SerializedName("handoutButtonInfo")
    var handoutButtonInfo: ButtonInfo? = null,
    @SerializedName("launchButtonInfo")
    var launchButtonInfo: ButtonInfo? = null,
    @SerializedName("alertText")
    var alertText: String? = null,
    @SerializedName("lastMediaTime")
    var lastMediaTime: Double? = null,
    @SerializedName("mediaDuration")
    var mediaDuration: Int? = null,

    @Expose
    var courseLabel: String? = null,
    @Expose
    var enableOverAllCertificate: Boolean? = null,
    @Expose
    var enableOverallHandouts: Boolean? = null,
    @Expose
    var isStartTimer: Boolean = false,
    @Expose
    var isPinUnpin:Boolean = false,
    @Expose
    var trackingProgress: TrackingProgress? = null,
    @Expose
    var tenantId: Int? = null
)
