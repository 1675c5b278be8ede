/*
 * Shows a dialog that offers fixes for SCORM problems in a course module and reports the outcome
 * to the parent fragment. The encoded ids from the arguments feed two view-model requests: one
 * repairs suspended data and one refreshes SCORM data. Each result comes back through a LiveData
 * observer that is registered in onViewCreated and removed in onDestroyView. On success the
 * parent's ScormErrorListener gets a code (1 for the suspended-data fix, 2 for the refresh) and
 * the dialog closes; otherwise a toast asks the user to contact an admin. Issues 3 to 5 are
 * collapsible sections whose open state is kept in a map.
 */
package com.cytenex.mynuclolibrary.ui.course_detail

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Toast
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import app.model.AssessmentOverview
import app.model.FixScormSuspendedDataResponse
import app.model.Question
import app.model.RefreshScormResponse
import app.model.VideoDetail
import resources.R.string as StringResources
import com.cytenex.mynuclolibrary.databinding.ScormIssueTroubleshootDialogBinding
import com.cytenex.mynuclolibrary.ui.course_modules.CourseModuleViewModel
import com.cytenex.mynuclolibrary.ui.course_modules.ModuleFragmentCallbacks
import com.cytenex.mynuclolibrary.util.AppException
import com.cytenex.mynuclolibrary.util.AppViewModelFactory
import com.cytenex.mynuclolibrary.util.handleException
import kotlinx.coroutines.launch
import org.json.JSONArray
import org.kodein.di.KodeinAware
import org.kodein.di.android.x.kodein
import org.kodein.di.generic.instance

/**
 * Acts as the view model's navigator and so implements ModuleFragmentCallbacks, but of those
 * callbacks only showException does any work.
 */
