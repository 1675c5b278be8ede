/*
 * Shows a list of schedule entries (sessions, course programs and podcasts), with every row filled
 * by one shared binding routine. An entry with a non-empty course list gets an expandable parent
 * row. Tapping that row inflates one product row per course into its inner container, and each of
 * those rows is bound by the same routine with a course instead of a schedule entry. Which row is
 * open is kept in expandPosition. Each parent bind compares that value with its own position to
 * decide whether the inner rows stay or are cleared. Durations given as HH:mm:ss text become short
 * labels such as 1 hr,30 mins.
 */
package com.cytenex.mynuclolibrary.ui.marketplace

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.model.CourseInfo
import app.model.ScheduleItem
import app.resources.R
import com.bumptech.glide.Glide
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.load.model.LazyHeaders
import com.cytenex.mynuclolibrary.data.network.ApiConfig
import com.cytenex.mynuclolibrary.ui.course_modules.ModulesActivity
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * The context is used for inflating rows, reading strings and drawables, and starting the player
 * screen. The entry list is read by position on every bind and click.
 */
class MarketplaceScheduleAdapter(
    private val context: Context, private val items: List<ScheduleItem>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {


    /**
     * Position of the parent row whose courses are shown, or -1 when none is open. Only the row
     * click listener sets it, and every parent bind reads it.
     */
    private var expandPosition = -1
    /**
     * View type codes returned by getItemViewType and matched in onCreateViewHolder: 0 for entries
     * with courses, 1 for plain rows.
     */
    private var typeParent = 0
    private val typeItem = 1
    private var initialExpand = false
    private var isNotify = false

    /**
     * Fills one row. Pass p for an adapter holder, or view for a freshly inflated inner course
     * row, and pass item or child. When both item and child are given, item wins. When neither is
     * given, only the three hide steps run. Widgets are first gathered into local nullable
     * variables, so the rest of the method works the same for both holder types and the raw view.
     */
    private fun bindView(
        p: RecyclerView.ViewHolder?, view: View?, item: ScheduleItem?, child: CourseInfo?
    ) {

        var holder: ProductViewHolder? = null
        var viewHolder: ParentViewHolder? = null

        var tvCourseType: TextView? = null
        var tvShortDescription: AppCompatTextView? = null
        var tvSessionTime: AppCompatTextView? = null
        var ivProductImage: ImageView? = null
        var tvHours: AppCompatTextView? = null
        var viewSeparatorDuration: View? = null
        var btnAccessProduct: View? = null
        var tvAccessBuy: AppCompatTextView? = null
        var tvTitle: AppCompatTextView? = null
        var tvModulesCount: AppCompatTextView? = null
        var tvPlay: AppCompatTextView? = null

        // A ProductViewHolder supplies every widget, including tvPlay. A ParentViewHolder has no
        // tvPlay, so for parent rows tvPlay stays null and every play step below is skipped by the
        // safe calls.
        if (p != null) {
            if (p is ProductViewHolder) {
                holder = p
                holder.let {
                    tvCourseType = it.tvCourseType
                    ivProductImage = it.ivProductImage
                    tvTitle = it.tvTitle
                    tvShortDescription = it.tvShortDescription
                    tvHours = it.tvHours
                    viewSeparatorDuration = it.viewSeparatorDuration
                    tvModulesCount = it.tvModulesCount
                    btnAccessProduct = it.btnAccessProduct
                    tvAccessBuy = it.tvAccessBuy
                    tvSessionTime = it.tvSessionTime
                    tvPlay = it.tvPlay

                }
            } else {
                viewHolder = p as? ParentViewHolder
                viewHolder?.let {
                    tvCourseType = it.tvCourseType
                    ivProductImage = it.ivProductImage
                    tvTitle = it.tvTitle
                    tvShortDescription = it.tvShortDescription
                    tvHours = it.tvHours
                    viewSeparatorDuration = it.viewSeparatorDuration
                    tvModulesCount = it.tvModulesCount
                    btnAccessProduct = it.btnAccessProduct
                    tvAccessBuy = it.tvAccessBuy
                    tvSessionTime = it.tvSessionTime
                }
            }
        } else {
            // Inner course rows have no holder, so widgets are looked up by id in the inflated
            // view. An id the layout lacks leaves its variable null.
            tvCourseType = view?.findViewById(R.ViewIds.tvCourseType)
            tvShortDescription = view?.findViewById(R.ViewIds.tvShortDescription)
            ivProductImage = view?.findViewById(R.ViewIds.ivCourseImage)
            tvTitle = view?.findViewById(R.ViewIds.tvTitle)
            tvHours = view?.findViewById(R.ViewIds.tvHours)
            viewSeparatorDuration = view?.findViewById(R.ViewIds.viewSeparatorDuration)
            tvModulesCount = view?.findViewById(R.ViewIds.tvModulesCount)
            btnAccessProduct = view?.findViewById(R.ViewIds.btnAccessProduct)
            tvAccessBuy = view?.findViewById(R.ViewIds.tvAccessBuy)
            tvSessionTime = view?.findViewById(R.ViewIds.tvSessionTime)
            tvPlay = view?.findViewById(R.ViewIds.tvPlay)
        }

        // Reset first because holders are reused. These three views are shown again below only
        // when the current entry has a duration or a playable podcast.
        tvHours?.visibility = View.GONE
        tvSessionTime?.visibility = View.GONE
        tvPlay?.visibility = View.GONE

        if (item != null) {
            when (item.item_type) {
                "session" -> {
                    // Any item_type other than these three sets no text, image or button, so a
                    // reused row keeps what an earlier entry put there. The duration step after
                    // this block still runs.
                    btnAccessProduct?.visibility = View.GONE
                    // Sessions show the raw item_type string as their label, while course programs
                    // use the separate type field.
                    tvCourseType?.text = item.item_type
                    tvTitle?.text = item.session_title
                    // Rendered as <session_date> <start_time> - <end_time>, with each field
                    // inserted as the text it holds.
                    tvShortDescription?.text =
                        (item.session_date + " " + item.start_time + " - " + item.end_time)
                    // A fixed calendar icon, centred and unscaled, stands in for a cover photo.
                    ivProductImage?.scaleType = ImageView.ScaleType.CENTER
                    ivProductImage?.setImageResource(R.DrawableIds.ic_calendar_black_24dp)
                }
                "course_program" -> {
                    btnAccessProduct?.visibility = View.VISIBLE
                    tvCourseType?.text = item.type
                    tvTitle?.text = item.title
                    tvShortDescription?.text = item.short_desc
                    // Cancels any image load still pending on this ImageView from an earlier bind,
                    // so an old entry's cover photo cannot land on this row after the placeholder
                    // is set.
                    ivProductImage?.let { Glide.with(it.context).clear(it) }
                    ivProductImage?.scaleType = ImageView.ScaleType.FIT_CENTER
                    ivProductImage?.setImageResource(R.DrawableIds.ic_baseline_image_24)
                    // Only a non-empty cover URL is requested. Otherwise the placeholder set just
                    // above stays.
                    item.cover_photo?.let {
                        if (it.isNotEmpty()) {
                            ivProductImage?.scaleType = ImageView.ScaleType.FIT_CENTER
                            // The Referer value from ApiConfig is sent as a request header with
                            // this image URL.
                            val glideUrl: GlideUrl = GlideUrl(
                                it, LazyHeaders.Builder()
                                    .addHeader("Referer", ApiConfig.refererHeader).build()
                            )

                            // The same placeholder drawable shows while the request is in flight,
                            // and the loaded image replaces it when the request finishes.
                            Glide.with(ivProductImage?.context!!).load(glideUrl).placeholder(
                                ContextCompat.getDrawable(
                                    ivProductImage!!.context, R.DrawableIds.ic_baseline_image_24
                                )
                            ).into(ivProductImage)
                        }

                    }
                }
                "podcast" -> {
                    // Podcasts have no access button. The audio icon is shown centred.
                    btnAccessProduct?.visibility = View.GONE
                    tvCourseType?.text = item.item_type
                    tvTitle?.text = item.podcast_title
                    tvShortDescription?.text = item.podcast_desc
                    ivProductImage?.setImageResource(R.DrawableIds.audio_new)

                    ivProductImage?.scaleType = ImageView.ScaleType.CENTER
                    // Only freemium podcasts get a play action. tvPlay was already hidden above,
                    // and the else branch repeats that.
                    if (item.is_freemium) {
                        tvPlay?.visibility = View.VISIBLE
                        // Each bind sets a new listener that captures this item, so a reused row
                        // plays its current podcast. The extras open ModulesActivity in audio
                        // mode, with the podcast file passed under video_url.
                        tvPlay?.setOnClickListener {
                            Intent(context, ModulesActivity::class.java).also {
                                it.putExtra("ModuleType", "Audio")
                                it.putExtra("FileName", item.podcast_title)
                                it.putExtra("video_url", item.file)
                                it.putExtra("isCompleted", true)
                                it.putExtra("isFromCourseComponents", false)
                                context.startActivity(it)
                            }
                        }
                    } else tvPlay?.visibility = View.GONE
                }
            }

            // Runs for every item type. A null or empty duration leaves tvHours hidden.
            item.duration?.let {
                if (it.isNotEmpty()) {
                    try {
                        // Both strings are parsed by the same formatter in the same time zone, so
                        // subtracting the midnight reference leaves only the elapsed milliseconds.
                        val sdf: DateFormat = SimpleDateFormat("HH:mm:ss", Locale.getDefault())
                        val startTime = sdf.parse("00:00:00")
                        val endTime = sdf.parse(it)
                        val duration = endTime?.time!! - startTime?.time!!

                        // Splits the duration into parts. For "01:30:00" the duration is 5,400,000
                        // ms, which gives 1 hour, 30 minutes and 0 seconds. Hours wrap modulo 24.
                        val diffSeconds = duration / 1000 % 60
                        val diffMinutes = duration / (60 * 1000) % 60
                        val diffHours = duration / (60 * 60 * 1000) % 24

                        // The largest non-zero part leads, and only the next smaller part may
                        // follow it: hours with minutes, or minutes with seconds. Seconds are
                        // dropped when hours are present. "01:30:00" yields 1 hr,30 mins with no
                        // space after the comma, "02:00:10" yields 2 hrs, and "00:01:05" yields 1
                        // min,5 secs.
                        if (diffHours in 1..59) {
                            var timeIndicatorHr = "hr"
                            if (diffHours > 1) {
                                timeIndicatorHr = "hrs"
                            }
                            var time = "$diffHours $timeIndicatorHr"
                            if (diffMinutes in 1..59) {
                                var timeIndicatorMin = "min"
                                if (diffMinutes > 1) {
                                    timeIndicatorMin = "mins"
                                }
                                time = "$diffHours $timeIndicatorHr,$diffMinutes $timeIndicatorMin"
                            }
                            tvHours?.text = time
                        } else if (diffMinutes in 1..59) {
                            // Reached only when hours are zero.
                            var timeIndicatorMin = "min"
                            if (diffMinutes > 1) {
                                timeIndicatorMin = "mins"
                            }
                            var time = "$diffMinutes $timeIndicatorMin"
                            if (diffSeconds in 1..59) {
                                var timeIndicatorSec = "sec"
                                if (diffSeconds > 1) {
                                    timeIndicatorSec = "secs"
                                }
                                time = "$diffMinutes $timeIndicatorMin,$diffSeconds $timeIndicatorSec"
                            }
                            tvHours?.text = time
                        } else if (diffSeconds in 1..59) {
                            // Reached only when hours and minutes are both zero. For example,
                            // "00:00:45" gives 45 secs.
                            var timeIndicatorSec = "sec"
                            if (diffSeconds > 1) {
                                timeIndicatorSec = "secs"
                            }
                            val time = "$diffSeconds $timeIndicatorSec"
                            tvHours?.text = time
                        }

                        // tvHours becomes visible only when some part is non-zero. For "00:00:00"
                        // it stays hidden and keeps its old text.
                        if (diffHours > 0 || diffMinutes > 0 || diffSeconds > 0) tvHours?.visibility = View.VISIBLE

                    } catch (e: Exception) {
                        // An unparsable duration is logged and skipped, leaving tvHours hidden.
                        // The rest of the row is already bound.
                        e.printStackTrace()
                    }
                }
            }
        } else if (child != null) {
            // Inner course rows always get the localized course label rather than a type taken
            // from the data.
            tvCourseType?.text = context.getString(R.StringResources.course)
            tvTitle?.text = child.course_title
            tvShortDescription?.text = child.course_short_description
            // Inner rows are freshly inflated each time, so no Glide clear or placeholder is set
            // here. Without a cover URL, the layout's own image stays.
            child.cover_photo?.let {
                if (it.isNotEmpty()) {
                    ivProductImage?.scaleType = ImageView.ScaleType.FIT_CENTER
                    val glideUrl: GlideUrl = GlideUrl(
                        it, LazyHeaders.Builder()
                            .addHeader("Referer", ApiConfig.refererHeader).build()
                    )

                    Glide.with(ivProductImage?.context!!).load(glideUrl).placeholder(
                        ContextCompat.getDrawable(
                            ivProductImage!!.context, R.DrawableIds.ic_baseline_image_24
                        )
                    ).into(ivProductImage)

                    // A child course's duration is only shown when it has a cover photo
                    child.duration?.let { durationText ->
                        if (durationText.isNotEmpty()) {
                            // Same conversion as for schedule entries, except that the joined
                            // labels have a space after the comma, e.g. 1 hr, 30 mins.
                            try {
                                val sdf: DateFormat = SimpleDateFormat("HH:mm:ss", Locale.getDefault())
                                val startTime = sdf.parse("00:00:00")
                                val endTime = sdf.parse(durationText)
                                val duration = endTime?.time!! - startTime?.time!!

                                val diffSeconds = duration / 1000 % 60
                                val diffMinutes = duration / (60 * 1000) % 60
                                val diffHours = duration / (60 * 60 * 1000) % 24

                                if (diffHours in 1..59) {
                                    var timeIndicatorHr = "hr"
                                    if (diffHours > 1) {
                                        timeIndicatorHr = "hrs"
                                    }
                                    var time = "$diffHours $timeIndicatorHr"
                                    if (diffMinutes in 1..59) {
                                        var timeIndicatorMin = "min"
                                        if (diffMinutes > 1) {
                                            timeIndicatorMin = "mins"
                                        }
                                        time = "$diffHours $timeIndicatorHr, $diffMinutes $timeIndicatorMin"
                                    }
                                    tvHours?.text = time
                                } else if (diffMinutes in 1..59) {
                                    var timeIndicatorMin = "min"
                                    if (diffMinutes > 1) {
                                        timeIndicatorMin = "mins"
                                    }
                                    var time = "$diffMinutes $timeIndicatorMin"
                                    if (diffSeconds in 1..59) {
                                        var timeIndicatorSec = "sec"
                                        if (diffSeconds > 1) {
                                            timeIndicatorSec = "secs"
                                        }
                                        time = "$diffMinutes $timeIndicatorMin, $diffSeconds $timeIndicatorSec"
                                    }
                                    tvHours?.text = time
                                } else if (diffSeconds in 1..59) {
                                    var timeIndicatorSec = "sec"
                                    if (diffSeconds > 1) {
                                        timeIndicatorSec = "secs"
                                    }
                                    val time = "$diffSeconds $timeIndicatorSec"
                                    tvHours?.text = time
                                }


                                // Unlike the schedule-entry path, tvHours is shown whenever
                                // parsing succeeds. That includes "00:00:00", where its text is
                                // whatever the layout holds.
                                tvHours?.visibility = View.VISIBLE
                            } catch (e: Exception) {
                                // A parse failure skips only the duration. The course title,
                                // description and image are already set.
                                e.printStackTrace()
                            }
                        }
                    }
                }
            }
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * An entry with a non-null, non-empty courses list gets the expandable parent layout.
     * Everything else, including an empty list, gets a plain product row.
     */
    override fun getItemViewType(position: Int): Int {
        items[position].courses?.let {
            if (it.isNotEmpty()) {
                return typeParent
            }
        }
        return typeItem
    }

    /**
     * Both holder types get the shared fields from bindView. Parent holders also get their expand
     * state, the view more/less label and the toggle listener.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is ProductViewHolder) {
            bindView(holder, null, items[position], null)
        } else if (holder is ParentViewHolder) {
            val item = items[position]
            bindView(holder, null, item, null)

            // Compared with expandPosition at bind time. If another row was opened since, this row
            // collapses here.
            val isExpand = (position == expandPosition)

            // Child views are kept only when this same holder is rebound while still open. A
            // holder created anew for the open position has no children, so it comes back
            // collapsed while expandPosition is unchanged.
            if (isExpand && holder.childLayout.childCount > 0) {
                holder.childLayout.visibility = View.VISIBLE
            } else {
                holder.childLayout.removeAllViews()
                holder.childLayout.visibility = View.GONE
            }

            // The label and arrow follow the actual visibility rather than isExpand, so an open
            // position with no child views still shows view more.
            if (holder.childLayout.visibility == View.VISIBLE) {
                holder.tvMore.text = context.getString(R.StringResources.view_less)
                holder.tvMore.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    null, null, ContextCompat.getDrawable(
                        context, R.DrawableIds.ic_baseline_expand_less_24
                    ), null
                )
            } else {
                holder.tvMore.text = context.getString(R.StringResources.view_more)
                holder.tvMore.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    null, null, ContextCompat.getDrawable(
                        context, R.DrawableIds.ic_baseline_expand_more_24
                    ), null
                )
            }

            // Activated state mirrors the expandPosition match, not the visibility check above.
            holder.view.isActivated = isExpand
            // position is captured at bind time. Between rebinds, the current
            // visibility of childLayout decides whether a click collapses or expands the row.
            holder.view.setOnClickListener {
                // Opening a row only moves expandPosition and does not close a previously open row
                // at once. The old row loses its child views on its next bind.
                expandPosition = if (holder.childLayout.visibility == View.VISIBLE) {
                    -1
                } else {
                    position
                }
                // Collapsing removes the inflated course rows rather than hiding them, so
                // reopening the row inflates and binds them again.
                if (holder.childLayout.visibility == View.VISIBLE) {
                    holder.childLayout.removeAllViews()
                    holder.childLayout.visibility = View.GONE
                    holder.tvMore.text = context.getString(R.StringResources.view_more)
                    holder.tvMore.setCompoundDrawablesRelativeWithIntrinsicBounds(
                        null, null, ContextCompat.getDrawable(
                            context, R.DrawableIds.ic_baseline_expand_more_24
                        ), null
                    )
                } else {
                    holder.tvMore.text = context.getString(R.StringResources.view_less)
                    holder.tvMore.setCompoundDrawablesRelativeWithIntrinsicBounds(
                        null, null, ContextCompat.getDrawable(
                            context, R.DrawableIds.ic_baseline_expand_less_24
                        ), null
                    )
                    // The !! relies on this holder type being created only for entries whose
                    // courses list was non-empty. Each course gets its own row_marketplace_product
                    // view.
                    for (index in item.courses?.indices!!) {
                        val child = item.courses!![index]
                        // Inflated without a parent, so the layout root's parameters are not
                        // applied, and addView gives the row the container's default layout
                        // params.
                        val view = LayoutInflater.from(context)
                            .inflate(R.LayoutIds.row_marketplace_product, null, false)
                        // Passing the raw view and a course makes bindView look widgets up by id
                        // and take the child branch.
                        bindView(null, view, null, child)
                        holder.childLayout.addView(view)
                    }

                    holder.childLayout.visibility = View.VISIBLE
                }
            }

        }
    }

    /**
     * Despite its name, the parameter receives the view type from getItemViewType. A value of 0
     * inflates the parent layout, and any other value inflates the product layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, position: Int): RecyclerView.ViewHolder {
        if (position == typeParent) {
            return ParentViewHolder(
                LayoutInflater.from(context)
                    .inflate(R.LayoutIds.row_marketplace_product_parent, parent, false).apply {
                        // Replaces the layout params from inflation, so every row spans the list
                        // width and wraps its height.
                        layoutParams = RecyclerView.LayoutParams(
                            RecyclerView.LayoutParams.MATCH_PARENT,
                            RecyclerView.LayoutParams.WRAP_CONTENT
                        )
                    }
            )
        } else {
            return ProductViewHolder(
                LayoutInflater.from(context).inflate(R.LayoutIds.row_marketplace_product, parent, false)
                    .apply {
                        layoutParams = RecyclerView.LayoutParams(
                            RecyclerView.LayoutParams.MATCH_PARENT,
                            RecyclerView.LayoutParams.WRAP_CONTENT
                        )
                    }
            )
        }

    }

    /**
     * Holder for expandable rows. Besides the shared widgets, it holds the more/less label and the
     * container for inner course rows, but no tvPlay.
     */
    class ParentViewHolder(var view: View) :
        RecyclerView.ViewHolder(view) {
        val tvCourseType: TextView = view.findViewById(R.ViewIds.tvCourseType)
        val tvShortDescription: AppCompatTextView = view.findViewById(R.ViewIds.tvShortDescription)
        val tvSessionTime: AppCompatTextView = view.findViewById(R.ViewIds.tvSessionTime)

        val ivProductImage: ImageView = view.findViewById(R.ViewIds.ivCourseImage)
        val tvTitle: AppCompatTextView = view.findViewById(R.ViewIds.tvTitle)
        val tvHours: AppCompatTextView = view.findViewById(R.ViewIds.tvHours)
        val tvModulesCount: AppCompatTextView = view.findViewById(R.ViewIds.tvModulesCount)
        val tvAccessBuy: AppCompatTextView = view.findViewById(R.ViewIds.tvAccessBuy)
        val btnAccessProduct: View = view.findViewById(R.ViewIds.btnAccessProduct)
        val viewSeparatorDuration: View = view.findViewById(R.ViewIds.viewSeparatorDuration)


        val tvMore: AppCompatTextView = view.findViewById(R.ViewIds.tvMore)

        val childLayout: LinearLayout = view.findViewById(R.ViewIds.childLayout)


        /**
         * The holder is never returned to the recycled pool, so its inflated child rows are not
         * carried over to another position. Rows that scroll back into view get new holders.
         */
        init {
            setIsRecyclable(false)
        }

    }

    /**
     * Holder for plain rows. It is the only holder type that supplies tvPlay.
     */
    class ProductViewHolder(var view: View) :
        RecyclerView.ViewHolder(view) {
        val tvCourseType: TextView = view.findViewById(R.ViewIds.tvCourseType)
        val tvShortDescription: AppCompatTextView = view.findViewById(R.ViewIds.tvShortDescription)
        val tvSessionTime: AppCompatTextView = view.findViewById(R.ViewIds.tvSessionTime)
        val tvPlay: AppCompatTextView = view.findViewById(R.ViewIds.tvPlay)

        val ivProductImage: ImageView = view.findViewById(R.ViewIds.ivCourseImage)
        val tvTitle: AppCompatTextView = view.findViewById(R.ViewIds.tvTitle)
        val tvHours: AppCompatTextView = view.findViewById(R.ViewIds.tvHours)
        val tvModulesCount: AppCompatTextView = view.findViewById(R.ViewIds.tvModulesCount)
        val tvAccessBuy: AppCompatTextView = view.findViewById(R.ViewIds.tvAccessBuy)
        val btnAccessProduct: View = view.findViewById(R.ViewIds.btnAccessProduct)
        val viewSeparatorDuration: View = view.findViewById(R.ViewIds.viewSeparatorDuration)

    }
}
