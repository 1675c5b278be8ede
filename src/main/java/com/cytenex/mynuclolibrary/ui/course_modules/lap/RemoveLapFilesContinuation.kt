/*
 * Removes one uploaded file through the view model, scoped by the fragment's encId and
 * encModuleId.
 */
package com.cytenex.mynuclolibrary.ui.course_modules.lap

import app.model.UploadedFile

suspend fun LapDiscussionFragment.removeLapFiles(uploadedFile: UploadedFile) {
    // Throws NullPointerException when the uploaded file has no id.
    viewModel.removeLapFiles(encId, encModuleId, uploadedFile.id!!)

}
