/*
 * Shows a session summary from a caller-supplied SessionSurvey and lets the user either open the
 * survey in ModulesActivity or skip it. The caller sets sessionSurvey and onRefreshCallBack before
 * showing the dialog. onCreateView creates the CourseModuleViewModel and makes this dialog its
 * navigator. onViewCreated then observes the skip response, reads the mandatory flag from the data
 * store and wires both buttons. Either path ends by notifying the refresh callback and dismissing:
 * when the launched activity returns, or when the skip response reports "Success".
 */
package com.cytenex.mynuclolibrary.ui.course_detail

import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.cytenex.mynuclolibrary.databinding.SessionFeedbackDialogBinding
import com.cytenex.mynuclolibrary.ui.course_modules.CourseModuleView
import com.cytenex.mynuclolibrary.ui.course_modules.CourseModuleViewModel
import com.cytenex.mynuclolibrary.ui.course_modules.ModulesActivity
import com.cytenex.mynuclolibrary.util.AppDataStore
import com.cytenex.mynuclolibrary.util.AppException
import com.cytenex.mynuclolibrary.util.AppLogger
import com.cytenex.mynuclolibrary.util.AppViewModelFactory
import com.cytenex.mynuclolibrary.util.ListRefreshCallback
import com.cytenex.mynuclolibrary.util.handleException
import app.model.AssessmentOverview
import app.model.Question
import app.model.SessionSurvey
import app.model.VideoDetail
import kotlinx.coroutines.launch
import org.json.JSONArray
import org.json.JSONObject
import org.kodein.di.KodeinAware
import org.kodein.di.android.x.kodein
import org.kodein.di.generic.instance

class SessionFeedbackDialog : DialogFragment(),KodeinAware, CourseModuleView {
    override val kodein by kodein()
    private val factory: AppViewModelFactory by instance()
    private lateinit var _binding: SessionFeedbackDialogBinding
    private lateinit var viewModel: CourseModuleViewModel
    var onRefreshCallBack: ListRefreshCallback? = null
    var sessionSurvey: SessionSurvey? = null
    /**
     * Stays true until the data store read in onViewCreated finishes, so a tap on okbutton before
     * then sends true in the "SessionMandatory" extra.
     */
    private var isSessionMandatory = true

