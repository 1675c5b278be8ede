/*
 * Fetches the activity list from the repository and posts its activity_list to
 * suzukiActivityListLiveData, showing progress unless silent.
 */
package com.cytenex.mynuclolibrary.ui.enquiry

import okhttp3.RequestBody

suspend fun GetActivityListCoroutine(silent: Boolean, viewModel: EnquiryViewModel, body: RequestBody){
    try{
        if(!silent){
            viewModel.navigator.showProgress()
        }

        val response = viewModel.apiRepository.getActivityList(body)

        // Any other status posts nothing, so observers keep the previous list.
        if(response.status == "Success") {
            viewModel.suzukiActivityListLiveData.postValue(response.activity_list)
        }
        if(!silent){
            viewModel.navigator.hideProgress()
        }
    }catch (e:Exception){
        viewModel.navigator.showException(e)
    }
}
