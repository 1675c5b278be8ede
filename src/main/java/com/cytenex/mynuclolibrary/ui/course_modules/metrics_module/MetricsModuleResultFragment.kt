/*
 * Shows the result of one metrics-module attempt. It asks the course-module view model for the
 * attempt's metric components, and when the LiveData delivers them it fills in the date range,
 * builds one bordered row per answer, maps the self and manager ratings to percentage bands, and
 * opens a bottom sheet of manager comments when there are any. onCreate reads the ids from the
 * arguments, onViewCreated starts observing before it fetches, and onDestroyView drops the
 * binding, observer and sheet callback. A file button swaps in an attachment viewer on the back
 * stack, while up and back either pop the stack or finish the activity, depending on the
 * isFromOverview argument.
 */
package com.cytenex.mynuclolibrary.ui.course_modules.metrics_module

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TableRow
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.view.MenuProvider
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.LinearLayoutManager
import app.model.AssessmentOverview
import app.model.MetricComponentsResponse
import app.model.Question
import app.model.VideoDetail
import resources.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.snackbar.Snackbar
import com.cytenex.mynuclolibrary.databinding.FragmentMetricsModuleResultBinding
import com.cytenex.mynuclolibrary.ui.course_detail.AttachmentDetailFragment
import com.cytenex.mynuclolibrary.ui.course_modules.CourseModuleView
import com.cytenex.mynuclolibrary.ui.course_modules.CourseModuleViewModel
import com.cytenex.mynuclolibrary.util.AppException
import com.cytenex.mynuclolibrary.util.AppLogger
import com.cytenex.mynuclolibrary.util.AppViewModelFactory
import com.cytenex.mynuclolibrary.util.CommonUtils
import com.cytenex.mynuclolibrary.util.handleException
import kotlinx.coroutines.launch
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONArray
import org.json.JSONObject
import org.kodein.di.KodeinAware
import org.kodein.di.android.x.kodein
import org.kodein.di.generic.instance

/**
 * Acts as the view model's navigator, so the view model reports results and errors back through
 * the interface methods below, most of which are left empty here.
 */
class MetricsModuleResultFragment : Fragment(), CourseModuleView, MetricsModuleView, KodeinAware {
    override val kodein by kodein()
    lateinit var viewModel: CourseModuleViewModel
    private val factory: AppViewModelFactory by instance()
    /**
     * Chooses how up and back leave this screen: true pops the fragment back stack, false finishes
     * the activity. When false, the observer also sets RESULT_OK.
     */
    private var isFromOverview: Boolean = false
    /**
     * Stays null until initializeBottomSheet runs, which only happens when the response has
     * manager comments. Every use goes through a safe call.
     */
    private var bottomSheetBehavior: BottomSheetBehavior<View>? = null
    /**
     * Non-null only between onCreateView and onDestroyView. The binding getter throws outside that
     * window.
     */
    private var _binding: FragmentMetricsModuleResultBinding? = null
    private var attemptId = ""
    private var isAttended = false
    private var moduleTitle = ""
    private lateinit var encId: String
    private lateinit var encModuleId: String
    private var startDate = ""
    private var endDate = ""

    private val binding get() = _binding!!

    /**
     * Runs on each LiveData delivery, including a redelivery after the view is recreated, so every
     * section it fills is either cleared first or overwritten.
     */
    private val metricResponseObserver = Observer<MetricComponentsResponse?>
    { metricResponse ->
        if (isFromOverview.not())
            activity?.setResult(Activity.RESULT_OK)
        hideProgress()
        // Missing components or dates fall back to empty strings, so a null response shows just
        // the separator.
        startDate = metricResponse?.metric_components?.start_date ?: ""
        endDate = metricResponse?.metric_components?.end_date ?: ""
        // Keeps two spaces on each side of "to"; for example, start A and end B display as "A  to
        // B".
        val dateRange = "$startDate  to  $endDate"
        binding.tvDateRange.text = dateRange


        /////////////////////// SELF ASSESSMENT TABLE ///////////////////////////////////////////////////////////////////

        val density = resources.displayMetrics.density
        // Converts 10 dp to pixels. At density 2.0 this gives 20 px, used as the horizontal margin
        // of each row and as the margin around each cell text.
        val margin = (10 * density).toInt()

        val rowLayoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        ).apply {
            setMargins(margin, 0, margin, 0)
        }

