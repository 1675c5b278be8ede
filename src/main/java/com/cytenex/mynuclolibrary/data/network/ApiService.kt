/*
 * Declares the Retrofit contract the app uses to reach its HTTP backend. It covers login and OTP
 * steps, profile data, courses and their modules, assessments and surveys, enquiries, support
 * tickets, posts, notes, points and calendar data. Each suspend method maps to one endpoint and
 * returns a retrofit2.Response, so HTTP error statuses come back as values to inspect, while
 * transport failures are thrown. Most methods send an "account" header, and most also send
 * Authorization, App-Client-Token and device headers that the caller supplies on every call. The
 * companion object builds and caches two Retrofit clients with the same OkHttp settings; invoke
 * must run before nodeJsClient, and both hand out proxies of this same interface.
 */
package com.cytenex.mynuclolibrary.data.network

import com.cytenex.mynuclolibrary.data.model.NaandiStarPointsResponse
import com.cytenex.mynuclolibrary.util.ConnectivityInterceptor

import app.model.AnnouncementNotificationCountResponse
import app.model.AnnouncementResponse
import app.model.ActionHistoryResponse
import app.model.ActionItemResponse
import app.model.SuzukiTasksResponse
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
import app.model.CourseDetailResponse
import app.model.CourseFeedbackDetailResponse
import app.model.CourseLibraryDeliveryResponse
import app.model.CourseLibraryEnrollmentResponse
import app.model.CourseLibraryResponse
import app.model.CourseListResponse
import app.model.CourseProgramResumeResponse
import app.model.CreateNoteResponse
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
import app.model.ParticipantLearningCountResponse
import app.model.ParticipantScoreResponse
import app.model.ParticipantStatisticResponse
import app.model.PageHtmlDetailResponse
import app.model.PlaybackToken
import app.model.Post
import app.model.PostCommentResponse
import app.model.PostCreateResponse
import app.model.PostFeedResponse
import app.model.PostLikeResponse
import app.model.ProfilePicUpdateResponse
import app.model.ProfileResponse
import app.model.ProgramCourseListResponse
import app.model.ProgramDetailResponse
import app.model.ProgramPreviewResponse
import app.model.QuotationDetailsResponse
import app.model.RefreshScormResponse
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
import app.model.UpcomingBadgeResponse
import app.model.VdoCipherApiResponse
import app.model.VideoModuleResponse

import retrofit2.Call
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.PartMap
import retrofit2.http.Path

import okhttp3.CertificatePinner
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.RequestBody
import okhttp3.logging.HttpLoggingInterceptor

import java.util.concurrent.TimeUnit

/**
 * Retrofit turns each annotated method into an HTTP call at runtime. Every path here is relative
 * with no leading slash, so it resolves under the "/api/v1/" segment of the base URL instead of
 * replacing it. Suspend methods wait while OkHttp runs the request asynchronously, so they do not
 * block the calling thread. The two multipart methods return Call objects instead.
 */
interface ApiService {

    /**
     * Sends a "domain" header instead of "account" and carries no Authorization, App-Client-Token
     * or device header. The reply is decoded by Gson into DomainResponse.
     */
    @GET("verify-domain")
    @Headers("Content-Type: text/plain")
    suspend fun checkDomain(
        @Header("domain") domain: String
    ): Response<DomainResponse>

    @Headers("Content-Type: text/plain")
    @POST("auth/forgot_password")
    suspend fun userForgotPassword(
        @Header("account") account: String, @Body body: RequestBody
    ): Response<ForgotResponse>

    /**
     * Gson decodes the reply into LoginResponse. A non-2xx status still returns normally, so
     * callers must check isSuccessful and read errorBody themselves instead of relying on an
     * exception.
     */
    @Headers("Content-Type: text/plain")
    @POST("auth/login")
    suspend fun userLogin(
        @Header("account") account: String, @Body body: RequestBody
    ): Response<LoginResponse>

    /**
     * Same account-plus-body shape and LoginResponse result as userLogin, but on auth/app_login.
     * The content of the body is built entirely by the caller; nothing here checks it.
     */
    @Headers("Content-Type: text/plain")
    @POST("auth/app_login")
    suspend fun appAutoLogin(
        @Header("account") account: String, @Body requestBody: RequestBody
    ): Response<LoginResponse>

    /**
     * Reuses LoginResponse as its result type, so callers can parse its reply with the same
     * handling as the two login calls above.
     */
    @Headers("Content-Type: text/plain")
    @POST("two-factor-auth")
    suspend fun twoFactureAuth(
        @Header("account") account: String, @Body requestBody: RequestBody
    ): Response<LoginResponse>

    /**
     * otpId becomes a path segment. Retrofit percent-encodes "/" and "%" in unencoded path values,
     * so an id containing them still fills one segment. The scalars converter returns the reply
     * unparsed for the caller to read.
     */
    @GET("resend-two-factor-auth-otp/{otp_id}")
    @Headers("Content-Type: text/plain")
    suspend fun resendTwoFactAuthOTP(
        @Header("account") account: String, @Path("otp_id") otpId: String
    ): Response<String>

    /**
     * First call here that carries the full header set. The mobile number travels in the URL path,
     * not in a body, and the reply comes back as a raw string.
     */
    @GET("send-mobile-otp/{mobileNumber}")
    @Headers("Content-Type: text/plain")
    suspend fun sendMobileOtp(
        @Header("account") account: String,
        @Header("Authorization") token: String,
        @Header("App-Client-Token") appClientToken: String,
        @Header("device") deviceId: String,
        @Path("mobileNumber") mobileNumber: String
    ): Response<String>

    /**
     * Counterpart of sendMobileOtp: here the verification data travels in the caller's body
     * instead of the path. The result is again an unparsed string.
     */
    @Headers("Content-Type: text/plain")
    @POST("verify-mobile-otp")
    suspend fun verifyMobileOTP(
        @Header("account") account: String,
        @Header("Authorization") token: String,
        @Header("App-Client-Token") appClientToken: String,
        @Header("device") deviceId: String,
        @Body requestBody: RequestBody
    ): Response<String>

    @GET("get-drm-playurl/{video_id}")
    suspend fun getTestPressToken(
        @Header("account") account: String,
        @Header("Authorization") token: String,
        @Header("App-Client-Token") appClientToken: String,
        @Header("device") device: String,
        @Path("video_id") videoId: String
    ): Response<PlaybackToken>

    /**
     * Only the account header accompanies the body, with no credentials. The reply is a raw string
     * the caller must interpret.
     */
    @Headers("Content-Type: text/plain")
    @POST("send-login-otp")
    suspend fun sendLoginOTP(
        @Header("account") account: String, @Body requestBody: RequestBody
    ): Response<String>

    /**
     * Same unauthenticated account-plus-body shape as sendLoginOTP. The outcome is read from the
     * returned string.
     */
    @Headers("Content-Type: text/plain")
    @POST("verify-forgot-password-otp")
    suspend fun verifyForgotPasswordOTP(
        @Header("account") account: String, @Body body: RequestBody
    ): Response<String>

    // change password
    @Headers("Content-Type: text/plain")
    @POST("change-password")
    suspend fun changePassword(
        @Header("account") account: String,
        @Header("Authorization") token: String,
        @Header("App-Client-Token") appClientToken: String,
        @Header("device") deviceId: String,
        @Body body: RequestBody
    ): Response<ForgotResponse>

    /**
     * Declares application/json, but a GET has no body, so the value goes out as a plain request
     * header. It does not change how the reply is read: Response<String> still goes through the
     * scalars converter as text.
     */
    @GET("accept-account-tc")
    @Headers("Content-Type: application/json")
    suspend fun acceptAccountTermsCondition(
        @Header("account") account: String,
        @Header("Authorization") token: String,
        @Header("App-Client-Token") appClientToken: String,
        @Header("device") deviceId: String
    ): Response<String>

    // get profile detail
    @GET("get-user-profile")
    @Headers("Content-Type: text/plain")
    suspend fun profileDetail(
        @Header("account") account: String,
        @Header("Authorization") token: String,
        @Header("App-Client-Token") appClientToken: String,
        @Header("device") deviceId: String
    ): Response<ProfileResponse>

    @Headers("Content-Type: text/plain")
    @POST("update-profile-picture")
    suspend fun profilePicUpdate(
        @Header("account") account: String,
        @Header("Authorization") token: String,
        @Header("App-Client-Token") appClientToken: String,
        @Header("device") deviceId: String,
        @Body body: RequestBody
    ): Response<ProfilePicUpdateResponse>

    // update profile
    @Headers("Content-Type: text/plain")
    @POST("update-user-profile")
    suspend fun userUpdateProfile(
        @Header("account") account: String,
        @Header("Authorization") token: String,
        @Header("App-Client-Token") appClientToken: String,
        @Header("device") deviceId: String,
        @Body body: RequestBody
    ): Response<ProfileResponse>

    // get banners
    @GET("get-banners")
    @Headers("Content-Type: text/plain")
    suspend fun getBanners(
        @Header("account") account: String,
        @Header("Authorization") token: String,
        @Header("App-Client-Token") appClientToken: String,
        @Header("device") deviceId: String
    ): Response<BannerResponse>

    @GET("get-todo-list")
    @Headers("Content-Type: text/plain")
    suspend fun getTodoList(
        @Header("account") account: String,
        @Header("Authorization") token: String,
        @Header("App-Client-Token") appClientToken: String,
        @Header("device") deviceId: String
    ): Response<TodoListResponse>


    // get theme setting
    @GET("get-theme-setting")
    suspend fun getThemeSettings(
        @Header("account") account: String
    ): Response<ThemeSettingsResponse>

    // get program details
    @GET("get-program-details/{enc_id}")
    @Headers("Content-Type: text/plain")
    suspend fun programPreview(
        @Header("account") account: String,
        @Header("Authorization") token: String,
        @Header("App-Client-Token") appClientToken: String,
        @Header("device") deviceId: String,
        @Path("enc_id") encId: String
    ): Response<ProgramPreviewResponse>

    // get course categories
    @GET("get-course-categories")
    @Headers("Content-Type: text/plain")
    suspend fun getCourseCategories(
        @Header("account") account: String,
        @Header("Authorization") token: String,
        @Header("App-Client-Token") appClientToken: String,
        @Header("device") deviceId: String
    ): Response<CategoriesResponse>


    @GET("get-participant-course-categories")
    suspend fun getParticipantCourseCategories(
        @Header("account") account: String,
        @Header("Authorization") token: String,
        @Header("App-Client-Token") appClientToken: String,
        @Header("device") deviceId: String
    ): Response<CourseCategoryResponse>

    /**
     * Any filtering or paging for the list lives entirely in the caller's body. The result type
     * CourseListResponse is the same one the multiple-course-list GET below returns.
     */
    @POST("participant-course-list")
    @Headers("Content-Type: text/plain")
    suspend fun participantCourseList(
        @Header("account") account: String,
        @Header("Authorization") token: String,
        @Header("App-Client-Token") appClientToken: String,
        @Header("device") deviceId: String,
        @Body body: RequestBody
    ): Response<CourseListResponse>

    /**
     * Declared as a POST although it returns a count, so the criteria for the count come from the
     * body. The reply is decoded into ParticipantLearningCountResponse.
     */
    @POST("participant-learning-count")
    @Headers("Content-Type: text/plain")
    suspend fun getParticipantLearningCount( @Header("account") account: String,
                                             @Header("Authorization") token: String,
                                             @Header("App-Client-Token") appClientToken: String,
                                             @Header("device") deviceId: String,
                                             @Body body: RequestBody): Response<ParticipantLearningCountResponse>
    /**
     * encId fills a single encoded path segment. CourseDetailResponse is also what previewCourse
     * returns, so both replies share one model and one parsing path.
     */
    @GET("participant-course-details/{enc_id}")
    @Headers("Content-Type: text/plain")
    suspend fun participantCourseDetail(
        @Header("account") account: String,
        @Header("Authorization") token: String,
        @Header("App-Client-Token") appClientToken: String,
        @Header("device") deviceId: String,
        @Path("enc_id") encId: String
    ): Response<CourseDetailResponse>

