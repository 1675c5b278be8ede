/*
 * Shows a dialog with a fixed two-column table of certification categories and the share of points
 * each can move to the wallet. onViewCreated builds five rows in code and adds them to llContent.
 * Row 0 is a bold header, and rows 1 to 4 pair a label from getLabel with a percentage from
 * getValue. A thin vertical divider separates the two columns. Rows alternate between two
 * background colours, each with a border drawable on top. The window has no title, fills the width
 * and is centred horizontally.
 */
package com.cytenex.mynuclolibrary.ui.leader_board

import android.app.Dialog
import android.graphics.Typeface
import android.graphics.drawable.LayerDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import com.cytenex.mynuclolibrary.R
import com.cytenex.mynuclolibrary.databinding.PointsCriteriaDialogBinding

class PointsInfoDialogFragment:DialogFragment() {
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)


        if (dialog.window != null) {
            // requestFeature has to run before the content is set, so the title bar is removed at
            // creation time.
            dialog.window!!.requestFeature(Window.FEATURE_NO_TITLE);
            dialog.window!!.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN)
        }
        return dialog
    }

    private var _binding: PointsCriteriaDialogBinding? = null

    // This property is only valid between onCreateView and
    // onDestroyView.
    private val binding get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        _binding = PointsCriteriaDialogBinding.inflate(inflater, container, false)
        val root: View = binding.root

        return root
    }

    override fun onStart() {
        super.onStart()
        val dialog = dialog

        if (dialog != null) {
            if (dialog.window != null) {
                dialog.window!!.setLayout(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
                dialog.window!!.setGravity(Gravity.CENTER_HORIZONTAL)
            }

        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.ivClose.setOnClickListener {
            dismiss()
        }
        // Each of these LayoutParams objects is reused by every row built in the loop below.
        val lpRow = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        // 10dp turned into pixels; at a density of 2.0 this is 20 px.
        val marginPx = (10 * resources.displayMetrics.density).toInt()
        // The divider is 1dp wide and stretches to the full height of its row.
        val lineParams = LinearLayout.LayoutParams(
            ( (1 * resources.displayMetrics.density).toInt()),
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        lpRow.setMargins(marginPx,0,marginPx,0)
        // Both text columns use this with weight 1, so the name and value columns get equal shares
        // of the row.
        val lpCol1 = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT,
            1.00f
        )
        lpCol1.setMargins(marginPx,marginPx,marginPx,marginPx)
        // Header row followed by four category rows
        for (i in 0 until 5) {
            // Linear Layout Horizontal
            val llRow = LinearLayout(requireContext())


            // Even indices (the header and rows 2 and 4) use colorPrimary; odd indices use
            // card_background_color.
            if(i%2==0) {
                llRow.setBackgroundColor(
                    ContextCompat.getColor(
                        requireContext(),
                        R.color.colorPrimary
                    )
                )
            }else{
                llRow.setBackgroundColor(
                    ContextCompat.getColor(
                        requireContext(),
                        R.color.card_background_color
                    )
                )
            }

            llRow.layoutParams = lpRow
            // The colour set above becomes the lower layer, and the border drawable is drawn over
            // it. Both are force-unwrapped, so a missing border resource throws here.
            llRow.background = LayerDrawable(arrayOf(llRow.background!!, ContextCompat.getDrawable(
                requireContext(),
                R.drawable.border
            )!!))
            llRow.orientation = LinearLayout.HORIZONTAL

            // TextView Objects
            val tvName = TextView(requireContext())
            // Only the header row, index 0, is bold.
            if(i==0){
                tvName.setTypeface(null, Typeface.BOLD);
            }
            tvName.layoutParams = lpCol1
            // Index 0 gives the header label; indices 1 to 4 give the base, bronze, silver and
            // gold strings.
            tvName.text = getLabel(i)

            val view = View(requireContext())
            view.layoutParams = lineParams
            view.setBackgroundColor(ContextCompat.getColor(requireContext(),R.color.navigation_ash))
            val tvValue = TextView(requireContext())
            tvValue.layoutParams = lpCol1
            if(i==0){
                tvValue.setTypeface(null, Typeface.BOLD);
            }
            tvValue.text = getValue(i)

            // Add TextView to LinearLayout
            llRow.addView(tvName)
            // The order of addView calls sets the column order: name, divider, then value.
            llRow.addView(view)
            llRow.addView(tvValue)
            binding.llContent.addView(llRow)


        }
    }
    /**
     * Maps a row index to its label string; any index outside 0 to 4 gives an empty string.
     */
    private fun getLabel(i:Int):String{
        return when (i) {
            0 -> {
                getString(R.string.certification_category)
            }

            1 -> {
                getString(R.string.base)

            }

            2 -> {
                getString(R.string.bronze)

            }

            3 -> {
                getString(R.string.silver)

            }

            4 -> {
                getString(R.string.gold)

            }

            else -> {
                ""
            }
        }
    }
    /**
     * Percentages are fixed per category, rising from 50% for base to 125% for gold. The header
     * row gets a column title string instead, and unknown indices give an empty string.
     */
    private fun getValue(i:Int):String{
        return when (i) {
            0 -> {
                getString(R.string.points_can_be_transferred_to_wallet)
            }

            1 -> {
                "50%"

            }

            2 -> {
                "75%"

            }

            3 -> {
                "100%"

            }

            4 -> {
                "125%"

            }

            else -> {
                ""
            }
        }
    }
    /**
     * Commits with state loss allowed, and logs an IllegalStateException instead of rethrowing it.
     */
    override fun show(manager: FragmentManager, tag: String?) {
        try {
            val ft: FragmentTransaction = manager.beginTransaction()
            ft.add(this, tag)
            ft.commitAllowingStateLoss()
        } catch (e: IllegalStateException) {
            e.printStackTrace()
        }
    }
}
