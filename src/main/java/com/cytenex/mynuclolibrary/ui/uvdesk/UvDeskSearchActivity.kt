/*
 * Shows a searchable, paged list of support tickets for one severity, which arrives as a string
 * extra in the starting intent. A submitted query, a refresh or scrolling near the end calls
 * getSupportTickets on the view model with a JSON body that getParameters builds from the current
 * filters, search key and pageNo. Results come back through supportTicketListLiveData to the
 * observer, which replaces the list on page 1, appends on later pages and then moves pageNo
 * forward. Any new search or refresh must first set pageNo to 1 and reset the scroll listener so
 * that paging starts over. The view model reports progress and errors back through the UvDeskView
 * methods once setNavigator has run.
 */
package com.cytenex.mynuclolibrary.ui.uvdesk

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.model.SupportTicket
import app.model.SupportTicketResponse
import resources.R
import com.ferfalk.simplesearchview.SimpleSearchView
import com.cytenex.mynuclolibrary.databinding.ActivityUvDeskSearchBinding
import com.cytenex.mynuclolibrary.ui.base.BaseActivity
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
import org.kodein.di.android.kodein
import org.kodein.di.generic.instance

class UvDeskSearchActivity : BaseActivity(), KodeinAware, UvDeskView, ListRefreshCallback {

    override val kodein by kodein()
    private val factory: AppViewModelFactory by instance()
    lateinit var viewModel: SupportTicketViewModel

    lateinit var binding: ActivityUvDeskSearchBinding

    var uvDeskListAdapter: UvDeskTicketAdapter? = null
    private var scrollListener: EndlessRecyclerViewScrollListener? = null
    val mainCourseList: MutableList<SupportTicket> = mutableListOf()
    /**
     * Page number the next request asks for; it starts at 1, goes back to 1 for each new search or
     * refresh, and the observer raises it by one after each response.
     */
    var pageNo = 1
    /**
     * Status, severity and date filters are sent with every request. Severity is replaced from the
     * intent in onCreate; status and dates keep these values.
     */
    private var filteredStatus = "all"
    private var filteredSeverity = "1"
    private var filteredFromDate = ""
    private var filteredToDate = ""
    private var group = ""
    private var searchKey = ""

    /**
     * Handles each response from the view model; a null response changes nothing.
     */
    private val observer: Observer<SupportTicketResponse?> =
        Observer { supportTicketResponse ->
            if (supportTicketResponse != null) {
                group = supportTicketResponse.group
                // Page 1 means a new search or refresh, so old tickets are dropped before the new
                // ones are added, and an empty first page shows the no-message layout instead of
                // the list.
                if (pageNo == 1) {
                    if (supportTicketResponse.tickets.isEmpty()) {
                        binding.srlNoMessageRefreshLayout.visibility = View.VISIBLE
                        binding.swipeRefreshLayout.visibility = View.GONE
                    } else {
                        binding.srlNoMessageRefreshLayout.visibility = View.GONE
                        binding.swipeRefreshLayout.visibility = View.VISIBLE
                    }
                    mainCourseList.clear()
                }
                mainCourseList.addAll(supportTicketResponse.tickets)
                // On later pages this shows the list again once any tickets are held, even if that
                // page itself returned none.
                if (mainCourseList.isNotEmpty()) {
                    binding.srlNoMessageRefreshLayout.visibility = View.GONE
                    binding.swipeRefreshLayout.visibility = View.VISIBLE
                }
                // pageNo is raised only after the adapter gets the list, so a response for page 1
                // leaves pageNo at 2 for the next load-more request.
                lifecycleScope.launch {
                    uvDeskListAdapter?.updateData(mainCourseList)
                    binding.pbViewMore.visibility = View.GONE
                    pageNo++
                }
            }
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityUvDeskSearchBinding.inflate(layoutInflater)
        val view: View = binding.root
        setContentView(view)
        viewModel = ViewModelProvider(this, factory).get(SupportTicketViewModel::class.java)
        viewModel.setNavigator(this)
        onBackPressedDispatcher.addCallback(this, onBackPressedCallback)

        // The starting intent must carry this string extra; if it is missing, the non-null
        // assertion throws here.
        filteredSeverity = intent?.getStringExtra("filteredSeverity")!!
        viewModel.supportTicketListLiveData.observe(this, observer)
        uvDeskListAdapter = UvDeskTicketAdapter(this, this, this)
        val layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        binding.recyclerView.layoutManager = layoutManager
        binding.recyclerView.adapter = uvDeskListAdapter

        // The listener's own page argument is ignored; each request uses pageNo from
        // getParameters, which the observer advances.
        scrollListener = object : EndlessRecyclerViewScrollListener(layoutManager) {
            override fun onLoadMore(page: Int, totalItemsCount: Int, view: RecyclerView) {
                binding.pbViewMore.visibility = View.VISIBLE
                lifecycleScope.launch {
                    viewModel.getSupportTickets(getParameters(), isHitInBackground = false)
                }
            }
        }
        binding.recyclerView.addOnScrollListener(scrollListener!!)
        // Opens the search bar straight away, without animation, so the screen starts ready for
        // typing.
        binding.searchView.showSearch(false)
        // Only severities "1" to "4" get a custom hint; any other value keeps the search view's
        // default hint.
        when (filteredSeverity) {
            "1" -> {
                binding.searchView.setHint(getString(R.string.search) + " " + getString(R.string.critical) + " " + getString(R.string.tickets))
            }
            "2" -> {
                binding.searchView.setHint(getString(R.string.search) + " " + getString(R.string.major) + " " + getString(R.string.tickets))
            }
            "3" -> {
                binding.searchView.setHint(getString(R.string.search) + " " + getString(R.string.minor) + " " + getString(R.string.tickets))
            }
            "4" -> {
                binding.searchView.setHint(getString(R.string.search) + " " + getString(R.string.normal) + " " + getString(R.string.tickets))
            }
        }
        binding.searchView.setOnQueryTextListener(object : SimpleSearchView.OnQueryTextListener {
            // A new query starts paging over: pageNo goes back to 1 and the scroll listener is
            // reset before the request, so the observer clears the old results.
            override fun onQueryTextSubmit(query: String): Boolean {
                binding.srlNoMessageRefreshLayout.visibility = View.GONE
                searchKey = query
                pageNo = 1
                scrollListener?.resetState()
                lifecycleScope.launch {
                    viewModel.getSupportTickets(getParameters(), isHitInBackground = false)
                }
                CommonUtils.hideSoftKeyboard(this@UvDeskSearchActivity, binding.searchView)
                return true
            }

            override fun onQueryTextChange(newText: String): Boolean {
                AppLogger.d("SimpleSearchView", "Text changed:$newText")
                // Returning false leaves default handling to the search view; searches run only on
                // submit.
                return false
            }

            override fun onQueryTextCleared(): Boolean {
                AppLogger.d("SimpleSearchView", "Text cleared")
                return false
            }
        })

        binding.searchView.setOnSearchViewListener(object : SimpleSearchView.SearchViewListener {
            override fun onSearchViewShown() {
                AppLogger.d("SimpleSearchView", "onSearchViewShown")
            }

            override fun onSearchViewShownAnimation() {
                AppLogger.d("SimpleSearchView", "onSearchViewShownAnimation")
            }

            override fun onSearchViewClosed() {
                AppLogger.d("SimpleSearchView", "onSearchViewClosed")
            }

            override fun onSearchViewClosedAnimation() {
                AppLogger.d("SimpleSearchView", "onSearchViewClosedAnimation")
            }

            override fun onBackButtonClicked() {
                AppLogger.d("SimpleSearchView", "onBackButtonClicked")
                // Routes through the dispatcher so the registered onBackPressedCallback runs and
                // closes the screen with its animation.
                onBackPressedDispatcher.onBackPressed()
            }
        })
    }

