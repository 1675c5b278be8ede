/*
 * For an AppException, first clears the view model's data store. Every exception then goes to the
 * activity's handler, which is skipped when there is no activity.
 */
package com.cytenex.mynuclolibrary.ui.leader_board

import com.cytenex.mynuclolibrary.util.AppException
import com.cytenex.mynuclolibrary.util.handleException

suspend fun LeaderBoardFragment.exceptionHandlerAction(exception: Exception) {
    if (exception is AppException) {
        viewModel.clearDataStore()
    }
    activity?.handleException(exception)
}
