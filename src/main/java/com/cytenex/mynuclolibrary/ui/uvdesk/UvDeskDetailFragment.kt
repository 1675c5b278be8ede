/*
 * Shows one support ticket with its message threads, lets the user send a reply with an optional
 * file, and lets them close or re-open the ticket. onCreate reads the ticket id from the arguments
 * and takes the activity-scoped SupportTicketViewModel. onViewCreated observes three LiveData
 * values, reads the stored email and token, and then requests the ticket detail, which the main
 * observer draws into the header and the thread adapter. Replies go straight through a Retrofit
 * call, while a picked file is copied into the cache, checked for type and size, and kept for the
 * next reply. Close and re-open results arrive as JSON strings, and a "Success" status posts a
 * "refreshCallBack" fragment result and reloads the detail.
 */
package com.cytenex.mynuclolibrary.ui.uvdesk

import android.annotation.SuppressLint
import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatTextView
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.core.view.MenuProvider
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.anggrayudi.storage.SimpleStorageHelper
import com.anggrayudi.storage.R as StorageR
import com.anggrayudi.storage.file.getAbsolutePath
import com.anggrayudi.storage.file.fullName
import com.anggrayudi.storage.file.isEmpty
import com.anggrayudi.storage.file.openInputStream
import com.cytenex.mynuclolibrary.data.network.ApiClient
import com.cytenex.mynuclolibrary.data.network.ApiService
import com.cytenex.mynuclolibrary.databinding.UvDeskDetailBinding
import com.cytenex.mynuclolibrary.util.AppDataStore
import com.cytenex.mynuclolibrary.util.AppViewModelFactory
import com.cytenex.mynuclolibrary.util.CommonUtils
import com.cytenex.mynuclolibrary.util.ListRefreshCallback
import com.cytenex.mynuclolibrary.util.showToast
import app.model.SupportTicket
import app.model.SupportTicketDetail
import app.model.UvDeskThread
import resources.R
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import org.apache.commons.io.FileUtils
import org.json.JSONObject
import org.kodein.di.KodeinAware
import org.kodein.di.android.x.kodein
import org.kodein.di.generic.instance
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.io.File
import java.net.URLConnection
import java.util.Locale
import kotlinx.coroutines.launch
import kotlin.collections.first
import kotlin.io.extension
import kotlin.text.trim
import kotlin.text.isEmpty

/**
 * Implements UvDeskView so the shared view model can call back into this screen after
 * setNavigator. The list-screen callbacks filterAppliedCallback and navigateToUvDeskDetail do
 * nothing here.
 */
class UvDeskDetailFragment : Fragment(), KodeinAware, UvDeskView {

    override val kodein by kodein()
    /**
     * Resolved lazily through Kodein. It must be usable by the time onCreate builds viewModel.
     */
    private val factory: AppViewModelFactory by instance()
    /**
     * Set in onCreate and scoped to the activity, so it and its LiveData outlive this fragment's
     * view. That is why onDestroyView removes the observers and clears the values.
     */
    private lateinit var viewModel: SupportTicketViewModel
    private var _binding: UvDeskDetailBinding? = null
    /**
     * Non-null accessor that is valid only between onCreateView and onDestroyView. Reading it
     * outside that window throws.
     */
    private val binding get() = _binding!!
    private var uvDeskThreadAdapter: UvDeskThreadAdapter? = null
    var onRefreshCallBack: ListRefreshCallback? = null
    /**
     * Read from the "TicketId" argument. When it is null, every detail reload below is skipped.
     */
    private var ticketId: String? = null
    /**
     * Numeric ticket id copied from the latest detail. The reply call sends it, so it keeps its
     * initial 0 until the first detail has been drawn.
     */
    private var tId: Int = 0
    /**
     * Created when the fragment is constructed, so it exists before any picker result comes back.
     * Its state is saved in onSaveInstanceState and restored in setupSimpleStorage.
     */
    private val storageHelper: SimpleStorageHelper = SimpleStorageHelper(this)
    /**
     * fileUri, filePath and isFileSelected are set together only when a picked file passes every
     * check. prepareFilePart needs fileUri to be non-null and filePath to name an existing file.
     */
    private var fileUri: Uri? = null
    private var filePath: String? = null
    private var isFileSelected: Boolean = false
    /**
     * The coroutine in onViewCreated fills emailId and uvDeskToken. Until it has run, they keep
     * their initial values.
     */
    private var emailId: String = ""
    private var uvDeskToken: String = ""
    private var deviceID: String = ""

