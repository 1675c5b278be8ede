package com.cytenex.mynuclolibrary.ui.participant_dashboard

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import app.model.CalendarEvent
import app.model.CourseLibrary
import app.model.CourseListVo
import com.cytenex.mynuclolibrary.databinding.EventDetailDialogBinding
import com.cytenex.mynuclolibrary.ui.course.CourseView
import com.cytenex.mynuclolibrary.util.AppViewModelFactory
import com.cytenex.mynuclolibrary.util.handleException
import kotlinx.coroutines.launch
import org.kodein.di.KodeinAware
import org.kodein.di.android.x.kodein
import org.kodein.di.generic.instance

/**
 * Details of one calendar entry (from the calendar or the dashboard's session widget). A classroom
 * session also loads its session details (facilitator, meeting link), and its meeting link joins
 * the meeting and opens the URL the server gives.
 */
class EventDetailDialogFragment : DialogFragment(), KodeinAware, CourseView {

    override val kodein by kodein()
    private val factory: AppViewModelFactory by instance()
    private lateinit var viewModel: DashboardViewModel
    private var binding: EventDetailDialogBinding? = null
    private var event: CalendarEvent? = null

    fun setEvent(event: CalendarEvent) {
        this.event = event
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = EventDetailDialogBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel = ViewModelProvider(this, factory)[DashboardViewModel::class.java]
        viewModel.setNavigator(this)
        val b = binding!!
        val e = event ?: return dismiss()
        b.tvEventTitle.text = e.session_title.ifEmpty { e.MainTitle }
        b.tvCourse.text = e.course_title
        b.tvDeliveryCode.text = e.event_code
        b.tvSessionDate.text = e.session_date
        b.tvSessionTime.text = listOfNotNull(e.session_start_time, e.session_end_time).filter { it.isNotEmpty() }.joinToString(" - ")
        b.tvSessionType.text = e.session_type
        b.tvSessionNumber.text = e.planned_session_number
        b.ivClose.setOnClickListener { dismiss() }
        b.sessionLayout.visibility = if (e.tid.isNullOrEmpty()) View.GONE else View.VISIBLE
        b.tvMeetingLink.visibility = View.GONE
        viewModel.calenderSessionDetailLiveData.observe(viewLifecycleOwner) { detail ->
            b.tvFacilitator.text = detail.facilitator
            if (detail.participant_join_meeting) {
                b.tvMeetingLink.text = detail.join_meeting_link
                b.tvMeetingLink.visibility = View.VISIBLE
            }
        }
        viewModel.joinMeetingResponseLiveData.observe(viewLifecycleOwner) { joined ->
            joined.url?.takeIf { it.isNotEmpty() }?.let { startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(it))) }
        }
        b.tvMeetingLink.setOnClickListener {
            lifecycleScope.launch { viewModel.joinMeeting(e.tid!!) }
        }
        if (!e.tid.isNullOrEmpty()) lifecycleScope.launch { viewModel.getCalenderSessionDetail(e.tid) }
    }

    override fun showProgress() {}

    override fun hideProgress() {}

    override fun showException(e: Exception) {
        lifecycleScope.launch { activity?.let { handleException(it, e) } }
    }

    override fun openCourseDetail(courseVo: CourseListVo) {}

    override fun openCourseLibraryDetail(courseLibrary: CourseLibrary) {}

    override fun navigateToEventDetail(calendarEvent: CalendarEvent?) {}

    override fun filterAppliedCallback(fromDate: String, toDate: String) {}
}
