package com.cytenex.mynuclolibrary.ui.course_modules

import androidx.datastore.preferences.core.Preferences
import androidx.lifecycle.MutableLiveData
import app.model.AssessmentOverview
import app.model.AssessmentOverviewResponse
import app.model.AttachmentTimeSaveResponse
import app.model.AudioSaveResponse
import app.model.ClassRoomModule
import app.model.CommentItem
import app.model.CourseDetails
import app.model.FixScormSuspendedDataResponse
import app.model.GenericSurveyResponse
import app.model.JoinMeetingResponse
import app.model.LapDetails
import app.model.LapFileUploadResponse
import app.model.LapPost
import app.model.MetricAttemptResponse
import app.model.MetricComponentsResponse
import app.model.MetricOverviewResponse
import app.model.MetricSaveResponse
import app.model.PageHtmlDetails
import app.model.Question
import app.model.RefreshScormResponse
import app.model.ScormResponse
import app.model.UploadedFile
import app.model.VdoCipherDetail
import app.model.VideoDetail
import com.cytenex.mynuclolibrary.data.repository.APIRepository
import com.cytenex.mynuclolibrary.ui.base.BaseViewModel
import com.cytenex.mynuclolibrary.util.AppDataStore
import com.google.gson.Gson
import model.ReadStatusUpdateModel
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONArray
import org.json.JSONObject

/**
 * Shared by every course module screen. API calls run in the caller's coroutine (Retrofit and
 * DataStore are main-safe), so navigator callbacks arrive on the caller's thread; results are
 * posted to the LiveData below.
 *
 * Time spent is queued in AppDataStore by the save*TimerDetails calls and sent by the matching
 * save*TimeSpent call, which clears the queue only after the server accepted it, so a queue left
 * by a killed app is sent at the next start.
 */
