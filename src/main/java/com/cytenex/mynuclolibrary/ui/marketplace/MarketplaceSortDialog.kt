/*
 * Shows a title-less, full-width dialog where the user picks one sort option from a radio group
 * and passes the choice to a MarketplaceView listener. The host sets onFilterApplied,
 * selectedSorting and isSortApplied before showing it. onCreateView reselects the stored option.
 * Apply sends the checked button's tag with true, and Reset sends an empty string with false; both
 * then dismiss.
 */
package com.cytenex.mynuclolibrary.ui.marketplace

import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.Toast
import androidx.appcompat.widget.AppCompatButton
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.cytenex.mynuclolibrary.util.AppLogger
import app.resources.LayoutIds
import app.resources.StringResources
import app.resources.ViewIds

class MarketplaceSortDialog : DialogFragment() {

    /**
     * Receives sortAppliedCallBack; when null, Apply and Reset still close the dialog without
     * reporting anything.
     */
    var onFilterApplied: MarketplaceView? = null

    /**
     * Read only when isSortApplied is true. The values "free", "low", "high" and "subscription"
     * map to radio children 0 to 3, and any other value leaves the group unchecked.
     */
    var selectedSorting: String? = ""

    var isSortApplied = false

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        if (dialog.window != null) {
            // requestFeature has to run before any content is attached to the window, so it is
            // done here rather than in onCreateView.
            dialog.window!!.requestFeature(Window.FEATURE_NO_TITLE)
            dialog.window!!.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN)
        }
        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(LayoutIds.marketplace_sort_popup_window, container, false)

        val imgClose: ImageView? = view?.findViewById(ViewIds.ivClose)
        val radioGroup: RadioGroup? = view?.findViewById(ViewIds.radioGroup)
        val btnReset: AppCompatButton? = view?.findViewById(ViewIds.btnReset)
        val btnApply: AppCompatButton? = view?.findViewById(ViewIds.btnApply)

        // Restore the previously applied sort option in the radio group
        if (isSortApplied) {
            // This mapping relies on the layout's child order matching these four values.
            when (selectedSorting) {
                "free" -> radioGroup?.check(radioGroup.getChildAt(0).id)
                "low" -> radioGroup?.check(radioGroup.getChildAt(1).id)
                "high" -> radioGroup?.check(radioGroup.getChildAt(2).id)
                "subscription" -> radioGroup?.check(radioGroup.getChildAt(3).id)
            }
        }

        imgClose?.setOnClickListener { dismiss() }

        btnApply?.setOnClickListener {
            val checkedId = radioGroup?.checkedRadioButtonId
            AppLogger.d("Filter CheckedID: $checkedId")
            val selectedRadioButton = radioGroup?.findViewById<RadioButton>(checkedId!!)
            val selectedValue = selectedRadioButton?.tag?.toString()
            AppLogger.d("Filter CheckedID: $selectedValue")
            val getValue = selectedRadioButton?.tag.toString()
            // An id of -1 means no button is checked, so sort is empty and a toast is shown
            // instead of dismissing. For example, a checked button tagged "low" calls
            // sortAppliedCallBack("low", true).
            val sort = if (checkedId == -1) "" else getValue
            if (sort.isNotEmpty()) {
                isSortApplied = true
                onFilterApplied?.sortAppliedCallBack(sort, true)
                dismiss()
            } else {
                Toast.makeText(context, context?.getString(StringResources.please_choose_value_apply_filter), Toast.LENGTH_SHORT).show()
            }
        }

        btnReset?.setOnClickListener {
            isSortApplied = false
            onFilterApplied?.sortAppliedCallBack("", false)
            dismiss()
        }

        return view
    }

    override fun onStart() {
        super.onStart()
        val dialog = getDialog()
        if (dialog != null && dialog.window != null) {
            // Applied in onStart so it overrides the dialog's default window size: full width,
            // height fitted to the content, centered horizontally.
            dialog.window!!.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
            dialog.window!!.setGravity(Gravity.CENTER_HORIZONTAL)
        }
    }

    override fun show(manager: FragmentManager, tag: String?) {
        try {
            val ft = manager.beginTransaction()
            ft.add(this, tag)
            // Allowing state loss lets the dialog be added even after the host has saved its
            // state. Any IllegalStateException is printed rather than thrown.
            ft.commitAllowingStateLoss()
        } catch (e: IllegalStateException) {
            e.printStackTrace()
        }
    }
}
