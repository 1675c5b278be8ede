/*
 * Turns each remote call into a suspend method of APIRepository, which extends SafeApiRequest and
 * passes every ApiService call to its apiRequest helper as a block. A call goes from the caller
 * into a repository method. The method reads the session values it needs from the shared
 * AppDataStore, adds the caller's ids, strings or OkHttp RequestBody, and calls one endpoint on
 * apiClient or nodeJsApiClient; whatever apiRequest returns is the method's result. The repository
 * keeps nothing between calls, so each request sends what the store holds when it runs. Most
 * methods send account, token, app client token and device id. The login, auto-login,
 * forgot-password, two-factor, theme and OTP-resend calls read only the account, checkDomain reads
 * nothing, and the marketplace, order and paid-enrolment calls take the token from the caller.
 */
package com.cytenex.mynuclolibrary.data.repository

import app.model.ActionHistoryResponse
import app.model.ActionItemResponse
import app.model.AnnouncementNotificationCountResponse
import app.model.AnnouncementResponse
import app.model.AssessmentComponentsResponse
import app.model.AssessmentOverviewResponse
import app.model.AssignmentDetailResponse
import app.model.AtomAssessmentDetailResponse
import app.model.AttachmentResponse
import app.model.AttachmentTimeSaveResponse
import app.model.AudioModuleResponse
import app.model.BannerResponse
import app.model.BellNotificationResponse
import app.model.CalendarEventResponse
import app.model.CalendarSessionDetailResponse
import app.model.CategoriesResponse
import app.model.CertificateDetailResponse
import app.model.CertificateListResponse
import app.model.CheckEnquiryMobileResponse
import app.model.ClassroomModuleResponse
import app.model.CourseCategoryResponse
import app.model.CourseLibraryDeliveryResponse
import app.model.CourseDetailResponse
import app.model.CourseLibraryEnrollmentResponse
import app.model.CourseLibraryResponse
import app.model.CourseFeedbackDetailResponse
import app.model.CourseListResponse
import app.model.CourseProgramResumeResponse
import app.model.DashboardWidgetsResponse
import app.model.DomainResponse
import app.model.EarnedBadgeResponse
import app.model.EnquiryActivityStatisticsResponse
import app.model.EnquiryListResponse
import app.model.EnquiryResponse
import app.model.EnquirySearchResponse
import app.model.EnquiryValuesResponse
import app.model.EvaluatorResponse
import app.model.ExternalLinkModuleDetailResponse
import app.model.FixScormSuspendedDataResponse
import app.model.ForgotResponse
import app.model.GenericSurveyResponse
import app.model.JoinMeetingResponse
import app.model.LAPPostResponse
import app.model.LapCommentResponse
import app.model.LapFileUploadResponse
import app.model.LapResponse
import app.model.LeaderBoardAllResponse
import app.model.LeaderBoardCoursesResponse
import app.model.LeaderBoardResponse
import app.model.LearningStatisticResponse
import app.model.LikedUsersResponse
import app.model.LoginResponse
import app.model.MarketplaceCategoryResponse
import app.model.MarketplaceProductDetailResponse
import app.model.MarketplaceProductsResponse
import app.model.MetricAttemptResponse
import app.model.MetricComponentsResponse
import app.model.MetricOverviewResponse
import app.model.MetricSaveResponse
import app.model.ModuleCommentResponse
import app.model.NotesListResponse
import app.model.OrderDetailResponse
import app.model.PageHtmlDetailResponse
import app.model.ParticipantLearningCountResponse
import app.model.ParticipantScoreResponse
import app.model.ParticipantStatisticResponse
import app.model.PlaybackToken
import app.model.Post
import app.model.PostCommentResponse
import app.model.PostFeedResponse
import app.model.ProfilePicUpdateResponse
import app.model.ProfileResponse
import app.model.ProgramCourseListResponse
import app.model.ProgramDetailResponse
import app.model.ProgramPreviewResponse
import app.model.QuotationDetailsResponse
import app.model.ScormResponse
import app.model.SlotActivityResponse
import app.model.SupportTicketDetailResponse
import app.model.SupportTicketNotificationResponse
import app.model.SupportTicketResponse
import app.model.SurveyQuestionResponse
import app.model.TakeSessionSurveyResponse
import app.model.TestDriveDetailResponse
import app.model.TestRideEnquiryListResponse
import app.model.ThemeSettingsResponse
import app.model.TodoListResponse
import app.model.UpcomingActivityResponse
import app.model.VdoCipherApiResponse
import app.model.VideoModuleResponse
import com.cytenex.mynuclolibrary.data.model.NaandiStarPointsResponse
import com.cytenex.mynuclolibrary.data.network.ApiService
import com.cytenex.mynuclolibrary.data.network.SafeApiRequest
import com.cytenex.mynuclolibrary.util.AppDataStore
import com.cytenex.mynuclolibrary.util.AppDataStore.Companion.ACCOUNT
import com.cytenex.mynuclolibrary.util.AppDataStore.Companion.APP_CLIENT_TOKEN
import com.cytenex.mynuclolibrary.util.AppDataStore.Companion.DEVICE_ID
import com.cytenex.mynuclolibrary.util.AppDataStore.Companion.TOKEN
import app.model.SuzukiTasksResponse
import okhttp3.RequestBody

/**
 * Both clients are ApiService instances. The calendar session widget, getCertificate, the
 * dashboard widgets, both action item lists and postList use nodeJsApiClient; every other method
 * uses apiClient. Moving a method to the other client only changes which ApiService instance gets
 * the same call, so the endpoint must exist on the service behind it.
 */
class APIRepository(private val apiClient: ApiService, private val nodeJsApiClient: ApiService,private val appDataStore: AppDataStore):SafeApiRequest() {


    /**
     * Has an expression body with a declared type. Kotlin picks this overload over the
     * two-argument one by argument count, so callers that pass only a label never send a platform
     * value.
     */
    suspend fun notesList(label:String): NotesListResponse = apiRequest{
        apiClient.notesList(
                appDataStore.getStringValue(AppDataStore.ACCOUNT),
                appDataStore.getStringValue(AppDataStore.TOKEN),
                appDataStore.getStringValue(AppDataStore.APP_CLIENT_TOKEN),
                appDataStore.getStringValue(AppDataStore.DEVICE_ID),
                label
        )
    }

    /**
     * Sends no arguments beyond the four stored values. The trailing comma after the device id is
     * valid Kotlin and does not add an argument.
     */
    suspend fun participantLeaderBoard(): LeaderBoardResponse = apiRequest{
        apiClient.participantLeaderBoard(
                appDataStore.getStringValue(AppDataStore.ACCOUNT),
                appDataStore.getStringValue(AppDataStore.TOKEN),
                appDataStore.getStringValue(AppDataStore.APP_CLIENT_TOKEN),
                appDataStore.getStringValue(AppDataStore.DEVICE_ID),
        )
    }

    /**
     * Same as the one-label overload, but the caller's platform string goes to the two-argument
     * notesList on ApiService as the last argument.
     */
    suspend fun notesList(label:String,platform:String): NotesListResponse = apiRequest{
        apiClient.notesList(
                appDataStore.getStringValue(AppDataStore.ACCOUNT),
                appDataStore.getStringValue(AppDataStore.TOKEN),
                appDataStore.getStringValue(AppDataStore.APP_CLIENT_TOKEN),
                appDataStore.getStringValue(AppDataStore.DEVICE_ID),
                label,
                platform
        )
    }

    /**
     * Overload of the no-argument leaderboard call. It ends the argument list with label and
     * platform and returns the same LeaderBoardResponse type.
     */
    suspend fun participantLeaderBoard(label:String,platform:String): LeaderBoardResponse = apiRequest{
        apiClient.participantLeaderBoard(
                appDataStore.getStringValue(AppDataStore.ACCOUNT),
                appDataStore.getStringValue(AppDataStore.TOKEN),
                appDataStore.getStringValue(AppDataStore.APP_CLIENT_TOKEN),
                appDataStore.getStringValue(AppDataStore.DEVICE_ID),
                label,
                platform,
        )
    }

    /**
     * Named arguments bind to ApiService by parameter name, so reordering these four lines changes
     * nothing. The result is the raw String that apiRequest returns, with no parsing here.
     */
    suspend fun acceptAccountTermsCondition(): String {
        return apiRequest {
            apiClient.acceptAccountTermsCondition(
                account = appDataStore.getStringValue(AppDataStore.ACCOUNT),
                token = appDataStore.getStringValue(AppDataStore.TOKEN),
                appClientToken = appDataStore.getStringValue(AppDataStore.APP_CLIENT_TOKEN),
                deviceId = appDataStore.getStringValue(AppDataStore.DEVICE_ID),
            )
        }
    }

    /**
     * The caller builds the RequestBody; the repository forwards it untouched as body.
     * deleteFirebaseToken further down takes the same kind of body for the reverse call.
     */
    suspend fun addFirebaseToken(bodyRequestParams: RequestBody): String {
        return apiRequest {
            apiClient.addFirebaseToken(
                account = appDataStore.getStringValue(AppDataStore.ACCOUNT),
                token = appDataStore.getStringValue(AppDataStore.TOKEN),
                appClientToken = appDataStore.getStringValue(AppDataStore.APP_CLIENT_TOKEN),
                deviceId = appDataStore.getStringValue(AppDataStore.DEVICE_ID),
                body = bodyRequestParams
            )
        }
    }

    /**
     * Unlike the two participantLeaderBoard overloads, this call takes a caller-built body and
     * returns LeaderBoardAllResponse. Any filter or paging lives inside that body, not in
     * repository parameters.
     */
    suspend fun allLeaderBoard(bodyRequestParams: RequestBody): LeaderBoardAllResponse {
        return apiRequest {
            apiClient.allLeaderBoard(
                account = appDataStore.getStringValue(AppDataStore.ACCOUNT),
                token = appDataStore.getStringValue(AppDataStore.TOKEN),
                appClientToken = appDataStore.getStringValue(AppDataStore.APP_CLIENT_TOKEN),
                deviceId = appDataStore.getStringValue(AppDataStore.DEVICE_ID),
                body = bodyRequestParams
            )
        }
    }

    /**
     * The body goes through unchanged. The unread count and single-announcement view are separate
     * calls further down.
     */
    suspend fun announcementList(bodyRequestParams : RequestBody) : AnnouncementResponse{
        return apiRequest {
            apiClient.announcementList(
                account = appDataStore.getStringValue(AppDataStore.ACCOUNT),
                token = appDataStore.getStringValue(AppDataStore.TOKEN),
                appClientToken = appDataStore.getStringValue(AppDataStore.APP_CLIENT_TOKEN),
                deviceId = appDataStore.getStringValue(AppDataStore.DEVICE_ID),
                body = bodyRequestParams
            )
        }
    }

    /*
     * Functions that read the stored account, token, app client token and device ID,
     * then call the API with them.
     */
    suspend fun announcementNotificationUnReadCount(): AnnouncementNotificationCountResponse {
        // Reads the four values into locals first and then passes them by position. The local
        // order must match the ApiService parameter order, because all four are Strings and a swap
        // would still compile.
        return apiRequest {
            val account = appDataStore.getStringValue(AppDataStore.ACCOUNT)
            val apiToken = appDataStore.getStringValue(AppDataStore.TOKEN)
            val appClientToken = appDataStore.getStringValue(AppDataStore.APP_CLIENT_TOKEN)
            val deviceId = appDataStore.getStringValue(AppDataStore.DEVICE_ID)
            apiClient.announcementNotificationUnReadCount(account, apiToken, appClientToken, deviceId)
        }
    }

    /**
     * Login-type call with no session yet.
     */
    suspend fun appAutoLogin(requestBody: RequestBody): LoginResponse {
        // Only the account is read. The token, client token and device id are not sent, so this
        // works from whatever the stored account holds plus the caller's body.
        return apiRequest {
            val account = appDataStore.getStringValue(AppDataStore.ACCOUNT)
            apiClient.appAutoLogin(account, requestBody)
        }
    }

    /**
     * Returns the raw String. courseCheckList further down hits a different endpoint and is typed
     * Any.
     */
    suspend fun appCourseCheckList(courseId: String, moduleId: String): String {
        return apiRequest {
            val account = appDataStore.getStringValue(AppDataStore.ACCOUNT)
            val apiToken = appDataStore.getStringValue(AppDataStore.TOKEN)
            val appClientToken = appDataStore.getStringValue(AppDataStore.APP_CLIENT_TOKEN)
            val deviceId = appDataStore.getStringValue(AppDataStore.DEVICE_ID)
            // courseId and moduleId follow the device id by position. Swapping the two caller
            // arguments would compile and send them in each other's slots.
            apiClient.appCourseCheckList(
                account,
                apiToken,
                appClientToken,
                deviceId,
                courseId,
                moduleId
            )
        }
    }

    /**
     * Sends assessmentId, then stepId, then the body after the four stored values. The two ids are
     * both Strings, so their order is kept only by position.
     */
    suspend fun assessmentComponents(
        assessmentId: String,
        stepId: String,
        requestBody: RequestBody
    ): AssessmentComponentsResponse {
        return apiRequest {
            val account = appDataStore.getStringValue(AppDataStore.ACCOUNT)
            val apiToken = appDataStore.getStringValue(AppDataStore.TOKEN)
            val appClientToken = appDataStore.getStringValue(AppDataStore.APP_CLIENT_TOKEN)
            val deviceId = appDataStore.getStringValue(AppDataStore.DEVICE_ID)
            apiClient.assessmentComponents(
                account,
                apiToken,
                appClientToken,
                deviceId,
                assessmentId,
                stepId,
                requestBody
            )
        }
    }

    // Suspend calls of the repository, which wrap the API service and read the
    // stored account, token, app client token and device id before each request.
    // It relies on apiRequest from SafeApiRequest.
    suspend fun assessmentOverView(encId: String, encModuleId: String,  body: RequestBody): AssessmentOverviewResponse {
        return apiRequest {
            val account = appDataStore.getStringValue(AppDataStore.ACCOUNT)
            val token = appDataStore.getStringValue(AppDataStore.TOKEN)
            val appClientToken = appDataStore.getStringValue(AppDataStore.APP_CLIENT_TOKEN)
            val deviceId = appDataStore.getStringValue(AppDataStore.DEVICE_ID)
            // All four stored values and encId and encModuleId are Strings passed by position, so
            // swapping two of them still compiles but sends the wrong values. Keep this order
            // matching the ApiService signature.
            apiClient.assessmentOverView(account, token, appClientToken, deviceId, encId, encModuleId,  body)
        }
    }

    /**
     * Shares the encId and encModuleId pair with assessmentOverView but returns the raw String and
     * does not parse it into a model.
     */
    suspend fun assessmentSave(encId: String, encModuleId: String, body: RequestBody): String {
        return apiRequest {
            val account = appDataStore.getStringValue(AppDataStore.ACCOUNT)
            val token = appDataStore.getStringValue(AppDataStore.TOKEN)
            val appClientToken = appDataStore.getStringValue(AppDataStore.APP_CLIENT_TOKEN)
            val deviceId = appDataStore.getStringValue(AppDataStore.DEVICE_ID)
            apiClient.assessmentSave(account, token, appClientToken, deviceId, encId, encModuleId, body)
        }
    }

    /**
     * Same argument shape as assessmentSave, sent to a separate timer endpoint. Callers that save
     * both must make two calls.
     */
    suspend fun assessmentTimerSaveInfo(encId: String, encModuleId: String, body: RequestBody): String {
        return apiRequest {
            val account = appDataStore.getStringValue(AppDataStore.ACCOUNT)
            val token = appDataStore.getStringValue(AppDataStore.TOKEN)
            val appClientToken = appDataStore.getStringValue(AppDataStore.APP_CLIENT_TOKEN)
            val deviceId = appDataStore.getStringValue(AppDataStore.DEVICE_ID)
            apiClient.assessmentTimerSaveInfo(account, token, appClientToken, deviceId, encId, encModuleId, body)
        }
    }