class CourseModuleViewModel(
    private val apiRepository: APIRepository,
    private val appDataStore: AppDataStore
) : BaseViewModel<CourseModuleView>(appDataStore) {

    val isLoading = MutableLiveData<Boolean>()

    val videoDetailsResponse = MutableLiveData<VideoDetail>()
    val createVideoBookmarkLiveData = MutableLiveData<String>()
    val updateVideoBookmarkLiveData = MutableLiveData<String>()
    val deleteVideoBookmarkLiveData = MutableLiveData<String>()
    val audioResponseDetails = MutableLiveData<AudioSaveResponse>()
    val saveAttachmentTimeSpentResponseLiveData = MutableLiveData<AttachmentTimeSaveResponse>()
    val htmlDetails = MutableLiveData<PageHtmlDetails>()
    val htmlTimeSpentResponse = MutableLiveData<String>()
    val scormResponseLiveData = MutableLiveData<ScormResponse>()
    val scormRefreshResultLiveData = MutableLiveData<RefreshScormResponse>()
    val fixScormSuspendedDataLiveData = MutableLiveData<FixScormSuspendedDataResponse>()
    val classRoomModuleLiveData = MutableLiveData<ClassRoomModule>()
    val joinMeetingResponseLiveData = MutableLiveData<JoinMeetingResponse>()
    val vdoCipherDetailLiveData = MutableLiveData<VdoCipherDetail>()
    val checkListResponseLiveData = MutableLiveData<String>()
    val genericSurveyResponseLiveData = MutableLiveData<GenericSurveyResponse>()
    val updateSessionSurveySkipResponse = MutableLiveData<String>()
    val assessmentOverViewResponse = MutableLiveData<AssessmentOverviewResponse>()
    val courseDetails = MutableLiveData<CourseDetails>()

    val lapDetailsLiveData = MutableLiveData<LapDetails>()
    val lapPostLiveData = MutableLiveData<List<LapPost>>()
    val lapFileUploadRespLiveData = MutableLiveData<MutableList<UploadedFile>>()
    val lapFileRemoveLiveData = MutableLiveData<String>()
    val courseModuleNewLAPLiveData = MutableLiveData<String>()
    val courseModuleLAPSaveLiveData = MutableLiveData<String>()
    val courseModuleLAPSubmitLiveData = MutableLiveData<String>()
    /** {lap_id, isFollowed, userPostFollowId} of the answer just followed or unfollowed. */
    val followUpUnFollowUpLiveData = MutableLiveData<JSONObject>()
    /** {lap_id, like_count} of the answer just liked. */
    val lapLikeCountLiveData = MutableLiveData<JSONObject>()
    val peerLapRatingSubmitLiveData = MutableLiveData<String>()
    val lapCommentCreateLiveData = MutableLiveData<CommentItem>()
    val lapCommentUpdateLiveData = MutableLiveData<JSONObject>()
    val lapCommentDeleteLiveData = MutableLiveData<JSONObject>()

    val metricOverviewResponseLiveData = MutableLiveData<MetricOverviewResponse>()
    val metricAttemptResponseLiveData = MutableLiveData<MetricAttemptResponse>()
    val startMetricAttemptResponseLiveData = MutableLiveData<MetricAttemptResponse>()
    val metricComponentsResponseLiveData = MutableLiveData<MetricComponentsResponse>()
    val metricSaveResponseLiveData = MutableLiveData<MetricSaveResponse>()
    val metricFinalSubmitSaveResponseLiveData = MutableLiveData<MetricSaveResponse>()

    /** Set once a page's details have loaded; saves the page's time when the user leaves it. */
    var htmlTimeSpentAPI: HtmlTimeSpentApi? = null
        private set

    inner class HtmlTimeSpentApi(private val encId: String, private val encModuleId: String) {
        suspend fun onBackPressed(seekTime: Double, attemptId: String) {
            val response = request {
                apiRepository.courseModuleTimeSpent(encId, encModuleId, body("attempt_id" to attemptId, "seek_time" to seekTime))
            } ?: return
            htmlTimeSpentResponse.postValue(response)
        }
    }

    /** Runs one request with isLoading set; a failure goes to the navigator and yields null. */
    private suspend fun <T> request(block: suspend () -> T): T? =
        try {
            isLoading.postValue(true)
            block()
        } catch (e: Exception) {
            navigator.showException(e)
            null
        } finally {
            isLoading.postValue(false)
        }

    private fun body(vararg fields: Pair<String, Any?>) = JSONObject(mapOf(*fields)).toBody()

    private fun JSONObject.toBody() = toString().toRequestBody("application/json".toMediaTypeOrNull())

    private suspend fun text(key: Preferences.Key<String>) = appDataStore.getStringValue(key)

    private suspend fun number(key: Preferences.Key<Long>) = appDataStore.getLongValue(key)

    suspend fun getStringFromDataStore(key: Preferences.Key<String>): String = appDataStore.getStringValue(key)

    suspend fun getBooleanFromDataStore(key: Preferences.Key<Boolean>): Boolean = appDataStore.getBooleanValue(key)

    suspend fun saveBooleanFromDataStore(key: Preferences.Key<Boolean>, value: Boolean) =
        appDataStore.saveBooleanValue(key, value)

    fun setIsLoading(loading: Boolean) = isLoading.postValue(loading)

    fun checkException(e: Exception) = navigator.showException(e)

    fun disableUIAndShowLoading() = navigator.showProgress()

    // Video (ExoPlayer, YouTube, TPStreams)

    suspend fun videoModuleDetails(encId: String?, encModuleId: String?) {
        val response = request { apiRepository.videoModuleDetails(encId.orEmpty(), encModuleId.orEmpty()) } ?: return
        if (response.status == "Success") videoDetailsResponse.postValue(response.details)
    }

    /**
     * The body's bookmark_id decides create or edit on the server. A non-empty second argument
     * (the players pass the edited bookmark's id) reports the reply as an update.
     */
    suspend fun createVideoBookmark(body: RequestBody, description: String?) {
        val response = request { apiRepository.createVideoBookmark(body) } ?: return
        (if (description.isNullOrEmpty()) createVideoBookmarkLiveData else updateVideoBookmarkLiveData).postValue(response)
    }

    suspend fun createVideoBookmarkWithDescription(body: RequestBody, description: String?) =
        createVideoBookmark(body, description)

    suspend fun updateVideoBookmark(body: RequestBody, bookmarkId: String?) {
        val response = request { apiRepository.createVideoBookmark(body) } ?: return
        updateVideoBookmarkLiveData.postValue(response)
    }

    suspend fun deleteVideoBookmark(bookmarkId: String) {
        val response = request { apiRepository.deleteVideoBookmark(bookmarkId) } ?: return
        deleteVideoBookmarkLiveData.postValue(response)
    }

    suspend fun saveVideoTimerDetails(
        encId: String?, encModuleId: String?, attemptId: String?, videoTime: Long,
        totalTimeSpent: Long, status: String, languageCode: String?
    ) {
        appDataStore.saveStringValue(AppDataStore.VIDEO_TIMER_ENC_ID, encId.orEmpty())
        appDataStore.saveStringValue(AppDataStore.VIDEO_TIMER_ENC_MODULE_ID, encModuleId.orEmpty())
        appDataStore.saveStringValue(AppDataStore.VIDEO_TIMER_ATTEMPT_ID, attemptId.orEmpty())
        appDataStore.saveLongValue(AppDataStore.VIDEO_SEEK_TIME, videoTime)
        appDataStore.saveLongValue(AppDataStore.VIDEO_TIMER_TIME, totalTimeSpent)
        appDataStore.saveStringValue(AppDataStore.VIDEO_COMPLETE, status)
        appDataStore.saveStringValue(AppDataStore.VIDEO_LANGUAGE, languageCode.orEmpty())
    }

    suspend fun updateVideoLimit(status: String) {
        appDataStore.saveLongValue(AppDataStore.VIDEO_SEEK_TIME, 0L)
        appDataStore.saveStringValue(AppDataStore.VIDEO_COMPLETE, status)
    }

    suspend fun updateVideoTimeTaken(status: String) = appDataStore.saveStringValue(AppDataStore.VIDEO_COMPLETE, status)

    /** Sends the queued video time with [saveTimeSpentYN] as its completion flag. */
    suspend fun saveVideoTimeSpent(saveTimeSpentYN: String, loader: Boolean) {
        val encId = text(AppDataStore.VIDEO_TIMER_ENC_ID)
        if (encId.isEmpty()) return
        val fields = body(
            "attempt_id" to text(AppDataStore.VIDEO_TIMER_ATTEMPT_ID), "seek_time" to number(AppDataStore.VIDEO_SEEK_TIME),
            "time_spent" to number(AppDataStore.VIDEO_TIMER_TIME), "is_completed" to saveTimeSpentYN,
            "language_code" to text(AppDataStore.VIDEO_LANGUAGE)
        )
        val response = request {
            apiRepository.videoTimeSpentUpdate(encId, text(AppDataStore.VIDEO_TIMER_ENC_MODULE_ID), fields)
        } ?: return
        appDataStore.saveStringValue(AppDataStore.VIDEO_TIMER_ENC_ID, "")
        navigator.videoTimeSave(response, saveTimeSpentYN, loader)
    }

    suspend fun saveVideoTimeSpent(isCompleted: Boolean) = saveVideoTimeSpent(if (isCompleted) "Y" else "N", true)

    suspend fun saveVideoTimeSpent(
        encId: String, encModuleId: String, attemptId: String, videoTime: Float,
        totalTimeSpent: Long, saveTimeSpentYN: String, isBackClick: Boolean
    ) {
        val response = request {
            apiRepository.videoTimeSpentUpdate(encId, encModuleId, body(
                "attempt_id" to attemptId, "seek_time" to videoTime, "time_spent" to totalTimeSpent,
                "is_completed" to saveTimeSpentYN
            ))
        } ?: return
        navigator.videoTimeSave(response, saveTimeSpentYN, isBackClick)
    }

    suspend fun saveVideoTimeSpent(
        encId: String, encModuleId: String, timeSpent: String, durationLeft: String, saveTimeSpentYN: String,
        videoTime: String, languageCode: String, attemptId: String, rating: Float
    ) {
        val response = request {
            apiRepository.videoTimeSpentUpdate(encId, encModuleId, body(
                "attempt_id" to attemptId, "seek_time" to videoTime, "time_spent" to timeSpent,
                "duration_left" to durationLeft, "is_completed" to saveTimeSpentYN,
                "language_code" to languageCode, "rating" to rating
            ))
        } ?: return
        navigator.videoTimeSave(response, saveTimeSpentYN, false)
    }

    /** The playback token of a TPStreams video. */
    suspend fun getTestPressToken(videoId: String) = request { apiRepository.getTestPressToken(videoId) }

    // Classroom recording (VdoCipher)

    suspend fun getVdoCipherVideo(videoId: String) {
        val response = request { apiRepository.getVdoCipherVideo(videoId) } ?: return
        if (response.status == "Success") vdoCipherDetailLiveData.postValue(response.details)
    }

    suspend fun saveVdoCipherTimerDetails(
        eventId: String?, evtsId: String?, encModuleId: String?, sessionName: String?, totalTimeSpent: Long
    ) {
        appDataStore.saveStringValue(AppDataStore.VDO_CIPHER_EVENT_ID, eventId.orEmpty())
        appDataStore.saveStringValue(AppDataStore.VDO_CIPHER_EVTS_ID, evtsId.orEmpty())
        appDataStore.saveStringValue(AppDataStore.VDO_CIPHER_MODULE_ID, encModuleId.orEmpty())
        appDataStore.saveStringValue(AppDataStore.VDO_CIPHER_TITLE, sessionName.orEmpty())
        appDataStore.saveLongValue(AppDataStore.VDO_CIPHER_TOTAL_TIME_SPENT, totalTimeSpent)
    }

    suspend fun saveVdoCipherTimeSpent() {
        val timeSpent = number(AppDataStore.VDO_CIPHER_TOTAL_TIME_SPENT)
        if (timeSpent == 0L) return
        val fields = body(
            "event_id" to text(AppDataStore.VDO_CIPHER_EVENT_ID), "evts_id" to text(AppDataStore.VDO_CIPHER_EVTS_ID),
            "enc_module_id" to text(AppDataStore.VDO_CIPHER_MODULE_ID), "title" to text(AppDataStore.VDO_CIPHER_TITLE),
            "time_spent" to timeSpent
        )
        request { apiRepository.saveVdoCipherRecordingTimeSpent(fields) } ?: return
        appDataStore.saveLongValue(AppDataStore.VDO_CIPHER_TOTAL_TIME_SPENT, 0L)
    }

    // Audio

    suspend fun saveAudioTimerDetails(
        encId: String, encModuleId: String, attemptId: String, seekTime: Long, totalTimeSpent: String, status: String
    ) {
        appDataStore.saveStringValue(AppDataStore.AUDIO_TIMER_ENC_ID, encId)
        appDataStore.saveStringValue(AppDataStore.AUDIO_TIMER_ENC_MODULE_ID, encModuleId)
        appDataStore.saveStringValue(AppDataStore.AUDIO_TIMER_ATTEMPT_ID, attemptId)
        appDataStore.saveLongValue(AppDataStore.AUDIO_SEEK_TIME, seekTime)
        appDataStore.saveStringValue(AppDataStore.AUDIO_TIMER_TIME, totalTimeSpent)
        appDataStore.saveStringValue(AppDataStore.AUDIO_COMPLETE, status)
    }

    suspend fun saveAudioTimeSpent(saveTimeSpentYN: String, isFinal: Boolean) {
        val encId = text(AppDataStore.AUDIO_TIMER_ENC_ID)
        if (encId.isEmpty()) return
        val fields = body(
            "attempt_id" to text(AppDataStore.AUDIO_TIMER_ATTEMPT_ID), "seek_time" to number(AppDataStore.AUDIO_SEEK_TIME),
            "time_spent" to text(AppDataStore.AUDIO_TIMER_TIME), "is_completed" to saveTimeSpentYN
        )
        val response = request {
            val reply = apiRepository.audioResponseDetails(encId, text(AppDataStore.AUDIO_TIMER_ENC_MODULE_ID), fields)
            audioResponseDetails.postValue(Gson().fromJson(reply, AudioSaveResponse::class.java))
            reply
        } ?: return
        appDataStore.saveStringValue(AppDataStore.AUDIO_TIMER_ENC_ID, "")
        navigator.audioTimeSave(response, saveTimeSpentYN, isFinal)
    }

    // Attachment

    suspend fun attachmentReadStatusUpdate(encId: String?, encModuleId: String?) {
        request { apiRepository.attachmentReadStatus(encId.orEmpty(), encModuleId.orEmpty()) }
    }

    suspend fun updateReadStatus(
        encId: String?, encModuleId: String?, isFromCourseComponents: Boolean,
        childPosition: Int, parentPosition: Int, parentChildPosition: Int
    ) = attachmentReadStatusUpdate(encId, encModuleId)

    suspend fun saveAttachmentTimerDetails(encId: String?, encModuleId: String?, totalTimeSpent: Long, attemptId: String?) {
        appDataStore.saveStringValue(AppDataStore.ATTACHMENT_TIMER_ENC_ID, encId.orEmpty())
        appDataStore.saveStringValue(AppDataStore.ATTACHMENT_TIMER_ENC_MODULE_ID, encModuleId.orEmpty())
        appDataStore.saveStringValue(AppDataStore.ATTACHMENT_TIMER_ATTEMPT_ID, attemptId.orEmpty())
        appDataStore.saveLongValue(AppDataStore.ATTACHMENT_TIMER_TIME, totalTimeSpent)
    }

    suspend fun saveAttachmentTimeSpent() {
        val encId = text(AppDataStore.ATTACHMENT_TIMER_ENC_ID)
        if (encId.isEmpty()) return
        sendAttachmentTime(
            encId, text(AppDataStore.ATTACHMENT_TIMER_ENC_MODULE_ID),
            JSONObject().put("attempt_id", text(AppDataStore.ATTACHMENT_TIMER_ATTEMPT_ID))
        )
    }

    /** Sends the read-status fields with the queued attachment time. */
    suspend fun saveAttachmentTimeSpent(readStatus: ReadStatusUpdateModel) = sendAttachmentTime(
        readStatus.enc_id.orEmpty(), readStatus.enc_module_id.orEmpty(), JSONObject(Gson().toJson(readStatus))
    )

    private suspend fun sendAttachmentTime(encId: String, encModuleId: String, fields: JSONObject) {
        fields.put("time_spent", number(AppDataStore.ATTACHMENT_TIMER_TIME))
        val response = request { apiRepository.attachmentTimeSpent(encId, encModuleId, fields.toBody()) } ?: return
        appDataStore.saveStringValue(AppDataStore.ATTACHMENT_TIMER_ENC_ID, "")
        saveAttachmentTimeSpentResponseLiveData.postValue(response)
    }

    // HTML page

    suspend fun participantHtmlDetails(encId: String, encModuleId: String) {
        val response = request { apiRepository.htmlDetail(encId, encModuleId) } ?: return
        if (response.status == "Success") {
            htmlTimeSpentAPI = HtmlTimeSpentApi(encId, encModuleId)
            htmlDetails.postValue(response.details)
        }
    }

    suspend fun saveParticipantPageHtmlTimeSpent(
        attemptId: String, encId: String, encModuleId: String, totalTimeSpent: Long, seekTime: Double
    ) {
        request {
            apiRepository.courseModuleTimeSpent(encId, encModuleId, body(
                "attempt_id" to attemptId, "time_spent" to totalTimeSpent, "seek_time" to seekTime
            ))
        }
    }

    suspend fun saveHtmlTimerDetails(encId: String, encModuleId: String, attemptId: String, totalTimeSpent: Long) {
        appDataStore.saveStringValue(AppDataStore.HTML_TIMER_ENC_ID, encId)
        appDataStore.saveStringValue(AppDataStore.HTML_TIMER_ENC_MODULE_ID, encModuleId)
        appDataStore.saveStringValue(AppDataStore.HTML_TIMER_ATTEMPT_ID, attemptId)
        appDataStore.saveLongValue(AppDataStore.HTML_TIMER_TIME, totalTimeSpent)
    }

    suspend fun saveHTMLTimeSpent() {
        val encId = text(AppDataStore.HTML_TIMER_ENC_ID)
        if (encId.isEmpty()) return
        val fields = body(
            "attempt_id" to text(AppDataStore.HTML_TIMER_ATTEMPT_ID), "time_spent" to number(AppDataStore.HTML_TIMER_TIME)
        )
        val response = request {
            apiRepository.courseModuleTimeSpent(encId, text(AppDataStore.HTML_TIMER_ENC_MODULE_ID), fields)
        } ?: return
        appDataStore.saveStringValue(AppDataStore.HTML_TIMER_ENC_ID, "")
        htmlTimeSpentResponse.postValue(response)
    }

    suspend fun saveHTMLParticipantSeekTimer(attemptId: String, seekTime: Int) {
        appDataStore.saveStringValue(AppDataStore.HTML_PARTICIPANT_TIMER_ATTEMPT_ID, attemptId)
        appDataStore.saveIntValue(AppDataStore.HTML_PARTICIPANT_TIMER_TIME, seekTime)
    }

    /** Sends the queued countdown position of the page queued by saveHtmlTimerDetails. */
    suspend fun saveHTMLParticipantTimeSpent(status: String) {
        val attemptId = text(AppDataStore.HTML_PARTICIPANT_TIMER_ATTEMPT_ID)
        val encId = text(AppDataStore.HTML_TIMER_ENC_ID)
        if (attemptId.isEmpty() || encId.isEmpty()) return
        val fields = body(
            "attempt_id" to attemptId, "seek_time" to appDataStore.getIntValue(AppDataStore.HTML_PARTICIPANT_TIMER_TIME),
            "is_completed" to status
        )
        request {
            apiRepository.courseModuleTimerSaveInfo(encId, text(AppDataStore.HTML_TIMER_ENC_MODULE_ID), fields)
        } ?: return
        appDataStore.saveStringValue(AppDataStore.HTML_PARTICIPANT_TIMER_ATTEMPT_ID, "")
    }

    // SCORM

    suspend fun courseModuleScorm(encId: String, encModuleId: String) {
        val response = request { apiRepository.courseModuleScorm(encId, encModuleId) } ?: return
        if (response.status == "Success") scormResponseLiveData.postValue(response)
    }

    suspend fun refreshScormData(encId: String, encModuleId: String, scormId: String) {
        val response = request { apiRepository.refreshScormData(encId, encModuleId, scormId) } ?: return
        scormRefreshResultLiveData.postValue(response)
    }

    suspend fun fixScormSuspendedData(encId: String, encModuleId: String) {
        val response = request { apiRepository.fixScormSuspendedData(encId, encModuleId) } ?: return
        fixScormSuspendedDataLiveData.postValue(response)
    }

    // Classroom, checklist, generic survey, session feedback

    suspend fun classRoomModuleDetails(encId: String, encModuleId: String) {
        val response = request { apiRepository.classRoomModuleDetails(encId, encModuleId) } ?: return
        if (response.status == "Success") classRoomModuleLiveData.postValue(response.details)
    }

    suspend fun joinMeeting(meetingId: String) {
        val response = request { apiRepository.joinMeeting(meetingId) } ?: return
        joinMeetingResponseLiveData.postValue(response)
    }

    suspend fun appCourseCheckList(encId: String, encModuleId: String) {
        val response = request { apiRepository.appCourseCheckList(encId, encModuleId) } ?: return
        checkListResponseLiveData.postValue(response)
    }

    suspend fun genericSurveyOverView(encId: String) {
        val response = request { apiRepository.genericSurvey(encId) } ?: return
        genericSurveyResponseLiveData.postValue(response)
    }

    suspend fun updateSessionSurveySkip(attemptId: String?) {
        val response = request { apiRepository.updateSessionSurveySkip(attemptId.orEmpty()) } ?: return
        updateSessionSurveySkipResponse.postValue(response)
    }

    // External link

    suspend fun courseModuleExternalLink(encId: String, encModuleId: String) =
        request { apiRepository.courseModuleExternalLink(encId, encModuleId) }

    suspend fun courseModuleExternalLinkAttend(encId: String, encModuleId: String) =
        request { apiRepository.courseModuleExternalLinkAttend(encId, encModuleId) }

    // Atom assessment

    suspend fun courseModuleAtomAssessment(encId: String, encModuleId: String) =
        request { apiRepository.getCourseModuleAtomAssessment(encId, encModuleId) }

    // Assignment

    suspend fun assignmentDetails(encId: String?, encModuleId: String?) =
        request { apiRepository.assignmentResponseDetails(encId.orEmpty(), encModuleId.orEmpty()) }

    suspend fun uploadAssignmentDetails(body: RequestBody, encId: String?, encModuleId: String?, finalSubmit: Boolean) =
        request { apiRepository.uploadAssignmentResponseDetails(body, encId.orEmpty(), encModuleId.orEmpty()) }

    suspend fun saveAssignmentTimerDetails(encId: String?, encModuleId: String?, attemptId: String?, totalTimeSpent: Long) {
        appDataStore.saveStringValue(AppDataStore.ASSIGNEMNT_TIMER_ENC_ID, encId.orEmpty())
        appDataStore.saveStringValue(AppDataStore.ASSIGNEMNT_TIMER_ENC_MODULE_ID, encModuleId.orEmpty())
        appDataStore.saveStringValue(AppDataStore.ASSIGNMENT_TIMER_ATTEMPT_ID, attemptId.orEmpty())
        appDataStore.saveLongValue(AppDataStore.ASSIGNEMNT_TIMER_TIME, totalTimeSpent)
    }

    suspend fun saveAssignmentTimeSpent() {
        val encId = text(AppDataStore.ASSIGNEMNT_TIMER_ENC_ID)
        if (encId.isEmpty()) return
        val fields = body(
            "attempt_id" to text(AppDataStore.ASSIGNMENT_TIMER_ATTEMPT_ID), "time_spent" to number(AppDataStore.ASSIGNEMNT_TIMER_TIME)
        )
        request {
            apiRepository.courseModuleTimerSaveInfo(encId, text(AppDataStore.ASSIGNEMNT_TIMER_ENC_MODULE_ID), fields)
        } ?: return
        appDataStore.saveStringValue(AppDataStore.ASSIGNEMNT_TIMER_ENC_ID, "")
    }

    // Assessment and survey

    suspend fun assessmentOverView(encId: String, encModuleId: String, body: RequestBody) {
        val response = request { apiRepository.assessmentOverView(encId, encModuleId, body) } ?: return
        assessmentOverViewResponse.postValue(response)
    }

    suspend fun participantCourseDetail(encId: String) {
        val response = request { apiRepository.participantCourseDetail(encId) } ?: return
        if (response.status == "Success") courseDetails.postValue(response.courseDetails)
    }

    suspend fun startAssessmentAttempt(encId: String, encModuleId: String, assessment: AssessmentOverview?) {
        val response = request { apiRepository.startAssessmentAttempt(encId, encModuleId) } ?: return
        navigator.assessmentStartResponse(response, assessment)
    }

    suspend fun startNewAssessmentAttempt(encId: String, encModuleId: String, assessment: AssessmentOverview) {
        val response = request { apiRepository.startNewAssessmentAttempt(encId, encModuleId) } ?: return
        navigator.assessmentNewAttemptResponse(response, assessment)
    }

    suspend fun assessmentComponents(encId: String, encModuleId: String, body: RequestBody) =
        request { apiRepository.assessmentComponents(encId, encModuleId, body) }

    suspend fun courseModuleSurvey(encId: String, encModuleId: String) = request { apiRepository.courseModuleSurvey(encId, encModuleId) }

    suspend fun getSessionFeedbackSurvey(encId: String, encModuleId: String, body: RequestBody) =
        request { apiRepository.getSessionFeedbackSurvey(encId, encModuleId, body) }

    suspend fun saveAssessmentTimerDetails(
        encId: String, encModuleId: String, attemptId: String, sectionId: String, totalTimeSpent: Long
    ) {
        appDataStore.saveStringValue(AppDataStore.ASSESSMENT_TIMER_ENC_ID, encId)
        appDataStore.saveStringValue(AppDataStore.ASSESSMENT_TIMER_ENC_MODULE_ID, encModuleId)
        appDataStore.saveStringValue(AppDataStore.ASSESSMENT_TIMER_ATTEMPT_ID, attemptId)
        appDataStore.saveStringValue(AppDataStore.ASSESSMENT_TIMER_SECTION_ID, sectionId)
        appDataStore.saveLongValue(AppDataStore.ASSESSMENT_TIMER_TIME, totalTimeSpent)
    }

    suspend fun saveAssessmentParticipantSeekTimer(attemptId: String, seekTime: Int) {
        appDataStore.saveStringValue(AppDataStore.ASSESSMENT_TIMER_ATTEMPT_ID, attemptId)
        appDataStore.saveIntValue(AppDataStore.ASSESSMENT_PARTICIPANT_SEEK_TIMER, seekTime)
    }

    suspend fun saveAssessmentTimeSpent() {
        val encId = text(AppDataStore.ASSESSMENT_TIMER_ENC_ID)
        if (encId.isEmpty()) return
        val fields = body(
            "attempt_id" to text(AppDataStore.ASSESSMENT_TIMER_ATTEMPT_ID), "section_id" to text(AppDataStore.ASSESSMENT_TIMER_SECTION_ID),
            "time_spent" to number(AppDataStore.ASSESSMENT_TIMER_TIME),
            "seek_time" to appDataStore.getIntValue(AppDataStore.ASSESSMENT_PARTICIPANT_SEEK_TIMER)
        )
        request {
            apiRepository.assessmentTimerSaveInfo(encId, text(AppDataStore.ASSESSMENT_TIMER_ENC_MODULE_ID), fields)
        } ?: return
        appDataStore.saveStringValue(AppDataStore.ASSESSMENT_TIMER_ENC_ID, "")
    }

    suspend fun saveSurveyTimeSpent() {
        val encId = text(AppDataStore.SURVEY_TIMER_ENC_ID)
        if (encId.isEmpty()) return
        val fields = body(
            "attempt_id" to text(AppDataStore.SURVEY_TIMER_ATTEMPT_ID), "section_id" to text(AppDataStore.SURVEY_TIMER_SECTION_ID),
            "time_spent" to number(AppDataStore.SURVEY_TIMER_TIME)
        )
        request {
            apiRepository.surveyTimeSpentUpdate(encId, text(AppDataStore.SURVEY_TIMER_ENC_MODULE_ID), fields)
        } ?: return
        appDataStore.saveStringValue(AppDataStore.SURVEY_TIMER_ENC_ID, "")
    }

    // Metric module

    suspend fun getMetricOverview(encId: String, encModuleId: String, requestBody: RequestBody) {
        val response = request { apiRepository.metricOverview(encId, encModuleId, requestBody) } ?: return
        metricOverviewResponseLiveData.postValue(response)
    }

    suspend fun getNewMetricAttempt(encId: String, encModuleId: String) {
        val response = request { apiRepository.newMetricAttempt(encId, encModuleId) } ?: return
        metricAttemptResponseLiveData.postValue(response)
    }

    suspend fun startMetricAttempt(encId: String, encModuleId: String, body: RequestBody) {
        val response = request { apiRepository.startMetricAttempt(encId, encModuleId, body) } ?: return
        startMetricAttemptResponseLiveData.postValue(response)
    }

    suspend fun getMetricComponents(encId: String, encModuleId: String, body: RequestBody) {
        val response = request { apiRepository.metricComponents(encId, encModuleId, body) } ?: return
        if (response.status == "Success") metricComponentsResponseLiveData.postValue(response)
    }

    suspend fun saveMetric(encId: String, encModuleId: String, finalSubmit: Boolean, body: RequestBody) {
        val response = request { apiRepository.metricSave(encId, encModuleId, body) } ?: return
        metricSaveResponseLiveData.postValue(response)
        if (finalSubmit) metricFinalSubmitSaveResponseLiveData.postValue(response)
    }

    // LAP

    suspend fun courseModuleLap(encId: String, encModuleId: String) {
        val response = request { apiRepository.courseModuleLAP(encId, encModuleId) } ?: return
        if (response.status == "Success") lapDetailsLiveData.postValue(response.lap_details)
    }

    suspend fun lapPosts(encId: String, encModuleId: String, type: String) {
        val response = request { apiRepository.lapPosts(encId, encModuleId, type) } ?: return
        if (response.status == "Success") lapPostLiveData.postValue(response.posts)
    }

    suspend fun courseModuleNewLap(encId: String, encModuleId: String) {
        val response = request { apiRepository.courseModuleNewLAP(encId, encModuleId) } ?: return
        courseModuleNewLAPLiveData.postValue(response)
    }

    suspend fun courseModuleLapSave(encId: String, encModuleId: String, body: RequestBody) {
        val response = request { apiRepository.courseModuleLAPSave(encId, encModuleId, body) } ?: return
        courseModuleLAPSaveLiveData.postValue(response)
    }

    suspend fun courseModuleLapSubmit(encId: String, encModuleId: String, body: RequestBody) {
        val response = request { apiRepository.courseModuleLAPSave(encId, encModuleId, body) } ?: return
        courseModuleLAPSubmitLiveData.postValue(response)
    }

    suspend fun lapFileUpload(encId: String, encModuleId: String, body: RequestBody) {
        val response = request { apiRepository.courseModuleLapUpload(encId, encModuleId, body) } ?: return
        if (response.status == "Success") lapFileUploadRespLiveData.postValue(response.uploaded_files.toMutableList())
    }

    suspend fun removeLapFile(encId: String, encModuleId: String, fileId: String?) =
        removeLapFiles(encId, encModuleId, fileId.orEmpty())

    suspend fun followLapAnswer(lapId: String, body: RequestBody) {
        val response = request { JSONObject(apiRepository.followLapAnswer(body)) } ?: return
        if (response.optString("status") == "Success") followUpUnFollowUpLiveData.postValue(
            JSONObject().put("lap_id", lapId).put("isFollowed", true)
                .put("userPostFollowId", response.optString("user_post_follow_id"))
        )
    }

    suspend fun unFollowLapAnswer(lapId: String, userPostFollowId: String) {
        val response = request { JSONObject(apiRepository.unFollowLapAnswer(userPostFollowId)) } ?: return
        if (response.optString("status") == "Success") followUpUnFollowUpLiveData.postValue(
            JSONObject().put("lap_id", lapId).put("isFollowed", false).put("userPostFollowId", "")
        )
    }

    suspend fun lapPostLike(lapId: String) {
        val response = request { JSONObject(apiRepository.lapPostLike(lapId)) } ?: return
        if (response.optString("status") == "Success") lapLikeCountLiveData.postValue(
            JSONObject().put("lap_id", lapId).put("like_count", response.optInt("like_count"))
        )
    }

    suspend fun peerLapRating(body: RequestBody) {
        val response = request { apiRepository.peerLapRating(body) } ?: return
        peerLapRatingSubmitLiveData.postValue(response)
    }

    suspend fun peerLapRatingSubmit(lapId: String, eventId: String, comment: String, rating: String) = peerLapRating(
        body("comment" to comment, "event_id" to eventId, "lap_id" to lapId, "rating" to rating)
    )

    suspend fun lapCreateComment(encPostId: String, replyParentId: String?, body: RequestBody) {
        val response = request { apiRepository.lapCreateComment(body) } ?: return
        if (response.status == "Success") lapCommentCreateLiveData.postValue(response.details.also {
            it.encPostId = encPostId
            it.replyParentId = replyParentId
        })
    }

    suspend fun createLapComment(encPostId: String, body: RequestBody) = lapCreateComment(encPostId, null, body)

    suspend fun updateLapComment(commentId: String, commentContent: String) = lapUpdateComment(commentId, commentContent)

    suspend fun deleteLapComment(lapId: String, commentId: String) = lapCommentDelete(lapId, commentId)

    suspend fun lapUpdateComment(
            commentId: String, commentContent: String
    ) {
        try {
            val jsonObjectParams = JSONObject()
            jsonObjectParams.put("comment_id", commentId)
            jsonObjectParams.put("comment_content", commentContent)

            val requestBody = jsonObjectParams.toString().toRequestBody("application/json".toMediaType())
            val apiResponse = apiRepository.lapUpdateComment(requestBody)
            // Only an exact "Success" status posts; observers receive the sent id and new content, and
            // the rest of the reply body is ignored.
            if (JSONObject(apiResponse).optString("status") == "Success")
                lapCommentUpdateLiveData.postValue(jsonObjectParams)
        } catch (e: Exception) {
            navigator.showException(e)
        }
    }

    suspend fun lapCommentDelete(
            lapId: String, commentId: String
    ) {
        try {
            val jsonObjectParams = JSONObject()
            jsonObjectParams.put("comment_id", commentId)
            jsonObjectParams.put("lap_id", lapId)

            val requestBody = jsonObjectParams.toString().toRequestBody("application/json".toMediaType())
            val apiResponse = apiRepository.lapCommentDelete(requestBody)
            // optString yields an empty string when "status" is absent, so only an exact "Success"
            // reply posts, and observers receive the sent ids, not the reply.
            if (JSONObject(apiResponse).optString("status") == "Success")
                lapCommentDeleteLiveData.postValue(jsonObjectParams)
        } catch (e: Exception) {
            navigator.showException(e)
        }
    }

    suspend fun removeLapFiles(encId: String, encModuleId: String, fileId: String) {
        try {
            val jsonObject = JSONObject()
            jsonObject.put("id", fileId)
            val rb = jsonObject.toString().toRequestBody("application/json".toMediaType())

            val removeResp: LapFileUploadResponse = apiRepository.removeLapFiles(encId, encModuleId, rb)
            // On "Success" the returned file list is posted before the removed id; any other status
            // posts nothing and shows no error.
            if (removeResp.status == "Success") {
                lapFileUploadRespLiveData.postValue(removeResp.uploaded_files.toMutableList())
                lapFileRemoveLiveData.postValue(fileId)
            }
        } catch (e: Exception) {
            navigator.showException(e)
        }
    }

    suspend fun assessmentSave(
            action: String,
            encId: String,
            encModuleId: String,
            rb: RequestBody,
            answers: JSONArray,
            question: Question,
            sectionIndex: Int,
            questionIndex: Int
    ) {
        // For "save_submit" the time spent is saved first; if that fails, loading is cleared and the
        // answers are never sent.
        if (action == "save_submit") {
            try {
                saveAssessmentTimeSpent()
            } catch (e: Exception) {
                isLoading.postValue(false)
                navigator.showException(e)
                return
            }
        }

        try {
            isLoading.postValue(true)
            val surveyResp = apiRepository.assessmentSave(encId, encModuleId, rb)
            navigator.surveyAnswerSaved(
                    answers,
                    question,
                    sectionIndex,
                    questionIndex,
                    action,
                    surveyResp
            )
        } catch (e: Exception) {
            // isLoading is cleared here only on failure; on success this function leaves it set after
            // surveyAnswerSaved.
            isLoading.postValue(false)
            navigator.showException(e)
        }
    }

    suspend fun surveySaveSingle(
            action: String,
            encId: String,
            encModuleId: String,
            rb: RequestBody,
            answers: JSONArray,
            question: Question,
            sectionIndex: Int,
            questionIndex: Int
    ) {
        // Only "save_submit" saves survey time spent first; if that fails, loading is cleared and the
        // answer is never sent.
        if (action == "save_submit") {
            try {
                saveSurveyTimeSpent()
            } catch (e: Exception) {
                isLoading.postValue(false)
                navigator.showException(e)
                return
            }
        }

        try {
            isLoading.postValue(true)
            val surveyResp = apiRepository.surveySaveSingle(encId, encModuleId, rb)
            navigator.surveyAnswerSaved(
                    answers,
                    question,
                    sectionIndex,
                    questionIndex,
                    action,
                    surveyResp
            )
        } catch (e: Exception) {
            // Loading is reset only on failure; a successful save hands the response to
            // surveyAnswerSaved without clearing isLoading here.
            isLoading.postValue(false)
            navigator.showException(e)
        }
    }

    suspend fun saveSessionSurvey(
            action: String,
            encId: String?,
            encModuleId: String?,
            rb: RequestBody,
            answers: JSONArray,
            question: Question,
            sectionIndex: Int,
            questionIndex: Int
    ) {
        // For "save_submit" the survey time spent is saved first; a failure there returns before any
        // answer is sent.
        if (action == "save_submit") {
            try {
                saveSurveyTimeSpent()
            } catch (e: Exception) {
                isLoading.postValue(false)
                navigator.showException(e)
                return
            }
        }

        try {
            isLoading.postValue(true)
            // The !! checks sit inside try, so a null encId or encModuleId goes to
            // showException, after isLoading was already set true.
            val surveyResp = apiRepository.saveSessionSurvey(encId!!, encModuleId!!, rb)
            navigator.surveyAnswerSaved(
                    answers,
                    question,
                    sectionIndex,
                    questionIndex,
                    action,
                    surveyResp
            )
        } catch (e: Exception) {
            isLoading.postValue(false)
            navigator.showException(e)
        }
    }
}
