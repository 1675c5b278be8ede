/*
 * Shows a text search over the user's courses and programs, loads the results page by page through
 * CourseListViewModel, and opens the matching detail screen when a row is chosen. A search submit,
 * scrolling to the end of the list, a RESULT_OK from a detail screen and a local
 * "BroadcastRefreshProgramList" broadcast all build a JSON body with getParameters and call
 * participantCourseList. Results come back through allListMutableLiveData to the observer, which
 * fills mainCourseList and hands it to the adapter. pageNo and searchKey are the shared paging
 * state: a new query or refresh resets pageNo to 1, and the observer moves it forward after each
 * page is shown.
 */
package com.cytenex.mynuclolibrary.ui.course

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.model.CalendarEvent
import app.model.CourseLibrary
import app.model.CourseListVo
import resources.R
import com.ferfalk.simplesearchview.SimpleSearchView
import com.cytenex.mynuclolibrary.databinding.CourseProgramSearchBinding
import com.cytenex.mynuclolibrary.ui.base.BaseActivity
import com.cytenex.mynuclolibrary.ui.course_detail.CourseDetailActivity
import com.cytenex.mynuclolibrary.ui.course_detail.ProgramDetailActivity
import com.cytenex.mynuclolibrary.ui.course_modules.ModulesActivity
import com.cytenex.mynuclolibrary.ui.participant_dashboard.ui.dashboard.CourseProgramListAdapter
import com.cytenex.mynuclolibrary.util.AppDataStore
import com.cytenex.mynuclolibrary.util.AppException
import com.cytenex.mynuclolibrary.util.AppLogger
import com.cytenex.mynuclolibrary.util.CommonUtils
import com.cytenex.mynuclolibrary.util.EndlessRecyclerViewScrollListener
import com.cytenex.mynuclolibrary.util.ViewModelFactory
import com.cytenex.mynuclolibrary.util.handleException
import kotlinx.coroutines.launch
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import org.kodein.di.Kodein
import org.kodein.di.KodeinAware
import org.kodein.di.android.kodein
import org.kodein.di.generic.instance

class CourseProgramSearchActivity : BaseActivity(), KodeinAware, CourseView, CourseProgramView {
    override val kodein: Kodein by kodein()
    private val factory: ViewModelFactory by instance()

    lateinit var viewModel: CourseListViewModel
    lateinit var binding: CourseProgramSearchBinding
    lateinit var courseListAdapter: CourseProgramListAdapter
    /**
     * Page number sent in the next request. Example: submitting "math" sends page 1, the observer
     * fills the list and raises pageNo to 2, and scrolling to the end then sends page 2, which is
     * appended.
     */
    var pageNo = 1
    /**
     * Every page loaded for the current query, in order; this same list is passed to the adapter
     * on each update.
     */
    var mainCourseList: MutableList<CourseListVo> = ArrayList()
    /**
     * Assigned in onCreate; resetState is called whenever paging restarts at page 1 so the
     * end-of-list tracking starts over.
     */
    private var scrollListener: EndlessRecyclerViewScrollListener? = null
    /**
     * Taken from the "IsFromManager" extra and forwarded unchanged to every detail screen.
     */
    private var isFromManager: Boolean? = false
    /**
     * Last submitted query; it stays empty until the first submit.
     */
    private var searchKey = ""
    /**
     * Read from the data store in onCreate and passed to the adapter on creation and on every
     * updateData call.
     */
    var dateFormat = ""
    private var isProgressBarHide = false

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        // The super call runs first, then the slide transition is set, then the activity is
        // finished.
        super.onBackPressed()
        overridePendingTransition(R.anim.slide_up, R.anim.slide_down)
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = CourseProgramSearchBinding.inflate(layoutInflater)
        val view = binding.root
        setContentView(view)
        setSupportActionBar(binding.toolbar)

        // The extra is read only when the intent has extras, so without them isFromManager keeps
        // its default of false.
        if (intent.extras != null) {
            isFromManager = intent?.extras?.getBoolean("IsFromManager", false)
        }

