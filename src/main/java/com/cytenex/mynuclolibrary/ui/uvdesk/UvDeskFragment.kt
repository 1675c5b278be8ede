/*
 * Shows a paged list of support tickets with a bottom-sheet filter, pull-to-refresh, endless
 * scrolling, and links to the create and detail screens. Every load goes through
 * viewModel.getSupportTickets with a JSON body that params builds from the filter fields and
 * pageNo. Results come back through the LiveData observer, which fills the issue-type spinner,
 * replaces or appends to mainCourseList depending on pageNo, and then moves pageNo forward. Each
 * reload path sets pageNo to 1 and resets the scroll listener before it asks for data, so the
 * observer knows to clear the list.
 */
package com.cytenex.mynuclolibrary.ui.uvdesk

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.view.MenuProvider
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResultListener
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.datepicker.CalendarConstraints
import com.google.android.material.datepicker.DateValidatorPointForward
import com.google.android.material.datepicker.MaterialDatePicker
import com.cytenex.mynuclolibrary.R
import app.model.IdValuePair as IssueType
import app.model.SupportTicket
import app.model.SupportTicketResponse
import com.cytenex.mynuclolibrary.databinding.FragmentUvDeskBinding
import com.cytenex.mynuclolibrary.ui.badges.DashboardComponentActivity
import com.cytenex.mynuclolibrary.util.AppException
import com.cytenex.mynuclolibrary.util.AppLogger
import com.cytenex.mynuclolibrary.util.AppViewModelFactory
import com.cytenex.mynuclolibrary.util.CommonUtils
import com.cytenex.mynuclolibrary.util.EndlessRecyclerViewScrollListener
import com.cytenex.mynuclolibrary.util.ListRefreshCallback
import com.cytenex.mynuclolibrary.util.handleException
import kotlinx.coroutines.launch
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import org.kodein.di.KodeinAware
import org.kodein.di.android.x.kodein
import org.kodein.di.generic.instance
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * Acts as the view-model callback target through UvDeskView, and as the reload hook through
 * ListRefreshCallback, which the adapter and the detail screen receive.
 */
