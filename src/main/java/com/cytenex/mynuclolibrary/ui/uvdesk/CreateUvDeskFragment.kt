/*
 * Collects a support ticket's subject, description, severity, issue type and an optional
 * attachment, then sends them as one multipart request. Issue types arrive as a JSON list in the
 * arguments and are parsed in onCreate. onViewCreated then wires the storage picker, spinner,
 * menu, LiveData observer and click listeners. A picked document is copied into the cache and
 * checked for extension and size, and only a file that passes both sets filePath and fileUri,
 * which prepareFilePart needs later. User name, email, token and device ID are read from the data
 * store in a coroutine and used by the submit handler, while createObserver reacts to the shared
 * view model's response LiveData.
 */
package com.cytenex.mynuclolibrary.ui.uvdesk

import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import androidx.core.view.MenuProvider
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.anggrayudi.storage.SimpleStorageHelper
import com.anggrayudi.storage.file.fullName
import com.anggrayudi.storage.file.getAbsolutePath
import com.anggrayudi.storage.file.isEmpty
import com.anggrayudi.storage.file.openInputStream
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.cytenex.mynuclolibrary.R
import com.cytenex.mynuclolibrary.data.network.ApiClient
import com.cytenex.mynuclolibrary.data.network.ApiService
import app.model.IdValuePair as IssueType
import app.model.SupportTicket
import com.cytenex.mynuclolibrary.databinding.CreateUvDeskBinding
import com.cytenex.mynuclolibrary.util.AppDataStore
import com.cytenex.mynuclolibrary.util.AppLogger
import com.cytenex.mynuclolibrary.util.AppViewModelFactory
import com.cytenex.mynuclolibrary.util.CommonUtils
import com.cytenex.mynuclolibrary.util.ListRefreshCallback
import com.cytenex.mynuclolibrary.util.showToast
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import org.apache.commons.io.FileUtils
import org.json.JSONObject
import org.kodein.di.KodeinAware
import org.kodein.di.android.x.kodein
import org.kodein.di.generic.instance
import kotlinx.coroutines.launch
import java.io.File
import java.net.URLConnection
import java.util.Locale

/**
 * Implements UvDeskView so the activity-scoped SupportTicketViewModel can call back into this
 * screen. Only the create-related callbacks do anything here.
 */
class CreateUvDeskFragment : Fragment(), KodeinAware, UvDeskView {
    override val kodein by kodein()
    private val factory: AppViewModelFactory by instance()

    private var _binding: CreateUvDeskBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws,
     * which is why the progress methods use _binding instead.
     */
    private val binding get() = _binding!!

    private var filePath: String? = null
    private var fileUri: Uri? = null
    /**
     * Set to true only after a pick passes both the extension and the size check.
     */
    private var isFileSelected: Boolean = false
    /**
     * When false, onViewCreated drops the first parsed issue type before filling the spinner.
     */
    private var isFromScormModule = false
    var onRefreshCallBack: ListRefreshCallback? = null
    private var userName = ""
    private var emailId = ""
    private var uvDeskToken = ""
    private var deviceID = ""
    /**
     * Built with the fragment at construction; its state is saved in onSaveInstanceState and
     * restored in setupSimpleStorage.
     */
    internal val storageHelper = SimpleStorageHelper(this)
    internal var group = ""
    var issueTypes: MutableList<IssueType> = mutableListOf()

    lateinit var viewModel: SupportTicketViewModel

    companion object {
        const val REQUEST_STORAGE_CODE_PICK_FILE = 7
    }

    /**
     * Builds the "attachments" multipart part from the cached copy; returns null when no file was
     * accepted, the cached file no longer exists or its type cannot be guessed from its name.
     */
    private fun prepareFilePart(path: String): MultipartBody.Part? {
        // The path is the cached copy made in onFileSelected, not the user's original document.
        val file = File(path)
        // fileUri is assigned together with filePath only when a pick is accepted, so a missing
        // fileUri means there is no attachment.
        fileUri?.let {
            if (file.exists()) {
                // When the name's extension maps to no known type, no part is built and the ticket
                // is sent without an attachment.
                val mimeType = URLConnection.guessContentTypeFromName(file.name) ?: return null
                val mediaType = mimeType.toMediaType()
                val requestFile = file.asRequestBody(mediaType)
                return MultipartBody.Part.createFormData(
                    "attachments",
                    file.name,
                    requestFile
                )
            }
        }
        return null
    }

