/*
 * Shows a paged, searchable list of participant scores loaded through AnnouncementViewModel. Each
 * request posts a JSON body built from the current search text and page number. Results arrive
 * through a LiveData observer, which replaces mainCourseList on page 1 or appends to it otherwise,
 * and then hands the list to the adapter. The first load, search, clearing the search,
 * pull-to-refresh and the endless scroll listener each reset or advance pageNumber before calling
 * participantScore. The view model reports progress and errors back through the BaseView
 * callbacks.
 */
package com.cytenex.mynuclolibrary.ui.badges

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo

import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import app.model.ParticipantScore
import app.resources.R

import com.cytenex.mynuclolibrary.databinding.FragmentParticipantScoreBinding
import com.cytenex.mynuclolibrary.ui.base.BaseView
import com.cytenex.mynuclolibrary.util.AppException
import com.cytenex.mynuclolibrary.util.AppViewModelFactory
import com.cytenex.mynuclolibrary.util.EndlessRecyclerViewScrollListener
import com.cytenex.mynuclolibrary.util.handleException
import com.cytenex.mynuclolibrary.util.showToast

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody

import org.json.JSONObject
import org.kodein.di.KodeinAware
import org.kodein.di.android.x.kodein
import org.kodein.di.generic.instance

import kotlinx.coroutines.launch

class ParticipantScoreFragment : Fragment(), KodeinAware, BaseView {
    override val kodein by kodein()
    private val factory by instance<AppViewModelFactory>()
    private lateinit var binding : FragmentParticipantScoreBinding
    private lateinit var viewModel : AnnouncementViewModel
    private lateinit var participantScoreAdapter: ParticipantScoreAdapter
    internal val mainCourseList = ArrayList<ParticipantScore>()
    /**
     * Next page to request. It starts at 1, each fresh load sets it back to 1, and it goes up by
     * one after each non-empty page arrives.
     */
    private var pageNumber = 1
    /**
     * Stays false until the first response after view creation or a refresh, so scrolling cannot
     * ask for more pages before then.
     */
    private var apiCallDone = false
    private var scrollListener: EndlessRecyclerViewScrollListener? = null
    private var searchText = ""
    // List already held by the LiveData when this view starts observing; its redelivery is skipped.
    private var staleReplay: List<ParticipantScore>? = null


    /**
     * Reads the fields at call time, so callers set pageNumber and searchText first. Example:
     * searchText "abc" on page 2 gives {"search_key":"abc","page":2,"per_page":10}.
     */
    private fun getParams(): RequestBody {
        val obj = JSONObject()
        obj.put("search_key",searchText)
        obj.put("page",pageNumber)
        obj.put("per_page",10)

        return obj.toString().toRequestBody("application/json".toMediaTypeOrNull())
    }


