/*
 * Searches a paginated course library and shows the results in a list. A submitted query resets
 * paging and asks DashboardViewModel for the first page, and nearing the end of the list asks for
 * the next page with the same key. Each delivered page reaches the LiveData observer, which adds
 * it to mainCourseList, passes the list to CourseListAdapter and then advances pageNo. The field
 * pageNo is shared state: getParameters reads it, the observer increments it and a submit resets
 * it. The view model reports loading and errors through the CourseView callbacks, which switch
 * between the shimmer, the empty message and the list.
 */
package com.cytenex.mynuclolibrary.ui.course_library

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import resources.R
import com.ferfalk.simplesearchview.SimpleSearchView
import com.cytenex.mynuclolibrary.databinding.ActivityCourseLibrarySearchBinding
import com.cytenex.mynuclolibrary.ui.base.BaseActivity
import com.cytenex.mynuclolibrary.ui.course.CourseView
import com.cytenex.mynuclolibrary.ui.participant_dashboard.DashboardViewModel
import com.cytenex.mynuclolibrary.ui.participant_dashboard.ui.dashboard.CourseListAdapter
import com.cytenex.mynuclolibrary.util.AppException
import com.cytenex.mynuclolibrary.util.AppLogger
import com.cytenex.mynuclolibrary.util.CommonUtils
import com.cytenex.mynuclolibrary.util.EndlessRecyclerViewScrollListener
import com.cytenex.mynuclolibrary.util.ViewModelFactory
import com.cytenex.mynuclolibrary.util.handleException
import app.model.CalendarEvent
import app.model.CourseLibrary
import app.model.CourseListVo
import kotlinx.coroutines.launch
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import org.kodein.di.KodeinAware
import org.kodein.di.android.kodein
import org.kodein.di.generic.instance

class CourseLibrarySearchActivity : BaseActivity(), KodeinAware, CourseView {

    override val kodein by kodein()
    private val factory: ViewModelFactory by instance()
    private lateinit var binding: ActivityCourseLibrarySearchBinding
    lateinit var viewModel: DashboardViewModel
    lateinit var courseListAdapter : CourseListAdapter
    /**
     * Next page to request, starting at 1; it is incremented only after a page is delivered,
     * including an empty one.
     */
    var pageNo:Int=1
    /**
     * Holds every page loaded for the current search; it is cleared when page 1 arrives.
     */
    val mainCourseList = arrayListOf<CourseLibrary>()
    private var scrollListener: EndlessRecyclerViewScrollListener? = null
    /**
     * Set only when a query is submitted; load-more requests reuse it so later pages match the
     * same search.
     */
    private var searchKey = ""

    /**
     * For example, after "math" is submitted and two pages have arrived, the body carries
     * search_key "math", page 3, an empty category and training_type "0", sent as
     * application/json.
     */
    private fun getParameters(): RequestBody {
        val json = JSONObject()
        json.put("search_key",searchKey)
        json.put("page",pageNo)
        json.put("category","")
        json.put("training_type","0")
        return json.toString().toRequestBody("application/json".toMediaTypeOrNull())
    }