    /**
     * The repository name differs from the ApiService method it calls, assignmentDetails.
     * Searching by one name will not find the other.
     */
    suspend fun assignmentResponseDetails(encId: String, encModuleId: String): AssignmentDetailResponse {
        return apiRequest {
            val account = appDataStore.getStringValue(AppDataStore.ACCOUNT)
            val token = appDataStore.getStringValue(AppDataStore.TOKEN)
            val appClientToken = appDataStore.getStringValue(AppDataStore.APP_CLIENT_TOKEN)
            val deviceId = appDataStore.getStringValue(AppDataStore.DEVICE_ID)
            apiClient.assignmentDetails(account, token, appClientToken, deviceId, encId, encModuleId)
        }
    }

    // Each call passes the stored account, token, app client token and device id
    // to the API before its own arguments.
    suspend fun attachmentReadStatus(id: String, label: String): AttachmentTimeSaveResponse {
        // Passes id and label by position with no body. The ApiService method name is spelled
        // attachementReadStatus and must stay that way to compile.
        return apiRequest {apiClient.attachementReadStatus(appDataStore.getStringValue(
            AppDataStore.ACCOUNT), appDataStore.getStringValue(
            AppDataStore.TOKEN), appDataStore.getStringValue(
            AppDataStore.APP_CLIENT_TOKEN), appDataStore.getStringValue(AppDataStore.DEVICE_ID),   id,label)}
    }

    /**
     * Adds the caller's RequestBody after id and label. It returns AttachmentTimeSaveResponse, the
     * same type as the read-status call above.
     */
    suspend fun attachmentTimeSpent(id: String, label: String,requestBody: RequestBody): AttachmentTimeSaveResponse {
        return apiRequest {apiClient.attachementTimeSpent(appDataStore.getStringValue(
            AppDataStore.ACCOUNT), appDataStore.getStringValue(
            AppDataStore.TOKEN), appDataStore.getStringValue(
            AppDataStore.APP_CLIENT_TOKEN), appDataStore.getStringValue(AppDataStore.DEVICE_ID),id,label,requestBody)}
    }

    /**
     * Despite its name, this method sends a body to audioSaveResponseDetails and returns the raw
     * String; nothing is fetched into a model.
     */
    suspend fun audioResponseDetails(id: String, label: String,requestBody: RequestBody): String {
        return apiRequest {apiClient.audioSaveResponseDetails(appDataStore.getStringValue(
            AppDataStore.ACCOUNT), appDataStore.getStringValue(
            AppDataStore.TOKEN), appDataStore.getStringValue(
            AppDataStore.APP_CLIENT_TOKEN), appDataStore.getStringValue(AppDataStore.DEVICE_ID),id,label,requestBody)}
    }

    /**
     * Takes no arguments, so the list depends only on the four stored values.
     */
    suspend fun bellNotificationList(): BellNotificationResponse {
        return apiRequest {apiClient.bellNotificationList(appDataStore.getStringValue(
            AppDataStore.ACCOUNT), appDataStore.getStringValue(
            AppDataStore.TOKEN), appDataStore.getStringValue(
            AppDataStore.APP_CLIENT_TOKEN), appDataStore.getStringValue(AppDataStore.DEVICE_ID))}
    }

    // Reads the stored session values and forwards them to the API service.
    suspend fun calendarEventData(start: String, end: String): CalendarEventResponse {
        // start and end go through as plain strings. Their date format is not checked or converted
        // here, so the caller must send what the endpoint expects.
        return apiRequest {
            apiClient.getCalendarEventList(
                appDataStore.getStringValue(AppDataStore.ACCOUNT),
                appDataStore.getStringValue(AppDataStore.TOKEN),
                appDataStore.getStringValue(AppDataStore.APP_CLIENT_TOKEN),
                appDataStore.getStringValue(AppDataStore.DEVICE_ID),
                start,
                end
            )
        }
    }

    /**
     * The membership string is the only argument beyond the stored values. It selects the session
     * whose detail comes back.
     */
    suspend fun calendarSessionDetails(membership: String): CalendarSessionDetailResponse {
        return apiRequest {
            apiClient.calendarSessionDetails(
                appDataStore.getStringValue(AppDataStore.ACCOUNT),
                appDataStore.getStringValue(AppDataStore.TOKEN),
                appDataStore.getStringValue(AppDataStore.APP_CLIENT_TOKEN),
                appDataStore.getStringValue(AppDataStore.DEVICE_ID),
                membership
            )
        }
    }

    /**
     * Returns ForgotResponse, the same type as forgotPassword. Unlike forgotPassword it sends the
     * full set of stored session values, so it runs with a stored token.
     */
    suspend fun changePassword(build: RequestBody): ForgotResponse {
        return apiRequest {
            apiClient.changePassword(
                appDataStore.getStringValue(AppDataStore.ACCOUNT),
                appDataStore.getStringValue(AppDataStore.TOKEN),
                appDataStore.getStringValue(AppDataStore.APP_CLIENT_TOKEN),
                appDataStore.getStringValue(AppDataStore.DEVICE_ID),
                build
            )
        }
    }

    /**
     * The only method that reads nothing from appDataStore. The domain name alone goes to
     * checkDomain, so it can run before any account has been stored.
     */
    suspend fun checkDomain(domainName: String): DomainResponse {
        return apiRequest {
            apiClient.checkDomain(domainName)
        }
    }

    /**
     * The mobile number goes through as a plain string with no formatting or validation here.
     */
    suspend fun checkEnquiryMobile(mobileNumber: String): CheckEnquiryMobileResponse {
        return apiRequest {
            apiClient.checkEnquiryMobile(
                appDataStore.getStringValue(AppDataStore.ACCOUNT),
                appDataStore.getStringValue(AppDataStore.TOKEN),
                appDataStore.getStringValue(AppDataStore.APP_CLIENT_TOKEN),
                appDataStore.getStringValue(AppDataStore.DEVICE_ID),
                mobileNumber
            )
        }
    }

    // Each wrapper reads the stored account, token, app client token and device id, then calls
    // the matching ApiService endpoint through apiRequest.
    suspend fun classRoomModuleDetails(
        classRoomId: String,
        moduleId: String,
    ): ClassroomModuleResponse {
        // Uses the directly imported companion keys ACCOUNT, TOKEN, APP_CLIENT_TOKEN and
        // DEVICE_ID. These are the same constants as AppDataStore.ACCOUNT and the rest, only
        // written without the prefix.
        return apiRequest {
            val account = appDataStore.getStringValue(ACCOUNT)
            val t = appDataStore.getStringValue(TOKEN)
            val apc = appDataStore.getStringValue(APP_CLIENT_TOKEN)
            val dId = appDataStore.getStringValue(DEVICE_ID)
            // Short local names t, apc and dId are token, app client token and device id, in the
            // positional order ApiService expects.
            apiClient.classRoomModuleDetails(
                account,
                t,
                apc, dId, classRoomId, moduleId,
            )
        }
    }

    /**
     * A single body-driven endpoint; reOpenSupportTicket and updateSupportTicketStatus further
     * down call separate ApiService methods.
     */
    suspend fun closeOrReopenSupportTicket(body: RequestBody): String {
        return apiRequest {
            val account = appDataStore.getStringValue(ACCOUNT)
            val t = appDataStore.getStringValue(TOKEN)
            val apc = appDataStore.getStringValue(APP_CLIENT_TOKEN)
            val dId = appDataStore.getStringValue(DEVICE_ID)
            apiClient.closeOrReopenSupportTicket(
                account,
                t,
                apc, dId, body,
            )
        }
    }

    /**
     * Declared to return Any, so callers get no typed model and must check or cast the result
     * themselves.
     */
    suspend fun courseCheckList(courseId: String, checkListId: String): Any {
        return apiRequest {
            val account = appDataStore.getStringValue(ACCOUNT)
            val t = appDataStore.getStringValue(TOKEN)
            val apc = appDataStore.getStringValue(APP_CLIENT_TOKEN)
            val dId = appDataStore.getStringValue(DEVICE_ID)
            apiClient.courseCheckList(
                account,
                t,
                apc, dId, courseId, checkListId,
            )
        }
    }

    /**
     * Takes only the course id; the feedback content comes back as CourseFeedbackDetailResponse.
     */
    suspend fun courseFeedbackDetail(courseId: String): CourseFeedbackDetailResponse {
        return apiRequest {
            val account = appDataStore.getStringValue(ACCOUNT)
            val t = appDataStore.getStringValue(TOKEN)
            val apc = appDataStore.getStringValue(APP_CLIENT_TOKEN)
            val dId = appDataStore.getStringValue(DEVICE_ID)
            apiClient.courseFeedbackDetail(
                account,
                t,
                apc, dId, courseId
            )
        }
    }

    // Course library calls: each reads the stored account, token, app client token and
    // device id, then calls the API.
    suspend fun courseLibraryCoursePreview(requestID: String): CourseDetailResponse = apiRequest {
        // The four reads use the fully qualified AppDataStore.Companion keys, which name the same
        // constants used elsewhere.
        val account = appDataStore.getStringValue(AppDataStore.Companion.ACCOUNT)
        val token = appDataStore.getStringValue(AppDataStore.Companion.TOKEN)
        val appClientToken = appDataStore.getStringValue(AppDataStore.Companion.APP_CLIENT_TOKEN)
        val deviceId = appDataStore.getStringValue(AppDataStore.Companion.DEVICE_ID)

        // The ApiService method here is previewCourse and its id parameter is named enc_id. The
        // result type CourseDetailResponse is shared with participantCourseDetail.
        apiClient.previewCourse(
            account = account,
            token = token,
            appClientToken = appClientToken,
            deviceId = deviceId,
            enc_id = requestID
        )
    }

    /**
     * requestID is bound to encId by name. Delivery details return CourseLibraryDeliveryResponse.
     */
    suspend fun courseLibraryDelivery(requestID: String): CourseLibraryDeliveryResponse = apiRequest {
        val account = appDataStore.getStringValue(AppDataStore.Companion.ACCOUNT)
        val token = appDataStore.getStringValue(AppDataStore.Companion.TOKEN)
        val appClientToken = appDataStore.getStringValue(AppDataStore.Companion.APP_CLIENT_TOKEN)
        val deviceId = appDataStore.getStringValue(AppDataStore.Companion.DEVICE_ID)

        apiClient.courseLibraryDelivery(
            account = account,
            token = token,
            appClientToken = appClientToken,
            deviceId = deviceId,
            encId = requestID
        )
    }

    /**
     * Calls courseLibraryEnroll, whose name differs from this method. The same requestID becomes
     * encId.
     */
    suspend fun courseLibraryEnrollment(requestID: String): CourseLibraryEnrollmentResponse = apiRequest {
        val account = appDataStore.getStringValue(AppDataStore.Companion.ACCOUNT)
        val token = appDataStore.getStringValue(AppDataStore.Companion.TOKEN)
        val appClientToken = appDataStore.getStringValue(AppDataStore.Companion.APP_CLIENT_TOKEN)
        val deviceId = appDataStore.getStringValue(AppDataStore.Companion.DEVICE_ID)

        apiClient.courseLibraryEnroll(
            account = account,
            token = token,
            appClientToken = appClientToken,
            deviceId = deviceId,
            encId = requestID
        )
    }

    /**
     * courseBody is sent as body. Any search, category or paging values must already be inside it.
     */
    suspend fun courseLibraryList(courseBody: RequestBody): CourseLibraryResponse = apiRequest {
        val account = appDataStore.getStringValue(AppDataStore.Companion.ACCOUNT)
        val token = appDataStore.getStringValue(AppDataStore.Companion.TOKEN)
        val appClientToken = appDataStore.getStringValue(AppDataStore.Companion.APP_CLIENT_TOKEN)
        val deviceId = appDataStore.getStringValue(AppDataStore.Companion.DEVICE_ID)

        apiClient.courseLibraryList(
            account = account,
            token = token,
            appClientToken = appClientToken,
            deviceId = deviceId,
            body = courseBody
        )
    }

    // Repository for API calls; each course module request sends the stored account,
    // token, app client token and device id along with its own arguments.
    // ------------------------- COURSE-MODULE-MODULE --------------------------------------------
    suspend fun courseModuleAttachment(
        courseId: String,
        moduleId: String,
    ): AttachmentResponse {
        // courseId is sent as encId and moduleId as encModuleId. The named arguments keep that
        // mapping even if ApiService reorders its parameters.
        return apiRequest {
            apiClient.courseModuleAttachment(
                account = appDataStore.getStringValue(AppDataStore.ACCOUNT),
                token = appDataStore.getStringValue(AppDataStore.TOKEN),
                appClientToken = appDataStore.getStringValue(AppDataStore.APP_CLIENT_TOKEN),
                deviceId = appDataStore.getStringValue(AppDataStore.DEVICE_ID),
                encId = courseId,
                encModuleId = moduleId,
            )
        }
    }

    /**
     * Same id mapping as the attachment call. It returns AudioModuleResponse for the module.
     */
    suspend fun courseModuleAudio(
        courseId: String,
        moduleId: String,
    ): AudioModuleResponse {
        return apiRequest {
            apiClient.courseModuleAudio(
                account = appDataStore.getStringValue(AppDataStore.ACCOUNT),
                token = appDataStore.getStringValue(AppDataStore.TOKEN),
                appClientToken = appDataStore.getStringValue(AppDataStore.APP_CLIENT_TOKEN),
                deviceId = appDataStore.getStringValue(AppDataStore.DEVICE_ID),
                encId = courseId,
                encModuleId = moduleId,
            )
        }
    }

    /**
     * Fetches external link details with the same courseId to encId and moduleId to encModuleId
     * mapping.
     */
    suspend fun courseModuleExternalLink(
        courseId: String,
        moduleId: String,
    ): ExternalLinkModuleDetailResponse {
        return apiRequest {
            apiClient.courseModuleExternalLink(
                account = appDataStore.getStringValue(AppDataStore.ACCOUNT),
                token = appDataStore.getStringValue(AppDataStore.TOKEN),
                appClientToken = appDataStore.getStringValue(AppDataStore.APP_CLIENT_TOKEN),
                deviceId = appDataStore.getStringValue(AppDataStore.DEVICE_ID),
                encId = courseId,
                encModuleId = moduleId,
            )
        }
    }

    /**
     * Returns the raw String from the attend endpoint. It is separate from the detail fetch above,
     * so callers make both calls if they need both.
     */
    suspend fun courseModuleExternalLinkAttend(
        courseId: String,
        moduleId: String,
    ): String {
        return apiRequest {
            apiClient.courseModuleExternalLinkAttend(
                account = appDataStore.getStringValue(AppDataStore.ACCOUNT),
                token = appDataStore.getStringValue(AppDataStore.TOKEN),
                appClientToken = appDataStore.getStringValue(AppDataStore.APP_CLIENT_TOKEN),
                deviceId = appDataStore.getStringValue(AppDataStore.DEVICE_ID),
                encId = courseId,
                encModuleId = moduleId,
            )
        }
    }

