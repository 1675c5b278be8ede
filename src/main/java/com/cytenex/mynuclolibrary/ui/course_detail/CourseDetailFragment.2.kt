package com.cytenex.mynuclolibrary.ui.course_detail

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject

class CourseDetailFragment {

    private suspend fun fetchAssignmentDetails() {
        viewModel.assignmentDetails(encId, encModuleId)
    }

    private suspend fun uploadAssignment(
        finalSubmitCheck: Int,
        folder: String,
        saveFolder: String,
        fileName: String
    ) {
        val jsonObject = JSONObject()
        jsonObject.put("final_submit_check", finalSubmitCheck)
        jsonObject.put("content", "")
        // Joins both folders with one slash, so "a" and "b" become "a/b".
        jsonObject.put("file_path", "$folder/$saveFolder")
        jsonObject.put("file_name", fileName)
        val body =
            jsonObject.toString().toRequestBody("application/json".toMediaTypeOrNull())
        viewModel.saveAssignmentTimeSpent()
        // Only a value of exactly 1 marks the upload as final; any other number is passed as
        // false.
        viewModel.uploadAssignmentDetails(body, encId, encModuleId, finalSubmitCheck==1)
    }

}