    /**
     * Same header-and-id shape as participantCourseDetail, but on the program path, and it yields
     * ProgramDetailResponse.
     */
    @GET("participant-program-details/{enc_id}")
    @Headers("Content-Type: text/plain")
    suspend fun participantPrgramDetail(
        @Header("account") account: String,
        @Header("Authorization") token: String,
        @Header("App-Client-Token") appClientToken: String,
        @Header("device") deviceId: String,
        @Path("enc_id") encId: String
    ): Response<ProgramDetailResponse>

    /**
     * Header-only GET returning CourseListResponse, the same model participantCourseList decodes,
     * so list handling can be shared between the two.
     */
    @GET("participant-multiple-course-list")
    @Headers("Content-Type: application/json")
    suspend fun naandiParticipantMultipleCourseList(
        @Header("account") account: String,
        @Header("Authorization") token: String,
        @Header("App-Client-Token") appClientToken: String,
        @Header("device") deviceId: String
    ): Response<CourseListResponse>

    @POST("get-dashboard-widgets/{enc_role_id}")
    @Headers("Content-Type: application/json")
    suspend fun getDashboardWidgets(
        @Header("account") account: String,
        @Header("Authorization") token: String,
        @Header("App-Client-Token") appClientToken: String,
        @Header("device") deviceId: String,
        @Path("enc_role_id") roleId: String,
        @Body body: RequestBody
    ): Response<DashboardWidgetsResponse>

    /**
     * Header-only GET whose reply Gson decodes into ParticipantStatisticResponse.
     */
    @GET("get-participant-statistics")
    @Headers("Content-Type: text/plain")
    suspend fun participantStatisticDetail(
        @Header("account") account: String,
        @Header("Authorization") token: String,
        @Header("App-Client-Token") appClientToken: String,
        @Header("device") deviceId: String
    ): Response<ParticipantStatisticResponse>

    /**
     * A GET with no body and no path values, so nothing beyond the headers reaches the server. The
     * reply is kept as a raw string.
     */
    @GET("update-participant-statistics")
    @Headers("Content-Type: application/json")
    suspend fun updateParticipantStatistics(
        @Header("account") account: String,
        @Header("Authorization") token: String,
        @Header("App-Client-Token") appClientToken: String,
        @Header("device") deviceId: String
    ): Response<String>

    /**
     * Header-only GET decoded into LearningStatisticResponse.
     */
    @GET("get-participant-learning-statistics")
    @Headers("Content-Type: text/plain")
    suspend fun learningStatisticDetail(
        @Header("account") account: String,
        @Header("Authorization") token: String,
        @Header("App-Client-Token") appClientToken: String,
        @Header("device") deviceId: String
    ): Response<LearningStatisticResponse>

    /**
     * First of two overloads sharing this Kotlin name. This one takes no path values and calls the
     * bare participant-leaderboard path.
     */
    @GET("participant-leaderboard")
    @Headers("Content-Type: text/plain")
    suspend fun participantLeaderBoard(
        @Header("account") account: String,
        @Header("Authorization") token: String,
        @Header("App-Client-Token") appClientToken: String,
        @Header("device") deviceId: String
    ): Response<LeaderBoardResponse>

    /**
     * Overload that appends two path segments, event id first and course id second. Both are plain
     * Strings, so swapping the arguments compiles and silently requests a different resource.
     */
    @GET("participant-leaderboard/{encEventId}/{enCourseId}")
    @Headers("Content-Type: text/plain")
    suspend fun participantLeaderBoard(
        @Header("account") account: String,
        @Header("Authorization") token: String,
        @Header("App-Client-Token") appClientToken: String,
        @Header("device") deviceId: String,
        @Path("encEventId") encEventId: String,
        @Path("enCourseId") enCourseId: String
    ): Response<LeaderBoardResponse>

    /**
     * Leaderboard request driven by the body. It decodes into LeaderBoardAllResponse, not the
     * LeaderBoardResponse of the two GET overloads.
     */
    @Headers("Content-Type: text/plain")
    @POST("participant-course-leaderboard")
    suspend fun allLeaderBoard(
        @Header("account") account: String,
        @Header("Authorization") token: String,
        @Header("App-Client-Token") appClientToken: String,
        @Header("device") deviceId: String,
        @Body body: RequestBody
    ): Response<LeaderBoardAllResponse>

    /**
     * Header-only GET whose reply is decoded into LeaderBoardCoursesResponse.
     */
    @GET("get-leaderboard-courses")
    @Headers("Content-Type: text/plain")
    suspend fun getLeaderBoardCourses(
        @Header("account") account: String,
        @Header("Authorization") token: String,
        @Header("App-Client-Token") appClientToken: String,
        @Header("device") deviceId: String
    ): Response<LeaderBoardCoursesResponse>

    /**
     * Header-only GET decoded into ActionItemResponse. The GET that follows uses the same model
     * and differs only in its path.
     */
    @GET("get-participant-action-items")
    @Headers("Content-Type: application/json")
    suspend fun getParticipantActionItems(
        @Header("account") account: String,
        @Header("Authorization") token: String,
        @Header("App-Client-Token") appClientToken: String,
        @Header("device") deviceId: String
    ): Response<ActionItemResponse>

    /**
     * Same headers and ActionItemResponse result as the previous method, on a different path.
     */
    @GET("get-naandi-action-items")
    @Headers("Content-Type: application/json")
    suspend fun getNaandiParticipantActionItems(
        @Header("account") account: String,
        @Header("Authorization") token: String,
        @Header("App-Client-Token") appClientToken: String,
        @Header("device") deviceId: String
    ): Response<ActionItemResponse>

    /**
     * Returns Response<String>, so the certificate reply arrives unparsed. The application/json
     * header on this body-less GET only labels the request.
     */
    @GET("generate-certificate/{certificateId}")
    @Headers("Content-Type: application/json")
    suspend fun getCertificate(
        @Header("account") account: String,
        @Header("Authorization") token: String,
        @Header("App-Client-Token") appClientToken: String,
        @Header("device") deviceId: String,
        @Path("certificateId") certificateId: String
    ): Response<String>


    /**
     * Same shape as getCertificate on the details path. The reply is again a raw string for the
     * caller to parse.
     */
    @GET("get-user-certificate-details/{certificateId}")
    @Headers("Content-Type: application/json")
    suspend fun getUserCertificateDetails(
        @Header("account") account: String,
        @Header("Authorization") token: String,
        @Header("App-Client-Token") appClientToken: String,
        @Header("device") deviceId: String,
        @Path("certificateId") certificateId: String
    ): Response<String>

    // user certificates
    @POST("user-certificates/{user_id}")
    @Headers("Content-Type: text/plain")
    suspend fun userCertificates(
        @Header("account") account: String,
        @Header("Authorization") token: String,
        @Header("App-Client-Token") appClientToken: String,
        @Header("device") deviceId: String,
        @Path("user_id") userId: String, @Body body: RequestBody
    ): Response<CertificateListResponse>

    // get certificate url
    @GET("get-certificate-url/{certificateId}")
    @Headers("Content-Type: text/plain")
    suspend fun getCertificateUrl(
        @Header("account") account: String,
        @Header("Authorization") token: String,
        @Header("App-Client-Token") appClientToken: String,
        @Header("device") deviceId: String,
        @Path("certificateId") certificateId: String
    ): Response<CertificateDetailResponse>

    //get evaluators
    @GET("get-evaluators")
    @Headers("Content-Type: text/plain")
    suspend fun getEvaluators(
        @Header("account") account: String,
        @Header("Authorization") token: String,
        @Header("App-Client-Token") appClientToken: String,
        @Header("device") deviceId: String
    ): Response<EvaluatorResponse>


    /**
     * The language code is a path segment, so the whole change is carried in the URL of a GET. The
     * reply is a raw string.
     */
    @GET("update-user-language/{languageCode}")
    @Headers("Content-Type: text/plain")
    suspend fun updateUserLanguage(
        @Header("account") account: String,
        @Header("Authorization") token: String,
        @Header("App-Client-Token") appClientToken: String,
        @Header("device") deviceId: String,
        @Path("languageCode") languageCode: String
    ): Response<String>

    /**
     * The Kotlin parameter is named encId but fills the attempt_id placeholder. Retrofit matches
     * by the annotation value, and it must match the placeholder exactly, or building the request
     * throws IllegalArgumentException.
     */
    @GET("update-session-survey-skip/{attempt_id}")
    @Headers("Content-Type: text/plain")
    suspend fun updateSessionSurveySkip(
        @Header("account") account: String,
        @Header("Authorization") token: String,
        @Header("App-Client-Token") appClientToken: String,
        @Header("device") deviceId: String,
        @Path("attempt_id") encId: String
    ): Response<String>

    /**
     * Uses the same attempt_id placeholder as updateSessionSurveySkip and parses the reply into
     * TakeSessionSurveyResponse.
     */
    @GET("get-skip-survey-details/{attempt_id}")
    @Headers("Content-Type: text/plain")
    suspend fun getSkipSurveyDetails(
        @Header("account") account: String,
        @Header("Authorization") token: String,
        @Header("App-Client-Token") appClientToken: String,
        @Header("device") deviceId: String,
        @Path("attempt_id") encId: String
    ): Response<TakeSessionSurveyResponse>

    /**
     * Path order is enc_id then enc_module_id, the layout most module calls below follow. The
     * reply comes back as a raw string.
     */
    @GET("coursemodule-start-assessment-attempt/{enc_id}/{enc_module_id}")
    @Headers("Content-Type: text/plain")
    suspend fun startAssessmentAttempt(
        @Header("account") account: String,
        @Header("Authorization") token: String,
        @Header("App-Client-Token") appClientToken: String,
        @Header("device") deviceId: String,
        @Path("enc_id") encId: String,
        @Path("enc_module_id") encModuleId: String
    ): Response<String>

    /**
     * Takes the same two path values as startAssessmentAttempt on the new-attempt path, and also
     * returns a raw string.
     */
    @GET("coursemodule-new-assessment-attempt/{enc_id}/{enc_module_id}")
    @Headers("Content-Type: text/plain")
    suspend fun startNewAssessmentAttempt(
        @Header("account") account: String,
        @Header("Authorization") token: String,
        @Header("App-Client-Token") appClientToken: String,
        @Header("device") deviceId: String,
        @Path("enc_id") encId: String,
        @Path("enc_module_id") encModuleId: String
    ): Response<String>

    /**
     * Two path ids plus a body relabelled text/plain. The reply is parsed into
     * AssessmentComponentsResponse.
     */
    @POST("coursemodule-assessment-components/{enc_id}/{enc_module_id}")
    @Headers("Content-Type: text/plain")
    suspend fun assessmentComponents(
        @Header("account") account: String,
        @Header("Authorization") token: String,
        @Header("App-Client-Token") appClientToken: String,
        @Header("device") deviceId: String,
        @Path("enc_id") encId: String,
        @Path("enc_module_id") encModuleId: String, @Body requestBody: RequestBody
    ): Response<AssessmentComponentsResponse>

    /**
     * Same parameters as assessmentComponents, decoded instead into AssessmentOverviewResponse.
     */
    @POST("coursemodule-assessment-overview/{enc_id}/{enc_module_id}")
    @Headers("Content-Type: text/plain")
    suspend fun assessmentOverView(
        @Header("account") account: String,
        @Header("Authorization") token: String,
        @Header("App-Client-Token") appClientToken: String,
        @Header("device") deviceId: String,
        @Path("enc_id") encId: String,
        @Path("enc_module_id") encModuleId: String, @Body requestBody: RequestBody
    ): Response<AssessmentOverviewResponse>

