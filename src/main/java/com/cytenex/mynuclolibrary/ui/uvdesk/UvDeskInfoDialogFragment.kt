/*
 * Shows an information dialog in which at most one of three hint texts is made visible, chosen by
 * the "Type" string argument read in onCreate. The dialog is created without a title bar and with
 * the soft keyboard hidden, and its view is inflated through view binding. It is sized to full
 * width in onStart, and the hint is chosen in onViewCreated, once the binding exists. Showing goes
 * through an overridden show that commits even when state loss is possible.
 */
package com.cytenex.mynuclolibrary.ui.uvdesk

import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import com.cytenex.mynuclolibrary.databinding.UvdeskInfoDialogBinding

class UvDeskInfoDialogFragment : DialogFragment() {

    /**
     * This is set in onCreateView; reading binding before then throws.
     */
    private lateinit var _binding: UvdeskInfoDialogBinding
    private val binding get() = _binding

    /**
     * This becomes null when there are no arguments or no "Type" key, and then no hint is shown.
     */
    private var type: String? = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        type = arguments?.getString("Type")

    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.window?.let {
            // A window feature must be requested before the dialog's content is set, so it is done
            // right after the dialog is created.
            it.requestFeature(Window.FEATURE_NO_TITLE)
            it.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN)
        }
        return dialog

    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = UvdeskInfoDialogBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.let {
            // On each start the window is set to full screen width, with height wrapping the
            // content, centred horizontally.
            it.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            it.setGravity(Gravity.CENTER_HORIZONTAL)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (!type.isNullOrEmpty()) {
            // Matching is exact and case-sensitive, so any other value, such as "Subject", leaves
            // all three hint views at their inflated visibility.
            when (type) {
                "subject" -> {
                    binding.tvSubjectInfo.visibility = View.VISIBLE
                }
                "desc" -> {
                    binding.tvDescInfo.visibility = View.VISIBLE
                }
                "severity" -> {
                    binding.tvSeverityInfo.visibility = View.VISIBLE
                }

            }
        }

    }

    override fun show(manager: FragmentManager, tag: String?) {
        try {
            val ft: FragmentTransaction = manager.beginTransaction()
            // commitAllowingStateLoss lets the dialog be added after the host has saved its state.
            // Any IllegalStateException the transaction still throws is printed, and the dialog is
            // not shown.
            ft.add(this, tag)
            ft.commitAllowingStateLoss()
        } catch (e: IllegalStateException) {
            e.printStackTrace()

        }
    }
}
