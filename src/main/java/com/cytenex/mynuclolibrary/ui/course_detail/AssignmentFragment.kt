/*
 * Drives one assignment screen: onCreateView wires the buttons, registers uploadReceiver and
 * starts loading the assignment, and showDetails then decides which controls appear from the
 * submitted, isLocked and access_type fields. Text answers go straight to
 * viewModel.uploadAssignmentDetails as a JSON body. A picked file is first copied to a local file
 * in onActivityResult and handed to AssignmentUploadService, and its completion broadcast leads to
 * saveAndUploadAssignment. Every save path ends in afterUpload, which on success clears the picked
 * file and reloads the details. The final_submit_check value, "0" for a draft save and "1" for a
 * final submit, separates the two outcomes through the whole chain, while a one-second handler
 * tick counts and stores time spent whenever the fragment is resumed.
 */
package com.cytenex.mynuclolibrary.ui.course_detail

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Bitmap
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import app.model.AssignmentDetails
import app.resources.R
import com.cytenex.mynuclolibrary.databinding.FragmentAssignmentBinding
import com.cytenex.mynuclolibrary.ui.course_modules.CourseModuleViewModel
import com.cytenex.mynuclolibrary.util.AppDataStore
import com.cytenex.mynuclolibrary.util.AppException
import com.cytenex.mynuclolibrary.util.AppLogger
import com.cytenex.mynuclolibrary.util.AssignmentUploadService
import com.cytenex.mynuclolibrary.util.CommonUtils
import com.cytenex.mynuclolibrary.util.DialogButtonListener
import com.cytenex.mynuclolibrary.util.ViewModelFactory
import com.cytenex.mynuclolibrary.util.handleException
import java.io.File
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.launch
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import org.kodein.di.Instance
import org.kodein.di.Kodein
import org.kodein.di.KodeinAware
import org.kodein.di.TT
import org.kodein.di.TypeReference
import org.kodein.di.android.x.kodein

/**
 * The assignment module: shows the task, lets the learner write text or pick a file, uploads a
 * picked file in the background (AssignmentUploadService) and saves or finally submits the work.
 */
@Suppress("DEPRECATION")
class AssignmentFragment : Fragment(), KodeinAware {
    override val kodein: Kodein by kodein()
    /**
     * Resolved from the Kodein container through DiTypeToken. It is first read in onCreateView, so
     * the container must be reachable by then.
     */
    private val factory: ViewModelFactory by Instance(TT(DiTypeToken()))
    /**
     * Set in onCreateView with requireActivity() as owner, so it is shared with other fragments of
     * the same activity. The tick, the receiver paths and every coroutine helper read it, so none
     * of them may run before the view is created.
     */
    private lateinit var viewModel: CourseModuleViewModel
    /**
     * The picker's content URI as text. SubmitClickListener only logs it, while every upload path
     * reads filePath instead.
     */
    private var realPath = ""
    /**
     * Absolute path of the local copy made in onActivityResult. afterUpload resets it to empty
     * after a confirmed save, and the Save scenarios and finalSubmit test it for emptiness.
     */
    private var filePath = ""
    private lateinit var binding: FragmentAssignmentBinding
    /**
     * True from a successful pick until afterUpload succeeds. Together with a non-empty filePath
     * it routes Save and Submit to the background upload.
     */
    private var isFileSelected = false
    /**
     * Read only by SubmitClickListener: when true, scenario 3 is skipped and scenario 4 saves
     * filePath directly.
     */
    private var isOnLine = false
    /**
     * Both ids come from the fragment arguments in onCreate and default to empty. They key every
     * view model call and are also passed to the upload service.
     */
    private lateinit var encId: String
    private lateinit var encModuleId: String
    /**
     * Sent only with the timer saves.
     */
    private var attemptId = ""
    /**
     * Copied from the details in showDetails. It stays empty until the first fetch returns, so an
     * early tap on Upload opens the picker for any file type.
     */
    private var fileType = ""
    /**
     * Seconds counted by tick while the fragment is resumed. It is not reset on pause, so it keeps
     * growing across resumes of the same instance.
     */
    private var totalTimeSpent = 0L
    /**
     * Last loaded assignment. save() returns without doing anything while it is null, that is,
     * before the first fetch has completed.
     */
    private var details: AssignmentDetails? = null
    /**
     * Bound to the main looper, so tick and the view updates it triggers run on the UI thread.
     */
    private val timer = Handler(Looper.getMainLooper())