    // Course-module LAP calls: fetching LAP data, saving LAP data, uploading a LAP file
    // and fetching a new LAP. Each reads the account, token, app client token and
    // device ID from the data store, then calls the API service through apiRequest.
    suspend fun courseModuleLAP(state: String,label: String): LapResponse {

        // state and label go through in that order after the four stored values. The same pair is
        // used by the save, upload and new-LAP calls below.
        return apiRequest {
            val account = appDataStore.getStringValue(AppDataStore.ACCOUNT)
            val token = appDataStore.getStringValue(AppDataStore.TOKEN)
            val appClientToken = appDataStore.getStringValue(AppDataStore.APP_CLIENT_TOKEN)
            val deviceID = appDataStore.getStringValue(AppDataStore.DEVICE_ID)
            apiClient.courseModuleLAP(account,token,appClientToken!!,deviceID, state,label)
        }
    }
    /**
     * Same state and label as the fetch, plus the caller's body as the last argument. The reply is
     * the raw String.
     */
    suspend fun courseModuleLAPSave(state: String,label: String,requestBody: RequestBody): String {

        return apiRequest {
            val account = appDataStore.getStringValue(AppDataStore.ACCOUNT)
            val token = appDataStore.getStringValue(AppDataStore.TOKEN)
            val appClientToken = appDataStore.getStringValue(AppDataStore.APP_CLIENT_TOKEN)
            val deviceID = appDataStore.getStringValue(AppDataStore.DEVICE_ID)
            apiClient.courseModuleLAPSave(account,token,appClientToken!!,deviceID, state,label,requestBody)
        }
    }
    /**
     * Declared to return a nullable LapFileUploadResponse, so callers must handle null. The other
     * LAP calls here return non-null types.
     */
    suspend fun courseModuleLapUpload(state: String,label: String, multipartBody: RequestBody): LapFileUploadResponse? {

        return apiRequest {
            val account = appDataStore.getStringValue(AppDataStore.ACCOUNT)
            val token = appDataStore.getStringValue(AppDataStore.TOKEN)
            val appClientToken = appDataStore.getStringValue(AppDataStore.APP_CLIENT_TOKEN)
            val deviceID = appDataStore.getStringValue(AppDataStore.DEVICE_ID)
            // multipartBody is typed only as RequestBody; building the multipart content is the
            // caller's job.
            apiClient.courseModuleLapUpload(account,token,appClientToken!!,deviceID, state,label,multipartBody)
        }
    }

    /**
     * Takes the same state and label as courseModuleLAP, but calls a separate endpoint and returns
     * the raw String.
     */
    suspend fun courseModuleNewLAP(state: String,label: String): String {

        return apiRequest {
            val account = appDataStore.getStringValue(AppDataStore.ACCOUNT)
            val token = appDataStore.getStringValue(AppDataStore.TOKEN)
            val appClientToken = appDataStore.getStringValue(AppDataStore.APP_CLIENT_TOKEN)
            val deviceID = appDataStore.getStringValue(AppDataStore.DEVICE_ID)
            apiClient.courseModuleNewLAP(account,token,appClientToken!!,deviceID, state,label)
        }
    }

    // Each course module call reads the stored account, token, app client token and device ID,
    // then passes them to the API service with the given ids.
    suspend fun courseModuleScorm(enrollmentId:String,attachmentId:String):ScormResponse{
        // enrollmentId and attachmentId are passed by position, both Strings. Swapping them would
        // compile and send the wrong ids.
        return apiRequest {
            apiClient.courseModuleScorm(appDataStore.getStringValue(AppDataStore.ACCOUNT),
                appDataStore.getStringValue(AppDataStore.TOKEN),
                appDataStore.getStringValue(AppDataStore.APP_CLIENT_TOKEN),
                appDataStore.getStringValue(AppDataStore.DEVICE_ID), enrollmentId, attachmentId)
        }
    }
    /**
     * Returns SurveyQuestionResponse, the same type as getSessionFeedbackSurvey, but it is keyed
     * by enrollment and attachment ids.
     */
    suspend fun courseModuleSurvey(enrollmentId:String,attachmentId:String):SurveyQuestionResponse{
        return apiRequest {
            apiClient.courseModuleSurvey(appDataStore.getStringValue(AppDataStore.ACCOUNT),
                appDataStore.getStringValue(AppDataStore.TOKEN),
                appDataStore.getStringValue(AppDataStore.APP_CLIENT_TOKEN),
                appDataStore.getStringValue(AppDataStore.DEVICE_ID), enrollmentId, attachmentId)
        }
    }
    /**
     * Calls courseModuleAttachmentTimeSpent, whose name differs from this method. authRequest is
     * sent as the trailing body.
     */
    suspend fun courseModuleTimeSpent(enrollmentId:String,attachmentId:String,authRequest:RequestBody):String{
        return apiRequest {
            apiClient.courseModuleAttachmentTimeSpent(appDataStore.getStringValue(AppDataStore.ACCOUNT),
                appDataStore.getStringValue(AppDataStore.TOKEN),
                appDataStore.getStringValue(AppDataStore.APP_CLIENT_TOKEN),
                appDataStore.getStringValue(AppDataStore.DEVICE_ID), enrollmentId, attachmentId,authRequest)
        }
    }
    /**
     * Same argument shape as the time-spent call, sent to the timer endpoint.
     */
    suspend fun courseModuleTimerSaveInfo(enrollmentId:String,attachmentId:String,authRequest:RequestBody):String{
        return apiRequest {
            apiClient.courseModuleTimerSaveInfo(appDataStore.getStringValue(AppDataStore.ACCOUNT),
                appDataStore.getStringValue(AppDataStore.TOKEN),
                appDataStore.getStringValue(AppDataStore.APP_CLIENT_TOKEN),
                appDataStore.getStringValue(AppDataStore.DEVICE_ID), enrollmentId, attachmentId,authRequest)
        }
    }

    // The suspend calls read the stored account, token, client token and device id
    // and then forward them with the request body to the API service.
    suspend fun courseProgramResume(
        resumeHeader:String,
        plan: RequestBody
    ): CourseProgramResumeResponse {
        // resumeHeader is a plain String placed after the device id, and plan is the body. Both go
        // by position.
        return apiRequest {
            val account = appDataStore.getStringValue(AppDataStore.ACCOUNT)
            val userToken = appDataStore.getStringValue(AppDataStore.TOKEN)
            val clientToken = appDataStore.getStringValue(AppDataStore.APP_CLIENT_TOKEN)
            val deviceID = appDataStore.getStringValue(AppDataStore.DEVICE_ID)
            // Local names userToken and clientToken hold the stored token and app client token in
            // the order ApiService expects.
            apiClient.courseProgramResume(account,userToken,clientToken,deviceID,resumeHeader,plan)
        }
    }
    /**
     * The reg body holds the whole plan; the raw String reply is returned as-is.
     */
    suspend fun createActivityPlan(
        reg: RequestBody
    ): String {
        return apiRequest {
            val account = appDataStore.getStringValue(AppDataStore.ACCOUNT)
            val userToken = appDataStore.getStringValue(AppDataStore.TOKEN)
            val clientToken = appDataStore.getStringValue(AppDataStore.APP_CLIENT_TOKEN)
            val deviceID = appDataStore.getStringValue(AppDataStore.DEVICE_ID)
            apiClient.createActivityPlan(account,userToken,clientToken,deviceID,reg)
        }
    }
    /**
     * Returns PostCommentResponse, the same type updateCommentOnPost returns, so creation and
     * edits share one model.
     */
    suspend fun createCommentOnPost(
        reg: RequestBody
    ): PostCommentResponse {
        return apiRequest {
            val account = appDataStore.getStringValue(AppDataStore.ACCOUNT)
            val userToken = appDataStore.getStringValue(AppDataStore.TOKEN)
            val clientToken = appDataStore.getStringValue(AppDataStore.APP_CLIENT_TOKEN)
            val deviceID = appDataStore.getStringValue(AppDataStore.DEVICE_ID)
            apiClient.createCommentOnPost(account,userToken,clientToken,deviceID,reg)
        }
    }
    /**
     * Forwards the enquiry body and returns the raw String without checking its contents.
     */
    suspend fun createEnquiry(
        reg: RequestBody
    ): String {
        return apiRequest {
            val account = appDataStore.getStringValue(AppDataStore.ACCOUNT)
            val userToken = appDataStore.getStringValue(AppDataStore.TOKEN)
            val clientToken = appDataStore.getStringValue(AppDataStore.APP_CLIENT_TOKEN)
            val deviceID = appDataStore.getStringValue(AppDataStore.DEVICE_ID)
            apiClient.createEnquiry(account,userToken,clientToken,deviceID,reg)
        }
    }

    // Each request reads the stored account, token, app client token and device id before calling the API service.
    suspend fun createNewNote(requestBody: RequestBody) = apiRequest {
        // The return type is not declared, so it is inferred from apiClient.createNote. Changing
        // that ApiService signature changes this method's type too.
        apiClient.createNote(
            appDataStore.getStringValue(AppDataStore.ACCOUNT),
            appDataStore.getStringValue(AppDataStore.TOKEN),
            appDataStore.getStringValue(AppDataStore.APP_CLIENT_TOKEN),
            appDataStore.getStringValue(AppDataStore.DEVICE_ID),
            requestBody
        )
    }

    /**
     * The type is inferred from apiClient.createPost. It is a different endpoint from
     * createCommentOnPost and updatePost.
     */
    suspend fun createPost(requestBody: RequestBody) = apiRequest {
        apiClient.createPost(
            appDataStore.getStringValue(AppDataStore.ACCOUNT),
            appDataStore.getStringValue(AppDataStore.TOKEN),
            appDataStore.getStringValue(AppDataStore.APP_CLIENT_TOKEN),
            appDataStore.getStringValue(AppDataStore.DEVICE_ID),
            requestBody
        )
    }

    /**
     * The return type comes from apiClient.createTestDriveForm. The form content is entirely in
     * requestBody.
     */
    suspend fun createTestDriveForm(requestBody: RequestBody) = apiRequest {
        apiClient.createTestDriveForm(
            appDataStore.getStringValue(AppDataStore.ACCOUNT),
            appDataStore.getStringValue(AppDataStore.TOKEN),
            appDataStore.getStringValue(AppDataStore.APP_CLIENT_TOKEN),
            appDataStore.getStringValue(AppDataStore.DEVICE_ID),
            requestBody
        )
    }

    /**
     * The type is inferred from ApiService. deleteVideoBookmark further down takes a bookmark id
     * string instead of a body.
     */
    suspend fun createVideoBookmark(requestBody: RequestBody) = apiRequest {
        apiClient.createVideoBookmark(
            appDataStore.getStringValue(AppDataStore.ACCOUNT),
            appDataStore.getStringValue(AppDataStore.TOKEN),
            appDataStore.getStringValue(AppDataStore.APP_CLIENT_TOKEN),
            appDataStore.getStringValue(AppDataStore.DEVICE_ID),
            requestBody
        )
    }

    // Suspend calls that delete action plans, comments, the Firebase token and posts.
    // Each reads the stored account, token, app client token and device id, then calls
    // the API service.
    suspend fun deleteActionPlan(id: String): String = apiRequest {
        // The id is the last positional argument. The reply is the raw String.
        apiClient.deleteActionPlan(
            appDataStore.getStringValue(AppDataStore.ACCOUNT),
            appDataStore.getStringValue(AppDataStore.TOKEN),
            appDataStore.getStringValue(AppDataStore.APP_CLIENT_TOKEN),
            appDataStore.getStringValue(AppDataStore.DEVICE_ID),
            id)
    }

    /**
     * id comes before parentId, both Strings passed by position, so their order must match
     * ApiService.
     */
    suspend fun deleteComment(id: String, parentId: String): String = apiRequest {
        apiClient.deleteComment(
            appDataStore.getStringValue(AppDataStore.ACCOUNT),
            appDataStore.getStringValue(AppDataStore.TOKEN),
            appDataStore.getStringValue(AppDataStore.APP_CLIENT_TOKEN),
            appDataStore.getStringValue(AppDataStore.DEVICE_ID),
            id, parentId)
    }

    /**
     * Reverse of addFirebaseToken. It also takes a caller-built body and not a bare token string.
     */
    suspend fun deleteFirebaseToken(body: RequestBody): String = apiRequest {
        apiClient.deleteFirebaseToken(
            appDataStore.getStringValue(AppDataStore.ACCOUNT),
            appDataStore.getStringValue(AppDataStore.TOKEN),
            appDataStore.getStringValue(AppDataStore.APP_CLIENT_TOKEN),
            appDataStore.getStringValue(AppDataStore.DEVICE_ID),
            body)
    }

    /**
     * Only the post id goes beyond the stored values. The reply is the raw String.
     */
    suspend fun deletePost(postId: String): String = apiRequest {
        apiClient.deletePost(
            appDataStore.getStringValue(AppDataStore.ACCOUNT),
            appDataStore.getStringValue(AppDataStore.TOKEN),
            appDataStore.getStringValue(AppDataStore.APP_CLIENT_TOKEN),
            appDataStore.getStringValue(AppDataStore.DEVICE_ID),
            postId)
    }

    // Wraps API calls that read the stored account, token, app client token and device id
    // before calling the service.
    suspend fun deleteVideoBookmark(bookmarkId: String): String {

        // Counterpart to createVideoBookmark. It identifies the bookmark by a string id, not a
        // body.
        return apiRequest {
            apiClient.deleteVideoBookmark(
                appDataStore.getStringValue(AppDataStore.ACCOUNT),
                appDataStore.getStringValue(AppDataStore.TOKEN),
                appDataStore.getStringValue(AppDataStore.APP_CLIENT_TOKEN),
                appDataStore.getStringValue(AppDataStore.DEVICE_ID),
                bookmarkId
            )
        }
    }


    /**
     * The follow-up details live entirely in the body. The reply is the raw String.
     */
    suspend fun enquiryFollowUp(body: RequestBody): String {
        return apiRequest {
            apiClient.enquiryFollowUp(
                appDataStore.getStringValue(AppDataStore.ACCOUNT),
                appDataStore.getStringValue(AppDataStore.TOKEN),
                appDataStore.getStringValue(AppDataStore.APP_CLIENT_TOKEN),
                appDataStore.getStringValue(AppDataStore.DEVICE_ID),
                body

            )
        }
    }

    /**
     * Passes account, the caller's token, device id, slug and body by position. Like
     * getProgramEmurgoAnalytics and orderDetails, it sends no app client token.
     */
    suspend fun enrollPaid(token: String, slug: String, body: RequestBody): String {
        return apiRequest {
            // The caller hands in the token; no app client token goes with this call.
            apiClient.enrollPaid(
                appDataStore.getStringValue(AppDataStore.ACCOUNT),
                token,
                appDataStore.getStringValue(AppDataStore.DEVICE_ID),
                slug,
                body
            )
        }
    }

    /**
     * Returns EnquiryResponse, a different model from getEnquiryActivityStatistics, which takes no
     * body.
     */
    suspend fun enquiryStatistics(body: RequestBody): EnquiryResponse {

        return apiRequest {
            apiClient.enquiryStatistics(
                appDataStore.getStringValue(AppDataStore.ACCOUNT),
                appDataStore.getStringValue(AppDataStore.TOKEN),
                appDataStore.getStringValue(AppDataStore.APP_CLIENT_TOKEN),
                appDataStore.getStringValue(AppDataStore.DEVICE_ID),
                body
            )
        }
    }

    // Repository that reads the stored credentials and passes them to the API calls.
    suspend fun fixScormSuspendedData(scormId: String, suspendedData: String): FixScormSuspendedDataResponse {
        // suspendedData is a plain String argument, not a RequestBody, so the whole suspended data
        // goes as one string value after scormId.
        return apiRequest {
            val account: String = appDataStore.getStringValue(ACCOUNT)
            val token: String = appDataStore.getStringValue(TOKEN)
            val appClientToken: String = appDataStore.getStringValue(APP_CLIENT_TOKEN)
            val deviceId = appDataStore.getStringValue(DEVICE_ID)
            apiClient.fixScormSuspendedData(
                account,
                token,
                appClientToken,
                deviceId,
                scormId,
                suspendedData
            )
        }
    }