    /**
     * Returns early on null so the value cleared in onDestroyView never redraws the screen.
     * Otherwise it fills the header and replaces the thread list.
     */
    private val observer = Observer<SupportTicketDetail?> {
        if (it == null) return@Observer

        binding.toolbarTitle.text = ""
        binding.tvIssueType.text = it.tag

        if (!it.tag.isNullOrEmpty()) {
            binding.tvIssueType.visibility = View.VISIBLE
        } else {
            binding.tvIssueType.visibility = View.GONE
        }

        // Kept for the reply request, which addresses the ticket by this number rather than by
        // ticketId.
        tId = it.tid

        // The status row stays hidden from onViewCreated until the first detail arrives.
        binding.llTicketStatus.visibility = View.VISIBLE

        uvDeskThreadAdapter?.swapList(it.threads)
        binding.tvSubject.text = it.subject
        binding.tvTicketPriority.text = it.severity
        binding.tvDate.text = it.created_at
        binding.tvTicketStatus.text = it.status

        // Chooses the badge look by exact severity text. For example, "Critical" gives a red
        // background with white text. A value outside the four names leaves the badge as it was
        // last drawn.
        when (it.severity) {
            "Critical" -> {
                binding.tvTicketPriority.background = ContextCompat.getDrawable(
                    requireContext(),
                    R.drawable.bg_button_red
                )
                binding.tvTicketPriority.setTextColor(
                    ContextCompat.getColor(
                        requireContext(), R.color.white
                    )
                )
            }
            "Minor" -> {
                binding.tvTicketPriority.background = ContextCompat.getDrawable(
                    requireContext(),
                    R.drawable.bg_button_cyan
                )
                binding.tvTicketPriority.setTextColor(
                    ContextCompat.getColor(
                        requireContext(),
                        R.color.white
                    )
                )
            }
            "Major" -> {
                binding.tvTicketPriority.background = ContextCompat.getDrawable(
                    requireContext(),
                    R.drawable.bg_button_yellow
                )
                binding.tvTicketPriority.setTextColor(
                    ContextCompat.getColor(
                        requireContext(),
                        R.color.white
                    )
                )
            }
            "Normal" -> {
                binding.tvTicketPriority.background = ContextCompat.getDrawable(
                    requireContext(),
                    R.drawable.background_border_round_light_green
                )
                binding.tvTicketPriority.setTextColor(
                    ContextCompat.getColor(
                        requireContext(), R.color.completed_green
                    )
                )
            }
        }

        // "Open" shows only the close action and "Closed" shows only the re-open action. Any other
        // status leaves both actions as they were, which on first load means both are hidden.
        when (it.status) {
            "Open" -> {
                binding.tvTicketStatus.setTextColor(
                    ContextCompat.getColor(
                        requireContext(), R.color.red
                    )
                )
                binding.tvTicketStatus.background = ContextCompat.getDrawable(
                    requireContext(),
                    R.drawable.background_border_round_light_red
                )
                binding.tvCloseTicket.visibility = View.VISIBLE
                binding.tvReOpenTicket.visibility = View.GONE
            }

            "Closed" -> {
                binding.tvTicketStatus.setTextColor(
                    ContextCompat.getColor(
                        requireContext(), R.color.completed_green
                    )
                )
                binding.tvTicketStatus.background = ContextCompat.getDrawable(
                    requireContext(),
                    R.drawable.background_border_round_light_green
                )
                binding.tvCloseTicket.visibility = View.GONE
                binding.tvReOpenTicket.visibility = View.VISIBLE
            }

        }

    }

