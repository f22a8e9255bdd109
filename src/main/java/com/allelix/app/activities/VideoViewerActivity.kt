/*
 * Plays one seminar video and arranges the screen around it in one of three layouts: portrait,
 * landscape with the video beside the tabs, and fullscreen. setupViews picks a loading path from
 * the "is_from" extra: the demo endpoint, a token check followed by the viewer endpoint, or
 * seminar JSON from the intent. Each path ends in scheduleLogoResizeAndInit, which builds the
 * controllers. After that, onTick from PlaybackTickListener drives those controllers in a fixed
 * order, while taps, pinches, back presses and rotation switch layouts through
 * setRequestedOrientationMode and applyOrientationLayout. Controllers, fragments and the
 * phone-state receiver reach the screen through the static activeInstance and the public view
 * fields filled in setupViews. onDestroy releases the controllers, backs up an offline video and
 * clears the static reference.
 */
package com.allelix.app.activities

import alert.AlertController
import alert.ArchivePopupController
import alert.AttendanceController
import alert.ParticipationCodeController
import alert.PlaybackTracker
import alert.PollingController
import alert.PopupController
import alert.SeminarPlaybackSync
import alert.SeminarPlayer
import alert.SpeakerGraphicOverlay
import alert.VideoApi
import alert.ViewerTabsController
import api.SuccessListener
import app.base.BaseNotificationActivity
import app.ui.binding.IconTextBinding
import app.ui.binding.SearchBarBinding
import app.dialog.CaptionDialog
import app.dialog.VideoQualityDialog
import app.download.SeminarViewerLoader
import app.chat.ChatFragment
import app.chat.ForumFragment
import app.player.AppMode
import app.player.ChatSection
import app.player.LocalPrefs
import app.player.MediaType
import player.PlayerTouchListener
import app.player.ensureHttps
import app.player.setGoneAll
import app.player.setVisible
import app.player.setVisibleAll
import app.player.setVisibleOrInvisible
import app.player.ChatConstants
import app.player.ScaleMode
import app.viewer.PlaybackTickListener
import app.util.AppUtils
import app.util.DialogUtils
import app.util.FileBackup
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.telephony.TelephonyManager
import android.util.DisplayMetrics
import android.util.Log
import android.util.TypedValue
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatSeekBar
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.media3.ui.PlayerView
import com.google.android.material.tabs.TabLayout
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import com.google.gson.Gson
import com.allelix.app.R
import com.allelix.app.database.login.UserToken
import com.allelix.app.seminar.model.Captions
import com.allelix.app.seminar.model.PopupOptions
import com.allelix.app.seminar.model.Seminar
import com.allelix.app.seminar.model.VideoQuality
import com.allelix.app.seminar.presenter.SignalRHub
import com.allelix.app.utils.NonSwipeableViewPager
import com.allelix.app.widgets.AppButton
import com.allelix.app.widgets.AppEditText
import com.allelix.app.widgets.AppTextView
import com.squareup.picasso.Picasso
import com.squareup.picasso.Target
import java.io.File
import java.util.Locale
import java.util.concurrent.TimeUnit
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable
import kotlin.math.roundToInt

/**
 * Receives playback ticks as a PlaybackTickListener and pinch gestures as a ScaleGestureDetector
 * listener. Both feed the controllers and the fullscreen scale mode.
 */
class VideoViewerActivity : BaseNotificationActivity(), PlaybackTickListener, ScaleGestureDetector.OnScaleGestureListener {

    private lateinit var binding: SearchBarBinding

    /**
     * Phone call states the receiver reacts to; any other state in the broadcast is ignored.
     */
    enum class CallState {
        RINGING, IDLE;

        /**
         * Uppercases with Locale.ROOT, so the text compared with the broadcast's "state" extra
         * does not depend on the device language.
         */
        override fun toString(): String = super.toString().uppercase(Locale.ROOT)
    }

    private val simpleName: String = VideoViewerActivity::class.java.simpleName
    var captionDialog: CaptionDialog? = null
        private set
    /**
     * Starts false and can only move to true, through updateRatingEligibility.
     * handleBackNavigation returns it to the caller under "is_open_rating_dialog".
     */
    private var isOpenRatingDialog: Boolean? = false
    /**
     * Holds both the overflow menu and the quality list. Whichever of onMoreClick and
     * showQualityPopup ran last owns this field.
     */
    var qualityPopup: VideoQualityDialog? = null
        private set
    var speedPopup: VideoQualityDialog? = null
    /**
     * Snapshot of the player's qualities, taken when showQualityPopup opens. Selection flags are
     * written back into these same objects.
     */
    var videoQualities: ArrayList<VideoQuality> = ArrayList()
        private set

    var footerBinding: IconTextBinding? = null
        private set
    /**
     * Replaced in setupViews by the "data" intent extra, which defaults to 0. That value is the id
     * sent to every seminar request and stored as programRegistrantId.
     */
    var seminarId: Int = 24962
        private set

    var etComment: AppEditText? = null
        private set
    /**
     * Layout sizes read from dimension resources in setupViews. The landscape side-by-side layout
     * uses them to size the panes.
     */
    private var spacing: Int = 0
    private var extraSpace: Int = 0
    /**
     * Set by updateDimensions to the short screen side. It serves as the portrait video width and
     * as the landscape pane height.
     */
    private var videoWidth: Int = 0
    /**
     * Long screen side minus three spacing units. The landscape layout gives half of this value
     * plus extraSpace to the video pane.
     */
    private var availableWidth: Int = 0
    /**
     * Built once by startHideTimer and reposted on each call. hideHandler holds the handler of the
     * pending post so that the post can be cancelled.
     */
    private var hideControlsTask: Runnable? = null
    private var hideHandler: Handler? = null
    private var analytics: FirebaseAnalytics? = null
    var fromSource: String? = null
        private set
    var offlineVideoUri: String? = null
        private set
    var isFullscreen: Boolean = false
    var imageUrl: String? = null
        private set

    /**
     * Created only when the seminar is live or a replay. Otherwise it stays null, and the tick and
     * release calls through it do nothing.
     */
    private var signalRHub: SignalRHub? = null
    private var playbackSync: SeminarPlaybackSync? = null
    private var displayMetrics: DisplayMetrics? = null
    var seminar: Seminar? = null
    private var archivePopupController: ArchivePopupController? = null
    private var popupController: PopupController? = null
    private var attendanceController: AttendanceController? = null
    /**
     * Left null in DEMO and OFFLINE modes, so track() and stop() are skipped there.
     */
    var timerController: PlaybackTracker? = null
        private set
    var tabsController: ViewerTabsController? = null
        private set
    var alertController: AlertController? = null
        private set
    var speakerController: SpeakerGraphicOverlay? = null
        private set
    var participationCodeController: ParticipationCodeController? = null
        private set
    var pollController: PollingController? = null
        private set
    var playerController: SeminarPlayer? = null
        private set
    var viewerLoader: SeminarViewerLoader? = null
        private set
    /**
     * Registered in setupViews and unregistered in releaseResources. It reaches the activity
     * through the static current property rather than holding a reference.
     */
    private var phoneStateReceiver: PhoneStatReceiver? = null
    private var scaleDetector: ScaleGestureDetector? = null
    private var playerScaleTask: Runnable? = null
    private var scaleHandler: Handler? = null
    /**
     * Timers that reset the requested orientation to the sensor after 2 seconds. Each is disposed
     * before it is replaced, and again in releaseResources.
     */
    private var orientationDisposable: Disposable? = null
    private var orientationResetDisposable: Disposable? = null
    private var portraitPadding: Int = 0
    /**
     * Player height used in portrait until the video format reports a height; see
     * updatePlayerLayout.
     */
    private var portraitVideoHeight: Int = 0
    /**
     * The last factor reported during a pinch. onScaleEnd compares it with the factor at the end
     * of the gesture.
     */
    private var scaleFactor: Float = 0f
    private var scaleEndFactor: Float = 0f
    /**
     * Set only by loadSeminarFromServer. A value above 0 makes onStop report the exit time for
     * this viewing.
     */
    private var analyticsId: Int = 0
    /**
     * Pixel size of the loaded logo bitmap. updateLogoSize uses it to keep the logo's aspect
     * ratio.
     */
    var logoWidth: Int = 0
    var logoHeight: Int = 0
    private var logoDisposable: Disposable? = null