    /**
     * Reads the fields at call time. For example, a first search for "abc" at severity "1" sends
     * {"from_date":"","page":1,"search_key":"abc","severity":"1","status":"all","to_date":""}.
     */
    fun getParameters(): RequestBody {
        val jsonObject = JSONObject()
        jsonObject.put("from_date", filteredFromDate)
        jsonObject.put("page", pageNo)
        jsonObject.put("search_key", searchKey)
        jsonObject.put("severity", filteredSeverity)
        jsonObject.put("status", filteredStatus)
        jsonObject.put("to_date", filteredToDate)
        return jsonObject.toString()
            .toRequestBody("application/json".toMediaTypeOrNull())
    }

    override fun filterAppliedCallback(
        selectedSeverity: String,
        selectedStatus: String,
        selectedFromDate: String,
        selectedToDate: String
    ) {

    }

    /**
     * The detail screen gets only the ticket id and a flag saying it was opened from search;
     * onRefreshCallBack is not passed on.
     */
    override fun navigateToUvDeskDetail(
        supportTicket: SupportTicket,
        onRefreshCallBack: ListRefreshCallback
    ) {
        val intent = Intent(this, UvDeskActivity::class.java)
        intent.putExtra("isFromSearch", true)
        intent.putExtra("TicketId", supportTicket.id)
        startActivity(intent)
    }

    /**
     * Reloads from page 1 with the current search key and filters, and the observer then replaces
     * the whole list.
     */
    override fun notifyDataSetChanged() {
        pageNo = 1
        scrollListener?.resetState()
        lifecycleScope.launch {
            viewModel.getSupportTickets(getParameters(), isHitInBackground = false)
        }
    }

    /**
     * Enabled from the start, so every back press plays the slide animation and finishes the
     * activity.
     */
    private val onBackPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            overridePendingTransition(R.anim.slide_up, R.anim.slide_down)
            finishAfterTransition()
        }
    }

    override fun onDestroy() {
        // Detaches the shared observer before the activity is torn down.
        viewModel.supportTicketListLiveData.removeObserver(observer)
        super.onDestroy()
    }

    /**
     * Launched in lifecycleScope, which runs on the main thread, so the view model may call this
     * from any thread; the shimmer replaces the list while loading.
     */
    override fun showProgress() {
        lifecycleScope.launch {
            binding.shimmerFrameLayout.startShimmer()
            binding.shimmerFrameLayout.visibility = View.VISIBLE
            binding.swipeRefreshLayout.visibility = View.GONE
        }
    }

    override fun hideProgress() {
        lifecycleScope.launch {
            binding.shimmerFrameLayout.stopShimmer()
            binding.shimmerFrameLayout.visibility = View.GONE
            // The empty layout is shown only when the first page is being loaded and no tickets
            // are held, so a failed later page keeps the list on screen.
            if (pageNo == 1 && mainCourseList.isEmpty()) {
                binding.srlNoMessageRefreshLayout.visibility = View.VISIBLE
                binding.swipeRefreshLayout.visibility = View.GONE
            } else {
                binding.srlNoMessageRefreshLayout.visibility = View.GONE
                binding.swipeRefreshLayout.visibility = View.VISIBLE
            }
        }
    }

    override fun showException(e: Exception) {
        lifecycleScope.launch {
            // For AppException, stored data is cleared before the shared handler runs.
            if (e is AppException) {
                viewModel.clearDataStore()
            }
            handleException(this@UvDeskSearchActivity, e)
        }
    }
}
