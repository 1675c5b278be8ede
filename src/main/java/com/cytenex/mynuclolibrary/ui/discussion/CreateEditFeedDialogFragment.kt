/*
 * Shows a dialog where the user writes a new discussion post or edits one, with an optional image,
 * audio, video or document attachment. Each way of getting an attachment (the camera activity, the
 * video capture intent, the storage picker or in-app recording) ends by storing a path in
 * realPath. On submit, a JSON body is built. If realPath is set, the body and the file go to
 * FeedFileUploadService and the dialog closes at once. Otherwise the body goes to
 * DiscussionViewModel, whose LiveData results are handled by two observers that update the local
 * feed, notify the refresh callback and dismiss. Permission results re-run the action that asked
 * for them, by re-clicking its icon or restarting recording.
 */
package com.cytenex.mynuclolibrary.ui.discussion

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.content.ActivityNotFoundException
import android.content.ContentResolver
import android.content.ContentValues
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.ColorStateList
import android.graphics.Color
import android.media.MediaRecorder
import android.media.MediaScannerConnection
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Environment
import android.os.ParcelFileDescriptor
import android.provider.MediaStore
import android.provider.Settings
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.AppCompatEditText
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope

import com.anggrayudi.storage.SimpleStorageHelper
import com.anggrayudi.storage.file.fullName
import com.anggrayudi.storage.file.getAbsolutePath
import com.anggrayudi.storage.file.isEmpty
import com.anggrayudi.storage.file.openInputStream
import com.bumptech.glide.Glide
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.load.model.LazyHeaders
import com.google.android.material.button.MaterialButton
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.cytenex.mynuclolibrary.R
import com.cytenex.mynuclolibrary.data.model.PostFeedsVo
import com.cytenex.mynuclolibrary.util.AppDataStore
import com.cytenex.mynuclolibrary.util.AppLogger
import com.cytenex.mynuclolibrary.util.AppViewModelFactory
import com.cytenex.mynuclolibrary.util.CommonUtils
import com.cytenex.mynuclolibrary.util.FeedFileUploadService
import com.cytenex.mynuclolibrary.util.ListRefreshCallback
import com.cytenex.mynuclolibrary.util.showToast

import app.model.Post
import app.model.PostCreateResponse

import org.apache.commons.io.FileUtils
import org.apache.commons.lang3.StringEscapeUtils
import org.json.JSONObject
import org.kodein.di.KodeinAware
import org.kodein.di.android.x.kodein
import org.kodein.di.generic.instance

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody

import kotlinx.coroutines.launch

import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Arguments read in onCreate choose between create and edit mode. Kodein supplies the view model
 * factory, and the view model is shared with the host activity.
 */
class CreateEditFeedDialogFragment : DialogFragment(), KodeinAware {

    companion object {
        /**
         * All four picker calls pass this code, and onFileSelected acts only on results that carry
         * it.
         */
        const val REQUEST_STORAGE_CODE_PICK_FILE = 9
        /**
         * onRequestPermissionsResult answers this code with a toast made from three strings,
         * without reading grantResults.
         */
        const val EXTERNAL_STORAGE_PERMISSION = 1213
    }

    private var rootView: View? = null
    override val kodein by kodein()
    /**
     * Resolved lazily from the Kodein container, so it is first read in onCreate when the view
     * model is built.
     */
    private val factory: AppViewModelFactory by instance()
    /**
     * Built with requireActivity() as owner, so its LiveData outlives this dialog. The observers
     * post null after handling a value so that a later instance observing the same LiveData does
     * not handle the old response again.
     */
    internal lateinit var viewModel: DiscussionViewModel

    private var mediaRecorder: MediaRecorder? = null
    /**
     * Set only on the pre-Q recording path. stopRecording takes a non-null value to mean it should
     * scan the file and derive audioURI from it.
     */
    private var savedFile: File? = null
    private var audioFile: String? = null
    /**
     * On Q and later this is the MediaStore row the recorder writes into. Below Q, stopRecording
     * rebuilds it from savedFile.
     */
    private var audioURI: Uri? = null
    /**
     * Kept so showTimer can cancel an earlier timer before starting a new one, and so the stop
     * button and onDestroyView can end it.
     */
    private var countDownTimer: CountDownTimer? = null

    /**
     * Set by the caller and notified after a successful create or update, so the owning list can
     * redraw.
     */
    var onRefreshCallBack: ListRefreshCallback? = null

    /**
     * Set to "image", "audio" or "video" when an attachment icon is tapped. It is sent to the
     * upload service as FileType, and onRequestPermissionsResult uses it to decide which icon to
     * click again after a camera grant.
     */
    private var fileType = ""
    private val EXTERNAL_CAMERA_PERMISSION = 13
    /**
     * The attachment path that submit checks. Any non-empty value sends the post through the
     * upload service instead of the view model. The picker, the camera activity, the video result
     * and the recorder all write it.
     */
    private var realPath: String? = ""
    private var filePath = ""
    private var isFileSelected = false
    /**
     * Request code for the RECORD_AUDIO request made in checkPermission.
     * onRequestPermissionsResult restarts recording under this code.
     */
    private val permissionAll = 77
    private var capturedFile: File? = null
    private var fileUri: Uri? = null
    /**
     * Request code used when opening the app's settings screen after a permission was denied.
     */
    private val appDetailSettings = 11
    /**
     * Its callbacks are set up in setupSimpleStorage from onCreate, and its state is restored from
     * the same saved bundle.
     */
    private val storageHelper = SimpleStorageHelper(this)
    /**
     * Never reassigned in this class, so every request carries post_type write_post.
     */
    private var postType = "write_post"