    /**
     * Body-carrying POST whose reply stays a raw string. The return type sits on the line after
     * the colon, which is only layout.
     */
    @POST("coursemodule-assessment-timer-save-info/{enc_id}/{enc_module_id}")
    @Headers("Content-Type: text/plain")
    suspend fun assessmentTimerSaveInfo(
        @Header("account") account: String,
        @Header("Authorization") token: String,
        @Header("App-Client-Token") appClientToken: String,
        @Header("device") deviceId: String,
        @Path("enc_id") encId: String,
        @Path("enc_module_id") encModuleId: String, @Body requestBody: RequestBody
    ):
            Response<String>

    /**
     * Same parameter layout as the other assessment POSTs. The caller reads the outcome from the
     * raw reply string.
     */
    @POST("coursemodule-assessment-save/{enc_id}/{enc_module_id}")
    @Headers("Content-Type: text/plain")
    suspend fun assessmentSave(
        @Header("account") account: String,
        @Header("Authorization") token: String,
        @Header("App-Client-Token") appClientToken: String,
        @Header("device") deviceId: String,
        @Path("enc_id") encId: String,
        @Path("enc_module_id") encModuleId: String, @Body requestBody: RequestBody
    ): Response<String>

    /**
     * GET identified by the two path values alone, decoded into AssignmentDetailResponse.
     */
    @GET("coursemodule-assignment/{enc_id}/{enc_module_id}")
    @Headers("Content-Type: text/plain")
    suspend fun assignmentDetails(
        @Header("account") account: String,
        @Header("Authorization") token: String,
        @Header("App-Client-Token") appClientToken: String,
        @Header("device") deviceId: String,
        @Path("enc_id") encId: String,
        @Path("enc_module_id") encModuleId: String
    ):
            Response<AssignmentDetailResponse>

    @Headers("Content-Type: text/plain")
    @POST("course-assignment-upload/{enc_id}/{enc_module_id}")
    suspend fun uploadAssignmentDetails(
        @Header("account") account: String,
        @Header("Authorization") token: String,
        @Header("App-Client-Token") appClientToken: String,
        @Header("device") deviceId: String,
        @Body body: RequestBody,
        @Path("enc_id") encId: String,
        @Path("enc_module_id") encModuleId: String
    ):
            Response<String>

    /**
     * Has no path identifiers, so everything the request needs must be in the body. The reply is a
     * raw string.
     */
    @Headers("Content-Type: text/plain")
    @POST("save-recording-timespent")
    suspend fun saveVdoCipherRecordingTimeSpent(
        @Header("account") account: String,
        @Header("Authorization") token: String,
        @Header("App-Client-Token") appClientToken: String,
        @Header("device") deviceId: String,
        @Body body: RequestBody
    ): Response<String>

    @GET("coursemodule-video/{enc_id}/{enc_module_id}")
    suspend fun videoModuleDetailsLink(
        @Header("account") account: String,
        @Header("Authorization") token: String,
        @Header("App-Client-Token") appClientToken: String,
        @Header("device") deviceId: String,
        @Path("enc_id") encId: String,
        @Path("enc_module_id") encModuleId: String
    ):
            Response<VideoModuleResponse>

    @GET("coursemodule-classroom/{enc_id}/{enc_module_id}")
    suspend fun classRoomModuleDetails(
        @Header("account") account: String,
        @Header("Authorization") token: String,
        @Header("App-Client-Token") appClientToken: String,
        @Header("device") deviceId: String,
        @Path("enc_id") encId: String,
        @Path("enc_module_id") encModuleId: String
    ): Response<ClassroomModuleResponse>

    /**
     * GET for the module pair, decoded into ExternalLinkModuleDetailResponse.
     */
    @GET("coursemodule-externallink/{enc_id}/{enc_module_id}")
    suspend fun courseModuleExternalLink(
        @Header("account") account: String,
        @Header("Authorization") token: String,
        @Header("App-Client-Token") appClientToken: String,
        @Header("device") deviceId: String,
        @Path("enc_id") encId: String,
        @Path("enc_module_id") encModuleId: String
    ): Response<ExternalLinkModuleDetailResponse>

    /**
     * Takes the same path values as courseModuleExternalLink on the attend path. Only a raw string
     * is returned.
     */
    @GET("coursemodule-externallink-attend/{enc_id}/{enc_module_id}")
    suspend fun courseModuleExternalLinkAttend(
        @Header("account") account: String,
        @Header("Authorization") token: String,
        @Header("App-Client-Token") appClientToken: String,
        @Header("device") deviceId: String,
        @Path("enc_id") encId: String,
        @Path("enc_module_id") encModuleId: String
    ): Response<String>

    /**
     * Header-and-path GET decoded into LapResponse.
     */
    @GET("coursemodule-lap/{enc_id}/{enc_module_id}")
    @Headers("Content-Type: text/plain")
    suspend fun courseModuleLAP(
        @Header("account") account: String,
        @Header("Authorization") token: String,
        @Header("App-Client-Token") appClientToken: String,
        @Header("device") deviceId: String,
        @Path("enc_id") encId: String,
        @Path("enc_module_id") encModuleId: String
    ): Response<LapResponse>

    /**
     * Save POST for the same enc_id and enc_module_id pair that courseModuleLAP reads. It returns
     * a raw string.
     */
    @POST("coursemodule-lap-save/{enc_id}/{enc_module_id}")
    @Headers("Content-Type: text/plain")
    suspend fun courseModuleLAPSave(
        @Header("account") account: String,
        @Header("Authorization") token: String,
        @Header("App-Client-Token") appClientToken: String,
        @Header("device") deviceId: String,
        @Path("enc_id") encId: String,
        @Path("enc_module_id") encModuleId: String, @Body body: RequestBody
    ): Response<String>

    @POST("coursemodule-lap-upload/{enc_id}/{enc_module_id}")
    @Headers("Content-Type: text/plain")
    suspend fun courseModuleLapUpload(
        @Header("account") account: String,
        @Header("Authorization") token: String,
        @Header("App-Client-Token") appClientToken: String,
        @Header("device") deviceId: String,
        @Path("enc_id") encId: String,
        @Path("enc_module_id") encModuleId: String, @Body body: RequestBody
    ): Response<LapFileUploadResponse>

    @GET("coursemodule-new-lap/{enc_id}/{enc_module_id}")
    suspend fun courseModuleNewLAP(
        @Header("account") account: String,
        @Header("Authorization") token: String,
        @Header("App-Client-Token") appClientToken: String,
        @Header("device") deviceId: String,
        @Path("enc_id") encId: String,
        @Path("enc_module_id") encModuleId: String
    ):
            Response<String>

    /**
     * POST whose body is supplied by the caller. The reply is a raw string.
     */
    @POST("coursemodule-save-video-time/{enc_id}/{enc_module_id}")
    @Headers("Content-Type: text/plain")
    suspend fun videoModuleSaveTime(
        @Header("account") account: String,
        @Header("Authorization") token: String,
        @Header("App-Client-Token") appClientToken: String,
        @Header("device") deviceId: String,
        @Path("enc_id") encId: String,
        @Path("enc_module_id") encModuleId: String, @Body requestBody: RequestBody
    ):
            Response<String>

    /**
     * GET decoded into PageHtmlDetailResponse; the HTML is inside that model, not returned as a
     * raw string.
     */
    @GET("coursemodule-pagehtml/{enc_id}/{enc_module_id}")
    @Headers("Content-Type: text/plain")
    suspend fun htmlPageDetail(
        @Header("account") account: String,
        @Header("Authorization") token: String,
        @Header("App-Client-Token") appClientToken: String,
        @Header("device") deviceId: String,
        @Path("enc_id") encId: String,
        @Path("enc_module_id") encModuleId: String
    ):
            Response<PageHtmlDetailResponse>

    /**
     * GET decoded into AttachmentResponse.
     */
    @GET("coursemodule-attachment/{enc_id}/{enc_module_id}")
    @Headers("Content-Type: text/plain")
    suspend fun courseModuleAttachment(
        @Header("account") account: String,
        @Header("Authorization") token: String,
        @Header("App-Client-Token") appClientToken: String,
        @Header("device") deviceId: String,
        @Path("enc_id") encId: String,
        @Path("enc_module_id") encModuleId: String
    ): Response<AttachmentResponse>

    /**
     * Returns AttachmentTimeSaveResponse, the same type attachementTimeSpent returns, so one
     * handler can read both replies.
     */
    @GET("coursemodule-attachment-attend/{enc_id}/{enc_module_id}")
    @Headers("Content-Type: text/plain")
    suspend fun attachementReadStatus(
        @Header("account") account: String,
        @Header("Authorization") token: String,
        @Header("App-Client-Token") appClientToken: String,
        @Header("device") deviceId: String,
        @Path("enc_id") encId: String,
        @Path("enc_module_id") encModuleId: String
    ): Response<AttachmentTimeSaveResponse>

    /**
     * Uses a save-attachment-timespent prefix instead of the coursemodule- prefix of the
     * neighbouring attachment calls. It takes a caller-built body and decodes into
     * AttachmentTimeSaveResponse.
     */
    @POST("save-attachment-timespent/{enc_id}/{enc_module_id}")
    @Headers("Content-Type: text/plain")
    suspend fun attachementTimeSpent(
        @Header("account") account: String,
        @Header("Authorization") token: String,
        @Header("App-Client-Token") appClientToken: String,
        @Header("device") deviceId: String,
        @Path("enc_id") encId: String,
        @Path("enc_module_id") encModuleId: String, @Body requestBody: RequestBody
    ): Response<AttachmentTimeSaveResponse>

    /**
     * Has the same path ids and body as attachementTimeSpent, but on a different path, and it
     * returns a raw string instead of a model.
     */
    @POST("course-module-time-spent/{enc_id}/{enc_module_id}")
    @Headers("Content-Type: text/plain")
    suspend fun courseModuleAttachmentTimeSpent(
        @Header("account") account: String,
        @Header("Authorization") token: String,
        @Header("App-Client-Token") appClientToken: String,
        @Header("device") deviceId: String,
        @Path("enc_id") encId: String,
        @Path("enc_module_id") encModuleId: String, @Body requestBody: RequestBody
    ):
            Response<String>

    /**
     * GET decoded into ScormResponse.
     */
    @GET("coursemodule-scorm/{enc_id}/{enc_module_id}")
    @Headers("Content-Type: text/plain")
    suspend fun courseModuleScorm(
        @Header("account") account: String,
        @Header("Authorization") token: String,
        @Header("App-Client-Token") appClientToken: String,
        @Header("device") deviceId: String,
        @Path("enc_id") encId: String,
        @Path("enc_module_id") encModuleId: String
    ): Response<ScormResponse>

    /**
     * Has no body, so the two path values alone identify the request. The reply is decoded into
     * FixScormSuspendedDataResponse.
     */
    @GET("fix-scorm-suspended-data/{enc_id}/{enc_module_id}")
    @Headers("Content-Type: text/plain")
    suspend fun fixScormSuspendedData(
        @Header("account") account: String,
        @Header("Authorization") token: String,
        @Header("App-Client-Token") appClientToken: String,
        @Header("device") deviceId: String,
        @Path("enc_id") encId: String,
        @Path("enc_module_id") encModuleId: String
    ): Response<FixScormSuspendedDataResponse>

    /**
     * Three path segments in the order enc_id, enc_module_id, scorm_id. All three are Strings, so
     * positional arguments must follow that order exactly.
     */
    @GET("coursemodule-refresh-scorm-data/{enc_id}/{enc_module_id}/{scorm_id}")
    @Headers("Content-Type: text/plain")
    suspend fun refreshScormData(
        @Header("account") account: String,
        @Header("Authorization") token: String,
        @Header("App-Client-Token") appClientToken: String,
        @Header("device") deviceId: String,
        @Path("enc_id") encId: String,
        @Path("enc_module_id") encModuleId: String,
        @Path("scorm_id") scormId: String
    ): Response<RefreshScormResponse>

