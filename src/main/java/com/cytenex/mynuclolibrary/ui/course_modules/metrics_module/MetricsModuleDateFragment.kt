/*
 * Lets the user pick a start and end date for a metrics module attempt, then starts that attempt
 * and hands control to the host activity. onCreate reads the arguments and builds the
 * CourseModuleViewModel with this fragment as its navigator; onViewCreated restores dates parked
 * in shared preferences, optionally requests a new attempt, and wires the toolbar, back handling,
 * buttons and date pickers. Chosen dates live in startDate and endDate as dd/MM/yyyy text and are
 * converted to dd-MM-yyyy by params() when the Next button starts the attempt. The two LiveData
 * observers keep attemptId current, and only the start observer navigates, and only after Next has
 * set isNavigationRequested.
 */
package com.cytenex.mynuclolibrary.ui.course_modules.metrics_module

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.MenuHost
import androidx.core.view.MenuProvider
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import app.model.AssessmentOverview
import app.model.MetricAttemptResponse
import app.model.Question
import app.model.VideoDetail
import app.resources.StringResources
import app.resources.StyleIds
import com.google.android.material.datepicker.CalendarConstraints
import com.google.android.material.datepicker.MaterialDatePicker
import com.cytenex.mynuclolibrary.databinding.FragmentMetricsModuleDateBinding
import com.cytenex.mynuclolibrary.ui.course_modules.CourseModuleView
import com.cytenex.mynuclolibrary.ui.course_modules.CourseModuleViewModel
import com.cytenex.mynuclolibrary.util.AppException
import com.cytenex.mynuclolibrary.util.AppViewModelFactory
import com.cytenex.mynuclolibrary.util.handleException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone
import kotlinx.coroutines.launch
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONArray
import org.json.JSONObject
import org.kodein.di.KodeinAware
import org.kodein.di.android.x.kodein
import org.kodein.di.generic.instance

class MetricsModuleDateFragment : Fragment(), KodeinAware, CourseModuleView, MetricsModuleView {

    override val kodein by kodein()
    private val factory by instance<AppViewModelFactory>()
    private var _binding: com.cytenex.mynuclolibrary.databinding.FragmentMetricsModuleDateBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws
     * NullPointerException because of the !! on the nulled backing field.
     */
    private val binding get() = _binding!!
    lateinit var viewModel: CourseModuleViewModel
    
    private lateinit var encId: String
    private lateinit var encModuleId: String
    private lateinit var moduleTitle: String
    private var isAttended: Boolean = false
    /**
     * Set by the Next button only after validation passes, and cleared on the first successful
     * start response, so a later delivery of the same LiveData value does not navigate a second
     * time.
     */
    private var isNavigationRequested = false
    private var isNewAttemptRequired: Boolean = false

    /**
     * Stays empty until an observer receives a response, and params() sends whatever it holds at
     * that moment.
     */
    private var attemptId: String = ""
    /**
     * Empty means no date chosen yet; the Next button tests exactly this before anything else.
     */
    private var startDate: String = ""
    private var endDate: String = ""

    /**
     * A null response resets attemptId to an empty string instead of keeping the previous id.
     */
    private val newMetricAttemptObserver = androidx.lifecycle.Observer<MetricAttemptResponse> { response: MetricAttemptResponse? ->
        attemptId = response?.attempt_id ?: ""
    }