    /**
     * Filled from fragment arguments in onCreate. encPostId is sent as post_id only in edit mode.
     * encryptedId and courseId are sent only when isFromOutside is false. encId goes only to the
     * upload service.
     */
    private var encPostId: String? = ""
    private var encId: String? = ""
    private var courseId: Int? = 0
    private var courseCode: String? = ""
    private var eventCode: String? = ""
    private var encryptedId: String? = ""
    private var isFromOutside = false
    private var description: String? = ""

    /**
     * Filled from the data store by the coroutine in initView. Until that coroutine finishes,
     * these fields keep their initial values, so the observers format dates with dd/MM/yyyy.
     */
    private var userId: String? = ""
    private var assetsPath: String? = ""
    private var awsUrl: String? = ""
    private var awsPoolId: String? = ""
    private var dateFormat: String? = "dd/MM/yyyy"

    /**
     * Decides the button and title text, whether post_id is added, whether updatePost or
     * createPost is called, and the isEdit extra given to the upload service.
     */
    internal var isEdit = false

    private var tvFileName: TextView? = null
    private var ivImageUpload: ImageView? = null
    private var ivAudio: ImageView? = null
    private var ivVideo: ImageView? = null
    private var ivDocumentUpload: ImageView? = null
    private var btnSubmit: MaterialButton? = null
    private var stop: ImageButton? = null
    private var llAudioRecorderLayout: View? = null
    private var text: TextView? = null
    /**
     * Starts at -1 because CountDownTimer delivers its first onTick as soon as it starts, and
     * onTick increments before formatting. The first display is therefore 00:00:00.
     */
    private var second = -1
    private var minute = 0
    private var hour = 0

    /**
     * Null values are ignored, because this class posts null itself after handling a response.
     */
    private val createPostObserver = Observer<PostCreateResponse?> {
        it?.let {
            // The feed entry is inserted from the response only when status is "Success".
            if (it.status == "Success") {
                // Adds the created post from it.details to the locally stored feed, with dates
                // formatted by dateFormat.
                PostFeedsVo.insertFeedVo(requireContext(), it.details, dateFormat)
                activity?.showToast(getString(R.string.post_created_successfully))
                // Clears the activity-scoped LiveData before dismissing, so the same response is
                // not handled twice.
                viewModel.postCreateResponseLiveData.postValue(null)
                onRefreshCallBack?.notifyDataSetChanged()
                dismiss()
            } else {
                activity?.showToast(getString(R.string.something_went_wrong))
            }
        }
    }

    /**
     * There is no status check here: any non-null Post is treated as a successful update and
     * written into the stored feed.
     */
    private val updatePostObserver = Observer<Post?> {
        it?.let {
            PostFeedsVo.updateFeedVo(requireContext(), it, dateFormat)
            activity?.showToast(getString(R.string.post_updated_successfully))
            viewModel.postUpdateMutableLiveData.postValue(null)
            onRefreshCallBack?.notifyDataSetChanged()
            dismiss()
        }
    }