        viewModel = ViewModelProvider(this, factory)[CourseListViewModel::class.java]
        // Hands this activity to the view model as its navigator; the showProgress, hideProgress
        // and showException overrides below belong to that navigator role.
        viewModel.setNavigator(this)

        // The adapter and the LiveData observer are set up only after the data store reads in this
        // coroutine finish. Because the observer calls courseListAdapter.updateData, it must not
        // be registered before the adapter is assigned.
        lifecycleScope.launch {
            dateFormat =
                viewModel.getStringFromDataStore(AppDataStore.DATE_FORMAT)

            isProgressBarHide =
                viewModel.getBooleanFromDataStore(AppDataStore.participantHideProgress)

            val search_by =
                getString(R.string.search_by) + " " + getString(R.string.course) + "/" + getString(
                    R.string.program
                )

            // Passed to the adapter together with the date format and the hide-progress flag.
            val accessToken: String = viewModel.getStringFromDataStore(AppDataStore.ACCOUNT)

            binding.searchView.setHint(search_by)

            courseListAdapter =
                CourseProgramListAdapter(
                    this@CourseProgramSearchActivity,
                    dateFormat,
                    this@CourseProgramSearchActivity,
                    false,
                    isProgressBarHide,
                    accessToken
                )
            binding.recyclerView.adapter = courseListAdapter

            viewModel.allListMutableLiveData.observe(this@CourseProgramSearchActivity,
                observer
            )
        }


        val layoutManager = LinearLayoutManager(this)
        // The same layout manager is given to the endless scroll listener so it can track the list
        // position.
        binding.recyclerView.layoutManager = layoutManager
        // Loads the next page when the list is scrolled to its end
        scrollListener = object : EndlessRecyclerViewScrollListener(layoutManager) {
            // The page argument is not used; the request takes the current pageNo field, which the
            // observer has already moved forward. The second argument is true here, while every
            // page-1 reload passes false.
            override fun onLoadMore(page: Int, totalItemsCount: Int, view: RecyclerView) {
                binding.pbViewMore.visibility = View.VISIBLE
                lifecycleScope.launch {
                    val body = getParameters()
                    viewModel.participantCourseList(body, true)
                }
            }
        }
        binding.recyclerView.addOnScrollListener(scrollListener!!)


        // Opens the search bar as soon as the screen appears, with false as the animation
        // argument.
        binding.searchView.showSearch(false)

        binding.searchView.setOnQueryTextListener(object : SimpleSearchView.OnQueryTextListener {
            override fun onQueryTextChange(newText: String): Boolean {
                AppLogger.d(SimpleSearchView::class.java.simpleName, "Text changed:$newText")
                // Returning false does not mark the change as handled, so typing alone starts no
                // request.
                return false
            }

            override fun onQueryTextCleared(): Boolean {
                AppLogger.d(SimpleSearchView::class.java.simpleName, "Text cleared")
                return false
            }

            // Hides the no-results view, resets paging to page 1 with the new query, reloads, and
            // then hides the keyboard. Returning true marks the submit as handled.
            override fun onQueryTextSubmit(query: String): Boolean {
                binding.srlNoMessageRefreshLayout.visibility = View.GONE
                searchKey = query
                pageNo = 1
                scrollListener?.resetState()
                lifecycleScope.launch {
                    val body = getParameters()
                    viewModel.participantCourseList(body,false)
                }
                CommonUtils.hideSoftKeyboard(this@CourseProgramSearchActivity, binding.searchView)
                return true
            }
        })

