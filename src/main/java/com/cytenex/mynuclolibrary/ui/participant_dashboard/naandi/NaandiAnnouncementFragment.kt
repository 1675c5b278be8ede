/*
 * Shows a participant's announcements as a paged list that loads more pages as the user scrolls
 * and starts again from page 1 on pull-to-refresh or when the detail dialog asks for a refresh.
 * Requests go through AnnouncementViewModel. Each page it delivers on announcementsLiveData
 * reaches the observer, which resets or extends mainCourseList, hands that list to the adapter
 * with swapList and advances pageNo. pageNo is shared state: getParams reads it for every request
 * body, and onViewCreated, the pull-to-refresh listener and notifyDataSetChanged set it back to 1
 * before they request. Tapping a row opens AnnouncementDetailDialogFragment, and tapping an
 * attachment starts ModulesActivity with extras chosen by the attachment's media type.
 */
package com.cytenex.mynuclolibrary.ui.participant_dashboard.naandi

import android.annotation.SuppressLint
import android.content.Context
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
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.view.MenuProvider
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.model.Announcements
import app.model.UserfilesPreview
import com.cytenex.mynuclolibrary.R
import com.cytenex.calfsaas.ui.auth.RoutingActivity
import com.cytenex.mynuclolibrary.databinding.FragmentPartnerAnnouncementBinding
import com.cytenex.mynuclolibrary.ui.badges.AnnouncementViewModel
import com.cytenex.mynuclolibrary.ui.base.BaseView
import com.cytenex.mynuclolibrary.ui.course_modules.ModulesActivity
import com.cytenex.mynuclolibrary.ui.participant_dashboard.AnnouncementClickListener
import com.cytenex.mynuclolibrary.ui.participant_dashboard.AnnouncementDetailDialogFragment
import com.cytenex.mynuclolibrary.util.AppDataStore
import com.cytenex.mynuclolibrary.util.AppException
import com.cytenex.mynuclolibrary.util.AppLogger
import com.cytenex.mynuclolibrary.util.EndlessRecyclerViewScrollListener
import com.cytenex.mynuclolibrary.util.ListRefreshCallback
import com.cytenex.mynuclolibrary.util.AppViewModelFactory
import com.cytenex.mynuclolibrary.util.handleException
import kotlinx.coroutines.launch
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import org.kodein.di.Kodein
import org.kodein.di.KodeinAware
import org.kodein.di.android.x.kodein
import org.kodein.di.generic.instance
import java.util.Locale