    /**
     * Image Capture
     */
    private val imageCaptureRes =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            // Only an OK result that carries data is handled. realPath first takes capturedFile's
            // path and is replaced when the INTENT_FILE extra names a file that exists.
            if (it?.resultCode == Activity.RESULT_OK) {
                if (it.data != null) {
                    realPath = capturedFile?.path
                    val file1 = it.data?.getSerializableExtra("INTENT_FILE") as? File
                    if (file1 != null && file1.exists()) {
                        realPath = file1.path
                        val fileSize: Long = file1.length() / 1024 / 1024
                        tvFileName?.text = file1.name
                        tvFileName?.tag = 0
                        isFileSelected = true
                        tvFileName?.visibility = View.VISIBLE
                    } else {
                        // Shown when the result has no usable INTENT_FILE. realPath keeps the
                        // value taken from capturedFile.
                        Toast.makeText(
                            requireContext(),
                            getString(R.string.upload_only_supports_local_and_google_drive),
                            Toast.LENGTH_LONG
                        ).show()
                    }
                }
            }
        }

    /**
     * Returns true only when RECORD_AUDIO is already granted. Otherwise it starts the request and
     * returns false, and recording is then started from onRequestPermissionsResult under
     * permissionAll.
     */
    private fun checkPermission(): Boolean {
        val p = ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.RECORD_AUDIO)
        val list = ArrayList<String>()
        if (p != PackageManager.PERMISSION_GRANTED) {
            list.add(Manifest.permission.RECORD_AUDIO)
        }
        if (list.isNotEmpty()) {
            requestPermissions(list.toTypedArray(), permissionAll)
            return false
        }
        return true
    }

    /**
     * Hides submit while recording runs, so a post cannot be sent before the recording is stopped
     * and its path is set.
     */
    private fun disableButtons() {
        btnSubmit?.visibility = View.GONE
    }

    private fun enableButtons() {
        btnSubmit?.visibility = View.VISIBLE
    }

    /**
     * Called from onCreateView after rootView is inflated and the observers are attached. Every
     * view lookup below depends on rootView being non-null.
     */
    private fun initView() {
        val requestManager = Glide.with(requireContext())
        val tvTitle: TextView? = rootView?.findViewById(R.id.tvTitle)
        tvFileName = rootView?.findViewById(R.id.tvFileName)
        val etComment: AppCompatEditText? = rootView?.findViewById(R.id.etComment)
        ivImageUpload = rootView?.findViewById(R.id.ivImageUpload)
        ivDocumentUpload = rootView?.findViewById(R.id.ivDocumentUpload)
        val ivProfile: ImageView? = rootView?.findViewById(R.id.ivProfile)
        ivAudio = rootView?.findViewById(R.id.ivAudio)
        val ivClose: ImageView? = rootView?.findViewById(R.id.ivClose)
        ivVideo = rootView?.findViewById(R.id.ivVideo)
        stop = rootView?.findViewById(R.id.stop)
        llAudioRecorderLayout = rootView?.findViewById(R.id.llAudioRecorderLayout)
        text = rootView?.findViewById(R.id.text)
        btnSubmit = rootView?.findViewById(R.id.btnSubmit)

        AppLogger.d("IsEDIT $isEdit")
        AppLogger.d("IsEDIT desc$description")

        ivClose?.setOnClickListener {
            dismiss()
        }
        // Submit stores the text after escapeJava, so unescapeJava turns sequences such as a
        // backslash-n back into real line breaks before the text is edited.
        if (isEdit) {
            btnSubmit?.text = context?.getString(R.string.update)
            etComment?.setText(StringEscapeUtils.unescapeJava(description))
            tvTitle?.text = context?.getString(R.string.edit_post)
        } else {
            tvTitle?.text = context?.getString(R.string.create_a_post)
        }

        // Launched on the fragment's lifecycleScope. The data store reads finish after initView
        // returns, and each field is filled as its read completes.
        lifecycleScope.launch {
            userId = viewModel.getStringFromDataStore(AppDataStore.USER_ID)
            assetsPath = viewModel.getStringFromDataStore(AppDataStore.ASSETS_PATH)
            awsUrl = viewModel.getStringFromDataStore(AppDataStore.AWS_URL)
            awsPoolId = viewModel.getStringFromDataStore(AppDataStore.dec_S3_POOL_ID)
            dateFormat = viewModel.getStringFromDataStore(AppDataStore.DATE_FORMAT)
            val currentProfilePic = viewModel.getStringFromDataStore(AppDataStore.PROFILE_PIC)
            AppLogger.d("CurentProfilePIC : $currentProfilePic")

            if (currentProfilePic.isNotEmpty()) {
                // The image request carries a Referer header from CommonUtils.getRefererHeader.
                // Glide shows ic_default_user while the image loads.
                val glideUrl = GlideUrl(
                    currentProfilePic,
                    LazyHeaders.Builder().addHeader("Referer", CommonUtils.getRefererHeader())
                        .build()
                )

                requestManager.load(glideUrl).placeholder(R.drawable.ic_default_user)
                    .into(ivProfile!!)
            } else {
                ivProfile?.setImageResource(R.drawable.ic_default_user)
            }
        }
        // Options are matched by their displayed text. When the camera permission is missing,
        // isCameraPermissionEnabled requests it and nothing else happens until
        // onRequestPermissionsResult clicks this icon again.
        ivImageUpload?.setOnClickListener {
            fileType = "image"
            val options = arrayOf<CharSequence>(
                getString(R.string.capture_photo_from_camera),
                getString(R.string.choose_from_gallery),
                getString(R.string.cancel)
            )
            val title = TextView(context)
            title.text = getString(R.string.add_photo)
            title.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.colorAccent))
            title.setPadding(10, 15, 15, 10)
            title.gravity = Gravity.CENTER
            title.setTextColor(Color.WHITE)
            title.textSize = 22f

            val builder = MaterialAlertDialogBuilder(requireContext(), R.style.AlertDialogTheme)
            builder.setCustomTitle(title)
            builder.setItems(options) { dialog, item ->
                if (options[item] == getString(R.string.capture_photo_from_camera)) {
                    if (isCameraPermissionEnabled()) {
                        // The permission can be granted on a device with no camera, so the camera
                        // feature is checked separately before ImageCaptureActivity is launched.
                        if (requireContext().packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY)) {
                            val intent = Intent(requireContext(), ImageCaptureActivity::class.java)
                            imageCaptureRes.launch(intent)
                        }
                        else {
                            Toast.makeText(
                                requireContext(),
                                requireContext().getString(R.string.camera_not_supported),
                                Toast.LENGTH_SHORT
                            ).show()
                        }
                    }
                } else if (options[item] == getString(R.string.choose_from_gallery)) {
                    // The picked file arrives through storageHelper.onFileSelected, not through
                    // imageCaptureRes.
                    storageHelper.openFilePicker(
                        REQUEST_STORAGE_CODE_PICK_FILE,
                        false,
                        filterMimeTypes = arrayOf("image/*")
                    )
                } else if (options[item] == "Cancel") {
                    dialog.dismiss()
                }
            }
            builder.show()
        }

        ivAudio?.setOnClickListener {
            fileType = "audio"
            val options = arrayOf<CharSequence>(
                getString(R.string.record_audio),
                getString(R.string.choose_from_file_manager),
                getString(R.string.cancel)
            )
            val title = TextView(context)
            title.text = getString(R.string.add_audio)
            title.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.colorAccent))
            title.setPadding(10, 15, 15, 10)
            title.gravity = Gravity.CENTER
            title.setTextColor(Color.WHITE)
            title.textSize = 22f

            val builder = MaterialAlertDialogBuilder(requireContext(), R.style.AlertDialogTheme)
            builder.setCustomTitle(title)
            builder.setItems(options) { dialog, item ->
                if (options[item] == getString(R.string.record_audio)) {
                    // When the permission is missing, recording starts later from
                    // onRequestPermissionsResult. Otherwise it starts right away.
                    if (checkPermission()) {
                        setAudioRecorder()
                    }
                } else if (options[item] == getString(R.string.choose_from_file_manager)) {
                    storageHelper.openFilePicker(
                        REQUEST_STORAGE_CODE_PICK_FILE,
                        false,
                        filterMimeTypes = arrayOf("audio/mpeg")
                    )
                } else if (options[item] == "Cancel") {
                    dialog.dismiss()
                }
            }
            builder.show()
        }
        ivVideo?.setOnClickListener {
            fileType = "video"
            val options = arrayOf<CharSequence>(
                getString(R.string.capture_video_from_camera),
                getString(R.string.choose_from_gallery),
                getString(R.string.cancel)
            )
            val title = TextView(context)
            title.text = getString(R.string.add_video)
            title.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.colorAccent))
            title.setPadding(10, 15, 15, 10)
            title.gravity = Gravity.CENTER
            title.setTextColor(Color.WHITE)
            title.textSize = 22f

            val builder = MaterialAlertDialogBuilder(requireContext(), R.style.AlertDialogTheme)
            builder.setCustomTitle(title)
            builder.setItems(options) { dialog, item ->
                if (options[item] == getString(R.string.capture_video_from_camera)) {
                    // Catches the case where resolveActivity found a handler but launching it
                    // still fails. Both paths show the same toast.
                    try {
                        if (isCameraPermissionEnabled()) {
                            val intent = Intent(MediaStore.ACTION_VIDEO_CAPTURE)
                            if (intent.resolveActivity(requireContext().packageManager) != null) {

                                // set video limit to 30 minutes
                                intent.putExtra(MediaStore.EXTRA_DURATION_LIMIT, 1800)
                                // Request code 25 is handled by the video branch of
                                // onActivityResult.
                                startActivityForResult(intent, 25)
                            } else {
                                Toast.makeText(
                                    requireContext(),
                                    requireContext().getString(R.string.no_app_found_video_record),
                                    Toast.LENGTH_SHORT
                                ).show()
                            }
                        }
                    } catch (mException: ActivityNotFoundException) {
                        Toast.makeText(
                            requireContext(),
                            requireContext().getString(R.string.no_app_found_video_record),
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                } else if (options[item] == getString(R.string.choose_from_gallery)) {
                    storageHelper.openFilePicker(
                        REQUEST_STORAGE_CODE_PICK_FILE,
                        false,
                        filterMimeTypes = arrayOf("video/mp4")
                    )
                } else if (options[item] == "Cancel") {
                    dialog.dismiss()
                }
            }
            builder.show()
        }
        ivDocumentUpload?.setOnClickListener {
            // The toast lists the allowed types first. The picker then filters by the six MIME
            // types below: PDF, Word, Excel and OpenDocument spreadsheet.
            Toast.makeText(
                requireContext(),
                requireContext().getString(R.string.documents_allowed_types),
                Toast.LENGTH_SHORT
            ).show()
            storageHelper.openFilePicker(
                REQUEST_STORAGE_CODE_PICK_FILE,
                false,
                filterMimeTypes = arrayOf(
                    "application/pdf",
                    "application/msword",
                    "application/vnd.openxmlformats-officedocument.wordprocessingml.document",
                    "application/vnd.ms-excel",
                    "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet",
                    "application/x-vnd.oasis.opendocument.spreadsheet"
                ),
            )
        }
        btnSubmit?.setOnClickListener {
            // Trimmed first, so input made only of spaces becomes empty and, with no attachment,
            // leads to the please_enter_your_comment toast.
            val postContent = etComment?.text?.toString()?.trim()!!
            // Escaped so that line breaks and quotes travel as escape sequences. initView reverses
            // this with unescapeJava in edit mode.
            val postContentText = StringEscapeUtils.escapeJava(postContent)

            val jsonObject = JSONObject()
            jsonObject.put("post_type", postType)
            jsonObject.put("postcontent", postContentText)
            // Posts made with isFromOutside true carry no id or course_id.
            if (!isFromOutside) {
                jsonObject.put("id", encryptedId)
                jsonObject.put("course_id", courseId)
            }
            jsonObject.put("access", 2)
            if (isEdit) {
                jsonObject.put("post_id", encPostId)
            }

            // With an attachment, empty text is allowed. The JSON string goes to the upload
            // service with the file, and the dialog closes at once. onDismiss then removes the
            // observers, so this path never reaches them.
            if (realPath?.isNotEmpty() == true) {
                val fileName = File(realPath!!).name
                uploadFileToS3Background(
                    realPath!!,
                    awsUrl,
                    userId,
                    assetsPath,
                    jsonObject.toString(),
                    fileName
                )
                dismiss()
            } else {
                if (postContentText.isNotEmpty()) {
                    // Results come back through postCreateResponseLiveData or
                    // postUpdateMutableLiveData and are handled by the observers set up in
                    // onCreateView.
                    lifecycleScope.launch {
                        val mediaType = "application/json".toMediaTypeOrNull()
                        val requestBody = jsonObject.toString().toRequestBody(mediaType)
                        if (isEdit) {
                            viewModel.updatePost(requestBody)
                        } else {
                            viewModel.createPost(requestBody)

                        }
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
    }

    /**
     * Returns false after starting a request. Callers then do nothing, and the retry happens when
     * onRequestPermissionsResult clicks the image or video icon again.
     */
    private fun isCameraPermissionEnabled(): Boolean {
        val camera = ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.CAMERA)

        return if (camera != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(
                arrayOf(
                    Manifest.permission.CAMERA
                ),
                EXTERNAL_CAMERA_PERMISSION
            )
            false
        } else true
    }

    /**
     * Called once per tick after second++, and carries over one unit at a time. For example, hour
     * 0, minute 59 and second 60 become minute 60 and then hour 1, minute 0, second 0, shown as
     * 01:00:00.
     */
    private fun recorderTime(): String {
        if (second == 60) {
            minute++
            second = 0
        }
        if (minute == 60) {
            hour++
            minute = 0
        }
        return String.format("%02d:%02d:%02d", hour, minute, second)
    }

    private fun recording() {
        // Submit is hidden and stop is enabled and highlighted before the recorder starts. If
        // starting fails, the catch below shows submit again.
        disableButtons()
        stop?.isEnabled = true
        stop?.setBackgroundResource(R.drawable.round_shape)
        stop?.setImageResource(R.drawable.ic_stop_black_35dp)
        stop?.imageTintList = ColorStateList.valueOf(
            ContextCompat.getColor(requireContext(), R.color.colorAccent)
        )

        try {
            val root =
                File(Environment.DIRECTORY_MUSIC + "/Recordings/")
            if (!root.exists()) {
                root.mkdirs()
            }
            // The file name becomes REC, then the day_month_year_hour_minute_second stamp, then
            // .mp3, so recordings started in different seconds get different names.
            val timeStamp = SimpleDateFormat("dd_MM_yyyy_HH_mm_ss", Locale.getDefault()).format(
                Date()
            )
            audioFile = "REC$timeStamp.mp3"
            filePath = Environment.DIRECTORY_MUSIC + "/Recordings/" + audioFile

            // The timer starts only when startAudioRecorder returns normally. An exception skips
            // it and lands in the catch.
            startAudioRecorder()
            showTimer()
        } catch (e: Exception) {
            e.printStackTrace()
            enableButtons()
        }
    }

    /**
     * Recording starts right away. stopRecording only installs the stop button's listener, so the
     * actual stop happens when the user taps it.
     */
    private fun setAudioRecorder() {
        stop?.isEnabled = false
        recording()
        stopRecording()
    }

    /**
     * Runs from onCreate before any view exists. The helper's state is restored first, so a pick
     * that was in progress before recreation can still be delivered.
     */
    private fun setupSimpleStorage(savedInstanceState: Bundle?) {
        if (savedInstanceState != null) {
            storageHelper.onRestoreInstanceState(savedInstanceState)
        }
        // Called when the helper reports storage access for a root. It only confirms the root path
        // in a toast.
        storageHelper.onStorageAccessGranted = { _, root ->
            Toast.makeText(
                requireContext(),
                getString(
                    com.anggrayudi.storage.R.string.ss_selecting_root_path_success_without_open_folder_picker,
                    root.getAbsolutePath(requireContext())
                ),
                Toast.LENGTH_SHORT
            ).show()
        }
        // Only the first picked file is used. It is copied into cacheDir under its own name,
        // without any leading path parts, because the upload service receives a File, not a
        // content URI. A second file with the same name overwrites the earlier copy.
        storageHelper.onFileSelected = { requestCode, files ->
            val document = files.first()
            if (requestCode == REQUEST_STORAGE_CODE_PICK_FILE) {
                if (!document.isEmpty(requireContext())) {
                    val temp = File(requireContext().cacheDir, File(document.fullName).name)
                    // If the stream cannot be opened, the block is skipped with no message, and
                    // realPath keeps its earlier value.
                    files.first().openInputStream(requireContext())?.use {
                        FileUtils.copyInputStreamToFile(it, temp)
                        // Only the displayed name is lowercased. The copied file keeps the
                        // original case.
                        tvFileName?.text = document.fullName.lowercase(Locale.getDefault())
                        realPath = temp.path
                    }
                } else {
                    Toast.makeText(
                        requireContext(),
                        requireContext().getString(R.string.something_went_wrong),
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }
        }
        // Only on a fresh start, so a recreated fragment does not process the activity's intent a
        // second time.
        if (savedInstanceState == null) {
            storageHelper.storage.checkIfFileReceived(activity?.intent)
        }
    }

    /**
     * Uses a Long.MAX_VALUE countdown as an open-ended one-second ticker. The earlier timer is
     * cancelled first so that two timers never increment second together.
     */
    private fun showTimer() {
        llAudioRecorderLayout?.visibility = View.VISIBLE
        countDownTimer?.cancel()
        object : CountDownTimer(Long.MAX_VALUE, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                second++
                text?.text = recorderTime()
            }

            override fun onFinish() {}
        }.apply { countDownTimer = this }.start()
    }

    /**
     * MediaRecorder requires this order: source, then output format, then encoder, then output
     * file, then prepare, then start. Any exception is printed, the recorder is released, and
     * the exception is passed on to the caller.
     */
    private fun startAudioRecorder() {
        var mPFD: ParcelFileDescriptor? = null
        try {
            // Releases any recorder left from an earlier attempt before a new one is made.
            mediaRecorder?.release()
            mediaRecorder = MediaRecorder().apply {
                setAudioSource(MediaRecorder.AudioSource.CAMCORDER)
            }
            mediaRecorder?.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4)
            mediaRecorder?.setAudioEncoder(MediaRecorder.AudioEncoder.AAC)
            Log.d("Build.VERSION.SDK_INT " + Build.VERSION.SDK_INT, "")
            // On Q and later the file is created through MediaStore and written through a file
            // descriptor. Older versions write to a path in the public Music/Recordings directory.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                val resolver: ContentResolver = requireContext().contentResolver
                val contentValues = ContentValues()

                contentValues.put(MediaStore.MediaColumns.TITLE, audioFile)
                contentValues.put(MediaStore.MediaColumns.DISPLAY_NAME, audioFile)

                // MediaStore expects DATE_ADDED in seconds, hence the division of milliseconds by
                // 1000.
                contentValues.put(
                    MediaStore.MediaColumns.DATE_ADDED,
                    (System.currentTimeMillis() / 1000).toInt()
                )

                contentValues.put(MediaStore.MediaColumns.MIME_TYPE, "audio/mp3")
                contentValues.put(MediaStore.Audio.AudioColumns.RELATIVE_PATH, "Music/Recordings/")

                // If insert returns null, the !! throws here. The catch below releases the
                // recorder and rethrows, and recording() then shows submit again.
                audioURI = resolver.insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, contentValues)!!

                mPFD = requireContext().contentResolver.openFileDescriptor(audioURI!!, "w")
                mediaRecorder?.setOutputFile(mPFD?.fileDescriptor)
            } else {
                val path: File? = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC)
                val customPath: String? = (path?.path + "/Recordings/")
                val customDir = File(customPath!!)
                if (!customDir.exists()) {
                    customDir.mkdirs()
                }
                // Remembered so stopRecording can scan the file and build audioURI from it.
                savedFile = File(customDir, "/" + audioFile!!)
                mediaRecorder?.setOutputFile(customDir.absolutePath.toString() + "/" + audioFile)
            }
            // The limit is 30 × 60 × 1000 = 1,800,000 ms.
            mediaRecorder?.setMaxDuration(30 * 60 * 1000) // limit to 30 minutes
            mediaRecorder?.prepare()
            mediaRecorder?.start()
        } catch (e: Exception) {
            e.printStackTrace()
            mediaRecorder?.release()
            mediaRecorder = null
            throw e
        } finally {
            // prepare() hands the descriptor to the recorder, which keeps its own copy.
            mPFD?.close()
        }
    }
    /**
     * The listener resets the timer state to its initial values, so the next recording shows
     * 00:00:00 again.
     */
    @SuppressLint("SetTextI18n")
    private fun stopRecording() {
        stop?.setOnClickListener {
            // The timer and UI are reset before the recorder stops, so the display is restored
            // even if stop() fails.
            countDownTimer?.cancel()
            enableButtons()
            llAudioRecorderLayout?.visibility = View.GONE
            stop?.isEnabled = false
            stop?.setBackgroundResource(R.drawable.normal_background)
            stop?.imageTintList = ColorStateList.valueOf(ContextCompat.getColor(requireContext(), R.color.disabled))
            stop?.setImageResource(R.drawable.noraml_stop)
            second = -1
            minute = 0
            hour = 0
            text?.text = "00:00:00"

            if (mediaRecorder != null) {
                try {
                    // stop() throws IllegalStateException when the recorder never started.
                    // reset() returns it to the idle state before release() frees it.
                    mediaRecorder?.stop()
                    mediaRecorder?.reset()
                } catch (stopException: IllegalStateException) {
                    stopException.printStackTrace()
                }
                mediaRecorder?.release()
                mediaRecorder = null
            }
            if (savedFile != null) {
                // Scanning adds the pre-Q file to the media database. audioURI is then rebuilt as
                // a file URI.
                MediaScannerConnection.scanFile(
                    requireContext(), arrayOf(savedFile.toString()),
                    null, null
                )
                audioURI = Uri.fromFile((savedFile))
            }
            Log.d("Audio URI : ", audioURI.toString())
            fileUri = audioURI

            // The URI is turned back into a file path, because submit and the upload service work
            // with paths.
            realPath = CommonUtils.getPath(requireContext(), audioURI!!)
            Log.d("File realPath: $realPath", "")
            realPath?.let {
                val fileAudio = File(it)
                // The file is shown as attached only when the resolved path exists. Otherwise a
                // toast appears, although realPath already holds the resolved value.
                if (fileAudio.exists()) {
                    Toast.makeText(
                        requireContext(),
                        requireContext().getString(R.string.audio_recorded),
                        Toast.LENGTH_SHORT
                    ).show()
                    filePath = it
                    tvFileName?.text = fileAudio.name
                    tvFileName?.tag = 0
                    tvFileName?.setTextColor(
                        ContextCompat.getColor(
                            requireContext(),
                            com.cytenex.mynuclolibrary.R.color.dark_blue
                        )
                    )
                    isFileSelected = true
                    tvFileName?.visibility = View.VISIBLE
                } else {
                    Toast.makeText(
                        requireContext(),
                        getString(R.string.upload_only_supports_local_and_google_drive),
                        Toast.LENGTH_LONG
                    ).show()
                }
            }
        }
    }

    /**
     * Passes the file and all post data to FeedFileUploadService, started with the application
     * context so it does not depend on this dialog.
     */
    private fun uploadFileToS3Background(
        path: String, awsUrl: String?,
        userId: String?, assetsPath: String?, jsonData: String, fileName: String
    ) {
        // requireContext() throws once the fragment is detached, so nothing is sent in that state.
        if (!isAdded) {
            return
        }
        val file = File(path)
        if (file.exists()) {
            val serviceIntent = Intent(requireContext().applicationContext, FeedFileUploadService::class.java)
            serviceIntent.putExtra("Aws_url", awsUrl)
            serviceIntent.putExtra("AssetsPath", assetsPath)
            serviceIntent.putExtra("UserId", userId)
            serviceIntent.putExtra("enc_id", encId)
            serviceIntent.putExtra("AWS_POOL_ID", awsPoolId)
            serviceIntent.putExtra("isEdit", isEdit)
            serviceIntent.putExtra("jsonData", jsonData)
            serviceIntent.putExtra("FileName", fileName)
            // The File is passed as a Serializable extra under INTENT_FILE.
            serviceIntent.putExtra("INTENT_FILE", file)
            serviceIntent.putExtra("FileType", fileType)
            AppLogger.d("fileName $fileName")
            requireContext().startService(serviceIntent)
        } else {
            Toast.makeText(
                requireContext(),
                getString(R.string.something_went_wrong),
                Toast.LENGTH_SHORT
            ).show()
        }
    }

    /**
     * True only when both read and write storage are granted. This check requests nothing.
     */
    fun isExternalStoragePermissionsEnabled(): Boolean {
        val readStorage =
            ContextCompat.checkSelfPermission(
                requireContext(),
                Manifest.permission.READ_EXTERNAL_STORAGE
            )
        val writeStorage =
            ContextCompat.checkSelfPermission(
                requireContext(),
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            )

        return readStorage == PackageManager.PERMISSION_GRANTED &&
                writeStorage == PackageManager.PERMISSION_GRANTED
    }

    /**
     * Handles results started with startActivityForResult. Request code 25 is the video capture
     * started in initView, and only RESULT_OK is processed.
     */
    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 22) {
                if (data != null) {
                    // Google Drive URIs are copied to local storage through CommonUtils. Other
                    // URIs are resolved to a path. Either way realPath is set, and a null result
                    // shows a toast.
                    val filePath = Uri.parse(data.dataString)
                    Log.d("File path: $filePath", "")
                    Log.d("File realPath: $realPath", "")

                    // Google Drive Url pick the file from the remote location
                    val isDrive = CommonUtils.isGoogleDrive(filePath)
                    if (isDrive!!) {
                        try {
                            val file = CommonUtils.saveFileIntoExternalStorageByUri(
                                requireContext(),
                                filePath
                            )
                            Log.d("Drive File Path : ${file?.path}", "")
                            realPath = file?.path
                            if (realPath != null) {
                                val fileName = File(realPath!!).name
                                tvFileName?.text = fileName
                            } else {
                                Toast.makeText(
                                    requireContext(),
                                    getString(R.string.something_went_wrong),
                                    Toast.LENGTH_SHORT
                                ).show()
                            }

                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    } else {
                        try {
                            realPath = CommonUtils.getPath(requireContext(), filePath)
                            // Local Path Url Pick from Local File
                            if (realPath != null) {
                                val fileName = File(realPath!!).name
                                tvFileName?.text = fileName
                            } else {
                                Toast.makeText(
                                    requireContext(),
                                    getString(R.string.upload_only_supports_local_and_google_drive),
                                    Toast.LENGTH_SHORT
                                ).show()
                            }
                        } catch (ex: Exception) {
                            ex.printStackTrace()
                        }
                    }
                }

            } else if (requestCode == 25) {
                // The video result's URI is kept in fileUri and resolved to a path. The file name
                // is shown only when that path exists.
                if (data != null) {
                    Log.d("File data.dataString: ${data.dataString}", "")
                    val filePath = data.data
                    fileUri = data.data
                    Log.d("File data.dataString: $filePath", "")
                    realPath = CommonUtils.getPath(requireContext(), filePath!!)
                    Log.d("File path: $filePath", "")
                    Log.d("File realPath: $realPath", "")
                    realPath?.let {
                        val file = File(it)
                        if (file.exists()) {
                            this.filePath = it
                            tvFileName?.text = file.name
                            tvFileName?.tag = 0

                            isFileSelected = true
                            tvFileName?.visibility = View.VISIBLE
                        } else {
                            Toast.makeText(
                                requireContext(),
                                requireContext().getString(R.string.upload_only_supports_local_and_google_drive),
                                Toast.LENGTH_LONG
                            ).show()
                        }

                    }
                }
            }
        }
    }

    /**
     * Order matters: the storage helper is set up before the arguments are read, and the view
     * model exists before onCreateView observes it. The !! on the Boolean arguments means a
     * fragment created without arguments throws here.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupSimpleStorage(savedInstanceState)
        isEdit = arguments?.getBoolean("IsFromEdit", false)!!
        encPostId = arguments?.getString("enc_post_id", "")
        encId = arguments?.getString("enc_id", "")
        courseId = arguments?.getInt("course_id", 0)
        encryptedId = arguments?.getString("post_enc_id", "")
        eventCode = arguments?.getString("EventCode", "")
        courseCode = arguments?.getString("CourseCode", "")
        description = arguments?.getString("Description", "")
        isFromOutside = arguments?.getBoolean("isFromOutside", false)!!

        // Activity-scoped, so several dialogs opened from the same activity share one
        // DiscussionViewModel.
        viewModel = ViewModelProvider(requireActivity(), factory)
            .get(DiscussionViewModel::class.java)

        //clear temporary folder
        val tempFolder = File(requireContext().cacheDir,"temp_compressed_files")
        // deleteRecursively removes the folder and its contents, so nothing from an earlier
        // session is left in the cache.
        if (tempFolder.exists()) {
            tempFolder.deleteRecursively()
            AppLogger.d("Temporary Folder","Temporary Folder Deleted")
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // requestFeature must be called before the window gets content, which is why it runs here
        // before any view is set.
        dialog.window?.requestFeature(Window.FEATURE_NO_TITLE)
        // ADJUST_PAN keeps the dialog's size and shifts it so the focused field stays visible
        // above the keyboard.
        dialog.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        rootView = inflater.inflate(R.layout.fragment_create_edit_feed, container, false)
        // Bound to viewLifecycleOwner and registered before initView, so responses are only
        // delivered while the view exists.
        viewModel.postCreateResponseLiveData.observe(viewLifecycleOwner, createPostObserver)
        viewModel.postUpdateMutableLiveData.observe(viewLifecycleOwner, updatePostObserver)
        initView()
        return rootView
    }

    /**
     * The observers are removed explicitly. The timer is cancelled and the recorder released, so a
     * recording does not keep running after the view is gone.
     */
    override fun onDestroyView() {
        viewModel.postCreateResponseLiveData.removeObserver(createPostObserver)
        viewModel.postUpdateMutableLiveData.removeObserver(updatePostObserver)
        countDownTimer?.cancel()
        mediaRecorder?.release()
        mediaRecorder = null
        super.onDestroyView()
    }

    /**
     * Also removes the observers here, so a dismissal closes the create/update handling even
     * before the view is destroyed. Removing an observer that is already gone does nothing.
     */
    override fun onDismiss(dialog: DialogInterface) {
        viewModel.postCreateResponseLiveData.removeObserver(createPostObserver)
        viewModel.postUpdateMutableLiveData.removeObserver(updatePostObserver)
        super.onDismiss(dialog)
    }

    /**
     * After a grant, the original action is retried by simulating the tap that requested it.
     */
    @Deprecated("Deprecated in Java")
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        // An empty string means no denial was found. Any non-empty value is shown in a dialog that
        // leads to the settings screen.
        var isMessage = ""
        if (requestCode == EXTERNAL_CAMERA_PERMISSION) {
            for (per in permissions.indices) {
                if (grantResults[per] == PackageManager.PERMISSION_DENIED && Manifest.permission.CAMERA == permissions[per]) {
                    isMessage = getString(R.string.camera_permission_needed)
                    break
                }
            }
            if (isMessage != "") {
                // Not cancelable, so the user must press OK, which opens this app's details page
                // in Settings.
                val builder = MaterialAlertDialogBuilder(requireContext(), R.style.AlertDialogTheme)
                builder.setCancelable(false)
                builder.setMessage(isMessage)
                    .setPositiveButton(getString(R.string.ok)) { _, _ ->
                        val intent = Intent()
                        intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                        val uri: Uri =
                            Uri.fromParts("package", requireContext().packageName, null)
                        intent.data = uri
                        startActivityForResult(intent, appDetailSettings)
                    }
                builder.show()
            } else {
                // The permission is checked again before the icon is clicked. This reopens the
                // chooser dialog rather than starting the camera directly.
                if (ContextCompat.checkSelfPermission(
                        requireContext(),
                        Manifest.permission.CAMERA
                    ) == PackageManager.PERMISSION_GRANTED
                ) {
                    if (fileType == "image") {
                        ivImageUpload?.performClick()
                    } else if (fileType == "video") {
                        ivVideo?.performClick()
                    }
                }
            }
        } else if (requestCode == permissionAll) {
            // The loop stops at the first denied permission it recognizes, so only one message is
            // shown.
            if (grantResults.isNotEmpty()) {
                for (per in permissions.indices) {
                    isMessage = when {
                        Manifest.permission.RECORD_AUDIO == permissions[per] -> {
                            if (grantResults[per] == PackageManager.PERMISSION_GRANTED) {
                                ""
                            } else {
                                getString(R.string.record_audio_permission_needed)
                            }
                        }
                        Manifest.permission.WRITE_EXTERNAL_STORAGE == permissions[per] -> {
                            if (grantResults[per] == PackageManager.PERMISSION_GRANTED) {
                                ""
                            } else {
                                getString(R.string.storage_permission_needed)
                            }
                        }
                        else -> {
                            ""
                        }
                    }
                    if (isMessage != "") {
                        break
                    }
                }
                if (isMessage != "") {
                    val builder = MaterialAlertDialogBuilder(requireContext(), R.style.AlertDialogTheme)
                    builder.setCancelable(false)
                    builder.setMessage(isMessage)
                        .setPositiveButton(getString(R.string.ok)) { _, _ ->
                            val intent = Intent()
                            intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                            val uri: Uri =
                                Uri.fromParts("package", requireContext().packageName, null)
                            intent.data = uri
                            startActivityForResult(intent, appDetailSettings)
                        }
                    builder.show()
                } else {
                    // Recording only restarts automatically when RECORD_AUDIO is granted.
                    if (ContextCompat.checkSelfPermission(
                            requireContext(),
                            Manifest.permission.RECORD_AUDIO
                        ) == PackageManager.PERMISSION_GRANTED
                    ) {
                        setAudioRecorder()
                    }
                }
            }
        }
        else if (requestCode == EXTERNAL_STORAGE_PERMISSION) {
            // The toast joins three strings with spaces, in the order storage, permission granted,
            // upload a file.
            val permissionGranted = requireContext().getString(R.string.storage) +
                    " " + requireContext().getString(R.string.permission_granted) +
                    " " + requireContext().getString(R.string.upload_a_file)
            Toast.makeText(requireContext(), permissionGranted, Toast.LENGTH_SHORT).show()
        }
    }

    override fun onStart() {
        super.onStart()
        /** Adaptive Dialog*/
        val dialog = dialog
        if (dialog != null && dialog.window != null) {
            // Sets the width to the full screen while the height wraps the content, centered
            // horizontally. This is done in onStart because the dialog's window exists by then.
            dialog.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            dialog.window?.setGravity(Gravity.CENTER_HORIZONTAL)
        }

    }
}