    private val startMetricAttemptObserver = androidx.lifecycle.Observer<MetricAttemptResponse> { response: MetricAttemptResponse? ->
        attemptId = response?.attempt_id ?: ""
        // Navigation needs both a non-empty id from this response and a pending request from the
        // Next button.
        if (!response?.attempt_id.isNullOrEmpty() && isNavigationRequested) {
            isNavigationRequested = false
            (activity as? MetricsModuleView)?.navigateToMetricsModuleComponents(attemptId)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The provider is scoped to this fragment; setNavigator routes view-model callbacks such
        // as showException back to this fragment.
        viewModel = ViewModelProvider(this, factory).get(CourseModuleViewModel::class.java)
        viewModel.setNavigator(this)
        
        // Missing arguments fall back to empty strings and false rather than failing.
        encId = arguments?.getString("enc_id", "") ?: ""
        encModuleId = arguments?.getString("enc_module_id", "") ?: ""
        moduleTitle = arguments?.getString("ModuleTitle", "") ?: ""
        isAttended = arguments?.getBoolean("isCompleted", false) ?: false
        isNewAttemptRequired = arguments?.getBoolean("isNewAttemptRequired", false) ?: false
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = com.cytenex.mynuclolibrary.databinding.FragmentMetricsModuleDateBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
        viewModel.metricAttemptResponseLiveData.removeObserver(newMetricAttemptObserver)
        viewModel.startMetricAttemptResponseLiveData.removeObserver(startMetricAttemptObserver)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Both observers are bound to viewLifecycleOwner, so they stop receiving values once the
        // view is destroyed.
        viewModel.metricAttemptResponseLiveData.observe(viewLifecycleOwner, newMetricAttemptObserver)
        viewModel.startMetricAttemptResponseLiveData.observe(viewLifecycleOwner, startMetricAttemptObserver)

        // Restore temporarily saved dates, then clear them
        val sharedPref = activity?.getSharedPreferences("metrics_module", Context.MODE_PRIVATE)
        // Stored values use the dd-MM-yyyy pattern and are shown in dd/MM/yyyy, the same text
        // format the pickers and validateDateRange use.
        val tempStartDateStr = sharedPref?.getString("temp_start_date", "")
        val tempEndDateStr = sharedPref?.getString("temp_end_date", "")

        // A value that fails to parse leaves the field blank and startDate empty, so Next will ask
        // for the date again.
        if (!tempStartDateStr.isNullOrEmpty()) {
            try {
                val apiInputFormat = SimpleDateFormat("dd-MM-yyyy", Locale.getDefault())
                val date = apiInputFormat.parse(tempStartDateStr)
                if (date != null) {
                    val userFormat = SimpleDateFormat("dd/MM/yyyy", Locale.getDefault())
                    val formattedDate = userFormat.format(date)
                    binding.etStartDate.setText(formattedDate)
                    startDate = formattedDate
                }
            } catch (e: Exception) {
                e.printStackTrace()
                binding.etStartDate.setText("")
            }
        }
        if (!tempEndDateStr.isNullOrEmpty()) {
            try {
                val apiInputFormat = SimpleDateFormat("dd-MM-yyyy", Locale.getDefault())
                val date = apiInputFormat.parse(tempEndDateStr)
                if (date != null) {
                    val userFormat = SimpleDateFormat("dd/MM/yyyy", Locale.getDefault())
                    val formattedDate = userFormat.format(date)
                    binding.etEndDate.setText(formattedDate)
                    endDate = formattedDate
                }
            } catch (e: Exception) {
                e.printStackTrace()
                binding.etEndDate.setText("")
            }
        }
        // The keys are removed right after reading, so saved dates are restored once and not on
        // later screens.
        sharedPref?.edit()?.apply {
            remove("temp_start_date")
            remove("temp_end_date")
            apply()
        }

        // Only done when the caller asked for it; the resulting id arrives through
        // newMetricAttemptObserver.
        if (isNewAttemptRequired) {
            lifecycleScope.launch {
                viewModel.getNewMetricAttempt(encId, encModuleId)
            }
        }

        binding.toolbarTitle.text = moduleTitle
        (activity as AppCompatActivity?)?.apply {
            // The toolbar becomes the action bar with an up arrow; its built-in title is hidden
            // because toolbarTitle already shows the module title.
            setSupportActionBar(binding.toolbar)
            supportActionBar?.setDisplayHomeAsUpEnabled(true)
            supportActionBar?.setDisplayShowHomeEnabled(true)
            supportActionBar?.setDisplayShowTitleEnabled(false)
        }

        val menuHost: MenuHost = requireActivity()
        // The up arrow finishes the whole activity instead of popping this fragment, and the
        // provider only reacts while the view is at least RESUMED.
        menuHost.addMenuProvider(object : MenuProvider {
            override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {}
            override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
                if (menuItem.itemId == android.R.id.home) {
                    requireActivity().finish()
                    return true
                }
                return false
            }
        }, viewLifecycleOwner, Lifecycle.State.RESUMED)

        // Enabled from creation, so every system back press while this view exists finishes the
        // activity.
        val callback: OnBackPressedCallback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                requireActivity().finish()
            }
        }
        requireActivity().onBackPressedDispatcher
            .addCallback(viewLifecycleOwner, callback)

        binding.btnPrevious.setOnClickListener {
            requireActivity().finish()
        }

        // Checks run in order: missing start date, missing end date, then the range; only when all
        // pass is the attempt started, and navigation waits for the start observer.
        binding.btnNext.setOnClickListener {
            if (startDate.isEmpty()) {
                binding.tilStartDate.error = getString(StringResources.select_start_date)
                return@setOnClickListener
            }
            if (endDate.isEmpty()) {
                binding.tilEndDate.error = getString(StringResources.select_end_date)
                return@setOnClickListener
            }
            if (validateDateRange()) {
                isNavigationRequested = true
                lifecycleScope.launch {
                    viewModel.startMetricAttempt(encId, encModuleId, params())
                }
            }
        }

        setupDatePickers()
    }

    /**
     * Builds the JSON body with attempt_id plus both dates in dd-MM-yyyy, so dd/MM/yyyy text
     * becomes dd-MM-yyyy. Both parses share one try, so a failing start date also skips end_date
     * and the body is sent with attempt_id alone.
     */
    internal fun params(): RequestBody {
        val jsonObject = JSONObject()
        jsonObject.put("attempt_id", attemptId)
        
        // Dates are sent as dd-MM-yyyy
        val userSdf = SimpleDateFormat("dd/MM/yyyy", Locale.getDefault())
        val apiSdf = SimpleDateFormat("dd-MM-yyyy", Locale.getDefault())
        
        try {
            userSdf.parse(startDate)?.let {
                jsonObject.put("start_date", apiSdf.format(it))
            }
            userSdf.parse(endDate)?.let {
                jsonObject.put("end_date", apiSdf.format(it))
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        
        // The body is sent with the application/json media type.
        return jsonObject.toString()
            .toRequestBody("application/json".toMediaTypeOrNull())
    }

    private fun setupDatePickers() {
        binding.etStartDate.setOnClickListener { showDatePicker(true) }
        binding.etEndDate.setOnClickListener { showDatePicker(false) }
        binding.ivStartDateIcon.setOnClickListener { showDatePicker(true) }
        binding.ivEndDateIcon.setOnClickListener { showDatePicker(false) }
    }

    private fun showDatePicker(isStart: Boolean) {
        // By default the calendar opens at the current time.
        val constraintsBuilder = CalendarConstraints.Builder()
            .setOpenAt(Calendar.getInstance().timeInMillis)

        val builder = MaterialDatePicker.Builder.datePicker()
            .setTitleText(if (isStart) getString(StringResources.select_start_date) else getString(StringResources.select_end_date))
            .setTheme(StyleIds.MaterialCalendarTheme)
            .setCalendarConstraints(constraintsBuilder.build())

        val dateText = if (isStart) {
            binding.etStartDate.text.toString()
        } else {
            binding.etEndDate.text.toString()
        }

        if (dateText.isNotEmpty()) {
            try {
                val sdf = SimpleDateFormat("dd/MM/yyyy", Locale.getDefault())
                // Parsed in UTC because the picker's selection is midnight in UTC milliseconds;
                // parsing in the local zone could preselect a neighbouring day.
                sdf.timeZone = TimeZone.getTimeZone("UTC")
                val date = sdf.parse(dateText)
                if (date != null) {
                    builder.setSelection(date.time)
                    constraintsBuilder.setOpenAt(date.time)
                    builder.setCalendarConstraints(constraintsBuilder.build())
                }
            } catch (e: Exception) {
                e.printStackTrace()
                // Unparseable text falls back to preselecting today.
                builder.setSelection(MaterialDatePicker.todayInUtcMilliseconds())
            }
        } else {
            builder.setSelection(MaterialDatePicker.todayInUtcMilliseconds())
        }

        val datePicker = builder.build()

        datePicker.addOnPositiveButtonClickListener { selection: Long ->
            val c = Calendar.getInstance()
            c.timeInMillis = selection
            val sdf = SimpleDateFormat("dd/MM/yyyy", Locale.getDefault())
            // Formatted in UTC to match the UTC-midnight selection; the local zone could turn it
            // into the previous day in zones west of UTC.
            sdf.timeZone = TimeZone.getTimeZone("UTC")
            val formattedDate = sdf.format(c.time)
            
            if (isStart) {
                binding.etStartDate.setText(formattedDate)
                binding.tilStartDate.error = null
                startDate = formattedDate
            } else {
                binding.etEndDate.setText(formattedDate)
                binding.tilEndDate.error = null
                endDate = formattedDate
            }
            
            // Runs straight after each pick so an end date before the start date is flagged at
            // once; the boolean result is ignored here.
            validateDateRange()
        }

        datePicker.show(childFragmentManager, "DATE_PICKER")
    }

    /**
     * Returns true only when both dates are set, parse, and the start is not after the end; equal
     * dates pass. Both strings are parsed with the same pattern and zone, so the comparison stays
     * consistent.
     */
    private fun validateDateRange(): Boolean {
        if (startDate.isEmpty() || endDate.isEmpty()) return false
        
        try {
            val sdf = SimpleDateFormat("dd/MM/yyyy", Locale.getDefault())
            val start = sdf.parse(startDate)
            val end = sdf.parse(endDate)
            
            // A null parse result is not treated as an error and falls through to success.
            if (start != null && end != null && start.after(end)) {
                binding.tilEndDate.error = getString(StringResources.error_end_date_before_start)
                return false
            }
            binding.tilEndDate.error = null
            return true
        } catch (e: Exception) {
            // A parse exception marks both fields because it is not known which date caused it.
            binding.tilStartDate.error = getString(StringResources.error_invalid_date_format)
            binding.tilEndDate.error = getString(StringResources.error_invalid_date_format)
            e.printStackTrace()
            return false
        }
    }

    /**
     * No progress indicator is shown on this screen while requests run.
     */
    override fun showProgress() {  }
    override fun hideProgress() {  }
    /**
     * Runs in lifecycleScope, so it is cancelled with the fragment's lifecycle; for AppException
     * the data store is cleared before the activity handles the error.
     */
    override fun showException(e: Exception) {
        lifecycleScope.launch {
            if (e is AppException) {
                viewModel.clearDataStore()
            }
            activity?.handleException(e)
        }
    }

    override fun navigateToMetricsModuleDateSelection(isCompleted: Boolean) {}
    /**
     * Empty here; actual navigation to the components goes through the host activity cast in
     * startMetricAttemptObserver.
     */
    override fun navigateToMetricsModuleComponents(attemptId: String) {}
    override fun navigateToMetricsModuleRating(isFinish: Boolean, isCompleted: Boolean, attemptId: String) {}

    /**
     * The remaining navigator callbacks of the course module screens have empty bodies in this
     * fragment.
     */
    override fun navigateToPageHtml() {}
    override fun htmlAttendedSave(apiResponse: String) {}
    override fun videoTimeSave(apiResponse: String, completed: String, isFinish: Boolean) {}
    override fun audioTimeSave(apiResponse: String, completed: String, isFinish: Boolean) {}
    override fun surveyAnswerSaved(
        answerArray: JSONArray,
        question: Question,
        posix: Int,
        last: Int,
        type: String,
        apiResponse: String
    ) {
    }

    override fun navigateToScorm(apiKey: String?, courseId: String?, activityId: String?, isModuleInstruction: Boolean?, isGradebookRule: Boolean?) {}
    override fun navigateToAudio(courseId: String?, title: String?, url: String?, duration: Int?, needCreation: Boolean?, instructionModuleData: String?, attempts: Int?, resumePos: Int?, audioCompleted: Int?, _autoResume: Boolean?) {}
    override fun navigateToSurvey(bundle: Bundle?) {}
    override fun navigateToAssessmentOverView() {}
    override fun assessmentStartResponse(apiResponse: String, assessmentDetailVo: AssessmentOverview) {}
    override fun assessmentNewAttemptResponse(apiResponse: String, assessmentDetailVo: AssessmentOverview) {}
    override fun navigateToAttachment() {}
    override fun navigateToAssignment() {}
    override fun navigateToTestPressPlayer(videoDetails: VideoDetail?, accessToken: String, bundle: Bundle?) {}
    override fun navigateToMetricsModuleOverview() {}

    override fun navigateToMetricsModuleInstructions() {}
    override fun navigateToMetricsModuleResult(attemptId: String, hideMenu: Boolean) {}
}
