/*
 * Runs a step-by-step form over a list of metric units, showing one unit at a time with an answer
 * field, a comments field and an optional file upload. Data flows from the view model's LiveData
 * into observers that fill the fragment's fields, and from button clicks back out as JSON request
 * bodies sent to the view model with the current attempt id. Each Next press saves the current
 * answer, and a successful save triggers a refetch whose response decides which unit to show next,
 * or whether to leave for the rating or result screen. File uploads run in a separately started
 * service, and their progress and outcome come back through a broadcast receiver that is
 * registered only between onStart and onStop. The shared state is the current question index and
 * the uploaded-file path and flag, and each of the display, save, upload and remove paths reads or
 * rewrites them.
 */
package com.cytenex.mynuclolibrary.ui.course_modules.metrics_module

import android.annotation.SuppressLint
import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.view.MenuHost
import androidx.core.view.MenuProvider
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.anggrayudi.storage.SimpleStorageHelper
import com.anggrayudi.storage.file.fullName
import com.anggrayudi.storage.file.getAbsolutePath
import com.anggrayudi.storage.file.isEmpty
import com.anggrayudi.storage.file.openInputStream
import com.cytenex.mynuclolibrary.databinding.FragmentMetricsModuleComponentsBinding
import com.cytenex.mynuclolibrary.ui.course_modules.ModuleFragmentCallbacks
import com.cytenex.mynuclolibrary.ui.course_modules.CourseModuleViewModel
import com.cytenex.mynuclolibrary.util.AppLogger
import com.cytenex.mynuclolibrary.util.AppViewModelFactory
import com.cytenex.mynuclolibrary.util.MetricsModuleFileUploadService
import com.cytenex.mynuclolibrary.util.SessionExpiredException
import com.cytenex.mynuclolibrary.util.handleException
import com.cytenex.mynuclolibrary.util.showToast
import app.model.AssessmentOverview
import app.model.MetricAnswer
import app.model.MetricComponentsResponse
import app.model.MetricSaveResponse
import app.model.MetricUnit
import app.model.Question
import app.model.VideoDetail
import app.resources.R
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONArray
import org.json.JSONObject
import org.kodein.di.KodeinAware
import org.kodein.di.android.x.kodein
import org.kodein.di.generic.instance
import java.io.File
import java.io.FileOutputStream
import kotlinx.coroutines.launch

/**
 * Acts as both the screen and the navigator callback target of the view model, so loading and
 * error signals from the view model arrive through showProgress, hideProgress and showException.
 */