class NaandiAnnouncementFragment : Fragment(), KodeinAware, BaseView, AnnouncementClickListener,
    ListRefreshCallback {

    /**
     * Kodein container taken from the host through the AndroidX kodein delegate; factory below is
     * resolved from it lazily on first use.
     */
    override val kodein: Kodein by kodein()

    /**
     * Read from the "IsFromPushNotification" argument in onCreate; decides whether the home button
     * restarts at RoutingActivity or just goes back.
     */
    private var isFromPushNotification = false
    private val factory: AppViewModelFactory by instance()
    /**
     * Non-null only between onCreateView and onDestroyView; binding throws outside that window, so
     * coroutines that may run later read _binding and stop when it is null.
     */
    private var _binding: FragmentPartnerAnnouncementBinding? = null
    private val binding get() = _binding!!
    private var scrollListener: EndlessRecyclerViewScrollListener? = null
    private lateinit var viewModel: AnnouncementViewModel
    /**
     * Page number sent by the next request; starts at 1 and is raised by the observer after each
     * delivered page, so after two pages it reads 3.
     */
    var pageNo = 1
    /**
     * Every page shown so far, in arrival order; cleared when a page-1 result arrives and passed
     * whole to the adapter on each delivery.
     */
    var mainCourseList: MutableList<Announcements> = mutableListOf()
    // The value the LiveData already held when the current view was created; it belongs to an
    // earlier view and is not delivered again.
    private var staleAnnouncements: List<Announcements>? = null
    /**
     * The identity check skips the value LiveData replays on registration, so a re-created view
     * does not draw a list left from its previous view before its own first request returns.
     */
    private val observer = Observer<List<Announcements>> {
        if (it === staleAnnouncements) return@Observer


        // Only a page-1 result picks between the empty message and the list and drops earlier
        // pages; later pages are appended without touching visibility, so an empty later page
        // leaves the list as it was.
        if (pageNo == 1) {
            if (it.isEmpty()) {
                binding.tvNoDataFound.visibility = View.VISIBLE
                binding.recyclerView.visibility = View.GONE
            } else {
                binding.tvNoDataFound.visibility = View.GONE
                binding.recyclerView.visibility = View.VISIBLE
            }
            mainCourseList.clear()
        }
        mainCourseList.addAll(it as MutableList<Announcements>)

        // Any completed delivery ends the pull-to-refresh spinner started by PullToRefresh.
        if (binding.swipeRefreshLayout.isRefreshing)
            binding.swipeRefreshLayout.isRefreshing = false

        // pageNo advances here, after the swap, so the next getParams sends the following page;
        // e.g. once page 1 arrives, the next load-more sends page 2.
        lifecycleScope.launch {
            announcementAdapter?.swapList(mainCourseList)
            binding.pbViewMore.visibility = View.GONE
            Log.d("ListSize loadListData : ", "TEst " + it.size)
            pageNo++
        }
    }

    /**
     * Builds the JSON request body: empty search_key and sort_date, the current pageNo as page and
     * a fixed per_page of 10, sent as application/json.
     */
    private fun getParams(): RequestBody {
        val jsonObject = JSONObject()
        jsonObject.put("search_key", "")
        jsonObject.put("page", pageNo)
        jsonObject.put("per_page", 10)
        jsonObject.put("sort_date", "")

        return jsonObject.toString().toRequestBody("application/json".toMediaTypeOrNull())
    }

    /**
     * Called by the view model as its navigator; hides the list behind a running shimmer
     * placeholder while a request is out.
     */
    override fun showProgress() {
        lifecycleScope.launch {
            val binding = _binding ?: return@launch
            binding.shimmerFrameLayout.startShimmer()
            binding.shimmerFrameLayout.visibility = View.VISIBLE
            binding.recyclerView.visibility = View.GONE
        }
    }

    /**
     * Shows the empty message only while on page 1 with nothing collected; in every other case the
     * list is made visible again.
     */
    override fun hideProgress() {
        lifecycleScope.launch {
            val binding = _binding ?: return@launch
            binding.shimmerFrameLayout.stopShimmer()
            binding.shimmerFrameLayout.visibility = View.GONE
            if (pageNo == 1 && mainCourseList.isEmpty()) {
                binding.tvNoDataFound.visibility = View.VISIBLE
                binding.recyclerView.visibility = View.GONE
            } else {
                binding.recyclerView.visibility = View.VISIBLE
                binding.tvNoDataFound.visibility = View.GONE
            }
        }
    }

    /**
     * An AppException first clears the view model's data store; the error is passed to
     * handleException only while the host activity exists and is not destroyed.
     */
    override fun showException(e: Exception) {
        lifecycleScope.launch {
            if (e is AppException){
                viewModel.clearDataStore()
            }
            activity?.takeIf { !it.isDestroyed }?.let { activity ->
                handleException(activity, e)
            }
        }
    }

    /**
     * Rebuilt in onViewCreated for each new view; the observer reaches it through a safe call, so
     * a null adapter is skipped.
     */
    internal var announcementAdapter: AnnouncementAdapter? = null
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = FragmentPartnerAnnouncementBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * The observer is removed before the binding is dropped, so no later delivery reaches the view
     * after this point.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        viewModel.announcementsLiveData.removeObserver(observer)
        _binding = null
    }

    /**
     * ListRefreshCallback entry used by the detail dialog; reloads from page 1 like
     * pull-to-refresh and resets the scroll listener's paging state so load-more can fire again.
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
     * Opens the detail dialog with the announcement's message, title, enc_id and attachment
     * previews, with this fragment as its refresh callback; the row click in AnnouncementAdapter
     * builds the same dialog.
     */
    override fun onAnnouncementClick(announcements: Announcements) {
        val dialogFragment = AnnouncementDetailDialogFragment()
        dialogFragment.setAttachmentList(announcements.userfiles_preview)
        dialogFragment.setOnRefreshCallBack(this)
        val bundle = Bundle()
        bundle.putString("Description", announcements.message)
        bundle.putString("CourseTitle", announcements.title)
        bundle.putString("enc_id", announcements.enc_id)
        dialogFragment.arguments = bundle
        dialogFragment.show(childFragmentManager, "AnnouncementDetailDialogFragment")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            isFromPushNotification = it.getBoolean("IsFromPushNotification", false)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Scoped to the fragment, so the view model and its LiveData outlive view re-creation
        // while the view state below is reset.
        viewModel = ViewModelProvider(this, factory)[AnnouncementViewModel::class.java]
        viewModel.setNavigator(this)
        pageNo = 1
        mainCourseList.clear()
        // Captured before observe because LiveData hands its current value to a new observer at
        // once; the observer ignores exactly this instance.
        staleAnnouncements = viewModel.announcementsLiveData.value
        viewModel.announcementsLiveData.observe(viewLifecycleOwner, observer)
        // The flavour is read from the data store asynchronously; "naandi_foundation" hides this
        // screen's app bar, any other value makes the toolbar the support action bar with an up
        // button, which the menu provider's home case then handles.
        lifecycleScope.launch {
            val appFlavour = viewModel.getStringFromDataStore(AppDataStore.APP_FLAVOUR)
            val binding = _binding ?: return@launch
            if (appFlavour == "naandi_foundation") {
                binding.appBarLayout2.isVisible = false
            } else {
                binding.appBarLayout2.isVisible = true
                val appCompatActivity = activity as AppCompatActivity?
                appCompatActivity?.setSupportActionBar(binding.toolbar)
                appCompatActivity?.supportActionBar?.setDisplayHomeAsUpEnabled(true)
                appCompatActivity?.supportActionBar?.setDisplayShowHomeEnabled(true)
            }
        }
        val layoutManager = LinearLayoutManager(requireContext())

        binding.recyclerView.layoutManager = layoutManager
        announcementAdapter =
            AnnouncementAdapter(requireContext(), mutableListOf())
        binding.recyclerView.adapter = announcementAdapter

        val pullToRefreshListener = PullToRefresh()
        binding.swipeRefreshLayout.setColorSchemeResources(
            android.R.color.holo_green_dark,
            android.R.color.holo_red_dark,
            android.R.color.holo_orange_dark,
            android.R.color.holo_purple
        )
        binding.swipeRefreshLayout.setOnRefreshListener(pullToRefreshListener)
        // Each load-more shows the footer progress bar and requests the page in pageNo with the
        // append flag true; the observer hides the bar when the page arrives.
        scrollListener = object : EndlessRecyclerViewScrollListener(layoutManager) {
            override fun onLoadMore(
                page: Int, totalItemsCount: Int,
                view: RecyclerView
            ) {

                binding.pbViewMore.visibility = View.VISIBLE
                // Triggered only when new data needs to be appended to the list
                lifecycleScope.launch {
                    viewModel.announcementList(getParams(), true)
                }
            }
        }
        // Adds the scroll listener to RecyclerView
        binding.recyclerView.addOnScrollListener(scrollListener!!)
        // First request, for page 1 with the append flag false.
        lifecycleScope.launch {
            viewModel.announcementList(getParams(), false)
        }
        // Registered against the view lifecycle and active only while RESUMED; it adds no items
        // and only answers the home button, returning false for anything else.
        requireActivity().addMenuProvider(
            object : MenuProvider {
                override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
                }

                override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
                    // Handle the menu selection
                    return when (menuItem.itemId) {
                        android.R.id.home->{
                            // Opened from a push notification, home starts RoutingActivity in a
                            // new, cleared task instead of returning to a previous screen.
                            if (isFromPushNotification) {
                                val intent=Intent(requireContext(),RoutingActivity::class.java).apply {
                                    flags=Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                                }
                                startActivity(intent)
                                true
                            } else{
                                requireActivity().onBackPressedDispatcher.onBackPressed()
                                true
                            }
                        }else -> false
                    }
                }

            },
            viewLifecycleOwner,
            Lifecycle.State.RESUMED
        )
    }

    /**
     * Holds its own list, which swapList replaces in full; binding reads from that list only.
     */
    inner class AnnouncementAdapter(
        private val context: Context?,
        private val announcementList: MutableList<Announcements>
    ) : RecyclerView.Adapter<AnnouncementAdapter.AnnouncementViewHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AnnouncementViewHolder {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.naandi_announcement_row, parent, false)

            return AnnouncementViewHolder(view)
        }

        override fun onBindViewHolder(holder: AnnouncementViewHolder, position: Int) {
            val announcement = announcementList[position]
            holder.tvTitle.text = announcement.title
            holder.tvDate.text = announcement.date

            // "unread" tints the icon with the accent colour and any other status uses the default
            // text colour; both branches set the tint because row views are recycled.
            if (announcement.read_status == "unread") {
                holder.ivAnnouncementIcon.imageTintList =
                    ColorStateList.valueOf(ContextCompat.getColor(requireContext(), R.color.colorAccent))
            } else {
                holder.ivAnnouncementIcon.imageTintList =
                    ColorStateList.valueOf(ContextCompat.getColor(requireContext(), R.color.colorTextDefault))
            }

            val userFiles = announcement.userfiles_preview

            // With no previews the attachment section is hidden; otherwise each bind gives the row
            // a fresh horizontal layout manager and an AttachmentAdapter for that announcement.
            if (userFiles.isEmpty()) {
                holder.tvAttachmentLabel.visibility = View.GONE
                holder.attachmentContainer.visibility = View.GONE
            } else {
                holder.tvAttachmentLabel.visibility = View.VISIBLE
                holder.attachmentContainer.visibility = View.VISIBLE

                // Set up horizontal RecyclerView for attachments
                holder.horizontalRecyclerView.layoutManager =
                    LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
                val attachmentAdapter =
                    AttachmentAdapter(context!!, announcement.userfiles_preview, announcement.enc_id)
                holder.horizontalRecyclerView.adapter = attachmentAdapter
            }

            holder.announcementContainer.setOnClickListener {
                val dialogFragment = AnnouncementDetailDialogFragment()
                dialogFragment.setAttachmentList(announcement.userfiles_preview)
                dialogFragment.setOnRefreshCallBack(this@NaandiAnnouncementFragment)
                val bundle = Bundle()
                bundle.putString("Description", announcement.message)
                bundle.putString("CourseTitle", announcement.title)
                bundle.putString("enc_id", announcement.enc_id)
                dialogFragment.arguments = bundle
                dialogFragment.show(this@NaandiAnnouncementFragment.childFragmentManager, "AnnouncementDetailDialogFragment")
            }
        }

        /**
         * Copies the elements into the adapter's own list and redraws every row; later changes to
         * the passed list stay unseen until the next swap.
         */
        @SuppressLint("NotifyDataSetChanged")
        fun swapList(arrayList: List<Announcements>) {
            announcementList.clear()
            announcementList.addAll(arrayList)
            notifyDataSetChanged()
        }

        override fun getItemCount(): Int {
            return announcementList.size
        }

        inner class AnnouncementViewHolder(var view: View) : RecyclerView.ViewHolder(view) {
            var tvExpiry: TextView = itemView.findViewById(R.id.tvAnnouncementExpired)
            var tvTitle: TextView = itemView.findViewById(R.id.tvTitle)
            var tvDate: TextView = itemView.findViewById(R.id.tvDate)

            val tvAttachmentLabel: TextView = itemView.findViewById(R.id.tvAttachmentLabel)
            val attachmentContainer: View = itemView.findViewById(R.id.attachmentContainer)
            val announcementContainer: View = itemView.findViewById(R.id.announcementContainer)

            val viewIcon: View = itemView.findViewById(R.id.viewIcon)
            val ivAnnouncementIcon: ImageView =
                itemView.findViewById(R.id.ivAnnouncementIcon) // Initialize ivAnnouncementIcon
            val horizontalRecyclerView: RecyclerView =
                itemView.findViewById(R.id.horizontalRecyclerView)
        }
    }

    /**
     * Lists one announcement's attachments, labelled by position rather than by file name, and
     * opens each in ModulesActivity.
     */
    inner class AttachmentAdapter(
        private val context: Context,
        private val attachmentsList: List<UserfilesPreview>,
        private val encId: String?
    ) :
        RecyclerView.Adapter<AttachmentAdapter.AttachmentViewHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AttachmentViewHolder {
            val view = LayoutInflater.from(context)
                .inflate(R.layout.attendance_attachment_row, parent, false)
            return AttachmentViewHolder(view, context)
        }

        override fun onBindViewHolder(holder: AttachmentViewHolder, position: Int) {
            val attachmentFile = attachmentsList[position]
            // Label is the "file" string plus the 1-based position, so the third attachment reads
            // as that string followed by " 3".
            val fileName = context.getString(R.string.file) + " " + (position + 1)
            holder.tvFileName.text = fileName

            holder.tvFileName.setOnClickListener {
                // The same path goes in both FileUrl and video_url, so ModulesActivity finds it
                // under either key whatever the module type.
                val filePath = attachmentFile.file_path
                val intent = Intent(context, ModulesActivity::class.java)
                intent.putExtra("FileUrl", filePath)
                intent.putExtra("video_url", filePath)
                intent.putExtra("FileName", fileName)
                // "video" gives ModuleType Video, "audio" gives Audio, anything else Attachment; a
                // video with testpress details also carries Type "testpress" and the details' id
                // as VideoId.
                if (attachmentFile.media_type == "video") {
                    intent.putExtra("ModuleType", "Video")
                    if (attachmentFile.testpress_details != null && attachmentFile.testpress_details?.details != null) {
                        intent.putExtra("Type","testpress")
                        intent.putExtra("isFrom", context.getString(R.string.meeting_recordings))
                        intent.putExtra("VideoId",attachmentFile.testpress_details?.details?.id)

                    }
                } else if (attachmentFile.media_type == "audio") {
                    intent.putExtra("ModuleType", "Audio")
                } else {
                    intent.putExtra("ModuleType", "Attachment")
                }
                intent.putExtra("enc_id", encId)
                intent.putExtra("CourseTitle", context.getString(R.string.attachments))
                intent.putExtra("isFromCourseComponents", false)
                context.startActivity(intent)
                Log.d("Data is", "$fileName Attachment $encId Attachments")
            }
        }

        override fun getItemCount(): Int {
            return attachmentsList.size
        }


        /**
         * The row layout has a delete icon; it is hidden at creation, so these attachment rows
         * show no delete control.
         */
        inner class AttachmentViewHolder(var view: View, val context: Context) : RecyclerView.ViewHolder(view) {
            var tvFileName: TextView = itemView.findViewById(R.id.tv_file_name)
            private var ivDelete: ImageView = itemView.findViewById(R.id.ivDeleteAttachment)

            init {
                ivDelete.visibility = View.GONE
            }
        }

        /**
         * Takes the text from the last dot onward, lowercases it with Locale.ROOT and matches
         * known audio extensions; e.g. "clip.MP3" gives ".mp3" and true.
         */
        private fun isAudioUrl(url: String): Boolean {
            val extension = url.substring(url.lastIndexOf("."))

            val lowercaseExtension = extension.lowercase(Locale.ROOT)
            AppLogger.d("isAudio lastIndex:$lowercaseExtension")
            when (url.substring(url.lastIndexOf(".")).lowercase(Locale.ROOT)) {
                ".m4a",
                ".mp3",
                ".ogg",
                ".wav" -> return true
            }
            return false
        }

        /**
         * Same extension extraction as isAudioUrl against a video list; ".ogg" is in both lists,
         * so an .ogg URL is true for both checks.
         */
        private fun isVideoUrl(url: String): Boolean {
            val extension = url.substring(url.lastIndexOf("."))

            val lowercaseExtension = extension.lowercase(Locale.ROOT)

            when (lowercaseExtension) {
                ".3g2",
                ".3gp",
                ".f4a",
                ".f4b",
                ".f4v",
                ".m4b",
                ".m4r",
                ".m4v",
                ".mp4",
                ".mov",
                ".oga",
                ".ogg",
                ".ogv",
                ".ogx",
                ".wma",
                ".wmv",".3gp2", ".3gpp", ".mp4a", ".webm", ".3gpp2"-> return true
            }
            return false
        }
    }
    /**
     * Pull-to-refresh reload: same reset as notifyDataSetChanged, with the spinner turned off by
     * the observer once page 1 arrives.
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
}
