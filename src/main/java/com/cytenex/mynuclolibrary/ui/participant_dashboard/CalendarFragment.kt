/*
 * Shows a participant's monthly calendar of scheduled items and, for the chosen day, a list of
 * them whose rows open programs, courses, modules or session details. For each month shown it
 * works out the first and last day as yyyy-MM-dd strings and asks DashboardViewModel for that
 * range. eventObserver turns the returned CalendarEvent list into coloured dots on
 * CompactCalendarView. Choosing a day copies that day's entries into eventVoList, which is the
 * same list instance the inner CalendarEventAdapter renders. A row tap either shows
 * EventDetailDialogFragment or leads, through the detail observers and
 * courseProgramResumeObserver, to an activity launched via startForResult, whose RESULT_OK return
 * reloads the current month.
 */
package com.cytenex.mynuclolibrary.ui.participant_dashboard

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Typeface
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.core.view.MenuHost
import androidx.core.view.MenuProvider
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.model.ActionItem
import app.model.CalendarEvent
import app.model.CourseDetails
import app.model.CourseLibrary
import app.model.CourseListVo
import app.model.CourseProgramResume
import app.model.ProgramDetails
import app.model.toJsonArray
import app.resources.R
import com.github.sundeepk.compactcalendarview.CompactCalendarView
import com.github.sundeepk.compactcalendarview.domain.Event
import com.cytenex.mynuclolibrary.databinding.CalendarBinding
import com.cytenex.mynuclolibrary.ui.course.CourseView
import com.cytenex.mynuclolibrary.ui.course_detail.CourseDetailActivity
import com.cytenex.mynuclolibrary.ui.course_detail.ProgramDetailActivity
import com.cytenex.mynuclolibrary.ui.course_modules.ModulesActivity
import com.cytenex.mynuclolibrary.util.AppException
import com.cytenex.mynuclolibrary.util.AppLogger
import com.cytenex.mynuclolibrary.util.AppViewModelFactory
import com.cytenex.mynuclolibrary.util.CommonUtils
import com.cytenex.mynuclolibrary.util.DialogButtonListener
import com.cytenex.mynuclolibrary.util.handleException
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import org.kodein.di.KodeinAware
import org.kodein.di.android.x.kodein
import org.kodein.di.generic.instance
import kotlinx.coroutines.launch

/**
 * Serves as the CourseView navigator of DashboardViewModel (assigned in onViewCreated), so the
 * view model's progress, error and event-detail callbacks land in this class.
 */
class CalendarFragment : Fragment(), KodeinAware, CourseView {

    override val kodein by kodein()
    /**
     * Resolved from the Kodein container; it must be available by onViewCreated, where it builds
     * the view model.
     */
    private val factory: AppViewModelFactory by instance()
    /**
     * Non-null only between onCreateView and onDestroyView; code that can run after the view is
     * gone (the delayed post in generateEvents, showProgress, hideProgress) checks this field
     * before going through binding.
     */
    private var _binding: CalendarBinding? = null

    /**
     * Stays null until onViewCreated; after that it wraps eventVoList for the whole life of the
     * view.
     */
    private var eventAdapter: CalendarEventAdapter? = null
    /**
     * Shared by slideCalendar and imageButton: false means the next tap hides the calendar, true
     * means it shows it; either button flips it after acting.
     */
    private var shouldShow = false
    /**
     * Assigned in onViewCreated; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var viewModel: DashboardViewModel
    /**
     * Month title, e.g. full month name, " - ", then the four-digit year in the device locale.
     */
    private val dateFormatForMonth =
        SimpleDateFormat("MMMM - yyyy", Locale.getDefault())
    /**
     * Day-precision format for the range strings sent to getCalendarEventList; parsing one back
     * yields midnight local time of that day, which the today check in generateEvents relies on.
     */
    private val dateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
    /**
     * firstDate and lastDate bound the month currently shown; onViewCreated and onMonthScroll
     * write them, generateEvents and startForResult read them.
     */
    var firstDate: String? = ""
    var lastDate: String? = ""
    /**
     * The one list instance handed to CalendarEventAdapter; day selection clears and refills it in
     * place, so assigning a new list here would leave the adapter rendering the old one.
     */
    private var eventVoList: MutableList<CalendarEvent>? =
        mutableListOf<CalendarEvent>()

