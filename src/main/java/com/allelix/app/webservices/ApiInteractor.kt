/*
 * Wraps requests on the authenticated API client in one-shot helpers that pass each response body
 * to a SuccessListener and report errors to a FailureCallback. Each helper gets an API from
 * ApiClientFactory.instance.createAuthenticatedApi(), builds a request and queues it with either
 * enqueueWithProgress or enqueueWithProgressFlag. The second of these also takes the caller's
 * showProgress flag. Because the chain uses safe calls, a null API or null request means nothing
 * is queued and no callback runs. Results reach callers only through the callbacks, and no method
 * returns data.
 */
package com.allelix.app.webservices

import android.content.Context
import api.ApiClientFactory
import api.FailureCallback
import api.SuccessListener
import api.enqueueWithProgress
import api.enqueueWithProgressFlag
import app.util.DialogUtils
import com.google.gson.JsonObject
import com.allelix.app.models.ClassRoomDetail
import com.allelix.app.models.MessageCenterModel
import com.allelix.app.models.SeminarList
import com.allelix.app.models.TrackingProgress
import com.allelix.app.seminar.model.CertificateWebViewModel
import com.allelix.app.seminar.model.Slide

/**
 * Holds no fields, so no state carries over from one request to the next.
 */
object ApiInteractor {

    fun callClassRoomDetail(activity: Context, showProgress: Boolean, id: Int, mResponseCallback: SuccessListener<ClassRoomDetail?>, mFailureResponseCallback: FailureCallback) {
        ApiClientFactory.instance.createAuthenticatedApi()?.getClassRoomDetail(id)?.enqueueWithProgressFlag(activity, showProgress) {
            setOnSuccess { mResponseCallback.onSuccess(it.body()) }
            // onFailure is called here without the error value, while callClassRoomList passes it
            // on, so handlers attached here get no error detail.
            setOnError { mFailureResponseCallback.onFailure() }
        }
    }

    fun callClassRoomList(activity: Context, showProgress: Boolean, id: Int, mResponseCallback: SuccessListener<ArrayList<SeminarList?>?>, mFailureResponseCallback: FailureCallback) {
        ApiClientFactory.instance.createAuthenticatedApi()?.getClassRoomList(id)?.enqueueWithProgressFlag(activity, showProgress) {
            setOnSuccess { mResponseCallback.onSuccess(it.body()) }
            setOnError { mFailureResponseCallback.onFailure(it) }
        }
    }

    /**
     * The success type is Void, so the listener learns only that the request completed and
     * receives no data.
     */
    fun callRatingApi(context: Context, jsonObject: JsonObject, mResponseCallback: SuccessListener<Void>, mFailureResponseCallback: FailureCallback) {
        ApiClientFactory.instance.createAuthenticatedApi()?.callRatingApi(jsonObject)?.enqueueWithProgress(context) {
            setOnSuccess { mResponseCallback.onSuccess(it.body()) }
            setOnError { mFailureResponseCallback.onFailure() }
        }
    }

    /**
     * Every filter defaults to null and page defaults to 0, so a caller giving only showProgress
     * and the callbacks asks for page 0 with no filters set. The context may be null and is handed
     * unchanged to enqueueWithProgressFlag.
     */
    fun callSeminarList(context: Context?, categoryId: Int? = null, subCategoryId: Int? = null, productTypeId: Int? = null, searchText: String? = null, page: Int? = 0, showProgress: Boolean, mResponseCallback: SuccessListener<ArrayList<SeminarList?>?>, mFailureResponseCallback: FailureCallback) {
        ApiClientFactory.instance.createAuthenticatedApi()?.getSeminarList(categoryId, subCategoryId, productTypeId, searchText, page)?.enqueueWithProgressFlag(context, showProgress) {
            setOnSuccess { mResponseCallback.onSuccess(it.body()) }
            setOnError {
                // This is the only helper here that logs the error, through DialogUtils, before
                // forwarding it.
                DialogUtils.logError("callSeminarList  $it")
                mFailureResponseCallback.onFailure(it)
            }
        }
    }

