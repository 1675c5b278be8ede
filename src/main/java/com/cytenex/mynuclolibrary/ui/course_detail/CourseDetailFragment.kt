package com.cytenex.mynuclolibrary.ui.course_detail

import android.view.View
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import app.resources.R
import com.cytenex.mynuclolibrary.databinding.FragmentAssignmentBinding
import com.cytenex.mynuclolibrary.ui.course_modules.CourseModuleViewModel
import com.cytenex.mynuclolibrary.util.AppLogger
import com.cytenex.mynuclolibrary.util.CommonUtils
import com.cytenex.mynuclolibrary.util.DialogButtonListener
import java.io.File
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.launch
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject

class CourseDetailFragment : Fragment() {
    private lateinit var viewModel: CourseModuleViewModel
    private var realPath = ""
    /**
     * An empty string means no file; every branch below tests isNotEmpty() rather than null.
     */
    private var filePath = ""
    private lateinit var binding: FragmentAssignmentBinding
    private var isFileSelected = false
    private var isOnLine = false
    private lateinit var encId: String
    private lateinit var encModuleId: String

    /**
     * Handles the confirm button of the submit dialog. The branches are checked in order and the
     * first match wins, so a type "any" with visible, non-blank text is sent as text even if a
     * file is also selected.
     */
    class SubmitClickListener(
        private val fragment: CourseDetailFragment, private val type: String,
        private val fileName: Ref.ObjectRef<String>,
        private val assetName: String
    ) : DialogButtonListener {
        override fun onPositiveButtonClick() {
            AppLogger.d("File Path : ${fragment.filePath}")
            AppLogger.d("File Real Path : ${fragment.realPath}")

            // Text counts only while the field is shown; hidden text falls through to the file
            // checks.
            if (type == "any" && fragment.binding.tvWriteText.visibility == View.VISIBLE && fragment.binding.tvWriteText.text.toString()
                    .trim().isNotEmpty()
            ) { //Scenario 1

                fragment.lifecycleScope.launch { //Scenario 1
                    positiveClickUploadOne(fragment)
                } //Scenario 1
            } else if (type == "text") {
                // Type "text" never reaches the file branches, so blank text here only shows an
                // alert.
                if (fragment.binding.tvWriteText.text.toString().trim().isNotEmpty()) { //Scenario 2

                    fragment.lifecycleScope.launch { //Scenario 2
                        positiveClickUploadTwo(fragment)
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
                    val filepath = File(fragment.filePath)
                    // The name goes to s3UploadDetails in a mutable holder rather than as a plain
                    // String.
                    val uploadFileName = Ref.ObjectRef<String>()
                    uploadFileName.element = filepath.name
                    // Spaces become underscores, e.g. "my report.pdf" is uploaded as
                    // "my_report.pdf".
                    uploadFileName.element = uploadFileName.element.replace(" ", "_")
                    // Buttons are disabled before the upload starts so a second tap cannot launch
                    // another one.
                    fragment.disableButtons()

                    fragment.lifecycleScope.launch {
                        s3UploadDetails(fragment, uploadFileName)

                    }
                }

            } else if (fragment.filePath.isNotEmpty() || fragment.isOnLine) {//Scenario 4
                // Only an OutOfMemoryError raised before launch returns is caught; errors inside
                // the coroutine body escape this try.
                try {

                    // When only isOnLine is set, filePath is empty and File("").name gives an
                    // empty file_name.
                    val name = File(fragment.filePath).name
                    fragment.lifecycleScope.launch {
                        val postObject = JSONObject()
                        // "0" with false below marks a non-final save; textSubmit sends "1" with
                        // true.
                        postObject.put("final_submit_check", "0")
                        postObject.put("content", "")
                        postObject.put("file_path", fragment.filePath)
                        postObject.put("file_name", name)
                        val body = postObject.toString().toRequestBody("application/json".toMediaTypeOrNull())
                        // Time spent is saved before the upload call.
                        fragment.viewModel.saveAssignmentTimeSpent()
                        fragment.viewModel.uploadAssignmentDetails(
                            body,
                            fragment.encId, fragment.encModuleId, false
                        )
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
                // With no asset name, the alert text is whatever the fileName holder contains.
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
        viewModel.uploadAssignmentDetails(body, encId, encModuleId, true)
    }

    /**
     * Builds the same final body as textSubmit; keep the two in step.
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
        viewModel.uploadAssignmentDetails(body, encId, encModuleId, true)
    }

}
