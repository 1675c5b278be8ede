/*
 * Shows course library entries in a list whose contents updateData replaces all at once. Each bind
 * wraps an entry in a DashboardItemViewModel. It then sets that model and the CourseView navigator
 * as binding variables and labels the row as a program or a course.
 */
package com.cytenex.mynuclolibrary.ui.participant_dashboard.ui.dashboard

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import com.cytenex.mynuclolibrary.databinding.CourseLibraryRowBinding
import com.cytenex.mynuclolibrary.ui.course.CourseView
import app.model.CourseLibrary
import app.resources.LayoutIds
import app.resources.StringResources

class CourseListAdapter constructor(private var courseNavigator: CourseView) :
    RecyclerView.Adapter<CourseListAdapter.CourseViewHolder>() {

    /**
     * The adapter keeps its own list; changes to a list passed to updateData appear only after
     * updateData is called again.
     */
    private val arrayList: MutableList<CourseLibrary> = ArrayList()

    override fun onBindViewHolder(holder: CourseViewHolder, position: Int) {
        val item = arrayList[position]
        item?.let {
            val mItemViewModel =
                DashboardItemViewModel(it)
            holder.bind(mItemViewModel )
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CourseViewHolder {
        val binding = DataBindingUtil.inflate<ViewDataBinding>(
            LayoutInflater.from(parent.context),
            LayoutIds.course_library_row,
            parent, false
        ) as CourseLibraryRowBinding

        return CourseViewHolder(binding, parent.context,courseNavigator)
    }

    override fun getItemCount(): Int {
        return arrayList.size
    }

    /**
     * Clears and refills before notifying, so the count and the rows stay in step.
     */
    fun updateData(arrayList: List<CourseLibrary>, filterType: Int) {
        this.arrayList.clear()
        this.arrayList.addAll(arrayList)
        // Rebinds every row with no item animations.
        notifyDataSetChanged()
    }

    class CourseViewHolder constructor(
        private val courseListViewBinding: CourseLibraryRowBinding,
        private val context: Context,
        private val courseNavigator: CourseView
    ) :
        RecyclerView.ViewHolder(courseListViewBinding.root) {

        fun bind(viewModel: DashboardItemViewModel) {
            courseListViewBinding.itemViewModel = viewModel
            // Taps are handled through the layout's binding expressions with this navigator, not
            // through a listener set here.
            courseListViewBinding.courseItemClickListener = courseNavigator

            // Only the exact value "program" gives the program label; any other value, including
            // null, is labelled as a course.
            if (viewModel.courseLibrary.created_from == "program"){
                courseListViewBinding.tvCourseType.text = context.getString(StringResources.program)
            } else{
                courseListViewBinding.tvCourseType.text = context.getString(StringResources.course)
            }

            courseListViewBinding.executePendingBindings()

        }
    }
}
