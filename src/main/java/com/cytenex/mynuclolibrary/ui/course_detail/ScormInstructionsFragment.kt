/*
 * Shows the instructions screen that comes before a SCORM launch, with a confirmation checkbox
 * that gates a continue button. Tapping continue is forwarded to the host activity, which must
 * implement ScormErrorListener. The view binding exists only between onCreateView and
 * onDestroyView. The listener exists only between onAttach and onDetach. Of the CourseModuleView
 * callbacks, only showException does any work.
 */
package com.cytenex.mynuclolibrary.ui.course_detail

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.cytenex.mynuclolibrary.databinding.ScormInstructionsBinding
import com.cytenex.mynuclolibrary.ui.course_modules.CourseModuleView
import com.cytenex.mynuclolibrary.util.handleException
import kotlinx.coroutines.launch
import org.json.JSONArray
import org.kodein.di.KodeinAware
import org.kodein.di.android.x.kodein
import app.model.AssessmentOverview
import app.model.Question
import app.model.VideoDetail

class ScormInstructionsFragment : Fragment(), KodeinAware, CourseModuleView {

    override val kodein by kodein()

    /**
     * Non-null only while the view exists; onDestroyView resets it.
     */
    private var _binding: ScormInstructionsBinding? = null

    /**
     * Throws a NullPointerException if read before onCreateView or after onDestroyView.
     */
    private val binding get() = _binding!!

    private var troubleshootListener: ScormErrorListener? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Fails fast with an exception when the host does not implement ScormErrorListener, so a
        // wrong host cannot leave the continue button silently doing nothing.
        troubleshootListener = if (context is ScormErrorListener) {
            context
        } else {
            throw RuntimeException("$context must implement ScormTroubleshoot")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        _binding = ScormInstructionsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releasing the binding stops a back-stacked fragment from holding on to the destroyed
        // view hierarchy.
        _binding = null
    }

    override fun onDetach() {
        super.onDetach()
        // Dropping the reference here avoids keeping the detached activity alive.
        troubleshootListener = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The button starts disabled, so the user must tick the checkbox before continuing.
        binding.continueButton.isEnabled = false

        binding.confirmationCheckbox.setOnCheckedChangeListener { _, isChecked ->
            updateContinueButtonState(isChecked)
        }

        binding.confirmationText.setOnClickListener {
            // Toggling the checkbox here, rather than the button directly, routes the change
            // through the checked-change listener, so the button state stays in step.
            binding.confirmationCheckbox.isChecked = !binding.confirmationCheckbox.isChecked
        }

        binding.continueButton.setOnClickListener {
            // The safe call makes a tap after detach do nothing.
            troubleshootListener?.onContinue()
        }
    }

    private fun updateContinueButtonState(isChecked: Boolean) {
        binding.continueButton.isEnabled = isChecked
    }

    /**
     * This screen loads no module content, so this and the other empty callbacks ignore their
     * calls.
     */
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

    override fun audioTimeSave(apiResponse: String, completed: String, isDone: Boolean) {
    }

    override fun htmlAttendedSave(apiResponse: String) {
    }

    override fun navigateToAssessmentOverView() {
    }

    override fun navigateToAssignment() {
    }

    override fun navigateToAttachment() {
    }

    override fun navigateToAudio(
        url: String?,
        title: String?,
        id: String?,
        duration: Int?,
        autoPlay: Boolean?,
        moduleId: String?,
        startPosition: Int?,
        endPosition: Int?,
        position: Int?,
        isCompleted: Boolean?
    ) {
    }

    override fun navigateToPageHtml() {
    }

    override fun navigateToScorm(url: String?, title: String?, id: String?, isFullScreen: Boolean?, isCompleted: Boolean?) {
    }

    override fun navigateToSurvey(bundle: Bundle?) {
    }

    override fun navigateToTestPressPlayer(
        videoDetail: VideoDetail?,
        accessToken: String,
        bundle: Bundle?
    ) {
    }

    override fun showException(e: Exception) {
        // Runs on the lifecycle scope, so it is cancelled with the fragment. It is skipped when no
        // activity is attached.
        lifecycleScope.launch {
            activity?.let { act -> handleException(act, e) }
        }
    }

    override fun showProgress() {
    }

    override fun hideProgress() {
    }

    override fun surveyAnswerSaved(
        answerArray: JSONArray,
        question: Question,
        questionIndex: Int,
        answerIndex: Int,
        type: String,
        apiResponse: String
    ) {
    }

    override fun videoTimeSave(apiResponse: String, completed: String, isDone: Boolean) {
    }
}