    /**
     * Reposts itself every second, so one post from onResume starts a chain that runs until
     * onPause removes it. The save is launched and not awaited, so a slow save does not delay the
     * next tick.
     */
    private val tick = object : Runnable {
        override fun run() {
            totalTimeSpent++
            lifecycleScope.launch { TimerTickSaveCoroutine(this@AssignmentFragment)() }
            timer.postDelayed(this, 1000)
        }
    }

    /** Follows AssignmentUploadService: progress, the finished upload, a failure or a cancel. */
    private val uploadReceiver = object : BroadcastReceiver() {
        // The extras are checked in this order, so an intent carrying several flags is handled
        // only by the first match: completion, then failure, then cancel, then progress.
        override fun onReceive(context: Context, intent: Intent) {
            when {
                // On completion the broadcast's file_path and fileName are recorded through
                // saveAndUploadAssignment, and its final_submit_check extra decides between save
                // and submit. Missing extras become empty strings.
                intent.getBooleanExtra("isComplete", false) -> lifecycleScope.launch {
                    saveAndUploadAssignment(
                        intent.getStringExtra("final_submit_check").orEmpty(),
                        intent.getStringExtra("file_path").orEmpty(),
                        intent.getStringExtra("fileName").orEmpty()
                    )
                }
                // Buttons are re-enabled before the retry dialog opens. Its positive button
                // reopens the picker through RetryChooseFileListener.
                intent.getBooleanExtra("isUploadFailed", false) -> {
                    enableButtons()
                    CommonUtils.showConfirmationAlertTwoButton(
                        requireContext(), getString(R.StringResources.file_upload_failed), RetryChooseFileListener(this@AssignmentFragment)
                    )
                }
                intent.getBooleanExtra("isUploadCancelled", false) -> {
                    enableButtons()
                    requireContext().showToastText(getString(R.StringResources.file_upload_cancelled))
                }
                // Percentage defaults to 0 when absent. For example, 42 sets the bar's progress to
                // 42 and the label to "42%".
                intent.getBooleanExtra("isUpdatePercentage", false) -> {
                    val percentage = intent.getIntExtra("percentage", 0)
                    binding.downloadProgress.progress = percentage
                    binding.tvLineProgress.text = "$percentage%"
                }
            }
        }
    }

