/*
 * A dialog lets the user filter courses by one radio option and by at most one category. The
 * caller sets the public fields before showing it, so the dialog can restore the previous choice.
 * Apply sends the radio button's tag and the selected category id to the CourseView callback and
 * then closes the dialog. Reset sends two empty strings. The category list is drawn by an inner
 * adapter that keeps its own selected id, and Apply reads that id.
 */
package com.cytenex.mynuclolibrary.ui.course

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
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.model.CourseCategory
import com.cytenex.mynuclolibrary.R
import com.cytenex.mynuclolibrary.util.AppLogger
import com.cytenex.mynuclolibrary.util.showToast

class CategoryFilterDialogFragment : DialogFragment() {

    /**
     * Chooses the filled or the outline title icon and decides whether filterType is restored into
     * the radio group.
     */
    var isFilterApplied: Boolean = false
    var onCourseFilterApplied: CourseView? = null
    /**
     * Category id to highlight when the dialog opens, and an empty string for none; the adapter
     * takes a copy of this value when it is created.
     */
    var selectedCategory = ""
    var filterType = ""
    var categoryList: List<CourseCategory> = ArrayList()
    private var categoryAdapter: CategoryAdapter? = null


    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        if (dialog.window != null) {
            dialog.window!!.requestFeature(Window.FEATURE_NO_TITLE)
            dialog.window!!.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN)
        }
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view: View? = inflater.inflate(R.layout.filter_popup_window, container, false)
        val ivClose = view?.findViewById<ImageView>(R.id.ivClose)
        val ivTitleImg = view?.findViewById<ImageView>(R.id.ivTitleImg)
        val radioGroup = view?.findViewById<RadioGroup>(R.id.radioGroup)
        val btnReset = view?.findViewById<AppCompatButton>(R.id.btnReset)
        val btnApply = view?.findViewById<AppCompatButton>(R.id.btnApply)
        val recyclerView = view?.findViewById<RecyclerView>(R.id.recyclerView)

        /*Category filter*/
        val lblCategory = view?.findViewById<TextView>(R.id.lblCategory)

        // The radio state is restored only when a filter was applied; other values of filterType
        // leave the group unchecked.
        if (isFilterApplied) {
            ivTitleImg?.setImageDrawable(
                ContextCompat.getDrawable(
                    this@CategoryFilterDialogFragment.requireContext(),
                    R.drawable.ic_baseline_filter_filled
                )
            )

            // Maps the stored type to a child position, for example "2" checks the second child of
            // the group.
            when (filterType) {
                "1" -> {
                    radioGroup?.check(radioGroup.getChildAt(0).id)
                }

                "2" -> {
                    radioGroup?.check(radioGroup.getChildAt(1).id)
                }

                "3" -> {
                    radioGroup?.check(radioGroup.getChildAt(2).id)
                }
            }

        } else {
            ivTitleImg?.setImageDrawable(
                ContextCompat.getDrawable(
                    this@CategoryFilterDialogFragment.requireContext(),
                    R.drawable.ic_outline_filter_none
                )
            )
        }

        /*
        * Category
        * */

        recyclerView?.layoutManager = LinearLayoutManager(context)
        // The adapter is created on every view creation, so its selection starts from
        // selectedCategory and not from any earlier tap.
        categoryAdapter = CategoryAdapter(requireContext(), categoryList, selectedCategory);
        recyclerView?.adapter = categoryAdapter


        // With no categories, the label and the list are both hidden, and only the radio filter
        // stays usable.
        if (categoryList.isEmpty()) {
            lblCategory?.visibility = View.GONE
            recyclerView?.visibility = View.GONE
        } else {
            lblCategory?.visibility = View.VISIBLE
            recyclerView?.visibility = View.VISIBLE

        }

        btnApply?.setOnClickListener {
            val checkedID = radioGroup?.checkedRadioButtonId
            AppLogger.d("Filter CheckedID: $checkedID")
            // checkedID is nullable only when the group is missing, so the double-bang throws only
            // in that case.
            val radioBtn = radioGroup?.findViewById<RadioButton>(checkedID!!)
            AppLogger.d("Filter CheckedID: ${radioBtn?.tag?.toString()}")
            var filterType = "${radioBtn?.tag}"
            // When nothing is checked the tag text would read "null", so it is replaced by an
            // empty string.
            filterType = if (checkedID == -1) "" else filterType

            val selectedCategory = categoryAdapter?.getSelectedCategory()!!

            // At least one of the two filters must be chosen; if both are empty the dialog shows a
            // toast and stays open.
            if (filterType.isEmpty() && selectedCategory.isEmpty()) {
                activity?.showToast(getString(R.string.please_choose_value_apply_filter))
            } else {
                isFilterApplied = true
                onCourseFilterApplied?.filterAppliedCallback(filterType, selectedCategory)
                dismiss()
            }

        }

        // Clears the filter for the caller with two empty strings, whatever the dialog currently
        // shows.
        btnReset?.setOnClickListener {
            isFilterApplied = false
            radioGroup?.clearCheck()
            onCourseFilterApplied?.filterAppliedCallback("", "")
            dismiss()
        }

        ivClose?.setOnClickListener {
            dismiss()
        }

        return view
    }

    /**
     * Runs after the window exists: it sets full width and wrap-content height, centred
     * horizontally.
     */
    override fun onStart() {
        super.onStart()
        val dialog = dialog
        if (dialog != null && dialog.window != null) {
            dialog.window!!.setLayout(
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT
            )
            dialog.window!!.setGravity(Gravity.CENTER_HORIZONTAL)
        }
    }

    /**
     * Commits with state loss allowed, so showing after the host saved its state does not throw; a
     * remaining IllegalStateException is only printed.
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
     * The selection is a single id held in selectedValue, and an empty string means no category is
     * chosen.
     */
    inner class CategoryAdapter(
        private val context: Context,
        private val categoryList: List<CourseCategory>?,
        private var selectedValue: String
    ) :
        RecyclerView.Adapter<CategoryAdapter.CategoryViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CategoryViewHolder {
            val recyclerView = LayoutInflater.from(parent.context)
                .inflate(R.layout.course_lib_filter_category_child, parent, false)
            val appCompatTextView = recyclerView as AppCompatTextView
            appCompatTextView.layoutParams = RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            return CategoryViewHolder(appCompatTextView)
        }

        override fun onBindViewHolder(holder: CategoryViewHolder, position: Int) {
            val category = categoryList?.get(position)
            holder.textView.text = category?.title
            // Highlights the row whose id matches the current selection in the grey colour and
            // paints every other row in the primary colour.
            if (selectedValue == category?.id) {
                holder.textView.setBackgroundColor(
                    ContextCompat.getColor(
                        context,
                        R.color.grey_skeleton
                    )
                )
            } else {
                holder.textView.setBackgroundColor(
                    ContextCompat.getColor(
                        context,
                        R.color.colorPrimary
                    )
                )
            }

            holder.textView.setOnClickListener {
                // Tapping the selected row clears the selection, and tapping another row selects
                // that row instead. For example, with selection "a", tapping row "b" sets "b".
                if (selectedValue == category?.id!!) {
                    selectedValue = ""
                    holder.textView.setBackgroundColor(
                        ContextCompat.getColor(
                            context,
                            R.color.colorPrimary
                        )
                    )
                } else {
                    selectedValue = category.id
                    holder.textView.setBackgroundColor(
                        ContextCompat.getColor(
                            context,
                            R.color.grey_skeleton
                        )
                    )
                }
                // Rebinds every row so the previously highlighted row returns to the primary
                // colour.
                this.notifyDataSetChanged()

            }

        }

        override fun getItemCount(): Int {
            // Throws if the list passed in is null.
            return categoryList?.size!!
        }

        inner class CategoryViewHolder constructor(var textView: AppCompatTextView) :
            RecyclerView.ViewHolder(textView)

        fun getSelectedCategory(): String {
            return selectedValue
        }

    }
}
