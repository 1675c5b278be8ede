package com.cytenex.mynuclolibrary.ui.course_detail

import android.app.Activity
import android.graphics.Bitmap
import android.util.Log
import android.webkit.WebView
import android.webkit.WebViewClient
import com.cytenex.mynuclolibrary.util.AppDataStore
import com.cytenex.mynuclolibrary.util.AppException2
import com.cytenex.mynuclolibrary.util.DialogButtonListener
import com.cytenex.mynuclolibrary.util.ViewModelFactory
import com.cytenex.mynuclolibrary.util.handleException
import kotlin.jvm.internal.Ref
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import org.kodein.di.TypeReference

@Suppress("DEPRECATION")
class AssignmentFragment
 {
     // The label is held as a Ref so that invoke reads its value at upload time, not when the
     // object is built.
     private class UploadFileCoroutine(
         private val fragment: AssignmentFragment,
         private val label: Ref.ObjectRef<String>
     ) {
         /**
          * Reads the user and storage settings from the data store one after another, then passes
          * them to the S3 upload.
          */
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

     private class FinalSubmitCoroutine(private val fragment: AssignmentFragment) {
         suspend operator fun invoke() {
             // The final submit body carries only the check flag "1" and an empty content field.
             val estTimeSpentObj = JSONObject()
             estTimeSpentObj.put("final_submit_check", "1")
             estTimeSpentObj.put("content", "")
             val requestBody =
                 estTimeSpentObj.toString().toRequestBody("application/json".toMediaTypeOrNull())
             // The time spent is saved before the final-submit request is sent.
             fragment.viewModel.saveAssignmentTimeSpent()
             fragment.viewModel.uploadAssignmentDetails(
                 requestBody,
                 fragment.encId,
                 fragment.encModuleId,
                 true
             )
         }
     }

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

     // Reopens the file picker with the fragment's current fileType. The other buttons do nothing.
     class ChooseFileListener(private val fragment: AssignmentFragment) : DialogButtonListener {
         override fun onPositiveButtonClick() {
             fragment.chooseFileFromIntent(fragment.fileType)
         }

         override fun onNegativeButtonClick() {}
         override fun onNeutralButtonClick() {}
     }

     class FinishActivityListener(private val fragment: AssignmentFragment) : DialogButtonListener {
         /**
          * requireActivity throws IllegalStateException if the fragment is no longer attached.
          */
         override fun onPositiveButtonClick() {
             fragment.requireActivity().finish()
         }

         override fun onNegativeButtonClick() {}
         override fun onNeutralButtonClick() {}
     }

     // Saves totalTimeSpent as it stands at invoke time, so each tick stores the latest total.
     private class TimerTickSaveCoroutine(private val fragment: AssignmentFragment) {
         suspend operator fun invoke() {
             fragment.viewModel.saveAssignmentTimerDetails(
                 fragment.encId, fragment.encModuleId, fragment.attemptId,
                 fragment.totalTimeSpent
             )
         }
     }

     private class StopRecordingSaveCoroutine(private val fragment: AssignmentFragment) {
         suspend operator fun invoke() {
             fragment.viewModel.saveAssignmentTimerDetails(
                 fragment.encId, fragment.encModuleId, fragment.attemptId,
                 fragment.totalTimeSpent
             )
         }
     }

     class RetryChooseFileListener(private val fragment: AssignmentFragment) : DialogButtonListener {
         override fun onPositiveButtonClick() {
             fragment.chooseFileFromIntent(fragment.fileType)
         }

         override fun onNegativeButtonClick() {}
         override fun onNeutralButtonClick() {}
     }

     // Runs an exception through the shared handler. An AppException2 clears the data store first,
     // and nothing is shown if the fragment has no activity.
     private class ShowExceptionCoroutine(
         private val exception: Exception,
         private val fragment: AssignmentFragment
     ) {
         suspend operator fun invoke() {
             if (exception is AppException2) {
                 fragment.viewModel.clearDataStore()
             }
             // If the fragment is detached, activity is null and the exception is dropped without
             // handling.
             fragment.activity?.let { handleException(it, exception) }
         }
     }

     // Type token used to resolve the view model factory from Kodein
     class DiTypeToken : TypeReference<ViewModelFactory>() {}

}
