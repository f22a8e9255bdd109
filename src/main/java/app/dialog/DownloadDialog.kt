/*
 * Shows a bottom-anchored dialog for one seminar's download, laid out for pause, resume or
 * delete/cancel according to the option string. onCreate inflates the binding, styles the window
 * and calls setupState. setupState fills the labels, draws any initial progress and wires four
 * click targets to the listener. Between onStart and onStop, a local broadcast receiver decodes
 * JSON download updates and passes those for this seminar's registrant to updateProgress.
 * updateProgress dismisses the dialog once progress reaches 100.
 */
package app.dialog

import android.app.Activity
import android.app.Dialog
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.google.gson.Gson
import com.allelix.app.R
import com.allelix.app.models.SeminarList
import com.allelix.app.widgets.AppTextView
import app.player.setVisible
import app.ui.binding.ProgressDetailLayoutBinding
import app.util.AppConstants
import download.model.UserDownload

/**
 * context is cast to Activity in updateProgress, and any other context makes that cast throw,
 * which is only logged.
 */
class DownloadDialog(
        private val context: Context,
        private val option: String,
        val seminar: SeminarList?,
        private val download: UserDownload?,
        private val listener: OnItemClickListener) : Dialog(context) {

    /**
     * Readable from outside but set only in setupState, so it is null until onCreate has run.
     */
    var titleView: AppTextView? = null
        private set
    private lateinit var binding: ProgressDetailLayoutBinding

    private fun setupState() {
        titleView = binding.labelFour
        if (download != null)
            updateProgress(download)
        // option is matched against each enum's toString(). An unmatched option keeps the layout
        // as inflated, but the click targets are still wired.
        when (option) {
            AppConstants.DeleteState.PAUSE_DELETE.toString() -> {
                binding.llDeleteMain.setVisible(false)
                binding.labelSix.text = seminar?.name
                // titleView is labelFour, so this and the resume branch write the same view.
                titleView?.text = context.getString(R.string.paused)
            }
            AppConstants.DeleteState.RESUME_DELETE.toString() -> {
                binding.llDeleteMain.setVisible(false)
                binding.labelSix.text = seminar?.name
                binding.labelFour.text = context.getString(R.string.resumed)
            }
            AppConstants.DeleteState.DELETE_CANCEL.toString() -> {
                binding.llDeleteMain.setVisible(true)
                binding.llMainPause.setVisible(false)
            }
        }
        initClickViews()
    }

    private fun initClickViews() {
        setClickListeners(binding.llDeleteDownload, binding.llDownloadCancel, binding.llPauseResumeDownload, binding.llDelete)
    }

    private fun setClickListeners(vararg views: View) {
        for (view in views) {
            // Every target calls the same listener, which tells them apart by the view argument.
            // The dialog closes after each callback.
            view.setOnClickListener { _ ->
                listener.onItemClick(view, this)
                dismiss()
            }
        }
    }

    private val mMessageReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            if (intent != null && intent.hasExtra("download_values")) {
                val download = Gson().fromJson(intent.getStringExtra("download_values"), UserDownload::class.java)
                // Updates for other registrants on the same broadcast action are ignored.
                if (download?.programRegistrantId == seminar?.programRegistrantId) {
                    updateProgress(download)
                }
            }
        }
    }

    private fun updateProgress(downloadItem: UserDownload?) {
        if (downloadItem == null) return
        try {
            var progress = 0
            val progressValue = downloadItem.progressText
            if (progressValue != null) {
                // The text before the first '%' is the percentage
                val downloadingInProgressArray = progressValue.split("%")
                // For "45%" the split gives ["45", ""], so progress is 45. Text with no '%' is
                // parsed whole, and a non-numeric value throws, so neither the bar nor the label
                // changes.
                progress = Integer.parseInt(downloadingInProgressArray[0])
            }
            binding.progressBar.progress = progress
            binding.labelFive.text = downloadItem.progressText
            // The dialog dismisses only while the host activity is alive and the dialog is
            // showing.
            if (progress == 100 && !(context as Activity).isFinishing && isShowing)
                dismiss()
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Inflated first, because setupState and the receiver both read binding.
        binding = ProgressDetailLayoutBinding.inflate(layoutInflater)
        val globalRect = Rect()
        val res = context.resources
        res?.configuration
        window?.decorView?.getWindowVisibleDisplayFrame(globalRect)
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        window?.setBackgroundDrawableResource(android.R.color.transparent)
        super.onCreate(savedInstanceState)
        setCancelable(true)
        // Used together with the immersive sticky flags below to keep the status and navigation
        // bars hidden.
        window?.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN)
        setContentView(binding.root)
        // Spans the full width at content height and is pinned to the bottom by the gravity set
        // next.
        window?.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
        window?.setGravity(Gravity.BOTTOM)
        window?.attributes?.windowAnimations = R.style.DownloadDialogStyle
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        val decorView = window?.decorView
        decorView?.systemUiVisibility = (
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        or View.SYSTEM_UI_FLAG_IMMERSIVE
                        or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                )
        setupState()
    }

    override fun onStart() {
        super.onStart()
        // Registered from onStart, so progress updates start only once the dialog is shown.
        LocalBroadcastManager.getInstance(context).registerReceiver(mMessageReceiver, IntentFilter("download_progress_broadcast"))
    }

    override fun onStop() {
        // Pairs with the registration in onStart, so no updates reach a stopped dialog.
        LocalBroadcastManager.getInstance(context).unregisterReceiver(mMessageReceiver)
        super.onStop()
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Only touches that no child view consumes arrive here, such as those outside the content,
        // and each one closes the dialog.
        dismiss()
        return false
    }

    interface OnItemClickListener {
        fun onItemClick(view: View, downloadDialog: DownloadDialog)
    }
}
