// Stand-in for the video platform's API client. The platform's server can't be reached from this
// project, so a request is never sent: every fetch ends in the callback's onError.
package com.vimeo.networking2

import com.vimeo.networking2.config.VimeoApiConfiguration
import okhttp3.CacheControl

class VimeoApiClient private constructor() {

    @Suppress("UNUSED_PARAMETER")
    fun fetchVideo(
        uri: String,
        fieldFilter: String?,
        queryParams: Map<String, String>?,
        cacheControl: CacheControl?,
        callback: VimeoCallback<Video>
    ) {
        callback.onError(VimeoResponse.Error("The video platform can't be reached for $uri"))
    }

    companion object {
        @Suppress("UNUSED_PARAMETER")
        fun create(configuration: VimeoApiConfiguration, authenticator: Authenticator) =
            VimeoApiClient()
    }
}

class Authenticator private constructor() {
    companion object {
        @Suppress("UNUSED_PARAMETER")
        fun create(configuration: VimeoApiConfiguration) = Authenticator()
    }
}

interface VimeoCallback<T> {
    fun onSuccess(response: VimeoResponse.Success<T>)
    fun onError(error: VimeoResponse.Error)
}

sealed class VimeoResponse<out T> {
    class Success<T>(val data: T) : VimeoResponse<T>()
    class Error(val message: String) : VimeoResponse<Nothing>()
}

fun <T> vimeoCallback(
    onSuccess: (VimeoResponse.Success<T>) -> Unit,
    onError: (VimeoResponse.Error) -> Unit
): VimeoCallback<T> = object : VimeoCallback<T> {
    override fun onSuccess(response: VimeoResponse.Success<T>) = onSuccess(response)
    override fun onError(error: VimeoResponse.Error) = onError(error)
}
