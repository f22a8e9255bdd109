package com.allelix.app.activities

import android.util.Log
import app.chat.ForumFragment

/**
 * Clicks the reply button of the forum post whose field was last used, then clears that field id.
 */
object ReplyPostAction : () -> Unit {

    override fun invoke() = postReplyScript()

    private fun postReplyScript() {
        // Reads the post id from the last used field, then clicks the reply button whose parent id
        // matches it.
        val productForumScript = "var productforumid = $('#${ForumFragment.lastFieldId}').attr('data-productforumid');\n" +
                "$('.reply-post-body .btnPostProductForum[data-parentproductforumid=\"'+productforumid+'\"]').click();"
        Log.e("JQuery", productForumScript)
        ForumFragment.webView?.evaluateJavascript(productForumScript, null)
        // Cleared whether or not the script ran.
        ForumFragment.lastFieldId = ""
    }
}