    /**
     * Handles the close result as a JSON string. Only a "status" of exactly "Success" triggers the
     * refresh, and any other value is ignored without a message. A null value, such as the one
     * posted in onDestroyView, is skipped.
     */
    private val closeTicketObserver = Observer<String?> {
        if (it == null) return@Observer
        val jsonObject = JSONObject(it)
        if (jsonObject.optString("status") == "Success") {
            // Publishes "isRefresh" = true under the "refreshCallBack" key, so a fragment
            // listening for that key can reload its own data.
            setFragmentResult("refreshCallBack", bundleOf("isRefresh" to true))
            activity?.showToast(getString(R.string.ticket_closed_successfully))
            // The detail is reloaded inside a coroutine, as every other view-model request in this
            // class is. The observer then redraws the status and swaps the close and re-open
            // actions.
            lifecycleScope.launch {
                ticketId?.let { id -> viewModel.supportTicketDetail(id) }
            }
        }
    }

    /**
     * Same flow as closeTicketObserver, but for the re-open result and its own toast.
     */
    private val reOpenTicketObserver = Observer<String?> {
        if (it != null) {
            val jsonObject = JSONObject(it)
            if (jsonObject.optString("status") == "Success") {
                setFragmentResult("refreshCallBack", bundleOf("isRefresh" to true))
                activity?.showToast(getString(R.string.ticket_re_opened_successfully))
                lifecycleScope.launch {
                    ticketId?.let { id -> viewModel.supportTicketDetail(id) }
                }
            }
        }
    }

    override fun filterAppliedCallback(
        selectedSeverity: String,
        selectedStatus: String,
        selectedFromDate: String,
        selectedToDate: String
    ) {
        // Nothing to do here
    }

    override fun navigateToUvDeskDetail(
        supportTicket: SupportTicket,
        onRefreshCallBack: ListRefreshCallback
    ) {
        // Nothing to do here
    }

