package com.cytenex.mynuclolibrary.ui.course_modules

import com.cytenex.mynuclolibrary.util.AppDataStore

/**
 * Coroutine to save value of key [AppDataStore.isMatchTheFollowingToolTipShown] as true.
 *
 * */
internal suspend fun AssessmentFragment.saveMatchTheFollowingTipShown() {
    // This only ever writes true, and nothing here clears the flag again.
    viewModel.saveBooleanFromDataStore(
        AppDataStore.isMatchTheFollowingToolTipShown,
        true
    )
}