class ScormIssueTroubleshootDialogFragment : DialogFragment(), KodeinAware,
    ModuleFragmentCallbacks {

        override val kodein by kodein()

        private val factory by instance<AppViewModelFactory>()
        private lateinit var viewModel: CourseModuleViewModel
        private var _binding: ScormIssueTroubleshootDialogBinding? = null
        /**
         * Valid only between onCreateView and onDestroyView; reading it outside that window throws
         * a NullPointerException.
         */
        private val binding get() = _binding!!

        /**
         * Assigned in onAttach from the parent fragment and used to pass fix results and ticket
         * requests back.
         */
        private var troubleshootListener: ScormErrorListener? = null

        /**
         * These are assigned only when arguments are present, so the dialog must be created with a
         * bundle; otherwise the fix buttons throw UninitializedPropertyAccessException.
         */
        lateinit var encId: String
        lateinit var encModuleId: String
        lateinit var languageScormId : String

        /**
         * Maps issue id (3, 4 or 5) to whether that section is expanded.
         */
        private val expandedStates = mutableMapOf<Int, Boolean>()

        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            arguments?.let {
                // A missing key becomes an empty id, while a missing languageScormId becomes "0".
                encId = it.getString("enc_id") ?: ""
                encModuleId = it.getString("enc_module_id") ?: ""
                languageScormId = it.getString("languageScormId") ?: "0"
            }

            // The view model is scoped to this dialog, so its LiveData and requests live only as
            // long as the dialog does.
            viewModel = ViewModelProvider(this, factory).get(
                CourseModuleViewModel::class.java
            )
            // Makes the view model report back through this fragment's callbacks, including errors
            // that go to showException.
            viewModel.setNavigator(this)
        }

        /**
         * Both conditions must hold: a status of "success" in any case with user_completed_scorm
         * false still shows the toast.
         */
        private val refreshScormObserver = Observer<RefreshScormResponse> { response ->
            if (response.status.equals("Success", ignoreCase = true) && response.user_completed_scorm) {
                troubleshootListener?.scormTroubleshoot(2)
                dismiss()
            }
            else{
                Toast.makeText(
                    requireContext(),
                    getString(StringResources.scorm_issue_contact_admin),
                    Toast.LENGTH_LONG
                ).show()
            }
        }

        /**
         * Unlike the refresh result, only the status is checked here.
         */
        private val fixScormSuspendedDataObserver = Observer<FixScormSuspendedDataResponse> { response ->
            if (response.status.equals("Success", ignoreCase = true)) {
                troubleshootListener?.scormTroubleshoot(1)
                dismiss()
            } else{
                Toast.makeText(
                    requireContext(),
                    getString(StringResources.scorm_issue_contact_admin),
                    Toast.LENGTH_LONG
                ).show()
            }
        }

        override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
            val dialog = super.onCreateDialog(savedInstanceState)

            dialog.window?.apply {
                // requestFeature has to run before the dialog's content is set, which is why it
                // happens here and not in onStart.
                requestFeature(Window.FEATURE_NO_TITLE)
                setSoftInputMode(
                    WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN or
                            WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
                )
            }
            return dialog
        }

        override fun onAttach(context: Context) {
            super.onAttach(context)

            // Throws if the dialog is not hosted by a parent fragment that implements
            // ScormErrorListener, for example when it is shown from an activity's fragment
            // manager.
            troubleshootListener = parentFragment as? ScormErrorListener
                ?: throw RuntimeException("Parent fragment must implement ScormTroubleshoot")
        }

        override fun onStart() {
            super.onStart()
            // Makes the window span the full width, take its content's height and sit centred.
            dialog?.window?.apply {
                val width = ViewGroup.LayoutParams.MATCH_PARENT
                val height = ViewGroup.LayoutParams.WRAP_CONTENT
                setLayout(width, height)
                setGravity(Gravity.CENTER)
            }
        }

        override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
        ): View {
            _binding = ScormIssueTroubleshootDialogBinding.inflate(
                inflater,
                container,
                false
            )
            return binding.root
        }

        override fun onViewCreated(
            view: View,
            savedInstanceState: Bundle?
        ) {
            super.onViewCreated(
                view,
                savedInstanceState
            )

            // Tied to the view's lifecycle, so no updates reach a destroyed binding.
            viewModel.scormRefreshResultLiveData.observe(viewLifecycleOwner, refreshScormObserver)
            viewModel.fixScormSuspendedDataLiveData.observe(viewLifecycleOwner, fixScormSuspendedDataObserver)

            setupClickListeners()
            setupDropdowns()
        }

        override fun onDestroyView() {
            super.onDestroyView()
            viewModel.scormRefreshResultLiveData.removeObserver(refreshScormObserver)
            viewModel.fixScormSuspendedDataLiveData.removeObserver(fixScormSuspendedDataObserver)
            _binding = null
        }

        /**
         * The issue 1 and issue 2 buttons start the server-side fixes, and their outcomes arrive
         * through the observers; the ticket button hands off to the parent.
         */
        private fun setupClickListeners() {
            binding.btnClose.setOnClickListener {
                dismiss()
            }

            binding.btnFixIssue1.setOnClickListener {
                // Runs in the fragment's lifecycle scope, so the request is cancelled if the
                // fragment is destroyed first.
                lifecycleScope.launch {
                    viewModel.fixScormSuspendedData(encId, encModuleId)
                }
            }

            binding.btnFixIssue2.setOnClickListener {
                lifecycleScope.launch {
                    viewModel.refreshScormData(encId, encModuleId, languageScormId)
                }
            }

            binding.btnCreateTicket.setOnClickListener {
                // The parent is told before the dialog closes, because dismiss does not clear the
                // listener.
                troubleshootListener?.onCreateSupportTicket()
                dismiss()
            }
        }

        /**
         * Only issues 3 to 5 are expandable; issues 1 and 2 have fix buttons instead.
         */
        private fun setupDropdowns() {
            setupDropdown(
                issueId = 3,
                header = binding.headerIssue3,
                content = binding.contentIssue3,
                arrow = binding.arrowIssue3
            )

            setupDropdown(
                issueId = 4,
                header = binding.headerIssue4,
                content = binding.contentIssue4,
                arrow = binding.arrowIssue4
            )

            setupDropdown(
                issueId = 5,
                header = binding.headerIssue5,
                content = binding.contentIssue5,
                arrow = binding.arrowIssue5
            )
        }

        // Starts collapsed; tapping the header toggles the content and flips the arrow.
        private fun setupDropdown(
            issueId: Int,
            header: LinearLayout,
            content: LinearLayout,
            arrow: ImageView
        ) {
            // Reset to collapsed each time the view is created, so the map always matches the
            // fresh views.
            expandedStates[issueId] = false

            header.setOnClickListener {
                // A first tap turns false into true, which shows the content and rotates the arrow
                // to 180 degrees; a second tap hides the content and sets the arrow back to 0.
                val isCurrentlyExpanded = expandedStates[issueId] ?: false
                expandedStates[issueId] = !isCurrentlyExpanded

                val isNowExpanded = expandedStates[issueId] ?: false
                if (isNowExpanded) {
                    content.visibility = View.VISIBLE
                    arrow.rotation = 180f
                } else {
                    content.visibility = View.GONE
                    arrow.rotation = 0f
                }
            }
        }

        // Commits allowing state loss so showing after onSaveInstanceState does not crash.
        override fun show(manager: FragmentManager, tag: String?) {
            // If the transaction still throws IllegalStateException, the error is only printed and
            // the dialog is not shown.
            try {
                val ft = manager.beginTransaction()
                ft.add(this, tag)
                ft.commitAllowingStateLoss()
            } catch (e: IllegalStateException) {
                e.printStackTrace()
            }
        }

    /**
     * These navigation and progress callbacks are empty, so events the view model sends through
     * them have no effect in this dialog.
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

    override fun audioTimeSave(
        apiResponse: String,
        completed: String,
        complete: Boolean
    ) {
    }

    override fun hideProgress() {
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
        audioId: String?,
        moduleId: String?,
        audioUrl: String?,
        videoTime: Int?,
        continueWatching: Boolean?,
        audioTitle: String?,
        audioListSize: Int?,
        playListCount: Int?,
        vmCount: Int?,
        audioMarkedCompleted: Boolean?,
    ) {
    }

    override fun navigateToPageHtml() {
    }

    override fun navigateToScorm(
        launchUrl: String?,
        type: String?,
        title: String?,
        scormCompleted: Boolean?,
        canReTake: Boolean?
    ) {
    }

    override fun navigateToSurvey(extras: Bundle?) {
    }

    override fun navigateToTestPressPlayer(
        videoDetail: VideoDetail?,
        accessToken: String,
        extras: Bundle?
    ) {
    }

    override fun showException(e: Exception) {
        // For an AppException the data store is cleared before the shared handler runs; the
        // handler runs only while the dialog is still attached to an activity.
        lifecycleScope.launch {
            if (e is AppException) {
                viewModel.clearDataStore()
            }
            activity?.let { handleException(it, e) }
        }
    }

    override fun showProgress() {
    }

    override fun surveyAnswerSaved(
        answerArray: JSONArray,
        question: Question,
        sizeOfQuestion: Int,
        position: Int,
        type: String,
        apiResponse: String
    ) {
    }

    override fun videoTimeSave(apiResponse: String, completed: String, complete: Boolean) {
    }

}
