/*
 * Expands the bundle row of the current module in the fragment's list. It looks up the view holder
 * at the module's adapter position and, if it is a bundle whose child layout is hidden, opens it
 * through the adapter. A null location or any other holder ends the run, and any exception reposts
 * the task after 1 s.
 */
package com.cytenex.mynuclolibrary.ui.course_detail

import android.view.View
import com.cytenex.mynuclolibrary.util.AppLogger

class ModuleScrollRunnable(
    private val courseModulesFragment: CourseModulesFragment,
    private val locationOfCurrentModule: Int?
) : Runnable {
    override fun run() {
        try {
            // The location is 1-based, so the adapter position is location - 1.
            locationOfCurrentModule?.let { location ->
                val viewHolder = courseModulesFragment.getViewHolderForPosition(
                    location - 1,
                    courseModulesFragment.binding.recyclerViewCourses
                )
                if (viewHolder == null || viewHolder !is CourseDetailAdapter.BundleViewHolder) {
                    AppLogger.d("calling viewHolder is null")
                    return
                } else {
                    AppLogger.d("calling viewHolder is non null")
                    // Only a collapsed bundle is opened, so an already open one is left as it is.
                    if (viewHolder.childLayout.visibility == View.GONE){
                        courseModulesFragment.adapter?.openBundleProgrammatically(viewHolder)
                    }
                }
            }
        } catch (e: Exception) {
            // Retry later, e.g. while the list is not laid out yet
            courseModulesFragment.handler?.postDelayed(this, 1000)
            e.printStackTrace()
        }
    }
}
