package com.cytenex.mynuclolibrary.ui.course_detail

import android.util.Log
import androidx.fragment.app.Fragment
import com.cytenex.mynuclolibrary.util.AppDataStore
import com.cytenex.mynuclolibrary.util.CommonUtils
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject

class AssignmentFragment : Fragment() {



    /**
     * Only a finalSubmitCheck of exactly "1" marks the upload as final. Any other string,
     * including "", goes up as a draft. content stays empty because this path sends a file
     * reference, not typed text.
     */
    private suspend fun saveAndUploadAssignment(finalSubmitCheck: String, filePathValue: String, fileNameValue: String) {
        val jObject = JSONObject()
        jObject.put("final_submit_check", finalSubmitCheck)
        jObject.put("content", "")
        jObject.put("file_path", filePathValue)
        jObject.put("file_name", fileNameValue)

        val requestBody =
            jObject.toString().toRequestBody("application/json".toMediaTypeOrNull())

        // Time spent is saved before the upload request is made on every path, drafts included.
        viewModel.saveAssignmentTimeSpent()
        viewModel.uploadAssignmentDetails(requestBody, encId, encModuleId, finalSubmitCheck == "1")
    }

    /**
     * Always sends final_submit_check "0", so this never finalises the assignment. Typed text is
     * trimmed, so whitespace-only input goes up as an empty string.
     */
    private suspend fun positiveClickUploadOne() {
        CommonUtils.hideSoftKeyboard(requireContext(), binding.tvWriteText)
        val jObject = JSONObject()
        jObject.put("final_submit_check", "0")
        jObject.put("content", binding.tvWriteText.text.toString().trim())

        val requestBody = jObject.toString().toRequestBody("application/json".toMediaTypeOrNull())

        viewModel.saveAssignmentTimeSpent()

        viewModel.uploadAssignmentDetails(requestBody, encId, encModuleId, false)
    }

    /**
     * Builds the same draft request as positiveClickUploadOne.
     */
    private suspend fun positiveClickUploadTwo() {
        CommonUtils.hideSoftKeyboard(requireContext(), binding.tvWriteText)
        val jObject = JSONObject()
        jObject.put("final_submit_check", "0")
        jObject.put("content", binding.tvWriteText.text.toString().trim())

        val requestBody = jObject.toString().toRequestBody("application/json".toMediaTypeOrNull())

        viewModel.saveAssignmentTimeSpent()

        viewModel.uploadAssignmentDetails(requestBody, encId, encModuleId, false)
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
}
