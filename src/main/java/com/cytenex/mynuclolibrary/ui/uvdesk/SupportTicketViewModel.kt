/*
 * Runs the support ticket API calls through APIRepository and hands the results to the UI through
 * the MutableLiveData fields at the bottom of the class. Each call switches to Dispatchers.IO and
 * asks the navigator to show progress. It then calls the repository, posts the result and hides
 * progress. Any exception goes to navigator.showException.
 */
package com.cytenex.mynuclolibrary.ui.uvdesk

import androidx.datastore.preferences.core.Preferences
import androidx.lifecycle.MutableLiveData
import app.model.SupportTicketDetail
import app.model.SupportTicketResponse
import com.cytenex.mynuclolibrary.data.repository.APIRepository
import com.cytenex.mynuclolibrary.ui.base.BaseViewModel
import com.cytenex.mynuclolibrary.util.AppDataStore
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.RequestBody

class SupportTicketViewModel(
    private val apiRepository: APIRepository,
    private val appDataStore: AppDataStore
) :
    BaseViewModel<UvDeskView>(appDataStore) {

    /**
     * When isHitInBackground is true, the progress indicator is neither shown nor hidden, so a
     * quiet refresh does not block the screen. A null body throws at body!!, which is caught and
     * reported through showException.
     */
    suspend fun getSupportTickets(body: RequestBody?, isHitInBackground: Boolean) {
        withContext(Dispatchers.IO) {
            try {
                if (!isHitInBackground) {
                    navigator.showProgress()
                }
                val response = apiRepository.getSupportTickets(body!!)
                // Only a status of exactly "Success" is posted, so for any other status observers
                // receive nothing new.
                if (response.status == "Success")
                    // postValue is used because this runs on an IO thread, and observers get the
                    // value later on the main thread.
                    supportTicketListLiveData.postValue(response)
                if (!isHitInBackground)
                    navigator.hideProgress()

            } catch (e: Exception) {
                navigator.showException(e)
            }

        }
    }

    suspend fun supportTicketDetail(ticketId: String) {
        withContext(Dispatchers.IO) {
            try {
                navigator.showProgress()
                val response = apiRepository.getSupportTicketDetail(ticketId!!)
                if (response.status == "Success")
                    // Only the details part of the response is published, not the whole response.
                    supportTicketDetailLiveData.postValue(response.details)
                navigator.hideProgress()

            } catch (e: Exception) {
                navigator.showException(e)
            }

        }
    }

    suspend fun closeOrReopenSupportTicket(body: RequestBody) {
        withContext(Dispatchers.IO) {
            try {
                navigator.showProgress()
                val response = apiRepository.closeOrReopenSupportTicket(body!!)
                // Unlike the list and detail calls, this posts the String response with no status
                // check.
                deleteSupportTicketResponseLiveData.postValue(response)
                navigator.hideProgress()

            } catch (e: Exception) {
                navigator.showException(e)
            }

        }
    }

    suspend fun updateSupportTicketStatus(body: RequestBody) {
        withContext(Dispatchers.IO) {
            try {
                navigator.showProgress()
                val response = apiRepository.updateSupportTicketStatus(body!!)
                updateSupportTicketResponseLiveData.postValue(response)
                navigator.hideProgress()

            } catch (e: Exception) {
                navigator.showException(e)
            }

        }
    }

    //To Re Open Support Ticket
    suspend fun reOpenSupportTicket(body:RequestBody) {
        withContext(Dispatchers.IO) {
            try {
                navigator.showProgress()
                val response = apiRepository.reOpenSupportTicket(body!!)
                reOpenSupportTicketResponseLiveData.postValue(response)
                navigator.hideProgress()
            } catch (e: Exception) {
                navigator.showException(e)
            }
        }
    }

    /**
     * Suspends while AppDataStore reads the stored string for the given preference key.
     */
    suspend fun getStringFromDataStore(key: Preferences.Key<String>): String {
        return appDataStore.getStringValue(key)
    }


    /**
     * Views observe these fields, and each holds only the most recent posted value.
     */
    val supportTicketListLiveData = MutableLiveData<SupportTicketResponse>()
    val supportTicketDetailLiveData = MutableLiveData<SupportTicketDetail>()
    val deleteSupportTicketResponseLiveData = MutableLiveData<String>()
    val updateSupportTicketResponseLiveData = MutableLiveData<String>()
    val reOpenSupportTicketResponseLiveData = MutableLiveData<String>()
}