    /**
     * Throws NullPointerException when used outside the view's lifetime, so late callbacks must
     * check _binding first.
     */
    private val binding get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment manager adds the returned root to the
        // container itself.
        _binding = CalendarBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Observers are detached before _binding is nulled; eventObserver reaches binding through
        // generateEvents.
        viewModel.calendarEventData.removeObserver(eventObserver)
        viewModel.courseDetailLiveData.removeObserver(courseDetailObserver)
        viewModel.courseProgramResumeLiveData.removeObserver(courseProgramResumeObserver)
        viewModel.programDetailLiveData.removeObserver(programDetailObserver)
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Scoped to this fragment, so the view model and its LiveData values outlive a destroyed
        // and recreated view.
        viewModel = ViewModelProvider(this, factory).get(
            DashboardViewModel::class.java
        )
        // Lets calls on viewModel.navigator, such as the adapter's navigateToEventDetail, reach
        // this fragment.
        viewModel.navigator = this
        val menuHost: MenuHost = requireActivity()
        // Active only while the view lifecycle is RESUMED; handles just the home (up) item by
        // forwarding to the back dispatcher and returns false for anything else so other providers
        // can handle it.
        menuHost.addMenuProvider(object : MenuProvider {
            // Initialize the menu
            override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
            }

            // Handle the menu selection
            override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
                return when (menuItem.itemId) {
                    android.R.id.home -> {
                        requireActivity().onBackPressedDispatcher.onBackPressed()
                        true
                    }

                    else -> {
                        false
                    }
                }
            }
        }, viewLifecycleOwner, Lifecycle.State.RESUMED)

        // Week rows in the calendar start on Sunday.
        binding.compactCalendarView.setFirstDayOfWeek(Calendar.SUNDAY)
        binding.tvMonthTitle.text =
            dateFormatForMonth.format(binding.compactCalendarView.firstDayOfCurrentMonth)
        val todate = Calendar.getInstance().time
        // Moves the calendar's selection to the current moment.
        binding.compactCalendarView.setCurrentDate(todate)

        binding.recyclerView.layoutManager =
            LinearLayoutManager(context)
        // Receives the eventVoList reference, not a copy, so later clear/add calls on eventVoList
        // change what the adapter shows.
        eventAdapter =
            CalendarEventAdapter(eventVoList)
        binding.recyclerView.adapter = eventAdapter
        // The fragment-scoped view model may still hold a list from an earlier view; nulling it
        // first means observe delivers null, which eventObserver ignores, instead of drawing stale
        // dots.
        viewModel.calendarEventData.value = null
        viewModel.calendarEventData.observe(viewLifecycleOwner, eventObserver)
        viewModel.courseDetailLiveData.observe(viewLifecycleOwner, courseDetailObserver)
        viewModel.courseProgramResumeLiveData.observe(
            viewLifecycleOwner,
            courseProgramResumeObserver
        )
        viewModel.programDetailLiveData.observe(viewLifecycleOwner, programDetailObserver)

        // Range example: for a 30-day month firstDate is day 01 and lastDate becomes day 30; for
        // February of a leap year getActualMaximum gives 29.
        firstDate = dateFormat.format(binding.compactCalendarView.firstDayOfCurrentMonth)
        val dateString = firstDate
        // Re-parsing puts the calendar at midnight of the first day; if parsing gave null, the
        // calendar stays at the current moment and lastDate becomes the last day of the current
        // month.
        val convertedDate = dateString?.let { dateFormat.parse(it) }
        // Declared var because onMonthScroll below reassigns this same captured local.
        var calendar = Calendar.getInstance()
        if (convertedDate != null) {
            calendar.time = convertedDate
        }
        calendar.set(
            Calendar.DAY_OF_MONTH,
            calendar.getActualMaximum(Calendar.DAY_OF_MONTH)
        )

        lastDate = dateFormat.format(calendar.time)
        // Launched on the fragment's lifecycleScope, so the request is cancelled only when the
        // fragment itself is destroyed, not when its view is.
        lifecycleScope.launch {
            viewModel.getCalendarEventList(
                firstDate,
                lastDate
            )
        }

        binding.compactCalendarView.setListener(object : CompactCalendarView.CompactCalendarViewListener {
            @SuppressLint("NotifyDataSetChanged")
            override fun onDayClick(dateClicked: Date) {
                AppLogger.d("Date onDayClick " + dateClicked)
                binding.tvMonthTitle.text = dateFormatForMonth.format(dateClicked)
                // Dots whose time falls on the tapped day; when the library returns null, the list
                // and the empty-state views are left as they were.
                val events = binding.compactCalendarView.getEvents(dateClicked)
                if (events != null) {
                    eventVoList?.clear()
                    for (event in events) {
                        // data holds the CalendarEvent attached in generateEvents; the dot colour
                        // is copied onto it because onBindViewHolder paints the row from
                        // eventColor and fails when it is null.
                        val data = event.data as CalendarEvent?
                        if (data != null) {
                            data.eventColor = event.color
                            eventVoList?.add(data)
                        }
                    }
                    AppLogger.d("FAC EVent List" + eventVoList?.size.toString())
                    eventAdapter?.notifyDataSetChanged()
                    // Toggles between the list and the "no data" text depending on whether the
                    // tapped day had any entries.
                    if (eventVoList?.size == 0) {
                        binding.listContainer.visibility = View.GONE
                        binding.tvNoDataFound.visibility = View.VISIBLE
                    } else {
                        binding.listContainer.visibility = View.VISIBLE
                        binding.tvNoDataFound.visibility = View.GONE
                    }
                }
            }

            // Repeats the range computation of onViewCreated for the newly shown month and
            // requests its events; the list below the calendar is not cleared here.
            override fun onMonthScroll(firstDayOfNewMonth: Date) {
                binding.tvMonthTitle.text = dateFormatForMonth.format(firstDayOfNewMonth)
                firstDate = dateFormat.format(firstDayOfNewMonth)
                calendar = Calendar.getInstance()
                val dateString = firstDate
                val convertedDate = dateString?.let { dateFormat.parse(it) }
                if (convertedDate != null) {
                    calendar.time = convertedDate
                }
                calendar.set(
                    Calendar.DAY_OF_MONTH,
                    calendar.getActualMaximum(Calendar.DAY_OF_MONTH)
                )

                lastDate = dateFormat.format(calendar.time)
                lifecycleScope.launch {
                    viewModel.getCalendarEventList(
                        firstDate,
                        lastDate
                    )
                }
            }
        })

        binding.slideCalendar.setOnClickListener {
            // Taps during a show/hide animation are ignored so shouldShow keeps matching the
            // calendar's actual state.
            if (!binding.compactCalendarView.isAnimating) {
                if (shouldShow) {
                    binding.compactCalendarView.showCalendar()
                    // After showing, the arrow becomes expand_less; after hiding, expand_more.
                    binding.slideCalendar.setCompoundDrawablesWithIntrinsicBounds(
                        null,
                        null,
                        ContextCompat.getDrawable(
                            requireContext(), R.DrawableIds.ic_baseline_expand_less_24
                        ),
                        null
                    )
                } else {
                    binding.compactCalendarView.hideCalendar()
                    binding.slideCalendar.setCompoundDrawablesWithIntrinsicBounds(
                        null,
                        null,
                        ContextCompat.getDrawable(
                            requireContext(), R.DrawableIds.ic_baseline_expand_more_24
                        ),
                        null
                    )
                }
                shouldShow = !shouldShow
            }
        }
        binding.imageButton.setOnClickListener {
            // Same toggle as slideCalendar and the same shouldShow flag, so a tap on either flips
            // one shared state, but only the tapped control's icon is updated.
            if (!binding.compactCalendarView.isAnimating) {
                if (shouldShow) {
                    // Any running view animation is cleared before the calendar is shown again.
                    binding.compactCalendarView.clearAnimation()
                    binding.compactCalendarView.showCalendar()
                    binding.imageButton.setImageDrawable(
                        ContextCompat.getDrawable(
                            requireContext(), R.DrawableIds.ic_baseline_expand_less_24
                        )
                    )
                } else {
                    binding.compactCalendarView.hideCalendar()
                    binding.imageButton.setImageDrawable(
                        ContextCompat.getDrawable(
                            requireContext(), R.DrawableIds.ic_baseline_expand_more_24
                        )
                    )
                }

                shouldShow = !shouldShow
            }
        }
    }

    /**
     * Null values, such as the reset in onViewCreated, are ignored; any non-null list redraws the
     * month.
     */
    private val eventObserver = Observer<List<CalendarEvent>?> {
        it?.let {
            generateEvents(it)
        }
    }

    /**
     * Turns the fetched list into calendar dots (colour from completion, day from session_date),
     * replaces every existing dot, then, when today lies in the shown month, selects today and
     * fills the list with today's entries.
     */
    private fun generateEvents(eventList: List<CalendarEvent>) {
        try {
            val events = ArrayList<Event>()
            for (calendarEvent in eventList) {
                var timeInMillis: Long
                // timeInMillis starts as the fdate instant when both fdate and tdate are present,
                // else 0; an unparseable fdate leaves startCalendar at the current moment.
                if (calendarEvent.fdate.isNullOrEmpty().not() && calendarEvent.tdate.isNullOrEmpty().not()) {
                    val format = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
                    val startDate = try { format.parse(calendarEvent.fdate) } catch (e: ParseException) { null }
                    val startCalendar = Calendar.getInstance()
                    if (startDate != null) {
                        startCalendar.time = startDate
                    }
                    val endDate = try { format.parse(calendarEvent.tdate) } catch (e: ParseException) { null }
                    val endCalendar = Calendar.getInstance()
                    if (endDate != null) {
                        endCalendar.time = endDate
                    }
                    timeInMillis = startCalendar.timeInMillis
                } else {
                    timeInMillis = 0L
                }
                // Only the exact string "100" counts as completed; "99", null or any other value
                // keeps the not-started colour.
                var color = ContextCompat.getColor(requireContext(), R.ColorResources.event_not_started)
                if (calendarEvent.eventCompletion == "100") {
                    color = ContextCompat.getColor(requireContext(), R.ColorResources.completed_green)
                }
                // A session date takes precedence over the event's start date
                if (calendarEvent.session_date.isNullOrEmpty().not()) {
                    AppLogger.d("EVent Date : " + calendarEvent.session_date)
                    // Parsed with day precision, so the dot sits at local midnight of the session
                    // day; a parse failure sets timeInMillis to 0.
                    val sessionDate = try {
                        SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).parse(calendarEvent.session_date)
                    } catch (e: ParseException) { null }
                    val sessionCalendar = Calendar.getInstance()
                    if (sessionDate != null) {
                        sessionCalendar.time = sessionDate
                    }
                    timeInMillis = if (sessionDate != null) sessionCalendar.timeInMillis else 0L
                }
                // A dot is added only with a non-zero time and a non-empty session_date, e.g. an
                // entry that has fdate and tdate but an empty session_date gets no dot.
                if (timeInMillis != 0L) {
                    if (calendarEvent.session_date.isNullOrEmpty().not()) {
                        events.add(Event(color, timeInMillis, calendarEvent))
                    }
                }
            }
            // Clearing first makes each fetch replace the previous month's dots instead of adding
            // to them; invalidate forces a redraw.
            binding.compactCalendarView.removeAllEvents()
            binding.compactCalendarView.addEvents(events)
            binding.compactCalendarView.invalidate()
            // All four calendars sit at midnight, so the check is an inclusive day range: on the
            // first or last day of the shown month the compareTo equality holds, and in between
            // after/before holds; for any other month nothing is auto-selected.
            if (firstDate != null && lastDate != null) {
                val today = Calendar.getInstance()
                today.set(Calendar.HOUR_OF_DAY, 0)
                today.set(Calendar.MINUTE, 0)
                today.set(Calendar.SECOND, 0)
                today.set(Calendar.MILLISECOND, 0)
                val startCalendar = Calendar.getInstance()
                val startDate = firstDate?.let { dateFormat.parse(it) }
                if (startDate != null) {
                    startCalendar.time = startDate
                }
                val endCalendar = Calendar.getInstance()
                val endDate = lastDate?.let { dateFormat.parse(it) }
                if (endDate != null) {
                    endCalendar.time = endDate
                }
                // Show today's events when the displayed month contains today
                if (today.compareTo(startCalendar) == 0 || today.compareTo(endCalendar) == 0
                    || today.after(startCalendar) && today.before(endCalendar)
                ) {
                    binding.compactCalendarView.setCurrentDate(Calendar.getInstance().time)
                    // Runs 500 ms later on the main thread; the _binding check skips it if the
                    // view was destroyed in the meantime.
                    Handler(Looper.getMainLooper()).postDelayed({
                        if (_binding != null) renderEventForTheDay(Calendar.getInstance().time)
                    }, 500L)
                }
            }
        } catch (e: ParseException) {
            e.printStackTrace()
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun renderEventForTheDay(date: Date) {
        AppLogger.d("Date render the day " + date)
        val events = binding.compactCalendarView.getEvents(date)
        if (events != null) {
            eventVoList?.clear()
            val dayEvents = ArrayList<CalendarEvent>()
            for (event in events) {
                val data = event.data as CalendarEvent?
                if (data != null) {
                    data.eventColor = event.color
                    eventVoList?.add(data)
                    dayEvents.add(data)
                }
            }
            AppLogger.d("FAC EVent List" + dayEvents.size)
            eventAdapter?.notifyDataSetChanged()
            if (dayEvents.size == 0) {
                binding.listContainer.visibility = View.GONE
                binding.tvNoDataFound.visibility = View.VISIBLE
            } else {
                binding.listContainer.visibility = View.VISIBLE
                binding.tvNoDataFound.visibility = View.GONE
            }
        }
    }

    /**
     * Builds the resume request body from fetched course details, e.g. with assess_from "program"
     * it is {"course_components": [...], "enc_course_id": ..., "type": "program"}; any other
     * assess_from uses "enc_module_id" from the action item instead.
     */
    private val courseDetailObserver = Observer<CourseDetails?> {
        it?.let {
            val jObject = JSONObject()
            // org.json drops a key whose value is null, so a missing actionItem yields a body
            // without enc_module_id and type.
            jObject.put(
                "course_components",
                it.courseware_components.toJsonArray()
            )
            if (it.actionItem?.assess_from == "program") {
                jObject.put(
                    "enc_course_id",
                    it.enc_course_id
                )
            } else {
                jObject.put(
                    "enc_module_id",
                    it.actionItem?.module_id
                )
            }
            jObject.put(
                "type",
                it.actionItem?.assess_from
            )
            val mBody =
                jObject.toString().toRequestBody("application/json".toMediaTypeOrNull())
            // The resume request is sent only when actionItem is non-null; a null enc_id on it
            // throws NullPointerException at the !!.
            lifecycleScope.launch {
                it.actionItem?.let { actionItem ->
                    viewModel.courseProgramResume(
                        it.actionItem?.enc_id!!, mBody, actionItem, it.course_title
                    )
                }

            }
            // Reset after handling so that re-observing the fragment-scoped LiveData does not send
            // the request again; the observer ignores the null.
            viewModel.courseDetailLiveData.value = null
        }
    }

    /**
     * Same body as courseDetailObserver, except that enc_course_id comes from actionItem.course_id
     * and the title passed on is ProgramDetails.title.
     */
    private val programDetailObserver = Observer<ProgramDetails?> {
        it?.let {
            val jObject = JSONObject()
            jObject.put(
                "course_components",
                it.course_list.toJsonArray()
            )
            if (it.actionItem?.assess_from == "program") {
                jObject.put(
                    "enc_course_id",
                    it.actionItem?.course_id
                )
            } else {
                jObject.put(
                    "enc_module_id",
                    it.actionItem?.module_id
                )
            }
            jObject.put(
                "type",
                it.actionItem?.assess_from
            )
            val mBody =
                jObject.toString().toRequestBody("application/json".toMediaTypeOrNull())
            lifecycleScope.launch {
                it.actionItem?.let { actionItem ->
                    viewModel.courseProgramResume(
                        it.actionItem?.enc_id!!, mBody, actionItem, it.title
                    )
                }
            }
            viewModel.programDetailLiveData.value = null
        }
    }

    /**
     * Registered in a property initializer, so registration happens when the fragment is
     * constructed, before it is created, as the Activity Result API requires.
     */
    private val startForResult =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result: ActivityResult ->
            if (result.resultCode == Activity.RESULT_OK) {
                // Reloads the month currently shown, using firstDate and lastDate, only on
                // RESULT_OK and only while the fragment is still attached.
                if (isAdded)
                    lifecycleScope.launch {
                        viewModel.getCalendarEventList(
                            firstDate,
                            lastDate
                        )
                    }
            }
        }

    /**
     * Chooses where a resume response leads: "program" opens ProgramDetailActivity, "course" opens
     * course details or a lock dialog, and every other type is handled as a module.
     */
    private val courseProgramResumeObserver = Observer<CourseProgramResume?> {
        it?.let {
            when (it.type) {
                "program" -> {
                    val intent = Intent(context, ProgramDetailActivity::class.java)
                    intent.putExtra("enc_id", it.enc_id)
                    intent.putExtra("CourseTitle", it.item_title)
                    intent.putExtra("IsFromManager", false)
                    startForResult.launch(intent)
                }

                "course" -> {
                    // Course rule: when current_course_redirect and is_locked are both true, a
                    // one-button dialog shows the message and its button opens
                    // ProgramDetailActivity with enc_id but no title; every other combination
                    // opens CourseDetailActivity directly.
                    if (it.current_course_redirect) {
                        if (it.is_locked) {
                            CommonUtils.showConfirmAlertOneButton(
                                requireContext(),
                                it.message,
                                object : DialogButtonListener {
                                    override fun onPositiveButtonClick() {
                                        val intent =
                                            Intent(context, ProgramDetailActivity::class.java)
                                        intent.putExtra("enc_id", it.enc_id)
                                        intent.putExtra("IsFromManager", false)
                                        startForResult.launch(intent)
                                    }

                                    override fun onNegativeButtonClick() {

                                    }

                                    override fun onNeutralButtonClick() {

                                    }

                                },
                            )
                        } else {
                            val intent = Intent(context, CourseDetailActivity::class.java)
                            intent.putExtra("enc_id", it.enc_id)
                            intent.putExtra("CourseTitle", it.item_title)
                            intent.putExtra("IsFromManager", false)
                            startForResult.launch(intent)
                        }
                    } else {
                        val intent = Intent(context, CourseDetailActivity::class.java)
                        intent.putExtra("enc_id", it.enc_id)
                        intent.putExtra("CourseTitle", it.item_title)
                        intent.putExtra("IsFromManager", false)
                        startForResult.launch(intent)
                    }
                }

                else -> {
                    // Any type other than "program" or "course", null included, lands here and is
                    // passed on as ModuleType.
                    AppLogger.d("it.current_module_redirect : " + it.current_module_redirect)
                    AppLogger.d("it.is_locked : " + it.is_locked)
                    if (it.current_module_redirect) {
                        if (it.is_locked) {
                            // A locked module only shows the message; all three button callbacks
                            // do nothing.
                            CommonUtils.showConfirmAlertOneButton(
                                requireContext(),
                                it.message,
                                object : DialogButtonListener {
                                    override fun onPositiveButtonClick() {
                                    }

                                    override fun onNegativeButtonClick() {

                                    }

                                    override fun onNeutralButtonClick() {

                                    }

                                },
                            )
                        } else {
                            val intent = Intent(context, ModulesActivity::class.java)
                            // FLAG_ACTIVITY_CLEAR_TOP reuses an existing ModulesActivity in the
                            // back stack, finishing the activities above it.
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                            intent.putExtra("CourseTitle", it.item_title)
                            intent.putExtra("FileName", it.title)
                            intent.putExtra("ModuleTitle", it.title)
                            intent.putExtra("ModuleType", it.type)
                            intent.putExtra("enc_id", it.enc_id)
                            intent.putExtra("enc_module_id", it.enc_module_id)
                            intent.putExtra("IsFromFacilitator", false)
                            intent.putExtra("IsFromManager", false)
                            intent.putExtra("ModuleLocked", false)
                            intent.putExtra("isFromCourseComponents", true)
                            startForResult.launch(intent)
                        }
                    } else {
                        // The word for the container is chosen from assess_from: "program" gives
                        // the program string, anything else (null included) the course string.
                        val itemType = if (it.actionItem?.assess_from == "program") {
                            getString(R.StringResources.program)
                        } else
                            getString(R.StringResources.course)
                        val moduleTitle =
                            SpannableString(it.title).apply {
                                setSpan(
                                    StyleSpan(Typeface.BOLD),
                                    0,
                                    it.title.length,
                                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                                )
                            }
                        val itemTitleSpannable =
                            SpannableString(it.item_title).apply {
                                setSpan(
                                    StyleSpan(Typeface.BOLD),
                                    0,
                                    it.item_title.length,
                                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                                )
                            }
                        // TextUtils.concat keeps the bold spans; the parts are joined with single
                        // spaces in the order: please_complete_this, module, module title,
                        // from_this, item type, item title, to_access_current, module.
                        val confirm =
                            TextUtils.concat(
                                getString(R.StringResources.please_complete_this),
                                " ",
                                getString(R.StringResources.module),
                                " ",
                                moduleTitle,
                                " ",
                                getString(R.StringResources.from_this),
                                " ",
                                itemType,
                                " ",
                                itemTitleSpannable,
                                " ",
                                getString(R.StringResources.to_access_current),
                                " ",
                                getString(R.StringResources.module)
                            )
                        // The positive button opens the same ModulesActivity screen, with the same
                        // extras, as the unlocked-module branch.
                        CommonUtils.showConfirmationAlertTwoButton(
                            requireContext(),
                            confirm!!,
                            object : DialogButtonListener {
                                override fun onPositiveButtonClick() {
                                    val intent = Intent(context, ModulesActivity::class.java)
                                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                                    intent.putExtra("CourseTitle", it.item_title)
                                    intent.putExtra("FileName", it.title)
                                    intent.putExtra("ModuleTitle", it.title)
                                    intent.putExtra("ModuleType", it.type)
                                    intent.putExtra("enc_id", it.enc_id)
                                    intent.putExtra("enc_module_id", it.enc_module_id)
                                    intent.putExtra("IsFromFacilitator", false)
                                    intent.putExtra("IsFromManager", false)
                                    intent.putExtra("ModuleLocked", false)
                                    intent.putExtra("isFromCourseComponents", true)
                                    startForResult.launch(intent)
                                }

                                override fun onNegativeButtonClick() {

                                }

                                override fun onNeutralButtonClick() {

                                }
                            })
                    }
                }
            }

            // Reset after dispatch so the same response is not handled again when the LiveData is
            // observed anew.
            viewModel.courseProgramResumeLiveData.value = null
        }
    }

    override fun navigateToEventDetail(event: CalendarEvent?) {
        // A null event is ignored; otherwise the detail dialog is shown in the child fragment
        // manager under a fixed tag.
        event?.let {
            val eventDetailFragment = EventDetailDialogFragment()
            eventDetailFragment.setEvent(it)
            eventDetailFragment.show(childFragmentManager, "EventDetailDialogFragment")
        }
    }

    /**
     * This CourseView callback and the two below have no action on this screen.
     */
    override fun openCourseDetail(courseListVo: CourseListVo) {
    }

    override fun openCourseLibraryDetail(courseLibrary: CourseLibrary) {
    }

    override fun filterAppliedCallback(filterType: String, selectedCategory: String) {

    }

    /**
     * AppException clears the stored data before the activity handles the error.
     */
    override fun showException(e: Exception) {
        // clearDataStore runs before handleException within the same coroutine, and
        // handleException is skipped when the fragment has no activity.
        lifecycleScope.launch {
            if (e is AppException) {
                viewModel.clearDataStore()
            }
            activity?.handleException(e)
        }
    }

    override fun showProgress() {
        lifecycleScope.launch {
            // The view may already be gone when the view model reports progress, so the binding is
            // checked first.
            if (_binding == null) return@launch
            binding.listContainer.setVisibility(View.GONE)
            binding.rlProgressContainer.setVisibility(View.VISIBLE)
        }
    }

    override fun hideProgress() {
        lifecycleScope.launch {
            if (_binding == null) return@launch
            binding.rlProgressContainer.setVisibility(View.GONE)
            // The empty state follows eventVoList, which holds the last selected day's entries,
            // not the whole month.
            if (eventVoList?.isNotEmpty() == true) {
                binding.listContainer.visibility = View.VISIBLE
                binding.tvNoDataFound.visibility = View.GONE
            } else {
                binding.listContainer.visibility = View.GONE
                binding.tvNoDataFound.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Inner class so rows can use the fragment's viewModel, getString, lifecycleScope and
     * startForResult; it holds the list by reference and never copies it.
     */
    inner class CalendarEventAdapter(private val eventVoCommonList: List<CalendarEvent>?) :
        RecyclerView.Adapter<CalendarEventAdapter.EventViewHolder>() {

        @SuppressLint("UseCompatTextViewDrawableApis")
        override fun onBindViewHolder(holder: EventViewHolder, position: Int) {
            val event: CalendarEvent? = eventVoCommonList?.get(position)
            var eventName: String? = ""
            var eventTime: String? = ""
            // Session rows hide the module line and show session_title, falling back to MainTitle
            // when it is null.
            if (event?.calendar_type == "session") { // This is session
                holder.tvModuleName.visibility = View.GONE
                if (event.session_title != null) {
                    holder.tvEventName.text = event.session_title
                } else {
                    holder.tvEventName.text = event?.MainTitle
                }
            } else {
                // Module rows with both dates get the combined message; a null module_type makes
                // eventName null, so the text ends up empty.
                if (
                    event?.module_unlock_date.isNullOrEmpty().not() &&
                    event?.module_lock_date.isNullOrEmpty().not()
                ) {
                    eventName = event?.let { calendarEvent ->
                        calendarEvent.module_type?.let { moduleType ->
                            constructLockUnLockMessage(
                                calendarEvent.module_unlock_date!!,
                                calendarEvent.module_lock_date!!,
                                moduleType
                            )
                        }
                    }
                } else {
                    // Here at most one of the two dates is non-empty, so at most one message is
                    // assigned; with neither, eventName stays "".
                    if (event?.module_unlock_date.isNullOrEmpty().not()) {
                        eventName =
                            getString(R.StringResources.you_can_access_this) + " " + event?.module_type + " " + getString(
                                R.StringResources.on
                            ) + " " + event?.module_unlock_date
                    }
                    if (event?.module_lock_date.isNullOrEmpty().not()) {
                        eventName =
                            getString(R.StringResources.complete_this) + " " + event?.module_type + " " + getString(
                                R.StringResources.before
                            ) + " " + event?.module_lock_date
                    }
                }

                holder.tvModuleName.text = event?.module_title
                holder.tvModuleName.visibility = View.VISIBLE
                holder.tvEventName.text = eventName
            }

            val eventColor = holder.viewEventColor
            // eventColor must have been set by onDayClick or renderEventForTheDay; a null value
            // throws NullPointerException at the !!.
            eventColor.setBackgroundColor(event?.eventColor!!)
            val sessionTimeStart = event.session_start_time
            // Converts 24-hour to 12-hour time, e.g. "14:30" becomes "02:30 PM" in an English
            // locale; a parse failure is logged and leaves eventTime "", but the view is still
            // shown.
            if (sessionTimeStart.isNullOrEmpty().not()) {
                val inputFormat = SimpleDateFormat("HH:mm", Locale.getDefault())
                val outputFormat = SimpleDateFormat("hh:mm a", Locale.getDefault())

                try {
                    val date = inputFormat.parse(sessionTimeStart)
                    eventTime = date?.let { outputFormat.format(it) }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                holder.tvEventTime.text = eventTime
                holder.tvEventTime.visibility = View.VISIBLE
                // Tints the time view's compound drawable with the same colour as the row's colour
                // bar.
                holder.tvEventTime.compoundDrawableTintList = ColorStateList.valueOf(event.eventColor!!)
            } else {
                holder.tvEventTime.visibility = View.GONE
            }

            holder.view.tag = event
            holder.view.setOnClickListener {
                // Session rows open the detail dialog through the navigator, which is this
                // fragment.
                if (event.calendar_type == "session") {
                    viewModel.navigator.navigateToEventDetail(event)
                } else {
                    // An ActionItem is built only when module_title is non-null; otherwise the
                    // program and course branches do nothing and the assessment branch sends null
                    // extras.
                    val actionItem = event.module_title?.let {
                        ActionItem(
                            event.created_from,
                            "",
                            false,
                            "",
                            event.course_id,
                            "",
                            event.created_from,
                            event.enc_id,
                            false,
                            "",
                            "",
                            "",
                            "",
                            it,
                            "",
                            "",
                            event.module_id,
                            0,
                            0,
                            "", "", ""
                        )
                    }
                    // "program" fetches program details, "assessment" opens ModulesActivity
                    // directly as an assessment, and any other created_from fetches course
                    // details.
                    if (event.created_from == "program")
                        lifecycleScope.launch {
                            if (actionItem != null) {
                                viewModel.participantProgramDetail(
                                    actionItem.enc_id, actionItem
                                )
                            }
                        }
                    else if (event.created_from == "assessment") {
                        val intent = Intent(context, ModulesActivity::class.java)
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                        intent.putExtra("ModuleTitle", actionItem?.item_title)
                        intent.putExtra("enc_id", actionItem?.enc_id)
                        intent.putExtra("enc_module_id", actionItem?.module_id)
                        intent.putExtra("IsFromFacilitator", false)
                        intent.putExtra("IsFromManager", false)
                        intent.putExtra("ModuleType", "Assessment")
                        intent.putExtra("EncCourseId", actionItem?.course_id)
                        intent.putExtra("isFromExternal", true)
                        startForResult.launch(intent)
                    } else
                        lifecycleScope.launch {
                            if (actionItem != null) {
                                viewModel.participantCourseDetail(
                                    actionItem.enc_id, actionItem
                                )
                            }
                        }
                }
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EventViewHolder {
            val context = parent.context
            val inflater = LayoutInflater.from(context)
            // Inflated with attachToRoot false; the RecyclerView attaches each row itself.
            val eventView: View =
                inflater.inflate(R.LayoutIds.event_row, parent, false)
            return EventViewHolder(eventView)

        }

        /**
         * Looks up the row's child views once per holder so that binding does not search the
         * layout again.
         */
        inner class EventViewHolder(var view: View) :
            RecyclerView.ViewHolder(view) {
            var tvEventName: TextView = view.findViewById(R.ViewIds.tv_event_name)
            var tvModuleName: TextView = view.findViewById(R.ViewIds.tvModuleName)
            var viewEventColor: View = view.findViewById(R.ViewIds.view_event_color)
            val tvEventTime: android.widget.TextView = view.findViewById(R.ViewIds.tvEventTime)
        }

        override fun getItemCount(): Int {
            // Non-null because the adapter is always built from eventVoList, which starts as an
            // empty list.
            return eventVoCommonList!!.size
        }

        /**
         * Compares only the calendar day: both strings are reformatted to "dd MMM yyyy", so equal
         * days at different times give true. Locale.ENGLISH makes the month abbreviations parse
         * the same on any device.
         */
        private fun areDatesEqual(unlockDate: String, lockDate: String): Boolean {
            val inputFormat = SimpleDateFormat("dd MMM yyyy hh:mm a", Locale.ENGLISH)
            val outputFormat = SimpleDateFormat("dd MMM yyyy", Locale.ENGLISH) // Day, Month, Year
            val unlockDateTime = inputFormat.parse(unlockDate)
            val lockDateTime = inputFormat.parse(lockDate)
            val formattedUnlockDate = unlockDateTime?.let { outputFormat.format(it) }
            val formattedLockDate = lockDateTime?.let { outputFormat.format(it) }
            return formattedUnlockDate == formattedLockDate
        }

        /**
         * With unlock at 9:00 AM and lock at 5:00 PM on the same day, this gives this_str, the
         * type, will_be_available_from, between, "9:00 AM", to, "5:00 PM", on and the day in "MMMM
         * dd, yyyy" form; different days give a from-on-until-on sentence naming both days.
         */
        private fun constructLockUnLockMessage(
            unlockDate: String,
            lockDate: String,
            moduleType: String
        ): String {
            val inputFormat = SimpleDateFormat("dd MMM yyyy hh:mm a", Locale.ENGLISH)
            val outputTimeFormat = SimpleDateFormat("h:mm a", Locale.ENGLISH)
            val outputDateFormat = SimpleDateFormat("MMMM dd, yyyy", Locale.ENGLISH)

            val unlockDateTime = inputFormat.parse(unlockDate)
            val lockDateTime = inputFormat.parse(lockDate)
            val unlockTime = unlockDateTime?.let { outputTimeFormat.format(it) }
            val unlockDay = unlockDateTime?.let { outputDateFormat.format(it) }
            val lockTime = lockDateTime?.let { outputTimeFormat.format(it) }
            val lockDay = lockDateTime?.let { outputDateFormat.format(it) }

            // Returns "" when any of the four formatted parts is null; otherwise areDatesEqual
            // decides between the same-day and the two-day sentence.
            return if (unlockTime != null && unlockDay != null && lockTime != null && lockDay != null) {
                if (areDatesEqual(unlockDate, lockDate)) {
                    getString(R.StringResources.this_str) + " " + moduleType + " " +
                            getString(R.StringResources.will_be_available_from) + " " +
                            getString(R.StringResources.between) + " " + unlockTime + " " +
                            getString(R.StringResources.to) + " " + lockTime + " " +
                            getString(R.StringResources.on) + " " + lockDay + "."
                } else {
                    getString(R.StringResources.this_str) + " " + moduleType + " " +
                            getString(R.StringResources.will_be_available_from) + " " + unlockTime + " " +
                            getString(R.StringResources.on) + " " + unlockDay + ", " +
                            getString(R.StringResources.until) + " " + lockTime + " " +
                            getString(R.StringResources.on) + " " + lockDay + "."
                }
            } else {
                ""
            }
        }
    }
}
