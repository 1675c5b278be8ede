/*
 * Shows the replies under one parent comment of a post and lets the user add, edit or delete them.
 * In onCreate, feedId and parentId are read from the arguments and loader 6 is started, which
 * queries locally stored child comments of parentId. In onViewCreated, the activity-scoped
 * DiscussionViewModel is obtained and its comment responses are observed; once the user id is
 * read, the adapter is built and the loader is restarted. A submitted reply goes to the view model
 * as a JSON body. A successful response is written to local storage, and then the loader is
 * restarted so the list re-queries.
 */
package com.cytenex.mynuclolibrary.ui.discussion

import android.annotation.SuppressLint
import android.database.Cursor
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.view.MenuProvider
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.loader.app.LoaderManager
import androidx.loader.content.Loader
import app.model.PostCommentResponse
import resources.R
import com.cytenex.mynuclolibrary.data.model.FeedsCommentVo
import com.cytenex.mynuclolibrary.data.model.PostFeedsVo
import com.cytenex.mynuclolibrary.databinding.CommentsFragmentBinding
import com.cytenex.mynuclolibrary.util.AppDataStore
import com.cytenex.mynuclolibrary.util.AppException
import com.cytenex.mynuclolibrary.util.AppViewModelFactory
import com.cytenex.mynuclolibrary.util.CommonUtils
import com.cytenex.mynuclolibrary.util.ListRefreshCallback
import com.cytenex.mynuclolibrary.util.handleException
import kotlinx.coroutines.launch
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import org.kodein.di.KodeinAware
import org.kodein.di.android.x.kodein
import org.kodein.di.generic.instance

