/*
 * Saves the message-centre polling interval from an app-settings response under
 * "message_api_interval", using 5 when the body or field is missing.
 */
package com.allelix.app.activities

import app.util.AppUtils
import com.allelix.app.models.AppSettings
import retrofit2.Response

class AppSettingsCallback(private val activity: HomeActivity):(Response<AppSettings>) -> kotlin.Unit {

  override fun invoke(p1: Response<AppSettings>) {
    val resp = p1.body()
    val msgInterval = resp?.messageCenterInterval ?: 5
    AppUtils.saveInt(
      activity, "message_api_interval",
      msgInterval
    )
  }
}
