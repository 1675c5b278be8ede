/*
 * Fetches test-ride enquiries and posts test_ride_list into enquiryListResponse, the same LiveData
 * the general enquiry list fills, so the later post replaces the earlier one.
 */
package com.cytenex.mynuclolibrary.ui.enquiry

import okhttp3.RequestBody

suspend fun GetTestRideEnquiryListCoroutine(silent: Boolean, viewModel: EnquiryViewModel, body: RequestBody){
    try{
        // A silent call skips the progress indicator.
        if(!silent){
            viewModel.navigator.showProgress()
        }

        val response = viewModel.apiRepository.getTestRideEnquiryList(body)

        if(response.status == "Success") {
            viewModel.enquiryListResponse.postValue(response.test_ride_list)
        }
        if(!silent){
            viewModel.navigator.hideProgress()
        }
    }catch (e:Exception){
        viewModel.navigator.showException(e)
    }
}