    /**
     * GET decoded into SurveyQuestionResponse, the model getSessionFeedbackSurvey also returns.
     */
    @GET("coursemodule-survey/{enc_id}/{enc_module_id}")
    @Headers("Content-Type: text/plain")
    suspend fun courseModuleSurvey(
        @Header("account") account: String,
        @Header("Authorization") token: String,
        @Header("App-Client-Token") appClientToken: String,
        @Header("device") deviceId: String,
        @Path("enc_id") encId: String,
        @Path("enc_module_id") encModuleId: String
    ): Response<SurveyQuestionResponse>

    // metric
    @GET("new-metric-attempt/{enc_id}/{enc_module_id}")
    @Headers("Content-Type: text/plain")
    suspend fun newMetricAttempt(
        @Header("account") account: String,
        @Header("Authorization") token: String,
        @Header("App-Client-Token") appClientToken: String,
        @Header("device") deviceId: String,
        @Path("enc_id") encId: String,
        @Path("enc_module_id") encModuleId: String
    ): Response<MetricAttemptResponse>

    /**
     * POST with two path ids and a body, decoded into MetricComponentsResponse.
     */
    @POST("metric-components/{enc_id}/{enc_module_id}")
    @Headers("Content-Type: text/plain")
    suspend fun metricComponents(
        @Header("account") account: String,
        @Header("Authorization") token: String,
        @Header("App-Client-Token") appClientToken: String,
        @Header("device") deviceId: String,
        @Path("enc_id") encId: String,
        @Path("enc_module_id") encModuleId: String, @Body body: RequestBody
    ): Response<MetricComponentsResponse>

    /**
     * POST with the same parameters as metricComponents, decoded into MetricOverviewResponse.
     */
    @POST("metric-overview/{enc_id}/{enc_module_id}")
    @Headers("Content-Type: text/plain")
    suspend fun metricOverview(
        @Header("account") account: String,
        @Header("Authorization") token: String,
        @Header("App-Client-Token") appClientToken: String,
        @Header("device") deviceId: String,
        @Path("enc_id") encId: String,
        @Path("enc_module_id") encModuleId: String, @Body body: RequestBody
    ): Response<MetricOverviewResponse>

    /**
     * Returns MetricAttemptResponse like newMetricAttempt above, but as a POST that also sends a
     * body.
     */
    @POST("start-metric-attempt/{enc_id}/{enc_module_id}")
    @Headers("Content-Type: text/plain")
    suspend fun startMetricAttempt(
        @Header("account") account: String,
        @Header("Authorization") token: String,
        @Header("App-Client-Token") appClientToken: String,
        @Header("device") deviceId: String,
        @Path("enc_id") encId: String,
        @Path("enc_module_id") encModuleId: String, @Body body: RequestBody
    ): Response<MetricAttemptResponse>

    /**
     * Last call of the metric group: a POST with a body, decoded into MetricSaveResponse.
     */
    @POST("metric-save/{enc_id}/{enc_module_id}")
    @Headers("Content-Type: text/plain")
    suspend fun metricSave(
        @Header("account") account: String,
        @Header("Authorization") token: String,
        @Header("App-Client-Token") appClientToken: String,
        @Header("device") deviceId: String,
        @Path("enc_id") encId: String,
        @Path("enc_module_id") encModuleId: String, @Body body: RequestBody
    ): Response<MetricSaveResponse>
    //end

    @GET("coursemodule-atom-assessment/{enc_id}/{enc_module_id}")
    @Headers("Content-Type: text/plain")
    suspend fun getCourseModuleAtomAssessment(
        @Header("account") account: String,
        @Header("Authorization") token: String,
        @Header("App-Client-Token") appClientToken: String,
        @Header("device") deviceId: String,
        @Path("enc_id") encId: String,
        @Path("enc_module_id") encModuleId: String
    ): Response<AtomAssessmentDetailResponse>

    /**
     * One path id plus a body, decoded into CourseProgramResumeResponse.
     */
    @POST("course-program-resume/{enc_id}")
    @Headers("Content-Type: text/plain")
    suspend fun courseProgramResume(
        @Header("account") account: String,
        @Header("Authorization") token: String,
        @Header("App-Client-Token") appClientToken: String,
        @Header("device") deviceId: String,
        @Path("enc_id") encId: String, @Body body: RequestBody
    ): Response<CourseProgramResumeResponse>

    // create enquiry
    @POST("create-enquiry")
    @Headers("Content-Type: text/plain")
    suspend fun createEnquiry(
        @Header("account") account: String,
        @Header("Authorization") token: String,
        @Header("App-Client-Token") appClientToken: String,
        @Header("device") deviceId: String,
        @Body body: RequestBody
    ): Response<String>

    /**
     * Body-only POST with a raw string reply.
     */
    @POST("create-test-ride")
    @Headers("Content-Type: text/plain")
    suspend fun createTestDriveForm(
        @Header("account") account: String,
        @Header("Authorization") token: String,
        @Header("App-Client-Token") appClientToken: String,
        @Header("device") deviceId: String,
        @Body body: RequestBody
    ): Response<String>

    /**
     * List criteria come from the body. The reply is decoded into EnquiryListResponse.
     */
    @POST("get-enquiry-list")
    @Headers("Content-Type: text/plain")
    suspend fun getEnquiryList(
        @Header("account") account: String,
        @Header("Authorization") token: String,
        @Header("App-Client-Token") appClientToken: String,
        @Header("device") deviceId: String,
        @Body body: RequestBody
    ): Response<EnquiryListResponse>

    // enquiry statistics
    @POST("enquiry-statistics")
    @Headers("Content-Type: text/plain")
    suspend fun enquiryStatistics(
        @Header("account") account: String,
        @Header("Authorization") token: String,
        @Header("App-Client-Token") appClientToken: String,
        @Header("device") deviceId: String,
        @Body body: RequestBody
    ): Response<EnquiryResponse>

    /**
     * Header-only GET decoded into EnquiryValuesResponse.
     */
    @GET("get-enquiry-values")
    @Headers("Content-Type: text/plain")
    suspend fun getEnquiryValues(
        @Header("account") account: String,
        @Header("Authorization") token: String,
        @Header("App-Client-Token") appClientToken: String,
        @Header("device") deviceId: String
    ): Response<EnquiryValuesResponse>

    /**
     * The enquiry number fills the path, and the reply is decoded into ActionHistoryResponse
     * rather than an enquiry-specific model.
     */
    @GET("get-enquiry/{enquiry_number}")
    @Headers("Content-Type: text/plain")
    suspend fun getEnquiry(
        @Header("account") account: String,
        @Header("Authorization") token: String,
        @Header("App-Client-Token") appClientToken: String,
        @Header("device") deviceId: String,
        @Path("enquiry_number") enquiryNumber: String
    ): Response<ActionHistoryResponse>

    /**
     * Header-only GET decoded into EnquiryActivityStatisticsResponse.
     */
    @GET("get-activity-statistics")
    @Headers("Content-Type: text/plain")
    suspend fun getEnquiryActivityStatistics(
        @Header("account") account: String,
        @Header("Authorization") token: String,
        @Header("App-Client-Token") appClientToken: String,
        @Header("device") deviceId: String
    ): Response<EnquiryActivityStatisticsResponse>

    /**
     * Search criteria travel in the body. The reply is decoded into EnquirySearchResponse.
     */
    @POST("search-enquiry")
    @Headers("Content-Type: text/plain")
    suspend fun searchEnquiry(
        @Header("account") account: String,
        @Header("Authorization") token: String,
        @Header("App-Client-Token") appClientToken: String,
        @Header("device") deviceId: String,
        @Body body: RequestBody
    ): Response<EnquirySearchResponse>

    /**
     * Body-only POST. The caller interprets the raw reply string.
     */
    @POST("enquiry-followup")
    @Headers("Content-Type: text/plain")
    suspend fun enquiryFollowUp(
        @Header("account") account: String,
        @Header("Authorization") token: String,
        @Header("App-Client-Token") appClientToken: String,
        @Header("device") deviceId: String,
        @Body body: RequestBody
    ): Response<String>

    /**
     * The mobile number is a path segment. The reply is decoded into CheckEnquiryMobileResponse.
     */
    @GET("check-enquiry-mobile/{mobileNumber}")
    @Headers("Content-Type: text/plain")
    suspend fun checkEnquiryMobile(
        @Header("account") account: String,
        @Header("Authorization") token: String,
        @Header("App-Client-Token") appClientToken: String,
        @Header("device") deviceId: String,
        @Path("mobileNumber") mobileNumber: String
    ): Response<CheckEnquiryMobileResponse>

    /**
     * Body-only POST with a raw string reply.
     */
    @POST("update-enquiry-email")
    @Headers("Content-Type: text/plain")
    suspend fun updateEnquiryEmail(
        @Header("account") account: String,
        @Header("Authorization") token: String,
        @Header("App-Client-Token") appClientToken: String,
        @Header("device") deviceId: String,
        @Body body: RequestBody
    ): Response<String>

    /**
     * Not suspend: it returns a Call that does nothing until the caller runs execute or enqueue.
     * Only Authorization and device headers are sent, with no account header. Each map value
     * becomes a text/plain part through the scalars converter. Retrofit skips a null file part, so
     * a ticket can go without an attachment.
     */
    @Multipart
    @POST("ticket")
    fun createSupportTicketMap(
        @Header("Authorization") accessToken: String,
        @Header("device") device: String,
        @PartMap parts: Map<String, String>,
        @Part LAPImageFile: MultipartBody.Part?
    ): Call<String>

    /**
     * Same multipart shape as createSupportTicketMap. ticketId is an Int here, written into the
     * path as its decimal string, whereas supportTicketDetail takes the ticket id as a String.
     */
    @Multipart
    @POST("ticket/{ticket_id}/thread")
    fun replyThreadSupportTicket(
        @Header("Authorization") accessToken: String,
        @Header("device") device: String,
        @Path("ticket_id") ticketId: Int,
        @PartMap parts: Map<String, String>,
        @Part LAPImageFile: MultipartBody.Part?
    ): Call<String>

    /**
     * Has the same update-ticket-status path and signature as closeOrReopenSupportTicket, so the
     * two calls differ only in the body the caller builds.
     */
    @POST("update-ticket-status")
    @Headers("Content-Type: text/plain")
    suspend fun reOpenSupportTicket(
        @Header("account") account: String,
        @Header("Authorization") token: String,
        @Header("App-Client-Token") appClientToken: String,
        @Header("device") deviceId: String,
        @Body body: RequestBody
    ): Response<String>

    /**
     * Uses the same endpoint as reOpenSupportTicket. The intended status change is expressed only
     * through the body.
     */
    @POST("update-ticket-status")
    @Headers("Content-Type: text/plain")
    suspend fun closeOrReopenSupportTicket(
        @Header("account") account: String,
        @Header("Authorization") token: String,
        @Header("App-Client-Token") appClientToken: String,
        @Header("device") deviceId: String,
        @Body body: RequestBody
    ): Response<String>

    /**
     * Posts to a separate update-support-ticket-status path, with the same body-and-string shape
     * as the two methods above.
     */
    @POST("update-support-ticket-status")
    @Headers("Content-Type: text/plain")
    suspend fun updateSupportTicketStatus(
        @Header("account") account: String,
        @Header("Authorization") token: String,
        @Header("App-Client-Token") appClientToken: String,
        @Header("device") deviceId: String,
        @Body body: RequestBody
    ): Response<String>

    @POST("get-support-tickets")
    suspend fun getSupportTickets(
        @Header("account") account: String,
        @Header("Authorization") token: String,
        @Header("App-Client-Token") appClientToken: String,
        @Header("device") deviceId: String,
        @Body body: RequestBody
    ): Response<SupportTicketResponse>