    /**
     * Decides what Save does by checking five scenarios in order. type is the assignment's
     * access_type, assetName is the previously saved file name, and fileName only holds the alert
     * text for scenario 5. save() calls onPositiveButtonClick directly, without showing a dialog.
     */
    class SubmitClickListener(
        private val fragment: AssignmentFragment, private val type: String,
        private val fileName: Ref.ObjectRef<String>,
        private val assetName: String
    ) : DialogButtonListener {
        override fun onPositiveButtonClick() {
            AppLogger.d("File Path : ${fragment.filePath}")
            AppLogger.d("File Real Path : ${fragment.realPath}")

            // With type "any", visible non-blank text is saved as a text draft. This happens even
            // if a file was also picked, because this branch is checked before the file scenarios.
            if (type == "any" && fragment.binding.tvWriteText.visibility == View.VISIBLE && fragment.binding.tvWriteText.text.toString()
                    .trim().isNotEmpty()
            ) { //Scenario 1

                fragment.lifecycleScope.launch { //Scenario 1
                    fragment.positiveClickUploadOne()
                } //Scenario 1
            } else if (type == "text") {
                // A text-only assignment always ends in this branch. Non-blank text is saved as a
                // draft, blank text raises an alert, and the file scenarios are never reached for
                // this type.
                if (fragment.binding.tvWriteText.text.toString().trim().isNotEmpty()) { //Scenario 2

                    fragment.lifecycleScope.launch { //Scenario 2
                        fragment.positiveClickUploadTwo()
                    } //Scenario 2

                } else {
                    CommonUtils.showAlert(
                        fragment.requireContext(), fragment.requireContext()
                            .getString(R.StringResources.alert),
                        fragment.getString(R.StringResources.please_write_some_text_save)
                    )
                }
            } else if (fragment.isFileSelected && fragment.filePath.isNotEmpty() && !fragment.isOnLine) {
                //Scenario 3
                if (fragment.filePath.isNotEmpty()) {
                    // A freshly picked file is uploaded in the background as a draft. Spaces in
                    // its name become underscores, so "my essay.pdf" is sent as "my_essay.pdf".
                    val filepath = File(fragment.filePath)
                    val uploadFileName = Ref.ObjectRef<String>()
                    uploadFileName.element = filepath.name
                    uploadFileName.element = uploadFileName.element.replace(" ", "_")
                    // The buttons stay disabled until the receiver reports an outcome, afterUpload
                    // fails, showDetails reloads, or uploadFileToS3Background finds no file.
                    fragment.disableButtons()

                    fragment.lifecycleScope.launch {
                        fragment.s3UploadDetails(uploadFileName.element)

                    }
                }

            } else if (fragment.filePath.isNotEmpty() || fragment.isOnLine) {//Scenario 4
                // Reached when a path is set without a pending pick, or when isOnLine is true. The
                // current path is saved as a draft, with its last path segment as file_name. The
                // try covers only the code up to the launch; anything thrown inside the coroutine
                // surfaces through lifecycleScope instead.
                try {

                    val name = File(fragment.filePath).name
                    fragment.lifecycleScope.launch {
                        val postObject = JSONObject()
                        postObject.put("final_submit_check", "0")
                        postObject.put("content", "")
                        postObject.put("file_path", fragment.filePath)
                        postObject.put("file_name", name)
                        val body = postObject.toString().toRequestBody("application/json".toMediaTypeOrNull())
                        // Time spent is stored before the upload call, the same order every save
                        // path uses.
                        fragment.viewModel.saveAssignmentTimeSpent()
                        fragment.afterUpload(fragment.viewModel.uploadAssignmentDetails(
                            body,
                            fragment.encId, fragment.encModuleId, false
                        ), false)
                    }
                } catch (e: OutOfMemoryError) {
                    Toast.makeText(
                        fragment.requireContext(),
                        fragment.requireContext().getString(R.StringResources.not_enough_memory),
                        Toast.LENGTH_SHORT
                    ).show()
                    e.printStackTrace()
                }

            } else {//Scenario 5
                // Nothing new to send. With no earlier saved file the caller's fileName text is
                // shown. Otherwise, blank visible text asks for some text, and any other case
                // reports that no changes were made.
                if (assetName.isEmpty()) {//Scenario 5
                    CommonUtils.showAlert(
                        fragment.requireContext(),
                        fragment.requireContext().getString(R.StringResources.alert),
                        fileName.element
                    )
                } else {
                    if ((fragment.binding.tvWriteText.visibility == View.VISIBLE) && fragment.binding.tvWriteText.text.toString()
                            .trim().isEmpty()
                    ) {//Scenario 5
                        CommonUtils.showAlert(
                            fragment.requireContext(), fragment.requireContext()
                                .getString(R.StringResources.alert),
                            fragment.requireContext()
                                .getString(R.StringResources.please_write_some_text_save)
                        )
                    } else {
                        CommonUtils.showAlert(
                            fragment.requireContext(),
                            fragment.requireContext().getString(R.StringResources.alert),
                            fragment.requireContext()
                                .getString(R.StringResources.no_changes_done)
                        )
                    }
                }
            }
        }

        override fun onNegativeButtonClick() {
            // no actions
        }

        override fun onNeutralButtonClick() {
            // no actions
        }
    }

