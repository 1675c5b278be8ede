/*
 * Shows a LAP question as HTML in a WebView with a list of submissions under it. The list holds
 * either the user's own answers (Type "MySubmission", stored as "self") or other users' answers
 * ("peer"), and the user can edit, save and submit a draft answer. Each user action calls a
 * CourseModuleViewModel method, and the view model answers through LiveData. The observers here
 * handle those answers, mostly by writing to the LapDiscussionVo or LapDiscussionCommentVo store
 * and then restarting loader 7, whose cursor feeds LapDiscussionAdapter. The details response sets
 * draftLapModel and the rating, file, multiple-answer and manager-approval flags, which renderView
 * and the save buttons read later. Picked files are copied to the cache directory and passed to
 * LapDiscussionFileUploadService, whose local broadcasts drive the progress views and finally the
 * lapFileUpload call.
 */
package com.cytenex.mynuclolibrary.ui.course_modules.lap

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.app.NotificationManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.content.res.ColorStateList
import android.database.Cursor
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.Window
import android.view.animation.Animation
import android.view.animation.ScaleAnimation
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RatingBar
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatEditText
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.core.view.MenuProvider
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.loader.app.LoaderManager
import androidx.loader.content.Loader
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2

import com.anggrayudi.storage.SimpleStorageHelper
import com.anggrayudi.storage.file.fullName
import com.anggrayudi.storage.file.getAbsolutePath
import com.anggrayudi.storage.file.isEmpty
import com.anggrayudi.storage.file.openInputStream
import com.bumptech.glide.Glide
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.load.model.LazyHeaders
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.button.MaterialButton
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.cytenex.mynuclolibrary.adapter.CursorRecyclerAdapter
import com.cytenex.mynuclolibrary.data.model.LapAttachmentVo
import com.cytenex.mynuclolibrary.data.model.LapDiscussionCommentVo
import com.cytenex.mynuclolibrary.data.model.LapDiscussionVo
import com.cytenex.mynuclolibrary.databinding.LapDiscussionBinding
import com.cytenex.mynuclolibrary.ui.badges.BadgeFragment
import com.cytenex.mynuclolibrary.ui.course_detail.CourseModulesFragment
import com.cytenex.mynuclolibrary.ui.course_modules.CourseModuleView
import com.cytenex.mynuclolibrary.ui.course_modules.CourseModuleViewModel
import com.cytenex.mynuclolibrary.ui.course_modules.ModulesActivity
import com.cytenex.mynuclolibrary.util.AppDataStore
import com.cytenex.mynuclolibrary.util.AppLogger
import com.cytenex.mynuclolibrary.util.AppViewModelFactory
import com.cytenex.mynuclolibrary.util.CommonUtils
import com.cytenex.mynuclolibrary.util.LapDiscussionFileUploadService

import app.model.AssessmentOverview
import app.model.CommentItem
import app.model.DraftAnswer
import app.model.LapDetails
import app.model.LapPost
import app.model.Question
import app.model.UploadedFile
import app.model.VideoDetail
import resources.ColorResources as ColorRes
import app.resources.DrawableIds
import app.resources.LayoutIds
import app.resources.StringResources
import app.resources.StyleIds
import app.resources.ViewIds

import java.io.File
import java.io.InputStream
import java.util.Locale

import kotlinx.coroutines.launch

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody

import org.apache.commons.io.FileUtils
import org.apache.commons.io.FilenameUtils
import org.json.JSONArray
import org.json.JSONObject
import org.kodein.di.Kodein
import org.kodein.di.KodeinAware
import org.kodein.di.android.x.kodein
import org.kodein.di.generic.instance

/**
 * Implements CourseModuleView so the view model can call back after setNavigator(this), and
 * LoaderCallbacks so loader 7 can deliver cursors over the locally stored submission rows. Of the
 * navigator callbacks, only showException has a body.
 */