    /**
     * ticketId is a String here and is inserted as an encoded path segment. The reply is decoded
     * into SupportTicketDetailResponse.
     */
    @GET("ticket-details/{ticket_id}")
    @Headers("Content-Type: text/plain")
    suspend fun supportTicketDetail(
        @Header("account") account: String,
        @Header("Authorization") token: String,
        @Header("App-Client-Token") appClientToken: String,
        @Header("device") deviceId: String,
        @Path("ticket_id") ticketId: String
    ): Response<SupportTicketDetailResponse>

    // program course list
    @GET("program-course-list/{program_id}")
    @Headers("Content-Type: text/plain")
    suspend fun getProgramCourseList(
        @Header("account") account: String,
        @Header("Authorization") token: String,
        @Header("App-Client-Token") appClientToken: String,
        @Header("device") deviceId: String,
        @Path("program_id") enc_id: String
    ): Response<ProgramCourseListResponse>

    /**
     * Combines userId in the path with a body, decoded into ParticipantScoreResponse.
     */
    @Headers("Content-Type: text/plain")
    @POST("user-participant-score/{user_id}")
    suspend fun participantScore(
        @Header("account") account: String,
        @Header("Authorization") token: String,
        @Header("App-Client-Token") appClientToken: String,
        @Header("device") deviceId: String,
        @Path("user_id") userId: String,
        @Body body: RequestBody
    ):
            Response<ParticipantScoreResponse>

    /**
     * enc_id fills the path. The reply is decoded into UpcomingBadgeResponse, the same type
     * getMarketplaceProductItemList returns.
     */
    @GET("user-points-not-earned/{enc_id}")
    @Headers("Content-Type: text/plain")
    suspend fun participantYetToearnBadge(
        @Header("account") account: String,
        @Header("Authorization") token: String,
        @Header("App-Client-Token") appClientToken: String,
        @Header("device") deviceId: String,
        @Path("enc_id") enc_id: String
    ): Response<UpcomingBadgeResponse>

    /**
     * The trailing comma after deviceId is legal Kotlin. The result type is the only one here
     * imported from this library's own data.model package rather than app.model.
     */
    @GET("participant-badge-score")
    @Headers("Content-Type: application/json")
    suspend fun participantBadgeScore(
        @Header("account") account: String,
        @Header("Authorization") token: String,
        @Header("App-Client-Token") appClientToken: String,
        @Header("device") deviceId: String,
    ):
            Response<NaandiStarPointsResponse>

    /**
     * enc_id fills the path. The reply is decoded into EarnedBadgeResponse.
     */
    @GET("user-points-earned/{enc_id}")
    @Headers("Content-Type: text/plain")
    suspend fun participantEarnedBadgeList(
        @Header("account") account: String,
        @Header("Authorization") token: String,
        @Header("App-Client-Token") appClientToken: String,
        @Header("device") deviceId: String,
        @Path("enc_id") enc_id: String
    ): Response<EarnedBadgeResponse>

    @POST("redeem-wallet-point")
    suspend fun redeemWalletPoint(
        @Header("account") account: String,
        @Header("Authorization") token: String,
        @Header("App-Client-Token") appClientToken: String,
        @Header("device") deviceId: String,
        @Body body: RequestBody
    ):
            Response<String>

    /**
     * POST whose body holds the query. The history comes back as a raw string, not a model, so the
     * caller parses it.
     */
    @POST("transaction-history")
    @Headers("Content-Type: text/plain")
    suspend fun walletHistory(
        @Header("account") account: String,
        @Header("Authorization") token: String,
        @Header("App-Client-Token") appClientToken: String,
        @Header("device") deviceId: String,
        @Body body: RequestBody
    ):
            Response<String>

    /**
     * POST with a body. Like walletHistory, it returns the raw string for the caller to parse.
     */
    @POST("redeem-history")
    @Headers("Content-Type: text/plain")
    suspend fun redeemHistory(
        @Header("account") account: String,
        @Header("Authorization") token: String,
        @Header("App-Client-Token") appClientToken: String,
        @Header("device") deviceId: String,
        @Body body: RequestBody
    ): Response<String>

    /**
     * POST with a body and a raw string reply.
     */
    @Headers("Content-Type: text/plain")
    @POST("move-point-to-wallet")
    suspend fun movePointToWallet(
        @Header("account") account: String,
        @Header("Authorization") token: String,
        @Header("App-Client-Token") appClientToken: String,
        @Header("device") deviceId: String,
        @Body body: RequestBody
    ): Response<String>

    /**
     * Body-carrying POST whose reply reuses ForgotResponse, the model userForgotPassword and
     * changePassword also return.
     */
    @Headers("Content-Type: text/plain")
    @POST("send-redeem-otp")
    suspend fun sendRedeemOTP(
        @Header("account") account: String,
        @Header("Authorization") token: String,
        @Header("App-Client-Token") appClientToken: String,
        @Header("device") deviceId: String,
        @Body body: RequestBody
    ): Response<ForgotResponse>

    /**
     * POST with a body. The reply is a raw string.
     */
    @Headers("Content-Type: text/plain")
    @POST("reset-mpin")
    suspend fun resetMpin(
        @Header("account") account: String,
        @Header("Authorization") token: String,
        @Header("App-Client-Token") appClientToken: String,
        @Header("device") deviceId: String,
        @Body body: RequestBody
    ): Response<String>

    /**
     * POST with a body. The validation outcome has to be read from the raw string or the HTTP
     * status.
     */
    @Headers("Content-Type: text/plain")
    @POST("validate-mpin")
    suspend fun validateMPIN(
        @Header("account") account: String,
        @Header("Authorization") token: String,
        @Header("App-Client-Token") appClientToken: String,
        @Header("device") deviceId: String,
        @Body body: RequestBody
    ): Response<String>

    /**
     * Header-only GET with no body or path values. The reply is a raw string.
     */
    @GET("send-mpin-otp")
    @Headers("Content-Type: text/plain")
    suspend fun sendMPINOTP(
        @Header("account") account: String,
        @Header("Authorization") token: String,
        @Header("App-Client-Token") appClientToken: String,
        @Header("device") deviceId: String
    ): Response<String>

    /**
     * Criteria come from the body. The reply is decoded into the tasks response model imported
     * above.
     */
    @POST("get-activity-list")
    @Headers("Content-Type: text/plain")
    suspend fun getActivityList(
        @Header("account") account: String,
        @Header("Authorization") token: String,
        @Header("App-Client-Token") appClientToken: String,
        @Header("device") deviceId: String,
        @Body body: RequestBody
    ): Response<SuzukiTasksResponse>

    /**
     * month is inserted as a path segment in whatever format the caller supplies; nothing here
     * checks it. The reply is decoded into SlotActivityResponse.
     */
    @GET("get-activities/{month}")
    @Headers("Content-Type: text/plain")
    suspend fun getSlotActivities(
        @Header("account") account: String,
        @Header("Authorization") token: String,
        @Header("App-Client-Token") appClientToken: String,
        @Header("device") deviceId: String,
        @Path("month") month: String
    ): Response<SlotActivityResponse>

    /**
     * POST with a body and a raw string reply.
     */
    @POST("update-activity-status")
    @Headers("Content-Type: text/plain")
    suspend fun updateActivityStatus(
        @Header("account") account: String,
        @Header("Authorization") token: String,
        @Header("App-Client-Token") appClientToken: String,
        @Header("device") deviceId: String,
        @Body body: RequestBody
    ): Response<String>

    /**
     * POST with a body and a raw string reply.
     */
    @POST("create-activity-plan")
    @Headers("Content-Type: text/plain")
    suspend fun createActivityPlan(
        @Header("account") account: String,
        @Header("Authorization") token: String,
        @Header("App-Client-Token") appClientToken: String,
        @Header("device") deviceId: String,
        @Body body: RequestBody
    ): Response<String>

    /**
     * Retrofit sends no body for this DELETE, so the declared text/plain goes out as an ordinary
     * header. The activity id fills the path.
     */
    @DELETE("delete-activity-plan/{activity_id}")
    @Headers("Content-Type: text/plain")
    suspend fun deleteActionPlan(
        @Header("account") account: String,
        @Header("Authorization") token: String,
        @Header("App-Client-Token") appClientToken: String,
        @Header("device") deviceId: String,
        @Path("activity_id") activityId: String
    ): Response<String>

    /**
     * POST with a body and a raw string reply.
     */
    @POST("update-activity-plan")
    @Headers("Content-Type: text/plain")
    suspend fun updateActivityPlan(
        @Header("account") account: String,
        @Header("Authorization") token: String,
        @Header("App-Client-Token") appClientToken: String,
        @Header("device") deviceId: String,
        @Body body: RequestBody
    ): Response<String>

    /**
     * Decodes into CourseDetailResponse, the same model as participantCourseDetail, on the preview
     * path.
     */
    @GET("preview-course/{enc_id}")
    @Headers("Content-Type: text/plain")
    suspend fun previewCourse(
        @Header("account") account: String,
        @Header("Authorization") token: String,
        @Header("App-Client-Token") appClientToken: String,
        @Header("device") deviceId: String,
        @Path("enc_id") enc_id: String
    ): Response<CourseDetailResponse>

    /**
     * tid fills the path. The reply is decoded into JoinMeetingResponse.
     */
    @GET("join-meeting/{tid}")
    @Headers("Content-Type: text/plain")
    suspend fun joinMeeting(
        @Header("account") account: String,
        @Header("Authorization") token: String,
        @Header("App-Client-Token") appClientToken: String,
        @Header("device") deviceId: String,
        @Path("tid") tid: String
    ):
            Response<JoinMeetingResponse>

    /**
     * GET with encId in the path. The reply stays a raw string.
     */
    @GET("send-completion-email/{encId}")
    @Headers("Content-Type: application/json")
    suspend fun sendCompletionEmail(
        @Header("account") account: String,
        @Header("Authorization") token: String,
        @Header("App-Client-Token") appClientToken: String,
        @Header("device") deviceId: String,
        @Path("encId") encId: String
    ):
            Response<String>

    /**
     * List criteria travel in the body. The reply is decoded into AnnouncementResponse.
     */
    @Headers("Content-Type: text/plain")
    @POST("announcements-list")
    suspend fun announcementList(
        @Header("account") account: String,
        @Header("Authorization") token: String,
        @Header("App-Client-Token") appClientToken: String,
        @Header("device") deviceId: String,
        @Body body: RequestBody
    ): Response<AnnouncementResponse>

    /**
     * GET with the id in the path. The reply stays a raw string.
     */
    @GET("view-announcement/{enc_id}")
    @Headers("Content-Type: application/json")
    suspend fun viewAnnouncement(
        @Header("account") account: String,
        @Header("Authorization") token: String,
        @Header("App-Client-Token") appClientToken: String,
        @Header("device") deviceId: String,
        @Path("enc_id") encId: String
    ):
            Response<String>

    /**
     * tId fills the tID placeholder. Path placeholders are case-sensitive, so the annotation value
     * must keep this exact spelling.
     */
    @GET("get-play-vdocipher-video/{tID}")
    @Headers("Content-Type: text/plain")
    suspend fun getVdoCipherVideo(
        @Header("account") account: String,
        @Header("Authorization") token: String,
        @Header("App-Client-Token") appClientToken: String,
        @Header("device") deviceId: String,
        @Path("tID") tId: String
    ): Response<VdoCipherApiResponse>

    @POST("get-posts")
    @Headers("Content-Type: application/json")
    suspend fun discussionPostList(
        @Header("account") account: String,
        @Header("Authorization") token: String,
        @Header("App-Client-Token") appClientToken: String,
        @Header("device") deviceId: String,
        @Body body: RequestBody
    ):
            Response<PostFeedResponse>

    /**
     * POST with a body, decoded into PostCreateResponse.
     */
    @Headers("Content-Type: text/plain")
    @POST("create-post")
    suspend fun createPost(
        @Header("account") account: String,
        @Header("Authorization") token: String,
        @Header("App-Client-Token") appClientToken: String,
        @Header("device") deviceId: String,
        @Body body: RequestBody
    ): Response<PostCreateResponse>