    /**
     * Arguments are read once here, with missing keys becoming empty strings, so the lateinit ids
     * are always set before onCreateView uses them.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        encId = arguments?.getString("enc_id").orEmpty()
        encModuleId = arguments?.getString("enc_module_id").orEmpty()
        attemptId = arguments?.getString("AttemptId").orEmpty()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        viewModel = ViewModelProvider(requireActivity(), factory)[CourseModuleViewModel::class.java]
        binding = FragmentAssignmentBinding.inflate(inflater, container, false)
        binding.webView.webViewClient = AssignmentWebViewClient(this)
        binding.btnUpload.setOnClickListener { chooseFileFromIntent(fileType) }
        // Only reveals the editor; nothing is sent until Save or Submit is pressed.
        binding.btnWriteText.setOnClickListener { binding.tvWriteText.visibility = View.VISIBLE }
        binding.btnSave.setOnClickListener { save() }
        binding.btnSaveSubmit.setOnClickListener {
            // Final submission runs only after the user confirms in the two-button dialog.
            CommonUtils.showConfirmationAlertTwoButton(requireContext(), getString(R.StringResources.submit_confirmation)) {
                finalSubmit()
            }
        }
        // Registered once per view and paired with the unregister call in onDestroyView.
        // RECEIVER_NOT_EXPORTED limits delivery to broadcasts from within this app.
        ContextCompat.registerReceiver(
            requireContext(), uploadReceiver, IntentFilter("AssignmentBroadCastReceiver"), ContextCompat.RECEIVER_NOT_EXPORTED
        )
        // Needs both viewModel and binding, so it runs last, after both are assigned.
        lifecycleScope.launch { fetchAssignmentDetails() }
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        // Starts the one-second chain. onPause removes it, so time spent on a paused screen is not
        // counted.
        timer.postDelayed(tick, 1000)
    }

    override fun onPause() {
        timer.removeCallbacks(tick)
        super.onPause()
    }

    override fun onDestroyView() {
        // Must pair with the registration in onCreateView, because the receiver writes to this
        // view's binding.
        requireContext().unregisterReceiver(uploadReceiver)
        super.onDestroyView()
    }

    /**
     * Maps the loaded assignment onto the screen. open means neither submitted nor locked, and it
     * gates every editing control. access_type "file" hides the text controls and "text" hides
     * Upload, so an open "any" assignment shows all three, while a submitted one shows none.
     */
    private fun showDetails(assignment: AssignmentDetails) {
        details = assignment
        fileType = assignment.file_type
        binding.toolbarTitle.text = assignment.title
        binding.tvTitle.text = assignment.title
        // Relative URLs inside the description HTML resolve against CommonUtils.refererHeader.
        binding.webView.loadDataWithBaseURL(CommonUtils.refererHeader, assignment.description, "text/html", "UTF-8", null)
        binding.tvLockInfo.visibility = if (assignment.isLocked) View.VISIBLE else View.GONE
        if (assignment.isLocked) binding.tvLockInfo.text = getString(R.StringResources.assignment_is_locked)
        binding.tvSavedContent.text = assignment.content.orEmpty()
        binding.tvFileName.text = assignment.file_name_new
        // Empty when last_updated is null; otherwise the date follows the localized "submitted on"
        // text.
        binding.tvSubmittedDate.text = assignment.last_updated?.let { "${getString(R.StringResources.submitted_on)} $it" }.orEmpty()
        binding.tvYourResult.text = assignment.assignment_data?.assessment_status.orEmpty()
        val open = !assignment.submitted && !assignment.isLocked
        val writes = assignment.access_type != "file"
        binding.btnUpload.visibility = if (open && assignment.access_type != "text") View.VISIBLE else View.GONE
        binding.btnWriteText.visibility = if (open && writes) View.VISIBLE else View.GONE
        binding.tvWriteText.visibility = if (open && writes) View.VISIBLE else View.GONE
        // Prefilled only when the editor is shown, so editing continues from the saved answer.
        if (open && writes) binding.tvWriteText.setText(assignment.content.orEmpty())
        binding.btnSave.visibility = if (open) View.VISIBLE else View.GONE
        binding.btnSaveSubmit.visibility = if (open) View.VISIBLE else View.GONE
        // Runs on every load, which also hides an upload progress row left over from a finished
        // upload.
        enableButtons()
    }

    /**
     * Runs the SubmitClickListener decision at once for the current assignment. file_name_new
     * doubles as the marker of an earlier saved file in scenario 5.
     */
    private fun save() {
        val assignment = details ?: return
        val fileName = Ref.ObjectRef<String>()
        fileName.element = getString(R.StringResources.msg_select_upload_file)
        SubmitClickListener(this, assignment.access_type, fileName, assignment.file_name_new).onPositiveButtonClick()
    }

