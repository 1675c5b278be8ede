/*
 * Shows the outcome of a submitted assessment, using values passed in the fragment arguments, and
 * lets the learner reattempt it or browse modules. onCreate copies the arguments into fields.
 * onViewCreated picks one of three displays: a free-text acknowledgement, custom outcome messages
 * with per-item visibility flags, or the default marks, percentage and result view. It also wires
 * the reattempt button and up-navigation to send a local refresh broadcast, then
 * initializeBottomSheet embeds a CourseModulesFragment in a bottom sheet. The arguments Bundle is
 * shared: it is modified in place and handed both to the child fragment and to
 * navigateToAssessmentOverView.
 */
package com.cytenex.mynuclolibrary.ui.course_modules

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.MenuProvider
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.cytenex.mynuclolibrary.R

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.cytenex.mynuclolibrary.databinding.AssessmentResultFragmentBinding
import com.cytenex.mynuclolibrary.ui.course_detail.CourseModulesFragment
import com.cytenex.mynuclolibrary.util.AppLogger
import com.cytenex.mynuclolibrary.util.CommonUtils

class AssessmentResultFragment : Fragment() {
    /**
     * Assigned only when arguments exist, and initializeBottomSheet reads it, so the fragment
     * needs arguments before its view is created.
     */
    private lateinit var encModuleId: String
    private var result: String? = null
    private var outcomeFailMessage: String? = ""
    /**
     * Non-null accessor that is valid only between onCreateView and onDestroyView; any other use
     * throws.
     */
    private val binding get() = _binding!!
    private var _binding: AssessmentResultFragmentBinding? = null
    private var percentageObtained: String? = null
    private var avgTimeSpent: String? = null
    private var totalAssessmentTimeSpent: String? = null
    private var scoredMarks: String? = null
    private var totalMarks: String? = null
    private var totalQuestion: String? = null
    private var answeredQuestionCount: String? = null
    private var assessmentShowAnswerResult: Boolean = false
    private var isMultipleAttempt = false
    private var totalAttempts = 0
    private var attemptsLeft = 0
    private var isShowMarksEarned: Boolean = false
    private var isShowPercentageObtained: Boolean = false
    private var isShowAssessmentResult: Boolean = false
    private var moduleTitle: String = ""
    private var bottomSheetBehavior: BottomSheetBehavior<View>? = null
    private var outcomeSuccessMessage: String? = ""
    private var isThereFreeTextQuestion: Boolean = false


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Inputs are read once here. Keys without a default give null when absent, and the string
        // templates below would then print the text null.
        arguments?.let {
            scoredMarks = it.getString("Marks")
            totalMarks = it.getString("TotalMarks")
            percentageObtained = it.getString("Percentage")
            result = it.getString("Result")
            totalAssessmentTimeSpent = it.getString("assessment_time_spent")
            avgTimeSpent = it.getString("average_time_spent")
            totalQuestion = it.getString("total_question")
            answeredQuestionCount = it.getString("asnwered_question_count")
            assessmentShowAnswerResult = it.getBoolean("AssessmentShowResult")
            isMultipleAttempt = it.getBoolean("IsMultipleAttempt")
            // Attempt counts are read only for multiple-attempt assessments; otherwise both stay
            // 0.
            if (isMultipleAttempt) {
                totalAttempts = it.getInt("TotalAttempts")
                attemptsLeft = it.getInt("AttemptsLeft")
            }
            encModuleId = it.getString("enc_module_id", "")
            outcomeFailMessage = it.getString("outcomeFailMessage", "")
            outcomeSuccessMessage = it.getString("outcomeSuccessMessage", "")
            isShowMarksEarned = it.getBoolean("isShowMarksEarned", false)
            isShowPercentageObtained = it.getBoolean("isShowPercentageObtained", false)
            isShowAssessmentResult = it.getBoolean("isShowAssessmentResult", false)
            isThereFreeTextQuestion = it.getBoolean("isThereFreeTextQuestion", false)
            moduleTitle = it.getString("ModuleTitle","")
        }
    }


    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = AssessmentResultFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding keeps the fragment from holding the destroyed view hierarchy while
        // it sits on the back stack.
        _binding = null
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (activity as AppCompatActivity?)?.setSupportActionBar(binding.toolbar)
        (activity as AppCompatActivity?)?.supportActionBar?.setDisplayHomeAsUpEnabled(true)
        (activity as AppCompatActivity?)?.supportActionBar?.setDisplayShowHomeEnabled(true)
        // HTML is stripped before the emptiness check at the success branch, so that check sees
        // only the plain-text result.
        outcomeSuccessMessage = outcomeSuccessMessage?.let { CommonUtils.removeHtml(it) }
        outcomeFailMessage = outcomeFailMessage?.let { CommonUtils.removeHtml(it) }

        // Free-text questions take precedence: the learner sees only a thank-you text naming the
        // module, with no score or result.
        if (isThereFreeTextQuestion) {
            binding.tvAcknowledgeMessage.text =
                "${getString(R.string.thank_you)} ${getString(R.string.you_have_successfully_submitted_the)} $moduleTitle"
        } else {
            // This branch is chosen only by whether a success message exists; a failed result then
            // shows the fail message, even if that is empty.
            if (!outcomeSuccessMessage.isNullOrEmpty()) {

                // Hidden first, and shown again only when isShowAssessmentResult is set.
                binding.emojiLayout.visibility = View.GONE

                if (result == "Pass") {
                    binding.tvAcknowledgeMessage.text = outcomeSuccessMessage

                } else {
                    binding.tvAcknowledgeMessage.text = outcomeFailMessage
                }

                if (isShowMarksEarned) {
                    binding.changeScore.visibility = View.VISIBLE
                    // For example, 8 of 10 gives "8/10" followed by the localized marks label.
                    val marks = "$scoredMarks/$totalMarks ${getString(R.string.marks)}"
                    binding.tvMarksScored.text = marks
                } else {
                    binding.changeScore.visibility = View.GONE
                }

                if (isShowPercentageObtained) {
                    val percentage = "$percentageObtained%"
                    binding.llPercentage.visibility = View.VISIBLE
                    binding.tvPercentageObtained.text = percentage
                } else {
                    binding.llPercentage.visibility = View.GONE
                }
                if (isShowAssessmentResult) {
                    // Only the exact strings "Pass" and "Fail" change the image; any other result
                    // value keeps the layout's default image.
                    if (result == "Pass") {
                        binding.ivAcknowledge.setImageResource(R.drawable.happy)
                    } else if (result == "Fail") {
                        binding.ivAcknowledge.setImageResource(R.drawable.sad)
                    }
                    binding.llResult.visibility = View.VISIBLE
                    binding.emojiLayout.visibility = View.VISIBLE
                    binding.tvResult.text = result
                } else {
                    binding.llResult.visibility = View.GONE
                    binding.emojiLayout.visibility = View.GONE
                }
                // The card is hidden only when both the result and the percentage are off; the
                // marks flag does not affect it.
                if (!isShowAssessmentResult && !isShowPercentageObtained) {
                    binding.cardView2.visibility = View.GONE
                }
            } else {
                // Default display: marks and percentage are always filled in, and
                // assessmentShowAnswerResult, not isShowAssessmentResult, decides whether the
                // result row appears.
                val percentage = "$percentageObtained%"
                binding.tvMarksScored.text = "$scoredMarks/$totalMarks Marks"
                binding.tvPercentageObtained.text = percentage
                if (assessmentShowAnswerResult) {
                    binding.llResult.visibility = View.VISIBLE
                    binding.tvResult.text = result
                } else {
                    binding.llResult.visibility = View.GONE
                }

                if (result == "Pass") {
                    // With percentage "80", this gives the congratulation text, then "80%", then
                    // the quiz suffix, joined by spaces.
                    binding.tvAcknowledgeMessage.text =
                        getString(R.string.heartiest_congratulation) + " " + percentage + " " + getString(
                            R.string.int_this_quiz
                        )

                    binding.ivAcknowledge.setImageResource(R.drawable.happy)
                } else if (result == "Fail") {
                    binding.tvAcknowledgeMessage.text =
                        getString(R.string.your_score_are_less_than_criteria)
                    binding.ivAcknowledge.setImageResource(R.drawable.sad)
                }
            }
        }

        // Reattempt is always shown, whatever isMultipleAttempt or attemptsLeft say.
        binding.cardReattempt.visibility = View.VISIBLE
        binding.btnReAttempt.visibility = View.VISIBLE
        // The click sends the refresh broadcast first and then navigates. The cast requires the
        // host to be ModulesActivity, which receives the same shared arguments Bundle.
        binding.btnReAttempt.setOnClickListener {
            val broadcastIntent = Intent("BroadcastRefreshModuleFragment")
            broadcastIntent.putExtra("isRefresh", true)
            LocalBroadcastManager.getInstance(requireContext().applicationContext)
                .sendBroadcast(broadcastIntent)
            (requireActivity() as ModulesActivity).navigateToAssessmentOverView(arguments)
        }

        // Tying the provider to viewLifecycleOwner at RESUMED removes it with the view, so a
        // recreated view does not add a second handler.
        requireActivity().addMenuProvider(object : MenuProvider {
            override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
            }

            override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
                // Only the home item is consumed; returning false lets other providers handle the
                // remaining items.
                if (menuItem.itemId == android.R.id.home) {
                    val broadcastIntent = Intent("BroadcastRefreshModuleFragment")
                    broadcastIntent.putExtra("isRefresh", true)
                    LocalBroadcastManager.getInstance(requireContext().applicationContext)
                        .sendBroadcast(broadcastIntent)
                    // Going through the dispatcher lets any registered back callbacks run, the
                    // same as a system back press.
                    requireActivity().onBackPressedDispatcher.onBackPressed()
                    return true
                }
                return false
            }
        }, viewLifecycleOwner, Lifecycle.State.RESUMED)

        initializeBottomSheet()
    }

    private fun initializeBottomSheet() {
        // For example, a 2000 px display gives a 1700 px sheet.
        val displayHeight = CommonUtils.getDisplayHeight(requireContext()) * 0.85
        binding.mBottomSheet.layoutParams.height = displayHeight.toInt()
        bottomSheetBehavior = BottomSheetBehavior.from(binding.mBottomSheet)
        // The sheet starts collapsed, so only its heading shows until the learner opens it.
        bottomSheetBehavior?.state = BottomSheetBehavior.STATE_COLLAPSED
        bottomSheetBehavior?.addBottomSheetCallback(bottomSheetCallBack)
        val fragmentModule: Fragment =
            CourseModulesFragment()
        // These puts change the fragment's own arguments Bundle, so the keys also reach the
        // reattempt navigation, which passes the same Bundle.
        arguments?.putBoolean("IsFromProgram", false)
        arguments?.putBoolean("isFromPreview", false)
        arguments?.putString("enc_module_id", encModuleId)
        arguments?.putBoolean("IsFromModulesModule", true)
        arguments?.putString("ModuleType", "Assessment")
        fragmentModule.arguments = arguments
        // commitNow adds the child synchronously, and replace keeps repeated calls from stacking
        // module lists in the container.
        childFragmentManager.beginTransaction()
            .replace(R.id.container, fragmentModule)
            .commitNow()

        binding.bottomSheetHeading.setOnClickListener {
            AppLogger.d("Current State : ${bottomSheetBehavior?.state}")
            // Any state other than collapsed, such as expanded, dragging or settling, toggles to
            // collapsed.
            if (bottomSheetBehavior?.state == BottomSheetBehavior.STATE_COLLAPSED) {
                bottomSheetBehavior?.state = BottomSheetBehavior.STATE_EXPANDED
            } else {
                bottomSheetBehavior?.state = BottomSheetBehavior.STATE_COLLAPSED
            }
        }
    }

    /**
     * This field is created with the fragment, before initializeBottomSheet registers it.
     */
    private val bottomSheetCallBack = object : BottomSheetBehavior.BottomSheetCallback() {
        override fun onStateChanged(bottomSheet: View, newState: Int) {
            // The broadcast is sent only on reaching full expansion, not during intermediate
            // states.
            if (newState == BottomSheetBehavior.STATE_EXPANDED) {
                val broadcastIntent = android.content.Intent("BroadcastCurrentBundleModuleFragment")
                LocalBroadcastManager.getInstance(requireContext().applicationContext)
                    .sendBroadcast(broadcastIntent)
            }
        }

        override fun onSlide(bottomSheet: View, slideOffset: Float) {
            // Slide events can arrive after detaching, so the work runs only while the fragment is
            // added; binding still requires the view to exist.
            if (isAdded) {
                CommonUtils.transitionBottomSheetBackgroundColor(
                    requireContext(),
                    binding.mBottomSheet,
                    slideOffset
                )
                CommonUtils.animateBottomSheetArrows(
                    slideOffset,
                    binding.mLeftArrow,
                    binding.mRightArrow
                )
            }
        }
    }
}