    /**
     * Called by the view model when a request fails. The UI work runs on lifecycleScope, which
     * uses the main thread, and the toast falls back to a generic text when the exception has no
     * message.
     */
    override fun showException(e: Exception) {
        lifecycleScope.launch {
            hideProgress()
            activity?.showToast(e.message ?: getString(R.string.something_went_wrong))
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The binding, and so the binding accessor, is usable from here until the view is
        // destroyed.
        _binding = UvDeskDetailBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The observers are detached before the shared values are cleared, and the cleared values
        // are then skipped by their null checks.
        viewModel.supportTicketDetailLiveData.removeObserver(observer)
        viewModel.deleteSupportTicketResponseLiveData.removeObserver(closeTicketObserver)
        viewModel.reOpenSupportTicketResponseLiveData.removeObserver(reOpenTicketObserver)
        // Clearing these values stops the next detail screen from first drawing this ticket or
        // showing the close or re-open toast again. These observers return early when the value is null.
        viewModel.supportTicketDetailLiveData.postValue(null)
        viewModel.deleteSupportTicketResponseLiveData.postValue(null)
        viewModel.reOpenSupportTicketResponseLiveData.postValue(null)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Lets the storage helper keep its pending picker state across recreation so a result can
        // still be delivered.
        storageHelper.onSaveInstanceState(outState)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Runs first so that restored picker state is in place before anything else uses the
        // helper.
        setupSimpleStorage(savedInstanceState)

        arguments?.let {
            ticketId = it.getString("TicketId")
        }

        // Uses requireActivity() as the owner, so every fragment of the activity shares one view
        // model. setNavigator(this) routes its progress and error callbacks to this screen.
        viewModel = ViewModelProvider(requireActivity(), factory)[SupportTicketViewModel::class.java]
        viewModel.setNavigator(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val activity = (activity as AppCompatActivity?)
        // Makes the toolbar the action bar and shows the up arrow, which the menu provider below
        // handles.
        activity?.setSupportActionBar(binding.toolbar)
        activity?.supportActionBar?.setDisplayHomeAsUpEnabled(true)
        activity?.supportActionBar?.setDisplayShowHomeEnabled(true)

        // Observes through viewLifecycleOwner so delivery stops when the view is destroyed.
        viewModel.supportTicketDetailLiveData.observe(viewLifecycleOwner, observer)
        viewModel.deleteSupportTicketResponseLiveData.observe(viewLifecycleOwner,closeTicketObserver)
        viewModel.reOpenSupportTicketResponseLiveData.observe(viewLifecycleOwner,reOpenTicketObserver)

        // Hidden until the detail observer decides what to show.
        binding.llTicketStatus.visibility = View.GONE
        binding.tvCloseTicket.visibility = View.GONE
        binding.tvReOpenTicket.visibility = View.GONE

        // Added with viewLifecycleOwner and RESUMED, so AndroidX attaches the provider only while
        // the view is resumed. The up arrow goes back, and any other item returns false so other
        // providers can handle it.
        requireActivity().addMenuProvider(object : MenuProvider {
            override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {

            }

            override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
                return if (menuItem.itemId == android.R.id.home) {
                    requireActivity().onBackPressed()
                    true
                } else {
                    false
                }
            }

            override fun onPrepareMenu(menu: Menu) {
                super.onPrepareMenu(menu)
                // Hides search and filter items that other providers may add to the shared menu.
                // The null checks cover the case where no provider has inflated them.
                val item = menu.findItem(R.id.action_search)
                if (item != null) {
                    item.isVisible = false
                }
                val item1 = menu.findItem(R.id.action_filter)
                if (item1 != null) {
                    item1.isVisible = false
                }
            }
        }, viewLifecycleOwner, Lifecycle.State.RESUMED)

        val layoutManager = LinearLayoutManager(
            requireContext(),
            LinearLayoutManager.VERTICAL, false
        )

        // Starts with an empty list that swapList fills when the detail arrives.
        uvDeskThreadAdapter = UvDeskThreadAdapter(requireContext(), arrayListOf())
        binding.recyclerView.apply {
            this.layoutManager = layoutManager
            adapter = this@UvDeskDetailFragment.uvDeskThreadAdapter
        }

        // The steps run in order inside one coroutine, so the detail is requested only after both
        // stored values have been read.
        lifecycleScope.launch {
            emailId =  viewModel.getStringFromDataStore(AppDataStore.EMAIL)
            uvDeskToken =  viewModel.getStringFromDataStore(AppDataStore.UV_DESK_VALUE)
            ticketId?.let { viewModel.supportTicketDetail(it) }
        }

        binding.ivAttachment.setOnClickListener{
            // Opens a single-file picker limited to these MIME types. The result comes back
            // through onFileSelected with REQUEST_STORAGE_CODE_PICK_FILE.
            storageHelper.openFilePicker(
                filterMimeTypes = *arrayOf(
                    "image/*",
                    "application/msword",
                    "video/mp4",
                    "video/webm",
                    "application/vnd.openxmlformats-officedocument.wordprocessingml.document",
                    "application/pdf"
                ), requestCode = REQUEST_STORAGE_CODE_PICK_FILE, allowMultiple = false
            )
        }

        binding.btnSubmit.setOnClickListener {
            // The message is trimmed first, so a reply that is only spaces counts as empty and is
            // rejected.
            val message = binding.etMessage.text.toString().trim()
            if (message.isEmpty()) {
                activity?.showToast(getString(R.string.please_enter_your_comments))
                return@setOnClickListener
            }

            showProgress()

            // Form fields of the reply, which is sent as the customer, using the stored email,
            // with thread type "reply".
            val createThread = HashMap<String, String>()
            createThread["message"] = message
            createThread["actAsType"] = "customer"
            createThread["actAsEmail"] = emailId
            createThread["threadType"] = "reply"

            // The attachment is sent only when a file has been accepted. prepareFilePart can still
            // return null, and the reply then goes out without a file.
            var filePart: MultipartBody.Part ?= null
            if(isFileSelected && filePath != null && filePath?.isNotEmpty() == true){
                filePart = prepareFilePart(filePath!!)
            }

            // This call goes through a new ApiClient instead of the view model, so its result is
            // handled here. A success clears the message box and reloads the detail.
            ApiClient("https://helpdesk.example/api/v1/")
                .createService(ApiService::class.java)
                .replyThreadSupportTicket(uvDeskToken, deviceID, tId, createThread, filePart)
                .enqueue(object : Callback<String> {
                    override fun onResponse(call: Call<String>, response: Response<String>) {
                        hideProgress()
                        if (response.isSuccessful) {
                            // Uses _binding safely because the view may already be destroyed when
                            // the response arrives.
                            _binding?.etMessage?.setText("")
                            lifecycleScope.launch {
                                ticketId?.let { viewModel.supportTicketDetail(it) }
                            }
                        } else {
                            // The activity may be gone by now, so the toast is shown only when the
                            // fragment is still attached.
                            activity?.let { it.showToast(it.getString(R.string.something_went_wrong)) }
                        }
                    }

                    override fun onFailure(call: Call<String>, t: Throwable) {
                        hideProgress()
                        activity?.let { it.showToast(it.getString(R.string.something_went_wrong)) }
                    }
                })
        }


        // Drops the current selection so the next reply has no file. fileUri is left as it is, but
        // prepareFilePart is reached only while isFileSelected is true.
        binding.ivFileRemove.setOnClickListener {
            isFileSelected = false
            filePath = null
            binding.tvFileName.text = ""
            binding.ivFileRemove.visibility = View.GONE
        }

        binding.tvCloseTicket.setOnClickListener {

            // Builds a body such as {"id":"42","type":"close"} for ticket "42". org.json drops the
            // "id" key when ticketId is null. The result arrives through closeTicketObserver.
            val jsonObject = JSONObject()
            jsonObject.put("id", ticketId)
            jsonObject.put("type", "close")

            val jsonObjectString: String = jsonObject.toString()
            val requestBody: RequestBody = jsonObjectString.toRequestBody("application/json".toMediaTypeOrNull())

            lifecycleScope.launch {
                viewModel.closeOrReopenSupportTicket(requestBody)
            }
        }

        binding.tvReOpenTicket.setOnClickListener {

            // Same body with "type" set to "open", sent through reOpenSupportTicket, and the
            // result arrives through reOpenTicketObserver.
            val jsonObject = JSONObject()
            jsonObject.put("id", ticketId)
            jsonObject.put("type", "open")

            val jsonObjectString: String = jsonObject.toString()
            val requestBody: RequestBody = jsonObjectString.toRequestBody("application/json".toMediaTypeOrNull())

            lifecycleScope.launch {
                viewModel.reOpenSupportTicket(requestBody)
            }

        }

    }

    /**
     * Builds the multipart part named "attachments" from the cached copy. The content type is
     * guessed from the file name, so "photo.png" gives "image/png". It returns null when fileUri
     * is unset, when the file is missing, or when no type can be guessed.
     */
    private fun prepareFilePart(filePath: String): MultipartBody.Part? {
        val uploadFile = File(filePath)
        if (fileUri != null && uploadFile.exists()) {
            val extension: String = uploadFile.name
            val type = URLConnection.guessContentTypeFromName(extension) ?: return null
            val reqBody: RequestBody = uploadFile.asRequestBody(type.toMediaType())
            return MultipartBody.Part.createFormData("attachments",uploadFile.name,reqBody)
        }
        return null
    }

    private fun setupSimpleStorage(savedInstanceState: Bundle?) {
        // Restores the helper's saved state first so a pending pick survives recreation.
        savedInstanceState?.let { storageHelper.onRestoreInstanceState(it) }
        storageHelper.apply {
            // Reports the storage root that the user granted access to, as a short toast.
            onStorageAccessGranted = { requestCode, root ->
                Toast.makeText(
                    requireContext(), getString(
                        StorageR.string.ss_selecting_root_path_success_without_open_folder_picker,
                        root.getAbsolutePath(requireContext())
                    ),
                    Toast.LENGTH_SHORT
                ).show()
            }

            // Handles only the first selected file, since the picker allows one. Request codes
            // other than REQUEST_STORAGE_CODE_PICK_FILE are ignored, and an empty file is rejected
            // with a toast.
            onFileSelected = onFileSelected@
                { requestCode, files ->
                    val file = files.first()
                    when (requestCode) {
                        REQUEST_STORAGE_CODE_PICK_FILE -> {
                            if (file.isEmpty(requireContext())) {
                                Toast.makeText(
                                    requireContext(),
                                    getString(R.string.something_went_wrong),
                                    Toast.LENGTH_SHORT
                                ).show()
                                return@onFileSelected
                            }
                            // Each pick gets its own folder in the app cache, so a rejected pick
                            // never overwrites the accepted copy of a file with the same name.
                            val cacheDir = File(requireContext().cacheDir, System.nanoTime().toString())
                            // Keeps only the last part of the picked file's name before joining it
                            // to the per-pick folder.
                            val outputFile = File(cacheDir, File(file.fullName).name)
                            // Rejects a name that still escapes the folder after canonical
                            // resolution. For example, a name of ".." resolves to the cache folder
                            // itself, whose parent is not the per-pick folder. The folder does not
                            // exist yet, but canonical paths work on paths that do not exist.
                            if (outputFile.canonicalFile.parentFile != cacheDir.canonicalFile) {
                                Toast.makeText(
                                    requireContext(),
                                    getString(R.string.something_went_wrong),
                                    Toast.LENGTH_SHORT
                                ).show()
                                return@onFileSelected
                            }
                            // Copies the file into the cache. Commons IO creates the missing
                            // per-pick folder and overwrites any file already there, and use
                            // closes the stream. When no stream can be opened, nothing happens and
                            // nothing is shown.
                            files.first().openInputStream(requireContext())?.use {
                                FileUtils.copyInputStreamToFile(it, outputFile)
                                var errorMsg = ""
                                val fileExtension = outputFile.extension.trim()
                                // Mebibytes as a fraction, so any file above 10,485,760 bytes
                                // (10 MiB) gives a value over 10.
                                val actualFileSize = outputFile.length() / 1024.0 / 1024.0
                                val fileSizeInMBForDoc = 10

                                // The extension is compared in lower case, so "Scan.PDF" passes as
                                // "pdf". A name without an extension gives an empty string and is
                                // rejected.
                                if (fileExtension.lowercase(Locale.ROOT) != "png".lowercase(Locale.ROOT) &&
                                    fileExtension.lowercase(Locale.ROOT) != "jpg".lowercase(Locale.ROOT) &&
                                    fileExtension.lowercase(Locale.ROOT) != "jpeg".lowercase(Locale.ROOT) &&
                                    fileExtension.lowercase(Locale.ROOT) != "doc".lowercase(Locale.ROOT) &&
                                    fileExtension.lowercase(Locale.ROOT) != "docs".lowercase(Locale.ROOT) &&
                                    fileExtension.lowercase(Locale.ROOT) != "docx".lowercase(Locale.ROOT) &&
                                    fileExtension.lowercase(Locale.ROOT) != "pdf".lowercase(Locale.ROOT) &&
                                    fileExtension.lowercase(Locale.ROOT) != "mp4".lowercase(Locale.ROOT) &&
                                    fileExtension.lowercase(Locale.ROOT) != "webm".lowercase(Locale.ROOT)
                                ) {
                                    errorMsg = getString(R.string.please_upload_valid_file)
                                }
                                // Shows the type error at once; the size check below still runs.
                                if (errorMsg.isNotEmpty()) {
                                    CommonUtils.showConfirmAlertOneButton(
                                        requireContext(),
                                        errorMsg,
                                        confirmCallback()
                                    )
                                }

                                // For example, 12,582,912 bytes is 12.0, which is over 10, so the
                                // message is rebuilt with the limit prefix. This replaces any type
                                // message, so an oversized file with a bad type shows two dialogs,
                                // and in both cases errorMsg stays non-empty.
                                if (actualFileSize > fileSizeInMBForDoc) {
                                    errorMsg = getString(R.string.please_upload_a_file_less_than) + " $fileSizeInMBForDoc MB"
                                    errorMsg =
                                        "${getString(R.string.upload_limit)} $fileSizeInMBForDoc MB.$errorMsg"
                                    CommonUtils.showConfirmAlertOneButton(
                                        requireContext(),
                                        errorMsg,
                                        limitCallback()
                                    )
                                }
                                // Only a file that passes both checks is kept. fileUri and
                                // filePath point at the cache copy, not at the picked document.
                                if (errorMsg.isEmpty()) {
                                    binding.tvFileName.text = file.fullName
                                    binding.tvFileName.tag = 0
                                    isFileSelected = true
                                    binding.tvFileName.visibility = View.VISIBLE
                                    binding.ivFileRemove.visibility = View.VISIBLE
                                    fileUri = Uri.fromFile(outputFile)
                                    filePath = outputFile.path
                                }
                            }
                        }
                    }
                }
            // The activity intent is passed to the helper only on first creation, so a recreated
            // fragment does not handle the same intent again.
            if (savedInstanceState == null) {
                storage.checkIfFileReceived(
                    activity?.intent
                )
            }
        }
    }

    /**
     * The dialog callback for an invalid file type; confirming only closes the dialog.
     */
    inner class confirmCallback : CommonUtils.ConfirmCallback {
        override fun onYes() {
            // Do nothing
        }
    }


    /**
     * The dialog callback for the size limit; confirming only closes the dialog.
     */
    private inner class limitCallback : CommonUtils.ConfirmCallback {
        override fun onYes() {
            // Do nothing
        }
    }

    /**
     * Launched on lifecycleScope so the view model can call it from any thread. The spinner
     * replaces the thread list.
     */
    override fun showProgress() {
        lifecycleScope.launch {
            binding.rlProgressContainer.visibility = View.VISIBLE
            binding.recyclerView.visibility = View.GONE
        }
    }

    /**
     * Reverses showProgress and brings the thread list back.
     */
    override fun hideProgress() {
        lifecycleScope.launch {
            binding.rlProgressContainer.visibility = View.GONE
            binding.recyclerView.visibility = View.VISIBLE
        }
    }

    /**
     * An inner class so that binding can use the fragment's requireContext and activity. It owns
     * its list, and swapList replaces the contents of that list.
     */
    inner class UvDeskThreadAdapter(
        private val context: Context?,
        private val uvDeskThreads: MutableList<UvDeskThread>,
    ) : RecyclerView.Adapter<UvDeskThreadAdapter.ViewHolder>() {

        @SuppressLint("NotifyDataSetChanged")
        fun swapList(uvDeskThreads: List<UvDeskThread>) {
            this.uvDeskThreads.clear()
            this.uvDeskThreads.addAll(uvDeskThreads)
            notifyDataSetChanged()
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val view = LayoutInflater.from(parent.context).inflate(
                R.layout.uv_desk_thread_row, parent, false
            )
            return ViewHolder(view)
        }

        override fun getItemCount(): Int {
            return uvDeskThreads.size
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {

            val item = uvDeskThreads[position]

            holder.tvMessage.text = item.message

            // Joins the date and time with a single space, so "D" and "T" show as "D T".
            val strDate = "${item.created_date} ${item.created_time}"
            holder.tvDate.text = strDate
            holder.tvUserName.text = item.user
            holder.tvEmail.text = item.email_id

            // The attachment name is shown only when the thread has an attachment, and the else
            // branch hides it again on recycled rows.
            if(item.attachments != null){
                holder.tvAttachmentName.visibility = View.VISIBLE
                holder.tvAttachmentName.text = item.attachments.title
            } else {
                holder.tvAttachmentName.visibility = View.GONE
            }

            holder.tvUserType.text = item.user_type

            // Chooses the card colour by exact user type. "Support" and "Client Admin" share one
            // colour, and any other value gets the default card colour.
            when (item.user_type) {
                "User" -> {
                    holder.cardView.setCardBackgroundColor(
                        ContextCompat.getColor(requireContext(), R.color.uv_desk_light_pink)
                    )
                }
                "Admin" -> {
                    holder.cardView.setCardBackgroundColor(
                        ContextCompat.getColor(requireContext(), R.color.uv_desk_light_pink_2)
                    )
                }
                "Support" -> {
                    holder.cardView.setCardBackgroundColor(
                        ContextCompat.getColor(requireContext(), R.color.uv_desk_light_pink_3)
                    )
                }
                "Client Admin" -> {
                    holder.cardView.setCardBackgroundColor(
                        ContextCompat.getColor(requireContext(), R.color.uv_desk_light_pink_3)
                    )
                }
                else -> {
                    holder.cardView.setCardBackgroundColor(
                        ContextCompat.getColor(requireContext(), R.color.card_background_color)
                    )
                }
            }

            // Asks for confirmation, then downloads the attachment path through CommonUtils.
            // Nothing happens when the adapter was built with a null context.
            holder.tvAttachmentName.setOnClickListener {
                if (context != null) {
                    CommonUtils.showConfirmationAlertTwoButton(
                        context,
                        context.getString(R.string.do_you_want_to_download_this_file),
                        object : CommonUtils.ConfirmCallback {
                            override fun onYes() {
                                item.attachments?.let { CommonUtils.downloadToDownloadFolder(activity, it.path) }
                            }
                        }
                    )
                }
            }

        }

        /**
         * Looks up each row view once when the holder is created so binding does not search the
         * row again.
         */
        inner class ViewHolder(var view: View) : RecyclerView.ViewHolder(view) {
            var tvMessage: AppCompatTextView = view.findViewById(R.id.tvMessage)
            val tvUserName: AppCompatTextView = view.findViewById(R.id.tvUserName)
            val tvEmail: AppCompatTextView = view.findViewById(R.id.tvEmail)
            val tvDate: AppCompatTextView = view.findViewById(R.id.tvDate)
            var tvAttachmentName: AppCompatTextView = view.findViewById(R.id.tvAttachmentName)
            var ivProfile: ImageView = view.findViewById(R.id.ivProfile)
            val tvUserType: AppCompatTextView = view.findViewById(R.id.tvUserType)
            val cardView: CardView = view.findViewById(R.id.cardView)
        }
    }

    companion object {
        /**
         * Matches the picker request made in onViewCreated with the result handled in
         * onFileSelected.
         */
        const val REQUEST_STORAGE_CODE_PICK_FILE = 5

        @JvmStatic
        fun newInstance(ticketId: String): UvDeskDetailFragment {
            val args = Bundle().apply {
                putString("TicketId", ticketId)
            }

            return UvDeskDetailFragment().apply {
                arguments = args
            }
        }
    }

}