    private val observer = Observer<List<ParticipantScore>> {
        // The check compares references, so a new list with equal contents still gets through. The
        // marker is cleared after the first real delivery.
        if (it === staleReplay) return@Observer
        staleReplay = null
        // Page 1 means a fresh load, so old rows are dropped; later pages are appended.
        if (pageNumber == 1) {
            mainCourseList.clear()
        }

        mainCourseList.addAll(it)
        if (mainCourseList.isNotEmpty()) {
            binding.tvNoDataFound.visibility = View.GONE
            binding.recyclerView.visibility = View.VISIBLE
        } else {
            binding.tvNoDataFound.visibility = View.VISIBLE
            binding.recyclerView.visibility = View.GONE
        }
        if (binding.swipeRefreshLayout.isRefreshing)
            binding.swipeRefreshLayout.isRefreshing = false

        // The adapter always gets the whole accumulated list, not just the new page.
        lifecycleScope.launch {
            participantScoreAdapter.updateData(mainCourseList)
            binding.pbViewMore.visibility = View.GONE
        }

        apiCallDone = true
        // An empty page means there is nothing more to load
        if (it.isNotEmpty()) {
            // Example: page 1 returns 10 rows, so pageNumber becomes 2 and the next scroll request
            // asks for page 2. An empty page leaves it unchanged, so a later request asks for the
            // same page again.
            pageNumber++
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        participantScoreAdapter = ParticipantScoreAdapter()
        viewModel = ViewModelProvider(this,factory).get(AnnouncementViewModel::class.java)
        viewModel.setNavigator(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentParticipantScoreBinding.inflate(inflater,container,false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Resets the query so a recreated view starts unfiltered. The observer is removed
        // explicitly along with the view.
        searchText = ""
        viewModel.participantScoreListLiveData.removeObserver(observer)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Blocks onLoadMore until the first response of this view arrives.
        apiCallDone = false
        binding.swipeRefreshLayout.setColorSchemeResources(
            android.R.color.holo_green_dark,
            android.R.color.holo_red_dark,
            android.R.color.holo_orange_dark,
            android.R.color.holo_purple
        )

        binding.swipeRefreshLayout.setOnRefreshListener(PullToRefresh())
        val layoutManager =
            LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
        binding.recyclerView.layoutManager = layoutManager

        binding.recyclerView.adapter = participantScoreAdapter

        // This must run before observe, so the list the LiveData already holds is recorded before
        // it can be redelivered.
        staleReplay = viewModel.participantScoreListLiveData.value
        viewModel.participantScoreListLiveData.observe(viewLifecycleOwner,observer)
        lifecycleScope.launch {
            // pageNumber is set inside the coroutine, before getParams reads it.
            pageNumber = 1
            viewModel.participantScore(getParams(),false)
        }
        scrollListener = object : EndlessRecyclerViewScrollListener(layoutManager) {
            override fun onLoadMore(page: Int, totalItemsCount: Int, view: RecyclerView) {
                // A scroll load is sent only after a response has landed. The observer hides
                // pbViewMore again once the page arrives.
                if (apiCallDone) {
                    binding.pbViewMore.visibility = View.VISIBLE
                    lifecycleScope.launch {
                        viewModel.participantScore(getParams(), true)
                    }
                }
            }
        }
        binding.recyclerView.addOnScrollListener(scrollListener!!)
        binding.etSearch.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                // A blank or whitespace-only query shows a toast instead of searching.
                val isSearched = binding.etSearch.text?.toString()?.trim()?.isNotEmpty()!!

                if(isSearched){
                    lifecycleScope.launch {
                        searchText = binding.etSearch.text.toString().trim()
                        pageNumber = 1
                        // Restarts the scroll listener's own paging state alongside pageNumber, so
                        // endless loading begins again from the top of the new results.
                        scrollListener?.resetState()
                        viewModel.participantScore(getParams(),false)
                    }
                }
                else{
                    showToast(requireActivity(),getString(R.string.invalid_search))
                }
            }
            // Returning false leaves the editor action unconsumed.
            false
        }
        // Clears the query and reloads page 1 without a filter.
        binding.btnClose.setOnClickListener {
            binding.etSearch.setText("")
            searchText = ""
            lifecycleScope.launch {
                pageNumber = 1
                scrollListener?.resetState()
                viewModel.participantScore(getParams(),false)
            }
        }


    }


    override fun showProgress() {
        // UI work is launched in lifecycleScope, which runs on the main thread, so the view model
        // can call these callbacks from its coroutines.
        lifecycleScope.launch {
            binding.shimmerFrameLayout.startShimmer()
            binding.shimmerFrameLayout.visibility = View.VISIBLE
            // The recycler is hidden while the shimmer runs; the observer shows it again when the
            // list is non-empty.
            binding.recyclerView.visibility = View.GONE
        }
    }

    override fun hideProgress() {
        lifecycleScope.launch {
            binding.shimmerFrameLayout.stopShimmer()
            binding.shimmerFrameLayout.visibility = View.GONE
        }
    }

    override fun showException(e: Exception) {
        lifecycleScope.launch {
            if (e is AppException) {
                // AppException clears the data store before the shared handling runs.
                viewModel.clearDataStore()
            }
            activity?.let {
                handleException(
                    it,
                    e
                )
            }
        }
    }


    /**
     * Empties the list at once and resets apiCallDone, so scroll loads wait for the refreshed page
     * 1.
     */
    inner class PullToRefresh : SwipeRefreshLayout.OnRefreshListener {
        override fun onRefresh() {
            mainCourseList.clear()
            binding.pbViewMore.visibility = View.GONE
            pageNumber = 1
            apiCallDone = false
            scrollListener?.resetState()
            lifecycleScope.launch {
                viewModel.participantScore(
                    getParams(),
                    false
                )
            }
        }
    }
}
