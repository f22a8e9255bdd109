/*
 * Injects a jQuery click into the forum web view. Nothing runs while that static web view
 * reference is null.
 */
package com.allelix.app.activities

import app.chat.ForumFragment

/**
 * Clicks btnSaveForumUsername in the forum web view.
 */
object SaveForumUsernameAction : () -> Unit {
    override fun invoke() = clickSaveForumUsername()

    private fun clickSaveForumUsername() {
        ForumFragment.webView?.evaluateJavascript("\$('.insert-username-area #btnSaveForumUsername').click();", null)
    }

}
