/*
 * Shows the comments of one lap discussion item from a local cursor, and sends new comments,
 * replies, edits and deletes through CourseModuleViewModel. onCreate reads the ids from the
 * arguments and builds the view model. Loader 8 then queries LapDiscussionCommentVo by feedId and
 * hands each cursor to the adapter. Each server result reaches a LiveData observer, which writes
 * the change into the local store and restarts the loader so the list reloads. If anything
 * changed, onDestroyView tells onRefreshCallBack, so the screen that opened this one can refresh
 * its comment counts.
 */
package com.cytenex.mynuclolibrary.ui.course_modules.lap

import android.annotation.SuppressLint
import android.content.Context
import android.database.Cursor
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.loader.app.LoaderManager
import androidx.loader.content.Loader
import app.model.AssessmentOverview
import app.model.CommentItem
import app.model.Question
import app.model.VideoDetail
import app.resources.R
import com.cytenex.mynuclolibrary.data.model.LapDiscussionCommentVo
import com.cytenex.mynuclolibrary.data.model.LapDiscussionVo
import com.cytenex.mynuclolibrary.databinding.CommentsFragmentBinding
import com.cytenex.mynuclolibrary.ui.course_modules.CourseModuleView
import com.cytenex.mynuclolibrary.ui.course_modules.CourseModuleViewModel
import com.cytenex.mynuclolibrary.util.AppException
import com.cytenex.mynuclolibrary.util.AppLogger
import com.cytenex.mynuclolibrary.util.AppViewModelFactory
import com.cytenex.mynuclolibrary.util.CommonUtils
import com.cytenex.mynuclolibrary.util.ListRefreshCallback
import com.cytenex.mynuclolibrary.util.handleException
import kotlinx.coroutines.launch
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONArray
import org.json.JSONObject
import org.kodein.di.KodeinAware
import org.kodein.di.android.x.kodein
import org.kodein.di.generic.instance

/**
 * Acts as the view-model navigator, the loader host and the adapter's action handler, so all
 * comment traffic for the screen passes through this one class.
 */