    /**
     * Checks in order: a pending picked file is uploaded with flag 1, otherwise visible non-blank
     * text is submitted, otherwise only the final flag is sent. Unlike Save, access_type is not
     * consulted.
     */
    private fun finalSubmit() {
        lifecycleScope.launch {
            if (isFileSelected && filePath.isNotEmpty()) {
                val label = Ref.ObjectRef<String>()
                label.element = File(filePath).name.replace(" ", "_")
                disableButtons()
                UploadFileCoroutine(this@AssignmentFragment, label)()
            } else if (binding.tvWriteText.visibility == View.VISIBLE && binding.tvWriteText.text.toString().trim().isNotEmpty()) {
                textSubmit()
            } else {
                FinalSubmitCoroutine(this@AssignmentFragment)()
            }
        }
    }

    /** Opens the system picker for the assignment's file type ("image", "audio", "video" or any file). */
    fun chooseFileFromIntent(type: String) {
        val intent = Intent(Intent.ACTION_GET_CONTENT).addCategory(Intent.CATEGORY_OPENABLE)
            .setType(if (type in listOf("image", "audio", "video")) "$type/*" else "*/*")
        startActivityForResult(Intent.createChooser(intent, getString(R.StringResources.choose_from_file_manager)), CHOOSE_FILE)
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val uri = data?.data
        // Ignores other request codes, cancelled picks and results without a URI, and keeps any
        // earlier selection in those cases.
        if (requestCode != CHOOSE_FILE || resultCode != Activity.RESULT_OK || uri == null) return
        try {
            // The content is copied to a local file because the upload service and the save bodies
            // work with a file path, not a URI.
            val file = CommonUtils.saveFileIntoExternalStorageByUri(requireContext(), uri)
            realPath = uri.toString()
            filePath = file.absolutePath
            isFileSelected = true
            binding.tvFileName.text = file.name
            binding.tvFileSize.text = getString(R.StringResources.file_selected)
        } catch (e: Exception) {
            // The selection fields are untouched when the copy throws, so any earlier pick stays
            // in effect.
            lifecycleScope.launch { ShowExceptionCoroutine(e, this@AssignmentFragment)() }
        }
    }

    /** Hands the file to AssignmentUploadService, which reports back through uploadReceiver. */
    fun uploadFileToS3Background(
        path: String, awsUrl: String, userId: String, assetsPath: String, employeeCode: String,
        name: String, contactNo: String, courseTitle: String?, fileName: String, finalSubmitCheck: Int
    ) {
        // A missing file ends the attempt with a toast. Buttons are re-enabled because both
        // callers disabled them before starting.
        val file = File(path)
        if (!file.exists()) {
            enableButtons()
            requireContext().showToastText(getString(R.StringResources.something_went_wrong))
            return
        }
        lifecycleScope.launch {
            // The pool id is read from the data store here rather than passed in. courseTitle may
            // be null, and finalSubmitCheck travels as a string, so 1 becomes "1".
            val intent = Intent(requireContext().applicationContext, AssignmentUploadService::class.java)
                .putExtra("Aws_url", awsUrl)
                .putExtra("AWS_POOL_ID", viewModel.getStringFromDataStore(AppDataStore.dec_S3_POOL_ID))
                .putExtra("AssetsPath", assetsPath)
                .putExtra("UserId", userId)
                .putExtra("EmployeeCode", employeeCode)
                .putExtra("FullName", name)
                .putExtra("MobileNUmber", contactNo)
                .putExtra("CourseTitle", courseTitle)
                .putExtra("enc_id", encId)
                .putExtra("enc_module_id", encModuleId)
                .putExtra("final_submit_check", finalSubmitCheck.toString())
                .putExtra("FileName", fileName)
                .putExtra("INTENT_FILE", file)
            // The progress row stays visible until enableButtons hides it.
            binding.llFileUploadProgress.visibility = View.VISIBLE
            binding.tvUploadingFile.text = "${getString(R.StringResources.uploading)} $fileName"
            requireContext().startService(intent)
        }
    }

