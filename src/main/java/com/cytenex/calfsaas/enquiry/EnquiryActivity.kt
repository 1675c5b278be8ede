package com.cytenex.calfsaas.enquiry

import android.os.Bundle
import android.view.View
import android.widget.ArrayAdapter
import android.widget.ListView
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import app.model.SuzukiActivity
import app.resources.R
import com.cytenex.mynuclolibrary.ui.base.BaseActivity
import com.cytenex.mynuclolibrary.ui.enquiry.EnquiryView
import com.cytenex.mynuclolibrary.ui.enquiry.EnquiryViewModel
import com.cytenex.mynuclolibrary.ui.enquiry.GetEnquiryListCoroutine
import com.cytenex.mynuclolibrary.util.AppException
import com.cytenex.mynuclolibrary.util.AppViewModelFactory
import com.cytenex.mynuclolibrary.util.handleException
import kotlinx.coroutines.launch
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import org.kodein.di.generic.instance

/**
 * The enquiry module, opened by name after a valid MPIN: the user's sales enquiries, loaded
 * through EnquiryViewModel, whose other calls serve the module's remaining work.
 */
class EnquiryActivity : BaseActivity(), EnquiryView {

    private val factory: AppViewModelFactory by instance()
    lateinit var viewModel: EnquiryViewModel
    private val progressBar: View get() = findViewById(R.id.progressBar)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_enquiry)
        setTitle(R.string.enquiries)
        viewModel = ViewModelProvider(this, factory)[EnquiryViewModel::class.java]
        viewModel.setNavigator(this)
        viewModel.enquiryListResponse.observe(this) { list ->
            val rows = list.orEmpty().map { e ->
                (e as Map<*, *>).let { "${it["enquiry_number"]}  ${it["first_name"]} ${it["last_name"]}  ${it["model_title"]}  ${it["enquiry_status"]}" }
            }
            findViewById<ListView>(R.id.enquiryList).adapter = ArrayAdapter(this, android.R.layout.simple_list_item_1, rows)
            findViewById<View>(R.id.tvNoDataFound).visibility = if (rows.isEmpty()) View.VISIBLE else View.GONE
        }
        val body = JSONObject().put("page", 1).toString().toRequestBody("application/json".toMediaTypeOrNull())
        lifecycleScope.launch { GetEnquiryListCoroutine(false, viewModel, body) }
    }

    override fun showProgress() {
        lifecycleScope.launch { progressBar.visibility = View.VISIBLE }
    }

    override fun hideProgress() {
        lifecycleScope.launch { progressBar.visibility = View.GONE }
    }

    override fun showException(e: Exception) {
        lifecycleScope.launch {
            progressBar.visibility = View.GONE
            if (e is AppException) viewModel.clearDataStore()
            handleException(this@EnquiryActivity, e)
        }
    }

    override fun navigateToDialer(contact: String?) {}
    override fun markAsComplete(enquiryActivity: SuzukiActivity) {}
    override fun navigateToTestDriveForm(email: String, contactNo: String, name: String?) {}
    override fun navigateToActionHistory(activityId: String?) {}
}
