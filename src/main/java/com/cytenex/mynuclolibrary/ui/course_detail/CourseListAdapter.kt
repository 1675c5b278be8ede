/*
 * Shows a list of ProgramCourseVo items in a RecyclerView. Items flagged isParent become
 * expandable group rows, and the rest become course cards. A group row builds its children when it
 * is clicked: it inflates a nested group row or a course card for each child straight into its
 * childLayout, and each nested group expands the same way when clicked. bindView fills a course
 * card from either a CourseViewHolder or a freshly inflated view, and it handles the title, image,
 * progress, type, duration, lock and access window. expandPosition, initialExpand and isNotify
 * carry group-expansion state across binds, and swapList sets isNotify so that the open group
 * rebuilds its children from the new data. Tapping a card opens CourseModulesPreviewActivity in
 * preview mode; otherwise it calls courseNavigator.openCourseDetail unless the course is locked.
 */
package com.cytenex.mynuclolibrary.ui.course_detail

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import androidx.transition.TransitionManager
import app.model.ProgramCourseVo
import resources.R
import com.bumptech.glide.Glide
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.load.model.LazyHeaders
import com.cytenex.mynuclolibrary.data.network.ApiConfig
import com.cytenex.mynuclolibrary.ui.course_library.CourseModulesPreviewActivity
import com.cytenex.mynuclolibrary.util.AppLogger
import com.cytenex.mynuclolibrary.util.CommonUtils
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit

