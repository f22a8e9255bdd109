/*
 * Stops each OkHttp request before it is sent when the device has no active Wi-Fi or mobile
 * network, throwing NoInternetConnectionException instead of letting the call proceed.
 */
package api

import android.content.Context
import android.net.ConnectivityManager
import okhttp3.Interceptor
import okhttp3.Response

class ConnectivityInterceptor(private val mContext: Context) : Interceptor {

    private fun isNetworkAvailable(): Boolean {
        val connectivityManager =
            mContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val activeNetworkInfo = connectivityManager.activeNetworkInfo
        // Only Wi-Fi and mobile types count, so having no active network, or an active network of
        // any other type, reports the network as unavailable.
        return activeNetworkInfo != null &&
                (activeNetworkInfo.type == ConnectivityManager.TYPE_WIFI ||
                        activeNetworkInfo.type == ConnectivityManager.TYPE_MOBILE)
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        if (!isNetworkAvailable()) {
            throw NoInternetConnectionException()
        }
        val request = chain.request().newBuilder().build()
        return chain.proceed(request)
    }
}
