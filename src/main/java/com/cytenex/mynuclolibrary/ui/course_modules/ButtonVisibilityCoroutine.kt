package com.cytenex.mynuclolibrary.ui.course_modules

import android.view.View

/**
 * Coroutine to show the progress container during the final submit, else the main container.
 * */
internal suspend fun AssessmentFragment.updateButtonVisibility(showProgress: Boolean) {
    // The progress container shows only during the final submit. Other saves keep the main
    // container visible even when showProgress is true.
    if (showProgress && isFinalSubmit) {
        binding.rlProgressContainer.visibility = View.VISIBLE
        binding.mainContainer.visibility = View.GONE
    } else {
        binding.rlProgressContainer.visibility = View.GONE
        binding.mainContainer.visibility = View.VISIBLE
    }
}