    private fun disableButtons() {
        binding.btnSave.isEnabled = false
        binding.btnSaveSubmit.isEnabled = false
        binding.btnUpload.isEnabled = false
    }

    /**
     * Besides re-enabling the buttons, it hides the progress row, so a failure, a cancel or a
     * reload through showDetails all clear it.
     */
    private fun enableButtons() {
        binding.btnSave.isEnabled = true
        binding.btnSaveSubmit.isEnabled = true
        binding.btnUpload.isEnabled = true
        binding.llFileUploadProgress.visibility = View.GONE
    }

    /** A saved or submitted answer is confirmed, the picked file is dropped and the page reloads. */
    private suspend fun afterUpload(response: String?, final: Boolean) {
        // A null response counts as failure: the buttons come back but the picked file is kept for
        // another try. A detached fragment is left untouched.
        if (response == null || !isAdded) {
            if (isAdded) enableButtons()
            return
        }
        isFileSelected = false
        filePath = ""
        val message = if (final) R.StringResources.assignment_submitted_successfully else R.StringResources.assignment_saved_successfully
        requireContext().showToastText(getString(message))
        // Reloading refreshes visibility and buttons through showDetails.
        fetchAssignmentDetails()
    }

    private fun Context.showToastText(text: String) = Toast.makeText(this, text, Toast.LENGTH_SHORT).show()

    /**
     * Submits the trimmed edited text as final with flag 1, hiding the keyboard first.
     */
    private suspend fun textSubmit() {
        CommonUtils.hideSoftKeyboard(requireContext(), binding.tvWriteText)
        val postObject = JSONObject()
        postObject.put("final_submit_check", "1")
        postObject.put(
            "content",
            binding.tvWriteText.text.toString().trim()
        )
        val body = postObject.toString().toRequestBody("application/json".toMediaTypeOrNull())
        viewModel.saveAssignmentTimeSpent()
        afterUpload(viewModel.uploadAssignmentDetails(body, encId, encModuleId, true), true)
    }

    /**
     * Sends the same final text body as textSubmit.
     */
    private suspend fun textSubmitRetry() {
        CommonUtils.hideSoftKeyboard(requireContext(), binding.tvWriteText)
        val postObject = JSONObject()
        postObject.put("final_submit_check", "1")
        postObject.put(
            "content",
            binding.tvWriteText.text.toString().trim()
        )
        val body = postObject.toString().toRequestBody("application/json".toMediaTypeOrNull())
        viewModel.saveAssignmentTimeSpent()
        afterUpload(viewModel.uploadAssignmentDetails(body, encId, encModuleId, true), true)
    }

    /**
     * Copies is_locked from the response onto the details before showing them. A null response or
     * a detached fragment leaves the screen unchanged.
     */
    private suspend fun fetchAssignmentDetails() {
        viewModel.assignmentDetails(encId, encModuleId)?.let { if (isAdded) showDetails(it.details.apply { isLocked = it.is_locked }) }
    }

    /**
     * The file path is folder and saveFolder joined by a slash, so "docs" and "a.pdf" give
     * "docs/a.pdf". Flag 1 makes the save a final submission.
     */
    private suspend fun uploadAssignment(
        finalSubmitCheck: Int,
        folder: String,
        saveFolder: String,
        fileName: String
    ) {
        val jsonObject = JSONObject()
        jsonObject.put("final_submit_check", finalSubmitCheck)
        jsonObject.put("content", "")
        jsonObject.put("file_path", "$folder/$saveFolder")
        jsonObject.put("file_name", fileName)
        val body =
            jsonObject.toString().toRequestBody("application/json".toMediaTypeOrNull())
        viewModel.saveAssignmentTimeSpent()
        afterUpload(viewModel.uploadAssignmentDetails(body, encId, encModuleId, finalSubmitCheck==1), finalSubmitCheck == 1)
    }