    var playerLogo: ImageView? = null
    var llOverlayBox: LinearLayout? = null
    var pbLoading: ProgressBar? = null
    /**
     * The view references from here on are assigned from the binding in setupViews, after the
     * first layout pass, and stay null until then.
     */
    var videoContainer: FrameLayout? = null
        private set
    var btnSaveLetter: AppButton? = null
        private set
    var rlFullscreenOverlay: RelativeLayout? = null
        private set
    var tvCertificateCodeText: AppTextView? = null
        private set
    var tvCertificateCode: AppTextView? = null
        private set
    var llBottomController: LinearLayout? = null
        private set
    var captionsIcon: ImageView? = null
        private set
    var llShare: LinearLayout? = null
        private set
    var tvAlert: AppTextView? = null
        private set
    var viewPager: NonSwipeableViewPager? = null
        private set
    var settingsIcon: ImageView? = null
        private set
    var speakerIcon: ImageView? = null
        private set
    var fullscreenToggle: ImageView? = null
        private set
    var tabLayout: TabLayout? = null
        private set
    var tabSeparator: View? = null
    var rlRipple: RelativeLayout? = null
        private set
    var rlLeftControl: RelativeLayout? = null
        private set
    var rlRightControl: RelativeLayout? = null
        private set
    var llSpeakerRow: LinearLayout? = null
        private set
    var tvBottomTimer: AppTextView? = null
        private set
    var tvFooterText: AppTextView? = null
        private set
    var llFooter: LinearLayout? = null
        private set
    // The names the controllers, the presenter hub and the tab fragments read these under.
    val saveButton: View? get() = btnSaveLetter
    val captionOverlay: View? get() = rlFullscreenOverlay
    val certificateCodeText: TextView? get() = tvCertificateCodeText
    val certificateCode: TextView? get() = tvCertificateCode
    val speakerGraphicOverlay: SpeakerGraphicOverlay? get() = speakerController
    val seminarPlayer: SeminarPlayer? get() = playerController
    val pollingController: PollingController? get() = pollController
    val viewerTabsController: ViewerTabsController? get() = tabsController
    val chatInputLayout: LinearLayout? get() = llBottomController
    val inputContainer: LinearLayout? get() = llBottomController
    val chatEditText: AppEditText? get() = etComment
    val inputEditText: AppEditText? get() = etComment
    val iconTextBinding: IconTextBinding? get() = footerBinding
    fun getBinding(): IconTextBinding? = footerBinding
    // The footer bar shows the archive / pre-roll countdown and the reconnect countdown.
    val countdownLayout: LinearLayout? get() = llFooter
    val countdownText: TextView? get() = tvFooterText
    val reconnectLayout: LinearLayout? get() = llFooter
    val reconnectText: TextView? get() = tvFooterText
    var announcementBar: FrameLayout? = null
        private set
    var rlPartialVideoLayout: View? = null
    var rotateIcon: ImageView? = null
        private set
    var ivPartialIcon: ImageView? = null
        private set
    var playerView: PlayerView? = null
        private set
    var seekBar: AppCompatSeekBar? = null
        private set
    var tvElapsed: AppCompatTextView? = null
        private set
    var tvQuality: AppCompatTextView? = null
        private set
    var btnPlay: AppCompatButton? = null
        private set
    var btnAction: AppCompatButton? = null
        private set
    var ivExpand: ImageView? = null
        private set
    var llControlsRow: LinearLayout? = null
        private set
    var exoCustomControls: View? = null
    var playIcon: ImageView? = null
        private set
    var loadingBar: ProgressBar? = null
        private set
    var captionPortraitIcon: ImageView? = null
        private set
    var moreIcon: ImageView? = null
        private set

    /**
     * Restarts the 5-second auto-hide window. The pending post on the old handler is removed, and
     * a fresh main-looper handler posts the same task again, so each interaction pushes the hide
     * back.
     */
    fun startHideTimer() {
        hideHandler?.let {
            hideControlsTask?.let { runnable -> it.removeCallbacks(runnable) }
            hideHandler = null
        }
        if (hideControlsTask == null) {
            hideControlsTask = Runnable {
                // The task is built once and reused. It only hides the controls when the player is playing
                // and seeking is enabled; otherwise the controls stay visible until the
                // next interaction.
                if (playerController?.player?.player?.isPlaying == true &&
                    playerController?.player?.isSeekEnabled == true) {
                    hideControls()
                }
            }
        }
        // The handler is kept so the next call to startHideTimer can cancel this post.
        hideControlsTask?.let {
            val handler = Handler(Looper.getMainLooper())
            handler.postDelayed(it, 5000)
            hideHandler = handler
        }
    }

    /**
     * True shows the exit-fullscreen icon; false shows the enter icon.
     */
    private fun setFullscreenIcon(isFullscreen: Boolean) {
        binding.suggestionRow.bottomController.fullscreenIcon.setImageDrawable(
            ContextCompat.getDrawable(this,
                if (isFullscreen) R.drawable.ic_fullscreen_exit else R.drawable.ic_fullscreen))
    }

