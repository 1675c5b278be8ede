/*
 * Shows a paged discussion feed of posts for a course, for one post opened from a notification, or
 * for the dashboard, with likes, follows, comments, media and file-upload progress. Pages of posts
 * arrive from DiscussionViewModel LiveData. The observer appends them to mainCourseList and writes
 * the whole list into the local PostFeedsVo store, and the cursor loader with id 4 then re-reads
 * that store into FeedsAdapter. Most row actions either change the local store and restart the
 * loader, or call the view model and later refetch page 0 through notifyDataSetChanged, which
 * resets pageNo and the scroll listener together. Upload progress arrives as local broadcasts
 * between onStart and onStop, and a bottom sheet lists the users who liked a post, page by page.
 */
package com.cytenex.mynuclolibrary.ui.course_detail

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.res.ColorStateList
import android.database.Cursor
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.text.util.Linkify
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.view.animation.AnimationUtils
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupMenu
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatEditText
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.core.view.MenuProvider
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.loader.app.LoaderManager
import androidx.loader.content.Loader
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.load.model.LazyHeaders
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.cytenex.calfsaas.ui.auth.RoutingActivity
import com.cytenex.mynuclolibrary.adapter.CursorRecyclerAdapter
import com.cytenex.mynuclolibrary.data.model.FeedsCommentVo
import com.cytenex.mynuclolibrary.data.model.FeedsLikesVo
import com.cytenex.mynuclolibrary.data.model.PostFeedsVo
import com.cytenex.mynuclolibrary.databinding.SaasDiscussionBinding
import com.cytenex.mynuclolibrary.ui.course_modules.ModulesActivity
import com.cytenex.mynuclolibrary.ui.discussion.CreateEditFeedDialogFragment
import com.cytenex.mynuclolibrary.ui.discussion.DiscussionCommentActivity
import com.cytenex.mynuclolibrary.ui.discussion.DiscussionView
import com.cytenex.mynuclolibrary.ui.discussion.DiscussionViewModel
import com.cytenex.mynuclolibrary.util.AppDataStore
import com.cytenex.mynuclolibrary.util.AppLogger
import com.cytenex.mynuclolibrary.util.AppViewModelFactory
import com.cytenex.mynuclolibrary.util.CommonUtils
import com.cytenex.mynuclolibrary.util.EndlessRecyclerViewScrollListener
import com.cytenex.mynuclolibrary.util.ImageDetailActivity
import com.cytenex.mynuclolibrary.util.ListRefreshCallback
import com.cytenex.mynuclolibrary.util.SessionExpiredException
import com.cytenex.mynuclolibrary.util.handleException
import com.cytenex.mynuclolibrary.util.showToast
import app.model.LikedUser
import app.model.Post
import app.model.PostComment
import app.model.PostCommentResponse
import app.model.PostCreateResponse
import app.model.PostLikeResponse
import app.resources.R
import kotlinx.coroutines.launch
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import org.apache.commons.lang3.StringEscapeUtils
import org.json.JSONObject
import org.kodein.di.android.x.kodein
import org.kodein.di.generic.instance
import org.kodein.di.KodeinAware
import java.io.File

/**
 * The fragment is the view model's navigator through setNavigator(this), the loader callbacks for
 * the feed cursor, and the ListRefreshCallback handed to CreateEditFeedDialogFragment as
 * onRefreshCallBack.
 */