    /**
     * Only a "status" of exactly "Success" refreshes the caller's list and closes the dialog; any
     * other status leaves it open. Malformed JSON or a missing "status" key throws, and the
     * exception is caught and only printed.
     */
    private val skipSurveyObserver=Observer<String>{
        try {
            val json = JSONObject(it.toString())
            val status = json.getString("status")
            if (status == "Success") {
                AppLogger.d("SurveyFragment", "Skip survey successful")
                onRefreshCallBack?.notifyDataSetChanged()
                dismiss()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Reads the lateinit field, so touching binding before onCreateView has run throws
     * UninitializedPropertyAccessException.
     */
    private val binding get() = _binding

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        val window = dialog.window
        window?.let {
            // Window features must be requested before the dialog gets its content, which is why
            // this is done here while the dialog is being created.
            it.requestFeature(Window.FEATURE_NO_TITLE)
            it.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
        }
        return dialog
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) : View {
        AppLogger.d("SessionFeedbackDialog","SessionFeedbackDialog onCreateView called")
        // The view model is scoped to this fragment, and setNavigator(this) routes its callbacks,
        // such as showException, back to this dialog.
        viewModel= ViewModelProvider(this, factory).get(CourseModuleViewModel::class.java)
        viewModel.setNavigator(this)
        _binding = SessionFeedbackDialogBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Pairs with the observe call in onViewCreated, so a recreated view adds this same
        // observer field once again rather than twice.
        viewModel.updateSessionSurveySkipResponse.removeObserver(skipSurveyObserver)
    }

    override fun onStart() {
        super.onStart()
        val dialog = dialog
        if (dialog != null && dialog.window != null) {
            val window = dialog.window
            // Makes the dialog span the full screen width, with its height fitted to the content
            // and the dialog centred horizontally.
            window!!.setLayout(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            window.setGravity(Gravity.CENTER_HORIZONTAL)
        }
    }

    /**
     * The result code and data are ignored. Any return from ModulesActivity, including a plain
     * back press, refreshes the caller's list and dismisses this dialog.
     */
    private val startForResult = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result: ActivityResult ->
        AppLogger.d("SessionFeedbackDialog","Start For Result Called")
        lifecycleScope.launch {
            onRefreshCallBack?.notifyDataSetChanged()
            dismiss()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.updateSessionSurveySkipResponse.observe(viewLifecycleOwner,skipSurveyObserver)
        lifecycleScope.launch {
            // The read is asynchronous, so the skip button's visibility settles only afterwards. A
            // false flag shows the button and a true flag hides it.
            isSessionMandatory=viewModel.getBooleanFromDataStore(AppDataStore.SURVEY_MANDATORY)
            AppLogger.d("isSessionMandatory",isSessionMandatory.toString())
            if(!isSessionMandatory){
                binding.btnSkipSurvey.visibility=View.VISIBLE
            }else{
                binding.btnSkipSurvey.visibility=View.GONE
            }
        }
        // If sessionSurvey or session_details is null, the template renders "null - null".
        val sessionDateTime="${sessionSurvey?.session_details?.start_time} - ${sessionSurvey?.session_details?.end_time}"
        binding.tvCourseTitle.text= sessionSurvey?.session_details?.course_title
        binding.tvSessionTitle.text= sessionSurvey?.session_details?.session_title
        binding.tvFacilitatorName.text= sessionSurvey?.session_details?.name
        binding.tvSessionDate.text= sessionSurvey?.session_details?.date
        binding.tvSessionTime.text= sessionDateTime

        binding.okbutton.setOnClickListener {
            var intent = Intent(context, ModulesActivity::class.java)
            // CLEAR_TOP brings an existing ModulesActivity in the task to the front and drops the
            // activities above it, instead of stacking a second copy.
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            intent.putExtra("ModuleTitle", sessionSurvey?.session_details?.session_title)
            intent.putExtra("enc_id", sessionSurvey?.enc_id)
            intent.putExtra("AttemptId", sessionSurvey?.attempt_id)
            intent.putExtra("IsFromSessionFeedback", true)
            intent.putExtra("enc_module_id", sessionSurvey?.module_id)
            intent.putExtra("SessionMandatory",isSessionMandatory)
            intent.putExtra("ModuleType","Survey")
            // Launched through startForResult so that the return from the survey triggers the
            // refresh-and-dismiss handler above.
            startForResult.launch(intent)
        }

        binding.btnSkipSurvey.setOnClickListener{
            AppLogger.d("SessionFeedbackDialog","Skip Survey Button Clicked")
            lifecycleScope.launch {
                lifecycleScope.launch {
                    // A null attempt_id is passed through unchanged. The outcome arrives later on
                    // updateSessionSurveySkipResponse and is handled by skipSurveyObserver.
                    viewModel.updateSessionSurveySkip(sessionSurvey?.attempt_id)
                }
            }
        }
    }

    /**
     * This and the following navigation and save callbacks are required by CourseModuleView and do
     * nothing in this dialog.
     */
    override fun videoTimeSave(apiResponse: String, completed: String, isSuspend: Boolean) {

    }

    override fun audioTimeSave(apiResponse: String, completed: String, isSuspend: Boolean) {

    }

    override fun htmlAttendedSave(apiResponse: String) {

    }

    override fun navigateToTestPressPlayer(
        videoDetail: VideoDetail?,
        accessToken: String,
        videolist: Bundle?
    ) {

    }

    override fun navigateToAudio(
        url: String?,
        title: String?,
        enc_audio_id: String?,
        audioDuration: Int?,
        isLocked: Boolean?,
        moduleids: String?,
        pauseTime: Int?,
        endTime: Int?,
        isSuspend: Int?,
        isCompleted: Boolean?
    ) {

    }

    override fun navigateToPageHtml() {

    }

    override fun navigateToSurvey(surveyQuestionList: Bundle?) {

    }

    override fun surveyAnswerSaved(
        answerArray: JSONArray,
        question: Question,
        modeule_id: Int,
        current_page: Int,
        type: String,
        apiResponse: String
    ) {

    }

    override fun assessmentNewAttemptResponse(
        apiResponse: String,
        assessmentDetailVo: AssessmentOverview
    ) {

    }

    override fun assessmentStartResponse(
        apiResponse: String,
        assessmentDetailVo: AssessmentOverview
    ) {

    }

    override fun navigateToScorm(
        url: String?,
        title: String?,
        enc_scrom_id: String?,
        isLocked: Boolean?,
        isCompleted: Boolean?
    ) {

    }

    override fun navigateToAssessmentOverView() {

    }

    override fun navigateToAttachment() {

    }

    override fun navigateToAssignment() {

    }

    /**
     * Neither progress callback does anything, so no indicator appears while the skip request
     * runs.
     */
    override fun showProgress() {

    }

    override fun hideProgress() {

    }

    /**
     * An AppException clears the stored data before handleException runs. Without an attached
     * activity nothing is shown.
     */
    override fun showException(e: Exception) {
        // Launching in lifecycleScope means this work is cancelled once the dialog's lifecycle is
        // destroyed.
        lifecycleScope.launch {
            if(e is AppException){
                viewModel.clearDataStore()
            }
            activity?.let { handleException(it,e) }
        }
    }

}
