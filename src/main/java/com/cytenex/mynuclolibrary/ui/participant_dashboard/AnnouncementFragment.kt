/*
 * Shows a paged list of announcements that the view model loads. It asks for pages through
 * announcementList and gets each page back through an observer on announcementsLiveData, which
 * builds up mainCourseList and hands it to the adapter. pageNo is the shared page cursor:
 * getParams reads it, the observer raises it after each delivered page, and pull-to-refresh and
 * notifyDataSetChanged set it back to 1 and reset the scroll listener. Tapping a row opens a
 * detail dialog that has this fragment as its refresh callback. The Up button either goes back or,
 * when the screen was opened from a push notification, restarts at RoutingActivity.
 */
package com.cytenex.mynuclolibrary.ui.participant_dashboard

import android.annotation.SuppressLint
import android.content.Intent
import android.content.res.ColorStateList
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.view.MenuProvider
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.model.Announcements
import resources.R
import com.cytenex.calfsaas.ui.auth.RoutingActivity
import com.cytenex.mynuclolibrary.databinding.AnnouncementRowBinding
import com.cytenex.mynuclolibrary.databinding.FragmentAnnouncementBinding
import com.cytenex.mynuclolibrary.ui.badges.AnnouncementViewModel as BadgesAnnouncementViewModel
import com.cytenex.mynuclolibrary.ui.base.BaseView
import com.cytenex.mynuclolibrary.util.AppDataStore
import com.cytenex.mynuclolibrary.util.AppViewModelFactory
import com.cytenex.mynuclolibrary.util.EndlessRecyclerViewScrollListener
import com.cytenex.mynuclolibrary.util.ListRefreshCallback
import com.cytenex.mynuclolibrary.util.SessionExpiredException
import com.cytenex.mynuclolibrary.util.handleException
import kotlinx.coroutines.launch
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import org.kodein.di.KodeinAware
import org.kodein.di.android.x.kodein
import org.kodein.di.generic.instance

