package com.cytenex.mynuclolibrary.ui.enquiry

import okhttp3.RequestBody

suspend fun GetActivityListCoroutine(silent: Boolean, viewModel: EnquiryViewModel, body: RequestBody){
    try{
        if(!silent){
            viewModel.navigator.showProgress()
        }

        val loginResponse = viewModel.apiRepository.getActivityList(body)

        if(loginResponse.status == "Success") {
            // postValue lets this suspend function run on any thread; observers receive the list
            // later on the main thread.
            viewModel.suzukiActivityListLiveData.postValue(loginResponse.activity_list)
        }
        if(!silent){
            viewModel.navigator.hideProgress()
        }
    }catch (e:Exception){
        viewModel.navigator.showException(e)
    }
}