        binding.searchView.setOnSearchViewListener(object : SimpleSearchView.SearchViewListener {
            override fun onSearchViewClosed() {
                AppLogger.d(SimpleSearchView::class.java.simpleName, "onSearchViewClosed")
            }

            override fun onSearchViewShown() {
                AppLogger.d(SimpleSearchView::class.java.simpleName, "onSearchViewShown")
            }

            override fun onSearchViewClosedAnimation() {
                AppLogger.d(SimpleSearchView::class.java.simpleName, "onSearchViewClosedAnimation")
            }

            override fun onSearchViewShownAnimation() {
                AppLogger.d(SimpleSearchView::class.java.simpleName, "onSearchViewShownAnimation")
            }

            override fun onBackButtonClicked() {
                AppLogger.d(SimpleSearchView::class.java.simpleName, "onBackButtonClicked")
                // The search bar's back arrow leaves the screen through the same path as the
                // system back button.
                this@CourseProgramSearchActivity.onBackPressed()
            }
        })
    }

    override fun onDestroy() {
        // The observer is removed before the value is cleared, and a null value is skipped by the
        // observer's let block anyway.
        viewModel.allListMutableLiveData.removeObserver(observer)
        viewModel.allListMutableLiveData.postValue(null)
        super.onDestroy()
    }

    /**
     * Registered while the activity is being constructed, as the result API requires. When a
     * detail screen returns RESULT_OK, this screen also reports RESULT_OK and reloads from page 1
     * with the current query.
     */
    private val startForResult =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                lifecycleScope.launch {
                    setResult(Activity.RESULT_OK)
                    pageNo = 1
                    scrollListener?.resetState()
                    val body = getParameters()
                    viewModel.participantCourseList(body, false)
                }
            }
        }

    private val observer = Observer<List<CourseListVo>?> {
        it?.let { list ->
            // The first page replaces the list, later pages are appended
            if (pageNo == 1)
                mainCourseList.clear()

            mainCourseList.addAll(list)

            binding.pbViewMore.visibility = View.GONE


            // The no-results view is shown only when the first page comes back empty. An empty
            // later page keeps the list that is already on screen.
            if (pageNo == 1 && list.isEmpty()) {
                binding.srlNoMessageRefreshLayout.visibility = View.VISIBLE
                binding.swipeRefreshLayout.visibility = View.GONE

            } else {
                binding.srlNoMessageRefreshLayout.visibility = View.GONE
                binding.swipeRefreshLayout.visibility = View.VISIBLE

            }

            lifecycleScope.launch {
                courseListAdapter.updateData(mainCourseList, dateFormat)
                Log.d("ListSize loadListData : ", "TEst " + list.size)
                // pageNo is raised after every delivered list, even an empty one, so the next
                // load-more asks for the following page.
                pageNo++
            }
        }
    }

    override fun showProgress() {
        // The shimmer placeholder takes the place of the list while a request runs.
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


            // This uses the same rule as the observer, but it tests the whole accumulated list
            // rather than the latest page.
            if (pageNo == 1 && mainCourseList.isEmpty()) {
                binding.srlNoMessageRefreshLayout.visibility = View.VISIBLE
                binding.swipeRefreshLayout.visibility = View.GONE

            } else {
                binding.srlNoMessageRefreshLayout.visibility = View.GONE
                binding.swipeRefreshLayout.visibility = View.VISIBLE

            }
        }
    }

    override fun showException(e: java.lang.Exception) {
        lifecycleScope.launch {
            // An AppException clears the stored data before the exception is handled.
            if (e is AppException)
                viewModel.clearDataStore()
            handleException(e)
        }
    }

    /**
     * No action is taken; rows are opened through openCourseProgramDetail.
     */
    override fun openCourseDetail(courseListVo: CourseListVo) {
    }

    override fun openCourseProgramDetail(courseListVo: CourseListVo) {
        val intent: Intent
        // The screen is chosen by a case-sensitive match on created_from: "program" opens
        // ProgramDetailActivity, "assessment" opens ModulesActivity, and any other value opens
        // CourseDetailActivity.
        if (courseListVo.created_from.equals("program", ignoreCase = false)) {
            intent = Intent(this, ProgramDetailActivity::class.java)
            intent.putExtra("enc_id", courseListVo.enc_id)
            intent.putExtra("CourseTitle", courseListVo.item_title)
            intent.putExtra("AttemptId", courseListVo.attempt_id)
            intent.putExtra("IsCustomCourse", courseListVo.custom_course)
            intent.putExtra("enc_id", courseListVo.enc_id)
            intent.putExtra("ProgramId", courseListVo.program_id)
            intent.putExtra("CourseId", courseListVo.course_id)
            intent.putExtra("EncEventId", courseListVo.event_id)
            intent.putExtra("IsFromManager", isFromManager)
        } else if (courseListVo.created_from.equals("assessment", ignoreCase = false)) {
            intent = Intent(this, ModulesActivity::class.java)
            // With CLEAR_TOP, an existing ModulesActivity instance above this screen is reused and
            // the activities above it are closed.
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            intent.putExtra("ModuleTitle", courseListVo.item_title)
            intent.putExtra("enc_id", courseListVo.enc_id)
            intent.putExtra("enc_module_id", courseListVo.enc_module_id)
            intent.putExtra("IsFromFacilitator", false)
            intent.putExtra("IsFromManager", isFromManager)
            intent.putExtra("ModuleLocked", courseListVo.course_locked)
            intent.putExtra("ModuleType", "Assessment")
            intent.putExtra("EncCourseId", courseListVo.course_id)
            intent.putExtra("isFromExternal", true)
            // isCompleted is true only for exactly 100. For example, a completion_percentage of 99
            // gives false.
            intent.putExtra("isCompleted", courseListVo.completion_percentage==100)
        } else {
            intent = Intent(this, CourseDetailActivity::class.java)
            intent.putExtra("enc_id", courseListVo.enc_id)
            intent.putExtra("EncCourseId", courseListVo.course_id)
            intent.putExtra("CourseTitle", courseListVo.item_title)
            intent.putExtra("AttemptId", courseListVo.attempt_id)
            intent.putExtra("IsCustomCourse", courseListVo.custom_course)
            intent.putExtra("ProgramId", courseListVo.program_id)
            intent.putExtra("CourseId", courseListVo.course_id)
            intent.putExtra("IsFromManager", isFromManager)
        }
        // Every branch sends IsCourseExpired as false. The screen is launched through
        // startForResult so that a RESULT_OK return refreshes this list.
        intent.putExtra("IsCourseExpired", false)
        startForResult.launch(intent)
    }

    override fun openCourseLibraryDetail(courseLibrary: CourseLibrary) {
    }

    override fun navigateToEventDetail(data: CalendarEvent?) {
    }



    /**
     * Builds the JSON body from the current paging state. For example, searchKey "bio" with pageNo
     * 2 gives {"search_query":"bio","page":2,"completionStatus":""}, sent as application/json.
     */
    fun getParameters(): RequestBody {
        val jsonObject = JSONObject()
        jsonObject.put("search_query", searchKey)
        jsonObject.put("page", pageNo)
        jsonObject.put("completionStatus", "")
        val jsonObjectString = jsonObject.toString()

        return jsonObjectString.toRequestBody("application/json".toMediaTypeOrNull())
    }

    /**
     * Reloads from page 1 only when the broadcast carries isRefreshProgram=true; a missing extra
     * counts as false and is ignored. It also sets RESULT_OK so the caller learns of the change.
     */
    private val programRefresher: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val refreshProgram = intent.getBooleanExtra("isRefreshProgram", false)
            if (refreshProgram) {
                lifecycleScope.launch {
                    setResult(Activity.RESULT_OK)
                    pageNo = 1
                    scrollListener?.resetState()
                    val body = getParameters()
                    viewModel.participantCourseList(body, false)
                }
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // The receiver is registered in onStart and removed in onStop, so refresh broadcasts are
        // handled only while the screen is started.
        LocalBroadcastManager.getInstance(applicationContext)
            .registerReceiver(
                programRefresher,
                IntentFilter("BroadcastRefreshProgramList")
            )
    }

    override fun onStop() {
        super.onStop()
        LocalBroadcastManager.getInstance(applicationContext)
            .unregisterReceiver(
                programRefresher
            )
    }

    /**
     * No action is taken; this screen offers no filters.
     */
    override fun filterAppliedCallback(filterType: String, selectedCategory: String) {
    }


}
