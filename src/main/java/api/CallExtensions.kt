package api

import android.content.Context
import retrofit2.Call

/*
 * The call helpers as extensions of a Retrofit call: the block sets the handlers on the
 * SignInCallback that then receives the call's result. The bodies are in ApiCallHelper.
 */

fun <T> Call<T>.enqueueWithProgress(activity: Context?, callback: SignInCallback<T>.() -> Unit) =
    ApiCallHelper.enqueueWithProgress(this, activity, callback)

fun <T> Call<T>.enqueueWithProgressFlag(activity: Context?, showProgress: Boolean, callback: SignInCallback<T>.() -> Unit) =
    ApiCallHelper.enqueueWithProgressFlag(this, activity, showProgress, callback)

@JvmOverloads
fun <T> makeCall(call: Call<T>, context: Context?, progressVisible: Boolean = false, callback: SignInCallback<T>.() -> Unit) =
    ApiCallHelper.enqueueWithProgressFlag(call, context, progressVisible, callback)

@JvmName("makeCallOn")
fun <T> Call<T>.makeCall(context: Context?, progressVisible: Boolean = false, callback: SignInCallback<T>.() -> Unit) =
    makeCall(this, context, progressVisible, callback)
