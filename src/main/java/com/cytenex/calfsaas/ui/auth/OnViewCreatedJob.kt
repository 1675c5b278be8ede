/*
 * Reads the saved account and loads theme details only when that account is not empty.
 */
package com.cytenex.calfsaas.ui.auth

import com.cytenex.mynuclolibrary.util.AppDataStore
import com.cytenex.mynuclolibrary.util.AppLogger

suspend fun onViewCreatedJob(fragment: LoginFragment){
    val account = fragment.viewModel.getStringFromDataStore(AppDataStore.ACCOUNT)
    AppLogger.d("Called onViewCreated LoginFrag Account :$account")
    if (account.isNotEmpty()){
        fragment.viewModel.getThemeDetails()
    }
}
