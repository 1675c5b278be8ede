package com.cytenex.mynuclolibrary.ui.enquiry

import okhttp3.RequestBody

suspend fun SearchEnquiryCoroutine(silent: Boolean, viewModel: EnquiryViewModel, body: RequestBody){
    try{
        // When silent is true, both showProgress and hideProgress are skipped, so background
        // refreshes never toggle the progress indicator.
        if(!silent){
            viewModel.navigator.showProgress()
        }

        val loginResponse = viewModel.apiRepository.searchEnquiry(body)

        if(loginResponse.status == "Success") {
            viewModel.enquirySearchListResponse.postValue(loginResponse.results)
        }
        if(!silent){
            viewModel.navigator.hideProgress()
        }
    }catch (e:Exception){
        viewModel.navigator.showException(e)
    }
}
