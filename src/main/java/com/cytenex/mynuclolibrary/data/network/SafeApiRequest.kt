/*
 * Runs a Retrofit call and returns its body, or turns a failed response into an exception chosen
 * from the error body. On success the body must be non-null; on failure the JSON fields "message"
 * and "type" are read and matched against fixed texts to pick the exception type.
 */
package com.cytenex.mynuclolibrary.data.network

import android.util.Log

import com.cytenex.mynuclolibrary.util.AppException
import com.cytenex.mynuclolibrary.util.AppForceUpdateException
import com.cytenex.mynuclolibrary.util.ErrorResponseException
import com.cytenex.mynuclolibrary.util.InvalidCredentialsException

import org.json.JSONException
import org.json.JSONObject

import retrofit2.Response

abstract class SafeApiRequest {

    suspend fun <T : Any> apiRequest(call: suspend () -> Response<T>): T{
        val response = call.invoke()
        if(response.isSuccessful){
            return response.body()!!
        }else{

            Log.d("ResponseCode",response.code().toString())

            //  "message" required for error responses
            //  "type" required for internal error responses

            var message :String=""
            var type : String =""
            var exception : Exception?=null

            // An error body that isn't a JSON object leaves message and type empty.
            var errorMessage = response.errorBody()?.string()

            // The error body stream can be read only once, so it is kept as a string and reparsed
            // by each JSONObject below.
            if (errorMessage != null) {
                try {
                    Log.d("ResponseErrorBodyMessage",JSONObject(errorMessage).optString("message"))
                    message = JSONObject(errorMessage).optString("message")
                    if (JSONObject(errorMessage).has("type")) {
                        type = JSONObject(errorMessage).optString("type")
                    }
                } catch (e: JSONException) {
                    //  message would be an empty string
                }
            } else {
                //  message would be an empty string
            }

            // Message checks run before the type check, so a body with message "Invalid User
            // Credentials" and type "invalid_token" yields InvalidCredentialsException; anything
            // unmatched, including an empty message, falls through to ErrorResponseException with
            // the HTTP code.
            if(message == "Invalid User Credentials"){
                exception = InvalidCredentialsException(response.code(), message)
            }else if(message == "Please update your app to the latest version"){
                exception = AppForceUpdateException(message)
            }else if(type == "invalid_token"){
                exception = AppException(message)
            }else{
                exception = ErrorResponseException(response.code(), message)
            }
            throw exception
        }
    }
}
