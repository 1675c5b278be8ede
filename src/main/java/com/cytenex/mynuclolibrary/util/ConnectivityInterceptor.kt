/*
 * Blocks OkHttp calls when the device has no active Wi-Fi or cellular network. Instead of passing
 * the request down the chain, it throws NoInternetException with a localized message. Connectivity
 * is checked again through ConnectivityManager on each intercept call, so a network lost
 * mid-session is noticed on the next request.
 */
package com.cytenex.mynuclolibrary.util

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities

import app.resources.R

import java.io.IOException

import okhttp3.Interceptor
import okhttp3.Response

class ConnectivityInterceptor(context: Context) : Interceptor {

    /**
     * Only the application context is stored, so a passed-in Activity is not retained by this
     * interceptor.
     */
    private val applicationContext = context.applicationContext

    private fun isInternetAvailable(): Boolean {
        val connectivityManager = applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
        var result = false
        connectivityManager?.let {
            it.activeNetwork?.let { network ->
                val networkCapabilities = it.getNetworkCapabilities(network)
                networkCapabilities?.let {capabilities ->
                    result = when {
                        // Any other transport, such as Ethernet alone, falls to the else branch
                        // and the request is refused.
                        capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> true
                        capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> true
                        else -> false
                    }
                }
            }
        }
        return result
    }

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        if (!isInternetAvailable())
        {
            // As an IOException subclass, it fails the call through OkHttp's normal I/O error
            // path.
            throw NoInternetException(
                applicationContext.getString(
                    R.string.make_sure_have_an_data_connection
                )
            )
        }
        return chain.proceed(chain.request())
    }
}