    /**
     * Follow takes a body, while unFollowLapAnswer further down takes only the answer id string.
     */
    suspend fun followLapAnswer(body: RequestBody): String {
        return apiRequest {
            val account = appDataStore.getStringValue(ACCOUNT)
            val token = appDataStore.getStringValue(TOKEN)
            val appClientToken = appDataStore.getStringValue(APP_CLIENT_TOKEN)
            val deviceId = appDataStore.getStringValue(DEVICE_ID)
            apiClient.followLapAnswer(account, token, appClientToken, deviceId, body)
        }
    }

    /**
     * Same pattern as the LAP answer follow: a body in, and unFollowPost undoes it by post id.
     */
    suspend fun followPost(body: RequestBody): String {
        return apiRequest {
            val account = appDataStore.getStringValue(ACCOUNT)
            val token = appDataStore.getStringValue(TOKEN)
            val appClientToken = appDataStore.getStringValue(APP_CLIENT_TOKEN)
            val deviceId = appDataStore.getStringValue(DEVICE_ID)
            apiClient.followPost(account, token, appClientToken, deviceId, body)
        }
    }

    /**
     * Forgot-password flow.
     */
    suspend fun forgotPassword(body: RequestBody): ForgotResponse {
        return apiRequest {
            val account: String = appDataStore.getStringValue(ACCOUNT)
            // Only the stored account goes with the body to userForgotPassword, so this works
            // without a stored token.
            apiClient.userForgotPassword(account, body)
        }
    }

    /**
     * surveyId is the only argument beyond the stored values.
     */
    suspend fun genericSurvey(surveyId: String): GenericSurveyResponse {
        return apiRequest {
            val account = appDataStore.getStringValue(ACCOUNT)
            val token = appDataStore.getStringValue(TOKEN)
            val appClientToken = appDataStore.getStringValue(APP_CLIENT_TOKEN)
            val deviceId = appDataStore.getStringValue(DEVICE_ID)
            apiClient.genericSurvey(account, token, appClientToken, deviceId, surveyId)
        }
    }

    // API calls that read the account, token, app client token and device id
    // from the data store and pass them on.
    suspend fun getActivityList(individualBatchesBody : RequestBody,): SuzukiTasksResponse {
        // The trailing comma after the parameter is allowed. individualBatchesBody is sent as body
        // unchanged.
        return apiRequest {
            apiClient.getActivityList(
                account = appDataStore.getStringValue(AppDataStore.ACCOUNT),
                token = appDataStore.getStringValue(AppDataStore.TOKEN),
                appClientToken = appDataStore.getStringValue(AppDataStore.APP_CLIENT_TOKEN),
                deviceId = appDataStore.getStringValue(AppDataStore.DEVICE_ID),
                body = individualBatchesBody
            )
        }
    }

    /**
     * Takes no arguments. The banner list depends only on the stored values.
     */
    suspend fun getBanners(): BannerResponse {
        return apiRequest {
            apiClient.getBanners(
                account = appDataStore.getStringValue(AppDataStore.ACCOUNT),
                token = appDataStore.getStringValue(AppDataStore.TOKEN),
                appClientToken = appDataStore.getStringValue(AppDataStore.APP_CLIENT_TOKEN),
                deviceId = appDataStore.getStringValue(AppDataStore.DEVICE_ID)
            )
        }
    }

    /**
     * Goes through nodeJsApiClient, not apiClient, so it reaches the service behind that client.
     */
    suspend fun getCalendarSessionWidgetData(): UpcomingActivityResponse {
        return apiRequest {
            nodeJsApiClient.getCalendarSessionWidgetData(
                account = appDataStore.getStringValue(AppDataStore.ACCOUNT),
                token = appDataStore.getStringValue(AppDataStore.TOKEN),
                appClientToken = appDataStore.getStringValue(AppDataStore.APP_CLIENT_TOKEN),
                deviceId = appDataStore.getStringValue(AppDataStore.DEVICE_ID)
            )
        }
    }

    /**
     * Also uses nodeJsApiClient, passing url as certificateId and returning the raw String.
     * getCertificateUrl further down uses apiClient and returns a typed model.
     */
    suspend fun getCertificate(url: String): String {
        return apiRequest {
            nodeJsApiClient.getCertificate(
                account = appDataStore.getStringValue(AppDataStore.ACCOUNT),
                token = appDataStore.getStringValue(AppDataStore.TOKEN),
                appClientToken = appDataStore.getStringValue(AppDataStore.APP_CLIENT_TOKEN),
                deviceId = appDataStore.getStringValue(AppDataStore.DEVICE_ID),
                certificateId = url
            )
        }
    }

    /**
     * Suspend calls that fetch a certificate URL, course categories, a course module atom
     * assessment and dashboard widgets, using the API clients and the app data store.
     */
    /**
     * To get certificate URL
     * @param certificateId - certificateId
     * @return CertificateDetailResponse
     */
    suspend fun getCertificateUrl(certificateId: String): CertificateDetailResponse {
        // Goes through apiClient, unlike getCertificate, which uses nodeJsApiClient.
        return apiRequest { apiClient.getCertificateUrl(appDataStore.getStringValue(AppDataStore.ACCOUNT), appDataStore.getStringValue(AppDataStore.TOKEN),
            appDataStore.getStringValue(AppDataStore.APP_CLIENT_TOKEN), appDataStore.getStringValue(AppDataStore.DEVICE_ID), certificateId)}
    }

    /**
     * To get course categories from the server
     * @return CategoriesResponse
     */
    suspend fun getCourseCategories(): CategoriesResponse {
        // Returns CategoriesResponse; getParticipantCourseCategories further down is a separate
        // endpoint with CourseCategoryResponse.
        return apiRequest { apiClient.getCourseCategories(appDataStore.getStringValue(AppDataStore.ACCOUNT), appDataStore.getStringValue(AppDataStore.TOKEN),
            appDataStore.getStringValue(AppDataStore.APP_CLIENT_TOKEN), appDataStore.getStringValue(AppDataStore.DEVICE_ID)) }
    }

    /**
     * To get atom module assessment api
     * @param courseId courseId
     * @param moduleId moduleId
     * @return AtomAssessmentDetailResponse
     */
    suspend fun getCourseModuleAtomAssessment(courseId: String, moduleId: String): AtomAssessmentDetailResponse {
        // courseId and moduleId are positional after the device id, so their order must match the
        // ApiService method.
        return apiRequest {
            apiClient.getCourseModuleAtomAssessment(
                appDataStore.getStringValue(AppDataStore.ACCOUNT), appDataStore.getStringValue(AppDataStore.TOKEN),
                appDataStore.getStringValue(AppDataStore.APP_CLIENT_TOKEN), appDataStore.getStringValue(AppDataStore.DEVICE_ID), courseId, moduleId
            )
        }
    }
    /**
     * To get the dashboard widgets list
     * @param accountId
     * @param authToken request body
     * @return DashboardWidgetsResponse
     */
    suspend fun getDashboardWidgets(accountId: String, authToken: RequestBody): DashboardWidgetsResponse {
        // nodeJsApiClient receives both the stored account and the caller's accountId; nothing
        // here checks that they agree. authToken is a RequestBody sent last.
        return apiRequest {
            nodeJsApiClient.getDashboardWidgets(
                appDataStore.getStringValue(AppDataStore.ACCOUNT), appDataStore.getStringValue(AppDataStore.TOKEN),
                appDataStore.getStringValue(AppDataStore.APP_CLIENT_TOKEN), appDataStore.getStringValue(AppDataStore.DEVICE_ID),accountId,authToken
            )
        }
    }

    // Each enquiry call reads the account, token, app client token and device id from the data
    // store, then asks the API client for the matching enquiry data.
    suspend fun getEnquiryActivityStatistics(): EnquiryActivityStatisticsResponse {
        // Takes no body, unlike enquiryStatistics, which takes a body and returns a different
        // model.
        return apiRequest {
            apiClient.getEnquiryActivityStatistics(
                account = appDataStore.getStringValue(AppDataStore.ACCOUNT),
                token = appDataStore.getStringValue(AppDataStore.TOKEN),
                appClientToken = appDataStore.getStringValue(AppDataStore.APP_CLIENT_TOKEN),
                deviceId = appDataStore.getStringValue(AppDataStore.DEVICE_ID)
            )
        }
    }

    /**
     * The body carries any filters or paging. The repository adds only the stored values.
     */
    suspend fun getEnquiryList(body: RequestBody): EnquiryListResponse {
        return apiRequest {
            apiClient.getEnquiryList(
                account = appDataStore.getStringValue(AppDataStore.ACCOUNT),
                token = appDataStore.getStringValue(AppDataStore.TOKEN),
                appClientToken = appDataStore.getStringValue(AppDataStore.APP_CLIENT_TOKEN),
                deviceId = appDataStore.getStringValue(AppDataStore.DEVICE_ID),
                body = body
            )
        }
    }

    /**
     * enquiryId is bound to the ApiService parameter enquiryNumber. The reply is typed
     * ActionHistoryResponse.
     */
    suspend fun getEnquiry(enquiryId: String): ActionHistoryResponse {
        return apiRequest {
            apiClient.getEnquiry(
                account = appDataStore.getStringValue(AppDataStore.ACCOUNT),
                token = appDataStore.getStringValue(AppDataStore.TOKEN),
                appClientToken = appDataStore.getStringValue(AppDataStore.APP_CLIENT_TOKEN),
                deviceId = appDataStore.getStringValue(AppDataStore.DEVICE_ID),
                enquiryNumber = enquiryId
            )
        }
    }

    /**
     * quotationId is also bound to a parameter named enquiryNumber. The named argument decides
     * where it goes, whatever the name suggests.
     */
    suspend fun getEnquiryQuotationDetails(quotationId: String): QuotationDetailsResponse {
        return apiRequest {
            apiClient.getEnquiryQuotationDetails(
                account = appDataStore.getStringValue(AppDataStore.ACCOUNT),
                token = appDataStore.getStringValue(AppDataStore.TOKEN),
                appClientToken = appDataStore.getStringValue(AppDataStore.APP_CLIENT_TOKEN),
                deviceId = appDataStore.getStringValue(AppDataStore.DEVICE_ID),
                enquiryNumber = quotationId
            )
        }
    }

    // Repository of suspend API calls; each call reads the stored session values before making its request.
    private val TAG: String = this.javaClass.simpleName

    /**
     * Takes no arguments. The four reads happen inside apiRequest before the named call.
     */
    suspend fun getEnquiryValues(): EnquiryValuesResponse {
        return apiRequest {
            val account = appDataStore.getStringValue(AppDataStore.ACCOUNT)
            val token = appDataStore.getStringValue(AppDataStore.TOKEN)
            val appClientToken = appDataStore.getStringValue(AppDataStore.APP_CLIENT_TOKEN)
            val deviceId = appDataStore.getStringValue(AppDataStore.DEVICE_ID)

            apiClient.getEnquiryValues(
                account = account,
                token = token,
                appClientToken = appClientToken,
                deviceId = deviceId
            )
        }
    }

    /**
     * Same no-argument shape as getEnquiryValues; the evaluator list comes back as
     * EvaluatorResponse.
     */
    suspend fun getEvaluators(): EvaluatorResponse {
        return apiRequest {
            val account = appDataStore.getStringValue(AppDataStore.ACCOUNT)
            val token = appDataStore.getStringValue(AppDataStore.TOKEN)
            val appClientToken = appDataStore.getStringValue(AppDataStore.APP_CLIENT_TOKEN)
            val deviceId = appDataStore.getStringValue(AppDataStore.DEVICE_ID)

            apiClient.getEvaluators(
                account = account,
                token = token,
                appClientToken = appClientToken,
                deviceId = deviceId
            )
        }
    }

    /**
     * Takes no arguments. The course list for leaderboards is separate from the leaderboard data
     * calls above.
     */
    suspend fun getLeaderBoardCourses(): LeaderBoardCoursesResponse {
        return apiRequest {
            val account = appDataStore.getStringValue(AppDataStore.ACCOUNT)
            val token = appDataStore.getStringValue(AppDataStore.TOKEN)
            val appClientToken = appDataStore.getStringValue(AppDataStore.APP_CLIENT_TOKEN)
            val deviceId = appDataStore.getStringValue(AppDataStore.DEVICE_ID)

            apiClient.getLeaderBoardCourses(
                account = account,
                token = token,
                appClientToken = appClientToken,
                deviceId = deviceId
            )
        }
    }

    // ============ MARKETPLACE API CALLS ============

    /**
     * Get marketplace product categories.
     */
    suspend fun getMarketplaceCategories(token: String): MarketplaceCategoryResponse {
        // Takes no body or filter, so the category list depends only on the caller's token and the
        // stored account and device id.
        return apiRequest {
            // Marketplace requests read only the account name and device id from the store, never
            // the auth token or app client token; the token comes from the caller.
            val account = appDataStore.getStringValue(AppDataStore.ACCOUNT)
            val deviceId = appDataStore.getStringValue(AppDataStore.DEVICE_ID)
            apiClient.getMarketplaceCategories(
                account = account,
                deviceId = deviceId,
                token = token
            )
        }
    }

    /**
     * Get marketplace product details.
     */
    suspend fun getMarketplaceProductDetails(token: String, productId: String): MarketplaceProductDetailResponse {
        // productId is bound to the ApiService parameter slug by name.
        return apiRequest {
            val account = appDataStore.getStringValue(AppDataStore.ACCOUNT)
            val deviceId = appDataStore.getStringValue(AppDataStore.DEVICE_ID)
            // The token and productId values are passed through unchanged; nothing here checks
            // them for empty strings.
            apiClient.getMarketplaceProductDetails(
                account = account,
                deviceId = deviceId,
                token = token,
                slug = productId
            )
        }
    }

    // Suspend calls that fetch marketplace products, naandi participant action items,
    // participant action items and participant course categories, each reading its
    // stored keys first.
    suspend fun getMarketplaceProducts(token: String, requestBody: RequestBody): MarketplaceProductsResponse {
        // Only the account and device id are read from the store here; the token comes from the
        // caller, and no app client token is sent. The stored values are read inside the block
        // given to apiRequest, so each call uses whatever is stored at that moment.
        return apiRequest { apiClient.getMarketplaceProducts(account = appDataStore.getStringValue(AppDataStore.ACCOUNT), deviceId = appDataStore.getStringValue(AppDataStore.DEVICE_ID),
            token = token, body = requestBody) }
    }

    /**
     * Goes through nodeJsApiClient and returns the same ActionItemResponse type as
     * getParticipantActionItems, but calls a different endpoint.
     */
    suspend fun getNaandiParticipantActionItems(): ActionItemResponse {
        return apiRequest { nodeJsApiClient.getNaandiParticipantActionItems(account = appDataStore.getStringValue(AppDataStore.ACCOUNT), token = appDataStore.getStringValue(AppDataStore.TOKEN),
            appClientToken = appDataStore.getStringValue(AppDataStore.APP_CLIENT_TOKEN), deviceId = appDataStore.getStringValue(AppDataStore.DEVICE_ID)) }
    }

    /**
     * Also on nodeJsApiClient, with only the four stored values as named arguments.
     */
    suspend fun getParticipantActionItems(): ActionItemResponse {
        return apiRequest { nodeJsApiClient.getParticipantActionItems(account = appDataStore.getStringValue(AppDataStore.ACCOUNT), token = appDataStore.getStringValue(AppDataStore.TOKEN),
            appClientToken = appDataStore.getStringValue(AppDataStore.APP_CLIENT_TOKEN), deviceId = appDataStore.getStringValue(AppDataStore.DEVICE_ID)) }
    }

    /**
     * Uses apiClient and returns CourseCategoryResponse, unlike getCourseCategories, which returns
     * CategoriesResponse.
     */
    suspend fun getParticipantCourseCategories(): CourseCategoryResponse {
        return apiRequest { apiClient.getParticipantCourseCategories(account = appDataStore.getStringValue(AppDataStore.ACCOUNT), token = appDataStore.getStringValue(AppDataStore.TOKEN),
            appClientToken = appDataStore.getStringValue(AppDataStore.APP_CLIENT_TOKEN), deviceId = appDataStore.getStringValue(AppDataStore.DEVICE_ID)) }
    }

