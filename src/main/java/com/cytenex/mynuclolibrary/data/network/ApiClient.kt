/*
 * Builds Retrofit service proxies for a single base URL, decoding plain strings and JSON through
 * Jackson. The first createService call attaches an OkHttp client with fixed timeouts and then
 * rebuilds the Retrofit instance, so every service it returns comes from that configured client.
 */
package com.cytenex.mynuclolibrary.data.network

import java.util.concurrent.TimeUnit

import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

import retrofit2.Retrofit
import retrofit2.converter.jackson.JacksonConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory

class ApiClient(baseUrl: String) {
    // The setting "calf.server" points https://<host>.example/ at <calf.server>/<host>/, as ApiService does.
    private var builder = Retrofit.Builder()
        .baseUrl(System.getProperty("calf.server")?.let { baseUrl.replace(Regex("^https://(\\w+)\\.example/"), "$it/$1/") } ?: baseUrl)
        .addConverterFactory(ScalarsConverterFactory.create())
        .addConverterFactory(JacksonConverterFactory.create())

    private var retrofit: Retrofit = builder.build()

    private val loggingInterceptor = HttpLoggingInterceptor()

    private val httpClientBuilder: OkHttpClient.Builder = OkHttpClient.Builder()

    fun <S> createService(serviceClass: Class<S>): S {
        // The client is configured only once; the interceptor marks it as done
        if (!this.httpClientBuilder.interceptors().contains(loggingInterceptor)) {
            this.httpClientBuilder.connectTimeout(1, TimeUnit.MINUTES)
            this.httpClientBuilder.readTimeout(30, TimeUnit.SECONDS)
            this.httpClientBuilder.writeTimeout(15, TimeUnit.SECONDS)

            loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.NONE)
            this.httpClientBuilder.addInterceptor(loggingInterceptor)

            // Retrofit.Builder keeps the client it is given, so the rebuild below picks it up.
            this.builder = builder.client(httpClientBuilder.build())

            this.retrofit = builder.build()

        }

        return retrofit.create(serviceClass)
    }


}