    fun getCertificateWebViewData(context: Context, url: String, cookie: String?, mResponseCallback: SuccessListener<CertificateWebViewModel?>, mFailureResponseCallback: FailureCallback) {
        // The url and the possibly null cookie go straight to the API method, which decides how
        // they are sent.
        ApiClientFactory.instance.createAuthenticatedApi()?.getCertificateWebViewData(url, cookie)?.enqueueWithProgress(context) {
            setOnSuccess { mResponseCallback.onSuccess(it.body()) }
            setOnError { mFailureResponseCallback.onFailure() }
        }
    }

    fun getMessageCenterList(context: Context, mResponseCallback: SuccessListener<ArrayList<MessageCenterModel>?>, mFailureResponseCallback: FailureCallback) {
        ApiClientFactory.instance.createAuthenticatedApi()?.getMessageCenterList()?.enqueueWithProgress(context) {
            setOnSuccess { mResponseCallback.onSuccess(it.body()) }
            setOnError { mFailureResponseCallback.onFailure() }
        }
    }

    /**
     * The filter options come back typed as a list of SeminarList, the same type that
     * callSeminarList and callClassRoomList deliver.
     */
    fun getProductTypesFilter(activity: Context, showProgress: Boolean, mResponseCallback: SuccessListener<ArrayList<SeminarList?>?>, mFailureResponseCallback: FailureCallback) {
        ApiClientFactory.instance.createAuthenticatedApi()?.getProductTypesFilter()?.enqueueWithProgressFlag(activity, showProgress) {
            setOnSuccess { mResponseCallback.onSuccess(it.body()) }
            setOnError { mFailureResponseCallback.onFailure(it) }
        }
    }

    fun getSeminarDetail(activity: Context, showProgress: Boolean, id: Int, mResponseCallback: SuccessListener<SeminarList?>, mFailureResponseCallback: FailureCallback) {
        ApiClientFactory.instance.createAuthenticatedApi()?.getSeminarDetails(id)?.enqueueWithProgressFlag(activity, showProgress) {
            setOnSuccess { mResponseCallback.onSuccess(it.body()) }
            setOnError { mFailureResponseCallback.onFailure() }
        }
    }

    /**
     * This helper takes no failure callback and sets no setOnError handler, so the listener hears
     * only about successes and gets no signal when the request fails.
     */
    fun getSlideApi(activity: Context, seminarId: Int?, moduleId: Int?, mResponseCallback: SuccessListener<ArrayList<Slide>?>) {
        ApiClientFactory.instance.createAuthenticatedApi()?.getSlideLists(seminarId, moduleId)?.enqueueWithProgress(activity) {
            setOnSuccess {
                mResponseCallback.onSuccess(it.body())
            }
        }
    }

    /**
     * As with getSlideApi, only successful results reach the caller. searchText may be null and is
     * passed on as given.
     */
    fun getTrackingProgressApi(activity: Context, searchText: String?, mResponseCallback: SuccessListener<ArrayList<TrackingProgress>?>) {
        ApiClientFactory.instance.createAuthenticatedApi()?.getTrackingProgress(searchText)?.enqueueWithProgress(activity) {
            setOnSuccess {
                mResponseCallback.onSuccess(it.body())
            }
        }
    }

    fun messageMarkAsRead(context: Context, id: Int, isRead: Boolean, isDeleted: Boolean, mResponseCallback: SuccessListener<Void>, mFailureResponseCallback: FailureCallback) {
        ApiClientFactory.instance.createAuthenticatedApi()?.messageMarkAsRead(id, isRead, isDeleted)?.enqueueWithProgress(context) {
            setOnSuccess {
                // This is the only helper that checks isSuccessful before calling the listener. If
                // that check fails, this block forwards nothing, and neither callback runs for
                // that response.
                if (it.isSuccessful) mResponseCallback.onSuccess(it.body())
            }
            setOnError {
                mFailureResponseCallback.onFailure()
            }
        }
    }

}
