package com.allelix.app.activities

import app.chat.ForumFragment

/**
 * Clicks btnPostProductForum in the forum web view.
 */
object PostProductForumAction : () -> Unit {
    override fun invoke() = clickPostProductForum()

    private fun clickPostProductForum() {
        // Skipped when ForumFragment.webView is null; no result callback is given.
        ForumFragment.webView?.evaluateJavascript("\$('.postbtn #btnPostProductForum').click();", null)
    }

}
