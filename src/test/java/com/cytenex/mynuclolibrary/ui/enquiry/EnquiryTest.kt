package com.cytenex.mynuclolibrary.ui.enquiry

import android.widget.ListView
import androidx.fragment.app.FragmentActivity
import com.cytenex.calfsaas.R
import com.cytenex.calfsaas.enquiry.EnquiryActivity
import com.cytenex.mynuclolibrary.ui.participant_dashboard.ui.dashboard.NewDashboardFragment
import kotlinx.coroutines.runBlocking
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import testing.AppTest

class EnquiryTest : AppTest() {

    private fun json(vararg fields: Pair<String, Any?>): RequestBody =
        JSONObject().apply { fields.forEach { put(it.first, it.second) } }.toString().toRequestBody("application/json".toMediaTypeOrNull())

    /** Asha's home screen, with the enquiry card's MPIN dialog open. */
    private fun mpinDialog(): EnquiryMPINVerificationDialogFragment {
        val home = signIn("asha.rao@acme.example", "Learn#2024") as FragmentActivity
        val dashboard = shown(home, NewDashboardFragment::class)
        check(dashboard.binding.enquiryCardView.performClick())
        return shown(home, EnquiryMPINVerificationDialogFragment::class)
    }

    private fun EnquiryMPINVerificationDialogFragment.enter(pin: String) {
        listOf(binding.etOtp1, binding.etOtp2, binding.etOtp3, binding.etOtp4).forEachIndexed { i, box -> box.setText(pin[i].toString()) }
        check(binding.btnVerify.performClick())
    }

    /** The enquiry module as Asha opens it: home, enquiry card, her MPIN. */
    private fun enquiries(): EnquiryActivity {
        mpinDialog().enter("2468")
        return reach(EnquiryActivity::class).also { a ->
            waitUntil("the enquiry list") { (a.findViewById<ListView>(R.id.enquiryList).adapter?.count ?: 0) > 0 }
        }
    }

    private fun rows(a: EnquiryActivity) = a.findViewById<ListView>(R.id.enquiryList).adapter.let { ad -> (0 until ad.count).map { ad.getItem(it).toString() } }

    /** Runs a view-model call as the module's screens do, and lets its results reach the main thread. */
    private fun EnquiryActivity.call(block: suspend EnquiryViewModel.() -> Unit) {
        runBlocking { viewModel.block() }
        waitUntil { true }
    }

    @Test
    fun `the right MPIN opens the enquiry module, a wrong one is refused`() {
        val dialog = mpinDialog()
        dialog.enter("1111")
        waitUntil("the refusal") { toast() == "Invalid MPIN" }
        assertTrue(dialog.isAdded)
        dialog.enter("2468")
        val module = reach(EnquiryActivity::class)
        waitUntil("the enquiry list") { (module.findViewById<ListView>(R.id.enquiryList).adapter?.count ?: 0) > 0 }
        assertTrue(rows(module).first().startsWith("ENQ-1  Rahul Menon  Aster"))
    }

    @Test
    fun `a forgotten MPIN is reset with the e-mailed code`() {
        val dialog = mpinDialog()
        check(dialog.binding.tvForgotPin.performClick())
        waitUntil("the code form") { dialog.binding.verifyOTPLayout.isShown }
        val code = server.state.otps.values.single { it.third == "mpin" }.second
        listOf(dialog.binding.etOtp1OTP, dialog.binding.etOtp2OTP, dialog.binding.etOtp3OTP, dialog.binding.etOtp4OTP)
            .forEachIndexed { i, box -> box.setText(code[i].toString()) }
        listOf(dialog.binding.etOtp1Forgot, dialog.binding.etOtp2Forgot, dialog.binding.etOtp3Forgot, dialog.binding.etOtp4Forgot)
            .forEachIndexed { i, box -> box.setText("1357"[i].toString()) }
        check(dialog.binding.btnVerifyForgot.performClick())
        waitUntil("the PIN form again") { dialog.binding.mainContainer.isShown }
        dialog.enter("1357")
        reach(EnquiryActivity::class)
    }

