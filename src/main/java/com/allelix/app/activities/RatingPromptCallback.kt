/*
 * Acts on the app-settings response that HomeActivity fetches after request code 52. When the call
 * succeeded and ratingEnabled is true, it asks the Play in-app review API for a ReviewInfo and,
 * once that task succeeds, launches the review flow over the activity. The launch outcome is
 * written as the "Rating" user property through the activity's FirebaseAnalytics. Completion saves
 * "is_rating_dialog_pref", which HomeActivity checks before fetching again. An unsuccessful
 * response, a null body or a false flag does nothing.
 */
package com.allelix.app.activities

import api.SignInCallback
import app.util.AppUtils
import app.util.DialogUtils
import com.google.android.gms.tasks.Task
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManager
import com.google.android.play.core.review.ReviewManagerFactory
import com.allelix.app.models.AppSettings
import retrofit2.Response
import android.content.ActivityNotFoundException
import android.util.Log

class RatingPromptCallback(
  private val activity: HomeActivity,
  private val signIn: SignInCallback<*>
) : (Response<AppSettings>) -> kotlin.Unit {

  override fun invoke(p1: Response<AppSettings>) {
    DialogUtils.logError("appSetting.isSuccessful-->$p1")
    if (p1.isSuccessful) {
      if (p1.body() != null) {

        val ratingEnabled = p1.body()?.ratingEnabled ?: false
        if (ratingEnabled) {
          try {
            DialogUtils.logError("Open Firebase dialog")
            val manager: ReviewManager = ReviewManagerFactory.create(activity)
            val request = manager.requestReviewFlow()
            // The complete listener runs on success and failure alike, and onReviewFlowReady
            // checks isSuccessful; failures are also logged by the failure listener.
            request.addOnCompleteListener { task: Task<ReviewInfo> ->
              onReviewFlowReady(manager,activity,signIn,task)
            }.addOnFailureListener { task: Exception ->
              logReviewError(task)
            }
          } catch (e1: ActivityNotFoundException) {
            e1.printStackTrace()

          }

        }
      }
    }
  }

  companion object {
    private fun onReviewFlowReady(
      manager: ReviewManager,
      activity: HomeActivity,
      signIn: SignInCallback<*>,
      task: Task<ReviewInfo>,
    ) {
      if (task.isSuccessful) {
        // We can get the ReviewInfo object
        Log.e("Rating", "Success--> Done")
        val reviewInfo: ReviewInfo = task.result

        val flow: Task<Void> = manager.launchReviewFlow(activity, reviewInfo)
        flow.addOnFailureListener { flowTask: Exception ->
          logReviewFailed(activity,flowTask)
        }.addOnCompleteListener { flowCompleted: Task<Void> ->
          logReviewCompleted(activity,signIn,flowCompleted)
        }
      }
    }

    /**
     * Runs on any outcome of the launched flow, so the preference is saved as true even when the
     * launch reported a failure.
     */
    private fun logReviewCompleted(
      activity: HomeActivity,
      signIn: SignInCallback<*>,
      flowCompleted: Task<Void>,
    ) {
      activity.analytics?.setUserProperty("Rating", "true")
      AppUtils.saveBoolean(
        signIn.context,
        "is_rating_dialog_pref",
        true
      )
    }

    private fun logReviewFailed(activity: HomeActivity, flowTask: Exception) {

      activity.analytics?.setUserProperty("Rating", "false")
    }

    private fun logReviewError(task: Exception) {
      Log.e("Rating", "Error--> $task")
    }
  }

}