        // A 1 dp wide, full-height bar that separates the cells of a row.
        val dividerLayoutParams = LinearLayout.LayoutParams((1 * density).toInt(), LinearLayout.LayoutParams.MATCH_PARENT)
        // A weight of 1 splits the row width among the text cells before the file button.
        val textViewLayoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT, 1f
        ).apply {
            setMargins(margin, margin, margin, margin)
        }



        // Clears the rows from any earlier delivery, so a second response does not append
        // duplicates.
        binding.startContainer.removeAllViews()
        if (metricResponse?.metric_components?.metric_answers != null) {
            for (answer in metricResponse.metric_components.metric_answers) {
                // Null entries in the answer list are skipped, so they produce no row.
                if (answer != null) {
                    val row = LinearLayout(requireContext()).apply {
                        layoutParams = rowLayoutParams
                        background = ContextCompat.getDrawable(requireContext(), R.drawable.border)
                        orientation = LinearLayout.HORIZONTAL
                    }

                    // Title TextView
                    val title = TextView(requireContext()).apply {
                        layoutParams = textViewLayoutParams
                        setTextColor(resources.getColor(R.color.colorTextDefault, null))
                        // Both parts are interpolated even when null, so a missing unit shows as
                        // "(null)".
                        text = "${answer.metric_title} (${answer.metric_unit})"
                    }


                    row.addView(title)
                    // Add Divider
                    val divider1 = View(requireContext()).apply {
                        layoutParams = dividerLayoutParams
                        setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.navigation_ash))
                    }
                    row.addView(divider1)
                    // Answer TextView
                    val answers = TextView(requireContext()).apply {
                        layoutParams = textViewLayoutParams
                        setTextColor(resources.getColor(R.color.colorTextDefault, null))
                        text = answer.metric_answer

                        // Check if the comments are empty or null
                        if (!answer.comments.isNullOrEmpty()) {
                            setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.baseline_info_24, 0)

                            // Add click listener for showing popup
                            setOnClickListener {
                                // A new popup is built on every tap, so repeated taps can stack
                                // several popups.
                                val popupWindow = PopupWindow(requireContext())
                                val popupTextView = TextView(requireContext()).apply {
                                    text = CommonUtils.removeHtml(answer.comments)
                                    setPadding(24, 12, 24, 12)
                                    setTextColor(ContextCompat.getColor(requireContext(), R.color.colorTextDefault))
                                    setBackgroundResource(R.color.blue_card)
                                }

                                popupWindow.contentView = popupTextView
                                popupWindow.width = ViewGroup.LayoutParams.WRAP_CONTENT
                                popupWindow.height = ViewGroup.LayoutParams.WRAP_CONTENT
                                popupWindow.isOutsideTouchable = true
                                popupWindow.elevation = 10f

                                // Measure popupTextView to center it
                                popupTextView.measure(
                                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
                                )


                                // showAsDropDown places the popup below the anchor's bottom-left
                                // corner. Shifting left by half the width and up by the height
                                // plus 20 px puts it above the answer, centred on the left edge. A
                                // 200×60 px popup gets offsets (-100, -80).
                                val xOffset = -popupTextView.measuredWidth / 2
                                val yOffset = -popupTextView.measuredHeight - 20

                                popupWindow.showAsDropDown(this, xOffset, yOffset)

                                // Dismiss popup after 5 seconds
                                this.postDelayed({ popupWindow.dismiss() }, 5000)
                            }
                        }
                    }
                    row.addView(answers)

                    // Add Divider
                    val divider2 = View(requireContext()).apply {
                        layoutParams = dividerLayoutParams
                        setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.navigation_ash))
                    }
                    row.addView(divider2)

                    // Approved Impact TextView
                    val approvedImpact = TextView(requireContext()).apply {
                        layoutParams = textViewLayoutParams
                        setTextColor(resources.getColor(R.color.colorTextDefault, null))
                        // A null approved impact shows as an empty cell, not "null".
                        text = answer.approved_impact ?: ""
                    }
                    row.addView(approvedImpact)

                    // Add Divider
                    val divider3 = View(requireContext()).apply {
                        layoutParams = dividerLayoutParams
                        setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.navigation_ash))
                    }
                    row.addView(divider3)

                    // Create and style the "View File" TextView
                    val viewFile = TextView(requireContext()).apply {
                        text = getString(R.string.view_file)
                        textSize = 14f
                        setTextColor(resources.getColor(R.color.colorPrimary, null))
                        setBackgroundResource(R.drawable.rounded_corner_accent)
                        setPadding(16, 8, 16, 8)
                        isClickable = true
                        setOnClickListener {
                            // The metric title names the file in the viewer. A null title falls
                            // back to "File".
                            val fileName = answer.metric_title ?: "File"
                            handleFileView(answer.file_url, fileName)
                        }
                        // Sets gravity on textViewLayoutParams itself rather than on a copy. Every
                        // view in every row holds that same object, so they all see the change.
                        layoutParams = textViewLayoutParams.apply {
                            gravity = Gravity.CENTER
                        }

                        // INVISIBLE instead of GONE keeps the button's share of the row width, so
                        // the columns stay aligned across rows with and without files.
                        if (answer.file_url.isNullOrEmpty()) {
                            visibility = View.INVISIBLE
                        }
                    }
                    row.addView(viewFile)


                    binding.startContainer.addView(row)
                }
            }
        }


        ///////////////////////// SELF RATING ///////////////////////////////////////////////
        binding.selfRating.text = when (metricResponse?.metric_components?.metric_rating) {
                "10" -> "0-20%"
                "30" -> "21-40%"
                "50" -> "41-60%"
                "70" -> "61-80%"
                "90" -> "81-100%"
                else -> {
                    "".also { binding.selfRatingContainer.visibility = View.GONE }
        }
            }
        // Runs after the when block and shows the container for any non-empty rating. A value such
        // as "20" therefore ends up visible with empty text, while null or "" stays hidden.
        if(metricResponse?.metric_components?.metric_rating.isNullOrEmpty().not()){
            binding.selfRatingContainer.visibility = View.VISIBLE
        }

             ///////////////////////////// MANAGER RATING /////////////////////////////////////////

        binding.managerRating.text = when (metricResponse?.metric_components?.manager_rating) {
            "10" -> "0-20%"
            "30" -> "21-40%"
            "50" -> "41-60%"
            "70" -> "61-80%"
            "90" -> "81-100%"
            else -> {
                "".also { binding.managerRatingContainer.visibility = View.GONE }
            }
        }
        if(metricResponse?.metric_components?.manager_rating.isNullOrEmpty().not()){
            binding.managerRatingContainer.visibility = View.VISIBLE
        }


        //////////////////Self Assessment Table///////////////////////////////////////
        if (metricResponse?.metric_components?.metric_answers != null) {
            // Walks the same answers again to build three-column table rows, skipping null entries
            // as the first pass does.
            for (answer in metricResponse.metric_components.metric_answers) {
                if (answer != null) {
                    // Create a new row
                    val dataTableRow = TableRow(requireContext()).apply {
                        // Padding is zeroed on the row because each cell below carries its own 16
                        // px padding and border.
                        layoutParams = TableRow.LayoutParams(
                            TableRow.LayoutParams.MATCH_PARENT,
                            TableRow.LayoutParams.WRAP_CONTENT
                        )
                        setPadding(0, 0, 0, 0)
                    }

                    // Create and configure TextView for Title
                    val dataRowTitle = TextView(requireContext()).apply {
                        text = "${answer.metric_title} (${answer.metric_unit})"
                        // Width 0 with weight 1 gives the title, the value and the file cell equal
                        // thirds of the row.
                        layoutParams = TableRow.LayoutParams(
                            0,
                            TableRow.LayoutParams.WRAP_CONTENT,
                            1f
                        )
                        textSize = 14f
                        setTextColor(resources.getColor(R.color.colorTextDefault, null))
                        setPadding(16, 16, 16, 16)
                        setBackgroundResource(R.drawable.table_cell_border)
                        minHeight = resources.getDimensionPixelSize(R.dimen.table_rows_height)
                        gravity = Gravity.CENTER
                        // Long titles stop at three lines with an ellipsis, so rows grow to at
                        // most that height beyond the minimum.
                        maxLines = 3
                        ellipsize = TextUtils.TruncateAt.END
                    }

                    // Create and configure TextView for Answer
                    val dataRowValue = TextView(requireContext()).apply {
                        text = answer.metric_answer
                        layoutParams = TableRow.LayoutParams(
                            0,
                            TableRow.LayoutParams.WRAP_CONTENT,
                            1f
                        )
                        gravity = Gravity.CENTER

                        textSize = 14f
                        setTextColor(resources.getColor(R.color.colorTextDefault, null))
                        setPadding(16, 16, 16, 16)
                        setBackgroundResource(R.drawable.table_cell_border)
                        minHeight = resources.getDimensionPixelSize(R.dimen.table_rows_height)
                        maxLines = 3
                        ellipsize = TextUtils.TruncateAt.END
                    }

                    // Create and configure FrameLayout for View File
                    val cellContainer = FrameLayout(requireContext()).apply {
                        layoutParams = TableRow.LayoutParams(
                            0,
                            TableRow.LayoutParams.WRAP_CONTENT,
                            1f
                        )
                        setBackgroundResource(R.drawable.table_cell_border)
                        minimumHeight = resources.getDimensionPixelSize(R.dimen.table_rows_height)
                        setPadding(16, 16, 16, 16)
                    }

                    // Shows an empty placeholder when there is no file URL or when file_required
                    // is true, and a View File button otherwise. The !! on file_required is only
                    // evaluated when a URL is present.
                    if (answer.file_url.isNullOrEmpty() || answer.file_required!!) {
                        // Fills the cell with a blank view at the standard row height, so an empty
                        // cell matches its neighbours.
                        val emptyView = TextView(requireContext()).apply {
                            layoutParams = FrameLayout.LayoutParams(
                                FrameLayout.LayoutParams.MATCH_PARENT,
                                FrameLayout.LayoutParams.MATCH_PARENT
                            )
                            gravity = Gravity.CENTER
                            minHeight = resources.getDimensionPixelSize(R.dimen.table_rows_height)
                        }
                        cellContainer.addView(emptyView)
                    } else {
                        val viewFile = TextView(requireContext()).apply {
                            text = getString(R.string.view_file)
                            textSize = 14f
                            setTextColor(resources.getColor(R.color.colorPrimary, null))
                            setBackgroundResource(R.drawable.rounded_corner_accent)
                            setPadding(16, 8, 16, 8)
                            isClickable = true
                            setOnClickListener {
                                val fileName = answer.metric_title ?: "File"
                                handleFileView(answer.file_url, fileName)
                            }
                            layoutParams = FrameLayout.LayoutParams(
                                FrameLayout.LayoutParams.WRAP_CONTENT,
                                FrameLayout.LayoutParams.WRAP_CONTENT
                            ).apply {
                                gravity = Gravity.CENTER
                            }
                        }
                        cellContainer.addView(viewFile)
                    }

                    // Add all views to the row
                    dataTableRow.addView(dataRowTitle)
                    dataTableRow.addView(dataRowValue)
                    dataTableRow.addView(cellContainer)


                }
            }
        }
        // Initialize flags
        val areManagerApprovalCommentsEmpty =
            metricResponse?.metric_components?.manager_approval_comments.isNullOrEmpty()
        val areManagerResubmissionCommentsEmpty =
            metricResponse?.metric_components?.manager_resubmission_comments.isNullOrEmpty()

        // Check flags and update UI accordingly
        if (areManagerApprovalCommentsEmpty && areManagerResubmissionCommentsEmpty) {
            // When initializeBottomSheet has never run, the behaviour is still null and this line
            // does nothing. The sheet then keeps whatever visibility the layout gives it.
            bottomSheetBehavior?.state = BottomSheetBehavior.STATE_HIDDEN
        } else {
            // Called on every delivery that has comments, so the sheet's height and behaviour are
            // set up again each time.
            initializeBottomSheet()
            // Merges the approval and resubmission comments into one list for the adapter. Either
            // argument may be null.
            val comments = CommentsAdapter.createCommentsList(
                metricResponse?.metric_components?.manager_approval_comments,
                metricResponse?.metric_components?.manager_resubmission_comments
            )
            binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
            binding.recyclerView.adapter = CommentsAdapter(comments)

            binding.mBottomSheet.visibility = View.VISIBLE
            // Opens the sheet collapsed, so the user expands it by dragging or by tapping the
            // heading.
            bottomSheetBehavior?.state = BottomSheetBehavior.STATE_COLLAPSED
        }

    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Scopes the view model to this fragment with the injected factory. The factory is
        // resolved through Kodein, which is why kodein is declared first.
        viewModel = ViewModelProvider(this, factory).get(CourseModuleViewModel::class.java)
        // Lets the view model call back into this fragment for progress, errors and navigation.
        viewModel.navigator = this

        // Missing arguments become empty strings, so the lateinit ids are always set after
        // onCreate, and a request sent without them carries empty ids.
        encId = arguments?.getString("enc_id", "") ?: ""
        encModuleId = arguments?.getString("enc_module_id", "") ?: ""
        moduleTitle = arguments?.getString("ModuleTitle", "") ?: ""
        attemptId = arguments?.getString("AttemptId", "") ?: ""
        // The isCompleted argument is stored, but no method here reads isAttended.
        isAttended = arguments?.getBoolean("isCompleted", false) ?: false
        isFromOverview = arguments?.getBoolean("isFromOverview", false) ?: false
    }


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Attaches to the parent only later, through the fragment manager, so attachToParent must
        // be false.
        _binding = FragmentMetricsModuleResultBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared before the observer and callback are removed, so either one firing afterwards
        // would hit a null binding.
        _binding = null
        // observe() below already ties the observer to viewLifecycleOwner. This removal also
        // detaches it at once.
        viewModel.metricComponentsResponseLiveData.removeObserver(metricResponseObserver)
        bottomSheetBehavior?.removeBottomSheetCallback(bottomSheetCallback)


    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observes before fetching, so the response cannot arrive before the observer is
        // registered. After a back navigation the latest value is redelivered and a fresh fetch is
        // made.
        viewModel.metricComponentsResponseLiveData.observe(
            viewLifecycleOwner,
            metricResponseObserver
        )
        fetchMetricComponents()

        binding.toolbarTitle.text = moduleTitle

        // A host that is not an AppCompatActivity makes this cast throw. A null activity gives
        // null, and the safe calls then skip the toolbar setup.
        val appCompatActivity = activity as AppCompatActivity?
        appCompatActivity?.setSupportActionBar(binding.toolbar)
        appCompatActivity?.supportActionBar?.setDisplayHomeAsUpEnabled(true)
        appCompatActivity?.supportActionBar?.setDisplayShowHomeEnabled(true)
        appCompatActivity?.supportActionBar?.setDisplayShowTitleEnabled(false)

        // The menu adds no items. The provider exists only to receive the home (up) button, and it
        // is active only while the view lifecycle is at least RESUMED.
        requireActivity().addMenuProvider(object : MenuProvider {


            override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {

            }

            override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
                return when (menuItem.itemId) {
                    android.R.id.home -> {
                        // Mirrors the back handling below, so the toolbar up arrow and system back
                        // leave the screen the same way.
                        if (isFromOverview) {
                            parentFragmentManager.popBackStack()
                            return true
                        } else {
                            requireActivity().finish()
                        }
                        true
                    }

                    else -> false
                }
            }
        }, viewLifecycleOwner, Lifecycle.State.RESUMED)

        // Registered with viewLifecycleOwner, so it stops intercepting back once this view is
        // destroyed, for example after handleFileView replaces it.
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    if (isFromOverview) {
                        parentFragmentManager.popBackStack() // Navigate back in the fragment stack
                    } else {
                        requireActivity().finish() // Exit the activity as default behavior
                    }
                }
            })
    }

    private fun fetchMetricComponents() {
        // Runs on the fragment's lifecycle scope. The request body is the JSON object
        // {"attempt_id": attemptId}, sent with an application/json media type.
        lifecycleScope.launch {
            showProgress()
            val jsonObject = JSONObject()
            jsonObject.put("attempt_id", attemptId)
            val jsonBody: RequestBody = jsonObject.toString()
                .toRequestBody("application/json".toMediaTypeOrNull())
            // The result is not returned here. It arrives through metricComponentsResponseLiveData
            // and the observer above.
            viewModel.getMetricComponents(encId, encModuleId, jsonBody)
        }
    }

    private fun handleFileView(filePath: String?, fileName: String?) {
        // Null and empty paths both stop here with a snackbar, so the viewer is never opened
        // without a URL.
        if (filePath.isNullOrEmpty()) {
            Snackbar.make(binding.root, "File URL is missing", Snackbar.LENGTH_LONG).show()
            return
        }

        try {
            val bundle = Bundle().apply {
                putString("FileName", fileName)
                putString("FileUrl", filePath)
                // The same path is passed as both the view URL and the download URL, and the
                // download flag is set to true.
                putString("DownloadFileUrl", filePath)
                putBoolean("isFromMetricsModule", true)
                putBoolean("IsFromFacilitator", false)
                putBoolean("IsFromManager", false)
                putBoolean("isFromCourseComponents", false)
                putBoolean("IsAttachmentDownloadable", true)
            }

            val fragment = AttachmentDetailFragment.newInstance()
            fragment.arguments = bundle
            // Replaces the content of the container view with id R.id.container in the host's
            // layout. Because of addToBackStack, back returns here and this view is recreated,
            // which refetches the components.
            parentFragmentManager.beginTransaction().replace(R.id.container, fragment)
                .addToBackStack(null).commit()
        } catch (e: Exception) {
            // Errors raised while building or committing the transaction go to showException, not
            // up to the click handler.
            showException(e)
        }
    }

    /**
     * Drives the sheet's background colour and arrow animation from the slide offset, from 0 when
     * collapsed to 1 when expanded.
     */
    private val bottomSheetCallback = object : BottomSheetBehavior.BottomSheetCallback() {
        override fun onSlide(bottomSheet: View, slideOffset: Float) {
            // Slide events can arrive while the fragment is detaching. Without this check,
            // requireContext would throw.
            if (isAdded) {
                CommonUtils.transitionBottomSheetBackgroundColor(
                    requireContext(), binding.mBottomSheet, slideOffset
                )
                CommonUtils.animateBottomSheetArrows(slideOffset, binding.mLeftArrow, binding.mRightArrow)
            }
        }

        override fun onStateChanged(bottomSheet: View, newState: Int) {
            // Only the expanded state sends anything: a local broadcast with this action string,
            // and no extras.
            if (newState == BottomSheetBehavior.STATE_EXPANDED) {
                val intent = Intent("BroadcastCurrentBundleModuleFragment")
                LocalBroadcastManager.getInstance(requireContext().applicationContext)
                    .sendBroadcast(intent)
            }
        }
    }

    private fun initializeBottomSheet() {
        binding.mBottomSheet.visibility = View.VISIBLE
        val context = requireContext()
        // Sizes the sheet to 85% of the display height. A 2000 px display gives a 1700 px sheet.
        val displayHeight = CommonUtils.getDisplayHeight(context) * 0.85
        binding.mBottomSheet.layoutParams?.height = displayHeight.toInt()
        // The sheet view must be a child of a CoordinatorLayout with a BottomSheetBehavior, or
        // BottomSheetBehavior.from throws.
        bottomSheetBehavior = BottomSheetBehavior.from(binding.mBottomSheet)
        bottomSheetBehavior?.state = BottomSheetBehavior.STATE_COLLAPSED
        // Each call adds the same callback object again. onDestroyView removes it a single time.
        bottomSheetBehavior?.addBottomSheetCallback(bottomSheetCallback)

        binding.bottomSheetHeading.setOnClickListener {
            AppLogger.d("Current State : ${bottomSheetBehavior?.state}")
            // A tap on the heading expands the sheet from collapsed and collapses it from any
            // other state, including expanded and mid-drag.
            if (bottomSheetBehavior?.state == BottomSheetBehavior.STATE_COLLAPSED) {
                bottomSheetBehavior?.state = BottomSheetBehavior.STATE_EXPANDED
            } else {
                bottomSheetBehavior?.state = BottomSheetBehavior.STATE_COLLAPSED
            }
        }
    }


    /**
     * Here and below, every callback this screen does not use has an empty body, so a call from
     * the view model to any of them changes nothing here.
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

    override fun audioTimeSave(apiResponse: String, completed: String, isFinish: Boolean) {
    }

    /**
     * Empty, so the calls from the observer and from fetchMetricComponents show no indicator.
     */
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
        url: String?,
        title: String?,
        moduleTitle: String?,
        questionId: Int?,
        isCompleted: Boolean?,
        objectId: String?,
        position: Int?,
        duration: Int?,
        startMargin: Int?,
        isFinished: Boolean?
    ) {
    }

    override fun navigateToMetricsModuleComponents(attemptId: String) {
    }

    override fun navigateToMetricsModuleDateSelection(isRepeatAttempt: Boolean) {
    }

    override fun navigateToMetricsModuleInstructions() {
    }

    override fun navigateToMetricsModuleOverview() {
    }

    override fun navigateToMetricsModuleRating(
        isMetricsAdded: Boolean,
        isChangesRequested: Boolean,
        attemptId: String
    ) {
    }

    override fun navigateToMetricsModuleResult(attemptId: String, isRepeatAttempt: Boolean) {
    }

    override fun navigateToPageHtml() {

    }

    override fun navigateToScorm(
        objectId: String?,
        htmlTitle: String?,
        launchUrl: String?,
        isCompleted: Boolean?,
        isTouched: Boolean?
    ) {

    }

    override fun navigateToSurvey(bundle: Bundle?) {

    }

    override fun navigateToTestPressPlayer(
        videoDetail: VideoDetail?,
        accessToken: String,
        playerBundle: Bundle?
    ) {

    }

    /**
     * Runs on the lifecycle scope, so the handling is dropped if the fragment is destroyed first.
     * An AppException clears the stored data before the activity handles the error, and other
     * exceptions go to the activity directly.
     */
    override fun showException(e: Exception) {
        lifecycleScope.launch {
            if (e is AppException) {
                viewModel.clearDataStore()
            }
            // A null activity, such as after detachment, skips the handling.
            activity?.handleException(e)
        }
    }

    /**
     * Empty, so fetchMetricComponents shows no loading state before the request.
     */
    override fun showProgress() {

    }

    /**
     * Survey saves do not apply to a metrics result, so this screen ignores them.
     */
    override fun surveyAnswerSaved(
        answerArray: JSONArray,
        question: Question,
        surveyRatingValue: Int,
        questionId: Int,
        type: String,
        apiResponse: String
    ) {

    }

    /**
     * Video progress saves are likewise ignored on this screen.
     */
    override fun videoTimeSave(apiResponse: String, completed: String, isFinish: Boolean) {

    }


}
