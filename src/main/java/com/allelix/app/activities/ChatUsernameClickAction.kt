package com.allelix.app.activities

import app.chat.ChatFragment

/**
 * Clicks the button next to the chat username field in the chat web view.
 */
object ChatUsernameClickAction : () -> Unit {
    override fun invoke() = clickChatUsername()

    private fun clickChatUsername() {
        // Does nothing while ChatFragment.webView is null; the lookup runs inside the iframe's
        // document.
        ChatFragment.webView?.evaluateJavascript("\$(\".MobileAppview iframe\").contents().find('#txtChatUserName').closest(\"div\").find(\"a.btn-default\").click();", null)
    }
}
