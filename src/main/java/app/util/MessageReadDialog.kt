/*
 * A non-cancelable, untitled dialog that shows one message's HTML text and title and asks the
 * server to mark that message read as soon as its content is bound. onCreate styles the window and
 * inflates the three-button binding, then calls bindContent, which needs that binding already
 * assigned. When the server reports success, MarkReadCallback flags the entry at the same position
 * in HomeActivity.messageCenterList and refreshes the adapter; failures are ignored. The primary
 * button reports the model and position to the callback before closing, while the other two
 * buttons only close.
 */
package app.util

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.text.Html
import android.text.Spannable
import android.view.View
import android.view.Window
import android.view.WindowManager
import api.FailureCallback
import api.SuccessListener
import app.adapters.MessageAdapter
import app.ui.binding.TripleButtonLayoutBinding
import app.ui.callbacks.MessageCenterCallback
import com.allelix.app.activities.HomeActivity
import com.allelix.app.models.MessageCenterModel
import com.allelix.app.webservices.ApiInteractor

class MessageReadDialog(
        context: Context,
        private val messageModel: MessageCenterModel,
        private val position: Int,
        private val clickListener: MessageCenterCallback,
        val adapter: MessageAdapter
) : Dialog(context) {
    /**
     * Assigned in onCreate; reading it before then throws UninitializedPropertyAccessException.
     */
    private lateinit var binding: TripleButtonLayoutBinding

    private fun bindContent(model: MessageCenterModel, position: Int) {
        // Runs on each onCreate, before any button is pressed; a null mobileAppAlertId throws
        // here.
        ApiInteractor.messageMarkAsRead(context, model.mobileAppAlertId!!, true, false,
                MarkReadCallback(position, this),
                object : FailureCallback {
                    override fun onFailure(message: String?) = Unit
                })
        // API 24+ uses the flags overload with 0, the legacy mode; older devices fall back to the
        // deprecated one-argument overload.
        val leftText = when {
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.N -> Html.fromHtml(model.alertText, 0) as Spannable
            else -> @Suppress("DEPRECATION") Html.fromHtml(model.alertText) as Spannable
        }
        val rightText = when {
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.N -> Html.fromHtml(model.alertTitle, 0) as Spannable
            else -> @Suppress("DEPRECATION") Html.fromHtml(model.alertTitle) as Spannable
        }
        binding.leftText.text = leftText
        binding.rightText.text = rightText

        binding.primaryButton.setOnClickListener { onMarkReadClick(model, position, it) }
        binding.secondaryButton.setOnClickListener { onCloseClick(it) }
        binding.tertiaryButton.setOnClickListener { onDismissClick(it) }
    }

    private fun onMarkReadClick(model: MessageCenterModel, position: Int, v: View) {
        // The callback runs before dismiss, so the listener still gets the model and position of
        // this dialog.
        clickListener.onMessageUpdated(model, position)
        dismiss()
    }

    private fun onCloseClick(v: View) {
        dismiss()
    }

    private fun onDismissClick(v: View) {
        dismiss()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        window?.setBackgroundDrawableResource(android.R.color.transparent)
        super.onCreate(savedInstanceState)
        // Back key and outside touches cannot close the dialog, so only the three buttons dismiss
        // it.
        setCancelable(false)
        // Must come before setContentView, which Android requires for window features.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        val binding = TripleButtonLayoutBinding.inflate(layoutInflater)
        this.binding = binding
        setContentView(binding.root)
        window?.setLayout(WindowManager.LayoutParams.FILL_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
        window?.setGravity(android.view.Gravity.CENTER)
        bindContent(messageModel, position)

    }

    // Marks the shared message entry as read and refreshes the adapter once the server confirms.
    private class MarkReadCallback
    constructor(private val position: Int, private val dialog: MessageReadDialog) : SuccessListener<Void> {

        override fun onSuccess(dataObject: Void?) {
            // Throws if position no longer lies within the shared list's range.
            HomeActivity.messageCenterList[position].isRead = true
            dialog.adapter.refreshList()
        }
    }
}