    /**
     * The flag arrives as a string, so only exactly "1" counts as final. Any other value,
     * including an empty one, is treated as a draft save.
     */
    private suspend fun saveAndUploadAssignment(finalSubmitCheck: String, filePathValue: String, fileNameValue: String) {
        val jObject = JSONObject()
        jObject.put("final_submit_check", finalSubmitCheck)
        jObject.put("content", "")
        jObject.put("file_path", filePathValue)
        jObject.put("file_name", fileNameValue)

        val requestBody =
            jObject.toString().toRequestBody("application/json".toMediaTypeOrNull())

        viewModel.saveAssignmentTimeSpent()
        afterUpload(viewModel.uploadAssignmentDetails(requestBody, encId, encModuleId, finalSubmitCheck == "1"), finalSubmitCheck == "1")
    }

    /**
     * Draft save of the trimmed text for scenario 1.
     */
    private suspend fun positiveClickUploadOne() {
        CommonUtils.hideSoftKeyboard(requireContext(), binding.tvWriteText)
        val jObject = JSONObject()
        jObject.put("final_submit_check", "0")
        jObject.put("content", binding.tvWriteText.text.toString().trim())

        val requestBody = jObject.toString().toRequestBody("application/json".toMediaTypeOrNull())

        viewModel.saveAssignmentTimeSpent()

        afterUpload(viewModel.uploadAssignmentDetails(requestBody, encId, encModuleId, false), false)
    }

    /**
     * Draft save of the trimmed text for scenario 2, with the same body as scenario 1.
     */
    private suspend fun positiveClickUploadTwo() {
        CommonUtils.hideSoftKeyboard(requireContext(), binding.tvWriteText)
        val jObject = JSONObject()
        jObject.put("final_submit_check", "0")
        jObject.put("content", binding.tvWriteText.text.toString().trim())

        val requestBody = jObject.toString().toRequestBody("application/json".toMediaTypeOrNull())

        viewModel.saveAssignmentTimeSpent()

        afterUpload(viewModel.uploadAssignmentDetails(requestBody, encId, encModuleId, false), false)
    }

    // Reads the stored user and storage settings, then starts the background S3 upload
    private suspend fun s3UploadDetails(fileNameValue: String) {

        Log.d("Name is", "" + AppDataStore.NAME)

        val employeeCode = viewModel.getStringFromDataStore(AppDataStore.EMPLOYEE_CODE)
        val name = viewModel.getStringFromDataStore(AppDataStore.NAME)
        val contactNo = viewModel.getStringFromDataStore(AppDataStore.PHONE_NUMBER)
        val assetsPathS3 = viewModel.getStringFromDataStore(AppDataStore.ASSETS_PATH)
        val s3Url = viewModel.getStringFromDataStore(AppDataStore.AWS_URL)
        val userId = viewModel.getStringFromDataStore(AppDataStore.USER_ID)

        // Flag 0 makes the upload end as a draft save, and courseTitle is sent as null.
        uploadFileToS3Background(
            filePath,
            s3Url,
            userId,
            assetsPathS3,
            employeeCode,
            name,
            contactNo,
            null,
            fileNameValue,
            0
        )


    }

     /**
      * Does the same data store reads as s3UploadDetails, but starts the upload with flag 1 so
      * that completion ends as a final submission. label carries the underscored name from
      * finalSubmit.
      */
     private class UploadFileCoroutine(
         private val fragment: AssignmentFragment,
         private val label: Ref.ObjectRef<String>
     ) {
         suspend operator fun invoke() {
             Log.d("Name is", "" + AppDataStore.NAME)
             val employeeCode: String =
                 fragment.viewModel.getStringFromDataStore(AppDataStore.EMPLOYEE_CODE)
             val name: String = fragment.viewModel.getStringFromDataStore(AppDataStore.NAME)
             val contactNo: String =
                 fragment.viewModel.getStringFromDataStore(AppDataStore.PHONE_NUMBER)
             val assetsPath: String =
                 fragment.viewModel.getStringFromDataStore(AppDataStore.ASSETS_PATH)
             val awsUrl: String = fragment.viewModel.getStringFromDataStore(AppDataStore.AWS_URL)
             val userId: String = fragment.viewModel.getStringFromDataStore(AppDataStore.USER_ID)
             fragment.uploadFileToS3Background(
                 fragment.filePath,
                 awsUrl,
                 userId,
                 assetsPath,
                 employeeCode,
                 name,
                 contactNo,
                 null,
                 label.element,
                 1
             )
         }
     }

