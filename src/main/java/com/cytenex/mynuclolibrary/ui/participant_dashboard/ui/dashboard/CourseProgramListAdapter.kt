/*
 * Lists course, program and assessment items as cards in a RecyclerView. updateData replaces the
 * internal list and rebinds everything. onCreateViewHolder inflates a row, and its holder applies
 * the per-adapter layout choices once. onBindViewHolder then fills in progress, text, cover image,
 * type label, lock note, access dates and duration for each item, with duration text coming from
 * setCourseProgramDuration. A tap on a card is passed to the optional courseProgramOpenCallBack,
 * and the account value turns off the access-date and timer areas for one specific account.
 */
package com.cytenex.mynuclolibrary.ui.participant_dashboard.ui.dashboard

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.appcompat.widget.AppCompatTextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.load.model.LazyHeaders
import com.cytenex.mynuclolibrary.data.network.ApiConfig
import com.cytenex.mynuclolibrary.ui.course.CourseProgramView
import com.cytenex.mynuclolibrary.util.CommonUtils

import androidx.core.content.ContextCompat

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

import app.model.CourseListVo
import app.resources.DrawableIds
import app.resources.LayoutIds
import app.resources.StringResources
import app.resources.ViewIds

class CourseProgramListAdapter(
    private val context: Context,
    private var dateFormat: String,
    private var courseProgramOpenCallBack: CourseProgramView?,
    private val isFromDashBoard: Boolean,
    private val isProgressBarHide: Boolean,
    private val account: String
) : RecyclerView.Adapter<CourseProgramListAdapter.CourseViewHolder>() {
    /**
     * Starts empty, so the list shows nothing until updateData is called.
     */
    private var arrayList: MutableList<CourseListVo> = mutableListOf()
    /**
     * Card width is three quarters of the display width, for example 810 px on a 1080 px wide
     * display; it is used only when isFromDashBoard is set.
     */
    private val layoutWidth = (CommonUtils.getDisplayWidth(context) * 0.75).toInt()
    /**
     * Card height is 350 dp converted to pixels, so it scales with screen density.
     */
    private val layoutHeight = CommonUtils.convertFromDpToPixel(context, 350f).toInt()

    inner class CourseViewHolder(var view: View) : RecyclerView.ViewHolder(view) {

        private val cardViewMain: CardView = view.findViewById(ViewIds.cardViewMain)
        var tvCourseTitle: TextView = view.findViewById(ViewIds.tvCourseTitle)
        var tvCourseType: TextView = view.findViewById(ViewIds.tvCourseType)
        var tvCourseShortDescription: TextView = view.findViewById(ViewIds.tvCourseShortDescription)
        var tvCourseDuration: TextView = view.findViewById(ViewIds.tvCourseDuration)
        var tvCourseLastAttended: TextView = view.findViewById(ViewIds.tvCourseLastAttended)
        var tvProgressPercentage: TextView = view.findViewById(ViewIds.tvLineProgress)
        var ivCourseImage: ImageView = view.findViewById(ViewIds.iv_courseImage)
        var progressBar: ProgressBar = view.findViewById(ViewIds.courseProgressBar)
        var ivLock: ImageView = view.findViewById(ViewIds.ivLock)
        var transparentView: View = view.findViewById(ViewIds.transparentView)
        var accessDurationLayout: View = view.findViewById(ViewIds.accessDurationLayout)
        var tvStartDate: TextView = view.findViewById(ViewIds.tvStartDate)
        var tvEndDate: TextView = view.findViewById(ViewIds.tvEndDate)
        var linearTimer: View = view.findViewById(ViewIds.linearTimer)
        private var linearMyProgress: View = view.findViewById(ViewIds.linearMyProgress)
        var tvCourseProgramLocked: AppCompatTextView = view.findViewById(ViewIds.tvCourseProgramLocked)

        // Runs once per holder, so these settings apply to every item later bound into it;
        // linearTimer and accessDurationLayout start hidden, and onBindViewHolder decides whether
        // to show them.
        init {

            if (isFromDashBoard) {
                cardViewMain.layoutParams.width = layoutWidth
                cardViewMain.layoutParams.height = layoutHeight
            }

            if (isProgressBarHide) {
                linearMyProgress.visibility = View.GONE
            }

            linearTimer.visibility = View.GONE
            accessDurationLayout.visibility = View.GONE
        }
    }

    override fun onBindViewHolder(holder: CourseViewHolder, position: Int) {
        val courseList = arrayList[position]

        holder.progressBar.invalidate()
        // mutate gives this bar its own drawable state, so progress changes do not leak into other
        // bars that share the same drawable.
        holder.progressBar.progressDrawable.mutate()
        holder.progressBar.setOnClickListener(null)
        // completion_percentage must not be null here, because a null value throws; the percentage
        // text below reads the same field.
        holder.progressBar.progress = courseList.completion_percentage!!
        holder.progressBar.secondaryProgress = 0

        holder.tvCourseTitle.text = courseList.item_title
        holder.tvCourseLastAttended.text = courseList.last_updated
        holder.tvProgressPercentage.text = "${courseList.completion_percentage}%"
        holder.tvCourseShortDescription.text =
            courseList.item_description?.let { CommonUtils.removeHtml(it) }

        if (!courseList.item_cover_photo.isNullOrEmpty()) {
            Glide.with(holder.ivCourseImage.context)
                .load(
                    GlideUrl(
                        courseList.item_cover_photo,
                        LazyHeaders.Builder()
                            .addHeader("Referer", ApiConfig.refererHeader)
                            .build()
                    )
                )
                .placeholder(
                    ContextCompat.getDrawable(
                        holder.ivCourseImage.context, DrawableIds.ic_baseline_image_24
                    )
                ).into(holder.ivCourseImage)
        } else {
            // Clearing cancels any pending load from an earlier bind of this recycled holder, so
            // an old cover cannot arrive after the placeholder has been set.
            Glide.with(holder.ivCourseImage.context).clear(holder.ivCourseImage)
            holder.ivCourseImage.setImageDrawable(
                ContextCompat.getDrawable(
                    holder.ivCourseImage.context, DrawableIds.ic_baseline_image_24
                )
            )
        }

        // Only "program" and "assessment" get a type-plus-locked text and force the type label
        // visible. Any other value, including null, is shown as a course, and this branch leaves
        // the label's visibility as it was.
        when (courseList.created_from) {
            "program" -> {
                holder.tvCourseType.text = context.getString(StringResources.program)
                holder.tvCourseType.visibility = View.VISIBLE
                holder.tvCourseProgramLocked.text =
                    context.getString(StringResources.program) + " " + context.getString(
                        StringResources.locked
                    )
            }
            "assessment" -> {
                holder.tvCourseType.text = context.getString(StringResources.assessment)
                holder.tvCourseType.visibility = View.VISIBLE
                holder.tvCourseProgramLocked.text =
                    context.getString(StringResources.assessment) + " " + context.getString(
                        StringResources.locked
                    )
            }
            else -> {
                holder.tvCourseType.text = context.getString(StringResources.course)
                holder.tvCourseProgramLocked.text =
                    context.getString(StringResources.course_locked)
            }
        }

        // The lock text is chosen above but shown only for locked items; visibility is set both
        // ways because holders are reused.
        if (courseList.course_locked) {
            holder.tvCourseProgramLocked.visibility = View.VISIBLE
        } else {
            holder.tvCourseProgramLocked.visibility = View.GONE
        }

        // A new listener is set on each bind and captures this item, so a tap reports the item
        // currently bound rather than one from an earlier bind.
        holder.view.setOnClickListener {
            courseProgramOpenCallBack?.openCourseProgramDetail(courseList)
        }

        // Access dates apply only when duration_required is exactly 1 and the account is not the
        // compared value. Both dates must also be present and not "0000-00-00"; if either check
        // fails, the whole date area is hidden.
        if ((courseList.duration_required == 1) && account != "client.example") {
            if ((!courseList.start_date.isNullOrEmpty() && courseList.start_date != "0000-00-00") && (!courseList.end_date.isNullOrEmpty() && courseList.end_date != "0000-00-00")) {

                holder.accessDurationLayout.visibility = View.VISIBLE

                holder.tvStartDate.text = courseList.start_date
                holder.tvEndDate.text = courseList.end_date

                holder.tvStartDate.visibility = View.VISIBLE
                holder.tvEndDate.visibility = View.VISIBLE
            } else {
                holder.accessDurationLayout.visibility = View.GONE
            }
        } else {
            // Outside the date rule, the dates, lock icon and transparent overlay are all hidden;
            // nothing in this adapter makes ivLock or transparentView visible again.
            holder.tvStartDate.visibility = View.GONE
            holder.tvEndDate.visibility = View.GONE
            holder.ivLock.visibility = View.GONE
            holder.transparentView.visibility = View.GONE
            holder.accessDurationLayout.visibility = View.GONE
        }

        // Null, empty, "0" and "00:00:00" count as no duration; anything else is formatted, for
        // example "00:45:00" becomes "45 mins".
        if (!(courseList.item_duration.isNullOrEmpty() || courseList.item_duration == "0" || courseList.item_duration == "00:00:00")) {
            setCourseProgramDuration(courseList.item_duration!!, holder.tvCourseDuration)
        } else {
            holder.tvCourseDuration.visibility = View.GONE
        }

        // The timer row shows when either the duration or the last-updated text is present. For
        // the excluded account this block never runs, so linearTimer stays hidden as set in init.
        if (account != "client.example") {
            if (!(holder.tvCourseDuration.visibility == View.GONE && (courseList.last_updated.isNullOrEmpty())))
                holder.linearTimer.visibility = View.VISIBLE
            else
                holder.linearTimer.visibility = View.GONE
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CourseViewHolder {
        // attachToRoot is false because RecyclerView attaches the row itself, while parent still
        // supplies the layout params.
        return CourseViewHolder(
            LayoutInflater.from(context).inflate(
                LayoutIds.new_courselist_row, parent, false
            )
        )
    }


    /**
     * The value is read as "HH:mm:ss". Both values are parsed in the same zone, so subtracting
     * gives the length in ms. For example, "01:30:15" gives 5415000 ms, that is 1 h, 30 min and 15
     * s, shown as "1 hr, 30 mins". Seconds are dropped whenever hours are shown. "00:00:45" shows
     * "45 secs".
     */
    private fun setCourseProgramDuration(courseDuration: String, tvCourseDuration: TextView) {
        // A value that does not parse goes to the catch block, which leaves the text and
        // visibility as they were before the call.
        try {
            val simpleDateFormat = SimpleDateFormat("HH:mm:ss", Locale.getDefault())
            val jobStartTime: Date = simpleDateFormat.parse("00:00:00")
            val jobEndTime: Date = simpleDateFormat.parse(courseDuration)
            val jobDuration = jobEndTime.time - jobStartTime.time
            // Each unit is taken modulo the next larger one. After % 24, hour is 0 to 23, so the
            // 1..59 check below passes for any nonzero hour.
            val seconds = jobDuration / 1000 % 60
            val minutes = jobDuration / (60 * 1000) % 60
            val hour = jobDuration / (60 * 60 * 1000) % 24

            if (hour in 1..59) {
                // "hr" is used for exactly one hour and "hrs" for more.
                val hourPlural = if (hour <= 1) "hr" else "hrs"
                if (minutes in 1..59) {
                    val minutesPlural = if (minutes > 1) "mins" else "min"
                    tvCourseDuration.text =
                        hour.toString() + " " + hourPlural + ", " + minutes + " " + minutesPlural
                } else
                    tvCourseDuration.text = hour.toString() + " " + hourPlural

            } else if (minutes in 1..59) {
                // Example: "00:05:01" gives hour 0, minutes 5 and seconds 1, so this branch shows
                // "5 mins, 1 sec".
                val minutesPlural = if (minutes > 1) "mins" else "min"
                if (seconds in 1..59) {
                    val secondPlural = if (seconds > 1) "secs" else "sec"
                    tvCourseDuration.text =
                        minutes.toString() + " " + minutesPlural + ", " + seconds + " " + secondPlural
                } else
                    tvCourseDuration.text = minutes.toString() + " " + minutesPlural
            } else if (seconds in 1..59) {
                val secondPlural = if (seconds > 1) "secs" else "sec"
                tvCourseDuration.text = seconds.toString() + " " + secondPlural
            }

            // Made visible after formatting because an earlier bind of this holder may have hidden
            // the view.
            tvCourseDuration.visibility = View.VISIBLE

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun getItemCount(): Int {
        return arrayList.size
    }

    /**
     * Copies the given items into the adapter's own list, so later changes to the caller's list do
     * not show until updateData is called again; notifyDataSetChanged then rebinds every row.
     */
    fun updateData(arrayList: List<CourseListVo>, dateFormat: String) {
        this.arrayList.clear()
        this.arrayList.addAll(arrayList)
        this.dateFormat = dateFormat
        notifyDataSetChanged()
    }
}