class SaasDiscussionFragment : Fragment(), KodeinAware, DiscussionView,
    LoaderManager.LoaderCallbacks<Cursor>, ListRefreshCallback {
    /**
     * Dependencies come from the Kodein container of the Android context; factory is the only one
     * resolved here and builds the view model.
     */
    override val kodein by kodein()
    private val factory: AppViewModelFactory by instance()
    lateinit var viewModel: DiscussionViewModel
    /**
     * This is a fragment field, not a view field, so it survives view recreation and onResume
     * fetches the first page only once per fragment instance.
     */
    private var hasAPICalledOnce: Boolean = false
    /**
     * This is registered at construction, which the Activity Result API requires before the
     * fragment is started. The reply and comment screens launched through it cause a cursor reload
     * only when they return RESULT_OK.
     */
    private val startForResult = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            lifecycleScope.launch {
                restartLoader()
            }
        }
    }
    /**
     * This pages the feed list. It must be reset whenever pageNo goes back to 0, or it would stop
     * asking for more pages after a refresh.
     */
    private var scrollListener: EndlessRecyclerViewScrollListener? = null
    private var likesScrollListener: EndlessRecyclerViewScrollListener? = null
    /**
     * This accumulates every page received since the last reset. The whole list, not just the new
     * page, is written to the local store each time.
     */
    private var mainCourseList = mutableListOf<Post>()
    private var userId = ""
    /**
     * The stored DATE_FORMAT replaces this default once the data store read in onViewCreated
     * completes. It is passed to insertFeedsVo when pages are stored.
     */
    var dateFormat = "dd/MM/yyyy"
    private var currentUserProfilePic: String? = ""
    private var feedsAdapter: FeedsAdapter? = null
    /**
     * This becomes true once any page has arrived. onLoadFinished uses it so that an empty cursor
     * before the first response does not show the "no feeds" message.
     */
    private var isAsyncDone: Boolean = false
    private var isFromDashboard: Boolean = false
    private var isFromPushNotification: Boolean = false
    private var isFromBellNotification: Boolean = false
    /**
     * These come from the fragment arguments. A non-empty postId makes requests target that single
     * post; otherwise postEncId is sent as course_id.
     */
    private var postEncId: String = ""
    var postId: String = ""
    /**
     * LikesAdapter reads this list directly, so each change to it must be followed by notifying
     * the likes adapter.
     */
    private val userLikesList: MutableList<LikedUser> = arrayListOf()
    private var userName: String = ""
    /**
     * When pageNo is 0 the accumulated list is cleared first, so a refresh replaces the feed
     * instead of appending to it. Example: after a reset, page 0 arrives with 10 posts, the list
     * becomes those 10 posts and pageNo becomes 1; the next page appends and pageNo becomes 2.
     */
    private val observer = Observer<List<Post>> { postData ->
        if (pageNo == 0) {
            mainCourseList.clear()
        }
        mainCourseList.addAll(postData)
        isAsyncDone = true
        binding.pbViewMore.visibility = View.GONE
        binding.feedProgressBar.visibility = View.GONE
        // The full list is written and the loader restarted before pageNo is incremented, so the
        // cursor is rebuilt from the store and does not use the LiveData list.
        PostFeedsVo.insertFeedsVo(requireContext(), mainCourseList, dateFormat)
        restartLoader()
        pageNo++
        lifecycleScope.launch {
            AppLogger.d("CourseDiscussionFragment", "$postData")
        }
    }
    /**
     * On "Success" the like count, the like flag and the current user's name, id and picture are
     * written to the local store for that post. Then the fragment's own notifyDataSetChanged runs,
     * which refetches page 0 rather than only rebinding rows.
     */
    private val likeObserver = Observer<PostLikeResponse> {
        if (it.status == "Success") {
            PostFeedsVo.updateLikeCount(
                requireContext(),
                it.encPostId,
                it.like_count,
                it.iLiked,
                userName,
                userId,
                currentUserProfilePic
            )
            lifecycleScope.launch {
                notifyDataSetChanged()
            }
        }
    }
    /**
     * This calls the adapter's notifyDataSetChanged, not the fragment's. Rebinding sets each row's
     * comment section back to GONE, so open comment sections collapse after a comment is posted.
     */
    private val postCommentObserver = Observer<PostCommentResponse> {
        if (it.status == "Success") {
            lifecycleScope.launch {
                feedsAdapter?.notifyDataSetChanged()
            }
        }
    }
    /**
     * Any non-null create or update response triggers a full refetch from page 0 through the
     * fragment's notifyDataSetChanged.
     */
    private val createPostObserver = Observer<PostCreateResponse?> {
        if (it != null) {
            lifecycleScope.launch {
                notifyDataSetChanged()
            }
        }
    }
    private val updatePostObserver = Observer<Post?> {
        if (it != null) {
            lifecycleScope.launch {
                notifyDataSetChanged()
            }
        }
    }

    /**
     * arguments must be set when the fragment is created; the !! calls throw on a missing bundle,
     * while the defaults cover missing keys.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        postId = arguments?.getString("post_id", "")!!
        postEncId = arguments?.getString("post_enc_id", "")!!
        isFromPushNotification = arguments?.getBoolean("IsFromPushNotification", false)!!
        isFromBellNotification = arguments?.getBoolean("IsFromBellNotification", false)!!
        isFromDashboard = arguments?.getBoolean("isFromDashboard", false)!!
        // The adapter starts with no cursor and stays empty until onLoadFinished swaps one in.
        feedsAdapter = FeedsAdapter(requireContext(), null)
        // Stored likes are cleared on each creation, so the like-name labels only use likes stored
        // during this fragment instance.
        FeedsLikesVo.clearFeedsLikes(requireContext())
    }

    private var _binding: SaasDiscussionBinding? = null
    /**
     * This throws while _binding is null, so use it only after onCreateView has inflated the
     * layout.
     */
    internal val binding get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The view model is scoped to the host activity, so it and its LiveData outlive this view.
        // The observers added in onViewCreated are removed again in onDestroyView.
        viewModel = ViewModelProvider(requireActivity(), factory).get(
            DiscussionViewModel::class.java
        )
        viewModel.setNavigator(this)
        _binding = SaasDiscussionBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * This is the page number that getParams sends as page_start. It is 0 after a reset, and the
     * feed observer advances it after each page.
     */
    private var pageNo: Int = 0

    /**
     * The same observer instances that were passed to observe are removed here, which is why they
     * are held as fields. The bottom sheet callback is detached before the view goes away.
     */
    override fun onDestroyView() {
        viewModel.discussionListMutableLiveData.removeObserver(observer)
        viewModel.postLikeResponseLiveData.removeObserver(likeObserver)
        viewModel.postCommentResponseLiveData.removeObserver(postCommentObserver)
        viewModel.postCreateResponseLiveData.removeObserver(createPostObserver)
        viewModel.postUpdateMutableLiveData.removeObserver(updatePostObserver)
        viewModel.postLikedUsersLiveData.removeObserver(likedUsersListObserver)
        bottomSheetBehavior?.removeBottomSheetCallback(bottomSheetCallBack)
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The toolbar and its up button are shown only when the screen is opened from the
        // dashboard or from a push or bell notification.
        if (isFromDashboard || isFromPushNotification || isFromBellNotification) {
            binding.appBarLayout2.visibility = View.VISIBLE
            (activity as AppCompatActivity?)?.setSupportActionBar(binding.toolbar)
            (activity as AppCompatActivity?)?.supportActionBar?.setDisplayHomeAsUpEnabled(true)
            (activity as AppCompatActivity?)?.supportActionBar?.setDisplayShowHomeEnabled(true);
            // The menu provider is bound to the view lifecycle at RESUMED, so the up handler is
            // active only while this view is resumed.
            requireActivity().addMenuProvider(object : MenuProvider {
                override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
                }

                override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
                    when (menuItem.itemId) {
                        android.R.id.home -> {
                            // From a push notification there may be no screen to go back to, so
                            // RoutingActivity is started in a new, cleared task. Every other entry
                            // uses the normal back dispatch.
                            if (isFromPushNotification) {
                                val intent = Intent(
                                    requireContext(),
                                    RoutingActivity::class.java
                                )
                                intent.flags =
                                    Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                                startActivity(intent)
                            } else {
                                requireActivity().onBackPressedDispatcher.onBackPressed()
                            }
                            return true
                        }
                    }
                    return false
                }
            }, viewLifecycleOwner, Lifecycle.State.RESUMED)
            // Notification entries show a single post, so the create-post bar is hidden for them.
            if (isFromPushNotification || isFromBellNotification) {
                binding.createPostLayout.visibility = View.GONE
            }
        }
        val glide = Glide.with(requireContext())
        val linearLayoutManager = LinearLayoutManager(requireContext())
        binding.recyclerViewFeeds.layoutManager = linearLayoutManager
        binding.recyclerViewFeeds.adapter = feedsAdapter
        // All six LiveData streams are observed with the view lifecycle owner. Responses are
        // delivered only while the view exists.
        viewModel.discussionListMutableLiveData.observe(viewLifecycleOwner, observer)
        viewModel.postLikeResponseLiveData.observe(viewLifecycleOwner, likeObserver)
        viewModel.postCommentResponseLiveData.observe(viewLifecycleOwner, postCommentObserver)
        viewModel.postCreateResponseLiveData.observe(viewLifecycleOwner, createPostObserver)
        viewModel.postUpdateMutableLiveData.observe(viewLifecycleOwner, updatePostObserver)
        viewModel.postLikedUsersLiveData.observe(viewLifecycleOwner, likedUsersListObserver)

        // The data store reads are suspending, so they run in a coroutine. userId, userName and
        // the profile picture stay empty until these reads finish.
        lifecycleScope.launch {
            userId = viewModel.getStringFromDataStore(AppDataStore.USER_ID)
            userName = viewModel.getStringFromDataStore(AppDataStore.NAME)
            dateFormat = viewModel.getStringFromDataStore(AppDataStore.DATE_FORMAT)
            currentUserProfilePic = viewModel.getStringFromDataStore(AppDataStore.PROFILE_PIC)
            // The current user's picture is loaded with the Referer header from CommonUtils, with
            // the default avatar as placeholder; an empty value shows the default avatar directly.
            if (currentUserProfilePic?.isNotEmpty()!!) {
                glide.load(
                    GlideUrl(currentUserProfilePic, LazyHeaders.Builder()
                        .addHeader("Referer", CommonUtils.getRefererHeader())
                        .build())
                ).placeholder(R.drawable.ic_default_user)
                    .into(binding.ivProfile)
            } else {
                binding.ivProfile.setImageResource(R.drawable.ic_default_user)
            }
            binding.feedProgressBar.visibility = View.VISIBLE
            // When the stored discussion restriction flag is set, users cannot open the
            // create-post entry.
            val isFeedRestriction: Boolean =
                viewModel.getBooleanFromDataStore(AppDataStore.isDiscussionForumRestriction)

            if (isFeedRestriction) {
                binding.createPostLayout.visibility = View.GONE
            }
        }

        // ViewMoreScrollListener receives this fragment along with the layout manager.
        scrollListener = ViewMoreScrollListener(linearLayoutManager, this)
        binding.recyclerViewFeeds.addOnScrollListener(scrollListener!!)

       binding.tvCreatePost.setOnClickListener {
           val ft: FragmentTransaction = childFragmentManager.beginTransaction()
           val createFeedDialogFragment = CreateEditFeedDialogFragment()
           createFeedDialogFragment.onRefreshCallBack = this
           // args is this fragment's own Bundle, not a copy. Putting IsFromEdit also changes this
           // fragment's arguments, and the dialog receives the same object.
           val args: Bundle? = arguments
           args?.putBoolean("IsFromEdit", false)
           createFeedDialogFragment.arguments = args
           createFeedDialogFragment.show(ft, "CreateEditFeedDialogFragment")
       }
        // The bottom sheet is set up last, after the binding and the listeners are ready.
        initializeBottomSheet()
    }

    /**
     * The request body selects either one post (post_id) or one course (course_id from postEncId),
     * never both. Every other filter is sent empty or false, and page_start carries the current
     * pageNo.
     */
    @Suppress("DEPRECATION")
    fun getParams(): RequestBody {
        val jsonObject = JSONObject().apply {
            put("page_start", pageNo)
            put("search_input", "")
            put("order", "1")
            if (postId.isNotEmpty()) {
                put("post_id", postId)
                put("course_id", "")
            } else {
                put("post_id", "")
                put("course_id", postEncId)
            }
            put("program_id", "")
            put("byme", false)
            put("from_date", "")
            put("to_date", "")
        }
        return jsonObject.toString().toRequestBody("application/json".toMediaTypeOrNull())
    }

    /**
     * The loader restarts only while the fragment is added and visible, so store changes made
     * while hidden do not reload the cursor. Id 4 must match the check in onLoadFinished.
     */
    fun restartLoader() {
        if (isAdded && isVisible) {
            LoaderManager.getInstance(this).restartLoader(4, null, this)
        }
    }

    /**
     * This receives file compression and upload events for a post with an attachment. Its flags
     * are checked in order: compression progress, completion, upload percentage, failure, and then
     * anything else.
     */
    private val feedUploadBroadCaster = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            AppLogger.d("On Broadcast reciever called : feedUploadBroadCaster")
            if (intent.extras != null) {
                AppLogger.d("On Broadcast reciever called")
                val isUploadCancelled = intent.getBooleanExtra("isUploadCancelled", false)
                val isUpdatePercentage = intent.getBooleanExtra("isUpdatePercentage", false)
                val isUploadComplete = intent.getBooleanExtra("isComplete", false)
                val isUploadFailed = intent.getBooleanExtra("isUploadFailed", false)
                val isCompressionProgress =
                    intent.getBooleanExtra("isCompressionProgress", false)
                val compressionProgress =
                    intent.getIntExtra("compressionProgress", 0)
                val percentage = intent.getIntExtra("percentage", 0)
                val jsonObject = intent.getStringExtra("jsonData")
                val fileName = intent.getStringExtra("fileName")
                val isFromEditFeed = intent.getBooleanExtra("isEdit", false)
                AppLogger.d("On Broadcast reciever called isUpdatePercentage : $isUpdatePercentage")
                AppLogger.d("On Broadcast reciever called isUploadComplete : $isUploadComplete")
                AppLogger.d("On Broadcast reciever called isUploadFailed : $isUploadFailed")
                val filePath = intent.getStringExtra("file_path")

                // During compression the progress line shows, for example, "40%" with the
                // processing text, and the create-post row is hidden. At 100 or more the progress
                // line hides again.
                if (isCompressionProgress) {
                    binding.downloadProgress.invalidate()
                    val progressDrawable: Drawable? = binding.downloadProgress.progressDrawable
                    // mutate gives the bar its own drawable state, so changing progress does not
                    // affect other views that share the same drawable.
                    progressDrawable?.mutate()
                    binding.downloadProgress.setOnClickListener(null)
                    binding.downloadProgress.max = 100
                    binding.downloadProgress.progress = compressionProgress
                    binding.downloadProgress.secondaryProgress = compressionProgress

                    val lineProgressText = "$compressionProgress%"
                    binding.tvCreatingPost.text =
                        context.getString(R.string.processing_your_file_to_upload)
                    binding.tvLineProgress.text = lineProgressText
                    binding.tvCreatingPost.visibility = View.VISIBLE
                    binding.llFileUploadProgress.visibility = View.VISIBLE
                    binding.rlCreatePost.visibility = View.GONE
                    if (compressionProgress >= 100) {
                        binding.llFileUploadProgress.visibility = View.GONE
                        binding.tvCreatingPost.visibility = View.GONE
                    }
                } else {
                    // On completion, the post JSON from the "jsonData" extra gets the uploaded
                    // file name and path added, and is then submitted. A missing "jsonData" extra
                    // makes the !! throw.
                    if (isUploadComplete) {
                        binding.llFileUploadProgress.visibility = View.GONE
                        binding.tvCreatingPost.visibility = View.GONE
                        binding.rlCreatePost.visibility = View.VISIBLE
                        val jsonObjectCreateFeed = JSONObject(jsonObject!!)
                        jsonObjectCreateFeed.put("file_name", fileName)
                        jsonObjectCreateFeed.put("file_path", filePath)

                        // The cached temp_compressed_files folder is deleted once the upload
                        // finishes, so compressed copies do not build up in the cache.
                        val directory = requireContext().cacheDir
                        val tempDir = File(directory, "temp_compressed_files")
                        if (tempDir.exists()) {
                            tempDir.deleteRecursively()
                            AppLogger.d("Temporary Folder", "Temporary Folder Deleted")
                        }

                        lifecycleScope.launch {
                            // The "isEdit" extra decides whether the assembled body goes to
                            // updatePost or createPost. Either response later triggers a refetch
                            // through its observer.
                            if (isFromEditFeed) {
                                viewModel.updatePost(
                                    jsonObjectCreateFeed.toString()
                                        .toRequestBody("application/json".toMediaTypeOrNull())
                                )
                            } else {
                                viewModel.createPost(
                                    jsonObjectCreateFeed.toString()
                                        .toRequestBody("application/json".toMediaTypeOrNull())
                                )
                            }
                        }
                    } else if (isUpdatePercentage) {
                        // Upload percentage is shown the same way as compression progress, but
                        // with the uploading text, and it hides at 100 or more.
                        binding.downloadProgress.invalidate()
                        val progressDrawable: Drawable? = binding.downloadProgress.progressDrawable
                        progressDrawable?.mutate()
                        binding.downloadProgress.setOnClickListener(null)
                        binding.downloadProgress.max = 100
                        binding.downloadProgress.progress = percentage
                        binding.downloadProgress.secondaryProgress = percentage
                        binding.tvLineProgress.text = "$percentage%"
                        binding.tvCreatingPost.visibility = View.VISIBLE
                        binding.tvCreatingPost.text = context.getString(R.string.uploading_file)
                        binding.llFileUploadProgress.visibility = View.VISIBLE
                        if (percentage >= 100) {
                            binding.llFileUploadProgress.visibility = View.GONE
                            binding.tvCreatingPost.visibility = View.GONE
                        }
                    } else if (isUploadFailed) {
                        // On failure, the bar and the status text are hidden and the progress line
                        // shows the failure message in place of a percentage.
                        binding.downloadProgress.visibility = View.GONE
                        binding.tvCreatingPost.visibility = View.GONE
                        binding.tvLineProgress.text =
                            context.getString(R.string.file_upload_failed)
                        binding.llFileUploadProgress.visibility = View.VISIBLE
                    } else {
                        // A broadcast with extras but none of the known flags hides the progress
                        // UI.
                        binding.llFileUploadProgress.visibility = View.GONE
                        binding.tvCreatingPost.visibility = View.GONE
                    }
                }
            }
        }
    }

    /**
     * Both receivers are registered with the application-context LocalBroadcastManager under the
     * same action, so each such broadcast reaches both. They only receive while the fragment is
     * started.
     */
    override fun onStart() {
        super.onStart()
        val bManager = LocalBroadcastManager.getInstance(requireContext().applicationContext)
        bManager.registerReceiver(feedUploadBroadCaster, IntentFilter("FeedFileBroadCastReceiver"))
        val bManagerRefresh = LocalBroadcastManager.getInstance(requireContext().applicationContext)
        bManagerRefresh.registerReceiver(
            feedRefreshBroadCast,
            IntentFilter("FeedFileBroadCastReceiver")
        )
    }

    /**
     * This resets paging and the scroll listener, then requests page 0 with the same fields as
     * getParams, so the next response replaces the feed.
     */
    private val feedRefreshBroadCast = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            pageNo = 0
            scrollListener?.resetState()
            lifecycleScope.launch {
                val jsonObject = JSONObject()
                jsonObject.put("page_start", pageNo)
                jsonObject.put("search_input", "")
                jsonObject.put("order", "1")
                if (postId.isNotEmpty()) {
                    jsonObject.put("post_id", postId)
                    jsonObject.put("course_id", "")
                } else {
                    jsonObject.put("post_id", "")
                    jsonObject.put("course_id", postEncId)
                }
                jsonObject.put("program_id", "")
                jsonObject.put("byme", false)
                jsonObject.put("from_date", "")
                jsonObject.put("to_date", "")
                viewModel.postsList(jsonObject.toString().toRequestBody())
            }
        }
    }

    /**
     * This unregisters both receivers registered in onStart; the two calls must stay paired with
     * the registrations.
     */
    override fun onStop() {
        super.onStop()
        LocalBroadcastManager.getInstance(requireContext().applicationContext)
            .unregisterReceiver(feedUploadBroadCaster)
        LocalBroadcastManager.getInstance(requireContext().applicationContext)
            .unregisterReceiver(feedRefreshBroadCast)
    }

    /**
     * The comment is removed from the local comment store, and the cursor reload rebinds the rows.
     */
    override fun deleteComment(encCommentId: String) {
        FeedsCommentVo.deleteComment(requireContext(), encCommentId)
        lifecycleScope.launch {
            restartLoader()
        }
    }

    /**
     * The post is removed from the loaded pages and the local store and the cursor is reloaded, so
     * it disappears before any refetch and the next page does not write it back.
     */
    override fun deletePost(encPostId: String) {
        mainCourseList.removeAll { it.enc_postid == encPostId }
        PostFeedsVo.deleteFeed(requireContext(), encPostId)
        lifecycleScope.launch {
            restartLoader()
        }
    }

    /**
     * This does nothing; the progress views are driven by the observers, the broadcasts and
     * showException.
     */
    override fun hideProgress() {}

    /**
     * This is the fragment's refresh, not an adapter method. It resets pageNo and the scroll
     * listener and refetches page 0, and the feed observer then clears and refills mainCourseList.
     */
    override fun notifyDataSetChanged() {
        pageNo = 0
        scrollListener?.resetState()
        lifecycleScope.launch {
            viewModel.postsList(getParams())
        }
    }

    /**
     * Only the first resume fetches. Later resumes rely on the stored cursor and on explicit
     * refreshes.
     */
    override fun onResume() {
        super.onResume()
        if (hasAPICalledOnce.not()) {
        hasAPICalledOnce = true
        lifecycleScope.launch {
            viewModel.postsList(getParams())
        }
        }
    }

    /**
     * Both spinners are stopped so that a failed request does not leave them spinning. On session
     * expiry the stored data is cleared before the shared handleException receives the error.
     */
    override fun showException(e: Exception) {
        lifecycleScope.launch {
            binding.feedProgressBar.visibility = View.GONE
            binding.pbViewMore.visibility = View.GONE
            if (e is SessionExpiredException) {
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

    override fun showProgress() {}

    /**
     * The toast is shown only while the fragment is attached to an activity.
     */
    override fun showReportAbuseSuccess() {
        lifecycleScope.launch {
            activity?.let {
                showToast(
                    it,
                    requireContext().getString(R.string.reported_successfully)
                )
            }
        }
    }

    /**
     * The cursor source follows the entry point: every stored feed for the dashboard, the single
     * postId for notifications, or the course given by postEncId otherwise.
     */
    override fun onCreateLoader(id: Int, args: Bundle?): Loader<Cursor> {
        return if (isFromDashboard) {
            PostFeedsVo.getCursorLoader(requireContext())
        } else if (isFromPushNotification || isFromBellNotification) {
            PostFeedsVo.getCursorLoaderForPost(requireContext(), postId)
        } else {
            PostFeedsVo.getCursorLoaderForCourse(requireContext(), postEncId)
        }
    }

    /**
     * Follow and unfollow change the stored flag directly and reload the cursor, so the button
     * flips without a network refetch.
     */
    override fun updateFollow(encPostId: String) {
        PostFeedsVo.updateFollow(requireContext(), encPostId, true)
        lifecycleScope.launch { restartLoader() }
    }

    override fun updateUnFollow(encPostId: String) {
        PostFeedsVo.updateFollow(requireContext(), encPostId, false)
        lifecycleScope.launch { restartLoader() }
    }

    /**
     * This requests the page of likers given by likesListpageNo for the post. The likes observer
     * appends the result and advances the page.
     */
    private fun callLikesUserListAPI(encPostId: String) {
        lifecycleScope.launch {
            val jsonObject = JSONObject().apply {
                put("page_start", likesListpageNo)
                put("enc_post_id", encPostId)
                put("order", "1")
            }
            viewModel.getPostLikeUsers(
                encPostId,
                jsonObject.toString().toRequestBody("application/json".toMediaTypeOrNull())
            )
        }
    }

    /**
     * The adapter is an inner class, so binding can read the fragment's userId, view model,
     * binding and lifecycle scope. Rows are built from cursor positions through
     * PostFeedsVo.getValueFromCursor.
     */
    inner class FeedsAdapter(context: Context, cursor: Cursor?) :
        CursorRecyclerAdapter<FeedsAdapter.FeedViewHolder>(context, cursor) {

        val glide = Glide.with(context)

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FeedViewHolder {
            val view =
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.row_feed, parent, false)
            return FeedViewHolder(view)
        }

        /**
         * Rows are recycled, so each visibility, tint, text and listener is set on every bind, in
         * both of its states.
         */
        override fun onBindViewHolder(viewHolder: FeedViewHolder?, cursor: Cursor) {
               val post = PostFeedsVo.getValueFromCursor(cursor)
                var firstName =
                    post.fname + if (post.lname.trim().isEmpty()) "" else " ${post.lname}"
                // Names longer than 28 characters are cut to 25 plus "...". For example, a
                // 30-character name becomes 28 characters.
                if (firstName.length > 28) {
                    firstName = "${firstName.take(25)}..."
                }
                viewHolder?.tvUserName?.text = firstName
                // Users cannot follow their own posts, so the follow button is hidden when the
                // post's user_id matches the current userId.
                if (userId == post.user_id) {
                    viewHolder?.tvFollow?.visibility = View.GONE
                }else{
                    viewHolder?.tvFollow?.visibility = View.VISIBLE
                }
                if (post.profileImage.isNullOrEmpty()) {
                    viewHolder?.ivProfile?.setImageResource(R.drawable.ic_default_user)
                } else {
                    viewHolder?.ivProfile?.let { ivProfile ->
                        glide.load(
                            GlideUrl(post.profileImage, LazyHeaders.Builder()
                                .addHeader("Referer", CommonUtils.getRefererHeader())
                                .build())
                        ).placeholder(R.drawable.ic_default_user).into(ivProfile)
                    }
                }
                // A liked post tints the like icon with the accent colour; otherwise it uses grey.
                if (post.i_liked) {
                    viewHolder?.ivLikeCount?.imageTintList =
                        ColorStateList.valueOf(
                            ContextCompat.getColor(
                                requireContext(),
                                R.color.colorAccent
                            )
                        )
                } else {
                    viewHolder?.ivLikeCount?.imageTintList =
                        ColorStateList.valueOf(
                            ContextCompat.getColor(
                                requireContext(),
                                R.color.grey_skeleton
                            )
                        )
                }
                // A followed post shows an outlined "followed" button whose tap unfollows.
                // Otherwise a filled "follow" button follows. The stored flag is changed later
                // through updateFollow or updateUnFollow.
                if (post.post_followed) {
                    viewHolder?.tvFollow?.setTextColor(
                        ContextCompat.getColor(
                            requireContext(),
                            R.color.colorAccent
                        )
                    )
                    viewHolder?.tvFollow?.background =
                        ContextCompat.getDrawable(
                            requireContext(),
                            R.drawable.round_border_ascent_non_fill
                        )
                    viewHolder?.tvFollow?.text = context?.getString(R.string.followed)
                    viewHolder?.tvFollow?.setOnClickListener {
                        lifecycleScope.launch {
                            val jsonObject = JSONObject()
                            jsonObject.put("post_id", post.enc_postid)
                            viewModel.unFollowPost(post.enc_postid)
                        }
                    }
                } else {
                    viewHolder?.tvFollow?.setTextColor(
                        ContextCompat.getColor(
                            requireContext(),
                            R.color.white
                        )
                    )
                    viewHolder?.tvFollow?.background =
                        ContextCompat.getDrawable(
                            requireContext(),
                            R.drawable.round_border_ascent_fill
                        )
                    viewHolder?.tvFollow?.text = context?.getString(R.string.follow)
                    viewHolder?.tvFollow?.setOnClickListener {
                        lifecycleScope.launch {
                            val jsonObject = JSONObject()
                            jsonObject.put("post_id", post.enc_postid)
                            viewModel.followPost(post.enc_postid)
                        }
                    }
                }
                // The course or program title line is shown only when a title exists.
                val courseProgramTitle = post.course_program_title ?: ""
                if (courseProgramTitle.isEmpty())
                    viewHolder?.tvCourseProgramName?.visibility = View.GONE
                else {
                    viewHolder?.tvCourseProgramName?.text = post.course_program_title
                    viewHolder?.tvCourseProgramName?.visibility = View.VISIBLE
                }
                // The detail line joins the optional employee code, the optional location and the
                // created time. For example, code E12, location Pune and created "2 days ago" give
                // "E12 - Pune - 2 days ago".
                val employeeCode = post.employee_code ?: ""
                var userDetails = if (employeeCode.isNotEmpty()) "${post.employee_code} - " else ""
                if (post.location != null && post.location!!.isNotEmpty()) {
                    userDetails += "${post.location} - "
                }

                if (post.created.isNotEmpty()) {
                    userDetails += post.created.trim()
                }
                viewHolder?.tvDate?.text = userDetails
                // The post text is stored with Java-style escapes, so it is unescaped before
                // display. Web URLs are then made clickable.
                val unescapedComment = StringEscapeUtils.unescapeJava(post.comment_msg)
                viewHolder?.tvFeed?.text = unescapedComment
                viewHolder?.tvFeed?.let { Linkify.addLinks(it, Linkify.WEB_URLS) }
                viewHolder?.tvFeed?.movementMethod = LinkMovementMethod.getInstance()
                viewHolder?.tvLikeCount?.text = post.like_count
                viewHolder?.tvCommentCount?.text =
                    "${post.comment_count} ${getString(R.string.comments)}"
                // All media views are hidden first, so a mediatype that matches no branch shows no
                // media.
                viewHolder?.imageView?.visibility = View.GONE
                viewHolder?.videoContainer?.visibility = View.GONE
                viewHolder?.ibPausePlay?.visibility = View.GONE
                when (post.mediatype) {
                    "audio" -> {
                        viewHolder?.imageView?.visibility = View.VISIBLE
                        viewHolder?.ibPausePlay?.visibility = View.VISIBLE
                        viewHolder?.videoContainer?.visibility = View.GONE
                        viewHolder?.imageView?.setImageDrawable(
                            ContextCompat.getDrawable(
                                requireContext(),
                                R.drawable.audio_new
                            )
                        )
                        viewHolder?.imageView?.setColorFilter(
                            ContextCompat.getColor(
                                requireContext(),
                                R.color.colorAccent
                            )
                        )
                        viewHolder?.ibPausePlay?.setColorFilter(
                            ContextCompat.getColor(
                                requireContext(),
                                R.color.black
                            )
                        )
                        viewHolder?.imageView?.scaleType = ImageView.ScaleType.FIT_CENTER
                        viewHolder?.imageView?.setOnClickListener {
                            val intent =
                                Intent(context, ModulesActivity::class.java)
                            intent.putExtra("ModuleType", "Audio")
                            intent.putExtra("FileName", post.attachment)
                            intent.putExtra("isFromCourseComponents", false)
                            intent.putExtra(
                                "video_url",
                                post.mediaurl
                            )
                            context?.startActivity(intent)
                        }
                    }
                    "video", "testpress" -> {
                        // Video and testpress posts show a thumbnail with a play overlay and a
                        // spinner while Glide loads the mediaurl with the Referer header.
                        viewHolder?.imageView?.visibility = View.VISIBLE
                        viewHolder?.ibPausePlay?.visibility = View.VISIBLE
                        viewHolder?.videoContainer?.visibility = View.GONE
                        viewHolder?.ibPausePlay?.setColorFilter(
                            ContextCompat.getColor(
                                requireContext(),
                                R.color.white
                            )
                        )
                        // The thumbnail request is built from mediaurl with the same Referer
                        // header used for profile pictures.
                        val videoThumbnailUrl = GlideUrl(post.mediaurl, LazyHeaders.Builder()
                            .addHeader("Referer", CommonUtils.getRefererHeader())
                            .build())
                        viewHolder?.progressBar?.visibility = View.VISIBLE
                        glide.load(videoThumbnailUrl)
                            .listener(ProgressHidingRequestListener(viewHolder))
                            .into(viewHolder?.imageView!!)
                        viewHolder.imageView.setOnClickListener {
                            val intent =
                                Intent(context, ModulesActivity::class.java)
                            intent.putExtra("ModuleType", "Video")
                            intent.putExtra("FileName", post.attachment)
                            intent.putExtra("isFromCourseComponents", false)
                            intent.putExtra("FileUrl", post.path)
                            intent.putExtra(
                                "video_url",
                                post.mediaurl
                            )
                            // Testpress videos also carry the type, the meeting-recordings origin
                            // label and testpress_id, so ModulesActivity can tell them from plain
                            // videos.
                            if (post.testpress_required) {
                                AppLogger.d("TestPress", "TestPress Required is True")
                                intent.putExtra("Type", "testpress")
                                intent.putExtra(
                                    "isFrom",
                                    context?.getString(R.string.meeting_recordings)
                                )
                                intent.putExtra("VideoId", post.testpress_id)
                            }
                            AppLogger.d("TestPress", "TestPress Required is " + post.testpress_required)
                            context?.startActivity(intent)
                        }
                    }
                    "image" -> {
                        // Images are centre-cropped into the row and open full screen in
                        // ImageDetailActivity. The colour filter is cleared because recycled rows
                        // may carry the accent tint from audio or document posts.
                        viewHolder?.imageView?.visibility = View.VISIBLE
                        viewHolder?.progressBar?.visibility = View.VISIBLE
                        viewHolder?.videoContainer?.visibility = View.GONE
                        viewHolder?.imageView?.setColorFilter(0)
                        viewHolder?.imageView?.scaleType = ImageView.ScaleType.FIT_XY
                        glide.load(GlideUrl(post.mediaurl, LazyHeaders.Builder()
                            .addHeader("Referer", CommonUtils.getRefererHeader())
                            .build()))
                            .centerCrop()
                            .listener(ProgressHidingRequestListener(viewHolder))
                            .into(viewHolder?.imageView!!)
                        viewHolder.imageView.setOnClickListener {
                            val intent =
                                Intent(context, ImageDetailActivity::class.java)
                            // CLEAR_TOP reuses an existing ImageDetailActivity in the back stack
                            // instead of stacking another.
                            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                            intent.putExtra("FileUrl", post.mediaurl)
                            startActivity(intent)
                        }
                    }
                    "document" -> {
                        // Documents show a tinted file icon and open in ModulesActivity as an
                        // attachment, using mediaurl as FileUrl.
                        viewHolder?.imageView?.visibility = View.VISIBLE
                        viewHolder?.videoContainer?.visibility = View.GONE
                        viewHolder?.imageView?.setImageDrawable(
                            ContextCompat.getDrawable(
                                requireContext(),
                                R.drawable.ic_file_white_24dp
                            )
                        )
                        viewHolder?.imageView?.setColorFilter(
                            ContextCompat.getColor(
                                requireContext(),
                                R.color.colorAccent
                            )
                        )
                        viewHolder?.imageView?.scaleType = ImageView.ScaleType.FIT_CENTER
                        viewHolder?.imageView?.setOnClickListener {
                            val intent =
                                Intent(context, ModulesActivity::class.java)
                            intent.putExtra("ModuleType", "Attachment")
                            intent.putExtra("FileName", post.attachment)
                            intent.putExtra("isFromCourseComponents", false)
                            intent.putExtra(
                                "FileUrl",
                                post.mediaurl
                            )
                            context?.startActivity(intent)
                        }
                    }
                }
                // A tap plays the bounce animation and sends the opposite of the current i_liked.
                // The stored count changes only after likeObserver sees a successful response.
                viewHolder?.likeContainer?.setOnClickListener {
                    it.startAnimation(AnimationUtils.loadAnimation(requireContext(), R.anim.bounce))
                    lifecycleScope.launch {
                        val jsonObject = JSONObject()
                        jsonObject.put("post_id", post.enc_postid)
                        val likePushNotification =
                            if ((post.i_liked)) {
                                "like"
                            } else {
                                if (userId != post.user_id) {
                                    "unlike"
                                } else {
                                    "like"
                                }
                            }
                        jsonObject.put("push_notification", likePushNotification)
                        viewModel.likePostComment(post.enc_postid, !post.i_liked)
                    }
                }
                // The label names one liker and counts the rest from like_count. The loop stops at
                // the current user (shown as "you"); otherwise the last liker in the stored list
                // is named.
                val likesList = FeedsLikesVo.getFeedLikesForFeedId(context, post.enc_postid)
                var firstUserName = ""
                if (likesList.isNotEmpty()) {
                    // Prefer "you" when the current user is among the likers, else the last liker's name
                    for (feedLike in likesList) {
                        AppLogger.d("FeedLike User: ${feedLike.user_id}")
                        AppLogger.d("FeedLike User ME : $userId")
                        if (userId == feedLike.user_id) {
                            firstUserName = getString(R.string.you)
                            break
                        }
                        firstUserName = feedLike.user_name.orEmpty()
                    }
                    // The count excludes the named user. Examples: like_count "1" gives "<name>
                    // liked", "2" gives "<name> and 1 other liked", and "5" gives "<name> and 4
                    // others liked". A non-numeric value makes parseInt throw.
                    if (!post.like_count.isNullOrEmpty()) {
                        val likeCountInt = Integer.parseInt(post.like_count!!) - 1
                        if (likeCountInt < 1) {
                            firstUserName =
                                "$firstUserName ${getString(R.string.liked)}"
                        } else if (likeCountInt < 2) {
                            firstUserName =
                                "$firstUserName ${getString(R.string.and)} $likeCountInt ${getString(R.string.other)} ${
                                    getString(R.string.liked)
                                }"
                        } else {
                            firstUserName =
                                "$firstUserName ${getString(R.string.and)} $likeCountInt ${getString(R.string.others)} ${
                                    getString(R.string.liked)
                                }"
                        }
                        viewHolder?.tvLikeNames?.text = firstUserName
                        viewHolder?.likeNamesContainer?.visibility = View.VISIBLE
                    }
                } else {
                    viewHolder?.likeNamesContainer?.visibility = View.GONE
                }
                // Opening the likers sheet clears the previous list, resets its paging to page 0
                // and shows the spinner. Any sheet that is open is hidden before the new one
                // opens.
                viewHolder?.likeNamesContainer?.setOnClickListener {
                    val bottomSheetHeight =
                        context?.let { context1 -> CommonUtils.getDisplayHeight(context1) * 0.75 }
                    val layoutParams =
                        binding.mBottomSheet.layoutParams
                    userLikesList.clear()
                    likesListpageNo = 0
                    likesScrollListener?.resetState()
                    binding.rlProgressContainer.visibility = View.VISIBLE
                    binding.likesRecyclerView.visibility = View.GONE
                    if (bottomSheetBehavior?.state != BottomSheetBehavior.STATE_HIDDEN) {
                        bottomSheetBehavior?.state =
                            BottomSheetBehavior.STATE_HIDDEN
                    }
                    // The expand, the height of 75% of the display and the first likes request run
                    // 100 ms later, which separates them from the hide above.
                    binding.mBottomSheet.postDelayed({
                        bottomSheetBehavior?.state =
                            BottomSheetBehavior.STATE_EXPANDED
                        if (bottomSheetHeight != null) {
                            layoutParams.height = bottomSheetHeight.toInt()
                            binding.mBottomSheet.setLayoutParams(layoutParams)
                        }
                        // The likes request is made with post.enc_postid, which
                        // callLikesUserListAPI sends as enc_post_id.
                        callLikesUserListAPI(post.enc_postid)
                    }, 100)
                }
                // The overflow menu depends on ownership: the author sees edit and delete, and
                // everyone else sees only report abuse.
                viewHolder?.ivMore?.setOnClickListener {
                    val popupMenu =
                        PopupMenu(requireContext(), it)
                    popupMenu.menuInflater.inflate(R.menu.menu_feeds, popupMenu.menu)
                    val menuDelete: MenuItem = popupMenu.menu.findItem(R.id.action_delete)
                    val menuEdit: MenuItem = popupMenu.menu.findItem(R.id.action_edit)
                    val menuReportAbuse: MenuItem = popupMenu.menu.findItem(R.id.action_report_abuse)
                    if (post.user_id == userId) {
                        menuDelete.isVisible = true
                        menuEdit.isVisible = true
                        menuReportAbuse.isVisible = false
                    } else {
                        menuDelete.isVisible = false
                        menuEdit.isVisible = false
                        menuReportAbuse.isVisible = true
                    }
                    popupMenu.show()
                    popupMenu.setOnMenuItemClickListener { item ->
                        when (item?.itemId) {
                            R.id.action_edit -> {
                                val ft: FragmentTransaction =
                                    childFragmentManager.beginTransaction()
                                // Any earlier edit dialog with the same tag is removed in the same
                                // transaction, so only one is shown. The transaction is added to
                                // the back stack.
                                val prev: Fragment? =
                                    childFragmentManager.findFragmentByTag("CreateEditFeedDialogFragment")
                                if (prev != null) {
                                    ft.remove(prev)
                                }
                                ft.addToBackStack(null)
                                val createFeedDialogFragment =
                                    CreateEditFeedDialogFragment()
                                createFeedDialogFragment.onRefreshCallBack = this@SaasDiscussionFragment
                                // The fragment's own arguments Bundle gets the post id, the text
                                // and IsFromEdit=true, and the same object becomes the dialog's
                                // arguments.
                                val args: Bundle? = arguments
                                args?.putString("enc_post_id", post.enc_postid)
                                args?.putString("Description", post.comment_msg)
                                args?.putBoolean("IsFromEdit", true)
                                createFeedDialogFragment.arguments = args
                                createFeedDialogFragment.show(ft, "CreateEditFeedDialogFragment")
                            }
                            // Deletion asks for confirmation first and only then calls the view
                            // model. "No" just closes the dialog.
                            R.id.action_delete -> {
                                val builder = MaterialAlertDialogBuilder(
                                    requireContext(),
                                    R.style.AlertDialogTheme
                                )
                                builder.setTitle(getString(R.string.alert))
                                builder.setMessage(
                                    getString(R.string.alert_do_you_want_to_delete_post)
                                )
                                builder.setPositiveButton(R.string.yes) { _, _ ->
                                    lifecycleScope.launch {
                                        viewModel.deletePost(post.enc_postid)
                                    }
                                }
                                builder.setNegativeButton(R.string.no) { _, _ ->
                                }
                                builder.show()
                            }
                            R.id.action_report_abuse -> {
                                openReportAbuseDialog(post.enc_postid)
                            }
                        }
                        // Returning true marks every menu click as handled, including ids that
                        // match no branch.
                        true
                    }
                }
                // The inline comment section starts collapsed on each bind. Tapping the comment
                // count toggles it and fills it from the local comment store when it opens.
                viewHolder?.commentContainer?.visibility = View.GONE
                viewHolder?.tvCommentCount?.setOnClickListener {
                    if (viewHolder.commentContainer.visibility == View.GONE) {
                        viewHolder.commentContainer.visibility = View.VISIBLE
                        populateCommentList(viewHolder, post)
                    } else
                        viewHolder.commentContainer.visibility = View.GONE

                }
        }

        /**
         * This shows a dialog without a title, at full width, asking for a description of the
         * issue, and reports the post with that description.
         */
        private fun openReportAbuseDialog(feedId: String) {
            val dialog = Dialog(requireContext())
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
            dialog.setContentView(R.layout.dialog_report_abuse)
            val window = dialog.window
            window?.setLayout(
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT
            )
            val etComment = dialog.findViewById<AppCompatEditText>(R.id.etComment)
            val btnSubmit = dialog.findViewById<Button>(R.id.btnSubmit)
            btnSubmit.setOnClickListener {
                val comment = etComment.text.toString().trim()
                // Blank or whitespace-only input is rejected with a toast, and the dialog stays
                // open.
                if (comment.isEmpty()) {
                    Toast.makeText(
                        requireContext(),
                        getString(R.string.please_enter_issue_description),
                        Toast.LENGTH_SHORT
                    ).show()
                    return@setOnClickListener
                }

                val jsonObject = JSONObject()
                jsonObject.put("post_id", feedId)
                // The typed text goes through unescapeJava before sending, as the comment paths
                // do.
                jsonObject.put("issue_description", StringEscapeUtils.unescapeJava(comment))
                val requestBody =
                    jsonObject.toString().toRequestBody("application/json".toMediaTypeOrNull())
                lifecycleScope.launch {
                    viewModel.reportAbusePost(requestBody)
                }
                // The dialog closes as soon as the request is launched. The outcome is shown later
                // through showReportAbuseSuccess or showException.
                dialog.dismiss()
            }
            val imgClose = dialog.findViewById<View>(R.id.img_close)
            imgClose.setOnClickListener { dialog.dismiss() }
            dialog.show()
        }

        /**
         * This fills a row's comment area: the input row with the user's picture, up to two stored
         * comments with edit, delete and reply controls, and a "view all" row when the post has
         * more than two comments.
         */
        @SuppressLint("InflateParams")
        private fun populateCommentList(holder: FeedViewHolder, feed: Post) {
            if (currentUserProfilePic != null && currentUserProfilePic!!.isNotEmpty()) {
                glide.load(GlideUrl(currentUserProfilePic, LazyHeaders.Builder()
                    .addHeader("Referer", CommonUtils.getRefererHeader())
                    .build())).placeholder(R.drawable.ic_default_user)
                    .into(holder.ivProfileComment)
            } else {
                holder.ivProfileComment.setImageResource(R.drawable.ic_default_user)
            }

            // A non-empty comment hides the keyboard and clears the field before the request is
            // launched, so the typed text is not kept if the request fails.
            holder.btnCommentSubmit.setOnClickListener {
                val comment = holder.etComment.text.toString().trim()
                if (comment.isEmpty()) {
                    Toast.makeText(
                        requireContext(),
                        getString(R.string.alert_please_enter_the_comment),
                        Toast.LENGTH_SHORT
                    ).show()
                    return@setOnClickListener
                }
                CommonUtils.hideSoftKeyboard(context, holder.etComment)
                val jsonObject = JSONObject().apply {
                    put("post_id", feed.enc_postid)
                    put("comment", StringEscapeUtils.unescapeJava(comment))
                    // parent_id 0 makes this a top-level comment; replies are handled in
                    // DiscussionCommentActivity.
                    put("parent_id", 0)
                }
                holder.etComment.setText("")
                val requestBody =
                    jsonObject.toString().toRequestBody("application/json".toMediaTypeOrNull())
                lifecycleScope.launch {
                    viewModel.createCommentOnPost(feed.enc_postid, requestBody)
                }
            }

            // The returned list must be mutable, because it is trimmed in place below.
            val postComments = FeedsCommentVo.getFeedCommentsForFeedId(
                requireContext(),
                feed.enc_postid
            )
            val commentCount = postComments.size
            AppLogger.d("Coming Here 1 :: $commentCount")
            // Only the two latest comments are shown inline
            if (commentCount > 2) {
                // The last two entries are kept. For example, 5 comments keep indices 3 and 4;
                // with 2 or fewer comments the list is used unchanged.
                val postCommentsTemp: ArrayList<PostComment> = arrayListOf()
                postCommentsTemp.add(postComments[commentCount - 2])
                postCommentsTemp.add(postComments[commentCount - 1])

                postComments.clear()
                postComments.addAll(postCommentsTemp)
            }
            // Old comment views are cleared first, so reopening the section or reusing a recycled
            // row does not duplicate them.
            holder.smallCommentContainer.removeAllViews()
            for (postComment in postComments) {
                val commentView =
                    LayoutInflater.from(requireContext())
                        .inflate(R.layout.feeds_row_comment_row, null)
                val tvCommentsRowProfileName =
                    commentView.findViewById<TextView>(R.id.txt_comments_row_profile_name)
                val editContainer =
                    commentView.findViewById<View>(R.id.editContainer)
                val etComment =
                    commentView.findViewById<EditText>(R.id.etComment)
                val btnSend =
                    commentView.findViewById<ImageView>(R.id.btnSend)
                val ivEdit =
                    commentView.findViewById<ImageView>(R.id.ivEdit)
                val ivDelete =
                    commentView.findViewById<ImageView>(R.id.ivDelete)
                // Replies are looked up per comment in the local store. The reply count, such as
                // "3 replies", is shown only when at least one reply exists.
                val childComments = FeedsCommentVo.getChildFeedComment(
                    requireContext(),postComment.enc_comment_id)
                val tvReplies =
                    commentView.findViewById<TextView>(R.id.tvReply)
                val tvReplyCount =
                    commentView.findViewById<TextView>(R.id.tvReplyCount)
                if (childComments.size>0){
                    tvReplyCount.text = "${childComments.size} ${getString(R.string.replies)}"
                    tvReplyCount.visibility = View.VISIBLE
                    tvReplyCount.setOnClickListener {
                        val intent = Intent(
                            requireContext(),
                            DiscussionCommentActivity::class.java
                        )
                        intent.putExtras(
                            bundleOf(
                                "feedId" to feed.enc_postid,
                                "parentId" to postComment.enc_comment_id,
                                "type" to "ReplyCommentFragment"
                            )
                        )
                        // Opening replies through startForResult reloads the cursor when the
                        // screen returns RESULT_OK.
                        startForResult.launch(intent)
                    }
                }else{
                    tvReplyCount.visibility = View.GONE
                }

                // The author's own comments show "you" with the edit and delete icons; other
                // comments show the name, truncated by the same 28/25 rule as post names.
                if (userId != postComment.user_id) {
                    var firstName = postComment.fname?:""
                    val lastName = postComment.lname ?: ""
                    firstName += if (lastName.trim().isEmpty()) "" else " $lastName"
                    if (firstName.length > 28) {
                        firstName = "${firstName.take(25)}..."
                    }
                    tvCommentsRowProfileName.text = firstName
                    ivEdit.visibility = View.GONE
                    ivDelete.visibility = View.GONE
                } else {
                    tvCommentsRowProfileName.text = requireContext().getString(R.string.you)
                    ivEdit.visibility = View.VISIBLE
                    ivDelete.visibility = View.VISIBLE
                }

                val tvCommentsRowDescription =
                    commentView.findViewById<TextView>(R.id.txt_comments_row_description)
                // Comment text is unescaped for display and linkified the same way as the post
                // body.
                tvCommentsRowDescription.text =
                    StringEscapeUtils.unescapeJava(postComment.comment)
                Linkify.addLinks(tvCommentsRowDescription, Linkify.WEB_URLS)
                tvCommentsRowDescription.movementMethod = LinkMovementMethod.getInstance()
                val imgCommentsRowProfilePic =
                    commentView.findViewById<ImageView>(R.id.img_comments_row_profile_pic)

                if (postComment.profile_pic_small.isNullOrEmpty()) {
                    imgCommentsRowProfilePic.setImageResource(R.drawable.ic_default_user)
                } else {
                    glide.load(
                        GlideUrl(postComment.profile_pic_small, LazyHeaders.Builder()
                            .addHeader("Referer", CommonUtils.getRefererHeader())
                            .build())
                    ).placeholder(R.drawable.ic_default_user).into(imgCommentsRowProfilePic)
                }

                // The edit icon toggles between showing the text and an edit box prefilled with
                // the unescaped comment, and it swaps to a close icon while editing.
                val onEditClickListener = View.OnClickListener {
                    if (editContainer.visibility == View.VISIBLE) {
                        editContainer.visibility = View.GONE
                        tvCommentsRowDescription.visibility = View.VISIBLE
                        ivEdit.setImageDrawable(
                            ContextCompat.getDrawable(
                                requireContext(),
                                R.drawable.ic_edit_white_24dp
                            )
                        )
                    } else {
                        editContainer.visibility = View.VISIBLE
                        tvCommentsRowDescription.visibility = View.GONE
                        etComment.setText(StringEscapeUtils.unescapeJava(postComment.comment))
                        ivEdit.setImageDrawable(
                            ContextCompat.getDrawable(
                                requireContext(),
                                R.drawable.ic_close_black
                            )
                        )
                    }
                }
                ivEdit.setOnClickListener(onEditClickListener)

                holder.smallCommentContainer.addView(commentView)

                // An edited comment is sent with its comment_id. Empty text is rejected with a
                // toast, and the edit box stays open after sending.
                btnSend.setOnClickListener {
                    val comment = etComment.text.toString().trim()
                    if (comment.isEmpty()) {
                        Toast.makeText(
                            requireContext(),
                            getString(R.string.alert_please_enter_the_comment),
                            Toast.LENGTH_SHORT
                        ).show()
                        return@setOnClickListener
                    }
                    CommonUtils.hideSoftKeyboard(context, etComment)
                    val jsonObject = JSONObject().apply {
                        put("comment_id", postComment.enc_comment_id)
                        put("comment", StringEscapeUtils.unescapeJava(comment))
                    }
                    val requestBody =
                        jsonObject.toString().toRequestBody("application/json".toMediaTypeOrNull())
                    lifecycleScope.launch {
                        viewModel.updateCommentOnPost(feed.enc_postid, requestBody)
                    }
                }

                // Deleting a comment needs confirmation and then goes through the view model,
                // keyed by both the post and the comment id.
                ivDelete.setOnClickListener {
                    val builder = MaterialAlertDialogBuilder(
                        requireContext(), R.style.AlertDialogTheme
                    )
                    builder.setTitle(getString(R.string.alert))
                    builder.setMessage(getString(R.string.are_you_sure_delete_this_comment))
                    builder.setPositiveButton(R.string.yes) { _, _ ->
                        lifecycleScope.launch {
                            viewModel.deleteComment(feed.enc_postid, postComment.enc_comment_id)
                        }
                    }
                    builder.setNegativeButton(R.string.no) { _, _ ->

                    }
                    builder.show()
                }

                // The reply link opens the same reply screen as the reply count, with the same
                // extras.
                tvReplies.setOnClickListener {
                    val intent = Intent(
                        requireContext(),
                        DiscussionCommentActivity::class.java
                    )
                    intent.putExtras(
                        bundleOf(
                            "feedId" to feed.enc_postid,
                            "parentId" to postComment.enc_comment_id,
                            "type" to "ReplyCommentFragment"
                        )
                    )
                    startForResult.launch(intent)
                }
            }

            // This uses the post's comment_count, not the number of stored comments. A post with 7
            // comments gets a "view all" row even if fewer are stored locally.
            if (feed.comment_count > 2) {
                AppLogger.d("Coming Here :: $commentCount")
                val commentView =
                    LayoutInflater.from(requireContext())
                        .inflate(R.layout.feeds_row_comment_row, null)
                // The reused comment layout hides its comment body and shows only the load-more
                // text.
                commentView.findViewById<View>(R.id.lay_feed_comment_row_parent_container).visibility = View.GONE

                val txtFeedCommentRowLoadMore: TextView =
                    commentView.findViewById(R.id.txt_feed_comment_row_load_more)
                txtFeedCommentRowLoadMore.visibility = View.VISIBLE
                // The string resource contains the placeholder "REPLACE", which is swapped for the
                // count. For example, with 7 comments it becomes the view-all text containing 7.
                txtFeedCommentRowLoadMore.text = getString(
                    R.string.txt_comment_view_all
                ).replace(Regex("REPLACE"), feed.comment_count.toString())
                txtFeedCommentRowLoadMore.setOnClickListener {
                    val intent = Intent(
                        requireContext(),
                        DiscussionCommentActivity::class.java
                    )
                    // The full comment list uses the "encPostId" key, while the reply screen uses
                    // "feedId", so each screen type is launched with its own key set.
                    intent.putExtras(
                        bundleOf(
                            "encPostId" to feed.enc_postid,
                            "type" to "CommentsFragment"
                        )
                    )
                    startForResult.launch(intent)
                }
                holder.smallCommentContainer.addView(commentView)
            }
        }

        /**
         * Each row's views are looked up once when its holder is created and reused on every bind.
         */
        inner class FeedViewHolder(itemView: View) :
            RecyclerView.ViewHolder(itemView) {
            val ivProfile: ImageView = itemView.findViewById(R.id.ivProfile)
            val tvUserName: TextView = itemView.findViewById(R.id.tvUserName)
            val tvFollow: TextView = itemView.findViewById(R.id.tvFollow)
            val ivMore: ImageView = itemView.findViewById(R.id.ivMore)
            val tvDate: TextView = itemView.findViewById(R.id.tvDate)
            val tvCourseProgramName: TextView = itemView.findViewById(R.id.tvCourseProgramName)
            val tvFeed: TextView = itemView.findViewById(R.id.tvFeed)
            val tvLikeCount: TextView = itemView.findViewById(R.id.tvLikeCount)
            val likeContainer: View = itemView.findViewById(R.id.likeContainer)
            val likeNamesContainer: LinearLayout = itemView.findViewById(R.id.likeNamesContainer)
            val tvLikeNames: TextView = itemView.findViewById(R.id.tvLikeNames)
            val ivLikeCount: ImageView = itemView.findViewById(R.id.ivLikeCount)
            val tvCommentCount: TextView = itemView.findViewById(R.id.tvCommentCount)

            val videoContainer: View = itemView.findViewById(R.id.videoContainer)
            val showProgress: View = itemView.findViewById(R.id.showProgress)
            val ibPausePlay: ImageView = itemView.findViewById(R.id.ibPausePlay)
            val imageView: ImageView = itemView.findViewById(R.id.imageView)
            val progressBar: ProgressBar = itemView.findViewById(R.id.progressBar)

            val commentContainer: LinearLayout = itemView.findViewById(R.id.commentContainer)
            val smallCommentContainer: LinearLayout = itemView.findViewById(R.id.smallCommentContainer)
            val ivProfileComment: ImageView = itemView.findViewById(R.id.ivProfileComment)
            val etComment: EditText = itemView.findViewById(R.id.etComment)
            val btnCommentSubmit: ImageView = itemView.findViewById(R.id.btnCommentSubmit)

        }


    }

    /**
     * Dropping the cursor here means the adapter no longer holds a cursor the loader is releasing.
     */
    override fun onLoaderReset(loader: Loader<Cursor>) {
        feedsAdapter?.swapCursor(null)
    }

    /**
     * Only cursors from loader 4 are handled. A non-empty cursor reveals the list before being
     * swapped into the adapter.
     */
    override fun onLoadFinished(loader: Loader<Cursor>, cursor: Cursor?) {
        if (cursor != null && loader.id == 4) {
            if (cursor.count > 0) {
                binding.feedProgressBar.visibility = View.GONE
                binding.tvNoFeedsAvailable.visibility = View.GONE
                binding.recyclerViewFeeds.visibility = View.VISIBLE
                binding.recyclerViewContainer.visibility = View.VISIBLE
            }
            feedsAdapter?.swapCursor(cursor)
            // The "no feeds" message appears only after a response has arrived and the first page
            // has been counted (pageNo is 1), so an empty store before the fetch keeps the
            // spinner.
            if (isAsyncDone && cursor.count == 0 && pageNo == 1) {
                binding.feedProgressBar.visibility = View.GONE
                binding.recyclerViewFeeds.visibility = View.GONE
                binding.recyclerViewContainer.visibility = View.GONE
                binding.tvNoFeedsAvailable.visibility = View.VISIBLE
            }
        }
    }

    /**
     * This is the next likers page to request. It is reset to 0 when the sheet opens and advanced
     * by the likes observer.
     */
    var likesListpageNo = 0
    /**
     * The sheet height is 75% of the display height; for example, a 2000-pixel display gives 1500.
     * The sheet starts hidden, and its callback is attached here and removed in onDestroyView.
     */
    private fun initializeBottomSheet() {
        val bottomSheetHeight = CommonUtils.getDisplayHeight(requireContext()) * 0.75
        val layoutParams = binding.mBottomSheet.layoutParams
        layoutParams.height = bottomSheetHeight.toInt()
        bottomSheetBehavior = BottomSheetBehavior.from(binding.mBottomSheet)
        bottomSheetBehavior?.state = BottomSheetBehavior.STATE_HIDDEN
        bottomSheetBehavior?.addBottomSheetCallback(bottomSheetCallBack)
        binding.bottomSheetHeading.setOnClickListener {
            AppLogger.d("Current State : ${bottomSheetBehavior?.state}")
            // Tapping the heading toggles the sheet: a hidden sheet expands at 75% height, and any
            // other state collapses the height to 0 and hides it.
            if (bottomSheetBehavior != null && bottomSheetBehavior?.state == BottomSheetBehavior.STATE_HIDDEN) {
                bottomSheetBehavior?.state =
                    BottomSheetBehavior.STATE_EXPANDED
                layoutParams.height = bottomSheetHeight.toInt()
            } else {
                layoutParams.height = 0
                bottomSheetBehavior?.state =
                    BottomSheetBehavior.STATE_HIDDEN
            }
        }
    }

    /**
     * This is assigned in initializeBottomSheet, so it stays null until that runs, and all uses go
     * through safe calls.
     */
    private var bottomSheetBehavior: BottomSheetBehavior<View>? = null
    /**
     * When the sheet becomes hidden, its spinner and list are hidden and its height is set to 0,
     * so a hidden sheet takes no space.
     */
    private var bottomSheetCallBack = object : BottomSheetBehavior.BottomSheetCallback() {
        override fun onStateChanged(bottomSheet: View, newState: Int) {
            when (newState) {
                BottomSheetBehavior.STATE_HIDDEN -> {
                    binding.rlProgressContainer.visibility = View.GONE
                    binding.likesRecyclerView.visibility = View.GONE
                    val layoutParams = bottomSheet.layoutParams
                    layoutParams.height = 0
                    bottomSheet.layoutParams = layoutParams
                }
            }
        }

        override fun onSlide(bottomSheet: View, slideOffset: Float) {
            if (isAdded) {
            }
        }
    }

    /**
     * The spinner is hidden on every result. An empty or null page leaves the list and
     * likesListpageNo unchanged, so paging stops there.
     */
    private val likedUsersListObserver = Observer<List<LikedUser>?> { postLikedUsers ->
        lifecycleScope.launch {
            binding.rlProgressContainer.visibility = View.GONE
        }
        if (!postLikedUsers.isNullOrEmpty()) {
            // The recycler is set up only once, when it has no adapter, so later pages do not add
            // more dividers or adapters.
            if (binding.likesRecyclerView.adapter == null) {
                binding.likesRecyclerView.layoutManager =
                    LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
                binding.likesRecyclerView.addItemDecoration(
                    DividerItemDecoration(context, DividerItemDecoration.VERTICAL)
                )
                binding.likesRecyclerView.itemAnimator = DefaultItemAnimator()
                binding.likesRecyclerView.adapter = LikesAdapter(requireContext())
            }
            val mLayoutManager = binding.likesRecyclerView.layoutManager as LinearLayoutManager
            // New likers are appended to the shared list, the adapter is notified and the page
            // advances. The scroll listener is replaced with one built from this latest page.
            userLikesList.addAll(postLikedUsers)
            binding.likesRecyclerView.adapter?.notifyDataSetChanged()
            likesListpageNo++
            likesScrollListener?.let { binding.likesRecyclerView.removeOnScrollListener(it) }
            likesScrollListener = LikedUsersScrollListener(
                mLayoutManager,
                this@SaasDiscussionFragment, postLikedUsers
            )
            binding.likesRecyclerView.addOnScrollListener(likesScrollListener!!)
        }
    }

    /**
     * The adapter has no own copy of the data; it binds straight from the fragment's
     * userLikesList.
     */
    inner class LikesAdapter(context: Context) :
        RecyclerView.Adapter<LikesAdapter.LikesViewHolder>() {

        val glide = Glide.with(context)

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LikesViewHolder {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.row_likes_row, parent, false)
            return LikesViewHolder(view)
        }

        override fun getItemCount() = userLikesList.size

        override fun onBindViewHolder(holder: LikesViewHolder, position: Int) {
            val likedUser = userLikesList[position]
            if (likedUser.profileImage.isNullOrEmpty()) {
                holder.ivProfile.setImageResource(R.drawable.ic_default_user)
            } else {
                glide.load(
                    GlideUrl(likedUser.profileImage, LazyHeaders.Builder()
                        .addHeader("Referer", CommonUtils.getRefererHeader())
                        .build())
                ).placeholder(R.drawable.ic_default_user).into(holder.ivProfile)
            }
            // The current user appears as "you"; everyone else is shown by name.
            if (userId == likedUser.user_id) {
                holder.tvUserName.text = getString(R.string.you)
            } else {
                holder.tvUserName.text = likedUser.name
            }
        }

        inner class LikesViewHolder(var view: View) : RecyclerView.ViewHolder(view) {
            var tvUserName: TextView = view.findViewById(R.id.tvUserName)
            var ivProfile: ImageView = view.findViewById(R.id.ivProfile)
        }
    }
}
