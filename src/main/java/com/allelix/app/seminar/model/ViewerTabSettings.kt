/*
 * Groups the TabSettings for the chat, forum, slide and question tabs, each read from its own JSON
 * key and each allowed to be null.
 */
package com.allelix.app.seminar.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class ViewerTabSettings(
    @SerializedName("chatTabSettings")
    var chatTabSettings: TabSettings?,
    @SerializedName("forumTabSettings")
    var forumTabSettings: TabSettings?,
    @SerializedName("slideTabSettings")
    var slideTabSettings: TabSettings?,
    @SerializedName("questionTabSettings")
    var questionTabSettings: TabSettings?
)
