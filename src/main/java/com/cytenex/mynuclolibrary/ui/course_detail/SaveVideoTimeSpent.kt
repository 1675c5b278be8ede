/*
 * Saves video time spent through the view model, passing "Y" and false.
 */
package com.cytenex.mynuclolibrary.ui.course_detail

internal suspend fun TestPressPlayerFragment.saveVideoTimeSpent() {
    viewModel.saveVideoTimeSpent("Y", false)
}
