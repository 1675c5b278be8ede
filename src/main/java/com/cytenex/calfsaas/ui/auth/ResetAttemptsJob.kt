/*
 * Sets the stored failed-login count and failure time back to zero.
 */
package com.cytenex.calfsaas.ui.auth

import com.cytenex.mynuclolibrary.util.AppDataStore

suspend fun resetAttemptsJob(fragment: LoginFragment){
    fragment.viewModel.setIntFromDataStore(
        AppDataStore.FAILURE_ATTEMPT_COUNT,0
    )
    fragment.viewModel.setLongFromDataStore(
        AppDataStore.FAILURE_ATTEMPT_TIME,0
    )
}
