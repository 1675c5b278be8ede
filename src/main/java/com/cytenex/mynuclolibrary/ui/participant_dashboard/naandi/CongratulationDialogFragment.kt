/*
 * Shows a full-width congratulation dialog naming a badge the participant has earned. The caller
 * sets the arguments before showing it; onCreate copies them into fields, and onCreateView then
 * builds the message from the CourseType value. The window is made title-less in onCreateDialog
 * and sized in onStart, and the single button dismisses the dialog.
 */
package com.cytenex.mynuclolibrary.ui.participant_dashboard.naandi

import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import app.resources.R
import com.google.android.material.button.MaterialButton
import com.cytenex.mynuclolibrary.util.CommonUtils

class CongratulationDialogFragment: DialogFragment() {
    private var displayHeight = 0
    private var gamificationPoint = 0
    private var moduleType = ""
    private var isFromBadgeEarned = false
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With no arguments every field keeps its default, so the message is shown with an empty
        // badge name between the two spaces.
        if(arguments != null) {
            gamificationPoint = requireArguments().getInt("GamificationPoint", 0)
            moduleType = requireArguments().getString("CourseType", "")
            // Keeps 80% of the display height, truncated to an int; for example, a 2000 px display
            // gives 1600.
            displayHeight = (CommonUtils.getDisplayHeight(requireContext()) * 0.8).toInt()
            isFromBadgeEarned = requireArguments().getBoolean("isFromBadgeEarned", false)
        }

    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        if (dialog.window != null) {
            // Requesting a window feature only works before the dialog's content is set, which is
            // why it happens here, ahead of onCreateView.
            dialog.window!!.requestFeature(Window.FEATURE_NO_TITLE)
            dialog.window!!.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN)
        }
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val root =
            inflater.inflate(R.layout.congratulations_dialog_layout, container, false)
        val btnAwesome = root.findViewById<MaterialButton>(R.id.btnAwesome)
        val gamificationEarnedPoints = root.findViewById<TextView>(R.id.gamificationPoints)
        // For a CourseType of "Gold" this gives the you_have_earned text, a space, "Gold", a
        // space, then the badge text.
        val congratulationText =StringBuilder().append(context?.getString(R.string.you_have_earned)).append(" ").append(moduleType)
            .append(" ").append( context?.getString(R.string.badge)).toString()
        gamificationEarnedPoints.text =congratulationText
        btnAwesome.setOnClickListener { dismiss() }
        return root
    }

    override fun onStart() {
        super.onStart()
        val dialog = dialog
        if (dialog != null && dialog.window != null) {
            // The window exists and has its content once the dialog is started, so it is sized
            // here, full width with wrap-content height.
            dialog.window!!.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            dialog.window!!.setGravity(Gravity.CENTER_HORIZONTAL)
        }
    }

    override fun show(manager: FragmentManager, tag: String?) {

        try {
            val transaction = manager.beginTransaction()
            transaction.add(this, tag)
            // Allowing state loss means showing the dialog after the activity has saved its state
            // does not throw; any IllegalStateException raised here is only printed.
            transaction.commitAllowingStateLoss()
        } catch (ex: IllegalStateException) {
            ex.printStackTrace()
        }
    }
}
