/*
 * Runs an enquiry search through the repository and posts its results to
 * enquirySearchListResponse, separate from the plain enquiry list.
 */
package com.cytenex.mynuclolibrary.ui.enquiry

import okhttp3.RequestBody

suspend fun SearchEnquiryCoroutine(silent: Boolean, viewModel: EnquiryViewModel, body: RequestBody){
    try{
        if(!silent){
            viewModel.navigator.showProgress()
        }

        val response = viewModel.apiRepository.searchEnquiry(body)

        if(response.status == "Success") {
            // postValue is used because this may run off the main thread.
            viewModel.enquirySearchListResponse.postValue(response.results)
        }
        if(!silent){
            viewModel.navigator.hideProgress()
        }
    }catch (e:Exception){
        viewModel.navigator.showException(e)
    }
}
