package com.allelix.app.activities

import app.chat.ChatFragment

/**
 * Clicks the send button in the chat web view.
 */
object SendButtonAction : () -> Unit {
    override fun invoke() = clickSendButton()

    private fun clickSendButton() {
        ChatFragment.webView?.evaluateJavascript("\$('.form-buttons .send-btn').click();", null)
    }

}
