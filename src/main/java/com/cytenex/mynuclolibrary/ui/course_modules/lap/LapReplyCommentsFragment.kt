/*
 * Shows the replies under one parent comment of a lap discussion and lets the user add, edit and
 * delete them. The ids come from the fragment arguments in onCreate. The list reads locally stored
 * child comments of parentId through cursor loader 9, and the loader callbacks swap the adapter's
 * cursor. Each add, edit or delete goes to the shared view model from lifecycleScope; its live
 * data results are written into the local tables and the loader is restarted, so the list and
 * isUpdateDone pick up the change. The navigation, save and progress callbacks of CourseModuleView
 * do nothing here.
 */
package com.cytenex.mynuclolibrary.ui.course_modules.lap

import android.annotation.SuppressLint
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
import com.cytenex.mynuclolibrary.R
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
import app.model.AssessmentOverview
import app.model.CommentItem
import app.model.Question
import app.model.VideoDetail
import kotlinx.coroutines.launch
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONArray
import org.json.JSONObject
import org.kodein.di.KodeinAware
import org.kodein.di.android.x.kodein
import org.kodein.di.generic.instance

class LapReplyCommentsFragment : Fragment(), KodeinAware, CourseModuleView,
    ListRefreshCallback, LoaderManager.LoaderCallbacks<Cursor>,
    LapCommentAdapter.CommentActions {
    override val kodein by kodein()
    /**
     * Only loader 9 is handled; a null cursor is ignored, so the adapter keeps showing its
     * previous rows.
     */
    override fun onLoadFinished(loader: Loader<Cursor>, cursor: Cursor?) {
        if (loader.id == 9) {
            cursor?.let {
                adapter?.swapCursor(it)
            }
        }
    }

    /**
     * Swapping in null releases the adapter's hold on the cursor that the loader is about to
     * close.
     */
    override fun onLoaderReset(loader: Loader<Cursor>) {
        adapter?.swapCursor(null)
    }

    private val factory: AppViewModelFactory by instance()

    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws
     * because _binding is null.
     */
    private val binding get() = _binding!!

    private var _binding: CommentsFragmentBinding? = null

    private var adapter: LapCommentAdapter? = null
    /**
     * Set by restartLoader after any successful create, update or delete, so onDestroyView knows
     * whether the caller's list must be refreshed.
     */
    private var isUpdateDone = false
    /**
     * Assigned by whoever opens this screen; when it is null, no refresh happens on exit.
     */
    var onRefreshCallBack: ListRefreshCallback? = null
    lateinit var viewModel: CourseModuleViewModel
    /**
     * Both values are replaced from the arguments in onCreate and can become null if an argument
     * is missing. parentId selects the rows the loader shows and is the parent_id of replies sent
     * from the input box.
     */
    var feedId: String? = ""
    var parentId: String? = ""

    /**
     * These are read from the arguments and passed into the adapter with !!, so a missing value
     * throws when the view is built.
     */
    private var encUserId: String? = ""
    private var encEventId: String? = ""

    private var encPostId: String? = ""
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = CommentsFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun navigateToAudio(
        audioUrl: String?,
        audioTitle: String?,
        audioId: String?,
        duration: Int?,
        isLocked: Boolean?,
        transcript: String?,
        order: Int?,
        index: Int?,
        count: Int?,
        isReplay: Boolean?,
    ) {
    }

    override fun navigateToAssignment() {}
    override fun navigateToTestPressPlayer(
        videoDetail: VideoDetail?,
        accessToken: String,
        bundle: Bundle?,
    ) {
    }

    override fun navigateToSurvey(bundle: Bundle?) {}
    override fun navigateToScorm(
        scormUrl: String?,
        scormTitle: String?,
        scormId: String?,
        isCompleted: Boolean?,
        isPreview: Boolean?,
    ) {
    }

    override fun navigateToPageHtml() {}
    override fun navigateToAssessmentOverView() {}
    override fun navigateToAttachment() {}
    override fun videoTimeSave(apiResponse: String, completed: String, isCompleted: Boolean) {}
    override fun audioTimeSave(apiResponse: String, completed: String, isCompleted: Boolean) {}
    override fun surveyAnswerSaved(
        answerArray: JSONArray,
        question: Question,
        selected: Int,
        checked: Int,
        type: String,
        apiResponse: String,
    ) {
    }

    /**
     * As a ListRefreshCallback, this screen only clears the comment input box when asked to
     * refresh.
     */
    override fun notifyDataSetChanged() {
        (view?.findViewById<View>(R.id.edt_comment_decription) as EditText).setText("")
    }

    /**
     * Only the comment id and the new text are sent; the local row is rewritten later by
     * lapCommentUpdateLiveDataObserver.
     */
    override fun updateComment(encPostId: String, encCommentId: String, comment: String, position: Int) {
        lifecycleScope.launch {
            viewModel.lapUpdateComment(
                encCommentId,
                comment
            )
        }
    }

    override fun deleteComment(
        postId: String?,
        commentId: String,
        encPostId: String,
        encCommentId: String,
    ) {
        // The local row is removed only when the view model reports success through
        // lapCommentDeleteLiveData.
        lifecycleScope.launch {
            viewModel.lapCommentDelete(
                encPostId,
                encCommentId
            )
        }
    }

    /**
     * Builds the request for a reply started from a row in the adapter; event_id comes from the
     * screen arguments, not from the row.
     */
    override fun insertReplyComment(
        encPostId: String,
        encCommentId: String,
        comment: String,
        replyParentId: String
    ) {
        val innerObject = JSONObject()

        innerObject.put(
            "lap_id", encPostId
        )
        innerObject.put(
            "parent_id", encCommentId
        )

        innerObject.put(
            "event_id", encEventId
        )

        innerObject.put("comment", comment)
        // An empty replyParentId, for example "", leaves the reply_parent_id key out of the JSON
        // entirely.
        if (replyParentId.isNotEmpty()) {
            innerObject.put("reply_parent_id", replyParentId)
        }

        val body = innerObject.toString().toRequestBody("application/json".toMediaTypeOrNull())
        // The input box is cleared before the request is sent, so its text is gone even if the
        // request fails.
        lifecycleScope.launch {
            (view?.findViewById<View>(R.id.edt_comment_decription) as EditText).setText("")
            viewModel.lapCreateComment(encPostId, replyParentId, body)
        }
    }

    /**
     * The refresh callback fires before the binding is dropped, so the caller's list updates
     * whenever a change was saved here.
     */
    override fun onDestroyView() {
        if (isUpdateDone) onRefreshCallBack?.notifyDataSetChanged()
        viewModel.lapCommentCreateLiveData.removeObserver(lapCommentCreateLiveDataObserver)
        viewModel.lapCommentUpdateLiveData.removeObserver(lapCommentUpdateLiveDataObserver)
        viewModel.lapCommentDeleteLiveData.removeObserver(lapCommentDeletedLiveDataObserver)
        _binding = null

        super.onDestroyView()
    }

    /**
     * The arguments are read here, before the view exists, because initView and onCreateLoader
     * both depend on these ids.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        feedId = arguments?.getString("feedId")
        parentId = arguments?.getString("parentId")

        encUserId = arguments?.getString("encUserId")
        encEventId = arguments?.getString("encEventId")

        encPostId = arguments?.getString("encPostId")

        // The view model is scoped to this fragment, and this fragment is registered as its
        // navigator to receive results such as showException.
        viewModel =
            ViewModelProvider(this, factory).get(CourseModuleViewModel::class.java)
        viewModel.setNavigator(this)
        AppLogger.d("PARENTID*** : $parentId")
        AppLogger.d("PARENTID*** encPostId : $encPostId")
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        setHasOptionsMenu(true)
        // initLoader reuses an existing loader 9 if one is already running, and otherwise calls
        // onCreateLoader to query the child comments of parentId.
        LoaderManager.getInstance(this)
            .initLoader(9, null, this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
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

    @SuppressLint("ClickableViewAccessibility")
    fun initView() {
        AppLogger.d("In ReplyCommentFragment")
        (activity as AppCompatActivity?)?.let {
            it.setSupportActionBar(binding.toolbar)
        }

        (activity as AppCompatActivity?)?.supportActionBar?.setDisplayHomeAsUpEnabled(true)
        (activity as AppCompatActivity?)?.supportActionBar?.setDisplayShowHomeEnabled(true)

        binding.toolbar.title = context?.getString(R.string.replies)
        binding.toolbar.subtitle = arguments?.getString("CourseTitle")
        // The adapter is built only when encPostId is present; otherwise the list has no adapter
        // and the loader callbacks have nothing to update.
        adapter = if (encPostId != null)
            LapCommentAdapter(
                requireContext(),
                null,
                this,
                true,
                this,
                encPostId!!,
                encUserId!!,
                encEventId!!,
                parentId!!
            )
        else null
        binding.listViewComment.adapter = adapter
        // Keep the parent from intercepting touches so the list can scroll on its own
        binding.listViewComment.setOnTouchListener { v, event ->
            v.parent.requestDisallowInterceptTouchEvent(true)
            false
        }
        view?.findViewById<AppCompatImageView>(R.id.btn_feed_submit)?.setOnClickListener {
            // Characters up to and including a space are trimmed from both ends, so input made
            // only of blanks counts as empty and shows the toast.
            val comment: String? =
                view?.findViewById<EditText>(R.id.edt_comment_decription)?.text?.toString()
                    ?.trim { it <= ' ' }
            if (comment?.isNotEmpty()!!) {
                CommonUtils.hideSoftKeyboard(
                    requireContext(),
                    view?.findViewById<EditText>(R.id.edt_comment_decription)
                )
                (view?.findViewById<View>(R.id.edt_comment_decription) as EditText).setText("")
                val innerObject = JSONObject()
                // A reply typed in the box goes under this screen's parent: feedId is the lap_id
                // and parentId the parent_id, with no reply_parent_id key.
                innerObject.put("lap_id", feedId)
                innerObject.put("parent_id", parentId)
                innerObject.put("event_id", encEventId)
                innerObject.put("comment", comment)
                val body = innerObject.toString().toRequestBody("application/json".toMediaTypeOrNull())
                lifecycleScope.launch {
                    (view?.findViewById<View>(R.id.edt_comment_decription) as EditText).setText("")
                    // feedId!! throws if the feedId argument was missing, even though the body has
                    // already been built.
                    viewModel.lapCreateComment(feedId!!, parentId, body)
                }
            } else {
                Toast.makeText(
                    requireContext(),
                    requireContext().getString(R.string.please_enter_your_comment),
                    Toast.LENGTH_SHORT
                ).show()
            }
        }
    }

    override fun showException(e: Exception) {
        lifecycleScope.launch {
            // For an AppException, the stored data is cleared before the shared handler runs, and
            // both run in order inside one coroutine.
            if (e is AppException) viewModel.clearDataStore()
            activity?.let { handleException(it, e) }
        }
    }

    override fun showProgress() {}
    override fun hideProgress() {}

    override fun assessmentStartResponse(apiResponse: String, assessmentDetailVo: AssessmentOverview) {}
    override fun assessmentNewAttemptResponse(apiResponse: String, assessmentDetailVo: AssessmentOverview) {}
    override fun htmlAttendedSave(apiResponse: String) {}
    override fun onCreateLoader(id: Int, args: Bundle?): Loader<Cursor> {
        // The id is not checked; every loader made here queries the child comments of parentId.
        return LapDiscussionCommentVo.getCursorLoaderForChildComments(context, parentId)
    }

    /**
     * A reply is stored as a child of this screen's parent comment, which the list shows. Any other
     * comment is stored under the post, and the post's comment count goes up by one.
     */
    private var lapCommentCreateLiveDataObserver = Observer<CommentItem> {
        // The toast shows as soon as the view model emits a created comment, before the local
        // tables are written.
        Toast.makeText(
            requireContext(),
            getString(R.string.comment_added_successfully),
            Toast.LENGTH_SHORT
        ).show()
        if (!it.replyParentId.isNullOrEmpty()) {
            LapDiscussionCommentVo.insertChildFeedsCommentVo(
                context,
                it,
                parentId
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

        // The list is reloaded on both branches, so a reply stored under parentId appears right
        // away.
        restartLoader()
    }


    /**
     * Shared by all three observers; the restart is skipped once the fragment is detached, but the
     * change is still recorded for onDestroyView.
     */
    private fun restartLoader() {
        isUpdateDone = true
        if (isAdded) LoaderManager.getInstance(this).restartLoader(9, null, this)
    }

    @Deprecated("Deprecated in Java")
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // After going back, both branches fall through to the default handling, so the result is
        // the same either way.
        return if (item.itemId == android.R.id.home) {
            activity?.onBackPressed()
            super.onOptionsItemSelected(item)
        } else {
            super.onOptionsItemSelected(item)
        }
    }

    /**
     * optString returns an empty string for a missing key, so a response without comment_id
     * updates no matching row.
     */
    private val lapCommentUpdateLiveDataObserver = Observer<JSONObject> {
        Toast.makeText(
            requireContext(),
            getString(R.string.comment_updated_successfully),
            Toast.LENGTH_SHORT
        ).show()
        LapDiscussionCommentVo.updateFeedComment(
            requireContext(),
            it.optString("comment_content"),
            it.optString("comment_id")
        )
        restartLoader()
    }

    /**
     * Removes the local row for comment_id and lowers the comment count of the lap named in lap_id
     * by one.
     */
    private val lapCommentDeletedLiveDataObserver = Observer<JSONObject> {
        LapDiscussionCommentVo.deleteLapComment(context, it.optString("comment_id"))
        LapDiscussionVo.updateCommentCount(
            requireContext(),
            it.optString("lap_id"),
            false
        )
        restartLoader()
    }
}