class CourseListAdapter(
    private val context: Context,
    private var courseNavigator: CourseDetailView,
    private val programCourseList: MutableList<ProgramCourseVo>,
    private val recyclerView: RecyclerView,
    private val isFromPreview: Boolean,
    private val isProgressBarHide: Boolean,
) : RecyclerView.Adapter<ViewHolder>() {
    /**
     * Parses course_fdate and course_tdate in the card click handler. It is built once in init and
     * shared by every bind.
     */
    private val simpleDateFormat: SimpleDateFormat
    /**
     * View-type codes: getItemViewType returns them and onCreateViewHolder switches on them.
     */
    private val typeParent = 0
    private val typeItem = 1


    /**
     * Adapter position of the group row the user last expanded, or -1 when none is open. The group
     * click listener sets it, and onBindViewHolder compares positions against it.
     */
    private var expandPosition = -1
    /**
     * Becomes true after the group at position 0 is auto-expanded, so that auto-expansion happens
     * at most once for the adapter's lifetime.
     */
    private var initialExpand = false
    /**
     * Set by swapList. The next bind of the expanded group collapses and re-expands that group so
     * its children are rebuilt from the swapped list, and then the flag is cleared.
     */
    private var isNotify = false

    init {
        simpleDateFormat = SimpleDateFormat(
            "yyyy-MM-dd hh:mm:ss",
            Locale.getDefault()
        )
    }

    override fun getItemCount(): Int {
        return programCourseList.size
    }

    /**
     * The id is the position itself, so an item's id changes when items are inserted or removed
     * before it.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    /**
     * The isParent flag alone decides the holder kind: true gives a ParentViewHolder, false gives
     * a CourseViewHolder.
     */
    override fun getItemViewType(position: Int): Int {
        return if (programCourseList[position].isParent) typeParent else typeItem
    }

    @SuppressLint("InflateParams")
    override fun onBindViewHolder(holder: ViewHolder, @SuppressLint("RecyclerView") position: Int) {
        // Course cards are filled by bindView through their holder. Group rows rebuild their
        // expand state and click handling on every bind.
        if (holder is CourseViewHolder) {
            bindView(holder, null, position, programCourseList[position])
        } else if (holder is ParentViewHolder) {
            val programCourseVo = programCourseList[position]
            val expanded = position == expandPosition
            // A group keeps its already-inflated children visible only when it is the expanded
            // position. Every other group row is emptied and hidden, so children built for an
            // earlier bind do not linger.
            if (expanded && holder.childLayout.childCount > 0) {
                holder.childLayout.visibility = View.VISIBLE
            } else {
                holder.childLayout.removeAllViews()
                holder.childLayout.visibility = View.GONE
            }

            holder.name.text = programCourseVo.name
            // The activated flag lets the row's layout use activated-state drawables for the open
            // group.
            holder.view.isActivated = expanded
            // The icon follows the child container: a minus when children show, a plus when they
            // are hidden.
            if (holder.childLayout.visibility == View.VISIBLE) {
                holder.imageViewExpand.setImageDrawable(
                    ContextCompat.getDrawable(
                        context,
                        resources.R.DrawableIds.ic_baseline_remove_24
                    )
                )
            } else {
                holder.imageViewExpand.setImageDrawable(
                    ContextCompat.getDrawable(
                        context,
                        resources.R.DrawableIds.ic_baseline_add_24
                    )
                )
            }

            // Toggles this group. For example, tapping a collapsed group at position 2 sets
            // expandPosition to 2 and builds its children; tapping it again sets expandPosition to
            // -1 and removes them. Other group rows are not touched here; they collapse on their
            // next bind because their position no longer matches expandPosition.
            holder.view.setOnClickListener {
                expandPosition = if (holder.childLayout.visibility == View.VISIBLE) -1 else position

                if (holder.childLayout.visibility == View.VISIBLE) {
                    holder.childLayout.removeAllViews()
                    holder.childLayout.visibility = View.GONE
                    holder.imageViewExpand.setImageDrawable(
                        ContextCompat.getDrawable(
                            context,
                            resources.R.DrawableIds.ic_baseline_add_24
                        )
                    )
                } else {
                    expandPosition = position
                    holder.imageViewExpand.setImageDrawable(
                        ContextCompat.getDrawable(
                            context,
                            resources.R.DrawableIds.ic_baseline_remove_24
                        )
                    )

                    // Children are inflated fresh on each expand, because collapsing calls
                    // removeAllViews. A child with isParent gets a nested group row, and any other
                    // child gets a course card.
                    for (i in 0 until programCourseVo.childComponets.size) {
                        val childCourseComponent: ProgramCourseVo =
                            programCourseVo.childComponets[i]
                        AppLogger.d("childCourseComponent.item_title : " + childCourseComponent.item_title)
                        // A nested group row uses the same layout as a top-level group but is not
                        // a RecyclerView item, so it handles its expand and collapse by itself.
                        if (childCourseComponent.isParent) {
                            val viewChild: View =
                                LayoutInflater.from(context)
                                    .inflate(
                                        resources.R.LayoutIds.course_bundle_parent_row,
                                        null,
                                        false
                                    )

                            val name =
                                viewChild.findViewById<TextView>(resources.R.ViewIds.tvName)
                            // The nested group's header gets colorPrimary as its background.
                            viewChild.findViewById<LinearLayout>(resources.R.ViewIds.parentLayout)
                                .setBackgroundColor(
                                    ContextCompat.getColor(
                                        context,
                                        resources.R.ColorRes.colorPrimary
                                    )
                                )
                            val childsLayout: LinearLayout =
                                viewChild.findViewById(resources.R.ViewIds.childLayout)
                            val imageViewChildExpand: ImageView =
                                viewChild.findViewById(resources.R.ViewIds.imageViewExpand)
                            name.text = childCourseComponent.name


                            // Nested expansion state lives only in these views. Collapsing the
                            // outer group removes them, so a nested group always reopens
                            // collapsed.
                            viewChild.setOnClickListener {
                                //toggle visibility
                                if (childsLayout.visibility == View.VISIBLE) {
                                    childsLayout.removeAllViews()
                                    childsLayout.visibility = View.GONE
                                    imageViewChildExpand.setImageDrawable(
                                        ContextCompat.getDrawable(
                                            context,
                                            resources.R.DrawableIds.ic_baseline_add_24
                                        )
                                    )
                                } else {
                                    imageViewChildExpand.setImageDrawable(
                                        ContextCompat.getDrawable(
                                            context,
                                            resources.R.DrawableIds.ic_baseline_remove_24
                                        )
                                    )
                                    // Each grandchild is drawn as a course card whatever its
                                    // isParent flag, so visible nesting stops at two levels below
                                    // the list.
                                    for (j in 0 until childCourseComponent.childComponets.size) {
                                        val childChildVo: ProgramCourseVo =
                                            childCourseComponent.childComponets[j]

                                        val courseListView: View =
                                            LayoutInflater.from(context)
                                                .inflate(
                                                    resources.R.LayoutIds.new_courselist_row,
                                                    null,
                                                    false
                                                )

                                        // The card is filled through bindView's view path, with no
                                        // holder. Its widgets are looked up inside courseListView.
                                        bindView(null, courseListView, position, childChildVo)
                                        childsLayout.addView(courseListView)
                                    }
                                    childsLayout.visibility = View.VISIBLE
                                }
                            }
                            // The nested row goes into the outer group's child container in list
                            // order.
                            holder.childLayout.addView(viewChild)
                        } else {
                            val courseListView: View =
                                LayoutInflater.from(context)
                                    .inflate(
                                        resources.R.LayoutIds.new_courselist_row,
                                        null,
                                        false
                                    )

                            // A leaf child is bound the same way as a grandchild card, through
                            // bindView with the inflated view.
                            bindView(null, courseListView, position, childCourseComponent)
                            holder.childLayout.addView(courseListView)
                        }
                    }
                    // The container is shown only after all children have been added, and the
                    // listener ends with the icon and visibility in the expanded state.
                    holder.childLayout.visibility = View.VISIBLE
                }

                // Animates the change in child-container size on the RecyclerView, so the rows
                // below slide rather than jump.
                TransitionManager.beginDelayedTransition(recyclerView)
            }
            // On the first bind of a collapsed group at position 0, a simulated click runs the
            // listener above at once. That expands the group and sets expandPosition to 0. If item
            // 0 is a course card, this branch is not reached and no auto-expand happens.
            if (!initialExpand && position == 0 && holder.childLayout.visibility == View.GONE) {
                holder.view.performClick()
                initialExpand = true
            }

            // After swapList, the expanded group is first forced closed, and then performClick
            // sees the GONE container. The click keeps expandPosition and rebuilds the children
            // from the new list. For example, with expandPosition 3, binding position 3 clears it
            // and re-expands it. Binds at other positions leave isNotify set.
            if (isNotify) {
                if (expandPosition != -1 && position == expandPosition) {

                    holder.childLayout.removeAllViews()
                    holder.childLayout.visibility = View.GONE
                    holder.imageViewExpand.setImageDrawable(
                        ContextCompat.getDrawable(
                            context,
                            resources.R.DrawableIds.ic_baseline_add_24
                        )
                    )

                    holder.view.performClick()
                    isNotify = false
                }
            }
        }
    }

    /**
     * Both row kinds are inflated against the parent and then given match-parent width and
     * wrap-content height as RecyclerView layout params.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return if (viewType == typeParent) {
            val viewLayout = LayoutInflater.from(parent.context)
                .inflate(
                    resources.R.LayoutIds.course_bundle_parent_row,
                    parent,
                    false
                )
            viewLayout.layoutParams = RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            ParentViewHolder(viewLayout)
        } else {
            val viewLayout = LayoutInflater.from(parent.context)
                .inflate(
                    resources.R.LayoutIds.new_courselist_row,
                    parent,
                    false
                )
            viewLayout.layoutParams = RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            CourseViewHolder(viewLayout)
        }
    }

    /**
     * Replaces the contents of the same MutableList passed to the constructor, so any other holder
     * of that list sees the new items. expandPosition is kept, and isNotify makes the group at
     * that position rebuild its children on the next bind.
     */
    fun swapList(programCourseList: List<ProgramCourseVo>) {
        this.programCourseList.clear()
        this.programCourseList.addAll(programCourseList)
        isNotify = true
        notifyDataSetChanged()
    }

    /**
     * Each group holder is marked non-recyclable, so it is not handed to another position while it
     * holds children inflated for its own group.
     */
    inner class ParentViewHolder(var view: View) : ViewHolder(view) {
        val name: TextView = view.findViewById(resources.R.ViewIds.tvName)
        val imageViewExpand: ImageView = view.findViewById(resources.R.ViewIds.imageViewExpand)
        val childLayout: LinearLayout = view.findViewById(resources.R.ViewIds.childLayout)

        init {
            setIsRecyclable(false)
        }
    }

    /**
     * Caches the card's widgets once per holder, so bindView's holder path needs no lookups.
     */
    inner class CourseViewHolder(var view: View) : ViewHolder(view) {
        var tvCourseTitle: TextView =
            view.findViewById(resources.R.ViewIds.tvCourseTitle)
        var tvCourseType: TextView =
            view.findViewById(resources.R.ViewIds.tvCourseType)
        var tvCourseShortDescription: TextView =
            view.findViewById(resources.R.ViewIds.tvCourseShortDescription)
        var tvCourseDuration: TextView =
            view.findViewById(resources.R.ViewIds.tvCourseDuration)
        var tvCourseLastAttended: TextView =
            view.findViewById(resources.R.ViewIds.tvCourseLastAttended)
        var tvProgressPercentage: TextView =
            view.findViewById(resources.R.ViewIds.tvLineProgress)
        var ivCourseImage: ImageView =
            view.findViewById(resources.R.ViewIds.iv_courseImage)
        var progressBar: ProgressBar =
            view.findViewById(resources.R.ViewIds.courseProgressBar)
        var ivLock: ImageView =
            view.findViewById(resources.R.ViewIds.ivLock)
        var accessDurationLayout: View =
            view.findViewById(resources.R.ViewIds.accessDurationLayout)
        var tvStartDate: TextView =
            view.findViewById(resources.R.ViewIds.tvStartDate)
        var tvEndDate: TextView =
            view.findViewById(resources.R.ViewIds.tvEndDate)
        var tvCourseProgramLocked: AppCompatTextView =
            view.findViewById(resources.R.ViewIds.tvCourseProgramLocked)
        var linearTimer: View =
            view.findViewById(resources.R.ViewIds.linearTimer)
        var linearMyProgress: View =
            view.findViewById(resources.R.ViewIds.linearMyProgress)

        init {
            // When progress is hidden for this adapter, the progress container is hidden once at
            // creation. bindView repeats the same step for views inflated outside a holder.
            if (isProgressBarHide) {
                linearMyProgress.visibility = View.GONE
            }
        }
    }

    /**
     * Fills one course card. A CourseViewHolder takes priority; otherwise each widget is looked up
     * in view. Every widget reference is nullable and used through safe calls, so a widget missing
     * from the layout is skipped. If holder is not a CourseViewHolder and view is null, nothing is
     * filled.
     */
    private fun bindView(
        holder: ViewHolder?,
        view: View?,
        position: Int,
        programCourseVo: ProgramCourseVo
    ) {
        var tvCourseTitle: TextView?
        var tvCourseType: TextView?
        var tvCourseShortDescription: TextView?
        var tvCourseDuration: TextView?
        var tvCourseLastAttended: TextView?
        var tvProgressPercentage: TextView?
        var ivCourseImage: ImageView?
        var progressBar: ProgressBar?
        var ivLock: ImageView?
        var accessDurationLayout: View?
        var tvStartDate: TextView?
        var tvEndDate: TextView?
        var tvCourseProgramLocked: AppCompatTextView?
        var linearTimer: View?
        var linearMyProgress: View?
        val linearLayout: View?

        if (holder != null && holder is CourseViewHolder) {
            tvCourseTitle = holder.tvCourseTitle
            tvCourseType = holder.tvCourseType
            tvCourseShortDescription = holder.tvCourseShortDescription
            tvCourseDuration = holder.tvCourseDuration
            tvCourseLastAttended = holder.tvCourseLastAttended
            tvProgressPercentage = holder.tvProgressPercentage
            ivCourseImage = holder.ivCourseImage
            progressBar = holder.progressBar
            ivLock = holder.ivLock
            accessDurationLayout = holder.accessDurationLayout
            tvStartDate = holder.tvStartDate
            tvEndDate = holder.tvEndDate
            tvCourseProgramLocked = holder.tvCourseProgramLocked
            linearTimer = holder.linearTimer
            linearMyProgress = holder.linearMyProgress
            linearLayout = holder.view

        } else {
            tvCourseTitle = view?.findViewById(resources.R.ViewIds.tvCourseTitle)
            tvCourseType = view?.findViewById(resources.R.ViewIds.tvCourseType)
            tvCourseShortDescription =
                view?.findViewById(resources.R.ViewIds.tvCourseShortDescription)
            tvCourseDuration = view?.findViewById(resources.R.ViewIds.tvCourseDuration)
            tvCourseLastAttended = view?.findViewById(resources.R.ViewIds.tvCourseLastAttended)
            tvProgressPercentage = view?.findViewById(resources.R.ViewIds.tvLineProgress)
            ivCourseImage = view?.findViewById(resources.R.ViewIds.iv_courseImage)
            progressBar = view?.findViewById(resources.R.ViewIds.courseProgressBar)
            ivLock = view?.findViewById(resources.R.ViewIds.ivLock)
            accessDurationLayout = view?.findViewById(resources.R.ViewIds.accessDurationLayout)
            tvStartDate = view?.findViewById(resources.R.ViewIds.tvStartDate)
            tvEndDate = view?.findViewById(resources.R.ViewIds.tvEndDate)
            tvCourseProgramLocked =
                view?.findViewById(resources.R.ViewIds.tvCourseProgramLocked)
            linearTimer = view?.findViewById(resources.R.ViewIds.linearTimer)
            linearMyProgress = view?.findViewById(resources.R.ViewIds.linearMyProgress)
            linearLayout = view
        }


        // Inflated child cards skip CourseViewHolder's init block, so the progress container is
        // hidden here as well.
        if (isProgressBarHide) {
            linearMyProgress?.visibility = View.GONE
        }

        // The progress drawable is mutated so that drawing state on this bar is not shared through
        // the drawable's constant state with other bars. Secondary progress is reset to 0, and any
        // click listener is removed from the bar.
        progressBar?.invalidate()
        progressBar?.progressDrawable?.mutate()
        progressBar?.setOnClickListener(null)
        if (progressBar != null) {
            progressBar.secondaryProgress = 0
        }

        val percentage: String

        // Preview mode hides progress, percentage, description and duration, and it takes the
        // title and image from name and cover_photo rather than item_title and item_cover_photo.
        if (isFromPreview) {
            progressBar?.visibility = View.GONE
            tvProgressPercentage?.visibility = View.GONE
            tvCourseShortDescription?.visibility = View.GONE
            tvCourseDuration?.visibility = View.GONE

            tvCourseTitle?.text = programCourseVo.name
            if (ivCourseImage != null && programCourseVo.cover_photo != null) {
                // Image requests carry the Referer header from ApiConfig. A null cover URL gets the
                // placeholder image.
                val glideUrl: GlideUrl = GlideUrl(
                    programCourseVo.cover_photo, LazyHeaders.Builder()
                        .addHeader("Referer", ApiConfig.refererHeader)
                        .build()
                )
                ivCourseImage.context?.let {
                    Glide.with(it)
                        .load(glideUrl)
                        .placeholder(
                            ContextCompat.getDrawable(
                                ivCourseImage.context!!,
                                R.DrawableIds.ic_baseline_image_24
                            )
                        )
                        .into(ivCourseImage)
                }
            } else if (ivCourseImage != null) {
                // clear cancels any Glide load still targeting this view before the placeholder is
                // set, so an earlier image cannot arrive later over it.
                Glide.with(ivCourseImage.context).clear(ivCourseImage)
                ivCourseImage.setImageDrawable(
                    ContextCompat.getDrawable(ivCourseImage.context, R.DrawableIds.ic_baseline_image_24)
                )
            }
        } else {
            // Normal mode shows progress from percentage. For example, a percentage of 40 sets the
            // bar to 40 and the label to "40%".
            progressBar?.invalidate()
            progressBar?.progressDrawable?.mutate()
            progressBar?.setOnClickListener(null)
            progressBar?.progress = programCourseVo.percentage
            if (progressBar != null) {
                progressBar.secondaryProgress = 0
            }
            tvCourseTitle?.text = programCourseVo.item_title
            percentage = programCourseVo.percentage.toString() + "%"
            tvProgressPercentage?.text = percentage
            // The image comes from item_cover_photo with the same Referer header and placeholder
            // as the preview branch. A null URL clears the view and shows the placeholder.
            if (ivCourseImage != null && programCourseVo.item_cover_photo != null) {
                val glideUrl: GlideUrl = GlideUrl(
                    programCourseVo.item_cover_photo, LazyHeaders.Builder()
                        .addHeader("Referer", ApiConfig.refererHeader)
                        .build()
                )
                ivCourseImage.context?.let {
                    Glide.with(it)
                        .load(glideUrl)
                        .placeholder(
                            ContextCompat.getDrawable(
                                ivCourseImage.context!!,
                                R.DrawableIds.ic_baseline_image_24
                            )
                        )
                        .into(ivCourseImage)
                }
            } else if (ivCourseImage != null) {
                Glide.with(ivCourseImage.context).clear(ivCourseImage)
                ivCourseImage.setImageDrawable(
                    ContextCompat.getDrawable(ivCourseImage.context, R.DrawableIds.ic_baseline_image_24)
                )
            }
        }

        // The description text is set in both modes, but in preview mode its view stays hidden
        // from the branch above.
        tvCourseShortDescription?.text = programCourseVo.course_short_description
        tvCourseLastAttended?.visibility = View.GONE



        // course_lock shows the lock icon here. When duration_required is set, the access-window
        // block below sets the icon again.
        if (programCourseVo.course_lock) {
            ivLock?.visibility = View.VISIBLE
        } else {
            ivLock?.visibility = View.GONE
        }

        // course_locked controls a separate locked label, independent of the lock icon.
        if (programCourseVo.course_locked) {
            tvCourseProgramLocked?.visibility = View.VISIBLE
        } else {
            tvCourseProgramLocked?.visibility = View.GONE
        }
        // Only the exact strings "assessment" and "survey" show a type label. Any other value, or
        // null, hides it.
        when (programCourseVo.course_type) {
            "assessment" -> {
                tvCourseType?.text = context.getString(R.StringResources.assessment)
                tvCourseType?.visibility = View.VISIBLE
            }

            "survey" -> {
                tvCourseType?.text = context.getString(R.StringResources.survey)
                tvCourseType?.visibility = View.VISIBLE
            }

            else -> tvCourseType?.visibility = View.GONE
        }

        // A null, empty, "0" or "00:00:00" duration hides the duration view and skips parsing.
        if (programCourseVo.duration == null ||
            programCourseVo.duration.isEmpty() ||
            programCourseVo.duration == "0" ||
            programCourseVo.duration == "00:00:00"
        ) {
            tvCourseDuration?.visibility = View.GONE
        } else {
            try {
                // The duration is read as a time of day and measured against midnight on the same
                // date, which gives its length in milliseconds. For example, "01:30:00" gives
                // 5,400,000 ms: 1 hour, 30 minutes, 0 seconds.
                val timeFormat = SimpleDateFormat("HH:mm:ss", Locale.getDefault())
                val midnight = timeFormat.parse("00:00:00")
                val durationTime = timeFormat.parse(programCourseVo.duration)
                val difference = durationTime!!.time - midnight!!.time
                val seconds = difference / 1000 % 60
                val minutes = difference / (60 * 1000) % 60
                val hours = TimeUnit.MILLISECONDS.toHours(difference)
                var string = ""
                // With at least one hour, the text shows hours and any nonzero minutes, and
                // seconds are dropped. For example, "01:30:00" gives "1 hr, 30 mins", and
                // "02:00:10" gives "2 hrs".
                if (hours > 0) {
                    string = when {
                        hours > 1 -> {
                            "$hours hrs"
                        }

                        else -> {
                            "$hours hr"
                        }
                    }
                    if (minutes in 1..59) {
                        when {
                            minutes > 1 -> {
                                string = "$string, $minutes mins"
                            }

                            else -> {
                                string = "$string, $minutes min"
                            }
                        }
                    }
                    tvCourseDuration?.text = string
                } else {
                    // Under an hour, the text shows minutes and any nonzero seconds; for example,
                    // "00:02:05" gives "2 mins, 5 secs". With zero minutes it shows seconds alone;
                    // for example, "00:00:45" gives "45 secs".
                    if (minutes in 1..59) {
                        string = when {
                            minutes > 1 -> {
                                "$minutes mins"
                            }

                            else -> {
                                "$minutes min"
                            }
                        }
                        if (seconds in 1..59) {
                            when {
                                seconds > 1 -> {
                                    string = "$string, $seconds secs"
                                }

                                else -> {
                                    string = "$string, $seconds sec"
                                }
                            }
                        }
                        tvCourseDuration?.text = string
                    } else {
                        if (seconds in 1..59) {
                            string = when {
                                seconds > 1 -> {
                                    "$seconds secs"
                                }

                                else -> {
                                    "$seconds sec"
                                }
                            }
                            tvCourseDuration?.text = string
                        }
                    }
                }
                // Outside preview mode, the duration is shown after a successful parse. A parse
                // failure goes to the catch block and leaves the visibility unchanged.
                if (!isFromPreview) tvCourseDuration?.visibility = View.VISIBLE
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        // The timer container follows the duration view: it is hidden when that view is GONE, and
        // visible otherwise, including when the view is absent from the layout.
        if (tvCourseDuration != null && tvCourseDuration.visibility == View.GONE) {
            linearTimer?.visibility = View.GONE
        } else {
            linearTimer?.visibility = View.VISIBLE
        }

        // When an access window is required and both start_date and end_date are usable, they are
        // shown as dd-MMM-yyyy. The lock icon is hidden if today falls inside the window.
        if (programCourseVo.duration_required) {
            val fdate = programCourseVo.start_date
            val tdate = programCourseVo.end_date

            // Null, empty or all-zero timestamps hide the access-window row.
            if (fdate == null || fdate.isEmpty() || programCourseVo.start_date == "0000-00-00 00:00:00" ||
                tdate == null || tdate.isEmpty() || programCourseVo.end_date == "0000-00-00 00:00:00"
            ) {
                accessDurationLayout?.visibility = View.GONE
            } else {

                // The yyyy-MM-dd pattern reads only the date at the start of each timestamp;
                // DateFormat.parse(String) ignores any text after the parsed part.
                val localSimpleDateFormat: SimpleDateFormat =
                    SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())

                val fromDate: String =
                    CommonUtils.parseDate(
                        programCourseVo.start_date,
                        "yyyy-MM-dd",
                        "dd-MMM-yyyy"
                    )
                val toDate: String =
                    CommonUtils.parseDate(
                        programCourseVo.end_date,
                        "yyyy-MM-dd",
                        "dd-MMM-yyyy"
                    )
                accessDurationLayout?.visibility = View.VISIBLE

                val startDateTime = localSimpleDateFormat.parse(programCourseVo.start_date)
                val endDateTime = localSimpleDateFormat.parse(programCourseVo.end_date)

                // The window runs from 00:00:00.000 on the start day to 23:59:59 on the end day,
                // and today is also truncated to midnight. If a parse returned null, that calendar
                // keeps the current moment.
                val calendarFromDate = Calendar.getInstance()
                if (startDateTime != null) {

                    calendarFromDate.time = startDateTime
                    calendarFromDate[Calendar.HOUR_OF_DAY] = 0
                    calendarFromDate[Calendar.MINUTE] = 0
                    calendarFromDate[Calendar.SECOND] = 0
                    calendarFromDate[Calendar.MILLISECOND] = 0
                }

                val calendarToDate = Calendar.getInstance()
                if (endDateTime != null) {

                    calendarToDate.time = endDateTime
                    calendarToDate[Calendar.HOUR_OF_DAY] = 23
                    calendarToDate[Calendar.MINUTE] = 59
                    calendarToDate[Calendar.SECOND] = 59
                    calendarToDate[Calendar.MILLISECOND] = 0
                }

                tvStartDate?.text = fromDate
                tvEndDate?.text = toDate
                val calendarCurrentDate = Calendar.getInstance()
                calendarCurrentDate[Calendar.HOUR_OF_DAY] = 0
                calendarCurrentDate[Calendar.MINUTE] = 0
                calendarCurrentDate[Calendar.SECOND] = 0
                calendarCurrentDate[Calendar.MILLISECOND] = 0

                // The check is inclusive at both ends: today equal to the start day, equal to the
                // end day, or strictly between them counts as inside.
                if (calendarCurrentDate.compareTo(calendarFromDate) == 0 ||
                    calendarCurrentDate.compareTo(calendarToDate) == 0 ||
                    (calendarCurrentDate.after(calendarFromDate) &&
                            calendarCurrentDate.before(calendarToDate))
                ) {
                    ivLock?.visibility = View.GONE
                } else {
                    ivLock?.visibility = View.VISIBLE
                }

            }
            // The course_lock flag then sets the lock icon again, so in this branch it decides the
            // icon's final state after the window check.
            if (programCourseVo.course_lock) {
                ivLock?.visibility = View.VISIBLE
            } else {
                ivLock?.visibility = View.GONE
            }
        } else {
            if (programCourseVo.course_lock) {
                ivLock?.visibility = View.VISIBLE
            } else {
                ivLock?.visibility = View.GONE
            }
        }

        // Each bind installs a new click listener that captures this item, replacing the listener
        // from the previous bind of the same view.
        linearLayout?.setOnClickListener {
            // Preview taps open the module preview, passing the course name, module_id as
            // "enc_id", and an isFromPreview flag.
            if (isFromPreview) {
                val intent =
                    Intent(context, CourseModulesPreviewActivity::class.java)
                intent.putExtra("CourseTitle", programCourseVo.name)
                intent.putExtra("enc_id", programCourseVo.module_id)
                intent.putExtra("isFromPreview", true)

                context.startActivity(intent)
            } else {
                // A locked course shows its course_lock_message as a short toast and does not
                // open.
                if (programCourseVo.course_lock) {
                    Toast.makeText(
                        context,
                        programCourseVo.course_lock_message, Toast.LENGTH_SHORT
                    )
                        .show()
                    return@setOnClickListener
                }


                // With an access window, both course timestamps must be non-empty and not all zero
                // to be parsed. They are parsed with the shared simpleDateFormat and set to the
                // same start-of-day and end-of-day bounds as the display logic. Both outcomes then
                // open the course through courseNavigator.
                if (programCourseVo.duration_required) {
                    if (programCourseVo.course_fdate == null || programCourseVo.course_fdate.isEmpty() ||
                        programCourseVo.course_fdate == "0000-00-00 00:00:00" ||
                        programCourseVo.course_tdate == null || programCourseVo.course_tdate.isEmpty() ||
                        programCourseVo.course_tdate == "0000-00-00 00:00:00"
                    ) {
                        courseNavigator.openCourseDetail(programCourseVo)
                    } else {

                        val startDateTime: Date? =
                            simpleDateFormat.parse(programCourseVo.course_fdate)
                        val endDateTime: Date? =
                            simpleDateFormat.parse(programCourseVo.course_tdate)

                        val calendarCurrentDate: Calendar = Calendar.getInstance()
                        calendarCurrentDate[Calendar.HOUR_OF_DAY] = 0
                        calendarCurrentDate[Calendar.MINUTE] = 0
                        calendarCurrentDate[Calendar.SECOND] = 0
                        calendarCurrentDate[Calendar.MILLISECOND] = 0

                        val calendarFromDate: Calendar = Calendar.getInstance()
                        if (startDateTime != null) {

                            calendarFromDate.time = startDateTime
                            calendarFromDate[Calendar.HOUR_OF_DAY] = 0
                            calendarFromDate[Calendar.MINUTE] = 0
                            calendarFromDate[Calendar.SECOND] = 0
                            calendarFromDate[Calendar.MILLISECOND] = 0
                        }

                        val calendarToDate: Calendar = Calendar.getInstance()
                        if (endDateTime != null) {

                            calendarToDate.time = endDateTime
                            calendarToDate[Calendar.HOUR_OF_DAY] = 23
                            calendarToDate[Calendar.MINUTE] = 59
                            calendarToDate[Calendar.SECOND] = 59
                            calendarToDate[Calendar.MILLISECOND] = 0
                        }

                        courseNavigator.openCourseDetail(programCourseVo)
                    }
                } else {
                    courseNavigator.openCourseDetail(programCourseVo)
                }
            }
        }
    }
}