    /**
     * DELETE with the post id in the path and no body. The reply is a raw string.
     */
    @DELETE("remove-post/{enc_post_id}")
    @Headers("Content-Type: text/plain")
    suspend fun deletePost(
        @Header("account") account: String,
        @Header("Authorization") token: String,
        @Header("App-Client-Token") appClientToken: String,
        @Header("device") deviceId: String,
        @Path("enc_post_id") postId: String
    ): Response<String>

    /**
     * Omits App-Client-Token and sends only the account, Authorization and device headers. The
     * reply is a raw string.
     */
    @GET("program-emurgo-analytics/{enc_id}")
    @Headers("Content-Type: text/plain")
    suspend fun getProgramEmurgoAnalytics(
        @Header("account") account: String,
        @Header("Authorization") token: String,
        @Header("device") deviceId: String,
        @Path("enc_id") enc_id: String
    ): Response<String>

    /**
     * The blank line inside the parameter list is only layout. The body drives the query, and the
     * reply is decoded into LikedUsersResponse.
     */
    @POST("get-post-like-users")
    @Headers("Content-Type: text/plain")
    suspend fun getPostLikeUsers(
        @Header("account") account: String,
        @Header("Authorization") token: String,
        @Header("App-Client-Token") appClientToken: String,
        @Header("device") deviceId: String,

        @Body body: RequestBody
    ):
            Response<LikedUsersResponse>

    /**
     * The marketplace calls omit App-Client-Token, like getProgramEmurgoAnalytics. This GET
     * decodes into MarketplaceCategoryResponse.
     */
    @GET("get-categories-new")
    @Headers("Content-Type: text/plain")
    suspend fun getMarketplaceCategories(
        @Header("account") account: String,
        @Header("Authorization") token: String,
        @Header("device") deviceId: String
    ):
            Response<MarketplaceCategoryResponse>

    /**
     * No App-Client-Token. Product criteria come from the body, and the reply is decoded into
     * MarketplaceProductsResponse.
     */
    @POST("get-products")
    @Headers("Content-Type: text/plain")
    suspend fun getMarketplaceProducts(
        @Header("account") account: String,
        @Header("Authorization") token: String,
        @Header("device") deviceId: String,
        @Body body: RequestBody
    ):
            Response<MarketplaceProductsResponse>

    /**
     * slug fills the path, with no App-Client-Token. The reply is decoded into
     * MarketplaceProductDetailResponse.
     */
    @GET("product-details/{slug}")
    @Headers("Content-Type: text/plain")
    suspend fun getMarketplaceProductDetails(
        @Header("account") account: String,
        @Header("Authorization") token: String,
        @Header("device") deviceId: String,
        @Path("slug") slug: String
    ):
            Response<MarketplaceProductDetailResponse>

    /**
     * Returns the Post model directly instead of a wrapper response type like createPost does.
     */
    @Headers("Content-Type: text/plain")
    @POST("update-post")
    suspend fun updatePost(
        @Header("account") account: String,
        @Header("Authorization") token: String,
        @Header("App-Client-Token") appClientToken: String,
        @Header("device") deviceId: String,
        @Body body: RequestBody
    ): Response<Post>

    /**
     * Decodes into ModuleCommentResponse, the same model modulePostComments returns.
     */
    @Headers("Content-Type: text/plain")
    @POST("post-comments")
    suspend fun postComments(
        @Header("account") account: String,
        @Header("Authorization") token: String,
        @Header("App-Client-Token") appClientToken: String,
        @Header("device") deviceId: String,
        @Body body: RequestBody
    ):
            Response<ModuleCommentResponse>

    /**
     * Decodes into PostCommentResponse, shared with updateCommentOnPost.
     */
    @Headers("Content-Type: text/plain")
    @POST("comment-post")
    suspend fun createCommentOnPost(
        @Header("account") account: String,
        @Header("Authorization") token: String,
        @Header("App-Client-Token") appClientToken: String,
        @Header("device") deviceId: String,
        @Body body: RequestBody
    ):
            Response<PostCommentResponse>

    /**
     * Same body-and-headers shape and PostCommentResponse result as createCommentOnPost, on the
     * update path.
     */
    @Headers("Content-Type: text/plain")
    @POST("update-post-comment")
    suspend fun updateCommentOnPost(
        @Header("account") account: String,
        @Header("Authorization") token: String,
        @Header("App-Client-Token") appClientToken: String,
        @Header("device") deviceId: String,
        @Body body: RequestBody
    ):
            Response<PostCommentResponse>

    /**
     * A GET with the post id in the path. There is no body, so the text/plain value is sent as a
     * plain header. The reply is decoded into PostLikeResponse.
     */
    @Headers("Content-Type: text/plain")
    @GET("like-post/{enc_post_id}")
    suspend fun likePost(
        @Header("account") account: String,
        @Header("Authorization") token: String,
        @Header("App-Client-Token") appClientToken: String,
        @Header("device") deviceId: String,
        @Path("enc_post_id") enc_post_id: String
    ):
            Response<PostLikeResponse>

    /**
     * No App-Client-Token, with the slug in the path. The reply is decoded into
     * UpcomingBadgeResponse, the same type participantYetToearnBadge uses.
     */
    @Headers("Content-Type: text/plain")
    @GET("product-item-list/{slug}")
    suspend fun getMarketplaceProductItemList(
        @Header("account") account: String,
        @Header("Authorization") token: String,
        @Header("device") deviceId: String,
        @Path("slug") slug: String
    ):
            Response<UpcomingBadgeResponse>

    // quotation details
    @GET("get-enquiry-quotation-details/{enquiryNumber}")
    @Headers("Content-Type: text/plain")
    suspend fun getEnquiryQuotationDetails(
        @Header("account") account: String,
        @Header("Authorization") token: String,
        @Header("App-Client-Token") appClientToken: String,
        @Header("device") deviceId: String,
        @Path("enquiryNumber") enquiryNumber: String
    ): Response<QuotationDetailsResponse>

    /**
     * POST with a body and a raw string reply.
     */
    @Headers("Content-Type: text/plain")
    @POST("share-quotation")
    suspend fun shareQuotation(
        @Header("account") account: String,
        @Header("Authorization") token: String,
        @Header("App-Client-Token") appClientToken: String,
        @Header("device") deviceId: String,
        @Body body: RequestBody
    ): Response<String>

    /**
     * GET decoded into CourseFeedbackDetailResponse.
     */
    @GET("participant-feedback-course-details/{enc_id}")
    @Headers("Content-Type: text/plain")
    suspend fun courseFeedbackDetail(
        @Header("account") account: String,
        @Header("Authorization") token: String,
        @Header("App-Client-Token") appClientToken: String,
        @Header("device") deviceId: String,
        @Path("enc_id") encId: String
    ):
            Response<CourseFeedbackDetailResponse>

    /**
     * POST with enc_id and a body. The reply is a raw string.
     */
    @POST("participant-feedback-submit/{enc_id}")
    @Headers("Content-Type: text/plain")
    suspend fun participantFeedbackSubmit(
        @Header("account") account: String,
        @Header("Authorization") token: String,
        @Header("App-Client-Token") appClientToken: String,
        @Header("device") deviceId: String,
        @Path("enc_id") encId: String, @Body body: RequestBody
    ):
            Response<String>

    /**
     * GET with enc_id, decoded into GenericSurveyResponse.
     */
    @GET("participant-survey/{enc_id}")
    @Headers("Content-Type: text/plain")
    suspend fun genericSurvey(
        @Header("account") account: String,
        @Header("Authorization") token: String,
        @Header("App-Client-Token") appClientToken: String,
        @Header("device") deviceId: String,
        @Path("enc_id") encId: String
    ): Response<GenericSurveyResponse>

    // course library
    @POST("course-library-list")
    @Headers("Content-Type: text/plain")
    suspend fun courseLibraryList(
        @Header("account") account: String,
        @Header("Authorization") token: String,
        @Header("App-Client-Token") appClientToken: String,
        @Header("device") deviceId: String,
        @Body body: RequestBody
    ):
            Response<CourseLibraryResponse>

    /**
     * GET with enc_id, decoded into CourseLibraryDeliveryResponse.
     */
    @GET("course-library-delivery/{enc_id}")
    @Headers("Content-Type: text/plain")
    suspend fun courseLibraryDelivery(
        @Header("account") account: String,
        @Header("Authorization") token: String,
        @Header("App-Client-Token") appClientToken: String,
        @Header("device") deviceId: String,
        @Path("enc_id") encId: String
    ):
            Response<CourseLibraryDeliveryResponse>

    /**
     * The request is a GET carrying only the path id and headers. The reply is decoded into
     * CourseLibraryEnrollmentResponse.
     */
    @GET("participant-library-enroll/{enc_id}")
    @Headers("Content-Type: text/plain")
    suspend fun courseLibraryEnroll(
        @Header("account") account: String,
        @Header("Authorization") token: String,
        @Header("App-Client-Token") appClientToken: String,
        @Header("device") deviceId: String,
        @Path("enc_id") encId: String
    ):
            Response<CourseLibraryEnrollmentResponse>

    /**
     * POST with two path ids and a body. The reply is a raw string.
     */
    @Headers("Content-Type: text/plain")
    @POST("save-session-survey-single/{enc_id}/{enc_module_id}")
    suspend fun saveSessionSurvey(
        @Header("account") account: String,
        @Header("Authorization") token: String,
        @Header("App-Client-Token") appClientToken: String,
        @Header("device") deviceId: String,
        @Path("enc_id") encId: String,
        @Path("enc_module_id") encModuleId: String, @Body body: RequestBody
    ):
            Response<String>

    /**
     * Declared as a POST, yet it returns SurveyQuestionResponse like the courseModuleSurvey GET.
     * The body is the caller's.
     */
    @POST("get-session-feedback-survey/{enc_id}/{enc_module_id}")
    @Headers("Content-Type: text/plain")
    suspend fun getSessionFeedbackSurvey(
        @Header("account") account: String,
        @Header("Authorization") token: String,
        @Header("App-Client-Token") appClientToken: String,
        @Header("device") deviceId: String,
        @Path("enc_id") encId: String,
        @Path("enc_module_id") encModuleId: String, @Body body: RequestBody
    ):
            Response<SurveyQuestionResponse>
    // attempt surveys start
    @POST("coursemodule-timer-save-info/{enc_id}/{enc_module_id}")
    @Headers("Content-Type: text/plain")
    suspend fun courseModuleTimerSaveInfo(
        @Header("account") account: String,
        @Header("Authorization") token: String,
        @Header("App-Client-Token") appClientToken: String,
        @Header("device") deviceId: String,
        @Path("enc_id") encId: String,
        @Path("enc_module_id") encModuleId: String, @Body requestBody: RequestBody
    ): Response<String>

    /**
     * POST with two path ids and a body. The reply is a raw string.
     */
    @POST("coursemodule-survey-save-single/{enc_id}/{enc_module_id}")
    @Headers("Content-Type: text/plain")
    suspend fun surveySaveSingle(
        @Header("account") account: String,
        @Header("Authorization") token: String,
        @Header("App-Client-Token") appClientToken: String,
        @Header("device") deviceId: String,
        @Path("enc_id") encId: String,
        @Path("enc_module_id") encModuleId: String, @Body requestBody: RequestBody
    ): Response<String>

    /**
     * Targets the coursemodule-assessment-time-spend-updation path with a caller-built body. The
     * reply is a raw string.
     */
    @POST("coursemodule-assessment-time-spend-updation/{enc_id}/{enc_module_id}")
    @Headers("Content-Type: text/plain")
    suspend fun surveyTimeSpentUpdate(
        @Header("account") account: String,
        @Header("Authorization") token: String,
        @Header("App-Client-Token") appClientToken: String,
        @Header("device") deviceId: String,
        @Path("enc_id") encId: String,
        @Path("enc_module_id") encModuleId: String, @Body requestBody: RequestBody
    ):
            Response<String>
    // attempt surveys end

