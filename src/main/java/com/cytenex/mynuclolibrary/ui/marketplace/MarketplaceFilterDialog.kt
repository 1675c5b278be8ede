/*
 * Shows a category filter as a dialog: a checkbox list built from categoryList, pre-ticked from
 * selectedList, with close, reset and apply buttons. The host must set categoryList, selectedList
 * and onFilterApplied before the view is created, because onCreateView reads them once to build
 * the adapter. Ticks go into the adapter's selection list, which is the host's own list object
 * when a non-empty one was passed in. Apply sends that selection to filterAppliedCallback and
 * dismisses, while reset sends two empty lists and dismisses.
 */
package com.cytenex.mynuclolibrary.ui.marketplace

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.model.MarketplaceCategory
import app.resources.LayoutIds
import app.resources.StringResources
import app.resources.ViewIds

class MarketplaceFilterDialog : DialogFragment() {

    var selectedList: MutableList<String>? = null
    var categoryList: List<MarketplaceCategory> = ArrayList()
    /**
     * Receives the result; while it is null, apply and reset still dismiss but report nothing.
     */
    var onFilterApplied: MarketplaceView? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        if (dialog.window != null) {
            // The no-title feature has to be requested before the dialog's content is set, so it
            // is done here rather than later.
            dialog.window!!.requestFeature(Window.FEATURE_NO_TITLE)
            dialog.window!!.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN)
        }
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(LayoutIds.filter_marketplace_popup_window, container, false)

        val ivClose: ImageView? = view?.findViewById(ViewIds.ivClose)
        val ivTitleImg: ImageView? = view?.findViewById(ViewIds.ivTitleImg)
        val btnReset: AppCompatButton? = view?.findViewById(ViewIds.btnReset)
        val btnApply: AppCompatButton? = view?.findViewById(ViewIds.btnApply)


        val recyclerView: RecyclerView? = view?.findViewById(ViewIds.recyclerView)
        val layoutManager = LinearLayoutManager(requireContext())
        recyclerView?.layoutManager = layoutManager
        val adapter = MultipleChoiceAdapter(requireContext(), categoryList)
        recyclerView?.adapter = adapter


        // With a non-empty selection the adapter adopts that same list object, so ticks change the
        // host's list in place. A null or empty selection leaves the adapter's own empty list.
        if(!selectedList.isNullOrEmpty()) {
            adapter.swapAnswerSelection(selectedList)

        }

        ivClose?.setOnClickListener {
            dismiss()
        }

        // An empty selection keeps the dialog open and shows a toast instead, so apply never
        // reports an empty filter; the first callback argument is always an empty list here.
        btnApply?.setOnClickListener {
            val list = adapter.selectedList
            if(!list.isNullOrEmpty()) {
                onFilterApplied?.filterAppliedCallback(ArrayList(), list)
                dismiss()
            }else{
                Toast.makeText(context, context?.getString(StringResources.please_choose_value_apply_filter), Toast.LENGTH_SHORT).show()
            }
        }

        btnReset?.setOnClickListener {
            // Reset skips the adapter and reports empty lists for both arguments.
            onFilterApplied?.filterAppliedCallback(ArrayList(), ArrayList())
            dismiss()
        }

        return view
    }

    override fun onStart() {
        super.onStart()
        val dialog: Dialog? = getDialog()
        if (dialog != null && dialog.window != null) {
            val window: Window = dialog.window!!
            // Sizing happens in onStart because the window exists by then: full width, height
            // fitting the list, centred horizontally.
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
            window.setGravity(Gravity.CENTER_HORIZONTAL)
        }
    }

    /**
     * Uses commitAllowingStateLoss so that showing the dialog after the host's state is saved does
     * not throw; any IllegalStateException that still occurs is printed and the dialog is not
     * shown.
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

    /**
     * Holds the category_id values of ticked rows in selectedList, with no duplicates because each
     * add checks contains first.
     */
    private class MultipleChoiceAdapter(private val context: Context, private val optionList: List<MarketplaceCategory>?) : RecyclerView.Adapter<MultipleChoiceAdapter.OptionViewHolder>() {

        var selectedList: MutableList<String>? = ArrayList()
            private set

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OptionViewHolder {
            val itemView: View = LayoutInflater.from(context).inflate(LayoutIds.card_assessment_checkbox_layout, parent, false)
            return OptionViewHolder(itemView)
        }

        @SuppressLint("SuspiciousIndentation")
        override fun onBindViewHolder(holder: OptionViewHolder, position: Int) {
            val option = optionList!![position]

            holder.tvOption.text = option.name
            // Holders are recycled, so the box is cleared first and then ticked only if this row's
            // category_id is selected.
            holder.checkBox.isChecked = false

            if (selectedList.isNullOrEmpty().not()) {
                    if (selectedList?.contains(option.category_id) == true) {
                holder.checkBox.isChecked = true
            }

            }
            holder.apply {

                // Tapping the row toggles the checkbox and updates the selection
                view.setOnClickListener {
                    // A tap on the row does not toggle the box by itself, so it is flipped by hand
                    // here before the selection is made to match.
                    val isChecked = checkBox.isChecked
                    checkBox.isChecked = !isChecked


                    if (checkBox.isChecked) {
                        if (!selectedList?.contains(option.category_id)!!) {
                            selectedList?.add(option.category_id)
                        }
                    } else {
                        selectedList?.let {
                           it.remove(option.category_id)

                        }
                    }


                }
            }

            holder.checkBox.setOnClickListener {


                // A tap on the box itself has already flipped isChecked before this runs, so the
                // selection just follows the new state.
                if (holder.checkBox.isChecked) {
                    if (!selectedList?.contains(option.category_id)!!) {
                        selectedList?.add(option.category_id)
                    }
                } else {
                    selectedList?.let {
                        it.remove(option.category_id)

                    }
                }

            }

        }

        override fun getItemCount(): Int {
            return optionList!!.size
        }


        fun swapAnswerSelection(
            selectedList: MutableList<String>?
        ) {

            // Stores the given list reference without copying it, then rebinds every row to show
            // the new ticks.
            this.selectedList = selectedList

            notifyItemRangeChanged(0, optionList!!.size)
        }


        inner class OptionViewHolder(var view: View) : RecyclerView.ViewHolder(view) {
            var tvOption: TextView = itemView.findViewById(ViewIds.tvOption)
            var ivImage: ImageView = itemView.findViewById(ViewIds.ivImage)
            var checkBox: AppCompatCheckBox = itemView.findViewById(ViewIds.checkbox)

            init {
                // The row layout's image is never shown in this list.
                ivImage.visibility = View.GONE
            }
        }
    }
}
