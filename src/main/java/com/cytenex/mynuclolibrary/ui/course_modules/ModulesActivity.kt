package com.cytenex.mynuclolibrary.ui.course_modules

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.model.AssessmentOverview
import app.model.AtomAssessmentDetail
import app.model.Question
import app.model.VideoDetail
import app.model.VideoLanguage
import app.resources.LayoutIds
import app.resources.ViewIds
import com.cytenex.mynuclolibrary.databinding.ModulesBinding
import com.cytenex.mynuclolibrary.ui.badges.DashboardComponentActivity
import com.cytenex.mynuclolibrary.ui.base.BaseActivity
import com.cytenex.mynuclolibrary.ui.course_detail.AttachmentDetailFragment
import com.cytenex.mynuclolibrary.ui.course_detail.AssignmentFragment
import com.cytenex.mynuclolibrary.ui.course_detail.AudioPlayerFragment
import com.cytenex.mynuclolibrary.ui.course_detail.ClassRoomModuleFragment
import com.cytenex.mynuclolibrary.ui.course_detail.MediaPlayerFragment
import com.cytenex.mynuclolibrary.ui.course_detail.PageHtmlFragment
import com.cytenex.mynuclolibrary.ui.course_detail.ScormErrorListener
import com.cytenex.mynuclolibrary.ui.course_detail.ScormFragment
import com.cytenex.mynuclolibrary.ui.course_detail.ScormInstructionsFragment
import com.cytenex.mynuclolibrary.ui.course_detail.TestPressPlayerFragment
import com.cytenex.mynuclolibrary.ui.course_detail.YoutubePlayerFragment
import com.cytenex.mynuclolibrary.ui.course_modules.lap.LapDiscussionFragment
import com.cytenex.mynuclolibrary.ui.course_modules.metrics_module.MetricsModuleComponentsFragment
import com.cytenex.mynuclolibrary.ui.course_modules.metrics_module.MetricsModuleDateFragment
import com.cytenex.mynuclolibrary.ui.course_modules.metrics_module.MetricsModuleInstructionsFragment
import com.cytenex.mynuclolibrary.ui.course_modules.metrics_module.MetricsModuleOverviewFragment
import com.cytenex.mynuclolibrary.ui.course_modules.metrics_module.MetricsModuleRatingFragment
import com.cytenex.mynuclolibrary.ui.course_modules.metrics_module.MetricsModuleResultFragment
import com.cytenex.mynuclolibrary.ui.course_modules.metrics_module.MetricsModuleView
import com.cytenex.mynuclolibrary.util.ViewModelFactory
import kotlinx.coroutines.launch
import org.json.JSONArray
import org.kodein.di.Instance
import org.kodein.di.TT

/**
 * Hosts one module screen, chosen by the "ModuleType" extra; the extras become the screen's
 * arguments. A video's details decide its player (TPStreams, YouTube or the media player).
 */
