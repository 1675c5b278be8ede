/*
 * Shows the comment thread of one post, either as a standalone screen or as a module's discussion.
 * Requests go through the activity-scoped CommentsViewModel, and observers on its LiveData write
 * the returned comments into local storage through FeedsCommentVo. They then restart cursor loader
 * 5, whose cursor is swapped into the FeedCommentAdapter behind the list, so the list shows the
 * stored rows rather than the responses themselves. In module mode the first request sends
 * create_post false, and if the reply sets post_create a button resends it with true. Each stale
 * field holds the LiveData value present when the view is created, so an observer can ignore that
 * replayed value.
 */
package com.cytenex.mynuclolibrary.ui.discussion

import android.annotation.SuppressLint
import android.content.Intent
import android.database.Cursor
import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.AbsListView
import android.widget.EditText
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.view.MenuHost
import androidx.core.view.MenuProvider
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.loader.app.LoaderManager
import androidx.loader.content.Loader
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.cytenex.mynuclolibrary.R
import com.cytenex.mynuclolibrary.data.model.FeedsCommentVo
import com.cytenex.mynuclolibrary.data.model.PostFeedsVo
import com.cytenex.mynuclolibrary.databinding.CommentsFragmentBinding
import com.cytenex.mynuclolibrary.util.AppDataStore
import com.cytenex.mynuclolibrary.util.AppViewModelFactory
import com.cytenex.mynuclolibrary.util.AuthException
import com.cytenex.mynuclolibrary.util.CommonUtils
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
import app.model.ModuleCommentResponse
import app.model.PostCommentResponse

