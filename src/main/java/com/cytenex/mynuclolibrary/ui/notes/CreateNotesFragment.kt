/*
 * Shows a dialog where the user writes a new note or edits an existing one, then sends the text as
 * a JSON request body through NotesListViewModel. onCreateView reads the arguments bundle, chooses
 * create or edit mode and wires the save button. The view model answers through the NotesView
 * methods: they toggle the progress bar, report errors, or on success notify onRefreshCallBack and
 * close the dialog. Every method looks up widgets through rootView, so they only work after
 * onCreateView has run.
 */
package com.cytenex.mynuclolibrary.ui.notes

import android.app.Dialog
import android.os.Bundle
import android.text.Editable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.cytenex.mynuclolibrary.ui.course.NotesListViewModel
import com.cytenex.mynuclolibrary.util.ListRefreshCallback
import com.cytenex.mynuclolibrary.util.ViewModelFactory
import com.cytenex.mynuclolibrary.util.handleException
import com.cytenex.mynuclolibrary.util.hide
import com.cytenex.mynuclolibrary.util.show
import com.cytenex.mynuclolibrary.util.showToast
import app.resources.LayoutIds
import app.resources.StringResources
import app.resources.ViewIds
import kotlinx.coroutines.launch
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import org.kodein.di.KodeinAware
import org.kodein.di.android.x.kodein
import org.kodein.di.generic.instance

class CreateNotesFragment : DialogFragment(), KodeinAware, NotesView {

    override val kodein by kodein()

    private val factory: ViewModelFactory by instance()

    private lateinit var viewModel: NotesListViewModel

    private var rootView: View? =null

    private var isFromEdit: Boolean = false

    private var isFromModulesModule: Boolean = false

    var onRefreshCallBack: ListRefreshCallback? = null

    private var encId: String? = ""

    private var notesId: String? = ""

    private var encModuleId: String = ""

    private var encCourseId: String? = ""

    private var notesData: String? = ""

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        fun String.toEditable(): Editable = Editable.Factory.getInstance().newEditable(this)

        viewModel = ViewModelProvider(this, factory).get(NotesListViewModel::class.java)
        // Registers this fragment as the NotesView that the view model calls back with progress,
        // errors and success.
        viewModel.setNavigator(this)
        rootView =
            inflater.inflate(LayoutIds.fragment_saas_create_notes, container , false)

        encId = arguments?.getString("enc_id")
        encCourseId = arguments?.getString("EncCourseId")
        notesId = arguments?.getString("NotesId")
        notesData = arguments?.getString("NotesData")
        // The !! means the fragment must be created with an arguments bundle; without one these
        // lines throw a NullPointerException.
        isFromEdit = arguments?.getBoolean("IsFromEdit", false)!!
        isFromModulesModule = arguments?.getBoolean("IsFromModulesModule", false)!!
        encModuleId = arguments?.getString("enc_module_id", "")!!

        val edtNotes = rootView?.findViewById<EditText>(ViewIds.edtNotes)
        val btnSave = rootView?.findViewById<Button>(ViewIds.btnSaveNotes)
        rootView?.findViewById<ImageView>(ViewIds.ivClose)?.setOnClickListener { dismiss() }

        edtNotes?.setText("")
        // Edit mode fills the field with the existing note text and switches the title to the edit
        // string.
        if (isFromEdit) {
            edtNotes?.setText(notesData)
            rootView?.findViewById<TextView>(ViewIds.tvTitle)
                ?.setText(getString(StringResources.edit_note))
        }

        btnSave?.setOnClickListener {
            // An update needs all three conditions. For example, edit mode with an empty NotesData
            // argument still falls through to createNote.
            if (!notesId.isNullOrEmpty() && !notesData.isNullOrEmpty() && isFromEdit) {
                updateNote()
            } else {
                createNote()
            }
        }

        return rootView!!
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.window?.apply {
            requestFeature(Window.FEATURE_NO_TITLE)
            // ADJUST_PAN pans the window when the soft keyboard opens instead of resizing the
            // dialog.
            setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
        }
        return dialog
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.apply {
            // The size is set in onStart because the dialog window exists by then. The dialog
            // spans the full width and is only as tall as its content.
            setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
            setGravity(Gravity.CENTER_HORIZONTAL)
        }
    }

    private fun createNote() {
        // Trimming makes input made only of spaces count as empty, so it gets the toast and no
        // request.
        val notesData = rootView?.findViewById<EditText>(ViewIds.edtNotes)?.text.toString().trim()
        if (notesData.isEmpty()) {
            requireContext().showToast(getString(StringResources.notes_empty))
            return
        }

        // course_id is always sent. The note is tied either to module_id or to enc_id, depending
        // on the IsFromModulesModule argument.
        lifecycleScope.launch {
            val jsonObject = JSONObject().apply {
                put("note", notesData)
                put("course_id", encCourseId)
                if (isFromModulesModule){
                    put("module_id" , encModuleId)
                }else{
                    put("enc_id" , encId)
                }

            }
            val bodyRequest = jsonObject.toString()
                .toRequestBody("application/json".toMediaTypeOrNull())
            viewModel.createNotes(bodyRequest)
        }

    }

    private fun updateNote() {
        // Only the trimmed text goes in the body; the note to change is named by notesId, which is
        // passed to the view model on its own.
        val notesData = rootView?.findViewById<EditText>(ViewIds.edtNotes)?.text.toString().trim()
        lifecycleScope.launch {
            val jsonObject = JSONObject().apply {
                put("note", notesData)
            }
            val bodyRequest = jsonObject.toString()
                .toRequestBody("application/json".toMediaTypeOrNull())
            viewModel.participantUpdateNote(notesId, bodyRequest)
        }
    }

    override fun openNoteListFragment() {
        // The callback is optional; when it is set, the caller's list is refreshed before the
        // dialog closes.
        if (onRefreshCallBack != null) {
            onRefreshCallBack?.notifyDataSetChanged()
        }
        dismiss()
    }

    override fun showException(e: Exception) {
        // Each callback launches on lifecycleScope, so its UI work runs on the main thread and is
        // dropped once the fragment's lifecycle is destroyed.
        lifecycleScope.launch {
            activity?.let { handleException(it, e) }
        }
    }

    override fun showProgress() {
        lifecycleScope.launch {
            rootView?.findViewById<View>(ViewIds.progressBar)?.let { show(it) }
        }
    }

    override fun hideProgress() {
        lifecycleScope.launch {
            rootView?.findViewById<View>(ViewIds.progressBar)?.let { hide(it) }
        }
    }
}
