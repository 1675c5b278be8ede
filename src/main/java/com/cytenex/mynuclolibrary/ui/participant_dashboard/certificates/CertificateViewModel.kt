/*
 * Fetches certificate data through the API repository on the IO dispatcher and publishes the
 * results in MutableLiveData fields that observers read. Each fetch method calls the navigator's
 * showProgress, runs the repository call, posts the result and then calls hideProgress. Some
 * methods post the result only when a status string matches. Any exception is passed to
 * navigator.showException. The user id and token come from AppDataStore, either to build a request
 * or to be returned to callers.
 */
package com.cytenex.mynuclolibrary.ui.participant_dashboard.certificates

import androidx.datastore.preferences.core.Preferences
import androidx.lifecycle.MutableLiveData

import com.cytenex.mynuclolibrary.data.repository.APIRepository
import com.cytenex.mynuclolibrary.ui.base.BaseViewModel
import com.cytenex.mynuclolibrary.util.AppDataStore

import app.model.Certificate
import app.model.CertificateDetailResponse

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import okhttp3.RequestBody

import org.json.JSONObject

class CertificateViewModel constructor(private val apiRepository: APIRepository, private val appDataStore: AppDataStore) :
    BaseViewModel<CertificatesView>(appDataStore) {
    var certificateListLiveData = MutableLiveData<List<Certificate>>()
    var certificateDetailResponse = MutableLiveData<CertificateDetailResponse>()
    var generateCertificateResponse = MutableLiveData<String>()
    var sendCompletionEmailResponse = MutableLiveData<String>()
    var userCertificateDetailResponse = MutableLiveData<String>()
    /**
     * JvmName gives these functions distinct JVM names, because Kotlin already creates getters
     * with the same signatures for the var properties they return.
     */
    @JvmName("certificateDetailResponseOf") fun getCertificateDetailResponse() = certificateDetailResponse
    @JvmName("generateCertificateResponseOf") fun getGenerateCertificateResponse() = generateCertificateResponse
    @JvmName("userCertificateDetailResponseOf") fun getUserCertificateDetailResponse() = userCertificateDetailResponse

    suspend fun getBooleanFromDataStore(key: Preferences.Key<Boolean>): Boolean {
        return appDataStore.getBooleanValue(key)
    }

    suspend fun userCertificates(file: RequestBody, silentMode: Boolean) {
        withContext(Dispatchers.IO) {
            try {
                // When silentMode is true, both showProgress and hideProgress are skipped, so no
                // progress indicator appears; exceptions still reach showException.
                if (silentMode == false) {
                    navigator.showProgress()
                }
                // The user id is read from the data store when the call runs, inside the IO
                // context.
                val response = apiRepository.userCertificates(
                appDataStore.getStringValue(AppDataStore.USER_ID),
                    file
                )
                // The comparison is case-sensitive: only the exact lowercase "success" posts the
                // list, and any other status leaves the list LiveData unchanged.
                if (response.status == "success") {
                    // postValue is used because this code runs on an IO thread, and LiveData only
                    // allows setValue on the main thread.
                    certificateListLiveData.postValue(response.certificates_list)
                }
                if (silentMode == false) {
                    navigator.hideProgress()
                }

            } catch (ex: Exception) {
                navigator.showException(ex)
            }
        }
    }

    suspend fun getUserToken() : String {
        // Trims whitespace, then removes every "Bearer " occurrence; for example, " Bearer abc "
        // becomes "Bearer abc" and then "abc".
        return appDataStore.getStringValue(AppDataStore.TOKEN).trim().replace("Bearer ", "")
    }

    suspend fun getStringFromPreference(key: Preferences.Key<String>): String {
        return appDataStore.getStringValue(key)
    }

    suspend fun getCertificateUrl(certId: String) {
        withContext(Dispatchers.IO) {
            try {
                navigator.showProgress()
                val response = apiRepository.getCertificateUrl(certId)
                // This check expects capitalised "Success", unlike the lowercase check in
                // userCertificates.
                if (response.status == "Success") {
                    certificateDetailResponse.postValue(response)
                }
                navigator.hideProgress()

            } catch (ex: Exception) {
                navigator.showException(ex)

            }
        }
    }

    suspend fun getCertificate(userId: String) {
        withContext(Dispatchers.IO) {
            try {
                navigator.showProgress()
                val response = apiRepository.getCertificate(userId)
                // The raw string response is posted with no status check.
                generateCertificateResponse.postValue(response)
                navigator.hideProgress()
            } catch (ex: Exception) {
                navigator.showException(ex)
            }
        }
    }

    suspend fun sendCompletionEmail(courseId: String) {
        withContext(Dispatchers.IO) {
            try {
                navigator.showProgress()
                val response = apiRepository.sendCompletionEmail(courseId)
                 // As in getCertificate, the response is posted whatever it contains.
                 sendCompletionEmailResponse.postValue(response)
                navigator.hideProgress()
            } catch (ex: Exception) {
                navigator.showException(ex)
            }
        }
    }

    suspend fun getUserCertificateDetails(certId: String) {
        withContext(Dispatchers.IO) {
            try {
                navigator.showProgress()
                val response = apiRepository.getUserCertificateDetails(certId)
                // The body is parsed only to read its status. A body that is not JSON throws, and
                // that exception goes to showException. If the "status" field is missing, the
                // comparison fails and nothing is posted.
                val jsonObject = JSONObject(response)
                val status = jsonObject.optString("status")
                if(status == "Success"){
                    // The unparsed response string is posted, so observers must parse it
                    // themselves.
                    userCertificateDetailResponse.postValue(response)
                }
                navigator.hideProgress()
            } catch (ex: Exception) {
                navigator.showException(ex)
            }
        }
    }
}