class CommentsFragment : Fragment(), KodeinAware, DiscussionView, ListRefreshCallback,
    LoaderManager.LoaderCallbacks<Cursor>, FeedCommentAdapter.CommentActions {
    /**
     * Set by the host through setOnRefreshCallBack; notified after a comment is added or deleted
     * locally, and in onDestroyView when isUpdateDone is true.
     */
    private var onRefreshCallBack: ListRefreshCallback? = null
    private var isUpdateDone = false
    private var _binding: CommentsFragmentBinding? = null
    /**
     * Throws if read before onCreateView assigns _binding.
     */
    private val binding get() = _binding!!

    override val kodein by kodein()
    private val factory: AppViewModelFactory by instance()
    /**
     * Assigned in onViewCreated from an activity-scoped provider, so its LiveData can still hold
     * values from an earlier view of this fragment.
     */
    lateinit var viewModel: CommentsViewModel
    private var adapter: FeedCommentAdapter?= null
    var encPostId = ""
    var encId = ""
    var encModuleId = ""
    var moduleType = ""
    var isFromModulesModule = false
    private var userId = ""
    /**
     * Identity markers: an observer returns early when handed exactly this object, which is the
     * value LiveData re-delivers on observe.
     */
    private var staleModuleResponse: ModuleCommentResponse? = null
    private var staleCommentsResponse: ModuleCommentResponse? = null
    private var stalePostCommentResponse: PostCommentResponse? = null
    /**
     * Next page for post-mode requests and paging; the first module request sends page 1 literally
     * instead.
     */
    var pageNo = 1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Missing keys fall back to empty strings, or to false for the module flag.
        encPostId = arguments?.getString("encPostId","")!!
        encId = arguments?.getString("enc_id","")!!
        encModuleId = arguments?.getString("enc_module_id","")!!
        moduleType = arguments?.getString("ModuleType","")!!
        isFromModulesModule = arguments?.getBoolean("IsFromModulesModule",false)!!
        // Must follow the read of encPostId above, because onCreateLoader builds its query from
        // that field.
        LoaderManager.getInstance(this)
            .initLoader(5, null, this)
        // Clears the stored comments for this post, so the list only shows rows inserted from
        // responses received after this point.
        FeedsCommentVo.deleteCommentForFeed(context,encPostId)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = CommentsFragmentBinding.inflate(inflater,container,false)
        val rootView = binding.root
        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val context = requireActivity()
        val providerFactory = factory
        viewModel = ViewModelProvider(context,providerFactory).get(CommentsViewModel::class.java)
        viewModel.setNavigator(this@CommentsFragment)
        // Captured before observe, since observing delivers the current value at once and the
        // observers compare against these references.
        stalePostCommentResponse = viewModel.postCommentResponseLiveData.value
        staleCommentsResponse = viewModel.postCommentsLiveData.value
        viewModel.postCommentResponseLiveData.observe(viewLifecycleOwner,postCommentObserver)
        viewModel.postCommentsLiveData.observe(viewLifecycleOwner,postCommentsListObserver)
        // Reading the user id suspends, so initView runs after it inside the coroutine; the
        // adapter is constructed with that id.
        lifecycleScope.launch {
            userId = viewModel.getStringFromDataStore(AppDataStore.USER_ID)
            initView()
            if (!isFromModulesModule) {
                val jObj = JSONObject()
                jObj.put("id", encPostId)
                jObj.put("page", pageNo)
                val toRequestBody = jObj.toString().toRequestBody("application/json".toMediaTypeOrNull())
                viewModel.postComments(toRequestBody)
            } else {
                staleModuleResponse = viewModel.modulePostCommentLiveData.value
                viewModel.modulePostCommentLiveData.observe(viewLifecycleOwner,modulePostCommentsObserver)
                val jObj = JSONObject()
                jObj.put("module_type", moduleType)
                // false only fetches the module's discussion; the click handler below sends true
                // to have the post created.
                jObj.put("create_post", false)
                jObj.put("page", 1)
                val toRequestBody = jObj.toString().toRequestBody("application/json".toMediaTypeOrNull())
                viewModel.modulePostComments(toRequestBody, encId, encModuleId)
                // Starting a discussion asks the server to create the module's post
                binding.startDiscussionAboutModule.setOnClickListener {
                    lifecycleScope.launch {
                        val jObj = JSONObject()
                        jObj.put("module_type", moduleType)
                        jObj.put("create_post", true)
                        jObj.put("page", 1)
                        val toRequestBody = jObj.toString().toRequestBody("application/json".toMediaTypeOrNull())
                        viewModel.modulePostComments(toRequestBody, encId, encModuleId)
                    }
                }
            }
        }
        val viewTreeObserver = binding.root.viewTreeObserver
        // Runs on every layout pass, so visibility follows the keyboard as it opens and closes.
        viewTreeObserver?.addOnGlobalLayoutListener {
            // Hide the list while the soft keyboard covers more than 15% of the screen
            val rect = Rect()
            binding.root.getWindowVisibleDisplayFrame(rect)
            val height = binding.root.rootView?.height ?: 0
            val dY = height - rect.bottom
            // Example: root height 2000 and visible frame bottom 1400 give dY 600, above 2000 ×
            // 0.15 = 300, so the list is hidden.
            if (dY > height * 0.15) {
                binding.recyclerViewContainer.visibility = View.GONE
            } else {
                binding.recyclerViewContainer.visibility = View.VISIBLE
            }
        }

    }

    private val modulePostCommentsObserver = Observer<ModuleCommentResponse> {
        // Module responses: a post with comments fills storage, and post_create decides which
        // controls are shown.
        if (it === staleModuleResponse) return@Observer
        if (it.status == "Success") {
            lifecycleScope.launch {
                if (it.post != null) {
                    // The post id now comes from the response, and the submit handler, post-mode
                    // paging and the loader query all read this field.
                    encPostId = it.post.id ?: ""
                    for (feedsCommentVo in it.comments) {
                        FeedsCommentVo.insertFeedsCommentVo(requireContext(),feedsCommentVo,encPostId)
                    }
                    // A restart makes onCreateLoader run again, so the cursor now follows the id
                    // just assigned.
                    restartLoader()
                }
                // post_create true shows only the start-discussion button; false shows the list
                // and the comment input.
                if(it.post_create){
                    binding.startDiscussionAboutModule.visibility = View.VISIBLE
                    binding.listViewComment.visibility= View.GONE
                    binding.commentSendContainer.visibility = View.GONE
                }else{
                    binding.startDiscussionAboutModule.visibility = View.GONE
                    binding.listViewComment.visibility= View.VISIBLE
                    binding.commentSendContainer.visibility = View.VISIBLE
                }
            }
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    fun initView()
    {
        // Passed to the adapter; true in module mode, false in post mode.
        val setEnableDropDown: Boolean
        var submitButton: AppCompatImageView? = null
        if (isFromModulesModule) {
            setEnableDropDown = true
            val appBarLayout = binding.appBarLayout2
            appBarLayout.visibility = View.GONE
        } else {
            binding.appBarLayout2.visibility = View.VISIBLE
            setEnableDropDown = false
            // Only post mode uses the toolbar as the action bar; in module mode the app bar is
            // hidden.
            val context = activity as AppCompatActivity?
            context?.setSupportActionBar(binding.toolbar)
            context?.supportActionBar?.setDisplayHomeAsUpEnabled(true)
            context?.supportActionBar?.setDisplayShowHomeEnabled(true)
            binding.toolbar.title = getContext()?.getString(R.string.comments)
            val menuHost: MenuHost = requireActivity()
            // Registered against the view lifecycle at RESUMED, so the provider is removed with
            // the view; the home item acts as back.
            menuHost.addMenuProvider(object : MenuProvider {
                override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
                }
                override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
                    if (menuItem.itemId == android.R.id.home) {
                        requireActivity().onBackPressed()
                        return true
                    }
                    return false
                }
            }, viewLifecycleOwner, Lifecycle.State.RESUMED)
        }
        val ctx = requireContext()
        // The adapter starts empty and gets its cursor in onLoadFinished.
        val cursor: Cursor? = null
        adapter = FeedCommentAdapter(ctx, cursor, this@CommentsFragment, setEnableDropDown, this@CommentsFragment, userId)
        binding.listViewComment.adapter = adapter
        // Captured by the listener below; onScroll keeps them current and onScrollStateChanged
        // reads them.
        var firstVisible = 0
        var visibleCount = 0
        var totalCount = 0
        binding.listViewComment.setOnScrollListener(object : AbsListView.OnScrollListener {
            override fun onScrollStateChanged(absListView: AbsListView?, scrollState: Int) {
                // Load the next page once the end of the list is reached
                if (firstVisible + visibleCount == totalCount && scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                    pageNo += 1
                    lifecycleScope.launch {
                        if(isFromModulesModule) {
                            viewModel.modulePostCommentLiveData.observe(
                                viewLifecycleOwner,
                                modulePostCommentsObserver
                            )
                            // The paging request for a module omits create_post and sends the
                            // incremented page.
                            val jObj = JSONObject()
                            jObj.put("module_type", moduleType)
                            jObj.put("page", pageNo)
                            val toRequestBody = jObj.toString().toRequestBody(
                                "application/json".toMediaTypeOrNull()
                            )
                            viewModel.modulePostComments(
                                toRequestBody,
                                encId,
                                encModuleId
                            )
                        }
                        else{
                            val jObj = JSONObject()
                            jObj.put("id", encPostId)
                            jObj.put("page", pageNo)
                            val toRequestBody = jObj.toString().toRequestBody(
                                "application/json".toMediaTypeOrNull()
                            )
                            viewModel.postComments(toRequestBody)
                        }
                    }

                }
            }
            override fun onScroll(
                absListView: AbsListView?,
                firstVisibleItem: Int,
                visiblePageCount: Int,
                totalSize: Int
            ) {
                firstVisible = firstVisibleItem
                visibleCount = visiblePageCount
                totalCount = totalSize
            }
        })
        val view = view
        if (view != null) {
            // The send button is looked up by id in the fragment view; if there is no view, no
            // click handler is set.
            submitButton = view.findViewById<AppCompatImageView>(R.id.btn_feed_submit)
        }
        submitButton?.setOnClickListener {
            val view1 = this@CommentsFragment.view
            val commentEditText: EditText? = view1?.findViewById<EditText>(R.id.edt_comment_decription)
            // Trimming drops every character up to and including space, so whitespace-only input
            // gets the toast below.
            val editTextStr = commentEditText?.text?.toString()?.trim { it <= ' ' }
            if (editTextStr?.isNotEmpty()!!) {
                CommonUtils.hideSoftKeyboard(requireContext(), commentEditText)
                val jObj = JSONObject()
                jObj.put("post_id", encPostId)
                jObj.put("comment", editTextStr)
                // parent_id 0 sends the comment as a top-level comment rather than a reply.
                jObj.put("parent_id", 0)
                // The input is cleared before the request goes out; the result arrives through
                // postCommentObserver.
                commentEditText?.setText("")
                val toRequestBody: RequestBody =
                    jObj.toString().toRequestBody("application/json".toMediaTypeOrNull())
                lifecycleScope.launch {
                    viewModel.createCommentOnPost(encPostId, toRequestBody)
                }
            } else {
                Toast.makeText(requireContext(), requireContext().getString(R.string.please_enter_your_comment), Toast.LENGTH_SHORT).show()
            }
        }

    }

    override fun onCreateLoader(id: Int, args: Bundle?): Loader<Cursor> {
        // Reads encPostId at creation time, so a changed id needs restartLoader.
        return FeedsCommentVo.getCursorLoader(context, encPostId)
    }

    override fun onLoadFinished(loader: Loader<Cursor>, cursor: Cursor?) {
        cursor?.let {
            // Only loader 5 feeds the adapter; a null cursor is ignored here.
            if (loader.id == 5) {
                adapter?.swapCursor(cursor)
            }
        }
    }

    override fun onLoaderReset(loader: Loader<Cursor>) {
        // Drops the cursor so the adapter no longer reads from the reset loader.
        adapter?.swapCursor(null)
    }

    private val postCommentsListObserver = Observer<ModuleCommentResponse> {
        // Post-mode page results; only status "Success" is handled, and other statuses are
        // ignored.
        if (it === staleCommentsResponse) return@Observer
        when(it.status){
            "Success" ->{
                lifecycleScope.launch {
                    for (feedsCommentVo in it.comments) {
                        FeedsCommentVo.insertFeedsCommentVo(requireContext(), feedsCommentVo, encPostId)
                    }
                    restartLoader()
                }
            }
        }
    }

    private fun restartLoader() {
        // Skips the restart when the fragment is not attached, since these calls run from
        // coroutines that may finish later.
        if(this.isAdded) {
            LoaderManager.getInstance(this)
                .restartLoader(5, null, this)
        }
    }

    override fun insertReplyComment(encPostId: String?, encCommentId: String, comment: String, replyParentId: String) {

    }

    override fun deletePost(encPostId: String) {

    }

    /**
     * Removes the comment from local storage only, then refreshes the host and the list.
     */
    override fun deleteComment(encCommentId: String) {
        FeedsCommentVo.deleteComment(requireContext(), encCommentId)
        lifecycleScope.launch {
            onRefreshCallBack?.notifyDataSetChanged()
            restartLoader()
        }
    }

    override fun deleteComment(encPostId: String?, encCommentId: String) {
        // The two-argument overload hands deletion to the view model and changes no local rows
        // here.
        lifecycleScope.launch {
            viewModel.deleteComment(encPostId, encCommentId)
        }
    }

    override fun updateComment(encCommentId: String, comment: String, encPostId: String?) {
        // Builds the edit request from the post id, comment id and new text; the view model
        // receives the comment id separately as well.
        val jObj = JSONObject()
        jObj.put("post_id", encPostId)
        jObj.put("comment_id", encCommentId)
        jObj.put("comment", comment)
        val toRequestBody: RequestBody = jObj.toString().toRequestBody("application/json".toMediaTypeOrNull())
        lifecycleScope.launch {
            viewModel.updateCommentOnPost(encCommentId, toRequestBody)
        }
    }

    override fun updateFollow(encPostId: String) {

    }

    override fun updateUnFollow(encPostId: String) {

    }


    /**
     * As a ListRefreshCallback this fragment only clears the comment input.
     */
    override fun notifyDataSetChanged() {
        val commentEditText = view?.findViewById<View>(R.id.edt_comment_decription) as EditText
        commentEditText.setText("")
    }

    private val postCommentObserver = Observer<PostCommentResponse>{
        // The new comment's feedId is used to update that feed's comment count and as the key for
        // storing the comment.
        if (it === stalePostCommentResponse) return@Observer
        if (it.status == "Success") {
            lifecycleScope.launch {
                PostFeedsVo.updateCommentCount(requireContext(),it.comment_details.feedId, it.comment_count)
                FeedsCommentVo.insertFeedsCommentVo(requireContext(),it.comment_details,it.comment_details.feedId)
                Toast.makeText(requireContext(),getString(R.string.comment_added_successfully),Toast.LENGTH_SHORT).show()
                restartLoader()

                // Module mode also sends a local broadcast with this action so receivers
                // registered for it can react.
                if (isFromModulesModule) {
                    val MyIntent = Intent("FeedFileBroadCastReceiver")
                    LocalBroadcastManager.getInstance(requireContext().applicationContext)
                        .sendBroadcast(MyIntent)
                }
                onRefreshCallBack?.notifyDataSetChanged()
            }
        }
        }

    override fun showException(e: Exception) {
        lifecycleScope.launch {
            // An AuthException clears the data store before the activity handles the exception.
            if (e is AuthException)
                viewModel.clearDataStore()
            activity?.let { it.handleException(e) }
            }
        }

    override fun showProgress() {

    }

    override fun hideProgress() {
    }

    override fun showReportAbuseSuccess() {
    }

    /**
     * Accessor pair for the host's refresh callback used after adds, deletes and on view
     * destruction.
     */
    fun getOnRefreshCallBack(): ListRefreshCallback? = onRefreshCallBack

    fun setOnRefreshCallBack(onRefreshCallBack: ListRefreshCallback?){
        this.onRefreshCallBack = onRefreshCallBack
    }

    override fun onDestroyView() {
        if (isUpdateDone){
            onRefreshCallBack?.notifyDataSetChanged()
        }
        // These observers use viewLifecycleOwner; they are also removed by hand here, and the
        // module one only in module mode, where it was added.
        viewModel.postCommentResponseLiveData.removeObserver(postCommentObserver)
        viewModel.postCommentsLiveData.removeObserver(postCommentsListObserver)
        if (isFromModulesModule) {
            viewModel.modulePostCommentLiveData.removeObserver(modulePostCommentsObserver)
        }
        super.onDestroyView()
    }

}