class MetricsModuleComponentsFragment : Fragment(), KodeinAware,
    ModuleFragmentCallbacks, MetricsModuleView {

    /**
     * Holds the view binding only between onCreateView and onDestroyView; the binding getter below
     * throws if read outside that window.
     */
    private var _binding: FragmentMetricsModuleComponentsBinding?=null

    override val kodein by kodein()

    /**
     * Created in onCreate with a factory from Kodein and scoped to this fragment instance, so it
     * outlives view recreation.
     */
    lateinit var viewModel: CourseModuleViewModel

    private val factory: AppViewModelFactory by instance()

    /**
     * Filled from the fragment arguments in onCreate, falling back to an empty string when a key
     * is absent, and passed with every fetch, save and upload.
     */
    private lateinit var encId: String
    private lateinit var encModuleId: String
    private lateinit var moduleTitle: String

    // SimpleStorage implementation
    private val storageHelper = SimpleStorageHelper(this)

    /**
     * Loaded asynchronously from the data store in onViewCreated and only read later, when the
     * upload service is started.
     */
    private var userId = ""
    private var assetsPath = ""
    private var awsPoolId = ""
    private var awsUrl = ""
    /**
     * Sent as attempt_id in every fetch and save request, and passed on to the rating and result
     * screens.
     */
    private var attemptId = ""

    /**
     * Set from each components response, shown in the date range label, and written to shared
     * preferences when the user steps back past the first unit.
     */
    private var startDate = ""
    private var endDate = ""
    /**
     * Index into metricUnits; displayCurrentQuestion resets it to 0 when it falls out of range,
     * and findNextUnansweredQuestion repositions it after each fetch.
     */
    private var currentQuestionIndex = 0
    /**
     * Both lists may hold nulls; an answer belongs to a unit when its metric_unit_id equals that
     * unit's id.
     */
    private var metricUnits: List<MetricUnit?> = listOf()
    private var metricAnswers: List<MetricAnswer?> = listOf()
    /**
     * Together with metricApprovalRequired, chooses the approval suffix of the completion toast:
     * "1" names the Manager and "2" names the Company Admin.
     */
    private var metricApprovalRoleValue: String? = ""
    private var metricApprovalRequired = false
    /**
     * Kept in step with isFileUploaded: a completed upload broadcast or a prefilled answer sets
     * both, and removal or a fresh unit clears both; the path is sent as file_url on save.
     */
    private var currentUploadedFilePath: String? = null
    private var isFileUploaded:Boolean = false
    /**
     * From the arguments; when true, each components response redisplays the current unit with its
     * saved answer instead of jumping ahead, and Next keeps saved answers prefilled.
     */
    private var isResubmissionRequired = false

    /**
     * From the components response; when true the final save never sets final_submit, and the flow
     * continues to the rating fragment instead of the result screen.
     */
    private var isQuestionRequired = false

    // Track if current submission is final
    private var isCurrentSubmissionFinal = false

    // Watcher added for decimal units, removed before the next unit's input is set up
    private var decimalInputWatcher: TextWatcher? = null

    /**
     * BroadcastReceiver for metrics file upload
     */
    @SuppressLint("SetTextI18n")
    private val metricsUploadBroadcastReceiver = object : BroadcastReceiver() {
        // Serves both the local and the global registration made in onStart, so the same handling
        // applies whichever channel the service uses; a missing progress extra reads as -1.
        override fun onReceive(context: Context?, intent: Intent?) {
            // A null intent carries no extras and is ignored.
            if (intent == null) return

            val action = intent.action ?: "unknown"
            val progress = intent.getIntExtra("progress", -1)
            val isUploadCompleted = intent.getBooleanExtra("isUploadCompleted", false)
            val isUploadFailed = intent.getBooleanExtra("isUploadFailed", false)

            AppLogger.d("Upload broadcast: action=$action, progress=$progress, completed=$isUploadCompleted, failed=$isUploadFailed")

            // Receipt runs only while the fragment is started, because onStop unregisters it, so
            // the view binding exists when this block touches the UI.
            requireActivity().runOnUiThread {
                // Three outcomes are handled: completion, failure, and otherwise a progress tick.
                if (isUploadCompleted || isUploadFailed) {
                    if (isUploadCompleted) {
                        // The UI and the file state change only when the completion broadcast
                        // carries a non-empty jsonParams string.
                        val jsonParams = intent.getStringExtra("jsonParams") ?: ""
                        if (jsonParams.isNotEmpty()) {
                            try {
                                binding.btnUpload.isEnabled = true
                                binding.llFileUploadProgress.visibility = View.GONE
                                // The filepath field becomes currentUploadedFilePath, which
                                // saveCurrentAnswer later sends as file_url; optString yields an
                                // empty string when the field is missing.
                                val jsonObject = JSONObject(jsonParams)
                                currentUploadedFilePath = jsonObject.optString("filepath")
                                isFileUploaded = true
                                // Falls back to "File uploaded" when the response has no filename
                                // field.
                                binding.fileSelectedText.text = jsonObject.optString("filename", "File uploaded")
                                binding.fileSelectedText.visibility = View.VISIBLE
                                // Because isFileUploaded is now true, the next tap on this button
                                // removes the file instead of opening the picker.
                                binding.btnUpload.text = getString(R.string.remove)
                                AppLogger.d("Upload completed: filepath=$currentUploadedFilePath")
                            } catch (e: Exception) {
                                // A malformed response is only logged; the upload flag and path
                                // keep their previous values.
                                e.printStackTrace()
                                AppLogger.e("Error parsing upload response: ${e.message}")
                            }
                        }
                    } else {
                        // Re-enables the button so the user can pick again; the file path and flag
                        // are left as they were.
                        binding.btnUpload.isEnabled = true
                        binding.llFileUploadProgress.visibility = View.GONE
                        Toast.makeText(context, "File upload failed", Toast.LENGTH_LONG).show()
                        AppLogger.e("Upload failed")
                    }
                } else {
                    // Any broadcast that is neither completed nor failed shows the panel, but only
                    // a non-negative progress updates the bar and label, so a tick of 42 shows
                    // "42%".
                    binding.llFileUploadProgress.visibility = View.VISIBLE
                    if (progress >= 0) {
                        binding.downloadProgress.progress = progress
                        binding.tvLineProgress.text = "${progress}%"
                        binding.downloadProgress.invalidate()
                    }
                }
            }
        }
    }

    /**
     * Chooses among three paths after storing the response fields. In resubmission mode it
     * redisplays the current unit. Otherwise, when the answer count equals the unit count it
     * leaves for rating; for example, 5 units and 5 answers go to rating, while 5 units and 3
     * answers reposition to the first unanswered unit with cleared fields. The comparison counts
     * entries and does not match ids.
     */
    private val metricResponseObserver =
        Observer<MetricComponentsResponse> {

            startDate = it.metric_components.start_date ?: ""
            endDate = it.metric_components.end_date ?: ""
            isQuestionRequired = it.metric_components.is_question_required
            metricUnits = it.metric_components.metric_units
            metricAnswers = it.metric_components.metric_answers
            metricApprovalRoleValue = it.metric_components.metric_approval_role_value
            metricApprovalRequired = it.metric_components.metric_approval_required

            AppLogger.d("Metric Component Response", isQuestionRequired.toString() + " :::: " + it.metric_components.is_question_required.toString())

            // Built as the start date, the word "to" and the end date, each separated by two
            // spaces.
            val dateRange = "$startDate  to  $endDate"
            binding.tvDateRange.text = dateRange

            // forceNew = false keeps any saved answer for the current unit in the fields.
            if (isResubmissionRequired) {
                displayCurrentQuestion(forceNew = false)
            } else if (metricAnswers.size == metricUnits.size) {
                navigateToMetricsModuleRating(isQuestionRequired, true,attemptId)
            } else {
                // Must run before the display call so the index points at the unit to show.
                findNextUnansweredQuestion()
                displayCurrentQuestion(forceNew = true)
            }
        }

    /**
     * Runs after every successful save. By the time the response arrives, a non-final Next has
     * already advanced currentQuestionIndex, so isLastQuestion reflects the unit now shown; the
     * isCurrentSubmissionFinal flag is what limits the completion path to the last-unit save.
     */
    private val metricSaveResponseObserver =
        Observer<MetricSaveResponse?> {
            if (it != null && it.status == "Success") {
                Toast.makeText(context, it.message, Toast.LENGTH_SHORT).show()
                val isLastQuestion = currentQuestionIndex == metricUnits.size - 1

                // Every other successful save triggers a refetch, and its response moves the
                // screen through metricResponseObserver; when all units are then answered, that
                // observer routes to rating, which hands off to the result screen if no question
                // is required.
                if (isCurrentSubmissionFinal && isLastQuestion && isQuestionRequired) {
                    navigateToMetricsModuleRating(isQuestionRequired, true,attemptId)
                } else {
                    fetchMetricComponents()
                }

                // Runs in addition to the refetch above, giving the calling activity RESULT_OK and
                // a completion toast.
                if (isCurrentSubmissionFinal && isLastQuestion && !isQuestionRequired) {
                    activity?.setResult(Activity.RESULT_OK)
                    val pointsEarned = it.gamification_point
                    var displayString = ""

                    // Any other role value, or no approval requirement, leaves the suffix empty.
                    if (metricApprovalRequired && metricApprovalRoleValue == "1") {
                        displayString = " and metric has been sent to the Manager for approval"
                    } else if (metricApprovalRequired && metricApprovalRoleValue == "2") {
                        displayString = " and metric has been sent to the Company Admin for approval"
                    }

                    // With points above zero the toast joins the completion string, module title,
                    // points and approval suffix; with zero or fewer points it uses the plain
                    // submitted message.
                    if (pointsEarned > 0) {
                        val successMessage = getString(R.string.you_have_completed) + " " + this.moduleTitle +" "+ getString(R.string.and_you_earned)  + " " + pointsEarned + " " + getString(R.string.points) + displayString
                        activity?.let { act -> act.showToast(successMessage) }
                    } else {
                        activity?.let { act ->
                            act.showToast(moduleTitle + " " + getString(R.string.submitted_success) + displayString)
                        }
                    }
                }
            }
        }

    /**
     * Handles a separate LiveData and navigates through the hosting activity's MetricsModuleView,
     * not through this fragment's own override.
     */
    private val metricFinalSubmitSaveResponseObserver =
        Observer<MetricSaveResponse?> {
            if (it != null && it.status == "Success") {
                AppLogger.d("Metrics Components", "Submitted Successfully")
                activity?.setResult(Activity.RESULT_OK)
                (activity as? MetricsModuleView)?.navigateToMetricsModuleRating(isQuestionRequired, true,attemptId)
            }
        }

    /**
     * Fills the form for currentQuestionIndex. With forceNew, or when the unit has no saved
     * answer, the fields and file state are cleared; otherwise the saved answer, comments and file
     * name are restored. It then sets the question label, input rules, the upload area and the
     * page indicator.
     */
    private fun displayCurrentQuestion(forceNew: Boolean) {
        // With no units, only the question label is set and the rest of the form is left as it
        // was.
        if (metricUnits.isEmpty()) {
            binding.metricsQuestion.text = getString(R.string.no_data)
            return
        }
        // Covers a list that shrank after a refetch, or an index pushed past the end.
        if (currentQuestionIndex < 0 || currentQuestionIndex >= metricUnits.size) {
            currentQuestionIndex = 0
        }

        val currentUnit = metricUnits[currentQuestionIndex]
        // Looks the answer up by unit id, not by position, so answers may arrive in any order.
        val existingAnswer = metricAnswers.find { it?.metric_unit_id == currentUnit?.id }

        if (forceNew || existingAnswer == null) {
            binding.etAnswerInput.setText("")
            binding.etComments.setText("")
            currentUploadedFilePath = null
            isFileUploaded = false
            binding.btnUpload.text = getString(R.string.upload_file)
            binding.fileSelectedText.visibility = View.GONE
        } else {
            binding.etAnswerInput.setText(existingAnswer.metric_answer ?: "")
            binding.etComments.setText(existingAnswer.comments ?: "")
            val fileUrl = existingAnswer.file_url ?: ""
            if (fileUrl.isNotEmpty()) {
                currentUploadedFilePath = existingAnswer.file_url
                isFileUploaded = true
                binding.btnUpload.text = getString(R.string.remove)
                // Shows only the last path segment, so ".../uploads/report.pdf" displays as
                // "report.pdf".
                val fileName = fileUrl.substringAfterLast('/')
                binding.fileSelectedText.visibility = View.VISIBLE
                binding.fileSelectedText.text = fileName
            } else {
                currentUploadedFilePath = null
                isFileUploaded = false
                binding.btnUpload.text = getString(R.string.upload_file)
                binding.fileSelectedText.visibility = View.GONE
            }
        }
        binding.metricsQuestion.text = "${currentUnit?.metric_title} (${currentUnit?.metric_unit})"
        // Runs on every display so each unit gets its own input type, filters and decimal watcher.
        setupInputValidation(currentUnit?.metric_validation)
        // The upload area shows only when the unit explicitly requires a file; a null unit or null
        // flag hides it.
        binding.fileUploadLayout.visibility =
            if (currentUnit?.file_required == true) View.VISIBLE else View.GONE
        // A zero-based index of 2 out of 5 units shows as "3/5".
        binding.tvPageIndicator.text = "${currentQuestionIndex + 1}/${metricUnits.size}"
    }

    /**
     * The response is not returned here; it arrives later through metricComponentsResponseLiveData
     * and metricResponseObserver.
     */
    private fun fetchMetricComponents() {
        lifecycleScope.launch {
            val jsonObject = JSONObject().apply {
                put("attempt_id", attemptId)
            }
            val requestBody = jsonObject.toString().toRequestBody("application/json".toMediaTypeOrNull())
            viewModel.getMetricComponents(encId, encModuleId, requestBody)
        }
    }

    /**
     * Picks the first unit whose non-null id has no answer; units with a null id are skipped. For
     * example, unit ids [4, 7, 9] with an answer only for 4 give index 1. When every id is
     * answered, it falls back to 0.
     */
    private fun findNextUnansweredQuestion() {
        val answeredIds = metricAnswers.mapNotNull { it?.metric_unit_id }.toSet()
        for (i in metricUnits.indices) {
            val id = metricUnits[i]?.id
            if (id != null && id !in answeredIds) {
                currentQuestionIndex = i
                return
            }
        }
        currentQuestionIndex = 0
    }

    // --- Lifecycle ---

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The factory comes from the Kodein instance binding, so that binding must exist before
        // onCreate runs.
        viewModel = ViewModelProvider(this, factory)[CourseModuleViewModel::class.java]
        // Registers this fragment to receive the view model's loading, error and navigation
        // callbacks.
        viewModel.setNavigator(this)
        // Reads the argument keys the host passes; the same bundle is copied whole into the rating
        // fragment later.
        encId = arguments?.getString("enc_id", "") ?: ""
        encModuleId = arguments?.getString("enc_module_id", "") ?: ""
        moduleTitle = arguments?.getString("ModuleTitle", "") ?: ""
        attemptId = arguments?.getString("AttemptId", "") ?: ""
        isResubmissionRequired = arguments?.getBoolean("isResubmissionRequired", false) ?: false
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // Inflated without attaching; the returned root is attached by the fragment manager.
        _binding = FragmentMetricsModuleComponentsBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * Throws a NullPointerException when read before onCreateView or after onDestroyView, which is
     * why showProgress and hideProgress test _binding first.
     */
    private val binding get()= _binding!!


    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared first so no later UI callback reaches the old views; the observer fields are
        // reused by the next view, which calls setupObservers again.
        _binding = null
        viewModel.metricComponentsResponseLiveData.removeObserver(metricResponseObserver)
        viewModel.metricSaveResponseLiveData.removeObserver(metricSaveResponseObserver)
        viewModel.metricFinalSubmitSaveResponseLiveData.removeObserver(
            metricFinalSubmitSaveResponseObserver
        )
    }

    override fun onStart() {
        // The same receiver instance is registered twice, once with LocalBroadcastManager and once
        // on the context as not exported, so only broadcasts from this app with these two actions
        // reach it.
        super.onStart()
        // Register broadcast receiver for file uploads
        // Register for both local and global broadcasts
        LocalBroadcastManager.getInstance(requireContext())
            .registerReceiver(
                metricsUploadBroadcastReceiver,
                IntentFilter("MetricsFileUploadBroadCastReceiver")
            )

        // Also register as a global broadcast receiver
        ContextCompat.registerReceiver(
            requireContext(),
            metricsUploadBroadcastReceiver,
            IntentFilter("com.cytenex.mynuclolibrary.METRICS_UPLOAD_ACTION"),
            ContextCompat.RECEIVER_NOT_EXPORTED
        )
    }

    /**
     * Must undo both registrations from onStart; unregistering a receiver that is not registered
     * throws IllegalArgumentException, which is caught here.
     */
    override fun onStop() {
        super.onStop()
        try {
            LocalBroadcastManager.getInstance(requireContext())
                .unregisterReceiver(metricsUploadBroadcastReceiver)
            requireContext().unregisterReceiver(metricsUploadBroadcastReceiver)
        } catch (e: IllegalArgumentException) {
            e.printStackTrace()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Runs alongside the setup calls below, so the four values may still be empty until the
        // data store reads finish.
        lifecycleScope.launch {
            userId = viewModel.getStringFromDataStore(com.cytenex.mynuclolibrary.util.AppDataStore.USER_ID)
            assetsPath = viewModel.getStringFromDataStore(com.cytenex.mynuclolibrary.util.AppDataStore.ASSETS_PATH)
            awsUrl = viewModel.getStringFromDataStore(com.cytenex.mynuclolibrary.util.AppDataStore.AWS_URL)
            awsPoolId = viewModel.getStringFromDataStore(com.cytenex.mynuclolibrary.util.AppDataStore.dec_S3_POOL_ID)
        }

        // Observers are attached before the first fetch so its response is delivered to this
        // view's observers.
        setupObservers()
        setupToolbar()
        setupInfoPopup()
        setupNavigationButtons()
        setupFileUploadButton()
        setupErrorClearingTextWatcher()
        // Receives savedInstanceState so the storage helper can restore picker state after
        // recreation.
        setupSimpleStorage(savedInstanceState)

        // The first fetch; each response after that drives which unit is displayed.
        fetchMetricComponents()
    }

    private fun setupObservers() {

        // Routes the view model's loading flag to the full-screen progress handling below.
        viewModel.isLoading.observe(viewLifecycleOwner) {
            if (it) showProgress() else hideProgress()
        }

        viewModel.metricComponentsResponseLiveData.observe(
            viewLifecycleOwner, metricResponseObserver
        )
        viewModel.metricSaveResponseLiveData.observe(
            viewLifecycleOwner, metricSaveResponseObserver
        )
        viewModel.metricFinalSubmitSaveResponseLiveData.observe(
            viewLifecycleOwner, metricFinalSubmitSaveResponseObserver
        )
    }

    private fun setupToolbar() {
        // The toolbar title is hidden in favour of this custom title view.
        binding.toolbarTitle.text = this.moduleTitle
        (activity as AppCompatActivity?)?.apply {
            setSupportActionBar(binding.toolbar)
            supportActionBar?.setDisplayHomeAsUpEnabled(true)
            supportActionBar?.setDisplayShowHomeEnabled(true)
            supportActionBar?.setDisplayShowTitleEnabled(false)
        }

        (requireActivity() as MenuHost).addMenuProvider(object : MenuProvider {
            // Adds no menu items; the provider exists only to handle the Up button.
            override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
            }

            // Up is forwarded to the back-pressed dispatcher; other items are left for other
            // handlers. The provider is tied to viewLifecycleOwner and active from RESUMED.
            override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
                if (menuItem.itemId == android.R.id.home) {
                    requireActivity().onBackPressedDispatcher.onBackPressed()
                    return true
                }
                return false
            }
        }, viewLifecycleOwner, Lifecycle.State.RESUMED)
    }

    @SuppressLint("SetTextI18n")
    private fun setupInfoPopup() {
        // Each tap builds a new popup showing the size limit and allowed formats, placed above the
        // info icon.
        binding.ivUploadInfo.setOnClickListener { view ->
            val messageText = getString(R.string.please_upload_file_less_than) +
                    " 100MB. Allowed Format: JPG, JPEG, PNG, PDF, DOC, DOCX."

            val popupWindow = PopupWindow(requireContext())
            val customTextView = TextView(requireContext()).apply {
                text = messageText
                setPadding(24, 12, 24, 12)
                setTextColor(androidx.core.content.ContextCompat.getColor(requireContext(), R.color.colorTextDefault))
                setBackgroundResource(R.color.blue_card)
            }
            popupWindow.contentView = customTextView
            popupWindow.width = ViewGroup.LayoutParams.WRAP_CONTENT
            popupWindow.height = ViewGroup.LayoutParams.WRAP_CONTENT
            popupWindow.isOutsideTouchable = true
            popupWindow.elevation = 10f

            // Measures with UNSPECIFIED specs so the text view reports its natural size before the
            // popup is shown, which the offsets below need.
            customTextView.measure(
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
            )

            val popupWidth = customTextView.measuredWidth
            val popupHeight = customTextView.measuredHeight

            // Centres the popup over the anchor: a 300-pixel popup over a 40-pixel icon gives
            // -(300 - 40) / 2 = -130.
            val xOffset = -(popupWidth - view.width) / 2
            // showAsDropDown places the popup below the anchor, so this lifts it by its own
            // height, the anchor height and a 12-pixel gap; an 80-pixel popup over a 40-pixel icon
            // gives -132.
            val yOffset = -(popupHeight + view.height + 12)

            popupWindow.showAsDropDown(view, xOffset, yOffset)
            // Auto-dismisses after 5000 ms; an outside touch can close it earlier.
            view.postDelayed({ popupWindow.dismiss() }, 5000)
        }
    }

    /**
     * Resets the answer field's input rules for the unit being shown.
     */
    private fun setupInputValidation(validationType: String?) {
        // Removes the previous unit's decimal watcher and filters first so no rule carries over;
        // the separate error-clearing watcher is not touched.
        decimalInputWatcher?.let { binding.etAnswerInput.removeTextChangedListener(it) }
        binding.etAnswerInput.filters = arrayOf()

        when (validationType) {
            "decimal" -> {
                // Decimal keyboard plus a watcher that trims extra fraction digits from the end,
                // turning "3.14159" into "3.14".
                binding.etAnswerInput.inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL
                binding.etAnswerInput.addTextChangedListener(DecimalInputWatcher().also { decimalInputWatcher = it })
            }
            "numeric" -> {
                // Digits only, with no decimal point or sign flags.
                binding.etAnswerInput.inputType = InputType.TYPE_CLASS_NUMBER
            }
            "text" -> {
                // Capitalises sentences and uses a filter that strips everything but ASCII letters
                // and whitespace.
                binding.etAnswerInput.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_CAP_SENTENCES
                binding.etAnswerInput.filters = arrayOf(InputFilter { source, _, _, _, _, _ ->
                    val filtered = source.toString().replace(Regex("[^a-zA-Z\\s]"), "")
                    // Returning null accepts the input unchanged; otherwise the stripped text
                    // replaces it, so "ab1c" becomes "abc".
                    if (filtered == source.toString()) null else filtered
                })
            }
            else -> {
                // Null or unrecognised validation types get plain text with no filter.
                binding.etAnswerInput.inputType = InputType.TYPE_CLASS_TEXT
            }
        }
    }

    private fun setupNavigationButtons() {
        // Goes back one unit and shows its saved answer; on the first unit it leaves this screen
        // instead.
        binding.btnPrevious.setOnClickListener {
            if (currentQuestionIndex > 0) {
                currentQuestionIndex--
                displayCurrentQuestion(forceNew = false)
            } else {
                // Stores the current dates under the "metrics_module" preferences before asking
                // the activity to show date selection without animation.
                activity?.getSharedPreferences("metrics_module", Context.MODE_PRIVATE)
                    ?.edit()
                    ?.apply {
                        putString("temp_start_date", startDate)
                        putString("temp_end_date", endDate)
                        apply()
                    }
                (activity as? MetricsModuleView)?.navigateToMetricsModuleDateSelection(false)
            }
        }

        // Validates, blocks while an upload is running, saves, then either advances or sends the
        // final save.
        binding.btnNext.setOnClickListener {
            if (!validateCurrentAnswer()) return@setOnClickListener

            // An upload counts as in progress when the upload area is visible, the button is
            // disabled (it is disabled when the service starts) and no path has arrived yet.
            if (binding.fileUploadLayout.visibility == View.VISIBLE && !binding.btnUpload.isEnabled && currentUploadedFilePath == null) {
                Toast.makeText(requireContext(), "Please wait for file upload to complete", Toast.LENGTH_LONG).show()
                return@setOnClickListener
            }

            // Non-last units are saved as non-final before the index moves, so the save reads the
            // unit still on screen.
            if (currentQuestionIndex < metricUnits.size - 1) saveCurrentAnswer(forceFinalSubmit = false)

            if (currentQuestionIndex < metricUnits.size - 1) {
                AppLogger.d("Current Question Index : $currentQuestionIndex")
                AppLogger.d("Metric Units Size : ${metricUnits.size}")
                // Advances immediately without waiting for the save response;
                // displayCurrentQuestion(!isResubmissionRequired) clears the fields except in
                // resubmission mode.
                currentQuestionIndex++
                displayCurrentQuestion(!isResubmissionRequired)
            } else {
                // The last unit is sent once with forceFinalSubmit = true, which is the
                // request that can carry final_submit.
                saveCurrentAnswer(forceFinalSubmit = true)
            }
        }
    }

    /**
     * Setup file upload button - launches the picker, or removes the current file.
     * The upload itself is handled by MetricsModuleFileUploadService
     */
    private fun setupFileUploadButton() {
        // Opens the picker when no file is attached, otherwise detaches the current file.
        binding.btnUpload.setOnClickListener {
            if (!isFileUploaded) {
                // The result comes back through storageHelper.onFileSelected with this request
                // code.
                storageHelper.openFilePicker(REQUEST_STORAGE_CODE_PICK_FILE, false)
            } else {
                // Remove file
                currentUploadedFilePath = null
                // Detaches only locally; the next save sends an empty file_url.
                isFileUploaded = false
                binding.btnUpload.text = getString(R.string.upload_file)
                binding.fileSelectedText.visibility = View.GONE
                binding.llFileUploadProgress.visibility = View.GONE
            }
        }
    }

    /**
     * Clears the answer error on any edit, so the message from validateCurrentAnswer disappears as
     * soon as the user types.
     */
    private fun setupErrorClearingTextWatcher() {
        binding.etAnswerInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                binding.tilAnswerInput.error = null
            }
            override fun afterTextChanged(s: Editable?) {}
        })
    }

    /**
     * Checks, in order, that the index is in range, that the trimmed answer is not empty (so "   "
     * fails), and that a required file is attached.
     */
    private fun validateCurrentAnswer(): Boolean {
        if (currentQuestionIndex < 0 || currentQuestionIndex >= metricUnits.size) return false
        val currentUnit = metricUnits[currentQuestionIndex]
        if (binding.etAnswerInput.text.toString().trim().isEmpty()) {
            binding.tilAnswerInput.error = "Answer is required"
            return false
        }
        if (currentUnit?.file_required == true && !isFileUploaded) {
            Toast.makeText(context, "File upload is required for this question", Toast.LENGTH_LONG).show()
            return false
        }
        binding.tilAnswerInput.error = null
        return true
    }

    /**
     * Save current answer
     * The file upload service has already uploaded the file, so we just use currentUploadedFilePath
     */
    private fun saveCurrentAnswer(forceFinalSubmit: Boolean) {
        // Reads the unit and field values synchronously, before the coroutine, so a later index
        // change cannot alter what is sent.
        if (currentQuestionIndex < 0 || currentQuestionIndex >= metricUnits.size) return
        val currentUnit = metricUnits[currentQuestionIndex]
        val answer = binding.etAnswerInput.text.toString().trim()
        val comments = binding.etComments.text.toString().trim()
        // Set before the request starts so showProgress, triggered by the view model's loading
        // flag, and the save observer both see it.
        isCurrentSubmissionFinal = forceFinalSubmit && currentQuestionIndex == metricUnits.size - 1

        lifecycleScope.launch {
            // final_submit is true only when no question is required, the caller forces a final
            // submit, and the index is the last unit; for example, a forced save on unit 5 of 5
            // with isQuestionRequired false sends true.
            val finalSubmitFlag = if (isQuestionRequired || !forceFinalSubmit || currentQuestionIndex != metricUnits.size - 1) false else true

            val jsonObject = JSONObject().apply {
                put("attempt_id", attemptId)
                put("answer_data", JSONObject().apply {
                    put("type", "question")
                    put("metric_unit_id", currentUnit?.id)
                    put("metric_answer", answer)
                    // An empty string is sent when no file is attached.
                    put("file_url", currentUploadedFilePath ?: "")
                    put("comments", comments)
                })
                put("final_submit", finalSubmitFlag)
            }

            val requestBody = jsonObject.toString().toRequestBody("application/json".toMediaTypeOrNull())
            // The flag is also passed separately to the view model alongside the JSON body.
            viewModel.saveMetric(encId, encModuleId, finalSubmitFlag, requestBody)
        }
    }

    // --- Navigation Interface Methods ---

    override fun showProgress() {
        // Shows the full-screen progress only for a final submission when no question is required;
        // every other load falls through to hideProgress, so the form stays visible.
        if (activity != null) {
            activity?.runOnUiThread {
                if (_binding != null) {
                    if (isCurrentSubmissionFinal) {
                        if (!isQuestionRequired) {
                            binding.rlProgressContainer.visibility = View.VISIBLE
                            binding.appBarLayout.visibility = View.GONE
                            binding.scrollView.visibility = View.GONE
                            binding.buttonsContainer.visibility = View.GONE
                        } else {
                            hideProgress()
                        }
                    } else {
                        hideProgress()
                    }
                }
            }
        }
    }

    /**
     * Restores the form; the _binding check skips calls that arrive after the view is destroyed.
     */
    override fun hideProgress() {
        if (activity != null) {
            activity?.runOnUiThread {
                if (_binding != null) {
                    binding.rlProgressContainer.visibility = View.GONE
                    binding.appBarLayout.visibility = View.VISIBLE
                    binding.scrollView.visibility = View.VISIBLE
                    binding.buttonsContainer.visibility = View.VISIBLE
                }
            }
        }
    }

    /**
     * A session-expired error clears the data store before the activity handles the exception.
     */
    override fun showException(e: Exception) {
        lifecycleScope.launch {
            if (e is SessionExpiredException) viewModel.clearDataStore()
            activity?.let { act -> act.handleException(e) }
        }
    }

    /**
     * Left empty because this screen does not use these navigator callbacks.
     */
    override fun assessmentStartResponse(apiResponse: String, assessmentDetailVo: AssessmentOverview) {}
    override fun assessmentNewAttemptResponse(apiResponse: String, assessmentDetailVo: AssessmentOverview) {}
    override fun navigateToMetricsModuleDateSelection(showAnimation: Boolean) {}
    override fun navigateToMetricsModuleComponents(attemptId: String) {}

    /**
     * When questions are required, replaces the container with the rating fragment, copying all
     * current arguments plus the flags and attempt id, and adds the transaction to the back stack
     * so Back returns here; otherwise the hosting activity shows the result.
     */
    override fun navigateToMetricsModuleRating(isQuestionRequired: Boolean, answersSubmitted: Boolean,attemptId: String) {
        if (isQuestionRequired) {
            val fragment = MetricsModuleRatingFragment()
            val bundle = Bundle().apply {
                putAll(requireArguments())
                putBoolean("isQuestionRequired", this@MetricsModuleComponentsFragment.isQuestionRequired)
                putBoolean("answersSubmitted", answersSubmitted)
                putString("AttemptId", attemptId)
            }
            fragment.arguments = bundle
            parentFragmentManager.beginTransaction()
                .replace(R.id.container, fragment)
                .addToBackStack(null)
                .commit()
        } else {
            (activity as? MetricsModuleView)?.navigateToMetricsModuleResult(attemptId, false)
        }
    }

    /**
     * The remaining navigator callbacks do nothing here.
     */
    override fun navigateToMetricsModuleResult(attemptId: String, showAnimation: Boolean) {}
    override fun navigateToMetricsModuleInstructions() {}
    override fun navigateToSurvey(bundle: Bundle?) {}
    override fun navigateToAttachment() {}
    override fun navigateToAudio(chapterId: String?, moduleId: String?, contentId: String?, progress: Int?, isFromMyCourse: Boolean?, url: String?, parentProgress: Int?, videoTime: Int?, lastVideoTime: Int?, is_self_enroll: Boolean?) {}
    override fun navigateToAssessmentOverView() {}
    override fun navigateToAssignment() {}
    override fun navigateToPageHtml() {}
    override fun navigateToTestPressPlayer(videoDetail: VideoDetail?, accessToken: String, bundle: Bundle?) {}
    override fun navigateToScorm(url: String?, moduleId: String?, chapter_id: String?, is_self_enroll: Boolean?, isFromMyCourse: Boolean?) {}
    override fun navigateToMetricsModuleOverview() {}
    override fun surveyAnswerSaved(answerArray: JSONArray, question: Question, surveyId: Int, questionIndex: Int, type: String, apiResponse: String) {}
    override fun htmlAttendedSave(apiResponse: String) {}
    override fun videoTimeSave(apiResponse: String, completed: String, isFromMyCourse: Boolean) {}
    override fun audioTimeSave(apiResponse: String, completed: String, getAudioStatus: Boolean) {}

    // ===== SimpleStorage Implementation =====

    /**
     * Setup SimpleStorage with UI callbacks and lifecycle integration
     */
    @SuppressLint("SetTextI18n")
    private fun setupSimpleStorage(savedInstanceState: Bundle?) {
        // Restore SimpleStorage state
        savedInstanceState?.let { storageHelper.onRestoreInstanceState(it) }

        // Set callback when storage access is granted
        storageHelper.onStorageAccessGranted = { _, root ->
            val path = root.getAbsolutePath(requireContext())
            Toast.makeText(
                requireContext(),
                getString(
                    com.anggrayudi.storage.R.string.ss_selecting_root_path_success_without_open_folder_picker,
                    path
                ),
                Toast.LENGTH_SHORT
            ).show()
        }

        // Set callback when file is selected
        storageHelper.onFileSelected = onFileSelected@{ requestCode, files ->

            val file = files.first()
            // Only results from this fragment's picker request are handled; the first picked file
            // is used.
            if (requestCode == REQUEST_STORAGE_CODE_PICK_FILE) {
                // An empty file is rejected with the generic error toast at the end.
                if (!file.isEmpty(requireContext())) {

                    // Validate file type
                    if (!isFileTypeAllowed(file.fullName)) {
                        // The extension is checked before any copying.
                        Toast.makeText(
                            requireContext(),
                            "Only JPG, JPEG, PNG, PDF, DOC, DOCX files are allowed",
                            Toast.LENGTH_LONG
                        ).show()
                        return@onFileSelected
                    }

                    // Copy the selected file into the cache directory
                    val cacheDir = requireContext().cacheDir
                    // The copy is named after the picked file and placed in the app's cache
                    // directory.
                    val destinationFile: File =
                        File(cacheDir, file.fullName)

                    // The resolved path must lie inside cacheDir, so a name that resolves
                    // elsewhere (for example one containing "../") is rejected before anything is
                    // written.
                    if (!destinationFile.canonicalPath.startsWith(cacheDir.canonicalPath + File.separator)) {
                        Toast.makeText(
                            requireContext(),
                            getString(R.string.something_went_wrong),
                            Toast.LENGTH_SHORT
                        ).show()
                        return@onFileSelected
                    }

                    AppLogger.d(

                        "file.fullName : " + file.fullName
                    )

                    // If the stream cannot be opened, nothing is copied and no message is shown.
                    files.first().openInputStream(requireContext())?.use { input ->
                        FileOutputStream(destinationFile).use { output ->
                            input.copyTo(output)
                        }

                        val filePath = destinationFile.path
                        if (filePath.isNotEmpty()) {
                            val cachedFile = File(filePath)

                            // Validate file size (max 100MB for metrics)
                            if (!isFileSizeAllowed(cachedFile)) {
                                Toast.makeText(
                                    requireContext(),
                                    "File size must be less than 100MB",
                                    Toast.LENGTH_LONG
                                ).show()
                                destinationFile.delete()
                                return@onFileSelected
                            }

                            val fileName = file.name

                            // Only an existing copy is handed to the service; otherwise the
                            // generic error is shown.
                            if (cachedFile.exists()) {
                                // Start UploadService to upload file
                                val intent = Intent(requireContext(), MetricsModuleFileUploadService::class.java)
                                intent.putExtra("enc_id", encId)
                                intent.putExtra("enc_module_id", encModuleId)
                                // Ties the upload to the unit on screen when the file was picked.
                                intent.putExtra("metrics_id", metricUnits[currentQuestionIndex]?.id)
                                intent.putExtra("FileName", fileName)
                                intent.putExtra("INTENT_FILE", cachedFile)
                                intent.putExtra("AssetsPath", assetsPath)
                                intent.putExtra("AWS_POOL_ID", awsPoolId)
                                intent.putExtra("UserId", userId)
                                // The service reports back through the broadcast receiver
                                // registered in onStart.
                                requireContext().startService(intent)

                                // The disabled button is the signal the Next handler uses to
                                // detect an upload in progress.
                                binding.llFileUploadProgress.visibility = View.VISIBLE
                                binding.btnUpload.isEnabled = false
                            } else {
                                Toast.makeText(
                                    requireContext(),
                                    getString(R.string.something_went_wrong),
                                    Toast.LENGTH_SHORT
                                ).show()
                            }
                        }
                    }
                } else {
                    Toast.makeText(requireContext(),getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show()
                }
            }
        }

        // Both callbacks are set to no-ops because this screen neither picks folders nor creates
        // files.
        storageHelper.onFolderSelected = { _, _ ->
            // Metrics module doesn't use folder picker
        }

        storageHelper.onFileCreated = { _, _ ->
            // Metrics module doesn't create files
        }

        // Handle shared file
        if (savedInstanceState == null) {
            // Checked only on first creation, so a shared file in the activity intent is not
            // processed again after a restore.
            storageHelper.storage.checkIfFileReceived(activity?.intent)
        }
    }

    /**
     * Validate file type: JPG, JPEG, PNG, PDF, DOC, DOCX
     */
    private fun isFileTypeAllowed(fileName: String): Boolean {
        val allowedExtensions = listOf("jpg", "jpeg", "png", "pdf", "doc", "docx")
        // Takes the text after the last dot in lower case, so "Report.PDF" passes and a name with
        // no dot yields "" and fails.
        val extension = fileName.substringAfterLast('.', "").lowercase()
        return extension in allowedExtensions
    }

    /**
     * Validate file size (max 100MB)
     */
    private fun isFileSizeAllowed(file: File): Boolean {
        // 100 × 1024 × 1024 = 104,857,600 bytes; a file of exactly that size is allowed.
        val maxSizeBytes = 100 * 1024 * 1024L
        return file.length() <= maxSizeBytes
    }

    companion object {
        const val EXTERNAL_STORAGE_PERMISSION = 1213

        /**
         * Passed to openFilePicker and matched in onFileSelected to recognise this picker's
         * results.
         */
        const val REQUEST_STORAGE_CODE_PICK_FILE = 101
    }
}