    // Repository that wraps API calls with the stored account, token and device values.
    suspend fun getSessionFeedbackSurvey(
        sessionCode: String,
        language: String,
        body: RequestBody
    ): SurveyQuestionResponse {
        // sessionCode and language are both Strings placed by position before the body, so their
        // order must match ApiService.
        return apiRequest {
            val account = appDataStore.getStringValue(AppDataStore.ACCOUNT)
            val token = appDataStore.getStringValue(AppDataStore.TOKEN)
            val appClientToken = appDataStore.getStringValue(AppDataStore.APP_CLIENT_TOKEN)
            val deviceId = appDataStore.getStringValue(AppDataStore.DEVICE_ID)
            apiClient.getSessionFeedbackSurvey(
                account,
                token,
                appClientToken,
                deviceId,
                sessionCode,
                language,
                body
            )
        }
    }

    /**
     * The body is forwarded unchanged. The count model comes back as
     * ParticipantLearningCountResponse.
     */
    suspend fun getParticipantLearningCount(body: RequestBody): ParticipantLearningCountResponse {
        return apiRequest {
            val account = appDataStore.getStringValue(AppDataStore.ACCOUNT)
            val token = appDataStore.getStringValue(AppDataStore.TOKEN)
            val appClientToken = appDataStore.getStringValue(AppDataStore.APP_CLIENT_TOKEN)
            val deviceId = appDataStore.getStringValue(AppDataStore.DEVICE_ID)
            apiClient.getParticipantLearningCount(
                account,
                token,
                appClientToken,
                deviceId,
                body
            )
        }
    }

    /**
     * The body selects the post whose likers are listed. The repository adds only the stored
     * values.
     */
    suspend fun getPostLikeUsers(body: RequestBody): LikedUsersResponse {
        return apiRequest {
            val account = appDataStore.getStringValue(AppDataStore.ACCOUNT)
            val token = appDataStore.getStringValue(AppDataStore.TOKEN)
            val appClientToken = appDataStore.getStringValue(AppDataStore.APP_CLIENT_TOKEN)
            val deviceId = appDataStore.getStringValue(AppDataStore.DEVICE_ID)
            apiClient.getPostLikeUsers(
                account,
                token,
                appClientToken,
                deviceId,
                body
            )
        }
    }

    // Unlike the calls above, this one sends no app client token.
    suspend fun getProgramEmurgoAnalytics(programId: String): String {
        // Returns the raw String and does not parse it into a model.
        return apiRequest {
            val account = appDataStore.getStringValue(AppDataStore.ACCOUNT)
            val token = appDataStore.getStringValue(AppDataStore.TOKEN)
            val deviceId = appDataStore.getStringValue(AppDataStore.DEVICE_ID)
            // account, token, deviceId and programId are positional; with no client token slot,
            // programId is the fourth argument.
            apiClient.getProgramEmurgoAnalytics(
                account,
                token,
                deviceId,
                programId
            )
        }
    }

    // Each call reads the stored account, token, app client token and device id
    // before passing them to the API client.
    suspend fun getSkipSurveyDetails(session_id: String): TakeSessionSurveyResponse {
        // session_id is passed as is; the reply is TakeSessionSurveyResponse.
        return apiRequest {
            val accountID = appDataStore.getStringValue(AppDataStore.ACCOUNT)
            val token = appDataStore.getStringValue(AppDataStore.TOKEN)
            val appClientToken = appDataStore.getStringValue(AppDataStore.APP_CLIENT_TOKEN)
            val deviceId = appDataStore.getStringValue(AppDataStore.DEVICE_ID)
            apiClient.getSkipSurveyDetails(
                accountID,
                token,
                appClientToken,
                deviceId,
                session_id
            )
        }
    }

    /**
     * Here body is a plain String, not a RequestBody, so callers pass an already serialised or
     * simple value.
     */
    suspend fun getSlotActivities(body: String): SlotActivityResponse {
        return apiRequest {
            val accountID = appDataStore.getStringValue(AppDataStore.ACCOUNT)
            val token = appDataStore.getStringValue(AppDataStore.TOKEN)
            val appClientToken = appDataStore.getStringValue(AppDataStore.APP_CLIENT_TOKEN)
            val deviceId = appDataStore.getStringValue(AppDataStore.DEVICE_ID)
            apiClient.getSlotActivities(
                accountID,
                token,
                appClientToken,
                deviceId,
                body
            )
        }
    }

    /**
     * Calls supportTicketDetail, whose name differs from this method.
     */
    suspend fun getSupportTicketDetail(ticketId: String): SupportTicketDetailResponse {
        return apiRequest {
            val accountID = appDataStore.getStringValue(AppDataStore.ACCOUNT)
            val token = appDataStore.getStringValue(AppDataStore.TOKEN)
            val appClientToken = appDataStore.getStringValue(AppDataStore.APP_CLIENT_TOKEN)
            val deviceId = appDataStore.getStringValue(AppDataStore.DEVICE_ID)
            apiClient.supportTicketDetail(
                accountID,
                token,
                appClientToken,
                deviceId,
                ticketId
            )
        }
    }

    /**
     * The body carries the list filters. The reply is SupportTicketResponse.
     */
    suspend fun getSupportTickets(supportTicketRequest: RequestBody): SupportTicketResponse {
        return apiRequest {
            val accountID = appDataStore.getStringValue(AppDataStore.ACCOUNT)
            val token = appDataStore.getStringValue(AppDataStore.TOKEN)
            val appClientToken = appDataStore.getStringValue(AppDataStore.APP_CLIENT_TOKEN)
            val deviceId = appDataStore.getStringValue(AppDataStore.DEVICE_ID)
            apiClient.getSupportTickets(
                accountID,
                token,
                appClientToken,
                deviceId,
                supportTicketRequest
            )
        }
    }

    // Suspend calls that read the stored account (and, for most calls, the token, app client token
    // and device id) from AppDataStore and pass them to ApiService through apiRequest.
    suspend fun getTestPressToken(label: String): PlaybackToken {
        // label is the only extra argument. The reply is a PlaybackToken model, not a raw string.
        return apiRequest {
            apiClient.getTestPressToken(
                appDataStore.getStringValue(AppDataStore.ACCOUNT),
                appDataStore.getStringValue(AppDataStore.TOKEN),
                appDataStore.getStringValue(AppDataStore.APP_CLIENT_TOKEN),
                appDataStore.getStringValue(AppDataStore.DEVICE_ID),
                label
            )
        }
    }

    /**
     * Forwards the body unchanged and returns TestRideEnquiryListResponse.
     */
    suspend fun getTestRideEnquiryList(body: RequestBody): TestRideEnquiryListResponse {
        return apiRequest {
            apiClient.getTestRideEnquiryList(
                appDataStore.getStringValue(AppDataStore.ACCOUNT),
                appDataStore.getStringValue(AppDataStore.TOKEN),
                appDataStore.getStringValue(AppDataStore.APP_CLIENT_TOKEN),
                appDataStore.getStringValue(AppDataStore.DEVICE_ID),
                body
            )
        }
    }

    /**
     * Sends only the stored account, so the theme can be fetched before a token exists.
     */
    suspend fun getThemeSettings(): ThemeSettingsResponse {
        return apiRequest {
            apiClient.getThemeSettings(
                appDataStore.getStringValue(AppDataStore.ACCOUNT)
            )
        }
    }

    /**
     * Takes no arguments beyond the four stored values.
     */
    suspend fun getTodoList(): TodoListResponse {
        return apiRequest {
            apiClient.getTodoList(
                appDataStore.getStringValue(AppDataStore.ACCOUNT),
                appDataStore.getStringValue(AppDataStore.TOKEN),
                appDataStore.getStringValue(AppDataStore.APP_CLIENT_TOKEN),
                appDataStore.getStringValue(AppDataStore.DEVICE_ID)
            )
        }
    }

    /**
     * Returns the raw String rather than a model, unlike getCertificateUrl.
     */
    suspend fun getUserCertificateDetails(label: String): String {
        return apiRequest {
            apiClient.getUserCertificateDetails(
                appDataStore.getStringValue(AppDataStore.ACCOUNT),
                appDataStore.getStringValue(AppDataStore.TOKEN),
                appDataStore.getStringValue(AppDataStore.APP_CLIENT_TOKEN),
                appDataStore.getStringValue(AppDataStore.DEVICE_ID),
                label
            )
        }
    }

    // Suspend wrappers that read stored session values from the data store and pass them to the API service.
    suspend fun getVdoCipherVideo(videoId: String): VdoCipherApiResponse {
        // videoId is the only extra argument. The reply is VdoCipherApiResponse.
        return apiRequest { apiClient.getVdoCipherVideo(
            appDataStore.getStringValue(AppDataStore.ACCOUNT),
            appDataStore.getStringValue(AppDataStore.TOKEN),
            appDataStore.getStringValue(AppDataStore.APP_CLIENT_TOKEN),
            appDataStore.getStringValue(AppDataStore.DEVICE_ID),
            videoId
        ) }
    }

    /**
     * Calls htmlPageDetail with contentId then pageId by position.
     */
    suspend fun htmlDetail(contentId: String, pageId: String): PageHtmlDetailResponse {
        return apiRequest { apiClient.htmlPageDetail(
            appDataStore.getStringValue(AppDataStore.ACCOUNT),
            appDataStore.getStringValue(AppDataStore.TOKEN),
            appDataStore.getStringValue(AppDataStore.APP_CLIENT_TOKEN),
            appDataStore.getStringValue(AppDataStore.DEVICE_ID),
            contentId, pageId
        ) }
    }

    /**
     * meetingId is passed as is; the join details come back as JoinMeetingResponse.
     */
    suspend fun joinMeeting(meetingId: String): JoinMeetingResponse {
        return apiRequest { apiClient.joinMeeting(
            appDataStore.getStringValue(AppDataStore.ACCOUNT),
            appDataStore.getStringValue(AppDataStore.TOKEN),
            appDataStore.getStringValue(AppDataStore.APP_CLIENT_TOKEN),
            appDataStore.getStringValue(AppDataStore.DEVICE_ID),
            meetingId
        ) }
    }

    /**
     * The comment to delete is described in the body. The reply is the raw String.
     */
    suspend fun lapCommentDelete(body: RequestBody): String {
        return apiRequest { apiClient.lapCommentDelete(
            appDataStore.getStringValue(AppDataStore.ACCOUNT),
            appDataStore.getStringValue(AppDataStore.TOKEN),
            appDataStore.getStringValue(AppDataStore.APP_CLIENT_TOKEN),
            appDataStore.getStringValue(AppDataStore.DEVICE_ID),
            body
        ) }
    }

    // The lap request functions read the stored account, token, app client token and device id
    // and pass them to the API service.
    suspend fun lapPosts(
      lapType: String,
      sort: String,
      now: String,
    ) : LAPPostResponse{
        // lapType, sort and now are three Strings passed by position after the stored values, so
        // their order must match ApiService.
        return apiRequest {
            apiClient.lapPosts(
                appDataStore.getStringValue(AppDataStore.ACCOUNT),
                appDataStore.getStringValue(AppDataStore.TOKEN),
                appDataStore.getStringValue(AppDataStore.APP_CLIENT_TOKEN),
                appDataStore.getStringValue(AppDataStore.DEVICE_ID),
                lapType,
                sort,
                now
            )
        }
    }

    /**
     * Likes by post id alone and returns the raw String. postLike further down calls a different
     * endpoint, likePost.
     */
    suspend fun lapPostLike(
        postId: String,
    ):String{
        return apiRequest {
            apiClient.lapPostLike(
                appDataStore.getStringValue(AppDataStore.ACCOUNT),
                appDataStore.getStringValue(AppDataStore.TOKEN),
                appDataStore.getStringValue(AppDataStore.APP_CLIENT_TOKEN),
                appDataStore.getStringValue(AppDataStore.DEVICE_ID),
                postId
            )
        }
    }

    /**
     * Returns the raw String, while lapCreateComment returns a typed LapCommentResponse.
     */
    suspend fun lapUpdateComment(
        body: RequestBody,

    ): String {
        return apiRequest {
            apiClient.lapUpdateComment(
                appDataStore.getStringValue(AppDataStore.ACCOUNT),
                appDataStore.getStringValue(AppDataStore.TOKEN),
                appDataStore.getStringValue(AppDataStore.APP_CLIENT_TOKEN),
                appDataStore.getStringValue(AppDataStore.DEVICE_ID),
                body
            )
        }
    }

    /**
     * The trailing comma after the body parameter is allowed and adds no parameter.
     */
    suspend fun lapCreateComment(
        body: RequestBody,

        ): LapCommentResponse {
        return apiRequest {
            apiClient.lapCreateComment(
                appDataStore.getStringValue(AppDataStore.ACCOUNT),
                appDataStore.getStringValue(AppDataStore.TOKEN),
                appDataStore.getStringValue(AppDataStore.APP_CLIENT_TOKEN),
                appDataStore.getStringValue(AppDataStore.DEVICE_ID),
                body
            )
        }
    }

    // Suspend calls that read the stored account, token, app client token and device id
    // and pass them to the API service.
    suspend fun login(hashMap: RequestBody): LoginResponse =
        apiRequest {
            // Only the account is read before login, so no token is needed yet.
            val account = appDataStore.getStringValue(AppDataStore.ACCOUNT)
            // Mixes a named account with a positional hashMap. Kotlin allows this only while
            // account stays the first parameter of userLogin.
            apiClient.userLogin(account = account, hashMap)
        }

    suspend fun metricOverview(
        start: String, end: String, body: RequestBody
    ): MetricOverviewResponse =
        apiRequest {
            val account = appDataStore.getStringValue(AppDataStore.ACCOUNT)
            val token = appDataStore.getStringValue(AppDataStore.TOKEN)
            val app_client_token = appDataStore.getStringValue(AppDataStore.APP_CLIENT_TOKEN)
            val device_id = appDataStore.getStringValue(AppDataStore.DEVICE_ID)
            // The named arguments are followed by positional start, end and body. This compiles
            // only while deviceId is the fourth parameter of metricOverview.
            apiClient.metricOverview(
                account = account,
                token = token,
                appClientToken = app_client_token,
                deviceId = device_id, start, end, body
            )
        }

    suspend fun metricComponents(
        start: String, end: String, body: RequestBody
    ): MetricComponentsResponse =
        apiRequest {
            val account = appDataStore.getStringValue(AppDataStore.ACCOUNT)
            val token = appDataStore.getStringValue(AppDataStore.TOKEN)
            val app_client_token = appDataStore.getStringValue(AppDataStore.APP_CLIENT_TOKEN)
            val device_id = appDataStore.getStringValue(AppDataStore.DEVICE_ID)
            // Same mixed named and positional pattern as metricOverview, so the same
            // parameter-order rule holds for metricComponents.
            apiClient.metricComponents(
                account = account,
                token = token,
                appClientToken = app_client_token,
                deviceId = device_id, start, end, body
            )
        }

    /**
     * Takes no arguments. It calls learningStatisticDetail, whose name differs from this method.
     */
    suspend fun learningStatisticDetails(): LearningStatisticResponse =
        apiRequest {
            val account = appDataStore.getStringValue(AppDataStore.ACCOUNT)
            val token = appDataStore.getStringValue(AppDataStore.TOKEN)
            val app_client_token = appDataStore.getStringValue(AppDataStore.APP_CLIENT_TOKEN)
            val device_id = appDataStore.getStringValue(AppDataStore.DEVICE_ID)
            apiClient.learningStatisticDetail(
                account = account,
                token = token,
                appClientToken = app_client_token,
                deviceId = device_id
            )
        }