class UvDeskFragment : Fragment(), KodeinAware,
    UvDeskView,
    ListRefreshCallback {

    /**
     * Non-null only between onCreateView and onDestroyView; the binding getter throws outside that
     * window, which is why the progress callbacks read _binding directly.
     */
    private var _binding: FragmentUvDeskBinding? = null
    private val binding get() = _binding!!

    override val kodein by kodein()
    private val factory: AppViewModelFactory by instance()
    /**
     * Scoped to the activity, so its LiveData keeps the last response after this view is
     * destroyed; onDestroyView clears it for that reason.
     */
    lateinit var viewModel: SupportTicketViewModel
    /**
     * Holds the tickets from every page loaded so far; the observer clears it only when a page-1
     * response arrives.
     */
    internal var mainCourseList: MutableList<SupportTicket> = ArrayList()
    internal var uvDeskListAdapter: UvDeskTicketAdapter? = null
    /**
     * Page number for the next request. It starts at 1 and goes up after each response is shown:
     * the initial load sends 1, the response moves it to 2, and the next load-more sends 2.
     */
    internal var pageNo = 1
    internal var scrollListener: EndlessRecyclerViewScrollListener? = null

    /**
     * Filter values copied straight into the request. The filter-icon logic treats "all" and empty
     * date strings as unfiltered; they outlive the view, so initializeBottomSheet restores the
     * sheet from them.
     */
    private var filteredSeverity: String = "all"
    private var filteredStatus = "all"
    private var filteredFromDate = ""
    private var filteredToDate = ""
    private var filteredIssueType = "all"

    /**
     * Chooses between the filled and outline filter icons in onPrepareMenu.
     */
    private var isFilterApplied: Boolean = false
    /**
     * Both come from the latest response and are handed to the create screen; until a response
     * arrives they are empty.
     */
    private var group = ""
    private var issueTypes = mutableListOf<IssueType>()
    /**
     * Set from the fragment result and cleared as soon as the refresh it triggers is launched.
     */
    private var isRefresh = false
    /**
     * Runs the delayed reload after Reset; onDestroyView removes its pending callbacks so none of
     * them touches a released binding.
     */
    private val resetHandler = Handler(Looper.getMainLooper())

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Using requireActivity() as the owner shares one view model with the host activity and
        // its other fragments.
        viewModel = ViewModelProvider(requireActivity(), factory)[SupportTicketViewModel::class.java]
        // Hands this fragment to the view model as its UvDeskView.
        viewModel.setNavigator(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentUvDeskBinding.inflate(inflater, container, false)
        // Tied to the view lifecycle, so updates stop when the view is destroyed even if the
        // fragment remains.
        viewModel.supportTicketListLiveData.observe(viewLifecycleOwner, observer)
        return binding.root
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        viewModel.supportTicketListLiveData.removeObserver(observer)
        // Clears the cached response so a re-created view does not receive the old one again,
        // which would insert a second "all" entry into that response's issue_types list.
        viewModel.supportTicketListLiveData.postValue(null)
        bottomSheetBehavior?.removeBottomSheetCallback(bottomSheetCallBack)
        // The next view starts again from the first page.
        pageNo = 1
        scrollListener?.let {
            binding.recyclerView.removeOnScrollListener(it)
        }
        resetHandler.removeCallbacksAndMessages(null)
        _binding = null
    }

    override fun onResume() {
        super.onResume()
        AppLogger.d("Called On Resume")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        AppLogger.d("OnViewCreated Called")
        val appCompatActivity = activity as AppCompatActivity?
        appCompatActivity?.setSupportActionBar(binding.toolbar)
        appCompatActivity?.supportActionBar?.setDisplayHomeAsUpEnabled(true)
        appCompatActivity?.supportActionBar?.setDisplayShowHomeEnabled(true)
        // Bound to viewLifecycleOwner at RESUMED, so these items are added while the view is
        // resumed and removed when it drops below that.
        requireActivity().addMenuProvider(object : MenuProvider {
            override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
                menuInflater.inflate(R.menu.course_list_menu, menu)
            }

            override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
                when (menuItem.itemId) {
                    // Up first closes an open filter sheet, and only otherwise navigates back.
                    android.R.id.home -> {
                        if (bottomSheetBehavior != null && bottomSheetBehavior?.state == BottomSheetBehavior.STATE_EXPANDED) {
                            bottomSheetBehavior?.state = BottomSheetBehavior.STATE_COLLAPSED
                        } else {
                            requireActivity().onBackPressed()
                        }
                        return true
                    }

                    // Search opens its own activity and passes only the current severity.
                    R.id.action_search -> {
                        val intent = Intent(
                            context,
                            UvDeskSearchActivity::class.java
                        )
                        intent.putExtra(
                            "filteredSeverity",
                            filteredSeverity
                        )
                        startActivity(intent)
                        activity?.overridePendingTransition(R.anim.slide_up, R.anim.slide_down)
                        return true
                    }

                    R.id.action_filter -> {
                        // Any state other than collapsed, including expanded, collapses the sheet,
                        // so the button acts as a toggle.
                        if (bottomSheetBehavior != null && bottomSheetBehavior?.state == BottomSheetBehavior.STATE_COLLAPSED) {
                            bottomSheetBehavior?.state = BottomSheetBehavior.STATE_EXPANDED
                        } else {
                            bottomSheetBehavior?.state = BottomSheetBehavior.STATE_COLLAPSED
                        }
                        return true
                    }
                }
                return false
            }

            // Called again after each invalidateOptionsMenu, which is how a change to
            // isFilterApplied swaps the filter icon.
            override fun onPrepareMenu(menu: Menu) {
                menu.findItem(R.id.action_search).icon =
                    ContextCompat.getDrawable(
                        requireContext(),
                        R.drawable.ic_baseline_search_24
                    )
                if (isFilterApplied) {
                    menu.findItem(R.id.action_filter).icon =
                        ContextCompat.getDrawable(
                            requireContext(),
                            R.drawable.ic_baseline_filter_filled
                        )
                } else {
                    menu.findItem(R.id.action_filter).icon =
                        ContextCompat.getDrawable(
                            requireContext(),
                            R.drawable.ic_outline_filter_none
                        )
                }
                super.onPrepareMenu(menu)
            }
        }, viewLifecycleOwner, Lifecycle.State.RESUMED)
        val context = requireContext()
        val layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        // This fragment is passed twice, once for each role the adapter takes.
        uvDeskListAdapter = UvDeskTicketAdapter(
            context,
            this,
            this
        )
        binding.recyclerView.layoutManager = layoutManager
        binding.recyclerView.adapter = uvDeskListAdapter
        val pullToRefresh = PullToRefresh()
        binding.swipeRefreshLayout.setColorSchemeResources(
            android.R.color.holo_green_dark,
            android.R.color.holo_red_dark,
            android.R.color.holo_orange_dark,
            android.R.color.holo_purple
        )
        binding.swipeRefreshLayout.setOnRefreshListener(pullToRefresh)

        // While a refresh result has isRefresh set, this initial load is skipped. The result
        // listener below issues the page-1 request itself and then clears the flag.
        if (!isRefresh) {
            lifecycleScope.launch {
                viewModel.getSupportTickets(params, false)
            }
        }

        // Page 1 comes from the initial load or a reload; this listener fetches every later page
        // with the current pageNo and passes true, while every reload from page 1 passes false.
        scrollListener = object : EndlessRecyclerViewScrollListener(layoutManager) {
            override fun onLoadMore(page: Int, totalItemsCount: Int, view: RecyclerView) {
                binding.pbViewMore.visibility = View.VISIBLE
                lifecycleScope.launch {
                    viewModel.getSupportTickets(params, true)
                }
            }

            override fun onScrolled(view: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(view, dx, dy)
                // Hides the create button while scrolling down and shows it again on any upward
                // scroll.
                if (dy > 0 && binding.fabCreate.visibility == View.VISIBLE) {
                    binding.fabCreate.hide()
                } else if (dy < 0 && binding.fabCreate.visibility != View.VISIBLE) {
                    binding.fabCreate.show()
                }
            }
        }

        // Removed again in onDestroyView so it does not keep a reference to the destroyed view.
        binding.recyclerView.addOnScrollListener(scrollListener!!)
        // Only works when the host is a DashboardComponentActivity; the group and issue types come
        // from the last response.
        binding.fabCreate.setOnClickListener {
            (activity as? DashboardComponentActivity)?.navigateToCreateSupportTicket(
                group,
                issueTypes,
                this
            )
        }

        // Registering again on each new view replaces the earlier listener for this key; the
        // result is delivered once the fragment is at least started.
        setFragmentResultListener("refreshCallBack") { _, bundle ->
            val refresh = bundle.getBoolean("isRefresh", false)
            AppLogger.d("UvDeskFragment isRefresh $refresh")
            isRefresh = refresh
            if (isRefresh) {
                // Same reload pattern as the other paths: back to page 1, clear the endless-scroll
                // counters, then request.
                activity?.runOnUiThread {
                    pageNo = 1
                    scrollListener?.resetState()
                    isRefresh = false
                    lifecycleScope.launch {
                        viewModel.getSupportTickets(params, false)
                    }
                }
            }
        }

        initializeBottomSheet()
        // Registered against the view lifecycle, so it is dropped with the view and added again
        // for the next one.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, onBackPressedCallback)
    }

    private var bottomSheetBehavior: BottomSheetBehavior<View?>? = null
    private val bottomSheetCallBack: BottomSheetBehavior.BottomSheetCallback = object : BottomSheetBehavior.BottomSheetCallback() {
        override fun onStateChanged(bottomSheet: View, newState: Int) {
        }

        override fun onSlide(bottomSheet: View, slideOffset: Float) {
            // Slide callbacks can still arrive while the fragment is detaching, and requireContext
            // would throw then.
            if (isAdded) {
                CommonUtils.transitionBottomSheetBackgroundColor(
                    requireContext(),
                    binding.llFilterLayout,
                    slideOffset
                )
            }
        }
    }

    /**
     * Sizes the sheet to 65% of the display height, so a 2000 px display gives a 1300 px sheet. It
     * starts the sheet collapsed and restores every option highlight from the stored filter
     * fields.
     */
    private fun initializeBottomSheet() {
        val heightPercent = .65
        val dispHeight = CommonUtils.getDisplayHeight(requireContext())
        val bottomSheetHeight = dispHeight * heightPercent
        binding.llFilterLayout.layoutParams.height = bottomSheetHeight.toInt()
        bottomSheetBehavior = BottomSheetBehavior.from(binding.llFilterLayout)
        bottomSheetBehavior?.state = BottomSheetBehavior.STATE_COLLAPSED
        bottomSheetBehavior?.addBottomSheetCallback(bottomSheetCallBack)
        // The observer makes the same id-based selection again once it has set the spinner's
        // adapter.
        for (i in issueTypes.indices) {
            val issueType = issueTypes[i]
            if (filteredIssueType == issueType.id) {
                binding.spIssueType.setSelection(i)
            }
        }

        // Severity codes: "1" critical, "2" major, "3" minor, "4" normal
        binding.llAllSev.isSelected = true
        // Values outside these cases leave "all" highlighted from the line above.
        when (filteredSeverity) {
            "all" -> {
                binding.llAllSev.isSelected = true
                binding.llCritical.isSelected = false
                binding.llMajor.isSelected = false
                binding.llMinor.isSelected = false
                binding.llNormal.isSelected = false
            }

            "1" -> {
                binding.llCritical.isSelected = true
                binding.llAllSev.isSelected = false
                binding.llMajor.isSelected = false
                binding.llMinor.isSelected = false
                binding.llNormal.isSelected = false
            }

            "2" -> {
                binding.llMajor.isSelected = true
                binding.llAllSev.isSelected = false
                binding.llCritical.isSelected = false
                binding.llMinor.isSelected = false
                binding.llNormal.isSelected = false
            }

            "3" -> {
                binding.llMinor.isSelected = true
                binding.llAllSev.isSelected = false
                binding.llMajor.isSelected = false
                binding.llCritical.isSelected = false
                binding.llNormal.isSelected = false
            }

            "4" -> {
                binding.llNormal.isSelected = true
                binding.llAllSev.isSelected = false
                binding.llCritical.isSelected = false
                binding.llMajor.isSelected = false
                binding.llMinor.isSelected = false
            }
        }

        // Each option only marks itself and records its code; nothing is requested until Apply is
        // pressed.
        binding.llAllSev.setOnClickListener { view: View ->
            view.isSelected = true
            binding.llCritical.isSelected = false
            binding.llMajor.isSelected = false
            binding.llMinor.isSelected = false
            binding.llNormal.isSelected = false
            filteredSeverity = "all"
        }
        binding.llCritical.setOnClickListener { view: View ->
            view.isSelected = true
            binding.llMajor.isSelected = false
            binding.llMinor.isSelected = false
            binding.llNormal.isSelected = false
            binding.llAllSev.isSelected = false
            filteredSeverity = "1"
        }
        binding.llMajor.setOnClickListener { view: View ->
            view.isSelected = true
            binding.llCritical.isSelected = false
            binding.llMinor.isSelected = false
            binding.llNormal.isSelected = false
            binding.llAllSev.isSelected = false
            filteredSeverity = "2"
        }
        binding.llMinor.setOnClickListener { view: View ->
            view.isSelected = true
            binding.llMajor.isSelected = false
            binding.llCritical.isSelected = false
            binding.llNormal.isSelected = false
            binding.llAllSev.isSelected = false
            filteredSeverity = "3"
        }
        binding.llNormal.setOnClickListener { view: View ->
            view.isSelected = true
            binding.llCritical.isSelected = false
            binding.llMajor.isSelected = false
            binding.llMinor.isSelected = false
            binding.llAllSev.isSelected = false
            filteredSeverity = "4"
        }

        binding.llAll.isSelected = true
        // Any status other than these three keeps the "all" highlight from the line above.
        when(filteredStatus) {
            "open" -> {
                binding.llOpen.isSelected = true
                binding.llAll.isSelected = false
                binding.llClosed.isSelected = false
                filteredStatus = "open"
            }
            "close" -> {
                binding.llClosed.isSelected = true
                binding.llAll.isSelected = false
                binding.llOpen.isSelected = false
                filteredStatus = "close"
            }
            "all" -> {
                binding.llAll.isSelected = true
                binding.llOpen.isSelected = false
                binding.llClosed.isSelected = false
            }
        }
        // Same single-choice pattern as severity, using the status values "all", "open" and
        // "close".
        binding.llAll.setOnClickListener { view: View ->
            view.isSelected = true
            binding.llOpen.isSelected = false
            binding.llClosed.isSelected = false
            filteredStatus = "all"
        }
        binding.llOpen.setOnClickListener { view: View ->
            view.isSelected = true
            binding.llAll.isSelected = false
            binding.llClosed.isSelected = false
            filteredStatus = "open"
        }
        binding.llClosed.setOnClickListener { view: View ->
            view.isSelected = true
            binding.llAll.isSelected = false
            binding.llOpen.isSelected = false
            filteredStatus = "close"
        }

        val constraintsBuilderRange = CalendarConstraints.Builder()
        // Any date can be picked for either bound.
        val anyDate = DateValidatorPointForward.from(0L)
        constraintsBuilderRange.setValidator(anyDate)
        // One builder is shared; every click builds a new picker from it.
        val builder = MaterialDatePicker.Builder.datePicker().apply {
            setTitleText(getString(R.string.select_a_date))
            setCalendarConstraints(constraintsBuilderRange.build())
            setTheme(R.style.MaterialCalendarTheme)
        }
        binding.tvFromDate.setOnClickListener { fromView: View? ->
            if (childFragmentManager.findFragmentByTag("uvDeskFragment.tvFromDate") == null) {
                val picker = builder.build()
                picker.show(childFragmentManager, "uvDeskFragment.tvFromDate")
                picker.addOnPositiveButtonClickListener { selection: Long ->
                    val fmt = SimpleDateFormat("dd-MM-yyyy", Locale.US)
                    // The picker returns UTC midnight in milliseconds; formatting in UTC keeps the
                    // chosen day, whereas a time zone behind UTC would show the previous day.
                    fmt.timeZone = TimeZone.getTimeZone("UTC")
                    val text = fmt.format(Date(selection))
                    binding.tvFromDate.text = text
                }
            }
        }
        binding.tvToDate.setOnClickListener { fromView: View? ->
            if (childFragmentManager.findFragmentByTag("uvDeskFragment.tvToDate") == null) {
                val picker = builder.build()
                picker.show(childFragmentManager, "uvDeskFragment.tvToDate")
                picker.addOnPositiveButtonClickListener { selection: Long ->
                    val fmt = SimpleDateFormat("dd-MM-yyyy", Locale.US)
                    fmt.timeZone = TimeZone.getTimeZone("UTC")
                    val text = fmt.format(Date(selection))
                    binding.tvToDate.text = text
                }
            }
        }

        // Converts the day-month-year text shown in the fields to year-month-day for the request;
        // an empty field leaves the stored date as it was.
        binding.btnApply.setOnClickListener { view: View? ->
            if (binding.tvFromDate.text.toString().trim().isNotEmpty()) {
                filteredFromDate = CommonUtils.parseDate(
                    binding.tvFromDate.text.toString().trim(),
                    "dd-MM-yyyy", "yyyy-MM-dd"
                )
            }
            if (binding.tvToDate.text.toString().trim().isNotEmpty()) {
                filteredToDate = CommonUtils.parseDate(
                    binding.tvToDate.text.toString().trim(),
                    "dd-MM-yyyy", "yyyy-MM-dd"
                )
            }
            // Relies on the observer having filled the spinner. Before the first response,
            // selectedItem is null and the current tag filter is kept.
            val selectedIssueType = binding.spIssueType.selectedItem as? IssueType
            filteredIssueType = selectedIssueType?.id ?: filteredIssueType

            // The request body is built from the filter values just stored above.
            lifecycleScope.launch {
                pageNo = 1
                scrollListener?.resetState()
                viewModel.getSupportTickets(params, false)
            }

            // The filter counts as applied if severity, status or tag differs from "all", or if
            // either date is set; otherwise the outline icon returns.
            if(filteredSeverity == "all" && filteredStatus == "all" && filteredIssueType == "all") {
                if (filteredFromDate.isNotEmpty()) {
                    isFilterApplied = true
                    requireActivity().invalidateOptionsMenu()
                } else if (filteredToDate.isNotEmpty()) {
                    isFilterApplied = true
                    requireActivity().invalidateOptionsMenu()
                } else {
                    isFilterApplied = false
                    requireActivity().invalidateOptionsMenu()
                }
            }
            else{
                isFilterApplied = true
                requireActivity().invalidateOptionsMenu()
            }

            bottomSheetBehavior?.state = BottomSheetBehavior.STATE_COLLAPSED
        }

        // Clears the highlights, date fields and stored filters right away. The reload, icon
        // update and collapse wait 1000 ms, and the spinner returns to "all" when that response
        // selects its index.
        binding.btnReset.setOnClickListener { view: View? ->
            binding.llCritical.isSelected = false
            binding.llAll.isSelected = true
            binding.llAllSev.isSelected = true
            binding.tvFromDate.text = ""
            binding.tvToDate.text = ""
            binding.llOpen.isSelected = false
            binding.llClosed.isSelected = false
            binding.llMajor.isSelected = false
            binding.llMinor.isSelected = false
            binding.llNormal.isSelected = false

            filteredStatus = "all"
            filteredSeverity = "all"
            filteredFromDate = ""
            filteredToDate = ""
            filteredIssueType = "all"
            // Pending runnables are removed in onDestroyView.
            resetHandler.postDelayed({
                lifecycleScope.launch {
                    pageNo = 1
                    scrollListener?.resetState()
                    viewModel.getSupportTickets(params, false)
                }
                isFilterApplied = false
                requireActivity().invalidateOptionsMenu()
                bottomSheetBehavior?.state = BottomSheetBehavior.STATE_COLLAPSED
            }, 1000)
        }
    }

    /**
     * Ignores null, which onDestroyView posts. It prepends an "all" entry to the response's issue
     * types and shares that list with issueTypes. A page-1 response clears the list first; every
     * response is then appended. For example, a first page of 10 tickets leaves 10 rows and pageNo
     * at 2, and the next page appends to them.
     */
    private val observer = Observer<SupportTicketResponse?> { response ->
        AppLogger.d("Observer called")
        response?.let {
            activity?.runOnUiThread {
                val selectValue = getString(R.string.all)
                response.issue_types.add(0, IssueType("all", selectValue))
                val adapter = ArrayAdapter(requireContext(), R.layout.my_simple_spinner_item,
                    response.issue_types
                )
                issueTypes = response.issue_types
                adapter.setDropDownViewResource(R.layout.dropdown_text_view)
                binding.spIssueType.adapter = adapter
                // Keeps the applied tag selected after the adapter is replaced; an unknown id
                // leaves the spinner on its first entry.
                val selectedIndex = issueTypes.indexOfFirst { it.id == filteredIssueType }
                if (selectedIndex >= 0) binding.spIssueType.setSelection(selectedIndex)
                group = response.group

                if (pageNo == 1) {
                    // The empty view is decided only on page 1; a later empty page keeps the rows
                    // already loaded.
                    if (response.tickets.isEmpty()) {
                        binding.tvNoDataFound.visibility = View.VISIBLE
                        binding.recyclerView.visibility = View.GONE
                    } else {
                        binding.tvNoDataFound.visibility = View.GONE
                        binding.recyclerView.visibility = View.VISIBLE
                    }
                    mainCourseList.clear()
                }

                mainCourseList.addAll(response.tickets)
                if (mainCourseList.isNotEmpty()) {
                    binding.tvNoDataFound.visibility = View.GONE
                    binding.recyclerView.visibility = View.VISIBLE
                }

                // Ends the pull-to-refresh spinner no matter which path started the load.
                if (binding.swipeRefreshLayout.isRefreshing) {
                    binding.swipeRefreshLayout.isRefreshing = false
                }
                lifecycleScope.launch {
                    uvDeskListAdapter?.updateData(mainCourseList)
                    binding.pbViewMore.visibility = View.GONE
                    // Incremented only after the data is handed to the adapter, so the next
                    // load-more asks for the following page.
                    pageNo++
                }
            }
        }
    }

    /**
     * Does nothing if the view is already gone, because it reads _binding rather than the throwing
     * getter.
     */
    override fun showProgress() {
        lifecycleScope.launch {
            val binding = _binding ?: return@launch
            binding.rlProgressContainer.visibility = View.VISIBLE
            binding.recyclerView.visibility = View.GONE
        }
    }

    override fun hideProgress() {
        lifecycleScope.launch {
            val binding = _binding ?: return@launch
            binding.rlProgressContainer.visibility = View.GONE
            binding.recyclerView.visibility = View.VISIBLE
        }
    }

    /**
     * For an AppException, the view model clears its data store before the shared handler deals
     * with the error.
     */
    override fun showException(e: Exception) {
        lifecycleScope.launch {
            if (e is AppException) {
                viewModel.clearDataStore()
            }
            activity?.let { handleException(it, e) }
        }
    }

    override fun filterAppliedCallback(
        selectedSeverity: String,
        selectedStatus: String,
        selectedFromDate: String,
        selectedToDate: String
    ) {

    }

    /**SwipeRefreshLayout Callback
     */
    inner class PullToRefresh : SwipeRefreshLayout.OnRefreshListener {
        /**
         * Hides the load-more bar and restarts from page 1; the observer stops the refresh
         * spinner.
         */
        override fun onRefresh() {
            binding.pbViewMore.visibility = View.GONE
            pageNo = 1
            scrollListener?.resetState()
            lifecycleScope.launch {
                viewModel.getSupportTickets(params, false)
            }
        }
    }

    /**
     * Forwards this fragment's refresh callback so the detail screen can ask for a reload; nothing
     * happens if the host is another activity type.
     */
    override fun navigateToUvDeskDetail(
        supportTicket: SupportTicket,
        onRefreshCallBack: ListRefreshCallback
    ) {
        (activity as? DashboardComponentActivity)?.navigateToUVDeskDetail(supportTicket, onRefreshCallBack)
    }

    /**
     * Reload requested by the adapter or the detail screen, restarting from page 1 with the
     * current filters.
     */
    override fun notifyDataSetChanged() {
        lifecycleScope.launch {
            pageNo = 1
            scrollListener?.resetState()
            viewModel.getSupportTickets(params, false)
        }
    }

    /**
     * Built again on every read, so it always reflects the current filters and pageNo. With no
     * filters on the first page it holds "all" for severity, status and tag, empty dates, an empty
     * search key and page 1.
     */
    private val params: RequestBody
        get() {
            val jsonObject = JSONObject()
            jsonObject.put("from_date", filteredFromDate)
            jsonObject.put("page", pageNo)
            jsonObject.put("search_key", "")
            jsonObject.put("severity", filteredSeverity)
            jsonObject.put("status", filteredStatus)
            jsonObject.put("to_date", filteredToDate)
            jsonObject.put("tag", filteredIssueType)
            return jsonObject.toString().toRequestBody("application/json".toMediaTypeOrNull())
        }

    /**
     * Collapses an expanded filter sheet first. Otherwise it disables itself for the call so
     * onBackPressed reaches the next handler instead of coming back here, then enables itself
     * again.
     */
    private val onBackPressedCallback: OnBackPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            AppLogger.d("Current State : ${bottomSheetBehavior?.state}")
            if (bottomSheetBehavior != null &&
                bottomSheetBehavior?.state == BottomSheetBehavior.STATE_EXPANDED
            ) {
                bottomSheetBehavior?.state = BottomSheetBehavior.STATE_COLLAPSED
            } else {
                isEnabled = false
                activity?.onBackPressed()
                isEnabled = true
            }
        }
    }
}