    private fun setupSimpleStorage(savedInstanceState: Bundle?) {
        if (savedInstanceState != null) storageHelper.onRestoreInstanceState(savedInstanceState)

        // The request code is ignored; the toast only reports the granted root's absolute path.
        storageHelper.onStorageAccessGranted = { requestCode, root ->
            Toast.makeText(
                requireContext(),
                getString(
                    com.anggrayudi.storage.R.string.ss_selecting_root_path_success_without_open_folder_picker,
                    root.getAbsolutePath(
                        requireContext()
                    )
                ),
                Toast.LENGTH_SHORT
            ).show()
        }

        storageHelper.onFileSelected = { requestCode, files ->
            val file = files.first()
            when (requestCode) {
                REQUEST_STORAGE_CODE_PICK_FILE -> {
                    // An empty document is not copied and only a generic error toast is shown.
                    if (!file.isEmpty(requireContext())) {
                        // The picked document is copied into its own folder in the app cache under
                        // its own name, without any leading path parts, so a later pick never
                        // overwrites an earlier copy.
                        val destinationFile =
                            File(
                                File(requireContext().cacheDir, System.nanoTime().toString()),
                                File(file.fullName).name
                            )
                        // If no stream can be opened, nothing is copied and no message appears.
                        val documentFileSourceInputStream =
                            files.first().openInputStream(
                                requireContext()
                            )

                        // use closes the stream afterwards; copyInputStreamToFile also creates the
                        // missing timestamp folder.
                        documentFileSourceInputStream?.use { input ->
                            FileUtils.copyInputStreamToFile(
                                input,
                                destinationFile
                            )
                            // The extension is taken from the copy's name and lowercased for the
                            // check, so "Report.PDF" passes and "notes.zip" fails.
                            val extension = destinationFile.extension.trim()
                            val sizeInMb = destinationFile.length() / 1024.0 / 1024.0
                            var errorMsg = ""

                            val extExist = extension.lowercase(Locale.ROOT) in listOf(
                                "png", "jpg", "jpeg", "doc",
                                "docs", "docx", "pdf", "mp4", "webm"
                            )
                            if (!extExist)
                                errorMsg = getString(R.string.please_upload_valid_file)
                            // The copy stays in the cache even on rejection; errorMsg stays
                            // non-empty, so the acceptance block below is skipped.
                            if (errorMsg.isNotEmpty()) {
                                CommonUtils.showConfirmAlertOneButton(
                                    requireContext(),
                                    errorMsg,
                                    FileTypeErrorListener(this)
                                )
                            }

                            // The size is compared as a fraction, so any file above 10 MiB
                            // (10,485,760 bytes) is rejected here.
                            if (sizeInMb > 10) {
                                // This replaces any extension error, so a 12 MB .zip shows two
                                // alerts, one for the type and one for the size.
                                errorMsg =
                                    getString(
                                        R.string.please_upload_a_file_less_than) + " 10 MB"
                                // The limit text and the error text are joined with no separator
                                // between them.
                                var msg =
                                    getString(R.string.upload_limit) + " 10 MB."
                                msg += errorMsg
                                CommonUtils.showConfirmAlertOneButton(requireContext(), msg,
                                    FileSizeErrorListener(this))
                            }

                            // Only a file that passed both checks gets here. For example, a 3 MB
                            // .pdf is shown by name and kept for upload.
                            if (errorMsg.isEmpty()) {
                                binding.tvAttachment.text = file.fullName
                                binding.tvAttachment.tag = 0
                                isFileSelected = true
                                binding.tvAttachment.visibility = View.VISIBLE
                                // prepareFilePart checks this URI before building the part.
                                fileUri = Uri.fromFile(destinationFile)

                                filePath = destinationFile.path
                            }
                        }
                    } else Toast.makeText(
                        requireContext(),
                        getString(R.string.something_went_wrong),
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }
        }
        // The activity intent is checked for a received file only on a fresh start, not after
        // recreation, when the restored helper state applies.
        if (savedInstanceState == null) storageHelper.storage.checkIfFileReceived(activity?.intent)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Scoped to the activity, so the view model and its LiveData outlive this fragment;
        // setNavigator hands it this screen as its UvDeskView.
        viewModel = ViewModelProvider(requireActivity(), factory).get(
            SupportTicketViewModel::class.java
        )
        viewModel.setNavigator(this)
        arguments?.let {
            isFromScormModule =
                it.getBoolean("isFromScormModule", false)
            group =
                it.getString("Group", "")
            // The value is a JSON array of IdValuePair; if it is absent or empty, issueTypes stays
            // empty.
            val jsonString = it.getString("issueTypes")
            if (!jsonString.isNullOrEmpty()) {
                val typeListType = object : TypeToken<MutableList<IssueType>>() {}.type
                issueTypes = Gson().fromJson(jsonString, typeListType)
                AppLogger.d("CreateUvDeskFragment","Issue Types : $issueTypes")
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = CreateUvDeskBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        storageHelper.onSaveInstanceState(outState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupSimpleStorage(savedInstanceState)
        (activity as AppCompatActivity?)?.apply {
            setSupportActionBar(binding.toolbar)
            supportActionBar?.setDisplayHomeAsUpEnabled(true)
            supportActionBar?.setDisplayShowHomeEnabled(true)
        }

        if(!isFromScormModule){
            // When isFromScormModule is false, the first issue type in the parsed list is not
            // offered.
            issueTypes.removeAt(0)
        }
        // ArrayAdapter shows each IssueType through its toString.
        val issueAdapter = ArrayAdapter(
            requireContext(),
            R.layout.my_simple_spinner_item,
            issueTypes
        )
        issueAdapter.setDropDownViewResource(R.layout.dropdown_text_view)
        binding.spIssueType.adapter = issueAdapter

        // Setup toolbar menu
        requireActivity().addMenuProvider(object : MenuProvider {
            override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
            }

            override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
                return when (menuItem.itemId) {
                    // The toolbar's up arrow acts like the back button.
                    android.R.id.home -> {
                        requireActivity().onBackPressed()
                        true
                    }
                    else -> false
                }
            }

            // Hides the search and filter items if the activity's menu contains them.
            override fun onPrepareMenu(menu: Menu) {
                super.onPrepareMenu(menu)
                menu.findItem(R.id.action_search)?.isVisible= false
                menu.findItem(R.id.action_filter)?.isVisible= false
            }
        }, viewLifecycleOwner, Lifecycle.State.RESUMED)


        // Bound to viewLifecycleOwner so responses are not delivered to a destroyed view.
        viewModel.updateSupportTicketResponseLiveData.observe(
            viewLifecycleOwner,
            createObserver
        )

        // The reads finish asynchronously, and until then the four fields keep their initial
        // values.
        lifecycleScope.launch {
             userName = viewModel.getStringFromDataStore(AppDataStore.NAME)
             emailId = viewModel.getStringFromDataStore(AppDataStore.EMAIL)
             uvDeskToken = viewModel.getStringFromDataStore(AppDataStore.UV_DESK_VALUE)
            deviceID = viewModel.getStringFromDataStore(AppDataStore.DEVICE_ID)
        }

        // Setup click listeners
        binding.apply {
            // All three info buttons open the same dialog, differing only in the "Type" argument:
            // "subject", "desc" or "severity".
            subjectInfo.setOnClickListener {
                    val infoDialog  = UvDeskInfoDialogFragment()
                    var args = Bundle()
                    args.putString("Type", "subject")
                    infoDialog.arguments = args
                    infoDialog.show(childFragmentManager,
                        "UvDeskInfoDialogFragment")
            }
            descInfo.setOnClickListener {
                val infoDialog  = UvDeskInfoDialogFragment()
                var args = Bundle()
                args.putString("Type", "desc")
                infoDialog.arguments = args
                infoDialog.show(childFragmentManager,
                    "UvDeskInfoDialogFragment")
            }

            severityInfo.setOnClickListener {
                val infoDialog  = UvDeskInfoDialogFragment()
                var args = Bundle()
                args.putString("Type", "severity")
                infoDialog.arguments = args
                infoDialog.show(childFragmentManager,
                    "UvDeskInfoDialogFragment")
            }

            tvAttachment.setOnClickListener {
                storageHelper.openFilePicker(
                    REQUEST_STORAGE_CODE_PICK_FILE,
                    false,
                    null,
                    "image/*",
                    "application/msword",
                    "video/mp4",
                    "video/webm",
                    "application/vnd.openxmlformats-officedocument.wordprocessingml.document",
                    "application/pdf"
                )
            }
            // Shows the current length against 150; the watcher does not cap the input itself.
            etSubject.addTextChangedListener(object : TextWatcher{
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    val charCount= "${s!!.length}/150"
                    binding.tvCharLimitSubject.text= charCount
                }

                override fun afterTextChanged(s: Editable?) {
                }

            })
            // Same counter for the description, against 400.
            etDescription.addTextChangedListener(object : TextWatcher{
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    val charCount= "${s!!.length}/400"
                    binding.tvCharLimitDesc.text= charCount
                }

                override fun afterTextChanged(s: Editable?) {
                }

            })

            // Subject is checked before description, and only the first empty field is reported;
            // severity and issue type are not validated.
            btnSubmit.setOnClickListener {
                val subject = etSubject.text.toString().trim()
                val description = etDescription.text.toString().trim()
                // The casts assume the severity spinner holds Strings and the issue spinner holds
                // IssueType items.
                val selectedSeverity = binding.spSeverity.selectedItem as String
                val selectedIssueType = binding.spIssueType.selectedItem as  IssueType

                when {
                    subject.isEmpty() -> {
                        activity?.let { showToast(it, getString(R.string.please_enter_subject)) }
                    }
                    description.isEmpty() -> {
                        activity?.let { showToast(it, getString(R.string.please_add_your_description)) }
                    }
                    else -> {
                        // The progress view is shown before the request is sent; hideProgress is
                        // not called anywhere in this handler.
                        showProgress()
                        // Maps the label to a numeric type, for example "Major" to 2 and
                        // "Critical" to 1; any other label becomes 0.
                        val severity = when (selectedSeverity) {
                            "Normal" -> 4
                            "Major" -> 2
                            "Minor" -> 3
                            "Critical" -> 1
                            else -> 0
                        }
                        // The user's email is sent both as actAsEmail and as from, and group comes
                        // from the fragment arguments.
                        val map = HashMap<String, String>(
                            mapOf(
                                Pair(
                                    "message",
                                    description
                                ),
                                Pair("type", severity.toString()),
                                Pair("subject", subject),
                                Pair("actAsType", "customer"),
                                Pair("actAsEmail", emailId),
                                Pair("name", userName),
                                Pair("from", emailId),
                                Pair("group", group)
                            )
                        )
                        // An attachment part is added only when a pick was accepted and filePath
                        // is non-empty; otherwise null is passed.
                        var file: MultipartBody.Part? = null
                        if (isFileSelected) {
                            filePath?.let {
                                if (it.isNotEmpty()) {
                                    file = prepareFilePart(it)
                                }
                            }
                        }
                        // A new API service is built on every submit.
                        val retrofitBuilder = ApiClient("https://support.example/api/v1/").createService(ApiService::class.java)
                        // The call runs asynchronously. The callback gets the numeric severity,
                        // this fragment, the chosen issue type and the subject.
                        retrofitBuilder.createSupportTicketMap(
                            uvDeskToken, deviceID, map, file
                        ).enqueue(CreateSupportTicketCallback(severity,
                                this@CreateUvDeskFragment, selectedIssueType, subject))
                    }
                }
            }
        }
    }

    /**
     * Only an exact "Success" status counts as created; it posts the "refreshCallBack" result with
     * isRefresh true so the list can reload, then leaves the screen. A null response is ignored;
     * the handled one is reset to null, since the activity's view model would replay it to the next
     * form.
     */
    private val createObserver = Observer<String?> { response ->
        response?.let {
            val json= JSONObject(it)
            if(json.optString("status")== "Success") {
                activity?.let { showToast(it, getString(R.string.support_ticket_created_successfully)) }
                viewModel.updateSupportTicketResponseLiveData.postValue(null)
                setFragmentResult(
                    "refreshCallBack", bundleOf(
                        Pair(
                            "isRefresh",
                            true
                        )
                    )
                )
                requireActivity().onBackPressed()
            }else{
                activity?.let { showToast(it, getString(R.string.something_went_wrong)) }
                viewModel.updateSupportTicketResponseLiveData.postValue(null)
            }
        }
    }

    /**
     * Left empty; detail navigation belongs to the list screen.
     */
    override fun navigateToUvDeskDetail(supportTicket: SupportTicket, onRefreshCallBack: ListRefreshCallback) {
        // Not used in create screen
    }

    /**
     * Left empty; filters are not part of this form.
     */
    override fun filterAppliedCallback(
        selectedSeverity: String,
        selectedStatus: String,
        selectedFromDate: String,
        selectedToDate: String
    ) {
        // Not used in create screen
    }

    /**
     * Runs the shared exception display in lifecycleScope so it can be called from any callback.
     */
    override fun showException(e: Exception) {
        lifecycleScope.launch {
            showExceptionCoroutine(e, this@CreateUvDeskFragment)
        }
    }

    /**
     * Launched on lifecycleScope, which runs on the main thread; the null-safe binding access
     * makes this a no-op once the view is gone.
     */
    override fun showProgress() {
        lifecycleScope.launch {
            _binding?.rlProgressContainer?.visibility = View.VISIBLE
            _binding?.content?.visibility= View.GONE
        }
    }

    /**
     * Reverses showProgress, with the same main-thread and destroyed-view handling.
     */
    override fun hideProgress() {
        lifecycleScope.launch {
            _binding?.rlProgressContainer?.visibility = View.GONE
            _binding?.content?.visibility= View.VISIBLE
        }
    }
}