    @GET("coursemodule-survey-likert-config")
    suspend fun surveyLikertConfig(
        @Header("account") account: String,
        @Header("Authorization") token: String,
        @Header("App-Client-Token") appClientToken: String,
        @Header("device") deviceId: String
    ):
            Response<String>

    /**
     * Response<Any> is not handled by the scalars converter, so Gson decodes it into generic maps,
     * lists, strings, booleans and doubles. Callers must cast the parts they need.
     */
    @GET("course-checklist/{encId}/{enc_module_id}")
    @Headers("Content-Type: application/json")
    suspend fun courseCheckList(
        @Header("account") account: String,
        @Header("Authorization") token: String,
        @Header("App-Client-Token") appClientToken: String,
        @Header("device") deviceId: String,
        @Path("encId") encId: String,
        @Path("enc_module_id") encModuleId: String
    ): Response<Any>

    /**
     * Takes the same path values as courseCheckList on the app- path, but returns the reply as a
     * raw string.
     */
    @GET("app-course-checklist/{encId}/{enc_module_id}")
    @Headers("Content-Type: application/json")
    suspend fun appCourseCheckList(
        @Header("account") account: String,
        @Header("Authorization") token: String,
        @Header("App-Client-Token") appClientToken: String,
        @Header("device") deviceId: String,
        @Path("encId") encId: String,
        @Path("enc_module_id") encModuleId: String
    ): Response<String>

    /**
     * GET decoded into AudioModuleResponse.
     */
    @GET("coursemodule-audio/{enc_id}/{enc_module_id}")
    @Headers("Content-Type: text/plain")
    suspend fun courseModuleAudio(
        @Header("account") account: String,
        @Header("Authorization") token: String,
        @Header("App-Client-Token") appClientToken: String,
        @Header("device") deviceId: String,
        @Path("enc_id") encId: String,
        @Path("enc_module_id") encModuleId: String
    ): Response<AudioModuleResponse>

    /**
     * POST with two path ids and a body. The reply is a raw string.
     */
    @POST("coursemodule-save-audio-time/{enc_id}/{enc_module_id}")
    @Headers("Content-Type: text/plain")
    suspend fun audioSaveResponseDetails(
        @Header("account") account: String,
        @Header("Authorization") token: String,
        @Header("App-Client-Token") appClientToken: String,
        @Header("device") deviceId: String,
        @Path("enc_id") encId: String,
        @Path("enc_module_id") encModuleId: String, @Body body: RequestBody
    ): Response<String>

    /**
     * Body-only POST. The reply is a raw string.
     */
    @POST("user-app-timespent")
    @Headers("Content-Type: text/plain")
    suspend fun userAppTimeSpent(
        @Header("account") account: String,
        @Header("Authorization") token: String,
        @Header("App-Client-Token") appClientToken: String,
        @Header("device") deviceId: String,
        @Body body: RequestBody
    ):
            Response<String>

    /**
     * Body-only POST. The reply is a raw string.
     */
    @POST("report-abuse-post")
    @Headers("Content-Type: text/plain")
    suspend fun reportAbusePost(
        @Header("account") account: String,
        @Header("Authorization") token: String,
        @Header("App-Client-Token") appClientToken: String,
        @Header("device") deviceId: String,
        @Body body: RequestBody
    ):
            Response<String>

    /**
     * DELETE whose path takes the post id and then the comment id. Both are Strings, so their
     * order in a call matters.
     */
    @DELETE("comment-delete-post/{enc_post_id}/{enc_comment_id}")
    @Headers("Content-Type: text/plain")
    suspend fun deleteComment(
        @Header("account") account: String,
        @Header("Authorization") token: String,
        @Header("App-Client-Token") appClientToken: String, @Header("device") deviceId: String,
        @Path("enc_post_id") postId: String, @Path("enc_comment_id") commentId: String
    ):
            Response<String>

    /**
     * Comment removal here is a POST with the identifiers in the body, not a DELETE with path
     * values like deleteComment.
     */
    @POST("lap-posts-comment-delete")
    @Headers("Content-Type: text/plain")
    suspend fun lapCommentDelete(
        @Header("account") account: String,
        @Header("Authorization") token: String,
        @Header("App-Client-Token") appClientToken: String,
        @Header("device") deviceId: String,
        @Body body: RequestBody
    ):
            Response<String>

    /**
     * GET with the post id in the path. The reply is a raw string.
     */
    @GET("unfollow-post/{enc_post_id}")
    @Headers("Content-Type: text/plain")
    suspend fun unFollowPost(
        @Header("account") account: String,
        @Header("Authorization") token: String,
        @Header("App-Client-Token") appClientToken: String,
        @Header("device") deviceId: String,
        @Path("enc_post_id") postId: String
    ):
            Response<String>

    /**
     * The parameter named lapPostId fills the user_post_follow_id placeholder; only the annotation
     * value links them.
     */
    @GET("lap-post-unfollow/{user_post_follow_id}")
    @Headers("Content-Type: text/plain")
    suspend fun unFollowLapAnswer(
        @Header("account") account: String,
        @Header("Authorization") token: String,
        @Header("App-Client-Token") appClientToken: String,
        @Header("device") deviceId: String,
        @Path("user_post_follow_id") lapPostId: String
    ):
            Response<String>

    /**
     * GET with the id in the path. The reply is a raw string.
     */
    @GET("like-lap-comment/{enc_post_id}")
    @Headers("Content-Type: text/plain")
    suspend fun lapPostLike(
        @Header("account") account: String,
        @Header("Authorization") token: String,
        @Header("App-Client-Token") appClientToken: String,
        @Header("device") deviceId: String,
        @Path("enc_post_id") lapPostId: String
    ):
            Response<String>

    /**
     * Body-only POST. The reply is a raw string.
     */
    @POST("peer-lap-rating")
    @Headers("Content-Type: text/plain")
    suspend fun peerLapRating(
        @Header("account") account: String,
        @Header("Authorization") token: String,
        @Header("App-Client-Token") appClientToken: String,
        @Header("device") deviceId: String, @Body body: RequestBody
    ):
            Response<String>

    /**
     * Body-only POST. The reply is a raw string.
     */
    @POST("follow-lap-answer")
    @Headers("Content-Type: text/plain")
    suspend fun followLapAnswer(
        @Header("account") account: String,
        @Header("Authorization") token: String,
        @Header("App-Client-Token") appClientToken: String,
        @Header("device") deviceId: String, @Body body: RequestBody
    ):
            Response<String>

    /**
     * Body-only POST. The reply is a raw string.
     */
    @POST("follow-post")
    @Headers("Content-Type: text/plain")
    suspend fun followPost(
        @Header("account") account: String,
        @Header("Authorization") token: String,
        @Header("App-Client-Token") appClientToken: String,
        @Header("device") deviceId: String, @Body body: RequestBody
    ):
            Response<String>

    /**
     * The parameter named lapPostId fills enc_id. The trailing comma is legal Kotlin. The reply is
     * decoded into LapFileUploadResponse like courseModuleLapUpload.
     */
    @POST("coursemodule-remove-lap-files/{enc_id}/{enc_module_id}")
    @Headers("Content-Type: text/plain")
    suspend fun removeLapFiles(
        @Header("account") account: String,
        @Header("Authorization") token: String,
        @Header("App-Client-Token") appClientToken: String,
        @Header("device") deviceId: String,
        @Path("enc_id") lapPostId: String,
        @Path("enc_module_id") enc_module_id: String, @Body body: RequestBody,

        ):
            Response<LapFileUploadResponse>

    /**
     * Declared as a POST that fetches comments, with two path ids plus a body. The reply is
     * decoded into ModuleCommentResponse.
     */
    @POST("get-post-comments/{enc_id}/{enc_module_id}")
    @Headers("Content-Type: text/plain")
    suspend fun modulePostComments(
        @Header("account") account: String,
        @Header("Authorization") token: String,
        @Header("App-Client-Token") appClientToken: String,
        @Header("device") deviceId: String,
        @Path("enc_id") enc_id: String,
        @Path("enc_module_id") enc_module_id: String,
        @Body body: RequestBody
    ):
            Response<ModuleCommentResponse>

    /**
     * Body-only POST decoded into LapCommentResponse.
     */
    @Headers("Content-Type: text/plain")
    @POST("create-lap-comment")
    suspend fun lapCreateComment(
        @Header("account") account: String, @Header("Authorization") token: String,
        @Header("App-Client-Token") appClientToken: String,
        @Header("device") deviceId: String, @Body body: RequestBody
    ):
            Response<LapCommentResponse>

    /**
     * Body-only POST. Unlike lapCreateComment, it returns only a raw string.
     */
    @Headers("Content-Type: text/plain")
    @POST("lap-posts-comment-edit")
    suspend fun lapUpdateComment(
        @Header("account") account: String, @Header("Authorization") token: String,
        @Header("App-Client-Token") appClientToken: String,
        @Header("device") deviceId: String, @Body body: RequestBody
    ):
            Response<String>

    /**
     * Body-only POST decoded into CreateNoteResponse.
     */
    @Headers("Content-Type: text/plain")
    @POST("create-user-notes")
    suspend fun createNote(
        @Header("account") account: String,
        @Header("Authorization") token: String,
        @Header("App-Client-Token") appClientToken: String,
        @Header("device") deviceId: String, @Body body: RequestBody
    ):
            Response<CreateNoteResponse>

    /**
     * Body-only POST. The reply is a raw string.
     */
    @Headers("Content-Type: text/plain")
    @POST("create-video-bookmark")
    suspend fun createVideoBookmark(
        @Header("account") account: String, @Header("Authorization") token: String,
        @Header("App-Client-Token") appClientToken: String,
        @Header("device") deviceId: String, @Body body: RequestBody
    ):
            Response<String>

    /**
     * DELETE with the note id in the path. The trailing comma is legal Kotlin.
     */
    @DELETE("delete-user-notes/{note_id}")
    @Headers("Content-Type: text/plain")
    suspend fun deleteNote(
        @Header("account") account: String,
        @Header("Authorization") token: String,
        @Header("App-Client-Token") appClientToken: String,
        @Header("device") deviceId: String,
        @Path("note_id") noteId: String,
    ):
            Response<String>

    /**
     * DELETE with the bookmark id in the path and no body. The reply is a raw string.
     */
    @DELETE("delete-video-bookmark/{bookmark_id}")
    @Headers("Content-Type: text/plain")
    suspend fun deleteVideoBookmark(
        @Header("account") account: String,
        @Header("Authorization") token: String,
        @Header("App-Client-Token") appClientToken: String,
        @Header("device") deviceId: String,
        @Path("bookmark_id") bookmark_id: String,
    ):
            Response<String>

    /**
     * Takes the note id in the path plus a body, and returns NotesListResponse, the same model as
     * notesList.
     */
    @Headers("Content-Type: text/plain")
    @POST("update-user-notes/{note_id}")
    suspend fun participantUpdateNote(
        @Header("account") account: String,
        @Header("Authorization") token: String,
        @Header("App-Client-Token") appClientToken: String,
        @Header("device") deviceId: String,
        @Path("note_id") noteId: String,
        @Body body: RequestBody
    ):
            Response<NotesListResponse>

    /**
     * Overload with one path segment. Kotlin picks it when only a course id is passed.
     */
    @GET("get-user-notes/{enc_course_id}")
    @Headers("Content-Type: text/plain")
    suspend fun notesList(
        @Header("account") account: String,
        @Header("Authorization") token: String,
        @Header("App-Client-Token") appClientToken: String,
        @Header("device") deviceId: String,
        @Path("enc_course_id") enc_course_id: String
    ):
            Response<NotesListResponse>