class AnnouncementFragment : Fragment(), KodeinAware, BaseView, AnnouncementClickListener,
    ListRefreshCallback {
    private lateinit var viewModel: BadgesAnnouncementViewModel
    override val kodein by kodein()
    /**
     * Set in onCreateView; the binding getter throws if it is read while this is null.
     */
    private var _binding: FragmentAnnouncementBinding? = null

    var announcementAdapter: AnnouncementAdapter? = null
    /**
     * Read from the arguments in onCreate and used only to choose what the Up button does.
     */
    private var isFromPushNotification = false
    private val factory: AppViewModelFactory by instance()

    /**
     * Page number for the next request. After page 1 arrives the observer makes it 2, so the next
     * getParams asks for page 2.
     */
    var pageNo = 1

    /**
     * Kept so the two reset paths can call resetState alongside setting pageNo back to 1.
     */
    private var scrollListener: EndlessRecyclerViewScrollListener? = null

    private val binding get() = _binding!!

    /**
     * Every page received so far. updateData copies it into the adapter's own list, so later
     * changes here show only after the next updateData.
     */
    var mainCourseList: MutableList<Announcements> = mutableListOf<Announcements>()

    // The first page replaces the collected list, later pages are appended to it
    private val observer =
        Observer<List<Announcements>> { list ->
            if (pageNo == 1) {
                // The empty state is decided only on the first page; an empty later page leaves
                // the current visibility as it is.
                if (list.isEmpty()) {
                    binding.tvNoDataFound.visibility = View.VISIBLE
                    binding.recyclerView.visibility = View.GONE
                } else {
                    binding.tvNoDataFound.visibility = View.GONE
                    binding.recyclerView.visibility = View.VISIBLE
                }
                // Cleared only for page 1, so a refresh replaces the rows rather than adding the
                // same items again.
                mainCourseList.clear()
            }

            mainCourseList.addAll(list)
            // Stops the spinner that a pull-to-refresh gesture started.
            if (binding.swipeRefreshLayout.isRefreshing) {
                binding.swipeRefreshLayout.isRefreshing = false
            }

            lifecycleScope.launch {
                announcementAdapter?.updateData(mainCourseList)
                binding.pbViewMore.visibility = View.GONE
                Log.d("ListSize loadListData : ", "TEst ${list.size}")
                // pageNo rises only when a list is delivered, so a request that fails leaves it
                // unchanged and the next request asks for the same page again.
                pageNo += 1
            }
        }

    /**
     * With pageNo 3 the body is {"search_key":"","page":3,"per_page":10,"sort_date":""}; the page
     * size is always 10.
     */
    fun getParams(): RequestBody {
        val jsonObject = JSONObject()
        jsonObject.put("search_key", "")
        jsonObject.put("page", pageNo)
        jsonObject.put("per_page", 10)
        jsonObject.put("sort_date", "")
        return jsonObject.toString().toRequestBody("application/json".toMediaTypeOrNull())
    }

    /**
     * Called by the view model through BaseView. The empty text appears only when page 1 is being
     * loaded and nothing has been collected; otherwise the list is shown.
     */
    override fun hideProgress() {
        lifecycleScope.launch {
            binding.shimmerFrameLayout.stopShimmer()
            binding.shimmerFrameLayout.visibility = View.GONE
            if (pageNo == 1 && mainCourseList.isEmpty()) {
                binding.tvNoDataFound.visibility = View.VISIBLE
                binding.recyclerView.visibility = View.GONE
            } else {
                binding.tvNoDataFound.visibility = View.GONE
                binding.recyclerView.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Runs through ListRefreshCallback and does the same reset as PullToRefresh: it hides the
     * bottom progress bar, returns to page 1 and reloads with the flag false.
     */
    override fun notifyDataSetChanged() {
        binding.pbViewMore.visibility = View.GONE
        pageNo = 1
        scrollListener?.resetState()
        lifecycleScope.launch {
            viewModel.announcementList(getParams(), false)
        }
    }


    /**
     * Inner, so the view holder can call requireContext on the fragment while it tints icons.
     */
    inner class AnnouncementAdapter(private val announcementNavigator: AnnouncementClickListener) :
        RecyclerView.Adapter<AnnouncementAdapter.AnnouncementViewHolder>() {
        private var arrayList: MutableList<Announcements> =
            mutableListOf<Announcements>()

        @SuppressLint("NotifyDataSetChanged")
        fun updateData(arrayList: List<Announcements>) {
            this.arrayList.clear()
            this.arrayList.addAll(arrayList)
            notifyDataSetChanged()
        }

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): AnnouncementViewHolder {
            val announcementViewBinding: AnnouncementRowBinding = DataBindingUtil.inflate(
                LayoutInflater.from(parent.context),
                R.layout.announcement_row,
                parent, false
            )
            return AnnouncementViewHolder(announcementViewBinding, announcementNavigator)
        }

        override fun onBindViewHolder(holder: AnnouncementViewHolder, position: Int) {
            val announcements = arrayList[position]
            // Each row wraps its item in the row-level AnnouncementViewModel, a different class
            // from the badges view model the fragment uses.
            holder.bind(AnnouncementViewModel(announcements))
        }

        override fun getItemCount(): Int {
            return arrayList.size
        }

        inner class AnnouncementViewHolder(
            private val announcementViewBinding: AnnouncementRowBinding,
            private val announcementNavigator: AnnouncementClickListener
        ) : RecyclerView.ViewHolder(announcementViewBinding.root) {
            fun bind(viewModel: AnnouncementViewModel) {
                announcementViewBinding.itemViewModel = viewModel
                announcementViewBinding.announcementNavigator = announcementNavigator
                // The attachment icon is visible only when the preview list has entries.
                if (viewModel.getAnnouncements()?.userfiles_preview
                        ?.isNotEmpty()!!
                ) {
                    announcementViewBinding.ivAttachment.visibility = View.VISIBLE
                } else {
                    announcementViewBinding.ivAttachment.visibility = View.GONE
                }

                // Only the exact status "unread" gets the accent tint; every other value, null
                // included, gets the default text colour.
                if (viewModel.getAnnouncements()?.read_status == "unread") {
                    announcementViewBinding.ivAnnouncementIcon.imageTintList =
                        ColorStateList.valueOf(
                            ContextCompat.getColor(
                                requireContext(),
                                R.color.colorAccent
                            )
                        )
                } else {
                    announcementViewBinding.ivAnnouncementIcon.imageTintList =
                        ColorStateList.valueOf(
                            ContextCompat.getColor(
                                requireContext(),
                                R.color.colorTextDefault
                            )
                        )
                }

                // Applies the bindings now, so a recycled row does not briefly show the previous
                // item's data.
                announcementViewBinding.executePendingBindings()
            }

        }

    }

    @SuppressLint("SuspiciousIndentation")
    override fun onAnnouncementClick(announcements: Announcements) {

        val fragment = AnnouncementDetailDialogFragment()
        fragment.setAttachmentList(announcements.userfiles_preview)
        fragment.setOnRefreshCallBack(this)
        val bundle = Bundle()
        bundle.putString("Description", announcements.message)
        bundle.putString("CourseTitle", announcements.title)
        bundle.putString("enc_id", announcements.enc_id)
        fragment.arguments = bundle
        fragment.show(childFragmentManager, "AnnouncementDetailDialogFragment")


    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // Defaults to false when there are no arguments or the key is missing.
            isFromPushNotification = it.getBoolean("IsFromPushNotification", false)

        }
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        _binding = FragmentAnnouncementBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Detaches the observer that onViewCreated attached with viewLifecycleOwner.
        viewModel.announcementsLiveData.removeObserver(this@AnnouncementFragment.observer)
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        // Scoped to this fragment. setNavigator lets the view model call showProgress,
        // hideProgress and showException on it.
        viewModel = ViewModelProvider(this, factory).get(BadgesAnnouncementViewModel::class.java)
        viewModel.setNavigator(this)
        viewModel.announcementsLiveData.observe(
            viewLifecycleOwner,
            observer
        )

        // The flavour comes from the data store inside a coroutine. For "naandi_foundation" the
        // app bar is hidden and no toolbar is installed as the action bar.
        lifecycleScope.launch {
            val appFlavour = viewModel.getStringFromDataStore(AppDataStore.APP_FLAVOUR)
            if (appFlavour == "naandi_foundation") {
                binding.appBarLayout2.visibility = View.GONE
            } else {
                binding.appBarLayout2.visibility = View.VISIBLE
                val mainActivity = activity as AppCompatActivity?
                mainActivity?.setSupportActionBar(binding.toolbar)

                mainActivity?.supportActionBar?.setDisplayHomeAsUpEnabled(true)
                mainActivity?.supportActionBar?.setDisplayShowHomeEnabled(true)
            }
        }
        val linearLayoutManager = LinearLayoutManager(requireContext())
        binding.recyclerView.layoutManager = linearLayoutManager

        val announcementAdapter = AnnouncementAdapter(this)
        this.announcementAdapter = announcementAdapter
        binding.recyclerView.adapter = announcementAdapter

        val pullToRefreshListener = PullToRefresh()
        binding.swipeRefreshLayout.setColorSchemeResources(
            android.R.color.holo_green_dark,
            android.R.color.holo_red_dark,
            android.R.color.holo_orange_dark,
            android.R.color.holo_purple
        )
        binding.swipeRefreshLayout.setOnRefreshListener(pullToRefreshListener)

        // Appending pages on scroll depends on this listener; its onLoadMore sends the next
        // request.
        scrollListener =
            AnnouncementScrollListener(linearLayoutManager)
        binding.recyclerView.addOnScrollListener(scrollListener!!)

        lifecycleScope.launch {
            // First load: pageNo is still 1 here unless this fragment instance has already
            // received pages.
            viewModel.announcementList(getParams(), false)
        }

        // Tied to viewLifecycleOwner and active only while RESUMED, so a recreated view does not
        // leave an older provider registered.
        requireActivity().addMenuProvider(object : MenuProvider {
            override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
            }

            override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
                when (menuItem.itemId) {
                    android.R.id.home -> {
                        // After a push notification there may be no screen to go back to, so
                        // RoutingActivity starts in a new task that clears the existing one.
                        if (isFromPushNotification) {
                            val intent =
                                Intent(requireContext(), RoutingActivity::class.java)
                            intent.flags =
                                Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                            startActivity(intent)
                        } else {
                            requireActivity().onBackPressedDispatcher.onBackPressed()
                        }
                        return true
                    }
                }
                // Other items are left for other menu handlers.
                return false
            }
        }, viewLifecycleOwner, Lifecycle.State.RESUMED)


    }

    /**
     * An expired session clears the stored data first. handleException runs only while the
     * activity exists and is not destroyed.
     */
    override fun showException(e: java.lang.Exception) {
        lifecycleScope.launch {
            if (e is SessionExpiredException) {
                viewModel.clearDataStore()
            }
            if (activity == null || activity?.isDestroyed == true) {
            } else {
                activity?.let { handleException(it, e) }
            }
        }

    }

    /**
     * Covers the list with the shimmer placeholder; hideProgress reverses this and chooses between
     * the list and the empty text.
     */
    override fun showProgress() {
        lifecycleScope.launch {
            binding.shimmerFrameLayout.startShimmer()
            binding.shimmerFrameLayout.visibility = View.VISIBLE
            binding.recyclerView.visibility = View.GONE

        }
    }

    /**
     * Swiping down starts again from page 1 and resets the scroll listener so that paging can
     * begin again.
     */
    inner class PullToRefresh : SwipeRefreshLayout.OnRefreshListener {
        override fun onRefresh() {
            binding.pbViewMore.visibility = View.GONE
            pageNo = 1
            scrollListener?.resetState()
            lifecycleScope.launch {
                viewModel.announcementList(getParams(), false)
            }
        }
    }

    inner class AnnouncementScrollListener(linearLayoutManager: LinearLayoutManager) :
        EndlessRecyclerViewScrollListener(linearLayoutManager) {
        /**
         * Ignores the page argument and builds the request from the fragment's pageNo; the flag is
         * true here, unlike every other load.
         */
        override fun onLoadMore(
            page: Int,
            totalItemsCount: Int,
            view: RecyclerView
        ) {
            // The bottom progress bar stays until the observer hides it when the page arrives.
            binding.pbViewMore.visibility = View.VISIBLE
            lifecycleScope.launch {
                viewModel.announcementList(getParams(), true)
            }
        }

    }

}