class LapDiscussionFragment : Fragment(), CourseModuleView, KodeinAware,
    LoaderManager.LoaderCallbacks<Cursor> {

    override val kodein: Kodein by kodein()

    private val factory: AppViewModelFactory by instance()

    /**
     * Set in onCreateView and read through the binding getter. It is only meaningful while the
     * fragment has a view.
     */
    private var _binding: LapDiscussionBinding? = null

    /**
     * Comes from the "Type" argument in onCreate. "MySubmission" selects the user's own answers
     * and the "self" rows. Any other value selects the "peer" rows and hides the create-submission
     * button.
     */
    private lateinit var type: String
    /**
     * Both ids come from the arguments in onCreate. They are passed unchanged to every view model
     * call and to the upload service intent. An empty id is still sent, because nothing here
     * checks them for emptiness.
     */
    var encId = ""
    var encModuleId = ""
    /**
     * Taken from LapDetails.enc_user_id. It is compared with each comment's user_id to decide
     * which comments show edit and delete, and it is forwarded to LapCommentsActivity.
     */
    private var encUserId = ""
    lateinit var viewModel: CourseModuleViewModel
    /**
     * These three values and currentUserProfilePic are read from the data store in a coroutine
     * started in onCreate. Until that coroutine finishes they stay empty, and an upload started in
     * that window sends empty strings to the service.
     */
    private var assetsPath = ""
    private var awsPoolId = ""
    private var userId = ""
    private var currentUserProfilePic = ""

    /**
     * Created in onViewCreated with a null cursor. It receives a cursor from onLoadFinished each
     * time loader 7 delivers rows.
     */
    private var lapDiscussionAdapter: LapDiscussionAdapter? = null

    /**
     * Built only in renderView when the draft is unpublished ("N"). It stays null otherwise, and
     * the save buttons' file check treats a null adapter as having files.
     */
    private var lapDiscussionAttachmentAdapter: EditAttachmentAdapter? = null

    /**
     * Copy of draftLapModel.publish set in renderView. lapPostLiveDataObserver compares it with
     * "N" to choose between the create-submission button and the previous-submission label.
     */
    private var isSubmitted = ""
    private var draftLapModel: DraftAnswer? = null

    /**
     * These flags and isManagerApproval are false until lapDetailsObserver copies them from the
     * first LapDetails response. Code that runs earlier, such as a holder built before that
     * response, sees the defaults.
     */
    private var lapRatingRequired = false
    private var isMultipleLapRequired = false
    private var lapTextValidationRequired = false
    private var lapFileValidationRequired = false
    private var isManagerApproval = false

    /**
     * Kept so onDestroyView can remove bottomSheetCallBack from the same behavior it was added to
     * in initializeBottomSheet.
     */
    private var bottomSheetBehavior: BottomSheetBehavior<View>? = null

    /**
     * Holds the listener added in the last onPageFinished so the next page load can remove it
     * before registering a new one. This keeps at most one height listener on the WebView's tree
     * observer.
     */
    private var webViewHeightListener: ViewTreeObserver.OnGlobalLayoutListener? = null

    /**
     * Non-null view of _binding. It throws NullPointerException before onCreateView has run.
     */
    private val binding get() = _binding!!

    companion object {
        /**
         * Request code passed with the storage permission request and matched in
         * onRequestPermissionsResult.
         */
        const val EXTERNAL_STORAGE_PERMISSION = 1213
        /**
         * Cap in dp for the question WebView height. ViewHeightListener converts it to pixels.
         */
        private const val maxHeight = 200
        /**
         * Request code given to openFilePicker. onFileSelected only handles selections that come
         * back with this code.
         */
        const val REQUEST_STORAGE_CODE_PICK_FILE = 3
    }

    /**
     * Applies the current mode to the submission area. In "MySubmission" mode it requests the
     * "self" list, and when the draft is unpublished it shows the edit form prefilled from
     * draftLapModel. In any other mode it requests the "peer" list. It runs from the pager's page
     * callback, so it needs a LapDetails response to have set draftLapModel first.
     */
    private fun renderView() {
        // type is a non-null lateinit String, so this let block always runs once type has been
        // assigned.
        type?.let { type ->
            if (type == "MySubmission") {
                callLAPListAPI("self")
                AppLogger.d("draftLapModel?.isSubmitted : ${draftLapModel?.publish}")
                // The !! throws NullPointerException if draftLapModel or its publish value is
                // null. This branch therefore depends on the details response carrying a draft
                // answer.
                this.isSubmitted = draftLapModel?.publish!!
                // "N" marks an unpublished draft, so only then is the form shown. Any other value,
                // such as an already published answer, hides the form entirely.
                if (draftLapModel?.publish == "N") {
                    binding.submissionCreateLayout.visibility = View.VISIBLE
                    if (lapRatingRequired) {
                        binding.ratingBarLabel.visibility = View.VISIBLE
                        binding.ratingBar.visibility = View.VISIBLE
                    } else {
                        binding.ratingBarLabel.visibility = View.GONE
                        binding.ratingBar.visibility = View.GONE
                    }
                    this.binding.etComment.setText(draftLapModel?.answer)
                    // self_rating is text. For example, "4" becomes 4.0 on the bar, while null or
                    // "" leaves the bar at its current value. A value that is not a number makes
                    // toFloat throw NumberFormatException.
                    val rating = draftLapModel?.self_rating
                    if (!rating.isNullOrEmpty()) {
                        binding.ratingBar.rating = rating.toFloat()
                    }
                    // Hides the list when only one answer is allowed. lapPostLiveDataObserver sets
                    // the list back to VISIBLE in this mode when the "self" list arrives, so this
                    // holds only until that response.
                    if (!isMultipleLapRequired) {
                        binding.recyclerView.visibility = View.GONE
                    }
                    // A new adapter is built on every render, which replaces any list that earlier
                    // uploads or swaps put into the previous one.
                    lapDiscussionAttachmentAdapter = EditAttachmentAdapter(requireContext(), true)
                    binding.recyclerViewFiles.setHasFixedSize(true)
                    binding.recyclerViewFiles.layoutManager =
                        LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false)
                    // The !! and cast throw if uploaded_files is null or is not a MutableList.
                    // swapList copies the items into its own list.
                    lapDiscussionAttachmentAdapter?.swapList(draftLapModel?.uploaded_files!! as MutableList<UploadedFile>)
                    binding.recyclerViewFiles.adapter = lapDiscussionAttachmentAdapter
                } else {
                    binding.submissionCreateLayout.visibility = View.GONE
                }
            } else {

                // Peer mode never offers a new submission, so only the list request and hiding the
                // create button are needed.
                callLAPListAPI("peer")
                binding.btnCreateSubmission.visibility = View.GONE
            }
        }
    }

    /**
     * Wires the SimpleStorageHelper callbacks. onCreate calls it before anything else so a
     * restored state and a file delivered in the launching intent are handled. Only onFileSelected
     * does real work: it copies the first picked file into the cache directory and starts the
     * upload service for it.
     */
    private fun setupSimpleStorage(savedInstanceState: Bundle?) {
        if (savedInstanceState != null)
            storageHelper.onRestoreInstanceState(savedInstanceState)
        // Shown only when the user grants access to a storage root. The message includes that
        // root's absolute path.
        storageHelper.onStorageAccessGranted = { _, root ->
            Toast.makeText(
                requireContext(),
                getString(
                    com.anggrayudi.storage.R.string.ss_selecting_root_path_success_without_open_folder_picker,
                    root.getAbsolutePath(requireContext())
                ), Toast.LENGTH_SHORT
            ).show()
        }
        // Only the first file of the selection is used, even if several come back. Other request
        // codes fall through without any message.
        storageHelper.onFileSelected = { requestCode, files ->
            val file = files.first()
            if (requestCode == REQUEST_STORAGE_CODE_PICK_FILE) {
                // An empty file is rejected with a generic error toast before anything is copied.
                if (!file.isEmpty(requireContext())) {
                    val filePath = requireContext().cacheDir

                    AppLogger.d("file.fullName : ${file.fullName}")
                    // FilenameUtils.getName drops any directory part, so a fullName of
                    // "docs/report.pdf" becomes cacheDir/report.pdf. A later pick with the same
                    // name overwrites that cached copy.
                    var outputFile = File(filePath, FilenameUtils.getName(file.fullName))
                    val fileInputStream: InputStream? =
                        files.first().openInputStream(requireContext())
                    // If the input stream cannot be opened, the whole block is skipped with no
                    // toast and no upload.
                    fileInputStream?.use {
                        FileUtils.copyInputStreamToFile(fileInputStream, outputFile)
                        if (outputFile.path.isNotEmpty()) {
                            val uploadFile = File(outputFile.path)
                            val name = file.name
                            if (uploadFile.exists()) {
                                // The service receives the cached File itself plus the ids and
                                // data store values it needs. Its progress and completion come
                                // back through the "LAPDiscussionUploadBroadCastReceiver"
                                // broadcast handled by assignmentBroadCast.
                                val intent = Intent(
                                    requireContext(),
                                    LapDiscussionFileUploadService::class.java
                                )
                                intent.putExtra("enc_id", encId)
                                intent.putExtra("enc_module_id", encModuleId)
                                // The draft's id ties the uploaded file to the answer being
                                // edited. It is null if no draft was loaded.
                                intent.putExtra("lap_answer_id", draftLapModel?.id)
                                intent.putExtra("FileName", name)
                                intent.putExtra("INTENT_FILE", uploadFile)
                                intent.putExtra("AWS_POOL_ID", awsPoolId)
                                intent.putExtra("AssetsPath", assetsPath)
                                intent.putExtra("UserId", userId)
                                requireContext().startService(intent)
                                // Shows the progress row at once, before the first percentage
                                // broadcast arrives.
                                binding.tvUploadingFile.visibility = View.VISIBLE
                                binding.llFileUploadProgress.visibility = View.VISIBLE
                            } else {
                                Toast.makeText(
                                    requireContext(),
                                    getString(StringResources.something_went_wrong),
                                    Toast.LENGTH_SHORT
                                ).show()
                            }

                        }
                    }

                } else {
                    Toast.makeText(
                        requireContext(),
                        requireContext().getString(StringResources.something_went_wrong),
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }
        }
        // Folder selection and file creation are registered with empty handlers, so those helper
        // results are ignored.
        storageHelper.onFolderSelected = { _, _ ->

        }
        storageHelper.onFileCreated = { _, _ ->

        }
        // On a fresh creation, hands the launching activity's intent to the helper so a file
        // shared into the activity can reach onFileSelected. This is skipped on restore so the
        // same intent is not processed twice.
        if (savedInstanceState == null) {
            storageHelper.storage.checkIfFileReceived(
                activity?.intent
            )
        }
    }

    private val storageHelper = SimpleStorageHelper(this)

    /**
     * Keeps the bottom sheet visuals in step with the drag. Reaching the expanded state is
     * announced by a local broadcast.
     */
    private var bottomSheetCallBack = object : BottomSheetBehavior.BottomSheetCallback() {
        override fun onSlide(bottomSheet: View, slideOffset: Float) {
            // onSlide can fire while the fragment is detaching, so the isAdded check keeps
            // requireContext and binding from being used after detach.
            if (isAdded) {
                CommonUtils.transitionBottomSheetBackgroundColor(
                    requireContext(),
                    binding.mBottomSheet,
                    slideOffset
                )
                CommonUtils.animateBottomSheetArrows(
                    slideOffset,
                    binding.mLeftArrow,
                    binding.mRightArrow
                )
            }
        }

        override fun onStateChanged(bottomSheet: View, newState: Int) {
            if (newState == BottomSheetBehavior.STATE_EXPANDED) {
                // The broadcast carries no extras; only its action string tells receivers that the
                // sheet was fully expanded.
                val intent = Intent("BroadcastCurrentBundleModuleFragment")
                LocalBroadcastManager.getInstance(requireContext().applicationContext)
                    .sendBroadcast(intent)
            }
        }
    }

    /**
     * Handles the details response. It stores the user id, the draft and the requirement flags,
     * loads the question HTML and builds the My Submission and Peer tabs, whose page selection
     * triggers renderView. When lap_question is null or empty, only the fields are updated: no
     * WebView content, tabs or page callback are set up, so renderView is not triggered from here.
     */
    private val lapDetailsObserver = Observer<LapDetails> { lapDetails ->
        lapDetails?.let {
            encUserId = lapDetails.enc_user_id
            draftLapModel = lapDetails.draft_answer
            lapRatingRequired = lapDetails.lap_rating_required
            lapTextValidationRequired = lapDetails.lap_text_validation_required
            lapFileValidationRequired = lapDetails.lap_file_validation_required
            isMultipleLapRequired = lapDetails.multiple_lap_required
            isManagerApproval = lapDetails.lap_manager_approval
            lapDetails.lap_question?.let { lapQuestion ->
                if (lapQuestion.isNotEmpty()) {
                    // The question is HTML text, not a URL. The base URL given is
                    // CommonUtils.refererHeader, so relative links and resources in the HTML
                    // resolve against it.
                    binding.webView.loadDataWithBaseURL(
                        CommonUtils.refererHeader, lapQuestion, "text/html",
                        "UTF-8", null
                    )
                    // The height cap can only be judged after the page has rendered, so the
                    // listener is installed in onPageFinished rather than right after loading.
                    binding.webView.setWebViewClient(object : WebViewClient() {
                        override fun onPageFinished(view: WebView?, url: String?) {
                            super.onPageFinished(view, url)
                            // Removes the listener from the previous page load first, so repeated
                            // loads do not stack listeners on the same observer.
                            webViewHeightListener?.let {
                                binding.webView.viewTreeObserver.removeOnGlobalLayoutListener(it)
                            }
                            val heightListener = ViewHeightListener(binding.webView)
                            webViewHeightListener = heightListener
                            binding.webView.viewTreeObserver
                                .addOnGlobalLayoutListener(heightListener)
                        }
                    })
                    binding.webView.visibility = View.VISIBLE
                    binding.tvDescription.visibility = View.GONE

                    // Both pages are plain, empty Fragment instances. The submission list and form
                    // live in this fragment's own views, and the pager only supplies the tabs and
                    // the selection event.
                    val myResponseTab = Fragment()
                    // The peer page exists only when lap_discussion_required is true.
                    // LapPagerAdapter then reports 2 pages instead of 1.
                    val otherSubmissionDiscussionTab =
                        if (lapDetails.lap_discussion_required) Fragment() else null
                    // Tab Adapter
                    val pagerAdapter =
                        LapPagerAdapter(
                            requireActivity(),
                            myResponseTab,
                            otherSubmissionDiscussionTab
                        )
                    binding.viewPager.adapter = pagerAdapter
                    // With at most two pages and a limit of 1, the neighbouring page is also
                    // created and kept alive.
                    binding.viewPager.offscreenPageLimit = 1
                    // The two mediators differ only in labels. With discussion enabled, position 0
                    // is My Submission and 1 is Peer Submission; otherwise only position 0 gets a
                    // label.
                    if (lapDetails.lap_discussion_required)
                        TabLayoutMediator(
                            binding.tabLayout,
                            binding.viewPager,
                            TabLayoutMediator.TabConfigurationStrategy { tab: TabLayout.Tab, position: Int ->
                                when (position) {
                                    0 -> {
                                        tab.setText(StringResources.my_submission)
                                    }
                                    1 -> {
                                        tab.setText(StringResources.peer_submission)
                                    }
                                }
                            }).attach()
                    else
                        TabLayoutMediator(
                            binding.tabLayout,
                            binding.viewPager,
                            TabLayoutMediator.TabConfigurationStrategy { tab, position ->
                                when (position) {
                                    0 -> {
                                        tab.setText(StringResources.my_submission)
                                    }
                                }
                            }).attach()
                    // Each page selection re-runs renderView. renderView reads the type field, not
                    // the selected position, so it fetches the list for the mode given in the
                    // arguments.
                    binding.viewPager.registerOnPageChangeCallback(
                        object : ViewPager2.OnPageChangeCallback() {
                            override fun onPageSelected(position: Int) {
                                super.onPageSelected(position)
                                renderView()
                            }
                        }
                    )
                }
            }
        }
    }
    /**
     * Receives the server's current file list after an upload and shows it in the edit adapter.
     * Nothing happens if renderView has not built that adapter.
     */
    private val lapFileUploadObserver = Observer<MutableList<UploadedFile>> { result ->
        lapDiscussionAttachmentAdapter?.swapList(result)
    }

    /**
     * The string the view model emits after a removal is used as the key to delete the matching
     * local attachment row.
     */
    private val lapFileRemoveObserver = Observer<String> { result ->
        LapAttachmentVo.deleteAttachment(requireContext(), result)
    }
    /**
     * A new-submission response is handled only by fetching the details again. The new draft then
     * reaches lapDetailsObserver and, through the pager callback, renderView.
     */
    private val courseModuleNewLAPObserver = Observer<String> {
        callLAPAPI()
    }
    /**
     * Applies visibility rules for the received list, then replaces the local rows for the current
     * mode and reloads the cursor. In peer mode an empty list shows the no-data label. In
     * "MySubmission" mode the list is shown and the label hidden even when the list is empty.
     */
    private val lapPostLiveDataObserver = Observer<List<LapPost>> { feedsList ->
        if (type == "MySubmission") {
            // Only with multiple answers allowed and at least one earlier answer: a published
            // answer (isSubmitted not "N") offers a new submission, while an open draft shows the
            // previous-submission label instead.
            if (feedsList.size > 0 && isMultipleLapRequired) {
                if (isSubmitted != "N") {
                    binding.btnCreateSubmission.visibility = View.VISIBLE
                    binding.tvPreviousSubmission.visibility = View.GONE
                } else {
                    binding.tvPreviousSubmission.visibility = View.VISIBLE
                    binding.btnCreateSubmission.visibility = View.GONE
                }
            }
            binding.recyclerView.visibility = View.VISIBLE
            binding.tvNoDataFound.visibility = View.GONE
        } else {
            if (feedsList.size == 0) {
                binding.tvNoDataFound.visibility = View.VISIBLE
                binding.recyclerView.visibility = View.GONE
            } else {
                binding.recyclerView.visibility = View.VISIBLE
                binding.tvNoDataFound.visibility = View.GONE
            }
        }
        // Rows are tagged "self" or "peer", and onCreateLoader queries by the same tag, so the tag
        // chosen here must match the mode's query.
        LapDiscussionVo.insertLapDiscussionVoList(
            requireContext(),
            feedsList,
            if (type == "MySubmission") "self" else "peer"
        )
        restartLoader()
    }
    /**
     * callLAPAPI runs first to refetch the details. It returns Unit, so the with block's receiver
     * is Unit and the body only uses the fragment's members. The response must be a JSON object;
     * anything else makes JSONObject throw JSONException.
     */
    private val courseModuleLAPSubmitObserver = Observer<String> { response ->
        with(callLAPAPI()) {
            val mainObject = JSONObject(response)
            // The status must equal "Success" exactly. Any other status produces no toast and no
            // activity result.
            if (mainObject.optString("status") == "Success") {
                // RESULT_OK lets the hosting activity's caller know an answer was submitted.
                activity?.setResult(Activity.RESULT_OK)
                // "12.7" gives a toast with 12 points, because toInt truncates. "0" or text that
                // is not a number shows no toast at all. The plain "submitted" toast appears only
                // when the field is missing or empty.
                val gamification_point = mainObject.optString("gamification_point")
                if (gamification_point.isNotEmpty()) {
                    val point = gamification_point.toDoubleOrNull()
                    if (point != null && point != 0.0) {
                        Toast.makeText(
                            requireContext(),
                            getString(StringResources.you_have_completed).toString() + " " + getString(
                                StringResources.and_you_earned
                            ) + " " + point.toInt() + " " + getString(StringResources.points),
                            Toast.LENGTH_LONG
                        ).show()
                    }
                } else {
                    Toast.makeText(
                        requireContext(),
                        requireContext().getString(StringResources.submission_submitted_successfully),
                        Toast.LENGTH_LONG
                    )
                        .show()
                }
            }
        }
    }
    /**
     * The body of the save response is not read. Any emission refetches the details, so renderView
     * and the draft fields reflect the saved draft, and shows the saved toast.
     */
    private val courseModuleLAPSaveObserver = Observer<String> { response ->
        callLAPAPI()
        Toast.makeText(
            requireContext(),
            requireContext().getString(StringResources.submission_saved_successfully),
            Toast.LENGTH_LONG
        )
            .show()
    }
    /**
     * Updates the follow flag and follow id of the row whose id is lap_id in the local store, then
     * reloads the cursor so the Follow or Following button redraws.
     */
    private val followUpUnFollowUpLiveDataObserver = Observer<JSONObject> { data ->
        LapDiscussionVo.updateFollow(
            requireContext(),
            data.optString("lap_id"),
            data.optBoolean("isFollowed"),
            data.optString("userPostFollowId")
        )
        restartLoader()
    }
    /**
     * Writes the server's like_count for lap_id into the local row and reloads the cursor so the
     * count shown in the list matches.
     */
    private val lapLikeCountLiveDataObserver = Observer<JSONObject> { data ->
        LapDiscussionVo.updateLikeCount(
            requireContext(),
            data.optString("lap_id"),
            data.optInt("like_count")
        )
        restartLoader()
    }
    /**
     * After a peer rating is saved, the peer list is fetched again so is_rated and the rating
     * values redraw from the server's data.
     */
    private val peerLapRatingSubmitLiveDataObserver = Observer<String> {
        Toast.makeText(
            requireContext(),
            requireContext().getString(StringResources.submission_saved_successfully),
            Toast.LENGTH_SHORT
        )
            .show()
        callLAPListAPI("peer")
    }
    /**
     * Shows the comment toast and hides the progress bar shown when the comment was sent, then
     * stores the new comment and reloads the cursor.
     */
    private var lapCommentCreateLiveDataObserver =
        Observer<CommentItem> { response ->
            Toast.makeText(
                requireContext(),
                getString(StringResources.comment_added_successfully),
                Toast.LENGTH_SHORT
            ).show()
            // The progress bar change is posted through lifecycleScope.launch, which runs it on
            // the main thread.
            lifecycleScope.launch { binding.feedProgressBar.visibility = View.GONE }
            // A non-empty replyParentId marks a reply. It is stored as a child under its
            // enc_comment_id, and the post's comment count is left unchanged. A top-level comment
            // is stored under its post, and the count is updated with true.
            if (!response.replyParentId.isNullOrEmpty()) {
                LapDiscussionCommentVo.insertChildFeedsCommentVo(
                    context,
                    response,
                    response.enc_comment_id
                )
            } else {
                LapDiscussionCommentVo.insertFeedsCommentVo(
                    requireContext(),
                    response,
                    response.encPostId
                )
                LapDiscussionVo.updateCommentCount(
                    requireContext(),
                    response.encPostId,
                    true
                )
            }
            restartLoader()
        }
    private val lapCommentUpdateLiveDataObserver =
        Observer<JSONObject> { data ->
            Toast.makeText(
                requireContext(),
                getString(StringResources.comment_updated_successfully),
                Toast.LENGTH_SHORT
            )
                .show()
            // With a JSON payload, updates the stored comment text for comment_id and redraws. The
            // toast is shown even when data is null.
            data?.let {
                LapDiscussionCommentVo.updateFeedComment(
                    requireContext(),
                    data.optString("comment_content"),
                    data.optString("comment_id")
                )
                restartLoader()
            }
        }
    /**
     * Deletes the stored comment, then updates the post's comment count with false, where creation
     * passes true. The count is updated even when the deleted item was a reply.
     */
    private val lapCommentDeletedLiveDataObserver =
        Observer<JSONObject> { data ->
            LapDiscussionCommentVo.deleteLapComment(
                context,
                data?.optString("comment_id")
            )
            LapDiscussionVo.updateCommentCount(
                requireContext(),
                data?.optString("lap_id"),
                false
            )
            restartLoader()
        }


    /**
     * Requests the details for this module. The result reaches lapDetailsObserver, or one of the
     * save and submit observers when those call it. The keyboard is hidden first so the list is
     * not covered when the results redraw.
     */
    private fun callLAPAPI() {
        CommonUtils.hideSoftKeyboard(requireContext(), binding.recyclerView)
        lifecycleScope.launch {
            // encId and encModuleId are non-null Strings, so these let blocks always run and the
            // request is made even with empty ids.
            encId?.let {
                encModuleId?.let {
                    viewModel.courseModuleLap(encId, encModuleId)
                }
            }
        }
    }

    /**
     * The parameter shadows the type field. Callers pass "self" or "peer", not "MySubmission", and
     * the answer arrives in lapPostLiveDataObserver.
     */
    private fun callLAPListAPI(type: String) {
        CommonUtils.hideSoftKeyboard(requireContext(), binding.recyclerView)
        lifecycleScope.launch {
            encId?.let {
                encModuleId?.let { encModuleId ->
                    viewModel.lapPosts(encId, encModuleId, type)
                }
            }
        }
    }

    /**
     * Sets the sheet to a fixed share of the screen and starts it collapsed. It then puts
     * CourseModulesFragment into the sheet's container, and lets the heading toggle the sheet
     * between collapsed and expanded.
     */
    private fun initializeBottomSheet() {
        // The sheet takes 85 percent of the display height. On a 2000 px display, 2000 * 0.85 =
        // 1700 px.
        val height =
            (CommonUtils.getDisplayHeight(requireContext()) * 0.85)
        binding.mBottomSheet.layoutParams.height = height.toInt()
        bottomSheetBehavior = BottomSheetBehavior.from(binding.mBottomSheet)
        bottomSheetBehavior?.state = BottomSheetBehavior.STATE_COLLAPSED

        bottomSheetBehavior?.addBottomSheetCallback(bottomSheetCallBack)
        val courseModuleFragment = CourseModulesFragment()
        // These puts change this fragment's own arguments Bundle, and that same Bundle object is
        // then given to the child. Both fragments therefore share it, including "enc_id" and
        // "Type". If arguments is null, the child gets no arguments.
        arguments?.putBoolean("IsFromProgram", false)
        arguments?.putBoolean("isFromPreview", false)
        arguments?.putString("enc_module_id", encModuleId)
        arguments?.putBoolean("IsFromModulesModule", true)
        arguments?.putString("ModuleType", "LAP")
        courseModuleFragment.arguments = arguments
        // commitNow makes the child fragment exist before this method returns, instead of on a
        // later frame.
        childFragmentManager.beginTransaction()
            .replace(ViewIds.container, courseModuleFragment)
            .commitNow()
        binding.bottomSheetHeading.setOnClickListener {
            AppLogger.d("Current State : ${bottomSheetBehavior?.state}")
            // Only a collapsed sheet is expanded. Every other state, such as expanded, dragging or
            // settling, is sent to collapsed.
            bottomSheetBehavior?.run {
                if (state == BottomSheetBehavior.STATE_COLLAPSED) state =
                    BottomSheetBehavior.STATE_EXPANDED
                else state = BottomSheetBehavior.STATE_COLLAPSED
            }
        }
    }

    /**
     * Returns true only when both read and write storage permissions are held. Otherwise it asks
     * for both through the activity and returns false right away, without waiting for the answer.
     */
    private fun isExternalStoragePermissionsEnabled(): Boolean {
        if (ContextCompat.checkSelfPermission(
                requireContext(),
                Manifest.permission.READ_EXTERNAL_STORAGE
            ) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(
                requireContext(),
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            return true
        }
        ActivityCompat.requestPermissions(
            requireActivity(),
            arrayOf(
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE
            ),
            EXTERNAL_STORAGE_PERMISSION
        )
        return false
    }

    /**
     * Reloads loader 7 only while the fragment is attached and visible. If it is hidden, the local
     * store is still updated and the next restart shows the change.
     */
    private fun restartLoader() {
        if (isAdded && isVisible) {
            // Id 7 must match the check in onLoadFinished. restartLoader discards the old loader
            // and runs onCreateLoader again, so a change of type is picked up.
            LoaderManager.getInstance(this).restartLoader(7, null, this)
        }
    }


    /**
     * Navigator callbacks from CourseModuleView that this screen does not act on. Their bodies are
     * empty, and results come in through the LiveData observers instead.
     */
    override fun assessmentNewAttemptResponse(apiResponse: String, assessmentDetailVo: AssessmentOverview) {
    }

    override fun assessmentStartResponse(apiResponse: String, assessmentDetailVo: AssessmentOverview) {
    }

    override fun audioTimeSave(apiResponse: String, completed: String, isFromDetailScreen: Boolean) {
    }

    override fun hideProgress() {
    }

    override fun htmlAttendedSave(apiResponse: String) {

    }

    override fun navigateToAssessmentOverView() {

    }

    override fun navigateToAssignment() {

    }

    override fun navigateToAttachment() {

    }

    override fun navigateToAudio(id: String?,
                                 apiKey: String?,
                                 moduleUrl: String?,
                                 duration: Int?,
                                 completedStatus: Boolean?,
                                 programId: String?,
                                 index: Int?,
                                 courseId: Int?,
                                 parentProgramId: Int?,
                                 isFromDetailScreen: Boolean?) {

    }

    override fun navigateToPageHtml() {

    }

    override fun navigateToScorm(
        id: String?,
        apiKey: String?,
        moduleUrl: String?,
        attempted: Boolean?,
        completedStatus: Boolean?
    ) {

    }

    override fun navigateToSurvey(bundle: Bundle?) {

    }

    override fun navigateToTestPressPlayer(
        videoDetail: VideoDetail?,
        accessToken: String,
        bundle: Bundle?
    ) {

    }

    /**
     * The toast is posted through lifecycleScope so it is shown on the main thread, whichever
     * thread the view model reports from.
     */
    override fun showException(e: Exception) {
        lifecycleScope.launch {
            Toast.makeText(requireContext(), e.message, Toast.LENGTH_SHORT).show()
        }
    }

    override fun showProgress() {

    }

    override fun surveyAnswerSaved(
        answerArray: JSONArray,
        question: Question,
        webCurrentPosition: Int,
        listSize: Int,
        type: String,
        apiResponse: String
    ) {

    }

    override fun videoTimeSave(apiResponse: String, completed: String, isFromDetailScreen: Boolean) {

    }


    /**
     * Builds the cursor loader over rows tagged "self" in "MySubmission" mode and "peer"
     * otherwise. This matches the tags lapPostLiveDataObserver writes with.
     */
    override fun onCreateLoader(id: Int, args: Bundle?): Loader<Cursor> {
        return if (type == "MySubmission") {
            LapDiscussionVo.getCursorLoaderForType(
                requireContext(),
                "self"
            )
        } else LapDiscussionVo.getCursorLoaderForType(
            requireContext(),
            "peer"
        )
    }


    override fun onLoadFinished(loader: Loader<Cursor>, data: Cursor?) {
        // Only non-empty cursors for loader 7 are handed on. A null or empty result keeps the
        // previous cursor in the adapter, so a list that becomes empty keeps showing its old rows.
        if (loader.id == 7 && data != null && data.count > 0) {
            lapDiscussionAdapter?.swapCursor(data)
        }
    }

    /**
     * Clears the adapter's cursor so it holds no reference to a cursor the loader is about to
     * release.
     */
    override fun onLoaderReset(loader: Loader<Cursor>) {
        lapDiscussionAdapter?.apply {
            swapCursor(null)
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            // 26 is the request code used for every LapCommentsActivity launch from the comment
            // rows. A RESULT_OK return reloads the cursor so replies and comments changed there
            // show up.
            26 -> if (resultCode == Activity.RESULT_OK) {
                restartLoader()
            }
        }
    }


    /**
     * Reads the arguments, creates the view model, starts the data store reads and clears the
     * local feed rows. All of this happens before any view exists, so the first list shown comes
     * only from this session's responses.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs before anything else so the storage helper can restore its state and process a file
        // passed in the launching intent.
        setupSimpleStorage(savedInstanceState)
        // The !! throws if the fragment has no arguments at all. A missing key alone yields "".
        type = arguments?.getString("Type", "")!!
        encId = arguments?.getString("enc_id", "")!!
        encModuleId = arguments?.getString("enc_module_id", "")!!
        // The view model comes from the Kodein-provided factory, and setNavigator(this) routes its
        // CourseModuleView callbacks, such as showException, here.
        viewModel = ViewModelProvider(this, factory).get(CourseModuleViewModel::class.java)
        viewModel.setNavigator(this)

        // These reads finish asynchronously. Code that runs right after onCreate may still see
        // empty strings in these fields.
        lifecycleScope.launch {
            assetsPath = viewModel.getStringFromDataStore(AppDataStore.ASSETS_PATH)
            userId = viewModel.getStringFromDataStore(AppDataStore.USER_ID)
            awsPoolId = viewModel.getStringFromDataStore(AppDataStore.dec_S3_POOL_ID)
            currentUserProfilePic = viewModel.getStringFromDataStore(AppDataStore.PROFILE_PIC)
        }
        // Clears the stored submission rows so no list from an earlier screen shows before this
        // screen's own response.
        LapDiscussionVo.clearFeeds(requireContext())

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = LapDiscussionBinding.inflate(inflater, container, false)
        return binding.root
    }


    /**
     * Every observer was attached with viewLifecycleOwner, so LiveData drops them when the view is
     * destroyed anyway. These calls also detach them straight away, so no callback reaches a
     * binding that is being torn down.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        viewModel.lapDetailsLiveData.removeObserver(lapDetailsObserver)
        viewModel.lapFileUploadRespLiveData.removeObserver(lapFileUploadObserver)
        viewModel.lapFileRemoveLiveData.removeObserver(lapFileRemoveObserver)
        viewModel.courseModuleNewLAPLiveData.removeObserver(courseModuleNewLAPObserver)
        viewModel.courseModuleLAPSaveLiveData.removeObserver(courseModuleLAPSaveObserver)
        viewModel.courseModuleLAPSubmitLiveData.removeObserver(courseModuleLAPSubmitObserver)
        viewModel.followUpUnFollowUpLiveData.removeObserver(followUpUnFollowUpLiveDataObserver)
        viewModel.lapLikeCountLiveData.removeObserver(lapLikeCountLiveDataObserver)
        viewModel.peerLapRatingSubmitLiveData.removeObserver(peerLapRatingSubmitLiveDataObserver)
        viewModel.lapCommentCreateLiveData.removeObserver(lapCommentCreateLiveDataObserver)
        viewModel.lapCommentUpdateLiveData.removeObserver(lapCommentUpdateLiveDataObserver)
        viewModel.lapCommentDeleteLiveData.removeObserver(lapCommentDeletedLiveDataObserver)

        // Removes the callback that touches binding, since the behavior object can outlive this
        // view.
        bottomSheetBehavior?.removeBottomSheetCallback(bottomSheetCallBack)
    }

    @Deprecated("Deprecated in Java")
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        // The toast is shown for this request code whatever grantResults contains.
        if (requestCode == EXTERNAL_STORAGE_PERMISSION) {
            Toast.makeText(
                requireContext(),
                getString(StringResources.storage) + " " + getString(StringResources.permission_granted) + " " + getString(
                    StringResources.upload_a_file
                ),
                Toast.LENGTH_SHORT
            )
                .show()
        }
    }

    /**
     * The upload receiver is registered only between onStart and onStop, when the view and binding
     * exist. Broadcasts sent while the fragment is stopped are not delivered here.
     */
    override fun onStart() {
        super.onStart()
        LocalBroadcastManager.getInstance(requireContext().applicationContext)
            .registerReceiver(
                assignmentBroadCast,
                IntentFilter("LAPDiscussionUploadBroadCastReceiver")
            )
    }

    override fun onStop() {
        super.onStop()
        LocalBroadcastManager.getInstance(requireContext().applicationContext)
            .unregisterReceiver(assignmentBroadCast)
    }

    /**
     * Attaches the observers, sets up the toolbar, menu and list, wires the form buttons and
     * builds the bottom sheet. The observers are attached before callLAPAPI so the details
     * response has a handler when it arrives.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.apply {

            viewModel?.run {
                lapDetailsLiveData.observe(viewLifecycleOwner, lapDetailsObserver)
                lapFileUploadRespLiveData.observe(viewLifecycleOwner, lapFileUploadObserver)
                lapFileRemoveLiveData.observe(viewLifecycleOwner, lapFileRemoveObserver)
                courseModuleNewLAPLiveData.observe(viewLifecycleOwner, courseModuleNewLAPObserver)
                courseModuleLAPSaveLiveData.observe(viewLifecycleOwner, courseModuleLAPSaveObserver)
                courseModuleLAPSubmitLiveData.observe(
                    viewLifecycleOwner,
                    courseModuleLAPSubmitObserver
                )
                lapPostLiveData.observe(
                    viewLifecycleOwner,
                    lapPostLiveDataObserver
                )
                followUpUnFollowUpLiveData.observe(
                    viewLifecycleOwner,
                    followUpUnFollowUpLiveDataObserver
                )
                lapLikeCountLiveData.observe(
                    viewLifecycleOwner,
                    lapLikeCountLiveDataObserver
                )
                peerLapRatingSubmitLiveData.observe(
                    viewLifecycleOwner,
                    peerLapRatingSubmitLiveDataObserver
                )
                lapCommentCreateLiveData.observe(
                    viewLifecycleOwner,
                    lapCommentCreateLiveDataObserver
                )

                lapCommentUpdateLiveData.observe(
                    viewLifecycleOwner,
                    lapCommentUpdateLiveDataObserver
                )

                lapCommentDeleteLiveData.observe(
                    viewLifecycleOwner,
                    lapCommentDeletedLiveDataObserver
                )
            }
            // Starts with no cursor. Rows appear once loader 7 finishes after the first list
            // response.
            lapDiscussionAdapter = LapDiscussionAdapter(requireContext(), null)
            (activity as AppCompatActivity?)?.run {
                // Set the support ActionBar
                setSupportActionBar(toolbar)

                // Support for displaying "up" navigation
                supportActionBar?.setDisplayHomeAsUpEnabled(true)
                supportActionBar?.setDisplayShowHomeEnabled(true)
            }
            // Registered with viewLifecycleOwner at RESUMED, so the home handling applies only
            // while this view is resumed. It maps the toolbar's up arrow to a normal back press.
            requireActivity().addMenuProvider(
                object : MenuProvider {
                    override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {}

                    override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
                        if (menuItem.itemId == android.R.id.home) {
                            requireActivity().onBackPressedDispatcher.onBackPressed()
                            return true
                        }
                        return false
                    }
                },
                viewLifecycleOwner,
                Lifecycle.State.RESUMED
            )
            // The first details request. Its answer drives the question, the tabs and, through
            // page selection, renderView.
            callLAPAPI()

            recyclerView.layoutManager = LinearLayoutManager(requireContext())
            // Keeps up to 20 off-screen rows bound, so rows with an open comment section are not
            // rebound as often while scrolling.
            recyclerView.setItemViewCacheSize(20)
            recyclerView.adapter = lapDiscussionAdapter

            // Opens the picker for any MIME type. The result comes back through onFileSelected
            // with REQUEST_STORAGE_CODE_PICK_FILE.
            btnFileUpload.setOnClickListener {
                storageHelper.openFilePicker(
                    REQUEST_STORAGE_CODE_PICK_FILE
                    , false, null,
                    "*/*"
                )
            }

            btnCreateSubmission.setOnClickListener {
                CommonUtils.hideSoftKeyboard(requireContext(), it)
                // Asks the server for a new answer. The answer arrives in
                // courseModuleNewLAPObserver, which refetches the details.
                lifecycleScope.launchWhenCreated { viewModel.courseModuleNewLap(encId, encModuleId) }
            }

            // Saves the draft without final submission. The checks run in order (text, then files
            // when required, then rating when required), and the first failing check shows its
            // toast and stops.
            btnLapSave.setOnClickListener {
                CommonUtils.hideSoftKeyboard(requireContext(), it)
                val comment = binding.etComment.text.toString().trim()
                // The rating is sent as a whole number in a string. For example, 3.5 stars becomes
                // "3".
                val selectedRating = binding.ratingBar.rating.toInt().toString()
                if (comment.isEmpty()) {
                    Toast.makeText(
                        requireContext(),
                        getString(StringResources.msg_enter_description),
                        Toast.LENGTH_SHORT
                    )
                        .show()
                    return@setOnClickListener
                } else if ((lapFileValidationRequired && lapDiscussionAttachmentAdapter?.itemCount == 0)) {
                    Toast.makeText(
                        requireContext(),
                        getString(StringResources.msg_select_upload_file),
                        Toast.LENGTH_SHORT
                    )
                        .show()
                    return@setOnClickListener
                } else if ((binding.ratingBar.rating == 0F && lapRatingRequired)) {
                    Toast.makeText(
                        requireContext(),
                        getString(StringResources.msg_select_rating),
                        Toast.LENGTH_SHORT
                    )
                        .show()
                    return@setOnClickListener
                }
                // Sends lap_answer, self_rating, lap_answer_id, final_submit false and
                // submit_for_approval as JSON. The answer comes back through
                // courseModuleLAPSaveObserver.
                val draftAnswer = JSONObject()
                draftAnswer.put("lap_answer", comment)
                draftAnswer.put("self_rating", selectedRating)
                draftAnswer.put("lap_answer_id", draftLapModel?.id)
                draftAnswer.put("final_submit", false)
                draftAnswer.put("submit_for_approval", isManagerApproval)
                val body =
                    draftAnswer.toString()
                        .toRequestBody(
                            "application/json".toMediaTypeOrNull()
                        )
                lifecycleScope.launchWhenCreated { viewModel.courseModuleLapSave(encId, encModuleId, body) }
            }
            // Same validation and body as the save button. The body differs only in final_submit,
            // and the answer comes back through courseModuleLAPSubmitObserver.
            btnLapSaveSubmit.setOnClickListener {
                CommonUtils.hideSoftKeyboard(requireContext(), it)

                val comment = binding.etComment.text.toString().trim()
                val selectedRating = binding.ratingBar.rating.toInt().toString()
                val draftAnswer = JSONObject()
                if (comment.isEmpty()) {
                    Toast.makeText(
                        requireContext(),
                        getString(StringResources.msg_enter_description),
                        Toast.LENGTH_SHORT
                    )
                        .show()
                    return@setOnClickListener
                } else if ((lapFileValidationRequired && lapDiscussionAttachmentAdapter?.itemCount == 0)) {
                    Toast.makeText(
                        requireContext(),
                        getString(StringResources.msg_select_upload_file),
                        Toast.LENGTH_SHORT
                    )
                        .show()
                    return@setOnClickListener
                } else if ((binding.ratingBar.rating == 0F && lapRatingRequired)) {
                    Toast.makeText(
                        requireContext(),
                        getString(StringResources.msg_select_rating),
                        Toast.LENGTH_SHORT
                    )
                        .show()
                    return@setOnClickListener
                }
                draftAnswer.put("lap_answer", comment)
                draftAnswer.put("self_rating", selectedRating)
                draftAnswer.put("lap_answer_id", draftLapModel?.id)
                // final_submit true is the only difference from the save request.
                draftAnswer.put("final_submit", true)
                draftAnswer.put("submit_for_approval", isManagerApproval)
                val body =
                    draftAnswer.toString()
                        .toRequestBody(
                            "application/json".toMediaTypeOrNull()
                        )
                lifecycleScope.launchWhenCreated { viewModel.courseModuleLapSubmit(encId, encModuleId, body) }
            }

            initializeBottomSheet()
        }
    }


    /**
     * Turns the upload service's local broadcasts into UI states. Intents without extras are
     * ignored.
     */
    private val assignmentBroadCast: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if (intent.extras != null) {
                AppLogger.d("On Broadcast reciever called")
                val isUploadFailed = intent.getBooleanExtra("isUploadFailed", false)
                val isUpdatePercentage = intent.getBooleanExtra("isUpdatePercentage", false)
                val isUploadCompleted = intent.getBooleanExtra("isUploadCompleted", false)
                val isUploadCancelled = intent.getBooleanExtra("isUploadCancelled", false)
                val percentage = intent.getIntExtra("percentage", 0)
                val notificationId = intent.getIntExtra("notificationId", 0)
                val jsonParams = intent.getStringExtra("jsonParams")
                // The flags are checked in a fixed order: failed, progress, cancelled, completed.
                // The first true flag decides the outcome and returns, so an intent that sets
                // several flags is handled only as the first one.
                if (isUploadFailed) {
                    // A failure keeps the uploading label visible with the failure text, and
                    // brings back the upload and save buttons so the user can retry.
                    binding.tvUploadingFile.text =
                        context.getString(StringResources.file_upload_failed)
                    binding.llFileUploadProgress.visibility = View.GONE
                    binding.tvUploadingFile.visibility = View.VISIBLE
                    binding.btnFileUpload.visibility = View.VISIBLE
                    binding.btnLapSave.visibility = View.VISIBLE
                    binding.btnLapSaveSubmit.visibility = View.VISIBLE
                    return
                }
                // While the upload runs, the upload and both save buttons are hidden so no answer
                // can be saved with a file still in flight. Progress and secondary progress are
                // both set to the same percentage out of 100.
                if (isUpdatePercentage) {
                    binding.downloadProgress.invalidate()
                    val progressDrawable: Drawable? = binding.downloadProgress.progressDrawable
                    // mutate gives this bar its own drawable state, so changing its progress does
                    // not affect other bars that share the drawable.
                    progressDrawable?.mutate()
                    binding.downloadProgress.setOnClickListener(null)
                    binding.downloadProgress.max = 100
                    binding.downloadProgress.progress = percentage
                    binding.downloadProgress.secondaryProgress = percentage
                    binding.tvLineProgress.text = "$percentage%"
                    binding.llFileUploadProgress.visibility = View.VISIBLE
                    binding.tvUploadingFile.visibility = View.VISIBLE
                    binding.btnFileUpload.visibility = View.GONE
                    binding.btnLapSave.visibility = View.GONE
                    binding.btnLapSaveSubmit.visibility = View.GONE
                    return
                }
                // Cancels the service's notification by the id it sent, which is 0 when the extra
                // is missing, then restores the buttons.
                if (isUploadCancelled) {
                    val notificationManager =
                        requireContext().getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                    notificationManager.cancel(notificationId)
                    Toast.makeText(
                        context,
                        context.getString(StringResources.file_upload_cancelled),
                        Toast.LENGTH_LONG
                    ).show()
                    binding.llFileUploadProgress.visibility = View.GONE
                    binding.tvUploadingFile.visibility = View.GONE
                    binding.btnFileUpload.visibility = View.VISIBLE
                    binding.btnLapSave.visibility = View.VISIBLE
                    binding.btnLapSaveSubmit.visibility = View.VISIBLE
                    return
                }

                // Completion is acted on only in "MySubmission" mode while the fragment is
                // attached and visible. In any other case the progress views stay as they were.
                if (isUploadCompleted) {
                    AppLogger.d("isUploadCompleted : Calling File Upload function : $type")
                    when (type) {
                        "MySubmission" -> {
                            if (isAdded && isVisible) {
                                binding.llFileUploadProgress.visibility = View.GONE
                                binding.tvUploadingFile.visibility = View.GONE
                                binding.btnFileUpload.visibility = View.VISIBLE
                                binding.btnLapSave.visibility = View.VISIBLE
                                binding.btnLapSaveSubmit.visibility = View.VISIBLE
                                // jsonParams from the service is sent unchanged as the file-record
                                // body. The server's file list then comes back to
                                // lapFileUploadObserver. A missing or empty jsonParams skips the
                                // request.
                                if (!jsonParams.isNullOrEmpty()) {
                                    val file = JSONObject(jsonParams)
                                    val body =
                                        file.toString()
                                            .toRequestBody(
                                                "application/json".toMediaTypeOrNull()
                                            )
                                    lifecycleScope.launch { viewModel.lapFileUpload(encId, encModuleId, body) }
                                }
                            }
                        }
                    }


                }
            }

        }
    }

    /**
     * Supplies the pages for the tab layout. The count is 2 only when a peer fragment was given.
     */
    inner class LapPagerAdapter(
        fa: FragmentActivity,
        private val mySubmissionDiscussion: Fragment,
        private val othersDiscussions: Fragment?,
    ) : FragmentStateAdapter(fa) {
        override fun getItemCount(): Int {
            return if (othersDiscussions != null) {
                2
            } else
                1
        }

        /**
         * Returns the instances passed to the constructor rather than new ones. Positions above 1
         * fall to BadgeFragment, but getItemCount never exceeds 2.
         */
        override fun createFragment(position: Int): Fragment {
            return when (position) {
                0 -> {
                    // Page 1 fragment
                    mySubmissionDiscussion
                }
                1 -> {
                    // Page 2 fragment
                    othersDiscussions!!
                }
                else -> BadgeFragment()
            }
        }
    }

    inner class ViewHeightListener(private val view: View) :
        ViewTreeObserver.OnGlobalLayoutListener {
        // If the layout is correctly computed and the height is too big, reduce it to 200dp
        override fun onGlobalLayout() {
            // The listener is replaced on every onPageFinished and stays registered, so this
            // check runs on each global layout pass. Height is fixed at 200dp converted to pixels.
            val maxHeightPx =
                CommonUtils.convertFromDpToPixel(requireContext(), maxHeight.toFloat()).toInt()
            // The height is only ever reduced. A shorter page keeps its natural height. The height
            // is measured on view but set on binding.webView, which is the same view in the one
            // place this listener is created.
            if (view.height > maxHeightPx) {
                val layoutParams = binding.webView.layoutParams
                layoutParams?.apply {
                    height = maxHeightPx
                }
                binding.webView.layoutParams = layoutParams
            }
        }
    }

    /**
     * Binds one row per stored submission from the loader's cursor. A row shows the author, follow
     * and like state, rating, attachments and an expandable comment section. Every action in a row
     * calls a view model method, whose result returns through the fragment's observers and ends in
     * restartLoader, which rebinds the rows from the updated store.
     */
    inner class LapDiscussionAdapter(
        context: Context,
        cursor: Cursor?,
    ) : CursorRecyclerAdapter<LapDiscussionAdapter.LapDiscussionViewHolder>(context, cursor) {
        /**
         * A single Glide request manager, tied to the context given at construction, is shared by
         * all row images.
         */
        val glide = Glide.with(context)

        inner class LapDiscussionViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            val ivProfile: ImageView = itemView.findViewById(ViewIds.ivProfile)
            val tvUserName: TextView = itemView.findViewById(ViewIds.tvUserName)
            val tvFollow: TextView = itemView.findViewById(ViewIds.tvFollow)
            val ivMore: ImageView = itemView.findViewById(ViewIds.ivMore)
            val tvDate: TextView = itemView.findViewById(ViewIds.tvDate)
            val tvFeed: TextView = itemView.findViewById(ViewIds.tvFeed)
            val recyclerViewAttachments: RecyclerView =
                itemView.findViewById(ViewIds.recyclerViewAttachments)
            val tvLikeCount: TextView = itemView.findViewById(ViewIds.tvLikeCount)
            val ivLikeCount: ImageView = itemView.findViewById(ViewIds.ivLikeCount)
            val tvCommentCount: TextView = itemView.findViewById(ViewIds.tvCommentCount)
            val commentContainer: LinearLayout = itemView.findViewById(ViewIds.commentContainer)
            val smallCommentContainer: LinearLayout =
                itemView.findViewById(ViewIds.smallCommentContainer)
            val ivProfileComment: ImageView = itemView.findViewById(ViewIds.ivProfileComment)
            val etComment: EditText = itemView.findViewById(ViewIds.etComment)
            val btnCommentSubmit: ImageView = itemView.findViewById(ViewIds.btnCommentSubmit)
            val tvRating: TextView = itemView.findViewById(ViewIds.tvRating)
            val tvGiveRating: TextView = itemView.findViewById(ViewIds.tvGiveRating)
            val ratingBar: RatingBar = itemView.findViewById(ViewIds.ratingBar)
            private val likeContainer: View = itemView.findViewById(ViewIds.likeContainer)
            private val ratingContainer: View = itemView.findViewById(ViewIds.ratingContainer)

            // Runs once per holder when it is created. The like tint and the rating or like choice
            // set here are later overwritten in onBindViewHolder only for the tint.
            init {
                ivMore.visibility = View.GONE

                //Change the Tint of the like icon
                ivLikeCount.imageTintList =
                    ColorStateList.valueOf(
                        ContextCompat.getColor(
                            this@LapDiscussionFragment.requireContext(),
                            ColorRes.grey_skeleton
                        )
                    )
                // The choice between the like area and the rating area uses lapRatingRequired at
                // the moment the holder is built. Holders made before LapDetails arrives keep the
                // like layout.
                if (lapRatingRequired) {
                    likeContainer.visibility = View.GONE
                    ratingContainer.visibility = View.VISIBLE
                } else {
                    likeContainer.visibility = View.VISIBLE
                    ratingContainer.visibility = View.GONE
                }

            }
        }

        /**
         * The holder is nullable in this signature, so every access uses ?. and a null holder
         * makes the bind do nothing visible.
         */
        override fun onBindViewHolder(holder: LapDiscussionViewHolder?, cursor: Cursor?) {
            val feedsVo = LapDiscussionVo.getValueFromCursor(cursor)
            // Profile images are requested with the Referer header from CommonUtils. With an empty
            // or null profileImage, no request is made.
            if (feedsVo.profileImage?.isNotEmpty() == true) {
                val url = GlideUrl(
                    feedsVo.profileImage,
                    LazyHeaders.Builder().addHeader("Referer", CommonUtils.refererHeader).build()
                )
                holder?.ivProfile?.run {
                    glide.load(url)
                        .placeholder(DrawableIds.ic_default_user)
                        .into(this)
                }
            }

            // If lname is null, empty or only spaces, only fname is shown. Otherwise fname, a
            // space and lname are shown.
            val name = feedsVo.fname + if (feedsVo.lname?.trim().isNullOrEmpty()) "" else " " + feedsVo.lname
            holder?.tvUserName?.text = name

            // Following only applies to other users' answers, so the button is hidden in
            // "MySubmission" mode.
            val isMySubmission = type == "MySubmission"
            if (isMySubmission)
                holder?.tvFollow?.visibility = View.GONE
            else
                holder?.tvFollow?.visibility = View.VISIBLE

            if (feedsVo.i_liked) {
                holder?.ivLikeCount?.imageTintList = ColorStateList.valueOf(
                    ContextCompat.getColor(
                        this@LapDiscussionFragment.requireContext(),
                        ColorRes.colorAccent
                    )
                )
            } else {
                holder?.ivLikeCount?.imageTintList =
                    ColorStateList.valueOf(
                        ContextCompat.getColor(
                            this@LapDiscussionFragment.requireContext(),
                            ColorRes.grey_skeleton
                        )
                    )
            }
            // A followed post shows an outlined "following" button whose tap unfollows. An
            // unfollowed post shows a filled "follow" button whose tap follows. Both results
            // return through followUpUnFollowUpLiveData.
            if (feedsVo.user_post_follow) {
                holder?.tvFollow?.setTextColor(
                    ContextCompat.getColor(
                        this@LapDiscussionFragment.requireContext(),
                        ColorRes.colorAccent
                    )
                )
                holder?.tvFollow?.background = ContextCompat.getDrawable(
                    this@LapDiscussionFragment.requireContext(),
                    DrawableIds.round_border_ascent_non_fill
                )
                holder?.tvFollow?.text =
                    this@LapDiscussionFragment.context?.getString(StringResources.following)
                holder?.tvFollow?.setOnClickListener {
                    // The unfollow call needs user_post_follow_id. When it is null, the tap does
                    // nothing.
                    lifecycleScope.launch { feedsVo.user_post_follow_id?.let { viewModel.unFollowLapAnswer(feedsVo.enc_postid, it) } }
                }
            } else {
                holder?.tvFollow?.setTextColor(
                    ContextCompat.getColor(
                        this@LapDiscussionFragment.requireContext(),
                        ColorRes.white
                    )
                )
                holder?.tvFollow?.background = ContextCompat.getDrawable(
                    this@LapDiscussionFragment.requireContext(),
                    DrawableIds.round_border_ascent_fill
                )
                holder?.tvFollow?.text =
                    this@LapDiscussionFragment.context?.getString(StringResources.follow)
                holder?.tvFollow?.setOnClickListener {
                    // The follow request body holds only lap_id, which is the same post id that is
                    // also passed as the first argument.
                    with(JSONObject()) {
                        put("lap_id", feedsVo.enc_postid)
                        val body =
                            toString().toRequestBody("application/json".toMediaTypeOrNull())
                        lifecycleScope.launch { viewModel.followLapAnswer(feedsVo.enc_postid, body) }
                    }
                }
            }
            // A null last_updated leaves the date text unchanged.
            feedsVo.last_updated?.let { dateTime ->
                holder?.tvDate?.text = dateTime.trim()
            }
            // The answer is stored as HTML and shown as plain text after CommonUtils.removeHtml.
            holder?.tvFeed?.text = CommonUtils.removeHtml(feedsVo.answer)

            holder?.tvLikeCount?.text = feedsVo.like_count.toString()
            holder?.tvCommentCount?.text =
                "${feedsVo.comment_count} ${getString(StringResources.comments)}"
            // With ratings required, the user's own answers and answers already rated by the user
            // show the rating bar. Other answers show only the "give rating" link. Without ratings
            // required, these three views keep their layout defaults.
            if (this@LapDiscussionFragment.lapRatingRequired) {
                if (type == "MySubmission" || feedsVo.is_rated) {
                    holder?.tvRating?.visibility = View.VISIBLE
                    holder?.ratingBar?.visibility = View.VISIBLE
                    holder?.tvGiveRating?.visibility = View.GONE
                } else {
                    holder?.tvRating?.visibility = View.GONE
                    holder?.ratingBar?.visibility = View.GONE
                    holder?.tvGiveRating?.visibility = View.VISIBLE
                }
            }
            holder?.tvGiveRating?.setOnClickListener {
                showPeerRatingPopUp(
                    feedsVo.enc_postid,
                    feedsVo.event_id,
                    feedsVo.name
                )
            }
            // rating_count is shown in brackets after the label and also used as the bar's star
            // value. For example, 4 shows "(4)" and four stars.
            holder?.tvRating?.text =
                "${getString(StringResources.overall_rating)}(${feedsVo.rating_count})"
            holder?.ratingBar?.rating = feedsVo.rating_count.toFloat()
            holder?.recyclerViewAttachments?.layoutManager =
                LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
            // Attachments are read from the local store on every bind, and a new AttachmentAdapter
            // is set for each non-empty list.
            val attachments =
                LapAttachmentVo.getLapAttachmentsForFeedId(requireContext(), feedsVo.enc_postid)
            AppLogger.d("LapAttachment Size: ${attachments.size}")

            if (attachments.isNotEmpty()) {
                holder?.recyclerViewAttachments?.adapter =
                    AttachmentAdapter(requireContext(), attachments)
                holder?.recyclerViewAttachments?.visibility = View.VISIBLE
            } else
                holder?.recyclerViewAttachments?.visibility = View.GONE

            // The like result returns through lapLikeCountLiveData with the server's like count.
            holder?.ivLikeCount?.setOnClickListener {
                lifecycleScope.launch { viewModel.lapPostLike(feedsVo.enc_postid) }
            }
            holder?.ivMore?.setOnClickListener {

            }

            // Each bind collapses the comment section. Tapping the comment count expands it and
            // fills it through populateCommentList, and a second tap collapses it again.
            holder?.commentContainer?.visibility = View.GONE
            holder?.tvCommentCount?.setOnClickListener {
                if (holder.commentContainer.visibility == View.GONE) {
                    holder.commentContainer.visibility = View.VISIBLE
                    populateCommentList(holder, feedsVo)
                } else
                    holder.commentContainer.visibility = View.GONE
            }

        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LapDiscussionViewHolder {
            val itemView =
                LayoutInflater.from(parent.context).inflate(LayoutIds.row_lap_discussion, parent,false)
            return LapDiscussionViewHolder(itemView)
        }

        /**
         * Shows a dialog that asks for a star rating and a comment on another user's answer. Both
         * are required: the rating is checked first, then the comment.
         */
        private fun showPeerRatingPopUp(encLapId: String, eventId: String, name: String?) {
            val dialog =
                Dialog(requireContext())
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
            dialog.setContentView(LayoutIds.dialog_peer_rating)
            // name is joined as text, so a null name appears in the title as "null".
            dialog.findViewById<TextView>(ViewIds.title).text =
                "${getString(StringResources.peer_rating_title)} ${name + " "}${getString(StringResources.submission)}"
            dialog.findViewById<MaterialButton>(ViewIds.btnSubmit).setOnClickListener {
                val comment = dialog.findViewById<AppCompatEditText>(ViewIds.etComment).text.toString()
                    .trim()
                val selectedRating =
                    dialog.findViewById<RatingBar>(ViewIds.ratingBar).rating.toInt()
                        .toString()
                // A zero rating is rejected before the comment is checked. The rating is sent as a
                // whole number in a string, so 2.5 stars is sent as "2".
                if (dialog.findViewById<RatingBar>(ViewIds.ratingBar).rating == 0F) {
                    Toast.makeText(
                        requireContext(),
                        getString(StringResources.msg_select_rating),
                        Toast.LENGTH_SHORT
                    )
                        .show()
                    return@setOnClickListener
                } else if (comment.isEmpty()) {
                    Toast.makeText(
                        requireContext(),
                        getString(StringResources.alert_please_enter_the_comment),
                        Toast.LENGTH_SHORT
                    )
                        .show()
                    return@setOnClickListener
                }
                // The dialog is closed inside the coroutine after the submit call returns. The
                // list is refreshed by peerLapRatingSubmitLiveDataObserver, which fetches the peer
                // list again.
                lifecycleScope.launch {
                    viewModel.peerLapRatingSubmit(encLapId, eventId, comment, selectedRating)
                    dialog.dismiss()
                }
            }

            dialog.findViewById<View>(ViewIds.img_close).setOnClickListener {
                dialog.dismiss()
            }
            dialog.show()
        }

        /**
         * Fills the expanded comment area of one row. It sets up the current user's avatar and the
         * new-comment button, then shows at most the two newest stored comments, each with
         * replies, edit and delete where allowed, and adds a "view all" row when the post has more
         * than two comments.
         */
        @SuppressLint("InflateParams")
        private fun populateCommentList(
            holder: LapDiscussionViewHolder,
            feedsVo: LapPost
        ) {
            // The input row shows the signed-in user's picture, read from the data store in
            // onCreate. While that value is empty, the default icon is used.
            if (currentUserProfilePic.isNotEmpty()) {
                val url = GlideUrl(
                    currentUserProfilePic,
                    LazyHeaders.Builder().addHeader("Referer", CommonUtils.refererHeader).build()
                )
                glide.load(url)
                    .placeholder(DrawableIds.ic_default_user)
                    .into(holder.ivProfileComment)
            } else {
                holder.ivProfileComment.setImageResource(DrawableIds.ic_default_user)
            }
            // The field is cleared and the shared progress bar is shown before the request is
            // sent. lapCommentCreateLiveDataObserver hides the bar when the comment comes back.
            holder.btnCommentSubmit.setOnClickListener {
                val comment = holder.etComment.text.toString().trim()
                if (comment.isEmpty()) {
                    Toast.makeText(
                        requireContext(),
                        getString(StringResources.alert_please_enter_the_comment),
                        Toast.LENGTH_SHORT
                    )
                        .show()
                    return@setOnClickListener
                }
                binding.feedProgressBar.visibility = View.VISIBLE
                CommonUtils.hideSoftKeyboard(requireContext(), holder.etComment)
                holder.etComment.setText("")
                // The request body carries lap_id, the comment text and event_id. The post id is
                // also passed separately to createLapComment.
                val mainObject = JSONObject()
                mainObject.put("lap_id", feedsVo.enc_postid)
                mainObject.put("comment", comment)
                mainObject.put("event_id", feedsVo.event_id)
                val body =
                    mainObject.toString().toRequestBody("application/json".toMediaTypeOrNull())
                lifecycleScope.launch { viewModel.createLapComment(feedsVo.enc_postid, body) }
            }
            val commentList = LapDiscussionCommentVo.getLapCommentsForLapId(
                requireContext(),
                feedsVo.enc_postid
            )
            // commentListSize keeps the count before trimming and is used only in the log below.
            // Example: with 5 stored comments, only indexes 3 and 4 (the last two) remain.
            val commentListSize = commentList.size
            // For a condensed view always show only the latest 2 comments
            if (commentList.size > 2) {
                val newCommentList = ArrayList<CommentItem>()
                newCommentList.add(commentList[commentList.size - 2])
                newCommentList.add(commentList[commentList.size - 1])
                commentList.clear()
                commentList.addAll(newCommentList)
            }

            // Clears the previous rows so that opening the section again or rebinding does not add
            // the same comments twice.
            holder.smallCommentContainer.removeAllViews()
            for (commentVo in commentList) {
                // Inflated without a parent, so the row's root layout attributes are not applied;
                // addView later gives it the container's default layout parameters.
                val view =
                    LayoutInflater.from(requireContext()).inflate(LayoutIds.feeds_row_comment_row, null)
                val tvProfileName =
                    view.findViewById<TextView>(ViewIds.txt_comments_row_profile_name)
                val ivEdit = view.findViewById<ImageView>(ViewIds.ivEdit)
                val ivDelete = view.findViewById<ImageView>(ViewIds.ivDelete)
                val editContainer = view.findViewById<View>(ViewIds.editContainer)
                val etComment = view.findViewById<EditText>(ViewIds.etComment)
                val btnSend = view.findViewById<ImageView>(ViewIds.btnSend)
                val tvReply = view.findViewById<TextView>(ViewIds.tvReply)
                val tvReplyCount = view.findViewById<TextView>(ViewIds.tvReplyCount)
                // Replies are stored as children of the comment's enc_comment_id. With at least
                // one reply, a count link opens LapCommentsActivity on that thread.
                val childComments =
                    LapDiscussionCommentVo.getChildFeedComment(requireContext(), commentVo.enc_comment_id)
                if (childComments.size > 0) {
                    tvReplyCount.text =
                        "${childComments.size} ${getString(StringResources.replies)}"
                    tvReplyCount.visibility = View.VISIBLE
                    tvReplyCount.setOnClickListener {
                        val intent =
                            Intent(requireContext(), LapCommentsActivity::class.java)
                        intent.putExtras(
                            bundleOf(
                                "feedId" to feedsVo.enc_postid,
                                "encPostId" to feedsVo.enc_postid.toString(),
                                "parentId" to commentVo.enc_comment_id,
                                "encEventId" to feedsVo.event_id,
                                "Type" to "ReplyCommentsFragment",
                                "encUserId" to encUserId,
                            )
                        )

                        // Request code 26 makes onActivityResult reload the list when the activity
                        // returns RESULT_OK.
                        startActivityForResult(intent, 26)
                    }
                } else {
                    tvReplyCount.visibility = View.GONE
                }
                // Only comments whose user_id equals encUserId are treated as the user's own. They
                // show "you" and the edit and delete icons, while other comments show the author's
                // name.
                if (encUserId != commentVo.user_id) {
                    val name = commentVo.fname + if (commentVo.lname?.trim().isNullOrEmpty()) "" else " " + commentVo.lname
                    tvProfileName.text = name
                    ivEdit.visibility = View.GONE
                    ivDelete.visibility = View.GONE
                } else {
                    tvProfileName.text = requireContext().getString(StringResources.you)
                    ivEdit.visibility = View.VISIBLE
                    ivDelete.visibility = View.VISIBLE
                }
                val txtDescription =
                    view.findViewById<TextView>(ViewIds.txt_comments_row_description)
                txtDescription.text = commentVo.comment
                val imgProfile =
                    view.findViewById<ImageView>(ViewIds.img_comments_row_profile_pic)
                if (commentVo.profileImage?.isNotEmpty() == true) {
                    val url = GlideUrl(
                        commentVo.profileImage,
                        LazyHeaders.Builder().addHeader("Referer", CommonUtils.refererHeader)
                            .build()
                    )
                    glide.load(url)
                        .placeholder(DrawableIds.ic_default_user)
                        .into(imgProfile)
                } else {
                    imgProfile.setImageResource(DrawableIds.ic_default_user)
                }

                // Toggles inline editing. Opening the editor copies the current text into the
                // field and swaps the icon to close, while closing it restores the text view and
                // the edit icon.
                ivEdit.setOnClickListener {

                    if (editContainer.visibility == View.VISIBLE) {
                        editContainer.visibility = View.GONE
                        txtDescription.visibility = View.VISIBLE
                        ivEdit.setImageDrawable(
                            ContextCompat.getDrawable(requireContext(), DrawableIds.ic_edit_white_24dp)
                        )
                    } else {
                        editContainer.visibility = View.VISIBLE
                        txtDescription.visibility = View.GONE
                        etComment.setText(commentVo.comment)
                        ivEdit.setImageDrawable(
                            ContextCompat.getDrawable(requireContext(), DrawableIds.ic_close_black_24dp)
                        )
                    }
                }
                // Empty edits are rejected. The server's answer reaches
                // lapCommentUpdateLiveDataObserver, which rewrites the stored text and reloads.
                btnSend.setOnClickListener {
                    val editCommentText = etComment.text.toString().trim()
                    if (editCommentText.isEmpty()) {
                        Toast.makeText(
                            requireContext(),
                            getString(StringResources.alert_please_enter_the_comment),
                            Toast.LENGTH_SHORT
                        )
                            .show()
                        return@setOnClickListener
                    }
                    CommonUtils.hideSoftKeyboard(
                        requireContext(),
                        holder.etComment
                    )
                    lifecycleScope.launch { viewModel.updateLapComment(commentVo.enc_comment_id, editCommentText) }
                }
                // Deletes only after confirmation. The result reaches
                // lapCommentDeletedLiveDataObserver, which removes the stored comment and updates
                // the count. "No" just closes the dialog.
                ivDelete.setOnClickListener {
                    val builder = MaterialAlertDialogBuilder(requireContext(), StyleIds.AlertDialogTheme)
                    builder.setTitle(getString(StringResources.alert))
                    builder.setMessage(getString(StringResources.are_you_sure_delete_this_comment))
                    builder.setPositiveButton(
                        getString(StringResources.yes)
                    ) { _, _ ->
                        lifecycleScope.launch { viewModel.deleteLapComment(feedsVo.enc_postid, commentVo.enc_comment_id) }
                    }
                    builder.setNegativeButton(
                        getString(StringResources.no)
                    ) { _, _ ->

                    }
                    builder.show()
                }
                // Opens the reply thread for this comment with the same extras as the reply-count
                // link, and also uses request code 26.
                tvReply.setOnClickListener {
                    val intent =
                        Intent(requireContext(), LapCommentsActivity::class.java)
                    intent.putExtras(
                        bundleOf(
                            "feedId" to feedsVo.enc_postid,
                            "encPostId" to feedsVo.enc_postid.toString(),
                            "parentId" to commentVo.enc_comment_id,
                            "encEventId" to feedsVo.event_id,
                            "Type" to "ReplyCommentsFragment",
                            "encUserId" to encUserId,
                        )
                    )
                    startActivityForResult(intent, 26)
                }
                holder.smallCommentContainer.addView(view)
            }
            // Uses the server's comment_count, not the local list size, so the "view all" row
            // appears whenever the post has more than two comments, even if fewer are stored
            // locally.
            if (feedsVo.comment_count > 2) {
                AppLogger.d("LoadMoreComments :" + commentListSize)
                val view =
                    LayoutInflater.from(requireContext()).inflate(LayoutIds.feeds_row_comment_row, null)
                // The same row layout is reused here with its comment part hidden, leaving only
                // the load-more text.
                view.findViewById<View>(ViewIds.lay_feed_comment_row_parent_container).visibility = View.GONE
                val tvLoadMore = view.findViewById<TextView>(ViewIds.txt_feed_comment_row_load_more)
                tvLoadMore.visibility = View.VISIBLE
                // The string resource contains the marker REPLACE, which is swapped for the total.
                // For example, a count of 7 puts "7" in its place.
                tvLoadMore.text =
                    getString(StringResources.txt_comment_view_all).replace(Regex("REPLACE"), feedsVo.comment_count.toString())
                tvLoadMore.setOnClickListener {
                    val intent =
                        Intent(requireContext(), LapCommentsActivity::class.java)
                    intent.putExtras(
                        bundleOf(
                            "feedId" to feedsVo.enc_postid,
                            "encPostId" to feedsVo.enc_postid.toString(),
                            "encEventId" to feedsVo.event_id,
                            "Type" to "LapCommentsFragment",
                            "encUserId" to encUserId
                        )
                    )
                    startActivityForResult(intent, 26)
                }
                holder.smallCommentContainer.addView(view)
            }
        }

    }

    /**
     * A read-only list of one submission's attachments inside a feed row. The remove icon is
     * hidden, and tapping a file opens it in ModulesActivity as an Attachment module.
     */
    inner class AttachmentAdapter(
        private val context: Context,
        private val attachmentList: List<UploadedFile>
    ) :
        RecyclerView.Adapter<AttachmentAdapter.AttachmentViewHolder>() {

        inner class AttachmentViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            var view: View = itemView
            var fileName: TextView = itemView.findViewById(ViewIds.tv_file_name)
            var ivImageType: ImageView = itemView.findViewById(ViewIds.iv_file_type)
            private val ivAttachmentRemove: ImageView =
                itemView.findViewById(ViewIds.iv_attachment_remove)
            var mainContainer: View = itemView.findViewById(ViewIds.main_container)

            /**
             * The row layout is shared with the edit adapter. Its WebView and remove icon are
             * hidden because this list only displays and opens files.
             */
            init {
                itemView.findViewById<WebView>(ViewIds.web_view).visibility = View.GONE
                ivAttachmentRemove.visibility = View.GONE
            }
        }


        @SuppressLint("SetJavaScriptEnabled")
        override fun onBindViewHolder(holder: AttachmentViewHolder, position: Int) {
            val attachment = attachmentList[position]
            // Only the last path part is shown. For example, "uploads/a/report.pdf" is shown as
            // "report.pdf".
            val fileName = FilenameUtils.getName(attachment.filename)
            holder.fileName.text = fileName
            setFileType(holder.ivImageType, fileName)
            holder.mainContainer.setOnClickListener {
                val intent = Intent(context, ModulesActivity::class.java)
                // CLEAR_TOP means that if a ModulesActivity is already in the task, the activities
                // above it are closed and it handles this file.
                intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                intent.putExtra("FileName", attachment.filename)
                intent.putExtra("FileUrl", attachment.file_url)
                intent.putExtra("ModuleType", "Attachment")
                intent.putExtra("IsLastModule", true)
                intent.putExtra("isFromCourseComponents", false)
                context.startActivity(intent)
            }

        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AttachmentViewHolder {
            val itemView =
                LayoutInflater.from(context).inflate(LayoutIds.lap_attachement_row, parent, false)
            return AttachmentViewHolder(itemView)
        }


        /**
         * Chooses an icon from the text after the last dot, ignoring case. Null, blank or dotless
         * names, and unlisted extensions, get the image icon.
         */
        private fun setFileType(view: ImageView, fileName: String?) {
            var fileImageType = DrawableIds.ic_image
            fileName?.let {
                if (fileName.trim().isNotEmpty())
                    if (fileName.contains(".")) {
                        // "Report.PDF" gives ".PDF", lowercased to ".pdf", which selects the pdf
                        // icon. "archive.tar.gz" gives ".gz", which gets the image icon. Only the
                        // exact extensions in the when expression match, so ".docx" also gets the
                        // image icon.
                        val fileExt = fileName.substring(fileName.lastIndexOf(".")).trim()
                        AppLogger.d("FileExt : $fileExt")
                        fileImageType = when (fileExt.lowercase(Locale.getDefault())) {
                            ".doc" -> {
                                DrawableIds.ic_doc
                            }
                            ".pdf" -> {
                                DrawableIds.ic_pdf
                            }
                            ".ppt" -> {
                                DrawableIds.ic_ppt
                            }
                            ".xls" -> {
                                DrawableIds.ic_xls
                            }
                            ".xlx" -> {
                                DrawableIds.ic_xls
                            }
                            else -> {
                                DrawableIds.ic_image
                            }
                        }
                    }
            }
            view.setImageResource(fileImageType)
        }

        /**
         * Grows the view from zero to full size around its centre over 500 ms.
         */
        private fun setScaleAnimation(view: View) {
            val animation: Animation = ScaleAnimation(
                0.0f, 1.0f, 0.0f, 1.0f, Animation.RELATIVE_TO_SELF,
                0.5f, Animation.RELATIVE_TO_SELF, 0.5f
            )
            animation.duration = 500
            view.startAnimation(animation)
        }

        override fun getItemCount() = attachmentList.size
    }

    /**
     * Lists the files of the draft being edited. When isEdit is true each row has a remove icon,
     * and the list is replaced as a whole through swapList.
     */
    inner class EditAttachmentAdapter(private val context: Context, private val isEdit: Boolean) :
        RecyclerView.Adapter<EditAttachmentAdapter.EditAttachmentViewHolder>() {
        private var attachmentList: MutableList<UploadedFile> = ArrayList()

        inner class EditAttachmentViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            var view: View = itemView
            var fileName: TextView = itemView.findViewById(ViewIds.tv_file_name)
            var ivImageType: ImageView = itemView.findViewById(ViewIds.iv_file_type)
            var ivAttachmentRemove: ImageView =
                itemView.findViewById(ViewIds.iv_attachment_remove)
            var mainContainer: View = itemView.findViewById(ViewIds.main_container)

            init {
                itemView.findViewById<WebView>(ViewIds.web_view).visibility = View.GONE
                // The remove icon keeps its layout default unless isEdit is true.
                if (isEdit)
                    ivAttachmentRemove.visibility = View.VISIBLE
            }
        }


        @SuppressLint("SetJavaScriptEnabled")
        override fun onBindViewHolder(holder: EditAttachmentViewHolder, position: Int) {
            val attachment = attachmentList[position]
            // Unlike AttachmentAdapter, the stored filename is shown as it is, including any path
            // part.
            holder.fileName.text = attachment.filename
            setFileType(holder.ivImageType, attachment.filename)
            holder.ivAttachmentRemove.setOnClickListener {
                // The removal is identified by filename. The view model's answer goes to
                // lapFileRemoveObserver, which deletes the matching local row. This adapter's list
                // is only replaced by the next swapList call.
                lifecycleScope.launch { viewModel.removeLapFile(encId, encModuleId, attachment.filename) }
            }
            holder.mainContainer.setOnClickListener {
                val intent = Intent(context, ModulesActivity::class.java)
                intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                intent.putExtra("FileName", attachment.filename)
                intent.putExtra("FileUrl", attachment.file_url)
                intent.putExtra("ModuleType", "Attachment")
                intent.putExtra("IsLastModule", true)
                intent.putExtra("isFromCourseComponents", false)
                context.startActivity(intent)
            }

        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EditAttachmentViewHolder {
            val itemView =
                LayoutInflater.from(context).inflate(LayoutIds.lap_attachement_row, parent, false)
            return EditAttachmentViewHolder(itemView)
        }


        private fun setFileType(view: ImageView, fileName: String?) {
            var fileImageType = DrawableIds.ic_image
            fileName?.let {
                if (fileName.trim().isNotEmpty())
                    if (fileName.contains(".")) {
                        val fileExt = fileName.substring(fileName.lastIndexOf(".")).trim()
                        AppLogger.d("FileExt : $fileExt")
                        fileImageType = when (fileExt.lowercase(Locale.getDefault())) {
                            ".doc" -> {
                                DrawableIds.ic_doc
                            }
                            ".pdf" -> {
                                DrawableIds.ic_pdf
                            }
                            ".ppt" -> {
                                DrawableIds.ic_ppt
                            }
                            ".xls" -> {
                                DrawableIds.ic_xls
                            }
                            ".xlx" -> {
                                DrawableIds.ic_xls
                            }
                            else -> {
                                DrawableIds.ic_image
                            }
                        }
                    }
            }
            view.setImageResource(fileImageType)
        }

        private fun setScaleAnimation(view: View) {
            val animation: Animation = ScaleAnimation(
                0.0f, 1.0f, 0.0f, 1.0f, Animation.RELATIVE_TO_SELF,
                0.5f, Animation.RELATIVE_TO_SELF, 0.5f
            )
            animation.duration = 500
            view.startAnimation(animation)
        }

        override fun getItemCount() = attachmentList.size

        /**
         * Replaces the whole list and redraws every row. renderView calls it with the draft's
         * files, and lapFileUploadObserver calls it with the server's list after an upload.
         */
        @SuppressLint("NotifyDataSetChanged")
        fun swapList(uploadedFiles: MutableList<UploadedFile>) {
            attachmentList.clear()
            // The adapter keeps its own copy of the caller's list. clear() runs only on that
            // copy, so a list passed in an earlier call, such as the draft's uploaded_files, is
            // left intact when a new one is swapped in.
            attachmentList = ArrayList(uploadedFiles)
            notifyDataSetChanged()
        }
    }
}
