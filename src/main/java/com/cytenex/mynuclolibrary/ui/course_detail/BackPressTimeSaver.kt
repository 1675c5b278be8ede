/*
 * Saves video time spent through the view model, passing "N" and true.
 */
package com.cytenex.mynuclolibrary.ui.course_detail

internal suspend fun TestPressPlayerFragment.saveBackPressTime() {
    viewModel.saveVideoTimeSpent("N", true)
}