     /**
      * Final submission with no new text or file: the body holds only flag 1 and an empty content
      * field, with no file fields.
      */
     private class FinalSubmitCoroutine(private val fragment: AssignmentFragment) {
         suspend operator fun invoke() {
             val postObject = JSONObject()
             postObject.put("final_submit_check", "1")
             postObject.put("content", "")
             val requestBody =
                 postObject.toString().toRequestBody("application/json".toMediaTypeOrNull())
             fragment.viewModel.saveAssignmentTimeSpent()
             fragment.afterUpload(fragment.viewModel.uploadAssignmentDetails(
                 requestBody,
                 fragment.encId,
                 fragment.encModuleId,
                 true
             ), true)
         }
     }

     /**
      * Attached to the description WebView in onCreateView. Both callbacks defer to the default
      * WebViewClient.
      */
     class AssignmentWebViewClient(private val fragment: AssignmentFragment) :
         WebViewClient() {
         override fun onPageStarted(view: WebView, url: String, bitmap: Bitmap?) {
             super.onPageStarted(view, url, bitmap)
         }

         override fun onPageFinished(view: WebView, url: String) {
             super.onPageFinished(view, url)
             val activity: Activity? = fragment.activity
             if (activity?.isDestroyed == false) {
             }
         }
     }

     /**
      * The positive button reopens the picker for the current fileType; the other buttons do
      * nothing.
      */
     class ChooseFileListener(private val fragment: AssignmentFragment) : DialogButtonListener {
         override fun onPositiveButtonClick() {
             fragment.chooseFileFromIntent(fragment.fileType)
         }

         override fun onNegativeButtonClick() {}
         override fun onNeutralButtonClick() {}
     }

     /**
      * The positive button closes the hosting activity.
      */
     class FinishActivityListener(private val fragment: AssignmentFragment) : DialogButtonListener {
         override fun onPositiveButtonClick() {
             fragment.requireActivity().finish()
         }

         override fun onNegativeButtonClick() {}
         override fun onNeutralButtonClick() {}
     }

     /**
      * Sends the running total rather than the one-second increment, so it sends 60 after sixty
      * ticks.
      */
     private class TimerTickSaveCoroutine(private val fragment: AssignmentFragment) {
         suspend operator fun invoke() {
             fragment.viewModel.saveAssignmentTimerDetails(
                 fragment.encId, fragment.encModuleId, fragment.attemptId,
                 fragment.totalTimeSpent
             )
         }
     }

     /**
      * Sends the same timer payload as TimerTickSaveCoroutine.
      */
     private class StopRecordingSaveCoroutine(private val fragment: AssignmentFragment) {
         suspend operator fun invoke() {
             fragment.viewModel.saveAssignmentTimerDetails(
                 fragment.encId, fragment.encModuleId, fragment.attemptId,
                 fragment.totalTimeSpent
             )
         }
     }

     /**
      * Used by the upload-failure dialog in uploadReceiver. Its positive button reopens the picker
      * for the current fileType.
      */
     class RetryChooseFileListener(private val fragment: AssignmentFragment) : DialogButtonListener {
         override fun onPositiveButtonClick() {
             fragment.chooseFileFromIntent(fragment.fileType)
         }

         override fun onNegativeButtonClick() {}
         override fun onNeutralButtonClick() {}
     }

     // Runs an exception through the shared handler. An AppException clears the data store first,
     // and nothing is shown if the fragment has no activity.
     private class ShowExceptionCoroutine(
         private val exception: Exception,
         private val fragment: AssignmentFragment
     ) {
         suspend operator fun invoke() {
             if (exception is AppException) {
                 fragment.viewModel.clearDataStore()
             }
             fragment.activity?.let { handleException(it, exception) }
         }
     }

     // Type token used to resolve the view model factory from Kodein
     class DiTypeToken : TypeReference<ViewModelFactory>() {}

    private companion object {
        /**
         * Request code for the file picker. onActivityResult ignores results that carry any other
         * code.
         */
        const val CHOOSE_FILE = 7001
    }
}
