/*
 * Fetches enquiries from the repository and posts them to enquiryListResponse, with a progress
 * indicator unless silent.
 */
package com.cytenex.mynuclolibrary.ui.enquiry

import okhttp3.RequestBody

suspend fun GetEnquiryListCoroutine(silent: Boolean, viewModel: EnquiryViewModel, body: RequestBody){
    try{
        if(!silent){
            viewModel.navigator.showProgress()
        }

        val response = viewModel.apiRepository.getEnquiryList(body)

        if(response.status == "Success") {
            viewModel.enquiryListResponse.postValue(response.enquiries)
        }
        if(!silent){
            viewModel.navigator.hideProgress()
        }
    }catch (e:Exception){
        // Request failures go to the navigator rather than the caller.
        viewModel.navigator.showException(e)
    }
}