@Suppress("unused", "DEPRECATION")
class ReplyCommentFragment : Fragment(),KodeinAware,DiscussionView, ListRefreshCallback,
    LoaderManager.LoaderCallbacks<Cursor>, FeedCommentAdapter.CommentActions  {
    private var _binding: CommentsFragmentBinding? = null
    override val kodein by kodein()
    private val factory: AppViewModelFactory by instance()
    lateinit var viewModel: DiscussionViewModel
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws
     * because of the non-null assertion.
     */
    private val binding get() = _binding!!
    var onRefreshCallBack: ListRefreshCallback? = null
    private var feedId: String = ""  // holds the value of post id
    var parentId: String = ""  // holds the value of parent comment id
    private var isUpdateDone: Boolean = false
    private var userId : String = ""
    private var adapter: FeedCommentAdapter? = null
    /**
     * The response already held by the shared LiveData when this view is created. It is compared
     * by identity so that the value replayed on observe is not treated as a new reply.
     */
    private var staleResponse: PostCommentResponse? = null

    /**
     * Removes the row from local storage only, then re-queries through the loader so the list
     * drops it and notifies the owner of the list.
     */
    override fun deleteComment(encCommentId: String) {
        FeedsCommentVo.deleteComment(requireContext(), encCommentId)
        lifecycleScope.launch {
            restartLoader()
            onRefreshCallBack?.notifyDataSetChanged()
        }
    }
    /**
     * Builds a JSON body with post_id, comment_id and comment and passes it to the view model with
     * the encrypted comment id.
     */
    override fun updateComment(encCommentId: String, comment: String, commentId: String?) {
        val objApi = JSONObject()
        objApi.put("post_id", commentId)
        objApi.put("comment_id", encCommentId)
        objApi.put("comment",comment)
        val body = objApi.toString().toRequestBody("application/json".toMediaTypeOrNull())
        lifecycleScope.launch {
            viewModel.updateCommentOnPost(encCommentId,body)
        }
    }

    /**
     * Asks the view model to delete on the server; the local row is not touched here.
     */
    override fun deleteComment(postId: String?, encCommentId: String) {
        lifecycleScope.launch {
            viewModel.deleteComment(postId,encCommentId)

        }
    }

    override fun insertReplyComment(
        postId: String?,
        encCommentId: String,
        comment: String,
        replyParentId: String
    ) {
        //dummy
    }


    @SuppressLint("ClickableViewAccessibility")
    fun initView() {
        val activity = activity as AppCompatActivity?
        activity?.setSupportActionBar(binding.toolbar)
        activity?.supportActionBar?.setDisplayHomeAsUpEnabled(true)
        activity?.supportActionBar?.setDisplayShowHomeEnabled(true)
        binding.toolbar.setTitle(context?.getString(R.string.replies))
        val courseName = arguments?.getString("CourseTitle")
        binding.toolbar.subtitle = courseName
        // Tied to viewLifecycleOwner and active only while RESUMED, so the provider is removed
        // with the view and is not added twice across view recreations.
        requireActivity().addMenuProvider(object : MenuProvider {
            override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
                if (menuItem.itemId == android.R.id.home) {
                    requireActivity().onBackPressed()
                    return true
                }
                return false
            }

            override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
            }

        }, viewLifecycleOwner, Lifecycle.State.RESUMED)
        // The adapter starts with no cursor; onLoadFinished supplies one.
        adapter = FeedCommentAdapter(requireContext(), null, this, true, this,userId)
        binding.listViewComment.adapter = adapter
        // Stops the parent from intercepting touches so the list can scroll inside a scrolling
        // container; returning false lets the list still handle the event.
        binding.listViewComment.setOnTouchListener { view, event ->
            view.parent.requestDisallowInterceptTouchEvent(true)
            false
        }

        view?.findViewById<AppCompatImageView>(R.id.btn_feed_submit)?.setOnClickListener {
            val descriptionET = view?.findViewById<EditText>(R.id.edt_comment_decription)
            // Trims every character up to and including space, so input of only spaces or control
            // characters counts as empty and shows the toast.
            val description = descriptionET?.text?.toString()?.trim { it <= ' ' }
            if (description?.isNotEmpty()!!) {
                CommonUtils.hideSoftKeyboard(requireContext(),descriptionET)
                val objApi = JSONObject()
                objApi.put("post_id", feedId)
                objApi.put("parent_id", parentId)
                objApi.put("comment",description)
                // The input is cleared before the request is sent, so the typed text is not kept
                // if the request fails.
                descriptionET?.setText("")
                val body = objApi.toString().toRequestBody("application/json".toMediaTypeOrNull())
                lifecycleScope.launch {
                    viewModel.createCommentOnPost(parentId, body)
                }
            } else {
                Toast.makeText(requireContext(), requireContext().getString(R.string.please_enter_your_comment), Toast.LENGTH_SHORT).show()
            }
        }
    }

    /**
     * Called through ListRefreshCallback; here it only clears the input field.
     */
    override fun notifyDataSetChanged() {
        (view?.findViewById<View>(R.id.edt_comment_decription) as EditText).setText("")
    }

    /**
     * Skipped when the fragment is detached, since LoaderManager needs an attached fragment. Id 6
     * must match the id used in onCreate and onLoadFinished.
     */
    fun restartLoader() {
        if(isAdded) {
            LoaderManager.getInstance(this).restartLoader(6, null, this)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Both arguments are required; if either is missing, the non-null assertion throws during
        // creation.
        feedId = arguments?.getString("feedId")!!
        parentId = arguments?.getString("parentId")!!
        LoaderManager.getInstance(this).initLoader(6, null, this)
    }

    /**
     * parentId is read at creation time, so the loader follows whichever parent was set before
     * this call.
     */
    override fun onCreateLoader(id: Int, args: Bundle?): Loader<Cursor> {
        return FeedsCommentVo.getCursorLoaderForChildComments(context, parentId)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        _binding = CommentsFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * The observer is removed explicitly, alongside the automatic removal when viewLifecycleOwner
     * is destroyed.
     */
    override fun onDestroyView() {
        if (isUpdateDone) {
            onRefreshCallBack?.notifyDataSetChanged()
        }
        viewModel.postCommentResponseLiveData.removeObserver(postCommentObserver)
        super.onDestroyView()
    }

    override fun onLoaderReset(loader: Loader<Cursor>) {
        // Releases the old cursor from the adapter when the loader's data becomes invalid.
        adapter?.swapCursor(null)
    }

    override fun onLoadFinished(loader: Loader<Cursor>, cursor: Cursor?) {
         // Ignores other loader ids and a null cursor, so the list keeps its previous rows in
         // those cases.
         if(loader.id == 6 && cursor != null)
            adapter?.swapCursor(cursor)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Scoped to the activity, so the same view model and its last response are shared with
        // other screens of that activity.
        viewModel = ViewModelProvider(requireActivity(), factory).get(DiscussionViewModel::class.java)
        viewModel.setNavigator(this)
        staleResponse = viewModel.postCommentResponseLiveData.value
        viewModel.postCommentResponseLiveData.observe(viewLifecycleOwner,postCommentObserver)
        viewLifecycleOwner.lifecycleScope.launch {
            // The user id is fetched before initView because the adapter receives it at
            // construction.
            userId = viewModel.getStringFromDataStore(AppDataStore.USER_ID)
            initView()
            // The loader may have delivered its cursor before the adapter existed.
            restartLoader()
        }
    }

    /**
     * Reacts only to a new response with status "Success". It updates the post's comment count and
     * stores the reply under the feedId from the response. It then re-queries the list and
     * notifies the owner of the parent list.
     */
    private val postCommentObserver = Observer<PostCommentResponse>{response->
        if(response !== staleResponse && response.status == "Success"){
            lifecycleScope.launch {
                PostFeedsVo.updateCommentCount(requireContext(),response.comment_details.feedId,response.comment_count)
                FeedsCommentVo.insertChildFeedsCommentVo(requireContext(),response.comment_details,response.comment_details.feedId)
                Toast.makeText(requireContext(), getString(R.string.comment_added_successfully),
                    Toast.LENGTH_SHORT
                ).show()
                restartLoader()
                onRefreshCallBack?.notifyDataSetChanged()
            }
        }
    }


    /**
     * Progress display is not used by this screen.
     */
    override fun showProgress() {}

    override fun hideProgress() {}

    override fun showReportAbuseSuccess() {
       //dummy
    }

    /**
     * For an AppException, the stored data is cleared before the general handler runs. If the
     * fragment has no activity by then, nothing is shown.
     */
    override fun showException(e: Exception) {
        lifecycleScope.launch {
            if(e is AppException){
                viewModel.clearDataStore()
            }
            handleException(activity ?: return@launch,e)
        }
    }

    /**
     * These post-level actions of DiscussionView have no effect on this replies screen.
     */
    override fun deletePost(encPostId: String) {
    }

    override fun updateFollow(encPostId: String) {
    }

    override fun updateUnFollow(encPostId: String) {
    }
}