    @Test
    fun `an enquiry is created, found, followed up and counted`() {
        val module = enquiries()
        module.call { enquiryStatistics(json("from_date" to "", "to_date" to "")) }
        assertEquals("1", module.viewModel.enquiryStatisticsResponse.value!!.current_booked_count)

        module.call {
            createEnquiry(json("first_name" to "Kiran", "last_name" to "Shah", "mobile_number" to "9811100099", "model" to "mdl-breeze",
                "variant" to "var-breeze-sx", "next_followup_date" to "2030-01-01"))
        }
        val number = JSONObject(module.viewModel.createEnquiryResponseLiveData.value!!).getString("enquiry_number")
        module.call { searchEnquiry(json("search_key" to "kiran"), true) }
        assertEquals(listOf(number), module.viewModel.enquirySearchListResponse.value!!.map { (it as Map<*, *>)["enquiry_number"] })

        module.call { enquiryFollowUp(json("enquiry_number" to number, "enquiry_status" to "booked", "remarks" to "Booked", "next_followup_date" to "")) }
        module.call { getEnquiryActionHistory(number) }
        assertEquals("Booked", module.viewModel.actionHistoryResponse.value!!.action_history.first().remarks)
        module.call { enquiryStatistics(json("from_date" to "", "to_date" to "")) }
        assertEquals("2", module.viewModel.enquiryStatisticsResponse.value!!.current_booked_count)
    }

    @Test
    fun `a customer's mobile number is checked and verified by code`() {
        val module = enquiries()
        module.call { checkEnquiryMobile("9811100001") }
        assertEquals("ENQ-1", module.viewModel.checkEnquiryMobileResponseLiveData.value!!.details!!.enquiry_number)
        module.call { sendMobileOtp("9811100055") }
        val id = JSONObject(module.viewModel.mobileOTPResponseLiveData.value!!).getString("id")
        module.call { verifyMobileOTP(json("id" to id, "otp" to "0000", "mobile_number" to "9811100055")) }
        assertEquals("Invalid OTP", toast())
        module.call { verifyMobileOTP(json("id" to id, "otp" to server.state.otps.getValue(id).second, "mobile_number" to "9811100055")) }
        assertEquals("Success", JSONObject(module.viewModel.verifyMobileOTPResponseLiveData.value!!).getString("status"))
    }

    @Test
    fun `a test ride is booked for an enquiry, listed and shown`() {
        val module = enquiries()
        module.call {
            createTestDriveForm(json("enquiry_number" to "ENQ-1", "date" to "2030-01-02", "start_time" to "10:00", "test_drive_model" to "Aster"))
        }
        val ride = JSONObject(module.viewModel.testDriveCreateResponseLiveData.value!!).getString("test_ride_number")
        module.call { getTestRideEnquiryList(json("page" to 1, "search_key" to "Rahul"), true) }
        assertEquals(listOf(ride), module.viewModel.enquiryListResponse.value!!.map { (it as Map<*, *>)["test_ride_number"] })
        module.call { testDriveDetails(ride) }
        module.viewModel.testDriveDetailLiveData.value!!.let {
            assertEquals("ENQ-1", it.enquiry_number)
            assertEquals("Aster", it.test_drive_model)
        }
    }

    @Test
    fun `an activity is planned, listed as a task and completed`() {
        val module = enquiries()
        module.call {
            createActivityPlan(json("activity" to "call", "date" to "2030-01-03", "start_time" to "09:00", "enquiry_number" to "ENQ-1",
                "description" to "Call back"))
        }
        val id = JSONObject(module.viewModel.activityPlanCreateResponseLiveData.value!!).getString("id")
        module.call { getSlotActivities("2030-01") }
        assertEquals(1, module.viewModel.slotActivityListLiveData.value!!.size)
        module.call { getTasksList(json("page" to 1, "status" to "pending", "date" to "2030-01-03"), true) }
        module.viewModel.suzukiActivityListLiveData.value!!.single()!!.let {
            assertEquals(id, it.id)
            assertEquals("Rahul Menon", it.customer_name)
        }
        module.call { updateActivityStatus(json("id" to id, "remarks" to "Called")) }
        module.call { getTasksList(json("page" to 1, "status" to "completed", "date" to "2030-01-03"), true) }
        assertTrue(module.viewModel.suzukiActivityListLiveData.value!!.single()!!.is_completed)
    }

    @Test
    fun `a quotation is shown and shared, a brochure needs an e-mail`() {
        val module = enquiries()
        module.call { getEnquiryQuotationDetails("ENQ-1") }
        module.viewModel.quotationLiveData.value!!.let {
            assertEquals("Aster LX", it.variant)
            assertEquals("612000", it.ex_showroom_price)
            assertEquals("Acme Motors Whitefield", it.dealer_name)
        }
        module.call { shareQuotation(json("enquiry_number" to "ENQ-1")) }
        assertTrue(module.viewModel.shareQuotationResponseLiveData.value!!.contains("rahul.menon@mail.example"))
        module.call { shareBrochure(json("enquiry_number" to "ENQ-2")) }
        assertEquals("The customer has no e-mail address", toast())
        assertNull(module.viewModel.shareBrochureResponseLiveData.value)
    }
}