    /**
     * Overload that adds enc_module_id as a second segment to the same get-user-notes path.
     */
    @GET("get-user-notes/{enc_course_id}/{enc_module_id}")
    @Headers("Content-Type: text/plain")
    suspend fun notesList(
        @Header("account") account: String,
        @Header("Authorization") token: String,
        @Header("App-Client-Token") appClientToken: String,
        @Header("device") deviceId: String,
        @Path("enc_course_id") enc_course_id: String,
        @Path("enc_module_id") enc_module_id: String
    ):
            Response<NotesListResponse>

    @GET("lap-posts/{enc_id}/{enc_module_id}/{type}")
    suspend fun lapPosts(
        @Header("account") account: String,
        @Header("Authorization") token: String,
        @Header("App-Client-Token") appClientToken: String,
        @Header("device") deviceId: String,
        @Path("enc_id") enc_id: String,
        @Path("enc_module_id") enc_module_id: String,
        @Path("type") type: String
    ):
            Response<LAPPostResponse>

    /**
     * Header-only GET decoded into BellNotificationResponse.
     */
    @GET("get-participant-notifications")
    @Headers("Content-Type: text/plain")
    suspend fun bellNotificationList(
        @Header("account") account: String,
        @Header("Authorization") token: String,
        @Header("App-Client-Token") appClientToken: String,
        @Header("device") deviceId: String
    ):
            Response<BellNotificationResponse>

    @POST("participant/get-notification-announcement-count")
    @Headers("Content-Type: text/plain")
    suspend fun announcementNotificationUnReadCount(
        @Header("account") account: String,
        @Header("Authorization") token: String,
        @Header("App-Client-Token") appClientToken: String,
        @Header("device") deviceId: String
    ): Response<AnnouncementNotificationCountResponse>

    /**
     * No App-Client-Token. orderId fills the path, and the reply is decoded into
     * OrderDetailResponse.
     */
    @GET("order-detail/{orderId}")
    @Headers("Content-Type: text/plain")
    suspend fun orderDetails(
        @Header("account") account: String,
        @Header("Authorization") token: String,
        @Header("device") deviceId: String,
        @Path("orderId") orderId: String,
    ):
            Response<OrderDetailResponse>

    /**
     * No App-Client-Token. It takes the slug in the path plus a body, and the reply is a raw
     * string.
     */
    @Headers("Content-Type: text/plain")
    @POST("enroll-paid/{slug}")
    suspend fun enrollPaid(
        @Header("account") account: String,
        @Header("Authorization") token: String,
        @Header("device") deviceId: String,
        @Path("slug") slug: String,
        @Body body: RequestBody
    ):
            Response<String>

    /**
     * Body-only POST. The reply is a raw string.
     */
    @Headers("Content-Type: text/plain")
    @POST("share-brochure")
    suspend fun shareBrochure(
        @Header("account") account: String,
        @Header("Authorization") token: String,
        @Header("App-Client-Token") appClientToken: String,
        @Header("device") deviceId: String,
        @Body body: RequestBody
    ): Response<String>

    // test drive enquiry
    @POST("test-ride-list")
    @Headers("Content-Type: text/plain")
    suspend fun getTestRideEnquiryList(
        @Header("account") account: String,
        @Header("Authorization") token: String,
        @Header("App-Client-Token") appClientToken: String,
        @Header("device") deviceId: String,
        @Body body: RequestBody
    ):
            Response<TestRideEnquiryListResponse>

    /**
     * testRideNumber fills the path. The reply is decoded into TestDriveDetailResponse.
     */
    @GET("test-ride-details/{testRideNumber}")
    @Headers("Content-Type: text/plain")
    suspend fun testDriveDetails(
        @Header("account") account: String,
        @Header("Authorization") token: String,
        @Header("App-Client-Token") appClientToken: String,
        @Header("device") deviceId: String,
        @Path("testRideNumber") testRideNumber: String
    ): Response<TestDriveDetailResponse>

    /**
     * Body-only POST. The reply is a raw string.
     */
    @Headers("Content-Type: text/plain")
    @POST("update-firebase-token")
    suspend fun addFirebaseToken(
        @Header("account") account: String,
        @Header("Authorization") token: String,
        @Header("App-Client-Token") appClientToken: String,
        @Header("device") deviceId: String,
        @Body body: RequestBody
    ): Response<String>

    /**
     * Removal is sent as a POST with a body, not a DELETE. The reply is a raw string.
     */
    @Headers("Content-Type: text/plain")
    @POST("delete-firebase-token")
    suspend fun deleteFirebaseToken(
        @Header("account") account: String,
        @Header("Authorization") token: String,
        @Header("App-Client-Token") appClientToken: String,
        @Header("device") deviceId: String,
        @Body body: RequestBody
    ): Response<String>

    /**
     * tid fills the path. The reply is decoded into CalendarSessionDetailResponse.
     */
    @GET("get-calendar-session-details/{tid}")
    @Headers("Content-Type: text/plain")
    suspend fun calendarSessionDetails(
        @Header("account") account: String,
        @Header("Authorization") token: String,
        @Header("App-Client-Token") appClientToken: String,
        @Header("device") deviceId: String,
        @Path("tid") tid: String
    ): Response<CalendarSessionDetailResponse>

    /**
     * Header-only GET decoded into UpcomingActivityResponse.
     */
    @GET("get-calendar-sessions")
    @Headers("Content-Type: application/json")
    suspend fun getCalendarSessionWidgetData(
        @Header("account") account: String,
        @Header("Authorization") token: String,
        @Header("App-Client-Token") appClientToken: String,
        @Header("device") deviceId: String
    ): Response<UpcomingActivityResponse>

    /**
     * Two date strings are inserted as path segments in whatever format the caller supplies, first
     * date first. The reply is decoded into CalendarEventResponse.
     */
    @GET("get-calendar-event-list/{first_date}/{last_date}")
    @Headers("Content-Type: text/plain")
    suspend fun getCalendarEventList(
        @Header("account") account: String,
        @Header("Authorization") token: String,
        @Header("App-Client-Token") appClientToken: String,
        @Header("device") deviceId: String,
        @Path("first_date") firstDate: String,
        @Path("last_date") lastDate: String
    ): Response<CalendarEventResponse>

    /**
     * The header parameters are ordered account, Authorization, device, App-Client-Token, unlike
     * the rest of the interface. Positional String arguments must follow this order, or the values
     * land in the wrong headers.
     */
    @GET("get-support-ticket-list")
    @Headers("Content-Type: text/plain")
    suspend fun supportTicketNotificationList(
        @Header("account") account: String,
        @Header("Authorization") token: String,
        @Header("device") deviceId: String,
        @Header("App-Client-Token") appClientToken: String
    ):
            Response<SupportTicketNotificationResponse>

    /**
     * Holds the cached Retrofit clients for the whole process. The invoke operator lets callers
     * write ApiService(interceptor) as if calling a constructor.
     */
    companion object {
        // Null until the first invoke, then reused for the life of the process. Interceptors
        // passed to later invoke calls are ignored.
        private var baseRetrofit: Retrofit? = null
        // Also built only inside invoke. nodeJsClient dereferences it with !! and does not create
        // it.
        private var nodeJsRetrofit: Retrofit? = null

        // The pin is in OkHttp's "sha256/" plus base64 form. A TLS connection to a matching host
        // fails with SSLPeerUnverifiedException unless a certificate in its chain has this
        // public-key hash.
        private const val sslCertificate = "sha256/qH4mzWrSQ8RjR4l11aYGmpKzQ/2ttf74bb9en008fCc="

        /**
         * Creates and initializes a Retrofit instance with the provided URL and network connection interceptor.
         *
         * This function sets up an OkHttpClient with certificate pinning, logging, and connectivity interceptors.
         * It also handles various timeout settings and response type conversions.
         *
         * @param url The base URL for the API endpoints.
         * @param networkConnectionInterceptor An interceptor to check network connectivity.
         * @return A configured Retrofit instance for making API calls.
         */
        private fun createRetrofit(
            url: String,
            networkConnectionInterceptor: ConnectivityInterceptor
        ): Retrofit {
            // A new logger per client, so each Retrofit instance gets its own interceptor object.
            val logging = HttpLoggingInterceptor()
            // A fresh builder on each call means the two clients get separate OkHttpClient
            // instances, each with its own connection pool and dispatcher.
            val okHttpClient = OkHttpClient.Builder()
            // In OkHttp, "*." matches exactly one leading label, so both default hosts are
            // covered, but the bare domain and deeper subdomains are not. Hosts outside the
            // pattern, such as a calf.server address, get no pinning, and plain http has no TLS to
            // pin.
            val certificatePinner = CertificatePinner.Builder()
                .add(
                    "*.learning-api.example", sslCertificate
                )
                .build()
            // A connection attempt may take up to one minute. When it expires, the suspend call
            // throws an IOException rather than returning a Response.
            okHttpClient.connectTimeout(1, TimeUnit.MINUTES)
            // OkHttp applies the read timeout to each individual read. A reply that keeps
            // trickling in can take longer than 30 seconds in total without failing.
            okHttpClient.readTimeout(30, TimeUnit.SECONDS)
            // The write timeout also applies per write operation. A large body only fails if no
            // bytes can be written for 15 seconds.
            okHttpClient.writeTimeout(15, TimeUnit.SECONDS)

            // At NONE the interceptor passes traffic through unlogged. At HEADERS or BODY it would
            // write the Authorization and App-Client-Token values into the log.
            logging.level = HttpLoggingInterceptor.Level.NONE // Adjust level as needed
            // Application interceptors run in the order they were added, so the logger sees each
            // request before the connectivity interceptor and sees the response last.
            okHttpClient.addInterceptor(logging)
            // The same instance passed to invoke goes into both clients, so one interceptor object
            // runs for every call on either host.
            okHttpClient.addInterceptor(networkConnectionInterceptor)
            // Pinning applies to HTTPS connections made by this client only.
            okHttpClient.certificatePinner(certificatePinner)
            // Retrofit asks converters in registration order. Scalars comes first and claims
            // String replies, so they arrive as raw text. Gson handles all other model types and
            // Response<Any>. With the order reversed, Gson would take String replies and expect a
            // quoted JSON string. baseUrl throws IllegalArgumentException unless the URL ends in
            // "/", which both URLs built below do.
            return Retrofit.Builder()
                .baseUrl(url)
                .client(okHttpClient.build())
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build()
        }

        // Each call returns a new proxy over the shared baseRetrofit. Only the interceptor from
        // the first call is used; later arguments go unused once both clients exist.
        operator fun invoke(networkConnectionInterceptor: ConnectivityInterceptor): ApiService {
            // The setting "calf.server" (e.g. "http://127.0.0.1:8080") points both clients at that server.
            val server: String? = System.getProperty("calf.server")
            // The null check builds the client once. Later changes to the calf.server property
            // therefore have no effect on a client that already exists.
            if (baseRetrofit == null) {
                baseRetrofit = createRetrofit(
                    server?.let { "$it/api/v1/" } ?: "https://production.learning-api.example/api/v1/",
                    networkConnectionInterceptor = networkConnectionInterceptor
                )
            }
            // The second client is built here as well, not in nodeJsClient. That is why invoke
            // has to run at least once before nodeJsClient can return anything.
            if (nodeJsRetrofit == null) {
                nodeJsRetrofit = createRetrofit(
                    server?.let { "$it/njs/api/v1/" } ?: "https://njsproduction.learning-api.example/api/v1/",
                    networkConnectionInterceptor = networkConnectionInterceptor
                )
            }
            // Always the client for the first base URL. The second host is reached only through
            // nodeJsClient.
            return baseRetrofit!!.create(ApiService::class.java)
        }

        // The getter runs on every access and creates a new proxy over the cached second client.
        // Retrofit caches parsed method metadata per Retrofit instance, so repeated access costs
        // only the proxy.
        val nodeJsClient: ApiService get() {
            // Throws NullPointerException if invoke has not run yet. Any interface method can be
            // called through this proxy, and it goes to the second base URL.
            return nodeJsRetrofit!!.create(ApiService::class.java)
        }
    }
}
