/*
 * Turns a fixed list of calendar events into dashboard rows. Each bind wraps its event in an
 * EventCalendarViewModel and passes it to the view holder. The holder sets the binding variable,
 * formats the session time range and sends taps to the CourseView navigator. The list size reaches
 * each holder at creation, so rows take a narrower width only when there is more than one event.
 */
package com.cytenex.mynuclolibrary.ui.participant_dashboard.ui.dashboard

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import com.cytenex.mynuclolibrary.databinding.RowDashboardCalendarEventBinding
import com.cytenex.mynuclolibrary.ui.course.CourseView
import com.cytenex.mynuclolibrary.util.AppLogger
import com.cytenex.mynuclolibrary.util.CommonUtils
import app.model.CalendarEvent
import app.resources.LayoutIds
import app.resources.StringResources
import java.text.SimpleDateFormat
import java.util.Locale

class CalendarEventAdapter constructor(
    private var courseNavigator: CourseView,
    private val eventList: List<CalendarEvent>
) :
    RecyclerView.Adapter<CalendarEventAdapter.CalendarEventViewHolder>() {

    override fun onBindViewHolder(holder: CalendarEventViewHolder, position: Int) {
        val item = eventList[position]
        item?.let {
            val mItemViewModel =
                EventCalendarViewModel(
                    it
                )
            holder.bind(mItemViewModel )
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CalendarEventViewHolder {
        // The inflate call returns a generic ViewDataBinding, which is cast to the row's generated
        // binding; the cast throws if the layout's binding class is different.
        val binding = DataBindingUtil.inflate<ViewDataBinding>(
            LayoutInflater.from(parent.context),
            LayoutIds.row_dashboard_calendar_event,
            parent, false
        ) as RowDashboardCalendarEventBinding

        // eventList never changes after construction, so the size passed here is the same for
        // every holder this adapter creates.
        return CalendarEventViewHolder(binding, parent.context,courseNavigator, eventList.size)
    }

    override fun getItemCount(): Int {
        return eventList.size
    }

    class CalendarEventViewHolder constructor(
        private val eventsListViewBinding: RowDashboardCalendarEventBinding,
        private val context: Context,
        private val courseNavigator: CourseView,
        private val eventListSize: Int
    ) : RecyclerView.ViewHolder(eventsListViewBinding.root) {

        /**
         * A fixed three quarters of the display width; for example, a width of 1080 gives 810.
         */
        private val layoutWidth = (CommonUtils.getDisplayWidth(context) * 0.75).toInt()

        init {

            // With a single event the container keeps the width the layout defines.
            if (eventListSize > 1) {
                eventsListViewBinding.mainContainer.layoutParams.width = layoutWidth
            }
        }

        fun bind(viewModel: EventCalendarViewModel) {
            eventsListViewBinding.eventCalendarViewModel = viewModel

            // The time label is set only when both start and end are non-empty; otherwise it is
            // cleared.
            if (viewModel.event?.session_start_time.isNullOrEmpty().not() && viewModel.event?.session_end_time.isNullOrEmpty().not()) {

                // Stored times are read as 24-hour "HH:mm" and shown as 12-hour with a marker; for
                // example, "14:30" becomes "02:30 PM" under an English default locale.
                val simpleFormat = SimpleDateFormat("HH:mm", Locale.getDefault()) // 24 Hours Format
                val displayFormat = SimpleDateFormat("hh:mm a", Locale.getDefault()) // 12 Hours Format

                // If parsing fails, that side becomes empty and the label still shows the other
                // time and the "to" word.
                val startTime: String = try {
                    displayFormat.format(simpleFormat.parse(viewModel.event?.session_start_time!!)!!)
                } catch (e: Exception) {
                    e.printStackTrace()
                    ""
                }
                val endTime: String = try {
                    val endTimeParsedDate =
                        simpleFormat.parse(viewModel.event?.session_end_time!!)
                    if (endTimeParsedDate != null) {
                        displayFormat.format(endTimeParsedDate)
                    } else {
                        ""
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    ""
                }

                // For example, "09:00" and "10:30" give "09:00 AM", the "to" string, then "10:30
                // AM", joined by single spaces.
                val finalTime =
                    startTime + " " + context.getString(StringResources.to) + " " + endTime
                eventsListViewBinding.tvUserSessionTime.text = finalTime
                AppLogger.d("Final Time: $finalTime")
            } else {
                eventsListViewBinding.tvUserSessionTime.text = ""
                AppLogger.d("Coming to Else")
            }

            // The listener is set again on every bind, so a recycled row opens the event it is now
            // showing.
            eventsListViewBinding.mainContainer.setOnClickListener {
                courseNavigator.navigateToEventDetail(viewModel.event)
            }

        // Applies the binding now rather than on the next frame, so a recycled row does not
        // briefly show the previous event.
        eventsListViewBinding.executePendingBindings()
    }

}
}