class LapCommentsFragment : Fragment(), KodeinAware, CourseModuleView,
    ListRefreshCallback, LoaderManager.LoaderCallbacks<Cursor>,
    LapCommentAdapter.CommentActions {
    
    override val kodein by kodein()
    private val factory: AppViewModelFactory by instance()
    /**
     * Assigned in onCreate; observers in onViewCreated and every click handler depend on it
     * already being set.
     */
    lateinit var viewModel: CourseModuleViewModel
    private var _binding: CommentsFragmentBinding? = null
    var adapter: LapCommentAdapter? = null
    /**
     * Defaults to empty strings, but onCreate overwrites all four with the argument values, which
     * are null when an argument is missing.
     */
    var feedId: String? = ""
    var encPostId: String? = ""
    var encUserId: String? = ""
    var encEventId: String? = ""
    /**
     * Set by restartLoader after any create, update or delete, and checked in onDestroyView to
     * decide whether the caller must refresh.
     */
    private var isUpdateDone = false

    // This property is only valid between onCreateView and
    // onDestroyView.
    private val binding get() = _binding!!

    /**
     * Only notified on view destruction after a change; when it is null, no one is told.
     */
    var onRefreshCallBack: ListRefreshCallback? = null

    @SuppressLint("ClickableViewAccessibility")
    fun initView() {
        AppLogger.d("In CommentsFragment")
        val activity = activity as AppCompatActivity?
        activity?.setSupportActionBar(binding.toolbar)
        activity?.supportActionBar?.setDisplayHomeAsUpEnabled(true)
        activity?.supportActionBar?.setDisplayShowHomeEnabled(true)
        binding.toolbar.title = context?.getString(R.StringResources.comments)
        val courseTitle = arguments?.getString("CourseTitle")
        binding.toolbar.subtitle = courseTitle
        // The adapter starts with a null cursor and gets rows only in onLoadFinished. If encPostId
        // is null, the list gets no adapter. The !! on encUserId and encEventId throws when those
        // arguments are absent.
        adapter = encPostId?.let {
            LapCommentAdapter(
                requireContext(), null, this, false, this, it, encUserId!!, encEventId!!, ""
            )
        }
        binding.listViewComment.adapter = adapter
        // Stops the scrolling parent from taking the gesture so the comment list can scroll
        // itself; returning false leaves normal list touch handling intact.
        binding.listViewComment.setOnTouchListener { v, _ ->
            v.parent.requestDisallowInterceptTouchEvent(true)
            false
        }
        val btnFeedSubmit = view?.findViewById<AppCompatImageView>(R.ViewIds.btn_feed_submit)
        btnFeedSubmit?.setOnClickListener(View.OnClickListener {
            val description = view?.findViewById<EditText>(R.ViewIds.edt_comment_decription)
            // Trims every char up to a space, including control characters, so "  hi\n" becomes
            // "hi" and an all-blank input becomes empty.
            val comment = description?.text?.toString()?.trim { it <= ' ' }
            if (comment?.isNotEmpty()!!) {
                CommonUtils.hideSoftKeyboard(requireContext(), description)
                // Top-level comment body with no parent id; the saved comment comes back through
                // lapCommentCreateLiveData, not from this call.
                val paramObject = JSONObject()
                paramObject.put("lap_id", encPostId)
                paramObject.put("comment", comment)
                paramObject.put("event_id", encEventId)
                val body = paramObject.toString()
                    .toRequestBody("application/json".toMediaTypeOrNull())
                // Launched in the fragment's lifecycle scope, so the request is cancelled if the
                // fragment is destroyed first.
                lifecycleScope.launch {
                    viewModel.lapCreateComment(
                        encPostId!!,
                        null,
                        body
                    )
                }
            } else {
                Toast.makeText(
                    requireContext(),
                    requireContext().getString(R.StringResources.please_enter_your_comment),
                    Toast.LENGTH_SHORT
                ).show()
            }
        })
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        setHasOptionsMenu(true)
        // Id 8 must match onLoadFinished and restartLoader; initLoader reuses an existing loader
        // with this id instead of querying again.
        LoaderManager.getInstance(this).initLoader(8, null, this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        feedId = arguments?.getString("feedId")
        encPostId = arguments?.getString("encPostId")
        encUserId = arguments?.getString("encUserId")
        encEventId = arguments?.getString("encEventId")
        // The view model is scoped to this fragment, and setNavigator lets it report back through
        // the CourseModuleView callbacks such as showException.
        viewModel = ViewModelProvider(this, factory).get(CourseModuleViewModel::class.java)
        viewModel.setNavigator(this)
        setHasOptionsMenu(true)
    }

    /**
     * The query is keyed by feedId, not encPostId, so the two arguments must refer to the same
     * item for inserted rows to appear.
     */
    override fun onCreateLoader(id: Int, args: Bundle?): Loader<Cursor> {
        return LapDiscussionCommentVo.getCursorLoader(
            context,
            feedId

        )
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = CommentsFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }


    override fun onDestroyView() {
        // The refresh is sent before the observers are removed, and only when at least one local
        // change was written.
        if (isUpdateDone) if (onRefreshCallBack != null) {
            onRefreshCallBack?.notifyDataSetChanged()
        }
        viewModel.lapCommentCreateLiveData.removeObserver(lapCommentCreateLiveDataObserver)
        viewModel.lapCommentUpdateLiveData.removeObserver(lapCommentUpdateLiveDataObserver)
        viewModel.lapCommentDeleteLiveData.removeObserver(lapCommentDeletedLiveDataObserver)

        super.onDestroyView()
    }

    override fun onLoadFinished(loader: Loader<Cursor>, cursor: Cursor?) {
        // A null cursor is ignored, so the list keeps showing its previous rows.
        if (loader.id == 8 && cursor != null) {
            adapter?.swapCursor(cursor)
        }
    }

    override fun onLoaderReset(loader: Loader<Cursor>) {
        // Drops the adapter's reference so it stops reading a cursor the loader is about to close.
        adapter?.swapCursor(null)
    }

    @Deprecated("Deprecated in Java")
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                activity?.onBackPressed()
                return super.onOptionsItemSelected(item)
            }
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // All three observers are tied to the view lifecycle, so results only reach this fragment
        // while its view exists.
        viewModel.lapCommentCreateLiveData.observe(
            viewLifecycleOwner,
            lapCommentCreateLiveDataObserver
        )

        viewModel.lapCommentUpdateLiveData.observe(
            viewLifecycleOwner,
            lapCommentUpdateLiveDataObserver
        )

        viewModel.lapCommentDeleteLiveData.observe(
            viewLifecycleOwner,
            lapCommentDeletedLiveDataObserver
        )
        initView()
    }

    override fun showException(e: Exception) {
        lifecycleScope.launch {
            // For AppException the stored data is cleared before the activity handles the
            // exception.
            if (e is AppException) {
                viewModel.clearDataStore()
            }

            activity?.let { activity ->
                activity.handleException(e)
            }
        }
    }

    override fun deleteComment(
        commentType: String?,
        commentId: String,
        encPostId: String,
        encCommentId: String
    ) {
        // Only the encrypted post and comment ids are passed on; the deletion is applied locally
        // when lapCommentDeleteLiveData fires.
        deleteCommentAPICall(encPostId, encCommentId, requireContext())
    }

    /**
     * A result with a non-empty replyParentId is stored as a child row under enc_comment_id and
     * leaves the count alone. Otherwise it is stored as a top-level row under encPostId and the
     * item's comment count goes up by one. For example, a plain comment on an item with 3 comments
     * leaves it showing 4.
     */
    private val lapCommentCreateLiveDataObserver =
        Observer<CommentItem> {
            Toast.makeText(
                requireContext(),
                getString(R.StringResources.comment_added_successfully),
                Toast.LENGTH_SHORT
            ).show()
            if (it.replyParentId != null && (it.replyParentId)!!.isNotEmpty()) {
                LapDiscussionCommentVo.insertChildFeedsCommentVo(
                    context,
                    it,
                    it.enc_comment_id

                )
            } else {
                LapDiscussionCommentVo.insertFeedsCommentVo(
                    requireContext(),
                    it,
                    it.encPostId

                )

                LapDiscussionVo.updateCommentCount(
                    requireContext(),
                    it.encPostId,
                    true
                )
            }
            restartLoader()
        }

    /**
     * Reads comment_content and comment_id from the server JSON; optString yields "" for a missing
     * key, so a malformed reply updates no matching row.
     */
    private val lapCommentUpdateLiveDataObserver =
        Observer<JSONObject> {
            Toast.makeText(
                requireContext(),
                getString(R.StringResources.comment_updated_successfully),
                Toast.LENGTH_SHORT
            ).show()
            LapDiscussionCommentVo.updateFeedComment(
                requireContext(), it.optString("comment_content"),
                it.optString("comment_id")
            )
            restartLoader()
        }

    /**
     * Removes the row by comment_id and lowers the count for lap_id by one, then reloads the list.
     */
    private val lapCommentDeletedLiveDataObserver =
        Observer<JSONObject> {
            LapDiscussionCommentVo.deleteLapComment(
                context,
                it.optString("comment_id")
            )
            LapDiscussionVo.updateCommentCount(
                requireContext(),
                it.optString("lap_id"), false
            )
            restartLoader()
        }


    /**
     * Fires the delete request; all local changes wait for the LiveData result.
     */
    private fun deleteCommentAPICall(
        encPostId: String,
        encCommentId: String,
        context: Context?
    ) {
        lifecycleScope.launch {
            viewModel.lapCommentDelete(
                encPostId,
                encCommentId
            )
        }
    }


    /**
     * LoaderManager needs an attached fragment, so the restart is skipped when detached, but
     * isUpdateDone is still set so the caller is refreshed later.
     */
    private fun restartLoader() {
        if (isAdded) LoaderManager.getInstance(this)
            .restartLoader(8, null, this)
        isUpdateDone = true
    }


    override fun notifyDataSetChanged() {
        // Clears the comment box; the !! throws if called when the fragment has no view.
        view?.findViewById<EditText>(R.ViewIds.edt_comment_decription)!!.setText("")
    }

    override fun insertReplyComment(
        encPostId: String,
        encCommentId: String,
        comment: String,
        replyParentId: String
    ) {
        // parent_id is the comment being answered. reply_parent_id is added only when non-empty,
        // so a direct reply to a top-level comment sends no such key and passes "" to the view
        // model.
        val paramObject = JSONObject()
        paramObject.put("lap_id", encPostId)
        paramObject.put("parent_id", encCommentId)
        paramObject.put("event_id", encEventId)
        paramObject.put("comment", comment)
        if (replyParentId.isNotEmpty()) {
            paramObject.put("reply_parent_id", replyParentId)
        }
        val body = paramObject.toString()
            .toRequestBody("application/json".toMediaTypeOrNull())
        lifecycleScope.launch {
            (view?.findViewById(R.ViewIds.edt_comment_decription) as EditText).setText("")
            viewModel.lapCreateComment(
                encPostId,
                replyParentId,
                body
            )
        }
    }

    override fun updateComment(
        encPostId: String,
        encCommentId: String,
        comment: String,
        position: Int
    ) {
        lifecycleScope.launch {
            // Only the comment id and new text are sent; encPostId and position are ignored, and
            // the local row changes when lapCommentUpdateLiveData fires.
            viewModel.lapUpdateComment(encCommentId, comment)
        }
    }

    /**
     * The CourseModuleView navigation and saving callbacks do nothing on this screen, because the
     * shared view model is used here only for comment calls.
     */
    override fun navigateToAudio(
        mediaUrl: String?,
        title: String?,
        type: String?,
        playerType: Int?,
        isCircular: Boolean?,
        encId: String?,
        line: Int?,
        isEmpty: Int?,
        index: Int?,
        isEdited: Boolean?,
    ) {
    }

    override fun htmlAttendedSave(apiResponse: String) {
    }

    /**
     * No progress indicator is shown while comment requests run.
     */
    override fun showProgress() {
    }

    override fun hideProgress() {
    }

    override fun navigateToTestPressPlayer(
        pPlayerVideoDetail: VideoDetail?,
        accessToken: String,
        extras: Bundle?
    ) {
    }

    override fun navigateToScorm(
        url: String?,
        enc_enroll_id: String?,
        enc_chapter_id: String?,
        flag: Boolean?,
        is_circular: Boolean?
    ) {
    }

    override fun audioTimeSave(apiResponse: String, completed: String, isCompleted: Boolean) {
    }

    override fun assessmentStartResponse(
        apiResponse: String,
        assessmentDetailVo: AssessmentOverview
    ) {
    }

    override fun assessmentNewAttemptResponse(
        apiResponse: String,
        assessmentDetailVo: AssessmentOverview
    ) {
    }

    override fun navigateToAssessmentOverView() {
    }

    override fun surveyAnswerSaved(
        answerArray: JSONArray,
        question: Question,
        questionId: Int,
        questionType: Int,
        type: String,
        apiResponse: String
    ) {
    }

    override fun navigateToSurvey(courseModuleResponse: Bundle?) {
    }

    override fun navigateToPageHtml() {
    }

    override fun navigateToAttachment() {
    }

    override fun navigateToAssignment() {
    }

    /**
     * Empty like the other media callbacks; video progress is not tracked from the comments
     * screen.
     */
    override fun videoTimeSave(apiResponse: String, completed: String, isCompleted: Boolean) {
    }
}