    /**
     * Leaves fullscreen if the screen is in landscape fullscreen. Otherwise it finishes the
     * activity with the rating flag as its result.
     */
    private fun handleBackNavigation() {
        // Tracking runs on every back press, even when an open popup then blocks the navigation.
        timerController?.track()
        // While the archive popup or the pre/post popup is showing, back does nothing, so the
        // dialog cannot be bypassed.
        if (archivePopupController?.dialog?.isShowing == true) return
        if (popupController?.dialog?.isShowing == true) return

        if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE && isFullscreen) {
            binding.playerSpacer.visibility = View.VISIBLE
            binding.historyRow.tabContainer.visibility = View.VISIBLE
            val slideController = tabsController?.videoState
            // With a slide state that has no slide source, fullscreen is dropped directly and
            // portrait is forced. Otherwise the normal toggle runs. Either way the 2-second timer
            // below later frees the orientation back to the sensor.
            if (slideController != null && !slideController.hasSlideSource()) {
                isFullscreen = false
                requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT
            } else {
                setRequestedOrientationMode()
            }
            orientationDisposable?.dispose()
            orientationDisposable = Observable.timer(2L, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR
                }
        } else {
            // Not in landscape fullscreen, so back closes the viewer with RESULT_OK and the rating
            // flag.
            val intent = Intent()
            intent.putExtra("is_open_rating_dialog", isOpenRatingDialog)
            setResult(RESULT_OK, intent)
            finish()
        }
    }

    /**
     * Demo path: fetches demo details without any token check, tags the seminar with seminarId,
     * then runs the shared initialisation.
     */
    private fun loadSeminar() {
        VideoApi.getVideoDemoDetails(this, seminarId, object : SuccessListener<Seminar?> {
            override fun onSuccess(result: Seminar?) {
                seminar = result
                seminar?.programRegistrantId = seminarId
                scheduleLogoResizeAndInit()
            }
        })
    }

    /**
     * Refreshes the bearer token if it has expired, then loads the seminar. If the token has
     * expired and Wi-Fi is not connected, nothing is requested and the main layout stays hidden.
     */
    private fun checkTokenAndLoad() {
        // The main layout stays hidden until scheduleLogoResizeAndInit shows it after a seminar
        // arrives.
        binding.llMainLayout.setVisible(false)
        val expireTime = AppUtils.getLongPreference(this, "expire_time")

        if (System.currentTimeMillis() > expireTime) {
            if (AppUtils.isWifiConnected(this)) {
                // The stored token is blanked before sign-in. It is rewritten only inside the
                // success callback.
                AppUtils.saveString(this, "token", "")
                val authToken = AppUtils.getStringPreference(this, "auth_token")
                val tenantId = AppUtils.getIntPreference(this, "tenant_id")
                val fcmToken = LocalPrefs.getInstance(this).getFcmToken() ?: ""

                VideoApi.signIn(this, true, authToken!!, tenantId, fcmToken,
                    object : SuccessListener<UserToken?> {
                        override fun onSuccess(result: UserToken?) {
                            val tokenValue = result?.accessToken
                            // Stored with a "Bearer " prefix, ready for use as an authorization
                            // header value. A null access token is formatted as the text "null".
                            val tokenString = String.format(Locale.getDefault(), "Bearer %s", *(arrayOf<Any?>(tokenValue)))
                            AppUtils.saveString(this@VideoViewerActivity, "token", tokenString)
                            // Example: expiresIn 3600 becomes 3,600,000 ms added to the current
                            // time, so the next check after an hour takes the sign-in branch
                            // again.
                            val expiresInMillis = (result?.expiresIn ?: 0) * 1000
                            AppUtils.saveLong(
                                this@VideoViewerActivity, "expire_time",
                                System.currentTimeMillis() + expiresInMillis
                            )
                            // The whole UserToken is kept as JSON under "user_token" next to the
                            // token string.
                            val json = Gson().toJson(result)
                            AppUtils.saveString(this@VideoViewerActivity, "user_token", json)
                            loadSeminarFromServer()
                        }
                    }
                )
            }
        } else {
            loadSeminarFromServer()
        }
    }

    /**
     * Loads the logo overlay when the seminar has a non-empty logo URL. Offline sessions read it
     * as a local file path; other sessions load it as a URL passed through ensureHttps.
     */
    private fun loadLogoBug() {
        if (seminar?.logoBugImageURL != null &&
            seminar?.logoBugImageURL != "") {

            val isFromOffline = (fromSource == AppMode.OFFLINE.toString())
            val imageUrl = if (isFromOffline) {
                seminar?.logoBugImageURL
            } else {
                seminar?.logoBugImageURL?.let { it.ensureHttps() }
            }

            DialogUtils.logError(
                "imgBugLogo isFromOffline: $isFromOffline, imageUrl: $imageUrl"
            )

            // Picasso takes a File for offline logos and a URL string otherwise. A null offline
            // path becomes File("").
            val request = if (isFromOffline) {
                Picasso.get().load(File(imageUrl ?: ""))
            } else {
                Picasso.get().load(imageUrl)
            }

            request.into(
                object : Target {
                    override fun onPrepareLoad(placeHolderDrawable: Drawable?) {}

                    override fun onBitmapFailed(e: Exception?, errorDrawable: Drawable?) {
                        DialogUtils.logError("Bug Logo Image Exception : " + e?.localizedMessage)
                    }

                    // The bitmap's width and height are stored before updateLogoSize runs, because
                    // the overlay's height is computed from them.
                    override fun onBitmapLoaded(bitmap: Bitmap?, from: Picasso.LoadedFrom?) {
                        binding.suggestionRow.ivBugLogo.setImageBitmap(bitmap)
                        logoWidth = bitmap!!.width
                        logoHeight = bitmap.height
                        updateLogoSize()
                    }
                }
            )
        }
    }

    /**
     * Resizes the logo 300 ms later, after the new layout has measured the video pane. It does
     * nothing if no logo bitmap has been set yet.
     */
    private fun scheduleLogoResize() {
        if (binding.suggestionRow.ivBugLogo.drawable != null) {
            logoDisposable = Observable.timer(300L, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { updateLogoSize() }
        }
    }

    /**
     * Hides the keyboard first, because the back path may finish the activity or change its
     * orientation.
     */
    fun onBackClick(v: View) {
        AppUtils.hideKeyboardIfActive(this)
        handleBackNavigation()
    }

    override fun onBackPressed() {
        handleBackNavigation()
    }

    /**
     * Applies one of three layouts. isFullscreen is checked first, so the orientation argument
     * matters only outside fullscreen: portrait stacks the tabs under the video, and anything else
     * places them beside it. An answerSelection other than -1 moves the pager to that section in
     * the non-fullscreen layouts.
     */
    private fun applyOrientationLayout(
        orientation: Int = resources.configuration.orientation,
        answerSelection: Int = -1
    ) {
        DialogUtils.logError(" setOrientation Height :---" + binding.suggestionRow.playerView.height)

        // Fullscreen: the controls, title bar, spacer and tabs are hidden, the video pane fills
        // the parent, and the overlay texts switch to the larger "_full" sizes.
        if (isFullscreen) {
            hideControls()
            binding.filterRow.root.setVisible(false)
            setContentPadding(0)
            setFullscreenIcon(false)
            binding.playerSpacer.visibility = View.GONE
            binding.historyRow.tabContainer.visibility = View.GONE
            binding.suggestionRow.rlPartialVideoLayout.layoutParams =
                createRelativeParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.MATCH_PARENT)
            binding.llMainLayout.setBackgroundResource(R.color.fullscreen_background)
            setViewMargins(binding.suggestionRow.llSpeakerName, resources.getDimension(R.dimen.viewer_side_margin).toInt(),
                resources.getDimension(R.dimen.viewer_speaker_top_margin).toInt(), 0, 0)
            binding.suggestionRow.playerView.setPadding(0, 0, 0, 0)
            window?.setSoftInputMode(32)
            AppUtils.hideKeyboardIfActive(this)
            setViewMargins(binding.suggestionRow.llProgressLayout,
                resources.getDimension(R.dimen.viewer_bottom_margin).toInt(), 0,
                resources.getDimension(R.dimen.viewer_bottom_margin).toInt(),
                resources.getDimension(R.dimen.viewer_margin_medium).toInt())

            // Live seminars get the bottom margin as the controller's bottom inset; other seminars
            // get the top-margin dimension instead.
            if (seminar?.isLive() == true) {
                setViewMargins(binding.suggestionRow.bottomController.root,
                    resources.getDimension(R.dimen.viewer_bottom_margin).toInt(), 0,
                    resources.getDimension(R.dimen.viewer_bottom_margin).toInt(),
                    resources.getDimension(R.dimen.viewer_bottom_margin).toInt())
            } else {
                setViewMargins(binding.suggestionRow.bottomController.root,
                    resources.getDimension(R.dimen.viewer_bottom_margin).toInt(), 0,
                    resources.getDimension(R.dimen.viewer_bottom_margin).toInt(),
                    resources.getDimension(R.dimen.viewer_top_margin).toInt())
            }

            setTextSize(binding.suggestionRow.bottomController.tvAlert, resources.getDimension(R.dimen.viewer_alert_text_size_full))
            setTextSize(binding.suggestionRow.txtSpeakerName, resources.getDimension(R.dimen.viewer_name_text_size_full))
            setTextSize(binding.suggestionRow.txtSpeakerCompany, resources.getDimension(R.dimen.viewer_company_text_size_full))
            setTextSize(binding.suggestionRow.tvCertificateCodeText, resources.getDimension(R.dimen.viewer_code_text_size))
            setTextSize(binding.suggestionRow.tvCertificateCode, resources.getDimension(R.dimen.viewer_code_label_text_size))
            setButtonTextSize(binding.suggestionRow.btnSaveLetter, resources.getDimension(R.dimen.viewer_alert_text_size_full))
            setTextSize(binding.suggestionRow.tvSeminarTimer, resources.getDimension(R.dimen.viewer_code_text_size))
            binding.resultContainer.visibility = View.GONE
            binding.suggestionRow.btnSaveLetter.setPadding(
                resources.getDimension(R.dimen.viewer_button_padding).toInt(),
                0, resources.getDimension(R.dimen.viewer_button_padding).toInt(), 0)
            binding.suggestionRow.btnSaveLetter.minHeight = resources.getDimension(R.dimen.viewer_button_min_height_full).toInt()
            scheduleLogoResize()
        } else if (orientation == Configuration.ORIENTATION_PORTRAIT && !isFullscreen) {
            setContentPadding(resources.getDimension(R.dimen.viewer_content_padding).toInt())
            binding.filterRow.root.setVisible(true)
            showPlayerControls()
            setFullscreenIcon(true)
            binding.playerSpacer.visibility = View.VISIBLE
            binding.historyRow.tabContainer.visibility = View.VISIBLE
            setViewMargins(binding.suggestionRow.llSpeakerName,
                resources.getDimension(R.dimen.viewer_side_margin).toInt(),
                resources.getDimension(R.dimen.viewer_top_margin).toInt(), 0, 0)
            setTextSize(binding.suggestionRow.txtSpeakerName, resources.getDimension(R.dimen.viewer_name_text_size))
            setTextSize(binding.suggestionRow.txtSpeakerCompany, resources.getDimension(R.dimen.viewer_company_text_size))
            binding.suggestionRow.playerView.setPadding(0, 0, 0,
                resources.getDimension(R.dimen.viewer_tab_margin).toInt())
            setViewMargins(binding.suggestionRow.llProgressLayout, 0, 0, 0, 0)
            setViewMargins(binding.suggestionRow.bottomController.root, 0, 0, 0, 0)

            binding.suggestionRow.rlPartialVideoLayout.layoutParams =
                createRelativeParams(videoWidth, ViewGroup.LayoutParams.WRAP_CONTENT)
            binding.llMainLayout.setBackgroundResource(R.color.viewer_background)

            // The soft-input mode depends on the visible tab: the question tab gets a different
            // mode from the other tabs.
            val currentTabName = activeInstance?.viewPager?.let {
                val index = it.currentItem
                activeInstance?.tabLayout?.getTabAt(index)?.text?.toString()
            }

            if (currentTabName != tabsController?.questionTabName) {
                activeInstance?.window?.setSoftInputMode(16)
            } else {
                activeInstance?.window?.setSoftInputMode(48)
            }

            binding.playerSpacer.layoutParams =
                createRelativeParams(videoWidth, spacing, 3, binding.suggestionRow.rlPartialVideoLayout.id)
            binding.historyRow.tabContainer.layoutParams =
                createRelativeParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, 3, binding.playerSpacer.id)
            binding.historyRow.tabSeparator.layoutParams =
                createRelativeParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    resources.getDimension(R.dimen.viewer_tab_margin).toInt(), 3, binding.historyRow.tabLayout.id)
            viewPager?.layoutParams =
                createRelativeParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, 3, binding.historyRow.tabSeparator.id)

            // The tab switch happens after the pager's layout params are set, so a section
            // requested by onChatClick and similar handlers opens in the rebuilt layout.
            if (answerSelection != -1) {
                setPagerTab(answerSelection)
            }

            binding.resultContainer.visibility = View.GONE

            val selectedTabName = activeInstance?.viewPager?.let {
                val index = it.currentItem
                activeInstance?.tabLayout?.getTabAt(index)?.text?.toString()
            }
            // Text left in the shared input is pushed to the chat or forum page when that tab is
            // visible, so it carries over into the page after the layout change.
            if (selectedTabName == tabsController?.chatTabName && tabsController?.chatTab != null) {
                val text = binding.searchInput.text
                if (text != null && text.toString().isNotEmpty()) {
                    tabsController?.chatTab?.sendMessageToWeb()
                }
            }
            if (selectedTabName == tabsController?.forumTabName && tabsController?.forumTab != null) {
                val text = binding.searchInput.text
                if (text != null && text.toString().isNotEmpty()) {
                    tabsController?.forumTab?.sendInputToPage()
                }
            }
            if (tabsController?.slideTab?.slideController?.slideViewer != null) {
                tabsController?.slideTab?.slideController?.slideViewer?.refreshLayout()
            }
            updateTextSizes()
            scheduleLogoResize()
        } else {
            // Landscape outside fullscreen: the video pane is half of availableWidth plus
            // extraSpace wide and videoWidth tall, with the tabs beside it. Example:
            // availableWidth 2268 and extraSpace 40 give a 1154 px wide pane.
            val videoHeight = videoWidth
            val paneWidth = availableWidth + extraSpace
            setContentPadding(resources.getDimension(R.dimen.viewer_content_padding).toInt())
            binding.filterRow.root.setVisible(true)
            showPlayerControls()
            setFullscreenIcon(true)
            binding.llMainLayout.setBackgroundResource(R.color.viewer_background)
            binding.suggestionRow.playerView.setPadding(0, 0, 0,
                resources.getDimension(R.dimen.viewer_tab_margin).toInt())
            binding.playerSpacer.visibility = View.VISIBLE
            binding.historyRow.tabContainer.visibility = View.VISIBLE
            setViewMargins(binding.suggestionRow.llProgressLayout, 0, 0, 0, 0)
            setViewMargins(binding.suggestionRow.llSpeakerName,
                resources.getDimension(R.dimen.viewer_side_margin).toInt(),
                resources.getDimension(R.dimen.viewer_top_margin).toInt(), 0, 0)
            setViewMargins(binding.suggestionRow.bottomController.root, 0, 0, 0, 0)
            setTextSize(binding.suggestionRow.txtSpeakerName, resources.getDimension(R.dimen.viewer_name_text_size))
            setTextSize(binding.suggestionRow.txtSpeakerCompany, resources.getDimension(R.dimen.viewer_company_text_size))
            window?.setSoftInputMode(32)

            binding.suggestionRow.rlPartialVideoLayout.layoutParams =
                createRelativeParams(paneWidth / 2, videoHeight)
            binding.playerSpacer.layoutParams =
                createRelativeParams(resources.getDimension(R.dimen.viewer_content_padding).toInt(), videoHeight, 17,
                    binding.suggestionRow.rlPartialVideoLayout.id)
            binding.historyRow.tabContainer.layoutParams =
                createRelativeParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT, 17, binding.playerSpacer.id)

            // With exactly one tab and that tab being slides, the pager sits directly beside the
            // spacer. Any other tab set keeps a tab strip with a separator.
            val tabCount = tabsController?.tabTitles?.size ?: 0
            if (tabCount >= 1) {
                val titles = tabsController?.tabTitles
                val firstTitle: String? = if (titles != null && titles.size == 1) titles[0] else null
                if (firstTitle != null && firstTitle == tabsController?.slideTabName) {
                    viewPager?.layoutParams =
                        createRelativeParams(ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT, 17, binding.playerSpacer.id)
                } else {
                    tabLayout?.layoutParams = createBottomRuleParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        resources.getDimension(R.dimen.viewer_margin_medium).toInt(), 12)
                    tabSeparator?.layoutParams =
                        createRelativeParams(ViewGroup.LayoutParams.MATCH_PARENT,
                            resources.getDimension(R.dimen.login_edit_text_padding).toInt(), 2, binding.historyRow.root.id)
                    viewPager?.layoutParams =
                        createRelativeParams(ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT, 2, binding.playerSpacer.id)
                }
            } else {
                viewPager?.layoutParams =
                    createRelativeParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT, 17, binding.playerSpacer.id)
            }

            if (answerSelection != -1) {
                setPagerTab(answerSelection)
            }

            // Blurs whatever element has focus in the chat and forum web views, so their pages
            // drop input focus when this layout applies.
            ChatFragment.getWebView()?.evaluateJavascript("\$(':focus').blur()", null)
            ForumFragment.getWebView()?.evaluateJavascript("\$(':focus').blur()", null)
            binding.resultContainer.visibility = View.GONE
            if (tabsController?.slideTab?.slideController?.slideViewer != null) {
                tabsController?.slideTab?.slideController?.slideViewer?.refreshLayout()
            }
            updateTextSizes()
            scheduleLogoResize()
        }
        // Every branch ends here: immersive flags are reapplied, the player and overlay are
        // resized, and the player is told to recompute its resize mode.
        hideSystemUi()
        updatePlayerLayout()
        playerController?.player?.updateResizeMode()
    }

    // Moves the view pager to the tab of the requested section when there is more than one tab
    private fun setPagerTab(section: Int) {
        val tabCount = tabsController?.tabTitles?.size
        // Requires tabsController and its titles, because the !! throws when either is null. With
        // one tab or none the pager is left as it is.
        if (tabCount!! > 1) {
            when (section) {
                ChatSection.CHAT.value ->
                    viewPager?.currentItem = tabsController?.tabTitles!!.indexOf(tabsController?.chatTabName)
                ChatSection.FORUM.value ->
                    viewPager?.currentItem = tabsController?.tabTitles!!.indexOf(tabsController?.forumTabName)
                ChatSection.ASK_THE_SPEAKERS.value ->
                    viewPager?.currentItem = tabsController?.tabTitles!!.indexOf(tabsController?.questionTabName)
            }
        }
    }

    /**
     * Marks the rating dialog as due once playback reaches the last 300 units before
     * presenterDuration. Called from every tick.
     */
    private fun updateRatingEligibility() {
        val presenterDuration = seminar?.presenterDuration
        if (presenterDuration != null && isOpenRatingDialog == false) {
            isOpenRatingDialog = seminar?.let {
                // Example: presenterDuration 3600 with relativeTimeWithDelay 3350 falls in
                // 3300..3600 and sets true. The guard above then stops further checks, so the flag
                // stays true. At 3200 it stays false and is checked again next tick.
                it.relativeTimeWithDelay in presenterDuration - 300..presenterDuration
            }
        }
    }

    /**
     * Switches the fullscreen scale mode 100 ms after a pinch ends. Outside fullscreen, or when
     * the mode is already set, nothing happens.
     */
    private fun scheduleScaleMode(mode: ScaleMode) {
        if (isFullscreen) {
            if (playerController?.player?.resizeController?.mode != mode) {
                // Pending mode changes are dropped, so only the last pinch within 100 ms takes
                // effect.
                scaleHandler?.removeCallbacksAndMessages(null)
                val handler = Handler()
                val task = Runnable {
                    playerController?.player?.resizeController?.mode = mode
                    activeInstance?.playerController?.player?.updateResizeMode()
                    // The overlay names the new mode and disappears after one second through
                    // showOverlayMessage.
                    if (mode == ScaleMode.FIT_TO_SCREEN) {
                        showOverlayMessage("Zoomed to Fill")
                    } else {
                        showOverlayMessage("Normal")
                    }
                }
                playerScaleTask = task
                handler.postDelayed(task, 100)
                scaleHandler = handler
            }
        }
    }

    /**
     * Backs up the downloaded video file to base64 when an offline URI was passed in. It needs
     * seminar, so releaseResources calls it before clearing that field.
     */
    private fun saveOfflineVideo() {
        if (!offlineVideoUri.isNullOrEmpty()) {
            if (seminar?.programRegistrantId != null) {
                val path = AppUtils.getContentFile(this, offlineVideoUri,
                    seminar!!.programRegistrantId).path
                FileBackup.companion.backupToBase64(this, path!!)
            }
        }
    }

    /**
     * The view's layout params must be MarginLayoutParams; any other type makes the cast throw.
     */
    private fun setViewMargins(view: View, left: Int, top: Int, right: Int, bottom: Int) {
        val params = view.layoutParams as ViewGroup.MarginLayoutParams
        params.setMargins(left, top, right, bottom)
        view.requestLayout()
    }

    /**
     * Derives the pane sizes from the display metrics captured in setupViews, then runs the
     * matching layout. Called only from setupViews, so the sizes are fixed at creation.
     */
    private fun updateDimensions() {
        val orientation = resources.configuration.orientation
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            // Example on a 1080x2340 portrait screen with spacing 24: availableWidth = 2340 - 72 =
            // 2268 and videoWidth = 1080. On a typical phone the landscape branch swaps the axes,
            // so it yields the same numbers.
            availableWidth = displayMetrics?.heightPixels!! - spacing * 3
            videoWidth = displayMetrics?.widthPixels!!
        } else {
            availableWidth = displayMetrics?.widthPixels!! - spacing * 3
            videoWidth = displayMetrics?.heightPixels!!
        }
        applyOrientationLayout(orientation)
    }

    /**
     * The same padding on all four sides. Fullscreen passes 0.
     */
    private fun setContentPadding(padding: Int) {
        binding.llMainLayout.setPadding(padding, padding, padding, padding)
    }

    /**
     * Maps touches on the player to actions. A press hides the keyboard and toggles fullscreen; a
     * tap shows or hides the controls; scrolling hides the controls until the scroll ends.
     */
    private fun setupPlayerTouch() {
        binding.suggestionRow.playerView.setOnTouchListener(object : PlayerTouchListener(this) {
            override fun onPress() {
                AppUtils.hideKeyboardIfActive(this@VideoViewerActivity)
                // Each press toggles fullscreen, and with it the orientation.
                setRequestedOrientationMode()
                super.onPress()
            }

            override fun onTap() {
                // The bottom controller's visibility stands for all the controls when deciding
                // whether to show or hide them.
                if (binding.suggestionRow.bottomController.rlPlayerBottomController.visibility == View.VISIBLE) {
                    hideControls()
                } else {
                    showPlayerControls()
                }
                super.onTap()
            }

            override fun onScrollStart() {
                hideControls()
                super.onScrollStart()
            }

            override fun onScrollEnd() {
                showPlayerControls()
                super.onScrollEnd()
            }
        })
    }

    /**
     * With a single tab its title is returned directly, because the tab strip may not describe it.
     * Otherwise the title comes from the pager's current tab; "" when it cannot be read.
     */
    private fun getCurrentTabName(): String {
        if (tabsController?.tabTitles?.size == 1) {
            return tabsController?.tabTitles?.get(0) ?: ""
        }
        return activeInstance?.viewPager?.let {
            activeInstance?.tabLayout?.getTabAt(it.currentItem)?.text?.toString()
        } ?: ""
    }

    /**
     * Shows a short message over the video and hides it 1 second later.
     */
    private fun showOverlayMessage(message: String) {
        binding.suggestionRow.tvOverlayMessage.text = message
        binding.suggestionRow.llOverlayMessage.visibility = View.VISIBLE
        binding.suggestionRow.llOverlayMessage.postDelayed({ hideOverlayMessage() }, 1000)
    }

    /**
     * Adds the given rule and the standard bottom margin. Used to place the tab strip in the
     * side-by-side layout.
     */
    private fun createBottomRuleParams(width: Int, height: Int, rule: Int): RelativeLayout.LayoutParams {
        val params = RelativeLayout.LayoutParams(width, height)
        params.addRule(rule)
        params.bottomMargin = resources.getDimension(R.dimen.viewer_bottom_margin).toInt()
        return params
    }

    private fun hideOverlayMessage() {
        binding.suggestionRow.llOverlayMessage.visibility = View.GONE
    }

    private fun createFrameParams(width: Int, height: Int): FrameLayout.LayoutParams =
        FrameLayout.LayoutParams(width, height)

    /**
     * Normal path: loads viewer details, tags the seminar with seminarId, records the analytics id
     * for onStop and runs the shared initialisation.
     */
    private fun loadSeminarFromServer() {
        VideoApi.getVideoViewerDetails(this, true, seminarId,
            object : SuccessListener<Seminar?> {
                override fun onSuccess(result: Seminar?) {
                    seminar = result
                    seminar?.programRegistrantId = seminarId
                    // viewerAnalyticsId must be present; the !! throws inside the callback when it
                    // is null.
                    analyticsId = seminar?.viewerAnalyticsId!!
                    Log.e("AnalyticsId", "---- $analyticsId")
                    scheduleLogoResizeAndInit()
                }
            }
        )
    }

    /**
     * Each flag shows or removes one control of the input bar: the send control, the forum post
     * control and the action container.
     */
    fun setViewVisibilities(isTabOnly: Boolean = false, visible: Boolean = false,
                            showTimer: Boolean = false) {
        if (isTabOnly) binding.hintView.visibility = View.VISIBLE else binding.hintView.visibility = View.GONE
        if (visible) binding.clearIcon.visibility = View.VISIBLE else binding.clearIcon.visibility = View.GONE
        if (showTimer) binding.actionContainer.visibility = View.VISIBLE else binding.actionContainer.visibility = View.GONE
    }

    /**
     * Offline path: the seminar comes as JSON in the "seminar_gson" extra. When the extra is
     * missing or empty, no initialisation runs.
     */
    private fun loadSeminarFromIntent() {
        val seminarJson = intent.getStringExtra("seminar_gson")
        if (!seminarJson.isNullOrEmpty()) {
            seminar = Gson().fromJson(seminarJson, Seminar::class.java)
            scheduleLogoResizeAndInit()
        }
    }

    /**
     * Hides the keyboard and runs the action 300 ms later on the UI thread. Callers reach the tabs
     * through getInstance() inside the action, so a destroyed activity makes the action a no-op.
     */
    private fun runDelayedClick(click: () -> Unit) {
        AppUtils.hideKeyboardIfActive(this)
        Handler(Looper.getMainLooper()).postDelayed({
            runOnUiThread { click() }
        }, 300)
    }

    /**
     * Applies the non-fullscreen text sizes and button metrics to the overlay texts, undoing the
     * larger sizes set by the fullscreen branch.
     */
    private fun updateTextSizes() {
        setTextSize(binding.suggestionRow.bottomController.tvAlert, resources.getDimension(R.dimen.viewer_alert_text_size))
        setTextSize(binding.suggestionRow.tvCertificateCodeText, resources.getDimension(R.dimen.viewer_alert_text_size))
        setTextSize(binding.suggestionRow.tvCertificateCode, resources.getDimension(R.dimen.viewer_name_text_size_full))
        setButtonTextSize(binding.suggestionRow.btnSaveLetter, resources.getDimension(R.dimen.viewer_company_text_size_full))
        setTextSize(binding.suggestionRow.tvSeminarTimer, resources.getDimension(R.dimen.viewer_alert_text_size))
        binding.suggestionRow.btnSaveLetter.setPadding(
            resources.getDimension(R.dimen.viewer_button_padding).toInt(), 0,
            resources.getDimension(R.dimen.viewer_button_padding).toInt(), 0)
        binding.suggestionRow.btnSaveLetter.minHeight = resources.getDimension(R.dimen.viewer_button_min_height).toInt()
    }

    /**
     * Converts a pixel dimension to sp by dividing by density. Example: 48 px at density 3.0
     * becomes 16 sp, which draws at 48 px only when the font scale is 1.0.
     */
    private fun setButtonTextSize(button: Button, sizePx: Float) {
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizePx / resources.displayMetrics.density)
    }

    private fun setTextSize(textView: AppTextView, sizePx: Float) {
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizePx / resources.displayMetrics.density)
    }

    /**
     * Toggles isFullscreen and requests landscape when entering fullscreen. When leaving, it
     * requests portrait in slide-only mode and the free sensor orientation otherwise, then relays
     * the optional tab section to applyOrientationLayout.
     */
    fun setRequestedOrientationMode(section: Int = -1) {
        val wasFullscreen = isFullscreen
        isFullscreen = !wasFullscreen
        // wasFullscreen captures the state before the toggle, so this branch means fullscreen is
        // being entered.
        if (!wasFullscreen) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
        } else {
            // In slide-only mode, leaving fullscreen forces portrait first and later returns to
            // SCREEN_ORIENTATION_SENSOR through orientationResetDisposable. The previous handle is
            // disposed before it is replaced.
            if (tabsController?.isSlideOnlyMode() == true && !isFullscreen) {
                requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT
                orientationResetDisposable?.dispose()
                orientationResetDisposable = Observable.timer(2L, TimeUnit.SECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe {
                        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR
                    }
            } else {
                requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR
            }
        }
        // The layout is applied right away, without waiting for onConfigurationChanged, so the
        // pane sizes change before the rotation completes.
        applyOrientationLayout(answerSelection = section)
    }

    /**
     * Sizes and anchors the logo overlay inside the video pane. Before a bitmap has loaded, both
     * logo sizes are 0, and roundToInt throws on the NaN result; the catch below absorbs it.
     */
    fun updateLogoSize() {
        try {
            val width = binding.suggestionRow.rlPartialVideoLayout.measuredWidth * 0.12
            val height = (width * logoHeight / logoWidth).roundToInt()
            val params = createFrameParams(width.roundToInt(), height)
            params.gravity = 8388693
            // The logo is 12% of the measured video pane width, and its height keeps the
            // bitmap's aspect ratio. Example: a 1000 px pane and a 300x100 bitmap give width 120
            // and height 40. A 250x100 bitmap gives height 48.
            params.rightMargin = resources.getDimension(R.dimen.viewer_side_margin).toInt()
            // The logo sits above the bottom edge by a tenth of the pane height. Example: a 600 px
            // tall pane gives a 60 px bottom margin.
            params.bottomMargin = (binding.suggestionRow.rlPartialVideoLayout.measuredHeight * 0.1).roundToInt()
            binding.suggestionRow.ivBugLogo.layoutParams = params
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Returns the player position as a Double. At position 0 with a clip loaded, the clip's
     * inPoint is returned instead, so a clip that has not started reports its start. Example:
     * position 0 and inPoint 1200 give 1200.0.
     */
    fun getCurrentPosition(): Double {
        val position = playerController?.player?.currentPosition ?: 0L
        if (position.toInt() == 0 && playerController?.currentClip != null) {
            return (playerController?.currentClip?.inPoint ?: 0).toDouble()
        }
        return position.toDouble()
    }

    /**
     * Sizes the player and its overlay. A video whose format height is not yet known gets a fixed
     * portraitVideoHeight in portrait.
     */
    fun updatePlayerLayout() {
        val videoFormatHeight = playerController?.player?.player?.videoFormat?.height ?: 0
        // Example: portraitVideoHeight 600 and a 48 px tab height give a 600 px player and a 552
        // px overlay.
        if (videoFormatHeight <= 0 && resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
            binding.suggestionRow.playerView.layoutParams = createFrameParams(ViewGroup.LayoutParams.MATCH_PARENT, portraitVideoHeight)
            binding.suggestionRow.playerOverlay.layoutParams = createRelativeParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                portraitVideoHeight - resources.getDimension(R.dimen.viewer_tab_height).toInt())
        } else {
            // Once the format is known, or in landscape, the overlay fills the player minus a
            // bottom margin of one tab height, and the player wraps its content.
            binding.suggestionRow.playerOverlay.layoutParams = createRelativeParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT).apply {
                    bottomMargin = resources.getDimension(R.dimen.viewer_tab_height).toInt()
                }
            binding.suggestionRow.playerView.layoutParams =
                createFrameParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
    }

    /**
     * Shows play or pause only when the player is ready and not buffering. Otherwise both buttons
     * and the ripple are hidden.
     */
    fun updatePlayPauseButtons(isPlaying: Boolean?) {
        val controls = binding.suggestionRow.playPauseControls
        if (playerController?.player?.isReady == true &&
            playerController?.player?.isBuffering != true) {
            controls.ivPlayPauseRipple.setVisibleOrInvisible(true)
            if (isPlaying == true) {
                controls.ivPause.setVisibleOrInvisible(true)
                controls.ivPlay.setVisibleOrInvisible(false)
            } else {
                controls.ivPause.setVisibleOrInvisible(false)
                controls.ivPlay.setVisibleOrInvisible(true)
            }
        } else {
            controls.ivPause.setVisibleOrInvisible(false)
            controls.ivPlay.setVisibleOrInvisible(false)
            controls.ivPlayPauseRipple.setVisibleOrInvisible(false)
        }
        // The progress bar shows while buffering, and also when there is no player, because the
        // null falls back to true.
        binding.suggestionRow.playerProgressBar.setVisible(playerController?.player?.isBuffering ?: true)
    }

    /**
     * Reveals the controls and sets play/pause to match the player. The portrait caption and
     * quality buttons appear only outside fullscreen and only when the media has captions or
     * qualities. The auto-hide countdown is restarted.
     */
    fun showPlayerControls() {
        setVisibleAll(
            binding.suggestionRow.bottomController.rlPlayerBottomController,
            binding.suggestionRow.playPauseControls.llPlayPause,
            binding.suggestionRow.llProgressLayout
        )
        updatePlayPauseButtons(playerController?.player?.player?.isPlaying)
        binding.suggestionRow.rlFullscreenToolbar.setVisible(isFullscreen)
        if (playerController?.player?.hasCaptions == true && !isFullscreen) {
            binding.suggestionRow.ivCaptionPortrait.setVisible(true)
        }
        if (playerController?.player?.hasQualities == true && !isFullscreen) {
            binding.suggestionRow.ivQualityPortrait.setVisible(true)
        }
        startHideTimer()
        hideSystemUi()
        playerController?.player?.setControllerVisible(true)
    }

    /**
     * Hides the overlay controls and the fullscreen toolbar and tells the player its controller is
     * hidden. This runs from the auto-hide task, a tap, a scroll start and entering fullscreen.
     */
    fun hideControls() {
        setGoneAll(
            binding.suggestionRow.bottomController.rlPlayerBottomController,
            binding.suggestionRow.playPauseControls.llPlayPause,
            binding.suggestionRow.llProgressLayout
        )
        binding.suggestionRow.rlFullscreenToolbar.setVisible(false)
        binding.suggestionRow.ivCaptionPortrait.setVisible(false)
        binding.suggestionRow.ivQualityPortrait.setVisible(false)
        hideSystemUi()
        playerController?.player?.setControllerVisible(false)
    }

    /**
     * Runs on every playback tick. Each controller checks the seminar's current relative time and
     * acts on it: hub actions, slides, alerts, speaker graphic, certificate codes, polls, media
     * state, popups, attendance and live chat reload.
     */
    override fun onTick() {
        signalRHub?.actionCheck()
        tabsController?.videoState?.syncSlides()
        alertController?.showNextAlert()
        speakerController?.refreshCurrentAlert()
        participationCodeController?.scheduleNextCertCode()
        pollController?.checkForQuestion()
        playerController?.checkMediaState()
        popupController?.triggerPrePostPopup()
        attendanceController?.scanRequirements()
        tabsController?.reloadIfLiveChat()
        // Runs after the controllers have acted on this tick, so the rating check sees the same
        // relative time.
        updateRatingEligibility()
        DialogUtils.logError("Relative Time :" + seminar?.relativeTimeWithDelay +
            " ORelativeTime : " + seminar?.originalRelativeTime)
        // Shows both relative times on screen each tick.
        binding.tvRelativeTime.text =
            "RT-> " + seminar?.relativeTimeWithDelay + "  ORT-> " + seminar?.originalRelativeTime
    }

    /**
     * Immersive sticky flags. They are reapplied after touches and layout changes because
     * interaction can bring the system bars back.
     */
    fun hideSystemUi() {
        window.decorView.systemUiVisibility =
            View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_IMMERSIVE or
                View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
    }

    /**
     * Shared initialisation after a seminar arrives by any path. It shows the layout and titles,
     * sets the analytics product type, warns when there is no media, builds one controller per
     * concern around the seminar and starts the logo load. With a null seminar every controller
     * stays null.
     */
    fun scheduleLogoResizeAndInit() {
        binding.llMainLayout.setVisible(true)
        binding.filterRow.tvTitle.text = seminar?.title
        binding.suggestionRow.tvTitle.text = seminar?.title
        analytics?.setUserProperty("ProductType", ChatConstants.getMediaTypeLabel(seminar?.productTypeId ?: 0))
        DialogUtils.logError("Product Type")

        // A seminar that is not live, not archived and has no clips, unless it is on-demand, gets
        // a dialog whose button finishes the activity. The controllers below are still built
        // meanwhile.
        if (seminar?.isLive() == false && seminar?.archive == false &&
            seminar?.mediaClips?.size == 0 &&
            seminar?.productTypeId != MediaType.ON_DEMAND.value) {
            DialogUtils.showTwoButtonDialog(this, getString(R.string.no_media_title), getString(R.string.no_media_message),
                getString(R.string.ok_button), "") { _ -> finish() }
        }

        // playbackSync is built for every seminar; the SignalR hub only for live or replay
        // sessions, and its connection starts at once.
        playbackSync = seminar?.let { SeminarPlaybackSync(it, this) }
        if (seminar?.live == true || seminar?.replay == true) {
            val hub = seminar?.let { SignalRHub(it, this) }
            signalRHub = hub
            hub?.initConnection()
        }
        // The tabs controller receives the static activeInstance, which setupViews has already set
        // to this activity.
        tabsController = seminar?.let { ViewerTabsController(it, activeInstance) }
        alertController = seminar?.let { AlertController(it, this) }
        speakerController = seminar?.let {
            SpeakerGraphicOverlay(it, this, binding.suggestionRow.llSpeakerName,
                binding.suggestionRow.txtSpeakerName, binding.suggestionRow.txtSpeakerCompany)
        }
        participationCodeController = seminar?.let { ParticipationCodeController(it, this) }
        pollController = seminar?.let { PollingController(it, this) }
        playerController = seminar?.let { SeminarPlayer(it, this) }
        // Demo and offline sessions get no playback tracker.
        if (fromSource != AppMode.DEMO.toString() && fromSource != AppMode.OFFLINE.toString()) {
            timerController = seminar?.let { PlaybackTracker(it, this) }
        }
        archivePopupController = seminar?.let { ArchivePopupController(it, this) }
        popupController = seminar?.let { PopupController(it, this) }
        attendanceController = seminar?.let { AttendanceController(it, this) }
        // The logo loads 700 ms after initialisation, once the layout has appeared. logoDisposable
        // is reused for this timer and for the resize timers.
        logoDisposable = Observable.timer(700L, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { loadLogoBug() }
    }

    fun onCaptionClick(v: View) {
        showCaptionsDialog()
    }

    /**
     * Builds the overflow menu. Refresh and Playback Speed always appear; Quality and Captions
     * only when the player offers them; Help & feedback outside demo mode.
     */
    fun onMoreClick(v: View) {
        val options = ArrayList<PopupOptions>()
        options.add(PopupOptions("Refresh", R.drawable.ic_refresh))
        options.add(PopupOptions("Playback Speed", R.drawable.ic_playback_speed))

        if (playerController?.player?.hasQualities == true) {
            options.add(PopupOptions("Quality", R.drawable.ic_quality,
                playerController?.player?.selectedQualityLabel.toString()))
        }
        if (playerController?.player?.hasCaptions == true) {
            val captionTitle = playerController?.player?.videoDetails?.captionTitle
            val captionsLabel = if (playerController?.player?.isCaptionsEnabled == true) {
                captionTitle.toString()
            } else {
                ""
            }
            options.add(PopupOptions("Captions", R.drawable.ic_captions, captionsLabel))
        }
        if (fromSource != AppMode.DEMO.toString()) {
            options.add(PopupOptions("Help & feedback", R.drawable.ic_help))
        }

        val listener = object : VideoQualityDialog.VideoSelectListener {
            override fun onItemSelected(view: View, position: Int) {
                // The menu is dismissed before dispatch, because showQualityPopup stores its own
                // dialog in the same qualityPopup field.
                qualityPopup?.dismiss()
                when (options[position].option) {
                    "Refresh" -> playerController?.onTimelineStopped()
                    "Playback Speed" -> showSpeedDialog()
                    "Quality" -> showQualityPopup()
                    "Captions" -> showCaptionsDialog()
                    "Help & feedback" -> openSupportScreen()
                }
            }
        }

        qualityPopup = VideoQualityDialog(this, options, true, listener)
        qualityPopup?.show()
    }

    fun onVideoQualityClick(v: View) {
        showQualityPopup()
    }

    /**
     * Toggles fullscreen and passes the forum section, so the pager opens that tab when the layout
     * comes back outside fullscreen. The chat and question handlers below work the same way.
     */
    fun onForumClick(v: View) {
        setRequestedOrientationMode(ChatSection.FORUM.value)
    }

    fun onChatClick(v: View) {
        setRequestedOrientationMode(ChatSection.CHAT.value)
    }

    fun onAskTheSpeakerClick(v: View) {
        setRequestedOrientationMode(ChatSection.ASK_THE_SPEAKERS.value)
    }

    /**
     * Recomputes fullscreen from the new orientation and applies the matching layout, then
     * refreshes the captions display.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        AppUtils.hideKeyboardIfActive(this)
        val slideController = tabsController?.videoState
        // Without a slide source, turning to landscape forces fullscreen, because there is no
        // slide pane to show beside the video.
        if (slideController != null && !slideController.hasSlideSource() &&
            newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            isFullscreen = true
        }
        // Rotating to portrait drops fullscreen. Staying in fullscreen is always laid out as
        // landscape, whatever the reported orientation.
        if (isFullscreen && newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            isFullscreen = false
            applyOrientationLayout(newConfig.orientation)
        } else if (isFullscreen) {
            applyOrientationLayout(Configuration.ORIENTATION_LANDSCAPE)
        } else {
            applyOrientationLayout(newConfig.orientation)
        }
        playerController?.player?.updateCaptionsUi()
        super.onConfigurationChanged(newConfig)
    }

    /**
     * Inflates the binding, removes the title and sets window fullscreen before setContentView,
     * then hands off to setupViews.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = SearchBarBinding.inflate(layoutInflater)
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE)
        window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
        setContentView(binding.root)
        analytics = Firebase.analytics
        setupViews()
    }

    /**
     * Wires the screen: registers the receiver, reads display sizes and intent extras, attaches
     * listeners, keeps view references for other classes and starts the loading path for the mode.
     */
    fun setupViews() {
        binding.filterRow.ivBack.setImageResource(R.drawable.ic_back)
        binding.filterRow.ivMore.setImageResource(R.drawable.ic_more)
        binding.suggestionRow.ivBack.setImageResource(R.drawable.ic_back)
        binding.suggestionRow.ivMenu.setImageResource(R.drawable.ic_more)
        // A non-root instance opened with "isFromBack" finishes at once, before activeInstance is
        // replaced or a receiver is registered.
        if (!isTaskRoot && intent.hasExtra("isFromBack")) {
            finish()
            return
        }
        // From here on the static accessors return this activity. The receiver and the tab
        // fragments depend on that.
        activeInstance = this
        registerPhoneStateReceiver()
        hideSystemUi()
        scaleDetector = ScaleGestureDetector(this, activeInstance!!)
        spacing = resources.getDimension(R.dimen.viewer_spacing).toInt()
        extraSpace = resources.getDimension(R.dimen.viewer_extra_space).toInt()
        portraitPadding = resources.getDimension(R.dimen.portrait_padding).toInt()
        portraitVideoHeight = resources.getDimension(R.dimen.portrait_video_height).toInt()
        // The metrics are read once. updateDimensions and the later layouts keep using these
        // sizes.
        displayMetrics = DisplayMetrics()
        windowManager.defaultDisplay.getMetrics(displayMetrics)
        // This runs before the view references below are assigned and before any controller
        // exists, so calls through viewPager, tabLayout or tabsController do nothing on this first
        // pass.
        updateDimensions()
        // seminarId, imageUrl, fromSource and offlineVideoUri come from the intent after the first
        // layout. The loading switch at the end reads them.
        seminarId = intent.getIntExtra("data", 0)
        Log.e("ProgramRegistrantId", "=> $seminarId")
        imageUrl = intent.getStringExtra("image")
        fromSource = intent.getStringExtra("is_from")
        offlineVideoUri = intent.getStringExtra("offline_video_uri")
        setupPlayerTouch()
        // On the chat tab, non-empty input is sent to the chat page and the method returns. On the
        // forum tab it goes to the forum page. Sending waits 300 ms through runDelayedClick.
        binding.hintView.setOnClickListener {
            val tabName = getCurrentTabName()
            if (tabName == tabsController?.chatTabName && tabsController?.chatTab != null) {
                val text = binding.searchInput.text
                if (text != null && text.toString().isNotEmpty()) {
                    runDelayedClick { getInstance()?.tabsController?.chatTab?.sendMessageToWeb(); SendButtonAction() }
                    return@setOnClickListener
                }
            }
            if (tabName == tabsController?.forumTabName && tabsController?.forumTab != null) {
                val text = binding.searchInput.text
                if (text != null && text.toString().isNotEmpty()) {
                    runDelayedClick { getInstance()?.tabsController?.forumTab?.sendInputToPage() }
                }
            }
        }
        // Forum only. The forum's current edit id chooses the follow-up action: an exact,
        // case-insensitive "txtForumWidgetPost" posts, and an id starting with
        // "txtProductForumComment" replies. Any other id sends nothing.
        binding.clearIcon.setOnClickListener {
            val tabName = getCurrentTabName()
            if (tabName == tabsController?.forumTabName && tabsController?.forumTab != null) {
                val text = binding.searchInput.text
                if (text != null && text.toString().isNotEmpty()) {
                    if (ForumFragment.getEditId().isNotEmpty() &&
                        ForumFragment.getEditId().equals("txtForumWidgetPost", true)) {
                        runDelayedClick { getInstance()?.tabsController?.forumTab?.sendInputToPage(); PostProductForumAction() }
                    } else if (ForumFragment.getEditId().isNotEmpty() &&
                        ForumFragment.getEditId().startsWith("txtProductForumComment", true)) {
                        runDelayedClick { getInstance()?.tabsController?.forumTab?.sendInputToPage(); ReplyPostAction() }
                    }
                }
            }
        }
        // Sends non-empty input on the chat tab only.
        binding.actionContainer.setOnClickListener {
            val tabName = getCurrentTabName()
            if (tabName == tabsController?.chatTabName && tabsController?.chatTab != null) {
                val text = binding.searchInput.text
                if (text != null && text.toString().isNotEmpty()) {
                    runDelayedClick { getInstance()?.tabsController?.chatTab?.sendMessageToWeb(); SendButtonAction() }
                }
            }
        }
        // These assignments expose the binding's views through the public fields that the
        // controllers and fragments read.
        btnSaveLetter = binding.suggestionRow.btnSaveLetter
        rlFullscreenOverlay = binding.suggestionRow.rlFullscreenOverlay
        tvCertificateCodeText = binding.suggestionRow.tvCertificateCodeText
        tvCertificateCode = binding.suggestionRow.tvCertificateCode
        footerBinding = binding.filterRow
        etComment = binding.searchInput
        llBottomController = binding.resultContainer
        captionsIcon = binding.suggestionRow.bottomController.ivCaptions
        llShare = binding.suggestionRow.bottomController.llShare
        tvAlert = binding.suggestionRow.bottomController.tvAlert
        viewPager = binding.historyRow.viewPager
        settingsIcon = binding.suggestionRow.ivSettings
        speakerIcon = binding.suggestionRow.ivSpeaker
        fullscreenToggle = binding.suggestionRow.ivFullscreen
        tabLayout = binding.historyRow.tabLayout
        tabSeparator = binding.historyRow.tabSeparator
        rlRipple = binding.suggestionRow.playPauseControls.ivPlayPauseRipple
        rlLeftControl = binding.suggestionRow.playPauseControls.rlLeftControl
        rlRightControl = binding.suggestionRow.playPauseControls.rlRightControl
        llSpeakerRow = binding.suggestionRow.llSpeakerRow
        tvBottomTimer = binding.suggestionRow.tvSeminarTimer
        tvFooterText = binding.suggestionRow.footer.tvFooter
        llFooter = binding.suggestionRow.footer.llFooter
        announcementBar = binding.suggestionRow.playPauseControls.flContainer
        videoContainer = binding.suggestionRow.videoContainer
        rlPartialVideoLayout = binding.suggestionRow.rlPartialVideoLayout
        playerView = binding.suggestionRow.playerView
        seekBar = binding.suggestionRow.seekBar
        tvElapsed = binding.suggestionRow.bottomController.tvElapsed
        tvQuality = binding.suggestionRow.bottomController.tvQuality
        btnPlay = binding.suggestionRow.playPauseControls.btnPlay
        btnAction = binding.suggestionRow.playPauseControls.btnAction
        ivExpand = binding.suggestionRow.bottomController.fullscreenIcon
        llControlsRow = binding.suggestionRow.bottomController.llControlsRow
        exoCustomControls = binding.suggestionRow.playPauseControls.root
        playIcon = binding.suggestionRow.playPauseControls.ivPlay
        loadingBar = binding.suggestionRow.playerProgressBar
        captionPortraitIcon = binding.suggestionRow.ivCaptionPortrait
        moreIcon = binding.suggestionRow.ivExtra
        rotateIcon = binding.suggestionRow.rlPartialVideoLayout.findViewById(R.id.rotate_icon)
        ivPartialIcon = binding.suggestionRow.rlPartialVideoLayout.findViewById(R.id.partial_icon)

        // DEMO uses the demo endpoint, OFFLINE reads the seminar from the intent and creates the
        // downloaded-content loader, and NORMAL or any other value goes through the token check.
        when (fromSource) {
            AppMode.DEMO.toString() -> loadSeminar()
            AppMode.NORMAL.toString() -> checkTokenAndLoad()
            AppMode.OFFLINE.toString() -> {
                DialogUtils.logError("OFFLINE")
                viewerLoader = SeminarViewerLoader(seminarId, this)
                loadSeminarFromIntent()
            }
            else -> checkTokenAndLoad()
        }
    }

    /**
     * Retry reuses the timeline-stopped handling, the same action as the menu's Refresh.
     */
    fun onRetryClick(v: View) {
        playerController?.onTimelineStopped()
    }

    /**
     * The player is told about background entry on every pause.
     */
    override fun onPause() {
        super.onPause()
        playerController?.onEnterBackground()
    }

    /**
     * Background exit is signalled from onRestart, so it follows only a stop, not a pause that
     * returns without stopping.
     */
    override fun onRestart() {
        super.onRestart()
        playerController?.onLeaveBackground()
    }

    /**
     * Releases everything after the base class. The static reference is cleared only when it still
     * points to this instance, since a newer viewer may already have replaced it.
     */
    override fun onDestroy() {
        super.onDestroy()
        releaseResources()
        if (activeInstance === this) activeInstance = null
        Runtime.getRuntime().freeMemory()
        Runtime.getRuntime().gc()
    }

    /**
     * Every touch outside the player reaches the pinch detector and is reported as consumed. The
     * immersive flags are reapplied first.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        hideSystemUi()
        scaleDetector?.onTouchEvent(event)
        return true
    }

    /**
     * Returning true accepts every pinch, so onScale and onScaleEnd follow.
     */
    override fun onScaleBegin(detector: ScaleGestureDetector): Boolean = true

    override fun onScale(detector: ScaleGestureDetector): Boolean {
        scaleFactor = detector.scaleFactor
        return true
    }

    /**
     * Compares the last factor from onScale with the factor at the end of the gesture. Example:
     * 1.05 then 0.98 selects FIT_TO_SCREEN; 0.95 then 1.02 selects NORMAL. Equal factors change
     * nothing.
     */
    override fun onScaleEnd(detector: ScaleGestureDetector) {
        val endFactor = detector.scaleFactor
        scaleEndFactor = endFactor
        if (scaleFactor > endFactor) {
            scheduleScaleMode(ScaleMode.FIT_TO_SCREEN)
        } else if (scaleFactor < endFactor) {
            scheduleScaleMode(ScaleMode.NORMAL)
        }
    }

    /**
     * When an analytics id was loaded, the exit time is reported on each stop; the result is
     * ignored.
     */
    override fun onStop() {
        if (analyticsId > 0) {
            VideoApi.submitLogoutDate(applicationContext, true, analyticsId,
                object : SuccessListener<Any?> {
                    override fun onSuccess(result: Any?) {}
                })
        }
        super.onStop()
    }

    /**
     * Registers for phone state broadcasts. API 33 and later use the not-exported flag overload.
     * Any exception is logged, and the viewer continues without call handling.
     */
    private fun registerPhoneStateReceiver() {
        try {
            phoneStateReceiver = PhoneStatReceiver()
            val filter = IntentFilter(TelephonyManager.ACTION_PHONE_STATE_CHANGED)
            if (Build.VERSION.SDK_INT >= 33) {
                registerReceiver(phoneStateReceiver, filter, Context.RECEIVER_NOT_EXPORTED)
            } else {
                registerReceiver(phoneStateReceiver, filter)
            }
        } catch (e: Exception) {
            Log.e("error", e.toString())
        }
    }

    /**
     * Builds RelativeLayout params of the given size and adds one rule anchored to the subject
     * view id.
     */
    private fun createRelativeParams(width: Int = 0, height: Int = 0, verb: Int = 0, subject: Int = 0):
        RelativeLayout.LayoutParams {
        val params = RelativeLayout.LayoutParams(width, height)
        params.addRule(verb, subject)
        return params
    }

    /**
     * Lists the player's qualities and marks the selected one with an icon. Choosing an entry
     * moves the selection to it alone and tells the player to switch.
     */
    fun showQualityPopup() {
        videoQualities = playerController?.player?.qualities ?: ArrayList()
        val options = ArrayList<PopupOptions>()
        for (i in 0 until videoQualities.size) {
            if (videoQualities[i].isSelected == true) {
                options.add(PopupOptions(videoQualities[i].label, R.drawable.ic_selected))
            } else {
                options.add(PopupOptions(videoQualities[i].label))
            }
        }
        val listener = object : VideoQualityDialog.VideoSelectListener {
            override fun onItemSelected(view: View, position: Int) {
                // Exactly one entry ends selected: the tapped position. All others are cleared.
                for (i in 0 until videoQualities.size) {
                    videoQualities[i].isSelected = i == position
                }
                playerController?.player?.selectQuality(videoQualities[position])
            }
        }
        qualityPopup = VideoQualityDialog(this, options, true, listener)
        qualityPopup?.show()
    }

    /**
     * Stops timers, dialogs, the hub, the controllers and the receiver, and then drops the
     * references. Each call uses ?. so controllers that were never built are skipped.
     */
    private fun releaseResources() {
        playbackSync?.stop()
        archivePopupController?.closeDialog()
        signalRHub?.dispose()
        alertController?.cancelAlerts()
        speakerController?.clear()
        participationCodeController?.stop()
        pollController?.stop()
        playerController?.release()
        popupController?.hideDialog()
        timerController?.stop()
        orientationDisposable?.dispose()
        orientationResetDisposable?.dispose()
        attendanceController?.release()
        tabsController?.reset()
        logoDisposable?.dispose()
        // Unregistering a receiver that is not registered throws; the exception is swallowed so
        // teardown continues.
        try {
            phoneStateReceiver?.let { receiver -> unregisterReceiver(receiver) }
        } catch (e: Exception) {}
        // Runs before seminar is set to null, because the backup reads seminar's
        // programRegistrantId.
        saveOfflineVideo()
        playbackSync = null
        seminar = null
        signalRHub = null
        alertController = null
        speakerController = null
        participationCodeController = null
        pollController = null
        playerController = null
        timerController = null
        archivePopupController = null
        popupController = null
        attendanceController = null
        scaleDetector = null
        // The shared static value is reset to an empty string, not null, on every teardown.
        sharedValue = ""
    }

    /**
     * Puts "Turn off captions" first and marks it selected when captions are disabled. The current
     * clip's caption tracks follow, and CaptionSelectListener handles the choice.
     */
    fun showCaptionsDialog() {
        val captions = ArrayList<Captions>()
        if (playerController?.player?.isCaptionsEnabled == true) {
            captions.add(Captions("Turn off captions", isSelected = false))
        } else {
            for (c in captions) {
                c.isSelected = false
            }
            captions.add(Captions("Turn off captions", isSelected = true))
        }
        playerController?.currentClip?.media?.captionList?.let { list ->
            captions.addAll(list)
        }
        if (captions.isEmpty()) return
        captionDialog = CaptionDialog(this, captions, CaptionSelectListener(captions, this))
        captionDialog?.show()
    }

    /**
     * Offers five fixed speeds. The chosen label itself, such as "0.75x" or "Normal", is passed to
     * the player.
     */
    fun showSpeedDialog() {
        val items = arrayListOf(
            PopupOptions("0.50x"),
            PopupOptions("0.75x"),
            PopupOptions("Normal"),
            PopupOptions("1.1x"),
            PopupOptions("1.2x")
        )
        speedPopup = VideoQualityDialog(this, items, true, object : VideoQualityDialog.VideoSelectListener {
            override fun onItemSelected(view: View, position: Int) {
                speedPopup?.dismiss()
                playerController?.player?.setPlaybackSpeed(items[position].option)
            }
        })
        speedPopup?.show()
    }

    /**
     * Opens the support screen with no transition animation.
     */
    fun openSupportScreen() {
        startActivity(Intent(this, SupportActivity::class.java))
        overridePendingTransition(0, 0)
    }

    /**
     * Static access to the viewer that is currently open. The receiver, the controllers and the
     * chat and forum code reach the screen through it.
     */
    companion object {
        /**
         * Set in setupViews and cleared in onDestroy only by the instance it points to.
         */
        private var activeInstance: VideoViewerActivity? = null
        var sharedValue: String? = null

        val current: VideoViewerActivity?
            get() = getInstance()

        fun getInstance(): VideoViewerActivity? = activeInstance
    }

    /**
     * Pauses on RINGING and stops on IDLE, both only when the seminar has playInBackground
     * enabled. Player calls are posted to the UI thread because onReceive may run outside it.
     */
    class PhoneStatReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            // Broadcasts that arrive with no viewer open are ignored.
            val activity = current ?: return
            val stateStr = intent?.extras?.getString("state")
            // The "state" extra is compared with the uppercase enum names.
            if (stateStr == CallState.RINGING.toString()) {
                if (activity.seminar?.playInBackground == true) {
                    activity.runOnUiThread {
                        activity.playerController?.pauseVideo()
                    }
                }
            } else if (stateStr == CallState.IDLE.toString()) {
                if (activity.seminar?.playInBackground == true) {
                    activity.runOnUiThread {
                        activity.playerController?.stopPlayback()
                    }
                }
            }
        }
    }
}
