/*
 * Acts as the success callback for the support request. It trims spare capacity from the response
 * body and passes it, possibly null, to the activity's list builder.
 */
package com.allelix.app.activities

import com.allelix.app.models.Support
import retrofit2.Response

class SupportResponseHandler(private val activity: SupportActivity) : (Response<ArrayList<Support>>) -> Unit {
    override fun invoke(res: Response<ArrayList<Support>>) {
        res.body()?.trimToSize()
        SupportActivity.onSupportLoaded(activity, res.body())
    }
}