class ModulesActivity : BaseActivity(), CourseModuleView, LanguageSwitchListener,
    MediaPlayerFragment.VideoPlayerLanguageSwitchListener, MetricsModuleView, ScormErrorListener {

    private val factory: ViewModelFactory by Instance(TT(ModulesActivityDiType()))
    lateinit var binding: ModulesBinding
    lateinit var viewModel: CourseModuleViewModel
    var isExternalLink = false
    private lateinit var arguments: Bundle
    private var videoDetail: VideoDetail? = null

    /** A module opened from this one's module list replaces it. */
    private val navigateModuleReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if (intent.getBooleanExtra("isNavigateToModule", false)) finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ModulesBinding.inflate(layoutInflater)
        setContentView(binding.root)
        viewModel = ViewModelProvider(this, factory)[CourseModuleViewModel::class.java]
        viewModel.setNavigator(this)
        arguments = intent.extras ?: Bundle()
        LocalBroadcastManager.getInstance(applicationContext)
            .registerReceiver(navigateModuleReceiver, IntentFilter("BroadcastNavigateModuleFragment"))
        if (savedInstanceState == null || arguments.getString("ModuleType") == "Atomassessment") openModule()
    }

    override fun onDestroy() {
        LocalBroadcastManager.getInstance(applicationContext).unregisterReceiver(navigateModuleReceiver)
        super.onDestroy()
    }

    override fun onRestart() {
        super.onRestart()
        // Back from the browser: the link counts as attended.
        if (isExternalLink) lifecycleScope.launch {
            viewModel.courseModuleExternalLinkAttend(encId(), encModuleId())
            finish()
        }
    }

    private fun encId() = arguments.getString("enc_id").orEmpty()

    private fun encModuleId() = arguments.getString("enc_module_id").orEmpty()

    private fun openModule() {
        when (arguments.getString("ModuleType")) {
            "Video" -> openVideo()
            "Audio" -> show(AudioPlayerFragment())
            "Attachment" -> navigateToAttachment()
            "Classroom" -> show(ClassRoomModuleFragment())
            "Externallink" -> lifecycleScope.launch {
                viewModel.courseModuleExternalLink(encId(), encModuleId())?.let { externalLinkCoroutine(this@ModulesActivity, it) }
            }
            "Practice_Checklist" -> show(CheckListFragment())
            "LAP" -> show(LapDiscussionFragment())
            "Metric" -> show(MetricsModuleOverviewFragment())
            "GenericSurvey" -> show(GenericSurveyOverViewFragment())
            "Assessment" -> navigateToAssessmentOverView()
            "Survey" -> navigateToSurvey(arguments)
            "Pagehtml" -> navigateToPageHtml()
            "Scorm" -> show(ScormInstructionsFragment())
            "Assignment" -> show(AssignmentFragment())
            "Atomassessment" -> lifecycleScope.launch {
                viewModel.courseModuleAtomAssessment(encId(), encModuleId())?.let { showAtomAssessment(it.details) }
            }
        }
    }

    /** The assessment runs on its own site: its title and description, and Launch (off once taken) opens its link. */
    private fun showAtomAssessment(detail: AtomAssessmentDetail) {
        val page = layoutInflater.inflate(LayoutIds.fragment_atom_assessment, binding.container)
        page.findViewById<TextView>(ViewIds.tvModuleTitle).text = detail.title
        page.findViewById<TextView>(ViewIds.tvDescription2).text = detail.description
        page.findViewById<View>(ViewIds.btnLaunch).apply {
            isEnabled = !detail.disable_launch
            setOnClickListener {
                setResult(RESULT_OK)
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(detail.link)))
            }
        }
        binding.rlProgressContainer.visibility = View.GONE
    }

    /**
     * Course videos load their details first; a TPStreams item from a list ("Type" testpress)
     * needs only its playback token.
     */
    private fun openVideo() {
        if (arguments.getString("Type") == "testpress") {
            lifecycleScope.launch {
                viewModel.getTestPressToken(arguments.getString("VideoId").orEmpty())
                    ?.let { navigateToTestPressPlayer(null, it.access_token, arguments) }
            }
        } else if (arguments.getBoolean("isFromCourseComponents") && encId().isNotEmpty()) {
            viewModel.videoDetailsResponse.observe(this) { detail ->
                if (videoDetail == null) playVideo(detail)
            }
            lifecycleScope.launch { viewModel.videoModuleDetails(encId(), encModuleId()) }
        } else {
            show(MediaPlayerFragment().also { it.onVideoPlayerLanguageSwitch = this })
        }
    }

    private fun playVideo(detail: VideoDetail) {
        videoDetail = detail
        val video = detail.video
        arguments.putInt("seek_time", video.seek_time)
        arguments.putBoolean("LanguageExist", video.language_exists)
        arguments.putString("video_url", video.video_url)
        arguments.putString("video_description", video.video_description)
        when {
            video.testpress_required -> lifecycleScope.launch {
                viewModel.getTestPressToken(video.testpress.details.id)
                    ?.let { navigateToTestPressPlayer(detail, it.access_token, arguments) }
            }
            video.video_source == "youtube" ->
                show(YoutubePlayerFragment().also { it.setOnVideoPlayerLanguageSwitch(this) })
            else -> show(MediaPlayerFragment().also { it.onVideoPlayerLanguageSwitch = this })
        }
    }

    private fun show(fragment: Fragment, args: Bundle? = arguments) {
        fragment.arguments = args
        binding.rlProgressContainer.visibility = View.GONE
        binding.container.visibility = View.VISIBLE
        supportFragmentManager.beginTransaction().replace(ViewIds.container, fragment).commit()
    }

    /** Lists the video's languages; the chosen one plays in place of the current one. */
    override fun videoPlayerLanguageSwitch(encId: String, encModuleId: String) {
        val detail = videoDetail ?: return
        val list = RecyclerView(this)
        val popup = PopupWindow(list, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true)
        list.layoutManager = LinearLayoutManager(this)
        list.adapter = LanguageListAdapter(detail.video.language_list, arguments, popup, detail, this)
        popup.showAtLocation(binding.root, android.view.Gravity.CENTER, 0, 0)
    }

    override fun languageSwitch(bundle: Bundle?, videoLanguage: VideoLanguage, popupWindow: PopupWindow?, videoDetails: VideoDetail?) {
        arguments.putString("LanguageCode", videoLanguage.lang_code)
        arguments.putString("video_url", videoLanguage.video_url)
        if (videoLanguage.testpress_required) lifecycleScope.launch {
            viewModel.getTestPressToken(videoLanguage.testpress.details.id)
                ?.let {
                    arguments.putString("VideoId", videoLanguage.testpress.details.id)
                    navigateToTestPressPlayer(null, it.access_token, arguments)
                }
        } else if (videoLanguage.video_source == "youtube") {
            show(YoutubePlayerFragment().also { it.setOnVideoPlayerLanguageSwitch(this) })
        } else {
            show(MediaPlayerFragment().also { it.onVideoPlayerLanguageSwitch = this })
        }
    }

    override fun navigateToTestPressPlayer(videoDetail: VideoDetail?, tpKey: String, arg: Bundle?) {
        val args = arg ?: arguments
        args.putString("token", tpKey)
        videoDetail?.let { args.putString("VideoId", it.video.testpress.details.id) }
        args.putString("FileName", args.getString("FileName").orEmpty())
        show(TestPressPlayerFragment().also { it.onVideoPlayerLanguageSwitch = this }, args)
    }

    override fun navigateToPageHtml() = show(PageHtmlFragment())

    override fun navigateToAttachment() = show(AttachmentDetailFragment())

    override fun navigateToAssignment() = Unit

    override fun navigateToAudio(
        url: String?, courseId: String?, programId: String?, currentProgress: Int?, fromCourse: Boolean?,
        moduleId: String?, requiredDuration: Int?, type: Int?, position: Int?, fromSearch: Boolean?
    ) = show(AudioPlayerFragment())

    override fun navigateToScorm(launchUrl: String?, courseId: String?, moduleId: String?, closeSelf: Boolean?, fromPlayer: Boolean?) = Unit

    override fun navigateToSurvey(arg: Bundle?) = show(SurveyFragment(), arg ?: arguments)

    override fun navigateToAssessmentOverView() = navigateToAssessmentOverView(arguments)

    fun navigateToAssessmentOverView(arg: Bundle?) = show(AssessmentOverViewFragment(), arg ?: arguments)

    fun navigateToAssessment(arg: Bundle) = show(AssessmentFragment(), arg)

    private fun metric(fragment: Fragment, vararg extras: Pair<String, Any>) {
        val args = Bundle(arguments)
        extras.forEach { (k, v) -> if (v is String) args.putString(k, v) else args.putBoolean(k, v as Boolean) }
        fragment.arguments = args
        supportFragmentManager.beginTransaction().replace(ViewIds.container, fragment).addToBackStack(null).commit()
    }

    override fun navigateToMetricsModuleOverview() = show(MetricsModuleOverviewFragment())

    override fun navigateToMetricsModuleInstructions() = metric(MetricsModuleInstructionsFragment())

    override fun navigateToMetricsModuleDateSelection(dateRangeSelection: Boolean) =
        metric(MetricsModuleDateFragment(), "isNewAttemptRequired" to dateRangeSelection)

    override fun navigateToMetricsModuleComponents(componentIds: String) =
        metric(MetricsModuleComponentsFragment(), "AttemptId" to componentIds)

    override fun navigateToMetricsModuleRating(buttonVisible: Boolean, actionCanBeTaken: Boolean, componentId: String) =
        metric(MetricsModuleRatingFragment(), "AttemptId" to componentId)

    override fun navigateToMetricsModuleResult(resultId: String, enableViewDiff: Boolean) =
        metric(MetricsModuleResultFragment(), "AttemptId" to resultId, "isFromOverview" to enableViewDiff)

    /** The instructions' Continue opens the package. */
    override fun onContinue() = show(ScormFragment())

    override fun scormTroubleshoot(error: Int) = Unit

    override fun onCreateSupportTicket() =
        startActivity(Intent(this, DashboardComponentActivity::class.java).putExtra("ModuleType", "support_tickets"))

    override fun showProgress() {
        binding.rlProgressContainer.visibility = View.VISIBLE
    }

    override fun hideProgress() {
        binding.rlProgressContainer.visibility = View.GONE
    }

    override fun showException(e: Exception) {
        lifecycleScope.launch { showExceptionCoroutine(e, this@ModulesActivity) }
    }

    override fun surveyAnswerSaved(answers: JSONArray, question: Question, sectionIndex: Int, questionIndex: Int, action: String, apiResponse: String) = Unit

    override fun assessmentStartResponse(apiResponse: String, assessment: AssessmentOverview) = Unit

    override fun assessmentNewAttemptResponse(apiResponse: String, assessment: AssessmentOverview) = Unit

    override fun audioTimeSave(apiResponse: String, completed: String, finished: Boolean) = Unit

    override fun htmlAttendedSave(moduleId: String) = Unit

    override fun videoTimeSave(apiResponse: String, completed: String, finished: Boolean) = Unit
}
