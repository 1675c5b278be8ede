/*
 * Shows a filter dialog where the user picks a course type with radio buttons and a category from
 * a list, then passes both choices to a CourseView callback. The caller fills selectedCategory,
 * filterType, categoryList, isFilterApplied and onCourseFilterApplied before the view is created,
 * because onCreateView reads them to set the title icon, the checked radio and the highlighted
 * category. Apply reads the checked radio's tag and the adapter's current category. It calls back
 * and dismisses only when at least one of them is non-empty. Reset always calls back with two
 * empty strings. The inner adapter owns the category selection while the dialog is open and
 * toggles it on each tap.
 */
package com.cytenex.mynuclolibrary.ui.course_library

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
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.model.Category
import app.resources.R
import app.resources.StringResources
import com.cytenex.mynuclolibrary.ui.course.CourseView
import java.util.ArrayList

class CourseFilterDialog : DialogFragment() {
    private var categoryAdapter: CategoryAdapter? = null
    /**
     * Holds a category value, not its display name. It seeds the adapter's highlight and is
     * overwritten from the adapter when Apply is pressed.
     */
    var selectedCategory = ""
    /**
     * Read only when isFilterApplied is true. Any value other than "1" or "2" leaves no radio
     * checked.
     */
    var filterType = ""
    var onCourseFilterApplied: CourseView? = null
    var categoryList: List<Category> = ArrayList()
    /**
     * Chooses the filled or outline title icon. Apply sets it to true and Reset sets it to false.
     */
    var isFilterApplied = false
    /**
     * Removes the title bar and keeps the soft keyboard hidden. The feature request is made here
     * because it must come before any content is set on the window.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        if (dialog.window != null) {
            dialog.window!!.requestFeature(Window.FEATURE_NO_TITLE)
            dialog.window!!.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN)
        }
        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view: View? = inflater.inflate(R.LayoutIds.course_library_filter_popup, container, false)
        val ivClose: ImageView? = view?.findViewById(R.ViewIds.ivClose)
        val ivTitleImg: ImageView? = view?.findViewById(R.ViewIds.ivTitleImg)
        val radioGroup: RadioGroup? = view?.findViewById(R.ViewIds.radioGroup)
        val btnReset: AppCompatButton? = view?.findViewById(R.ViewIds.btnReset)
        val btnApply: AppCompatButton? = view?.findViewById(R.ViewIds.btnApply)
        val recyclerView: RecyclerView? = view?.findViewById(R.ViewIds.recyclerView)
        val lblCategory: TextView? = view?.findViewById(R.ViewIds.lblCategory)
        if (isFilterApplied) {
            ivTitleImg?.setImageDrawable(
                ContextCompat.getDrawable(
                    requireContext(),
                    R.DrawableIds.ic_baseline_filter_filled
                )
            )
            // Filter type "2" maps to the first radio option, "1" to the second
            if (filterType == "2") {
                // getChildAt assumes the radio buttons are direct children of the group, in this
                // order.
                radioGroup?.check(radioGroup.getChildAt(0).id)
            } else if (filterType == "1") {
                radioGroup?.check(radioGroup.getChildAt(1).id)
            }
        } else {
            ivTitleImg?.setImageDrawable(
                ContextCompat.getDrawable(
                    requireContext(),
                    R.DrawableIds.ic_outline_filter_none
                )
            )
        }
        recyclerView?.layoutManager = LinearLayoutManager(context)
        // The adapter starts from selectedCategory, so a category chosen on an earlier Apply shows
        // as highlighted when the dialog reopens.
        categoryAdapter = CategoryAdapter(requireContext(), categoryList, selectedCategory)
        recyclerView?.adapter = categoryAdapter
        // With no categories, both the label and the list are hidden and only the type choice
        // remains.
        if (categoryList.isEmpty()) {
            lblCategory?.visibility = View.GONE
            recyclerView?.visibility = View.GONE
        } else {
            lblCategory?.visibility = View.VISIBLE
            recyclerView?.visibility = View.VISIBLE
        }
        btnApply?.setOnClickListener {
            // checkedRadioButtonId is -1 when nothing is checked. findViewById then yields null,
            // and tag.toString() gives the text "null", which is why selectedType is cleared
            // below.
            val radioId = radioGroup?.checkedRadioButtonId
            val radioButton = radioGroup?.findViewById<RadioButton>(radioId!!)
            var selectedType = radioButton?.tag.toString()
            if (radioId == -1) {
                selectedType = ""
            }
            // Takes the category from the adapter, because taps change the adapter's copy and not
            // this field.
            selectedCategory = categoryAdapter!!.selectedCategory
            // For example, no radio checked and no category tapped gives ("", ""), so a toast is
            // shown and the dialog stays open.
            if (selectedType.isNotEmpty() || selectedCategory.isNotEmpty()) {
                isFilterApplied = true
                onCourseFilterApplied?.filterAppliedCallback(selectedType, selectedCategory)
                dismiss()
            } else {
                Toast
                    .makeText(
                        context,
                        context?.getString(StringResources.please_choose_value_apply_filter),
                        Toast.LENGTH_SHORT
                    )
                    .show()
            }
        }
        // Reset clears the radio group and reports empty values. The adapter's selection is not
        // cleared, but the dialog is dismissed right away.
        btnReset?.setOnClickListener {
            isFilterApplied = false
            radioGroup?.clearCheck()
            onCourseFilterApplied?.filterAppliedCallback("", "")
            dismiss()
        }
        ivClose?.setOnClickListener { v: View? -> dismiss() }
        return view
    }

    /**
     * Runs on every start and stretches the window to full width, with height fitted to the
     * content and centred horizontally.
     */
    override fun onStart() {
        super.onStart()
        val dialog: Dialog? = dialog
        if (dialog != null && dialog.window != null) {
            dialog.window!!.setLayout(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            dialog.window!!.setGravity(Gravity.CENTER_HORIZONTAL)
        }
    }

    // Commits allowing state loss so showing the dialog after the state is saved does not throw
    override fun show(manager: FragmentManager, tag: String?) {
        // If the transaction still throws IllegalStateException, the trace is printed and the
        // dialog is simply not shown.
        try {
            val ft = manager.beginTransaction()
            ft.add(this, tag)
            ft.commitAllowingStateLoss()
        } catch (e: IllegalStateException) {
            e.printStackTrace()
        }
    }

    /**
     * selectedValue is the value of the single highlighted category, and an empty string means
     * none. categoryList may be null for binding, but getItemCount requires it to be non-null.
     */
    inner class CategoryAdapter(private val context: Context, private val categoryList: List<Category>?, private var selectedValue: String) :
        RecyclerView.Adapter<CategoryAdapter.CategoryViewHolder>() {
        val selectedCategory: String
            get() = selectedValue

        inner class CategoryViewHolder(var textView: AppCompatTextView) :
            RecyclerView.ViewHolder(
                textView
            )

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CategoryViewHolder {
            val view: AppCompatTextView = LayoutInflater.from(parent.context)
                .inflate(R.LayoutIds.course_lib_filter_category_child, parent, false) as AppCompatTextView
            val layoutParams = RecyclerView.LayoutParams(
                RecyclerView.LayoutParams.MATCH_PARENT,
                RecyclerView.LayoutParams.WRAP_CONTENT
            )
            view.layoutParams = layoutParams
            return CategoryViewHolder(view)
        }

        override fun onBindViewHolder(holder: CategoryViewHolder, position: Int) {
            val category = categoryList?.get(position)
            holder.textView.text = category?.name
            // A grey_skeleton background marks the selected row, and colorPrimary marks every
            // other row.
            if (selectedValue == category?.value) {
                holder.textView.setBackgroundColor(ContextCompat.getColor(context, R.ColorRes.grey_skeleton))
            } else {
                holder.textView.setBackgroundColor(ContextCompat.getColor(context, R.ColorRes.colorPrimary))
            }
            holder.textView.setOnClickListener {
                val currentCategory = category?.value!!
                // Tapping the selected row clears the selection. Tapping any other row makes it
                // the only selection.
                if (selectedValue == currentCategory) {
                    selectedValue = ""
                    holder.textView.setBackgroundColor(ContextCompat.getColor(context, R.ColorRes.colorPrimary))
                } else {
                    selectedValue = currentCategory
                    holder.textView.setBackgroundColor(ContextCompat.getColor(context, R.ColorRes.grey_skeleton))
                }
                // Rebinds all rows so the previously highlighted row drops back to colorPrimary.
                // Changing the tapped view alone would leave two rows coloured as selected.
                notifyDataSetChanged()
            }
        }

        override fun getItemCount(): Int {
            // The row count is the size of the list passed in.
            return categoryList!!.size
        }

    }
}
