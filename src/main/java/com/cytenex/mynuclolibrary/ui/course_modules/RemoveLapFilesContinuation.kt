package com.cytenex.mynuclolibrary.ui.course_modules

import app.model.LapFileUploadResponse
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject

internal suspend fun CourseModuleViewModel.removeLapFiles(fileId: String, lapId: String, session_module_mapping_id: String) {
    try {
        val jsonObject = JSONObject()
        jsonObject.put("id", fileId)
        val rb = jsonObject.toString().toRequestBody("application/json".toMediaType())

        val removeResp: LapFileUploadResponse = apiRepository.removeLapFiles(lapId, session_module_mapping_id, rb)
        // On "Success" the returned file list is posted before the removed id; any other status
        // posts nothing and shows no error.
        if (removeResp.status == "Success") {
            lapFileUploadRespLiveData.postValue(removeResp.uploaded_files)
            lapFileRemoveLiveData.postValue(fileId)
        }
    } catch (e: Exception) {
        (navigator as CourseModuleView).showException(e)
    }
}
