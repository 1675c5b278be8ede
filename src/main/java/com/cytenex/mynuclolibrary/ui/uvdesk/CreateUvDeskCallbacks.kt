package com.cytenex.mynuclolibrary.ui.uvdesk

import androidx.lifecycle.lifecycleScope
import app.model.IdValuePair as IssueType
import com.cytenex.mynuclolibrary.util.AppException
import com.cytenex.mynuclolibrary.util.CommonUtils
import com.cytenex.mynuclolibrary.util.handleException
import kotlinx.coroutines.launch
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/** Closes the file-type error dialog of CreateUvDeskFragment. */
class FileTypeErrorListener(fragment: CreateUvDeskFragment) : CommonUtils.ConfirmCallback {
    override fun onYes() {}
}

/** Closes the file-size error dialog of CreateUvDeskFragment. */
class FileSizeErrorListener(fragment: CreateUvDeskFragment) : CommonUtils.ConfirmCallback {
    override fun onYes() {}
}

/**
 * The help desk's answer to a new ticket: the ticket it created is then labelled on the platform
 * with its issue type and severity (update-support-ticket-status), whose reply the fragment's
 * createObserver receives.
 */
class CreateSupportTicketCallback(
    private val severity: Int,
    private val fragment: CreateUvDeskFragment,
    private val issueType: IssueType,
    private val subject: String
) : Callback<String> {
    override fun onResponse(call: Call<String>, response: Response<String>) {
        val ticketId = response.body()?.let { JSONObject(it).optString("ticketId") }
        if (!response.isSuccessful || ticketId.isNullOrEmpty()) {
            fragment.showException(Exception(response.message()))
            return
        }
        val body = JSONObject().put("ticket_id", ticketId).put("issue_type", issueType.id)
            .put("severity", severity.toString()).put("subject", subject)
            .toString().toRequestBody("application/json".toMediaTypeOrNull())
        fragment.lifecycleScope.launch { fragment.viewModel.updateSupportTicketStatus(body) }
    }

    override fun onFailure(call: Call<String>, t: Throwable) {
        fragment.showException(Exception(t.message, t))
    }
}

suspend fun showExceptionCoroutine(e: Exception, fragment: CreateUvDeskFragment) {
    fragment.hideProgress()
    if (e is AppException) fragment.viewModel.clearDataStore()
    fragment.activity?.let { if (!it.isDestroyed) handleException(it, e) }
}