    // Each request helper reads the stored account, token, app client token and device id
    // from the data store and passes them, with the caller's arguments, to the API client.
    suspend fun metricSave(
        stateVal: String,
        labelVal: String,
        body: RequestBody,
    ): MetricSaveResponse {
        // stateVal, labelVal and body follow the stored values by position. Trailing commas in
        // both the reads and the call are allowed.
        return apiRequest {
            val account =
                appDataStore.getStringValue(
                    AppDataStore.ACCOUNT,
                )
            val token =
                appDataStore.getStringValue(
                    AppDataStore.TOKEN,
                )
            val appClientToken =
                appDataStore.getStringValue(
                    AppDataStore.APP_CLIENT_TOKEN,
                )
            val deviceId =
                appDataStore.getStringValue(
                    AppDataStore.DEVICE_ID,
                )
            apiClient.metricSave(
                account,
                token,
                appClientToken,
                deviceId,
                stateVal,
                labelVal,
                body,
            )
        }
    }

    /**
     * The repository takes body first, but ApiService gets stateVal and labelVal first and body
     * last. Keep that reordering when editing.
     */
    suspend fun modulePostComments(
        body: RequestBody,
        stateVal: String,
        labelVal: String,
    ): ModuleCommentResponse {
        return apiRequest {
            val account =
                appDataStore.getStringValue(
                    AppDataStore.ACCOUNT,
                )
            val token =
                appDataStore.getStringValue(
                    AppDataStore.TOKEN,
                )
            val appClientToken =
                appDataStore.getStringValue(
                    AppDataStore.APP_CLIENT_TOKEN,
                )
            val deviceId =
                appDataStore.getStringValue(
                    AppDataStore.DEVICE_ID,
                )
            apiClient.modulePostComments(
                account,
                token,
                appClientToken,
                deviceId,
                stateVal,
                labelVal,
                body,
            )
        }
    }

    /**
     * The body carries the points to move. The reply is the raw String.
     */
    suspend fun movePointToWallet(body: RequestBody): String {
        return apiRequest {
            val account =
                appDataStore.getStringValue(
                    AppDataStore.ACCOUNT,
                )
            val token =
                appDataStore.getStringValue(
                    AppDataStore.TOKEN,
                )
            val appClientToken =
                appDataStore.getStringValue(
                    AppDataStore.APP_CLIENT_TOKEN,
                )
            val deviceId =
                appDataStore.getStringValue(
                    AppDataStore.DEVICE_ID,
                )
            apiClient.movePointToWallet(
                account,
                token,
                appClientToken,
                deviceId,
                body,
            )
        }
    }

    /**
     * Takes no arguments and returns CourseListResponse, the same type as participantCourseList.
     */
    suspend fun naandiParticipantMultipleCourseList(): CourseListResponse {
        return apiRequest {
            val account =
                appDataStore.getStringValue(
                    AppDataStore.ACCOUNT,
                )
            val token =
                appDataStore.getStringValue(
                    AppDataStore.TOKEN,
                )
            val appClientToken =
                appDataStore.getStringValue(
                    AppDataStore.APP_CLIENT_TOKEN,
                )
            val deviceId =
                appDataStore.getStringValue(
                    AppDataStore.DEVICE_ID,
                )
            apiClient.naandiParticipantMultipleCourseList(
                account,
                token,
                appClientToken,
                deviceId,
            )
        }
    }

    // Suspend calls that read the stored account, token, client token and device id,
    // then fetch metric attempts, order details, badge scores and course details.
    suspend fun newMetricAttempt(state: String, stateCode: String): MetricAttemptResponse {
        // state and stateCode are positional Strings. startMetricAttempt further down sends a body
        // and uses named encId and encModuleId.
        return apiRequest {
            val account = appDataStore.getStringValue(AppDataStore.ACCOUNT)
            val token = appDataStore.getStringValue(AppDataStore.TOKEN)
            val app_client_token = appDataStore.getStringValue(AppDataStore.APP_CLIENT_TOKEN)
            val device_id = appDataStore.getStringValue(AppDataStore.DEVICE_ID)
            apiClient.newMetricAttempt(account, token, app_client_token, device_id, state, stateCode)
        }
    }

    /**
     * Unlike the other calls, the caller hands in the token, and no client token is sent.
     */
    suspend fun orderDetails(token: String, orderId: String): OrderDetailResponse {
        return apiRequest {
            val account = appDataStore.getStringValue(AppDataStore.ACCOUNT)
            val device_id = appDataStore.getStringValue(AppDataStore.DEVICE_ID)
            // account, caller token, device_id and orderId are positional. With no client token
            // slot, orderId is fourth.
            apiClient.orderDetails(account, token, device_id, orderId)
        }
    }

    /**
     * Its response type comes from the library's own data.model package, not app.model like the
     * others.
     */
    suspend fun participantBadgeScore(): NaandiStarPointsResponse {
        return apiRequest {
            val account = appDataStore.getStringValue(AppDataStore.ACCOUNT)
            val token = appDataStore.getStringValue(AppDataStore.TOKEN)
            val app_client_token = appDataStore.getStringValue(AppDataStore.APP_CLIENT_TOKEN)
            val device_id = appDataStore.getStringValue(AppDataStore.DEVICE_ID)
            apiClient.participantBadgeScore(account, token, app_client_token, device_id)
        }
    }

    /**
     * courseId is the last positional argument. The reply type is shared with
     * courseLibraryCoursePreview.
     */
    suspend fun participantCourseDetail(courseId: String): CourseDetailResponse {
        return apiRequest {
            val account = appDataStore.getStringValue(AppDataStore.ACCOUNT)
            val token = appDataStore.getStringValue(AppDataStore.TOKEN)
            val app_client_token = appDataStore.getStringValue(AppDataStore.APP_CLIENT_TOKEN)
            val device_id = appDataStore.getStringValue(AppDataStore.DEVICE_ID)
            apiClient.participantCourseDetail(account, token, app_client_token, device_id, courseId)
        }
    }

    // Each call reads the stored account, token, app client token and device id before calling the API.
    // Networks call for course list participants
    suspend fun participantCourseList(body: RequestBody): CourseListResponse {
        // These reads run before apiRequest is entered, unlike most methods, whose reads sit
        // inside the block. Anything raised while reading is not inside apiRequest.
        val APIAccount = appDataStore.getStringValue(AppDataStore.ACCOUNT)
        val APIToken = appDataStore.getStringValue(AppDataStore.TOKEN)
        val AppClientToken = appDataStore.getStringValue(AppDataStore.APP_CLIENT_TOKEN)
        val DeviceId = appDataStore.getStringValue(AppDataStore.DEVICE_ID)
        return apiRequest { apiClient.participantCourseList(APIAccount, APIToken, AppClientToken, DeviceId, body) }
    }

    // Networks call for delete note participants
    suspend fun participantDeleteNote(noteId:String): String {
        // Also reads the stored values outside apiRequest, then calls deleteNote, whose name
        // differs from this method, with the note id.
        val APIAccount = appDataStore.getStringValue(AppDataStore.ACCOUNT)
        val APIToken = appDataStore.getStringValue(AppDataStore.TOKEN)
        val AppClientToken = appDataStore.getStringValue(AppDataStore.APP_CLIENT_TOKEN)
        val DeviceId = appDataStore.getStringValue(AppDataStore.DEVICE_ID)
        return apiRequest { apiClient.deleteNote(APIAccount, APIToken, AppClientToken, DeviceId, noteId) }
    }

    /**
     * Reads outside apiRequest like the two above. state is the only extra argument.
     */
    suspend fun participantEarnedBadgeList(state:String): EarnedBadgeResponse {
        val APIAccount = appDataStore.getStringValue(AppDataStore.ACCOUNT)
        val APIToken = appDataStore.getStringValue(AppDataStore.TOKEN)
        val AppClientToken = appDataStore.getStringValue(AppDataStore.APP_CLIENT_TOKEN)
        val DeviceId = appDataStore.getStringValue(AppDataStore.DEVICE_ID)
        return apiRequest { apiClient.participantEarnedBadgeList(APIAccount, APIToken, AppClientToken ,DeviceId,state) }
    }

    /**
     * Reads outside apiRequest, then sends state before the body by position.
     */
    suspend fun participantFeedbackSubmit(state:String,body: RequestBody): String {
        val APIAccount = appDataStore.getStringValue(AppDataStore.ACCOUNT)
        val APIToken = appDataStore.getStringValue(AppDataStore.TOKEN)
        val AppClientToken = appDataStore.getStringValue(AppDataStore.APP_CLIENT_TOKEN)
        val DeviceId = appDataStore.getStringValue(AppDataStore.DEVICE_ID)
        return apiRequest { apiClient.participantFeedbackSubmit(APIAccount, APIToken, AppClientToken ,DeviceId,state,body) }
    }

    // Participant calls: each reads the stored account, token, app client token and device id,
    // then calls the API service with them.
    suspend fun participantProgramDetail(label: String): ProgramDetailResponse {
        // label is bound to encId. The ApiService method is spelled participantPrgramDetail and
        // must stay that way to compile.
        return apiRequest {
            val participantAccount = appDataStore.getStringValue(AppDataStore.ACCOUNT)
            val participantToken = appDataStore.getStringValue(AppDataStore.TOKEN)
            val participantAppClientToken = appDataStore.getStringValue(AppDataStore.APP_CLIENT_TOKEN)
            val participantDeviceId = appDataStore.getStringValue(AppDataStore.DEVICE_ID)
            apiClient.participantPrgramDetail(
                account = participantAccount,
                token = participantToken,
                appClientToken = participantAppClientToken,
                deviceId = participantDeviceId,
                encId = label
            )
        }
    }

    /**
     * label is bound to the ApiService parameter userId, so the caller's label value names a user.
     */
    suspend fun participantScore(label: String, body: RequestBody) : ParticipantScoreResponse {
        return apiRequest {
            val participantAccount = appDataStore.getStringValue(AppDataStore.ACCOUNT)
            val participantToken = appDataStore.getStringValue(AppDataStore.TOKEN)
            val participantAppClientToken = appDataStore.getStringValue(AppDataStore.APP_CLIENT_TOKEN)
            val participantDeviceId = appDataStore.getStringValue(AppDataStore.DEVICE_ID)
            apiClient.participantScore(
                account = participantAccount,
                token = participantToken,
                appClientToken = participantAppClientToken,
                deviceId = participantDeviceId,
                userId = label,
                body = body
            )
        }
    }

    /**
     * Takes no arguments. The named call passes only the four stored values.
     */
    suspend fun participantStatisticDetails() : ParticipantStatisticResponse   {
        return apiRequest {
            val participantAccount = appDataStore.getStringValue(AppDataStore.ACCOUNT)
            val participantToken = appDataStore.getStringValue(AppDataStore.TOKEN)
            val participantAppClientToken = appDataStore.getStringValue(AppDataStore.APP_CLIENT_TOKEN)
            val participantDeviceId = appDataStore.getStringValue(AppDataStore.DEVICE_ID)
            apiClient.participantStatisticDetail(
                account = participantAccount,
                token = participantToken,
                appClientToken = participantAppClientToken,
                deviceId = participantDeviceId
            )
        }
    }


    /**
     * label is bound to noteId. The reply is NotesListResponse, the same type notesList returns.
     */
    suspend fun participantUpdateNote(label: String,body: RequestBody): NotesListResponse {
        return apiRequest {
            val participantAccount = appDataStore.getStringValue(AppDataStore.ACCOUNT)
            val participantToken = appDataStore.getStringValue(AppDataStore.TOKEN)
            val participantAppClientToken = appDataStore.getStringValue(AppDataStore.APP_CLIENT_TOKEN)
            val participantDeviceId = appDataStore.getStringValue(AppDataStore.DEVICE_ID)
            apiClient.participantUpdateNote(
                account = participantAccount,
                token = participantToken,
                appClientToken = participantAppClientToken,
                deviceId = participantDeviceId,
                noteId = label,
                body = body
            )
        }
    }

    // Each call reads the account, token, app client token and device id from the
    // data store and passes them to the API service for badge, lap rating, comment
    // and like requests.
    suspend fun participantYetToEarnBadgeList(moduleid: String) = apiRequest {
        // Return type inferred from participantYetToearnBadge. The this. prefix only names the
        // class property and changes nothing.
        val account = appDataStore.getStringValue(AppDataStore.ACCOUNT)
        val token = appDataStore.getStringValue(AppDataStore.TOKEN)
        val appClientToken = appDataStore.getStringValue(AppDataStore.APP_CLIENT_TOKEN)
        val deviceId = appDataStore.getStringValue(AppDataStore.DEVICE_ID)
        this.apiClient.participantYetToearnBadge(account, token, appClientToken, deviceId, moduleid)
    }

    /**
     * The inferred return type follows apiClient.peerLapRating. The rating lives in requestBody.
     */
    suspend fun peerLapRating(requestBody: RequestBody) = apiRequest {
        val account = appDataStore.getStringValue(AppDataStore.ACCOUNT)
        val token = appDataStore.getStringValue(AppDataStore.TOKEN)
        val appClientToken = appDataStore.getStringValue(AppDataStore.APP_CLIENT_TOKEN)
        val deviceId = appDataStore.getStringValue(AppDataStore.DEVICE_ID)
        this.apiClient.peerLapRating(account, token, appClientToken, deviceId,requestBody)
    }

    /**
     * The inferred type follows apiClient.postComments. This endpoint is separate from
     * createCommentOnPost and modulePostComments.
     */
    suspend fun postComments(commentBody: RequestBody) = apiRequest {
        val account = appDataStore.getStringValue(AppDataStore.ACCOUNT)
        val token = appDataStore.getStringValue(AppDataStore.TOKEN)
        val appClientToken = appDataStore.getStringValue(AppDataStore.APP_CLIENT_TOKEN)
        val deviceId = appDataStore.getStringValue(AppDataStore.DEVICE_ID)
        this.apiClient.postComments(account, token, appClientToken, deviceId,commentBody)
    }
    /**
     * item_id goes to likePost. Compare lapPostLike, which uses a different endpoint.
     */
    suspend fun postLike(item_id: String) = apiRequest {
        val account = appDataStore.getStringValue(AppDataStore.ACCOUNT)
        val token = appDataStore.getStringValue(AppDataStore.TOKEN)
        val appClientToken = appDataStore.getStringValue(AppDataStore.APP_CLIENT_TOKEN)
        val deviceId = appDataStore.getStringValue(AppDataStore.DEVICE_ID)
        this.apiClient.likePost(account, token, appClientToken, deviceId,item_id)
    }

    // Suspending calls that read the stored account, token, app client token and device id,
    // then fetch post lists, profile details, profile picture updates and program course lists
    // from the network API.
    suspend fun postList(body: RequestBody): PostFeedResponse {
        // Goes through nodeJsApiClient's discussionPostList, not apiClient.
        return apiRequest {
            val account = appDataStore.getStringValue(AppDataStore.ACCOUNT)
            val token = appDataStore.getStringValue(AppDataStore.TOKEN)
            val appClientToken = appDataStore.getStringValue(AppDataStore.APP_CLIENT_TOKEN)
            val deviceId = appDataStore.getStringValue(AppDataStore.DEVICE_ID)
            nodeJsApiClient.discussionPostList(account, token, appClientToken, deviceId, body)
        }
    }


    /**
     * Calls profileDetail, whose name differs from this method. updateProfile returns the same
     * ProfileResponse type.
     */
    suspend fun profileDetails(): ProfileResponse {
        return apiRequest {
            val account = appDataStore.getStringValue(AppDataStore.ACCOUNT)
            val token = appDataStore.getStringValue(AppDataStore.TOKEN)
            val appClientToken = appDataStore.getStringValue(AppDataStore.APP_CLIENT_TOKEN)
            val deviceId = appDataStore.getStringValue(AppDataStore.DEVICE_ID)
            apiClient.profileDetail(account, token, appClientToken, deviceId)
        }
    }



