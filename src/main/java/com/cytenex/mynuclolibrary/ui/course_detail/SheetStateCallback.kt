/*
 * Supplies a bottom sheet callback whose state-change and slide handlers are both empty, so sheet
 * movement triggers no action.
 */
package com.cytenex.mynuclolibrary.ui.course_detail

import android.view.View
import com.google.android.material.bottomsheet.BottomSheetBehavior

internal class SheetStateCallback : BottomSheetBehavior.BottomSheetCallback() {
    override fun onStateChanged(bottomSheet: View, newState: Int) {}
    override fun onSlide(bottomSheet: View, slideOffset: Float) {}
}