    // Appends each loaded page to the list and advances to the next page
    private val observer = Observer<List<CourseLibrary>> { list ->
        list?.let {
            // Page 1 replaces the earlier results, so a new search never appends to the previous
            // query's items.
            if(pageNo==1){
                mainCourseList.clear()
            }
            mainCourseList.addAll(it)

            binding.pbViewMore.visibility = GONE

            // The empty message appears only when the first page has no items; an empty later page
            // keeps the existing list visible.
            if(pageNo==1 && it.isEmpty()){
                binding.srlNoMessageRefreshLayout.visibility = VISIBLE
                binding.swipeRefreshLayout.visibility = GONE
            }else{
                binding.srlNoMessageRefreshLayout.visibility = GONE
                binding.swipeRefreshLayout.visibility = VISIBLE
            }

            // The adapter gets pageNo before the increment, so it receives the number of the page
            // just added.
            lifecycleScope.launch {
                courseListAdapter.updateData(mainCourseList,pageNo)
                Log.d("ListSize loadListData : ","TEst " +it.size)
                pageNo++

            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityCourseLibrarySearchBinding.inflate(layoutInflater)
        setContentView(binding.root)

        courseListAdapter = CourseListAdapter(this)

        viewModel = ViewModelProvider(this, factory).get(DashboardViewModel::class.java)
        viewModel.setNavigator(this)

        lifecycleScope.launch {
            var searchBy = getString(R.string.search_by)+" "+getString(R.string.course)+"/"+getString(R.string.program)
            binding.searchView.setHint(searchBy)
        }

        val viewManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        binding.recyclerView.layoutManager = viewManager
        binding.recyclerView.adapter = courseListAdapter
        // onLoadMore ignores its own page argument; the page sent comes from the pageNo field
        // through getParameters.
        scrollListener = object : EndlessRecyclerViewScrollListener(viewManager) {
            override fun onLoadMore(page: Int, totalItemsCount: Int, view: RecyclerView) {
                binding.pbViewMore.visibility = VISIBLE
                lifecycleScope.launch {
                    viewModel.participantCourseLibrary(getParameters(),true)
                }

            }
        }
        // The non-null assertion holds because the listener was assigned just above.
        binding.recyclerView.addOnScrollListener(scrollListener!!)


        // Opens the search bar as soon as the screen starts, so the user can type straight away.
        binding.searchView.showSearch(false)

        binding.searchView.setOnQueryTextListener(object :
            SimpleSearchView.OnQueryTextListener {
            // Returning false leaves typing to the view's default handling; no request is made
            // until the query is submitted.
            override fun onQueryTextChange(newText: String): Boolean {
                AppLogger.d("SimpleSearchView", "Text changed:$newText")
                return false
            }

            override fun onQueryTextCleared(): Boolean {
                AppLogger.d("SimpleSearchView", "Text cleared")
                return false
            }
            // pageNo and the scroll listener are reset before the request, so the request asks for
            // page 1 and the observer clears the old results when it arrives.
            override fun onQueryTextSubmit(query: String): Boolean {
                binding.srlNoMessageRefreshLayout.visibility = GONE
                searchKey = query
                pageNo = 1
                scrollListener?.resetState()
                lifecycleScope.launch {
                    viewModel.participantCourseLibrary(getParameters(),true)
                }
                CommonUtils.hideSoftKeyboard(this@CourseLibrarySearchActivity,binding.searchView)
                return true
            }
        })
        binding.searchView.setOnSearchViewListener(object : SimpleSearchView.SearchViewListener {
            override fun onSearchViewShown() {
                AppLogger.d("SimpleSearchView", "onSearchViewShown")
            }

            override fun onSearchViewClosed() {
                AppLogger.d("SimpleSearchView", "onSearchViewClosed")
            }

            override fun onSearchViewShownAnimation() {
                AppLogger.d("SimpleSearchView", "onSearchViewShownAnimation")
            }

            override fun onSearchViewClosedAnimation() {
                AppLogger.d("SimpleSearchView", "onSearchViewClosedAnimation")
            }

            // Goes through onBackPressed so that leaving from the search bar uses the same
            // slide-out transition.
            override fun onBackButtonClicked() {
                AppLogger.d("SimpleSearchView", "onBackButtonClicked")
                onBackPressed()
            }
        })

        viewModel.courseLibraryListLiveData.observe(this, observer)
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        super.onBackPressed()
        // The slide animations are applied before finishAfterTransition closes the screen.
        overridePendingTransition(R.anim.slide_up, R.anim.slide_down)
        finishAfterTransition()
    }

    override fun onDestroy() {
        // After the observer is removed, null is posted so the view model's LiveData does not hand
        // the old list to a later observer; the observer's let skips a null value.
        viewModel.courseLibraryListLiveData.removeObserver(observer)
        viewModel.courseLibraryListLiveData.postValue(null)
        super.onDestroy()
    }

    override fun showProgress() {
        lifecycleScope.launch {
            binding.shimmerFrameLayout.startShimmer()
            binding.shimmerFrameLayout.visibility = View.VISIBLE
            binding.swipeRefreshLayout.visibility = GONE
        }
    }

    override fun hideProgress() {
        lifecycleScope.launch {
            binding.shimmerFrameLayout.stopShimmer()
            binding.shimmerFrameLayout.visibility = GONE

            // Uses the same rule as the observer but checks the accumulated list, so hiding
            // progress after a failed first request still shows the empty message.
            if(pageNo==1 && mainCourseList.isEmpty()){
                binding.srlNoMessageRefreshLayout.visibility = VISIBLE
                binding.swipeRefreshLayout.visibility = GONE
            }else{
                binding.srlNoMessageRefreshLayout.visibility = GONE
                binding.swipeRefreshLayout.visibility = VISIBLE
            }
        }
    }

    override fun showException(e: Exception) {
        lifecycleScope.launch {
            // An AppException also clears the view model's stored data before the shared handler
            // deals with the error.
            if (e is AppException) {
                viewModel.clearDataStore()
            }
            handleException(this@CourseLibrarySearchActivity, e)
        }
    }

    override fun openCourseDetail(courseListVo: CourseListVo) {
    }

    override fun navigateToEventDetail(activity: CalendarEvent?) {
    }

    /**
     * Opens the detail screen with the encrypted id, the title and the origin of the item.
     */
    override fun openCourseLibraryDetail(courseLibrary: CourseLibrary) {
        val intent = Intent(this, CourseLibraryDetailActivity::class.java)
        intent.putExtra("EncCourseId", courseLibrary.enc_course_id)
        intent.putExtra("CourseTitle", courseLibrary.title)
        intent.putExtra("createdFrom", courseLibrary.created_from)
        // The CourseId extra holds course_id when created_from is "course" and program_id for any
        // other value.
        if(courseLibrary.created_from == "course"){
            intent.putExtra("CourseId", courseLibrary.course_id)
        }else{
            intent.putExtra("CourseId", courseLibrary.program_id)
        }

        startActivity(intent)
    }

    override fun filterAppliedCallback(filterType: String, selectedCategory: String) {

    }


}