    /**
     * The body holds the picture data built by the caller. The reply is ProfilePicUpdateResponse.
     */
    suspend fun profilePicUpdate(body: RequestBody): ProfilePicUpdateResponse {
        return apiRequest {
            val account = appDataStore.getStringValue(AppDataStore.ACCOUNT)
            val token = appDataStore.getStringValue(AppDataStore.TOKEN)
            val appClientToken = appDataStore.getStringValue(AppDataStore.APP_CLIENT_TOKEN)
            val deviceId = appDataStore.getStringValue(AppDataStore.DEVICE_ID)
            apiClient.profilePicUpdate(account, token, appClientToken, deviceId, body)
        }
    }

    /**
     * Calls getProgramCourseList with programId as the last argument.
     */
    suspend fun programCourseListData(programId: String): ProgramCourseListResponse {
        return apiRequest {
            val account = appDataStore.getStringValue(AppDataStore.ACCOUNT)
            val token = appDataStore.getStringValue(AppDataStore.TOKEN)
            val appClientToken = appDataStore.getStringValue(AppDataStore.APP_CLIENT_TOKEN)
            val deviceId = appDataStore.getStringValue(AppDataStore.DEVICE_ID)
            apiClient.getProgramCourseList(account, token, appClientToken, deviceId, programId)
        }
    }

    // Suspend calls that read the stored account, token, app client token and device ID,
    // then pass them with the caller's values to the API service.
    suspend fun programPreview(
        state: String
    ): ProgramPreviewResponse {
        // state is the only extra argument. The preview comes back as ProgramPreviewResponse.
        return apiRequest {
            apiClient.programPreview(
                appDataStore.getStringValue(AppDataStore.ACCOUNT),
                appDataStore.getStringValue(AppDataStore.TOKEN),
                appDataStore.getStringValue(AppDataStore.APP_CLIENT_TOKEN),
                appDataStore.getStringValue(AppDataStore.DEVICE_ID),
                state
            )
        }
    }

    /**
     * A separate endpoint from closeOrReopenSupportTicket, even though both take just a body.
     */
    suspend fun reOpenSupportTicket(body: RequestBody): String {
        return apiRequest {
            apiClient.reOpenSupportTicket(
                appDataStore.getStringValue(AppDataStore.ACCOUNT),
                appDataStore.getStringValue(AppDataStore.TOKEN),
                appDataStore.getStringValue(AppDataStore.APP_CLIENT_TOKEN),
                appDataStore.getStringValue(AppDataStore.DEVICE_ID),
                body
            )
        }
    }

    /**
     * Returns the raw String; the history filter is in the body.
     */
    suspend fun redeemHistory(body: RequestBody): String {
        return apiRequest {
            apiClient.redeemHistory(
                appDataStore.getStringValue(AppDataStore.ACCOUNT),
                appDataStore.getStringValue(AppDataStore.TOKEN),
                appDataStore.getStringValue(AppDataStore.APP_CLIENT_TOKEN),
                appDataStore.getStringValue(AppDataStore.DEVICE_ID),
                body
            )
        }
    }

    /**
     * Like movePointToWallet, it returns the raw String and the amounts are carried in the body.
     */
    suspend fun redeemWalletPoint(body: RequestBody): String {
        return apiRequest {
            apiClient.redeemWalletPoint(
                appDataStore.getStringValue(AppDataStore.ACCOUNT),
                appDataStore.getStringValue(AppDataStore.TOKEN),
                appDataStore.getStringValue(AppDataStore.APP_CLIENT_TOKEN),
                appDataStore.getStringValue(AppDataStore.DEVICE_ID),
                body
            )
        }
    }

    // Each call reads the stored session values from appDataStore and passes them to the API service.
    suspend fun refreshScormData(courseId: String, lapId: String, lapType: String) =
        apiRequest {
            // The return type is inferred from refreshScormData. courseId, lapId and lapType are
            // three positional Strings.
            val accountId = appDataStore.getStringValue(AppDataStore.ACCOUNT)
            val token = appDataStore.getStringValue(AppDataStore.TOKEN)
            val appClientToken = appDataStore.getStringValue(AppDataStore.APP_CLIENT_TOKEN)
            val deviceId = appDataStore.getStringValue(AppDataStore.DEVICE_ID)
            apiClient.refreshScormData(accountId, token, appClientToken, deviceId, courseId, lapId, lapType)
        }

    suspend fun removeLapFiles(
        courseId: String,
        lapId: String,
        requestBody: RequestBody
    ) =
        apiRequest {
            // courseId and lapId come before the body by position. The return type is inferred
            // from ApiService.
            val accountId = appDataStore.getStringValue(AppDataStore.ACCOUNT)
            val token = appDataStore.getStringValue(AppDataStore.TOKEN)
            val appClientToken = appDataStore.getStringValue(AppDataStore.APP_CLIENT_TOKEN)
            val deviceId = appDataStore.getStringValue(AppDataStore.DEVICE_ID)
            apiClient.removeLapFiles(accountId, token, appClientToken, deviceId, courseId, lapId, requestBody)
        }

    /**
     * The report details are in the body. The reply is the raw String.
     */
    suspend fun reportAbusePost(request: RequestBody): String {
        return apiRequest {
            val accountId = appDataStore.getStringValue(AppDataStore.ACCOUNT)
            val token = appDataStore.getStringValue(AppDataStore.TOKEN)
            val appClientToken = appDataStore.getStringValue(AppDataStore.APP_CLIENT_TOKEN)
            val deviceId = appDataStore.getStringValue(AppDataStore.DEVICE_ID)
            apiClient.reportAbusePost(accountId, token, appClientToken, deviceId, request)
        }
    }

    /**
     * Sends only the account and otpId, matching twoFactureAuth, which also reads only the
     * account.
     */
    suspend fun resendTwoFactAuthOTP(otpId: String): String {
        return apiRequest {
            // Only the account id is read here; no token, client token or device value is sent.
            val accountId = appDataStore.getStringValue(AppDataStore.ACCOUNT)
            apiClient.resendTwoFactAuthOTP(accountId, otpId)
        }
    }

    /**
     * Every call runs through apiRequest from SafeApiRequest, so any new endpoint here should go
     * through the same wrapper.
     */
    // Each call sends the stored account, token, app client token and device id
    // (read in that order) ahead of its own arguments.
    suspend fun resetMpin(requestBody: RequestBody): String {
        // The new MPIN data travels in requestBody. sendMPINOTP and validateMPIN are the related
        // calls.
        return apiRequest {
            apiClient.resetMpin(
                appDataStore.getStringValue(AppDataStore.ACCOUNT),
                appDataStore.getStringValue(AppDataStore.TOKEN),
                appDataStore.getStringValue(AppDataStore.APP_CLIENT_TOKEN),
                appDataStore.getStringValue(AppDataStore.DEVICE_ID),
                requestBody
            )
        }
    }

    /**
     * eventsSessionId comes before eventsSessionSurveyId, both positional Strings, then the body.
     */
    suspend fun saveSessionSurvey(
        eventsSessionId: String,
        eventsSessionSurveyId: String,
        requestBody: RequestBody
    ): String {
        return apiRequest {
            apiClient.saveSessionSurvey(
                appDataStore.getStringValue(AppDataStore.ACCOUNT),
                appDataStore.getStringValue(AppDataStore.TOKEN),
                appDataStore.getStringValue(AppDataStore.APP_CLIENT_TOKEN),
                appDataStore.getStringValue(AppDataStore.DEVICE_ID),
                eventsSessionId,
                eventsSessionSurveyId,
                requestBody
            )
        }
    }

    /**
     * Only the body is added. The reply is the raw String.
     */
    suspend fun saveVdoCipherRecordingTimeSpent(requestBody: RequestBody): String {
        return apiRequest {
            apiClient.saveVdoCipherRecordingTimeSpent(
                appDataStore.getStringValue(AppDataStore.ACCOUNT),
                appDataStore.getStringValue(AppDataStore.TOKEN),
                appDataStore.getStringValue(AppDataStore.APP_CLIENT_TOKEN),
                appDataStore.getStringValue(AppDataStore.DEVICE_ID),
                requestBody
            )
        }
    }

    /**
     * The search terms are in the body. The reply is EnquirySearchResponse.
     */
    suspend fun searchEnquiry(requestBody: RequestBody): EnquirySearchResponse {
        return apiRequest {
            apiClient.searchEnquiry(
                appDataStore.getStringValue(AppDataStore.ACCOUNT),
                appDataStore.getStringValue(AppDataStore.TOKEN),
                appDataStore.getStringValue(AppDataStore.APP_CLIENT_TOKEN),
                appDataStore.getStringValue(AppDataStore.DEVICE_ID),
                requestBody
            )
        }
    }

    // Repository calls that send completion emails and login, MPIN, mobile and redeem OTPs,
    // passing the stored account, token, client token and device id to the API.
    suspend fun sendCompletionEmail(requestParam: String): String {
        // requestParam is bound to encId, so the caller passes an id string, not a body.
        return apiRequest {
            apiClient.sendCompletionEmail(
                account = appDataStore.getStringValue(AppDataStore.ACCOUNT),
                token = appDataStore.getStringValue(AppDataStore.TOKEN),
                appClientToken = appDataStore.getStringValue(AppDataStore.APP_CLIENT_TOKEN),
                deviceId = appDataStore.getStringValue(AppDataStore.DEVICE_ID),
                encId = requestParam
            )
        }
    }

    /**
     * Sends only the stored account and the body, so it can run before login.
     */
    suspend fun sendLoginOTP(requestParam: RequestBody): String {
        return apiRequest {
            apiClient.sendLoginOTP(
                account = appDataStore.getStringValue(AppDataStore.ACCOUNT),
                requestBody = requestParam
            )
        }
    }

    /**
     * Takes no arguments. The OTP target is decided from the stored values alone.
     */
    suspend fun sendMPINOTP(): String {
        return apiRequest {
            apiClient.sendMPINOTP(
                account = appDataStore.getStringValue(AppDataStore.ACCOUNT),
                token = appDataStore.getStringValue(AppDataStore.TOKEN),
                appClientToken = appDataStore.getStringValue(AppDataStore.APP_CLIENT_TOKEN),
                deviceId = appDataStore.getStringValue(AppDataStore.DEVICE_ID)
            )
        }
    }

    /**
     * requestParam is bound to mobileNumber. verifyMobileOtp further down checks the code with a
     * body.
     */
    suspend fun sendMobileOtp(requestParam: String): String {
        return apiRequest {
            apiClient.sendMobileOtp(
                account = appDataStore.getStringValue(AppDataStore.ACCOUNT),
                token = appDataStore.getStringValue(AppDataStore.TOKEN),
                appClientToken = appDataStore.getStringValue(AppDataStore.APP_CLIENT_TOKEN),
                deviceId = appDataStore.getStringValue(AppDataStore.DEVICE_ID),
                mobileNumber = requestParam
            )
        }
    }

    /**
     * Returns ForgotResponse, the same model as forgotPassword and changePassword.
     */
    suspend fun sendRedeemOTP(requestParam: RequestBody): ForgotResponse {
        return apiRequest {
            apiClient.sendRedeemOTP(
                account = appDataStore.getStringValue(AppDataStore.ACCOUNT),
                token = appDataStore.getStringValue(AppDataStore.TOKEN),
                appClientToken = appDataStore.getStringValue(AppDataStore.APP_CLIENT_TOKEN),
                deviceId = appDataStore.getStringValue(AppDataStore.DEVICE_ID),
                body = requestParam
            )
        }
    }

    // Each call reads the account, token, app client token and device id from the data store
    // in that order and passes them to the API client along with the call's own arguments.
    suspend fun shareBrochure(body: RequestBody): String {
        // The body describes what to share and with whom. The reply is the raw String.
        return apiRequest {
            apiClient.shareBrochure(
                account = appDataStore.getStringValue(AppDataStore.ACCOUNT),
                token = appDataStore.getStringValue(AppDataStore.TOKEN),
                appClientToken = appDataStore.getStringValue(AppDataStore.APP_CLIENT_TOKEN),
                deviceId = appDataStore.getStringValue(AppDataStore.DEVICE_ID),
                body = body
            )
        }
    }

    /**
     * Same shape as shareBrochure, sent to a separate quotation endpoint.
     */
    suspend fun shareQuotation(body: RequestBody): String {
        return apiRequest {
            apiClient.shareQuotation(
                account = appDataStore.getStringValue(AppDataStore.ACCOUNT),
                token = appDataStore.getStringValue(AppDataStore.TOKEN),
                appClientToken = appDataStore.getStringValue(AppDataStore.APP_CLIENT_TOKEN),
                deviceId = appDataStore.getStringValue(AppDataStore.DEVICE_ID),
                body = body
            )
        }
    }

    /**
     * id is bound to encId and label to encModuleId. The reply is the raw String.
     */
    suspend fun startAssessmentAttempt(id: String, label: String): String {
        return apiRequest {
            apiClient.startAssessmentAttempt(
                account = appDataStore.getStringValue(AppDataStore.ACCOUNT),
                token = appDataStore.getStringValue(AppDataStore.TOKEN),
                appClientToken = appDataStore.getStringValue(AppDataStore.APP_CLIENT_TOKEN),
                deviceId = appDataStore.getStringValue(AppDataStore.DEVICE_ID),
                encId = id,
                encModuleId = label
            )
        }
    }

    /**
     * Uses the same id mapping as startAssessmentAttempt plus a body, and returns
     * MetricAttemptResponse like newMetricAttempt.
     */
    suspend fun startMetricAttempt(id: String, label: String, body: RequestBody): MetricAttemptResponse {
        return apiRequest {
            apiClient.startMetricAttempt(
                account = appDataStore.getStringValue(AppDataStore.ACCOUNT),
                token = appDataStore.getStringValue(AppDataStore.TOKEN),
                appClientToken = appDataStore.getStringValue(AppDataStore.APP_CLIENT_TOKEN),
                deviceId = appDataStore.getStringValue(AppDataStore.DEVICE_ID),
                encId = id,
                encModuleId = label,
                body = body
            )
        }
    }

    // Each request reads the stored account, token, app client token and device ID before calling the API.
    suspend fun startNewAssessmentAttempt(
        resumeState: String,
        label: String
    ): String {
        // resumeState and label are positional Strings after the four stored values.
        return apiRequest {
            val account = appDataStore.getStringValue(ACCOUNT)
            val token = appDataStore.getStringValue(TOKEN)
            val appClientToken = appDataStore.getStringValue(APP_CLIENT_TOKEN)
            val deviceId = appDataStore.getStringValue(DEVICE_ID)

            apiClient.startNewAssessmentAttempt(
                account, token, appClientToken, deviceId, resumeState, label
            )
        }
    }

    /**
     * Takes no arguments and returns SupportTicketNotificationResponse.
     */
    suspend fun supportTicketNotificationList(): SupportTicketNotificationResponse {
        return apiRequest {
            val account = appDataStore.getStringValue(ACCOUNT)
            val token = appDataStore.getStringValue(TOKEN)
            val appClientToken = appDataStore.getStringValue(APP_CLIENT_TOKEN)
            val deviceId = appDataStore.getStringValue(DEVICE_ID)

            apiClient.supportTicketNotificationList(
                account, token, appClientToken, deviceId
            )
        }
    }

    /**
     * Returns the Likert configuration as a raw String, so callers parse it themselves.
     */
    suspend fun surveyLikertConfig(): String {
        return apiRequest {
            val account = appDataStore.getStringValue(ACCOUNT)
            val token = appDataStore.getStringValue(TOKEN)
            val appClientToken = appDataStore.getStringValue(APP_CLIENT_TOKEN)
            val deviceId = appDataStore.getStringValue(DEVICE_ID)

            apiClient.surveyLikertConfig(
                account, token, appClientToken, deviceId
            )
        }
    }

    /**
     * resumeState and label come before the body by position, the same order as
     * startNewAssessmentAttempt.
     */
    suspend fun surveySaveSingle(
        resumeState: String,
        label: String,
        body: RequestBody
    ): String {
        return apiRequest {
            val account = appDataStore.getStringValue(ACCOUNT)
            val token = appDataStore.getStringValue(TOKEN)
            val appClientToken = appDataStore.getStringValue(APP_CLIENT_TOKEN)
            val deviceId = appDataStore.getStringValue(DEVICE_ID)

            apiClient.surveySaveSingle(
                account, token, appClientToken, deviceId, resumeState, label, body
            )
        }
    }

    /**
     * Every call reads its credentials from appDataStore inside the apiRequest block, so each request
     * uses the values stored at call time, not at construction.
     */
    // Survey
    suspend fun surveyTimeSpentUpdate(
        surveyClientId: String,
        timeCreated: String,
        body: RequestBody
    ): String {
        // surveyClientId and timeCreated are positional Strings before the body; timeCreated is
        // passed as given.
        return apiRequest {
            apiClient.surveyTimeSpentUpdate(
                appDataStore.getStringValue(AppDataStore.ACCOUNT),
                appDataStore.getStringValue(AppDataStore.TOKEN),
                appDataStore.getStringValue(AppDataStore.APP_CLIENT_TOKEN),
                appDataStore.getStringValue(AppDataStore.DEVICE_ID),
                surveyClientId,
                timeCreated,
                body
            )
        }
    }

    /**
     * testDriveId is passed after a trailing comma, which adds no parameter.
     */
    suspend fun testDriveDetails(
        testDriveId: String,
    ): TestDriveDetailResponse {
        return apiRequest {
            apiClient.testDriveDetails(
                appDataStore.getStringValue(AppDataStore.ACCOUNT),
                appDataStore.getStringValue(AppDataStore.TOKEN),
                appDataStore.getStringValue(AppDataStore.APP_CLIENT_TOKEN),
                appDataStore.getStringValue(AppDataStore.DEVICE_ID),
                testDriveId,
            )
        }
    }


    //2FA
    suspend fun twoFactureAuth(body: RequestBody): LoginResponse {
        // Sends only the stored account and the body, and returns LoginResponse like login and
        // appAutoLogin.
        return apiRequest {
            apiClient.twoFactureAuth(
                appDataStore.getStringValue(AppDataStore.ACCOUNT),
                body
            )
        }
    }

    /**
     * Undoes followLapAnswer using just the answer id instead of a body.
     */
    suspend fun unFollowLapAnswer(lapAnswerId: String): String {
        return apiRequest {
            apiClient.unFollowLapAnswer(
                appDataStore.getStringValue(AppDataStore.ACCOUNT),
                appDataStore.getStringValue(AppDataStore.TOKEN),
                appDataStore.getStringValue(AppDataStore.APP_CLIENT_TOKEN),
                appDataStore.getStringValue(AppDataStore.DEVICE_ID),
                lapAnswerId
            )
        }
    }

    // Suspend calls that unfollow posts and update activity plans, activity statuses
    // and comments on posts. Each request reads the stored account, token, app client
    // token and device id and passes them with its body.
    suspend fun unFollowPost(
        postId: String
    ): String {
        // Undoes followPost using only postId.
        return apiRequest {
            apiClient.unFollowPost(
                appDataStore.getStringValue(AppDataStore.ACCOUNT),
                appDataStore.getStringValue(AppDataStore.TOKEN),
                appDataStore.getStringValue(AppDataStore.APP_CLIENT_TOKEN),
                appDataStore.getStringValue(AppDataStore.DEVICE_ID),
                postId
            )
        }
    }

    /**
     * The body replaces the plan; createActivityPlan is the matching create call.
     */
    suspend fun updateActivityPlan(
        jsonBody: RequestBody
    ): String {
        return apiRequest {
            apiClient.updateActivityPlan(
                appDataStore.getStringValue(AppDataStore.ACCOUNT),
                appDataStore.getStringValue(AppDataStore.TOKEN),
                appDataStore.getStringValue(AppDataStore.APP_CLIENT_TOKEN),
                appDataStore.getStringValue(AppDataStore.DEVICE_ID),
                jsonBody
            )
        }
    }


    /**
     * Separate from updateActivityPlan. It sends only a status body and returns the raw String.
     */
    suspend fun updateActivityStatus(
        jsonBody: RequestBody
    ): String {
        return apiRequest {
            apiClient.updateActivityStatus(
                appDataStore.getStringValue(AppDataStore.ACCOUNT),
                appDataStore.getStringValue(AppDataStore.TOKEN),
                appDataStore.getStringValue(AppDataStore.APP_CLIENT_TOKEN),
                appDataStore.getStringValue(AppDataStore.DEVICE_ID),
                jsonBody
            )
        }
    }

    /**
     * Returns PostCommentResponse, the same model as createCommentOnPost.
     */
    suspend fun updateCommentOnPost(
        jsonBody: RequestBody
    ): PostCommentResponse {
        return apiRequest {
            apiClient.updateCommentOnPost(
                appDataStore.getStringValue(AppDataStore.ACCOUNT),
                appDataStore.getStringValue(AppDataStore.TOKEN),
                appDataStore.getStringValue(AppDataStore.APP_CLIENT_TOKEN),
                appDataStore.getStringValue(AppDataStore.DEVICE_ID),
                jsonBody
            )
        }
    }

    // Suspend calls that update the enquiry email, participant statistics, a post and the profile.
    // Each call reads the stored account, token, app client token and device id, then sends them
    // to the API.
    suspend fun updateEnquiryEmail(body: RequestBody): String {
        // The trailing comma after body is allowed. The reply is the raw String.
        return apiRequest {
            apiClient.updateEnquiryEmail(
                appDataStore.getStringValue(AppDataStore.ACCOUNT),
                appDataStore.getStringValue(AppDataStore.TOKEN),
                appDataStore.getStringValue(AppDataStore.APP_CLIENT_TOKEN),
                appDataStore.getStringValue(AppDataStore.DEVICE_ID),
                body,
            )
        }
    }

    /**
     * Takes no arguments; the server decides what to update from the stored values.
     */
    suspend fun updateParticipantStatistics(): String {
        return apiRequest {
            apiClient.updateParticipantStatistics(
                appDataStore.getStringValue(AppDataStore.ACCOUNT),
                appDataStore.getStringValue(AppDataStore.TOKEN),
                appDataStore.getStringValue(AppDataStore.APP_CLIENT_TOKEN),
                appDataStore.getStringValue(AppDataStore.DEVICE_ID),
            )
        }
    }

    /**
     * Returns a Post model directly rather than a wrapper response.
     */
    suspend fun updatePost(body: RequestBody): Post {
        return apiRequest {
            apiClient.updatePost(
                appDataStore.getStringValue(AppDataStore.ACCOUNT),
                appDataStore.getStringValue(AppDataStore.TOKEN),
                appDataStore.getStringValue(AppDataStore.APP_CLIENT_TOKEN),
                appDataStore.getStringValue(AppDataStore.DEVICE_ID),
                body,
            )
        }
    }

    /**
     * Calls userUpdateProfile, whose name differs from this method, and returns the same
     * ProfileResponse as profileDetails.
     */
    suspend fun updateProfile(body: RequestBody): ProfileResponse {
        return apiRequest {
            apiClient.userUpdateProfile(
                appDataStore.getStringValue(AppDataStore.ACCOUNT),
                appDataStore.getStringValue(AppDataStore.TOKEN),
                appDataStore.getStringValue(AppDataStore.APP_CLIENT_TOKEN),
                appDataStore.getStringValue(AppDataStore.DEVICE_ID),
                body,
            )
        }
    }

    // Each call reads the stored account, token, app client token and device ID before it
    // calls the API service; apiRequest comes from the base class.
    suspend fun updateSessionSurveySkip(skip: String): String {
        // The skip value is passed as a plain String after the device id.
        return apiRequest { apiClient.updateSessionSurveySkip(
            appDataStore.getStringValue(AppDataStore.ACCOUNT),
            appDataStore.getStringValue(AppDataStore.TOKEN),
            appDataStore.getStringValue(AppDataStore.APP_CLIENT_TOKEN),
            appDataStore.getStringValue(AppDataStore.DEVICE_ID), skip
        ) }
    }

    /**
     * Only payload is added. This is a separate endpoint from the close, reopen and reOpen calls.
     */
    suspend fun updateSupportTicketStatus(payload: RequestBody): String {
        return apiRequest { apiClient.updateSupportTicketStatus(
            appDataStore.getStringValue(AppDataStore.ACCOUNT),
            appDataStore.getStringValue(AppDataStore.TOKEN),
            appDataStore.getStringValue(AppDataStore.APP_CLIENT_TOKEN),
            appDataStore.getStringValue(AppDataStore.DEVICE_ID), payload
        ) }
    }

    /**
     * newLang is passed as is. No language code is checked here.
     */
    suspend fun updateUserLanguage(newLang: String): String {
        return apiRequest { apiClient.updateUserLanguage(
            appDataStore.getStringValue(AppDataStore.ACCOUNT),
            appDataStore.getStringValue(AppDataStore.TOKEN),
            appDataStore.getStringValue(AppDataStore.APP_CLIENT_TOKEN),
            appDataStore.getStringValue(AppDataStore.DEVICE_ID), newLang
        ) }
    }

    /**
     * Keeps the caller's order: body first, then id and status, all by position. This method calls
     * uploadAssignmentDetails.
     */
    suspend fun uploadAssignmentResponseDetails(body: RequestBody, id: String, status: String): String {
        return apiRequest { apiClient.uploadAssignmentDetails(
            appDataStore.getStringValue(AppDataStore.ACCOUNT),
            appDataStore.getStringValue(AppDataStore.TOKEN),
            appDataStore.getStringValue(AppDataStore.APP_CLIENT_TOKEN),
            appDataStore.getStringValue(AppDataStore.DEVICE_ID), body, id, status
        ) }
    }

    // Repository calls that send the user's app time, certificate request and MPIN and OTP
    // verification data. Each call reads the stored account and session values, then passes
    // them to the API client.
    suspend fun userAppTimeSpent(body: RequestBody): String {
        return apiRequest {
            // These values are read inside the request block, so each call sends whatever is
            // stored at that moment, not values captured when the repository was built.
            val account: String = appDataStore.getStringValue(AppDataStore.ACCOUNT)
            val token: String = appDataStore.getStringValue(AppDataStore.TOKEN)
            val appClientToken: String = appDataStore.getStringValue(AppDataStore.APP_CLIENT_TOKEN)
            val deviceId: String = appDataStore.getStringValue(AppDataStore.DEVICE_ID)
            apiClient.userAppTimeSpent(account,token,appClientToken,deviceId,body)
        }
    }

    /**
     * userId comes before the body by position. The reply is CertificateListResponse.
     */
    suspend fun userCertificates(userId: String,body: RequestBody): CertificateListResponse {
        return apiRequest {
            val account: String = appDataStore.getStringValue(AppDataStore.ACCOUNT)
            val token: String = appDataStore.getStringValue(AppDataStore.TOKEN)
            val appClientToken: String = appDataStore.getStringValue(AppDataStore.APP_CLIENT_TOKEN)
            val deviceId: String = appDataStore.getStringValue(AppDataStore.DEVICE_ID)
            apiClient.userCertificates(account, token,appClientToken,deviceId,userId,body)
        }
    }

    /**
     * Sends only the stored account with the body, like forgotPassword.
     */
    suspend fun verifyForgotPasswordOTP(body: RequestBody): String {
        return apiRequest {
            val account: String = appDataStore.getStringValue(AppDataStore.ACCOUNT)
            apiClient.verifyForgotPasswordOTP(account,body)
        }
    }

    /**
     * Calls verifyMOTP-style endpoint verifyMobileOTP, whose spelling differs from this method,
     * with the full set of stored values.
     */
    suspend fun verifyMobileOtp(body: RequestBody): String {
        return apiRequest {
            val account: String = appDataStore.getStringValue(AppDataStore.ACCOUNT)
            val token: String = appDataStore.getStringValue(AppDataStore.TOKEN)
            val appClientToken: String = appDataStore.getStringValue(AppDataStore.APP_CLIENT_TOKEN)
            val deviceId: String = appDataStore.getStringValue(AppDataStore.DEVICE_ID)
            apiClient.verifyMobileOTP(account, token,appClientToken,deviceId,body)
        }
    }

    /**
     * The MPIN to check is in the body. The reply is the raw String.
     */
    suspend fun validateMPIN(body: RequestBody): String {
        return apiRequest {
            val account: String = appDataStore.getStringValue(AppDataStore.ACCOUNT)
            val token: String = appDataStore.getStringValue(AppDataStore.TOKEN)
            val appClientToken: String = appDataStore.getStringValue(AppDataStore.APP_CLIENT_TOKEN)
            val deviceId: String = appDataStore.getStringValue(AppDataStore.DEVICE_ID)
            apiClient.validateMPIN(account, token,appClientToken,deviceId,body)
        }
    }

    /**
     * Mixes the short imported keys with AppDataStore-prefixed ones; both name the same constants.
     * moduleId becomes encId and videoId becomes encModuleId.
     */
    suspend fun videoModuleDetails(moduleId: String, videoId: String): VideoModuleResponse{
        return apiRequest { apiClient.videoModuleDetailsLink(
            account = appDataStore.getStringValue(ACCOUNT),
            token = appDataStore.getStringValue(TOKEN),
            appClientToken = appDataStore.getStringValue(AppDataStore.APP_CLIENT_TOKEN),
            deviceId = appDataStore.getStringValue(AppDataStore.DEVICE_ID),
            encId = moduleId,
            encModuleId = videoId
        ) }
    }

    /**
     * Calls videoModuleSaveTime with the same id mapping as videoModuleDetails and the body as
     * requestBody.
     */
    suspend fun videoTimeSpentUpdate(moduleId: String, videoId: String,body: RequestBody): String{
        return apiRequest {
            apiClient.videoModuleSaveTime(
                account = appDataStore.getStringValue(ACCOUNT),
                token = appDataStore.getStringValue(TOKEN),
                appClientToken = appDataStore.getStringValue(AppDataStore.APP_CLIENT_TOKEN),
                deviceId = appDataStore.getStringValue(AppDataStore.DEVICE_ID),
                encId = moduleId,
                encModuleId = videoId,
                requestBody = body
            )
        }
    }

    /**
     * announcementId is bound to encId. The reply is the raw String.
     */
    suspend fun viewAnnouncement(announcementId: String): String{
        return apiRequest { apiClient.viewAnnouncement(
          account = appDataStore.getStringValue(ACCOUNT),
            token = appDataStore.getStringValue(TOKEN),
            appClientToken = appDataStore.getStringValue(AppDataStore.APP_CLIENT_TOKEN),
            deviceId = appDataStore.getStringValue(AppDataStore.DEVICE_ID),
            encId = announcementId
        ) }
    }

    /**
     * Uses the short imported keys for all four reads. The body is forwarded as body.
     */
    suspend fun walletHistory(body: RequestBody): String{
        return apiRequest {
            apiClient.walletHistory(
                account = appDataStore.getStringValue(ACCOUNT),
                token = appDataStore.getStringValue(TOKEN),
                appClientToken = appDataStore.getStringValue(APP_CLIENT_TOKEN),
                deviceId = appDataStore.getStringValue(DEVICE_ID),
                body = body
            )
        }
    }
}
