/*
 * Shows a course's components in a RecyclerView, drawing items whose isParent is set as expandable
 * bundle rows and all others as module rows. Tapping a bundle inflates its children into the
 * bundle's own LinearLayout, including one further level of nested bundles. bindView fills every
 * module row, whether top-level or inflated inside a bundle. A tap on a module row goes to
 * navigateToModule, which either shows a toast for a locked, unscheduled or expired module or
 * builds a ModulesActivity Intent for courseDetailNavigator. Shared fields tie this together:
 * encModuleId marks the current module, and expandPosition and initialExpand steer which bundle is
 * open when rows are bound.
 */
package com.cytenex.mynuclolibrary.ui.course_detail

import android.content.Context
import android.content.Intent
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.transition.TransitionManager
import app.model.CoursewareComponent
import resources.R
import com.cytenex.mynuclolibrary.ui.course_modules.ModulesActivity
import com.cytenex.mynuclolibrary.util.AppLogger
import com.cytenex.mynuclolibrary.util.CommonUtils
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit
import org.apache.commons.lang3.StringEscapeUtils

/**
 * @desc This class defines the expandable adapter to load courseware components data inside a RecyclerView
 */
class CourseDetailAdapter(
    private val context: Context,
    private val encId: String,
    private val attemptId: String?,
    private val courseDetailNavigator: ModuleDetailsView,
    private val courseComponentsList: MutableList<CoursewareComponent>,
    private val isCourseExpired: Boolean,
    private val isCustomCourse: Boolean,
    private val courseName: String?,
    private val isFromFacilitator: Boolean,
    private val isFromManager: Boolean,
    private val recyclerView: RecyclerView,
    private val isFromPreview: Boolean, private val encCourseId: String,
    private val isLanguageExists: Boolean,
    private val isCourseLocked: Boolean
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * View type getItemViewType returns for items with isParent set; onCreateViewHolder compares
     * against it to inflate course_bundle_parent_row and wrap it in a BundleViewHolder.
     */
    private var typeParent = 0
    /**
     * View type for ordinary module items, which get a CourseDetailRowViewHolder over
     * course_detail_row.
     */
    private val typeItem = 1
    /**
     * Set once the bundle at position 0 has been opened automatically during binding. Later
     * rebinds of position 0 therefore don't reopen it after the user has collapsed it.
     */
    private var initialExpand = false
    /**
     * When true, the next bind of the bundle at expandPosition rebuilds that bundle's children by
     * collapsing it and simulating a tap. onBindViewHolder clears the flag after one such rebuild.
     */
    private var isNotify = false
    /**
     * Position of the bundle treated as expanded when bound, or -1 for none. The bundle click
     * handler writes it and onBindViewHolder only reads it, so a change takes effect the next time
     * a bundle row is bound.
     */
    private var expandPosition = -1
    /**
     * Module id set by getLocationOfModule. Rows whose enc_module_id equals it show the blinking
     * play icon, and taps on them are ignored unless isLanguageExists is set.
     */
    private var encModuleId = ""

    /**
     * @desc navigates to the given module without list positions
     */
    fun navigateToModule(courseComponent: CoursewareComponent) {
        // All three positions are -1, so every position extra put on the resulting Intent carries
        // -1.
        navigateToModule(courseComponent, -1, -1, -1)
    }

    /**
     * @desc navigates to particular module depending on its type
     */
    fun navigateToModule(
        courseComponent: CoursewareComponent,
        childPosition: Int,
        parentPosition: Int,
        parentChildPosition: Int
    ) {
        // Result of the lock-period check below, sent as the ModuleLocked extra. It is separate
        // from isLocked(courseComponent), which reads module_open and decides whether the locked
        // toast is shown.
        var isLocked = false
        // Starts as the attended flag and is forced true once the lock period has passed. This is
        // the value the isCompleted extra carries.
        var isLockedGrandChild = courseComponent.attended
        // A lock_period that fails to parse lands in the catch below, which leaves both flags at
        // their starting values.
        try {
            if (courseComponent.lock_required) {
                if (!courseComponent.lock_period.isNullOrEmpty()) {
                    // Pattern is day, abbreviated month name, year and a 12-hour hour field with
                    // minutes and seconds, with no AM/PM marker. Month names must match the
                    // device's default locale or parsing throws.
                    val inputFormat =
                        SimpleDateFormat("dd MMM yyyy hh:mm:ss", Locale.getDefault())
                    val lockPeriodDate = inputFormat.parse(courseComponent.lock_period)
                    val now = Date()
                    // Only once the current time is past lock_period: an attended module becomes
                    // completed and unlocked, and an unattended one becomes completed and locked.
                    // Before that moment both flags keep the values set above.
                    if (now.after(lockPeriodDate)) {
                        isLockedGrandChild = true
                        isLocked = !courseComponent.attended
                        isLockedGrandChild = true
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        Log.d("Type is ", "" + courseComponent.type)
        // Dispatch is on exact, case-sensitive type strings. A null type, or any value not listed
        // such as Flashcard, Discussion or Media, makes the tap do nothing.
        if (courseComponent.type != null) {
            when (courseComponent.type) {
                "Classroom" -> {

                    // Facilitators and managers bypass the module_open gate. Learners on a module
                    // whose module_open is false only see the component's message text. Every
                    // branch below repeats this same gate.
                    if (!isFromFacilitator && !isFromManager && isLocked(courseComponent)) {
                        Toast.makeText(
                            context, courseComponent.message,
                            Toast.LENGTH_SHORT
                        ).show()
                    } else {
                        // A classroom with no session_content has nothing to open, so the tap ends
                        // with the not-yet-scheduled toast and no Intent is built.
                        if (courseComponent.session_content == null) {
                            //Toast with no session content
                            Toast.makeText(
                                context, context.getString(R.string.yet_to_be_scheduled),
                                Toast.LENGTH_SHORT
                            ).show()
                            return
                        }
                        val intent = Intent(context, ModulesActivity::class.java)
                        // FLAG_ACTIVITY_CLEAR_TOP is set on every Intent built in this method. The
                        // Intent is handed to moduleDetailsFragment rather than started here.
                        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                        intent.putExtra("enc_id", encId)
                        intent.putExtra("enc_module_id", courseComponent.enc_module_id)
                        intent.putExtra("ModuleType", courseComponent.type)
                        intent.putExtra("ModuleTitle", courseComponent.name)
                        // ChildPosition, ParentPosition and ParentChildPosition repeat the three
                        // ints bindView received. The bundle code in onBindViewHolder shows what
                        // each one holds for each kind of row.
                        intent.putExtra("ChildPosition", childPosition)
                        intent.putExtra("ParentPosition", parentPosition)
                        intent.putExtra("ParentChildPosition", parentChildPosition)
                        intent.putExtra("EncCourseId", encCourseId)
                        courseDetailNavigator.moduleDetailsFragment(intent)
                    }
                }
                "Externallink" -> if (!isFromFacilitator && !isFromManager && isLocked(courseComponent)) {
                    Toast.makeText(
                        context, courseComponent.message,
                        Toast.LENGTH_SHORT
                    ).show()
                } else {
                    // External links carry only the ids and the type, with no title or list
                    // positions.
                    val intent = Intent(context, ModulesActivity::class.java)
                    intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                    intent.putExtra("ModuleType", courseComponent.type)
                    intent.putExtra("enc_id", encId)
                    intent.putExtra("EncCourseId", encCourseId)
                    intent.putExtra("enc_module_id", courseComponent.enc_module_id)
                    courseDetailNavigator.moduleDetailsFragment(intent)
                }
                "Assignment" -> if (!isFromFacilitator && !isFromManager && isLocked(courseComponent)) {
                    Toast.makeText(
                        context, courseComponent.message,
                        Toast.LENGTH_SHORT
                    ).show()
                } else {
                    Log.d("Type is ", "" + courseComponent.type)
                    val intent = Intent(context, ModulesActivity::class.java)
                    intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                    // Assignments carry the course title, the attempt id and both lock results,
                    // along with the role flags and positions.
                    intent.putExtra("CourseTitle", courseName)
                    intent.putExtra("FileName", courseComponent.name)
                    intent.putExtra("ModuleType", courseComponent.type)
                    intent.putExtra("AttemptId", attemptId)
                    intent.putExtra("enc_id", encId)
                    intent.putExtra("EncCourseId", encCourseId)
                    intent.putExtra("enc_module_id", courseComponent.enc_module_id)
                    intent.putExtra("IsFromFacilitator", isFromFacilitator)
                    intent.putExtra("IsFromManager", isFromManager)
                    intent.putExtra("ModuleLocked", isLocked)
                    intent.putExtra("ChildPosition", childPosition)
                    intent.putExtra("ParentPosition", parentPosition)
                    intent.putExtra("ParentChildPosition", parentChildPosition)
                    // Only learners' Intents get the isCompleted extra; facilitator and manager
                    // Intents leave it out.
                    if (!isFromFacilitator && !isFromManager) {
                        intent.putExtra("isCompleted", isLockedGrandChild)
                    }

                    courseDetailNavigator.moduleDetailsFragment(intent)
                }
                "LAP" -> if (!isFromFacilitator && !isFromManager && isLocked(courseComponent)) {
                    Toast.makeText(
                        context, courseComponent.message,
                        Toast.LENGTH_SHORT
                    ).show()
                } else {
                    // LAP gets the title, positions and role flags, but no lock or completion
                    // extras.
                    val intent = Intent(context, ModulesActivity::class.java)
                    intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                    intent.putExtra("ModuleTitle", courseComponent.name)
                    intent.putExtra("enc_id", encId)
                    intent.putExtra("enc_module_id", courseComponent.enc_module_id)
                    intent.putExtra("IsFromFacilitator", isFromFacilitator)
                    intent.putExtra("IsFromManager", isFromManager)
                    intent.putExtra("ModuleType", courseComponent.type)
                    intent.putExtra("ChildPosition", childPosition)
                    intent.putExtra("ParentPosition", parentPosition)
                    intent.putExtra("ParentChildPosition", parentChildPosition)

                    intent.putExtra("EncCourseId", encCourseId)
                    courseDetailNavigator.moduleDetailsFragment(intent)
                }
                "Atomassessment" -> if (!isFromFacilitator && !isFromManager && isLocked(courseComponent)) {
                    Toast.makeText(
                        context, courseComponent.message,
                        Toast.LENGTH_SHORT
                    ).show()
                } else {
                    // Atomassessment carries the title, ids and role flags only, without position
                    // extras or EncCourseId.
                    val intent = Intent(context, ModulesActivity::class.java)
                    intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                    intent.putExtra("ModuleTitle", courseComponent.name)
                    intent.putExtra("FileName", courseComponent.name)
                    intent.putExtra("enc_id", encId)
                    intent.putExtra("enc_module_id", courseComponent.enc_module_id)
                    intent.putExtra("IsFromFacilitator", isFromFacilitator)
                    intent.putExtra("IsFromManager", isFromManager)
                    intent.putExtra("ModuleType", courseComponent.type)
                    courseDetailNavigator.moduleDetailsFragment(intent)
                }
                "Scorm" ->
                    if (!isFromFacilitator && !isFromManager && isLocked(courseComponent)) {
                        Toast.makeText(
                            context, courseComponent.message,
                            Toast.LENGTH_SHORT
                        ).show()
                    } else {
                        // SCORM passes the package URL as FileUrl, along with the course title,
                        // role flags and positions.
                        val intent = Intent(context, ModulesActivity::class.java)
                        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                        intent.putExtra("enc_id", encId)
                        intent.putExtra("enc_module_id", courseComponent.enc_module_id)
                        intent.putExtra("ModuleType", courseComponent.type)
                        intent.putExtra("FileName", courseComponent.name)
                        intent.putExtra("FileUrl", courseComponent.url)
                        intent.putExtra("CourseTitle", courseName)
                        intent.putExtra("IsFromFacilitator", isFromFacilitator)
                        intent.putExtra("IsFromManager", isFromManager)
                        intent.putExtra("ChildPosition", childPosition)
                        intent.putExtra("ParentPosition", parentPosition)
                        intent.putExtra("ParentChildPosition", parentChildPosition)
                        intent.putExtra("EncCourseId", encCourseId)
                        courseDetailNavigator.moduleDetailsFragment(intent)
                    }
                "Survey" -> if (!isFromFacilitator && !isFromManager && isLocked(courseComponent)) {

                    Toast.makeText(
                        context, courseComponent.message,
                        Toast.LENGTH_SHORT
                    ).show()
                } else {
                    // Second gate for learners: when the whole course has expired, only surveys
                    // already attended may be reopened. Facilitators and managers skip this check.
                    if (!isFromFacilitator && !isFromManager && isCourseExpired && !courseComponent.attended) {
                        Toast.makeText(
                            context, context.getString(R.string.course_expired),
                            Toast.LENGTH_SHORT
                        ).show()
                    } else {
                        val intent = Intent(context, ModulesActivity::class.java)
                        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                        intent.putExtra("ModuleTitle", courseComponent.name)
                        intent.putExtra("enc_id", encId)
                        intent.putExtra("enc_module_id", courseComponent.enc_module_id)
                        intent.putExtra("IsFromFacilitator", isFromFacilitator)
                        intent.putExtra("IsFromManager", isFromManager)
                        intent.putExtra("ModuleLocked", isLocked)
                        intent.putExtra("ModuleType", courseComponent.type)
                        intent.putExtra("ChildPosition", childPosition)
                        intent.putExtra("ParentPosition", parentPosition)
                        intent.putExtra("ParentChildPosition", parentChildPosition)
                        intent.putExtra("EncCourseId", encCourseId)
                        if (!isFromFacilitator && !isFromManager)
                            intent.putExtra("isCompleted", isLockedGrandChild)
                        courseDetailNavigator.moduleDetailsFragment(intent)
                    }
                }
                "Assessment" -> if (!isFromFacilitator && !isFromManager && isLocked(courseComponent)) {
                    Toast.makeText(
                        context, courseComponent.message,
                        Toast.LENGTH_SHORT
                    ).show()
                } else {
                    // Same expiry gate as for surveys: once the course has expired, learners can
                    // only reopen assessments they have attended.
                    if (!isFromFacilitator && !isFromManager && isCourseExpired && !courseComponent.attended) {
                        Toast.makeText(
                            context, context.getString(R.string.course_expired),
                            Toast.LENGTH_SHORT
                        ).show()
                    } else {
                        val intent = Intent(context, ModulesActivity::class.java)
                        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                        intent.putExtra("ModuleTitle", courseComponent.name)
                        intent.putExtra("enc_id", encId)
                        intent.putExtra("enc_module_id", courseComponent.enc_module_id)
                        intent.putExtra("IsFromFacilitator", isFromFacilitator)
                        intent.putExtra("IsFromManager", isFromManager)
                        intent.putExtra("ModuleLocked", isLocked)
                        intent.putExtra("ModuleType", courseComponent.type)
                        intent.putExtra("ChildPosition", childPosition)
                        intent.putExtra("ParentPosition", parentPosition)
                        intent.putExtra("ParentChildPosition", parentChildPosition)
                        intent.putExtra("EncCourseId", encCourseId)
                        if (!isFromFacilitator && !isFromManager)
                            intent.putExtra("isCompleted", isLockedGrandChild)
                        courseDetailNavigator.moduleDetailsFragment(intent)
                    }
                }
                "Metric" ->
                    if (!isFromFacilitator && !isFromManager && isLocked(courseComponent)) {
                        Toast.makeText(
                            context, courseComponent.message,
                            Toast.LENGTH_SHORT
                        ).show()
                    } else {
                        // Metric has no expiry check and carries no lock or completion extras.
                        val intent = Intent(context, ModulesActivity::class.java)
                        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                        intent.putExtra("ModuleTitle", courseComponent.name)
                        intent.putExtra("enc_id", encId)
                        intent.putExtra("enc_module_id", courseComponent.enc_module_id)
                        intent.putExtra("IsFromFacilitator", isFromFacilitator)
                        intent.putExtra("IsFromManager", isFromManager)
                        intent.putExtra("ModuleType", courseComponent.type)
                        intent.putExtra("ChildPosition", childPosition)
                        intent.putExtra("ParentPosition", parentPosition)
                        intent.putExtra("ParentChildPosition", parentChildPosition)
                        intent.putExtra("EncCourseId", encCourseId)
                        courseDetailNavigator.moduleDetailsFragment(intent)
                    }
                "Practice_Checklist" -> if (!isFromFacilitator && !isFromManager && isLocked(courseComponent)) {
                    Toast.makeText(
                        context, courseComponent.message,
                        Toast.LENGTH_SHORT
                    ).show()
                } else {

                    // Practice checklists use the same expiry gate and the same extras as surveys
                    // and assessments.
                    if (!isFromFacilitator && !isFromManager && isCourseExpired && !courseComponent.attended) {
                        Toast.makeText(
                            context, context.getString(R.string.course_expired),
                            Toast.LENGTH_SHORT
                        ).show()
                    } else {

                        val intent = Intent(context, ModulesActivity::class.java)
                        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                        intent.putExtra("ModuleTitle", courseComponent.name)
                        intent.putExtra("enc_id", encId)
                        intent.putExtra("enc_module_id", courseComponent.enc_module_id)
                        intent.putExtra("IsFromFacilitator", isFromFacilitator)
                        intent.putExtra("IsFromManager", isFromManager)
                        intent.putExtra("ModuleLocked", isLocked)
                        intent.putExtra("ModuleType", courseComponent.type)
                        intent.putExtra("ChildPosition", childPosition)
                        intent.putExtra("ParentPosition", parentPosition)
                        intent.putExtra("ParentChildPosition", parentChildPosition)
                        intent.putExtra("EncCourseId", encCourseId)
                        if (!isFromFacilitator && !isFromManager)
                        intent.putExtra("isCompleted", isLockedGrandChild)
                        courseDetailNavigator.moduleDetailsFragment(intent)
                    }
                }
                "Attachment" -> {
                    Log.d("Type is ", "" + courseComponent.type)
                    if (!isFromFacilitator && !isFromManager && isLocked(courseComponent)) {
                        Toast.makeText(
                            context, courseComponent.message,
                            Toast.LENGTH_SHORT
                        ).show()
                    } else {
                        val intent = Intent(context, ModulesActivity::class.java)
                        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                        intent.putExtra("enc_id", encId)
                        intent.putExtra("enc_module_id", courseComponent.enc_module_id)
                        intent.putExtra("AttemptId", attemptId)
                        intent.putExtra("FileName", courseComponent.name)
                        intent.putExtra("FileUrl", courseComponent.url)
                        intent.putExtra("ModuleType", courseComponent.type)
                        // Unlike Assignment and Survey, attachments send isCompleted to
                        // facilitators and managers too. They also send the proctoring and
                        // download flags and mark the launch as coming from the course components
                        // list.
                        intent.putExtra("isCompleted", isLockedGrandChild)
                        intent.putExtra("CourseTitle", courseName)
                        intent.putExtra("proctoring_required", courseComponent.proctoring_enabled)
                        intent.putExtra("IsFromFacilitator", isFromFacilitator)
                        intent.putExtra("IsFromManager", isFromManager)
                        intent.putExtra("isFromCourseComponents", true)
                        intent.putExtra("IsAttachmentDownloadable", courseComponent.attachment_download)
                        intent.putExtra("ChildPosition", childPosition)
                        intent.putExtra("ParentPosition", parentPosition)
                        intent.putExtra("ParentChildPosition", parentChildPosition)
                        intent.putExtra("EncCourseId", encCourseId)
                        courseDetailNavigator.moduleDetailsFragment(intent)
                    }
                }
                "Audio" -> if (!isFromFacilitator && !isFromManager && isLocked(courseComponent)) {
                    Toast.makeText(
                        context, courseComponent.message,
                        Toast.LENGTH_SHORT
                    ).show()
                } else {
                    // Audio and Video both put the media URL under the video_url key. Audio also
                    // passes seek_time, while Video passes the fast-forward restriction instead.
                    val intent = Intent(context, ModulesActivity::class.java)
                    intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                    intent.putExtra("enc_id", encId)
                    intent.putExtra("AttemptId", attemptId)
                    intent.putExtra("video_url", courseComponent.url)
                    intent.putExtra("FileName", courseComponent.name)
                    intent.putExtra("CourseTitle", courseName)
                    intent.putExtra("ModuleType", courseComponent.type)
                    intent.putExtra("isCompleted", isLockedGrandChild)
                    intent.putExtra("enc_module_id", courseComponent.enc_module_id)
                    intent.putExtra("seek_time", courseComponent.seek_time)
                    intent.putExtra("IsFromFacilitator", isFromFacilitator)
                    intent.putExtra("IsFromManager", isFromManager)
                    intent.putExtra("isFromCourseComponents", true)
                    intent.putExtra("ChildPosition", childPosition)
                    intent.putExtra("ParentPosition", parentPosition)
                    intent.putExtra("EncCourseId", encCourseId)
                    intent.putExtra("ParentChildPosition", parentChildPosition)

                    courseDetailNavigator.moduleDetailsFragment(intent)
                }
                "Video" -> if (!isFromFacilitator && !isFromManager && isLocked(courseComponent)) {
                    Toast.makeText(
                        context, courseComponent.message,
                        Toast.LENGTH_SHORT
                    ).show()
                } else {
                    val intent = Intent(context, ModulesActivity::class.java)
                    intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                    intent.putExtra("enc_id", encId)
                    intent.putExtra("AttemptId", attemptId)
                    intent.putExtra("video_url", courseComponent.url)
                    intent.putExtra("FileName", courseComponent.name)
                    intent.putExtra("CourseTitle", courseName)
                    intent.putExtra("ModuleType", courseComponent.type)
                    intent.putExtra("isCompleted", isLockedGrandChild)
                    intent.putExtra("isFastForwardRestriction", courseComponent.is_restrict_fastforward)
                    intent.putExtra("enc_module_id", courseComponent.enc_module_id)
                    intent.putExtra("IsFromFacilitator", isFromFacilitator)
                    intent.putExtra("IsFromManager", isFromManager)
                    intent.putExtra("ChildPosition", childPosition)
                    intent.putExtra("ParentPosition", parentPosition)

                    intent.putExtra("ParentChildPosition", parentChildPosition)
                    intent.putExtra("EncCourseId", encCourseId)
                    intent.putExtra("isFromCourseComponents", true)
                    courseDetailNavigator.moduleDetailsFragment(intent)
                }
                "Pagehtml" -> {
                    if (!isFromFacilitator && !isFromManager && isLocked(courseComponent)) {
                        Toast.makeText(
                            context, courseComponent.message,
                            Toast.LENGTH_SHORT
                        ).show()
                    } else {

                        // Reading pages put the module name under CourseTitle rather than the
                        // course name.
                        val intent = Intent(context, ModulesActivity::class.java)
                        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                        intent.putExtra("enc_id", encId)
                        intent.putExtra("enc_module_id", courseComponent.enc_module_id)
                        intent.putExtra("ModuleType", courseComponent.type)
                        intent.putExtra("CourseTitle", courseComponent.name)
                        intent.putExtra("ChildPosition", childPosition)
                        intent.putExtra("ParentPosition", parentPosition)
                        intent.putExtra("ParentChildPosition", parentChildPosition)
                        intent.putExtra("EncCourseId", encCourseId)
                        courseDetailNavigator.moduleDetailsFragment(intent)
                    }
                }
            }
        }
    }

    /**
     * Fills one module row, either from a CourseDetailRowViewHolder's cached views or, when holder
     * is null, by looking up the same ids in a freshly inflated course_detail_row. The three ints
     * become the row's tag (the first one) and the position extras on navigation. For top-level
     * rows they are the next list position (or -1 on the last row), then -1 and -1.
     */
    private fun bindView(
        holder: RecyclerView.ViewHolder?,
        view: View?,
        childPosition: Int,
        courseComponent: CoursewareComponent,
        parentPosition: Int,
        parentChildPosition: Int, isLast: Boolean
    ) {
        // Shadows the parameter so the holder branch can replace it with holder.view, which the
        // tag and click listener below then use.
        var view = view
        var name: TextView? = null
        var type: TextView? = null
        var tv_lock_date: TextView? = null
        var iv_status: ImageView? = null
        var iv_type: ImageView? = null
        var tvSessionDate: TextView? = null
        var tvSessionTime: TextView? = null
        var tvFacilitatedBy: TextView? = null
        var tvTitle: TextView? = null
        var minutes_duration:TextView? = null
        var tvYetTobeScheduled: TextView? = null
        var tvTimeZone: TextView? = null
        var llTitle: View? = null
        var llTimeZone: View? = null
        var ivThumbnail: ImageView? = null
        var iv_share: ImageView? = null
        var iv_play: ImageView? = null
        var iv_completionCriteria: ImageView? = null
        var classroomSessionLayout: View? = null
        var assessmentMarksLayout1: View? = null
        var assessmentMarksLayout2: View? = null
        var marksAttemptContainer: View? = null
        var attemptsSeparator: View? = null
        var tvAttemptsLabel: View? = null
        var tvScore: TextView? = null
        var scoreView: View? = null
        var percentageLayout: View? = null
        var tvPercentage: TextView? = null
        var tvResult: TextView? = null
        var tvAttempts: TextView? = null
        // Top-level rows come from onCreateViewHolder, where every view was looked up once. Bundle
        // children have no holder, so each id is looked up here instead.
        if (holder is CourseDetailRowViewHolder) {
            name = holder.name
            type = holder.type
            tv_lock_date = holder.tvLockDate
            iv_status = holder.ivStatus
            iv_type = holder.ivType
            tvSessionDate = holder.tvSessionDate
            tvSessionTime = holder.tvSessionTime
            tvFacilitatedBy = holder.tvFacilitatedBy
            tvYetTobeScheduled = holder.tvYetTobeScheduled
            tvTitle = holder.tvTitle
            tvTimeZone = holder.tvTimeZone
            llTitle = holder.llTitle
            llTimeZone = holder.llTimeZone
            ivThumbnail = holder.ivThumbNail
            iv_share = holder.ivShare
            iv_play = holder.ivPlay
            iv_completionCriteria = holder.ivCompletionCriteria
            minutes_duration = holder.tvTime
            classroomSessionLayout = holder.classroomSessionLayout
            assessmentMarksLayout1 = holder.assessmentMarksLayout1
            assessmentMarksLayout2 = holder.assessmentMarksLayout2
            tvAttemptsLabel = holder.tvAttemptsLabel
            attemptsSeparator = holder.attemptsSeparator
            tvScore = holder.tvScore
            marksAttemptContainer = holder.marksAttemptContainer
            tvPercentage = holder.tvPercentage
            tvResult = holder.tvResult
            tvAttempts = holder.tvAttempts
            scoreView = holder.scoreView
            percentageLayout = holder.percentageLayout
            view = holder.view
        } else {
            name = view?.findViewById(R.id.name)
            type = view?.findViewById(R.id.type)
            tv_lock_date = view?.findViewById(R.id.tvLockDate)
            iv_status = view?.findViewById(R.id.iv_status)
            iv_type = view?.findViewById(R.id.iv_type)
            tvSessionDate = view?.findViewById(R.id.tvSessionDate)
            tvSessionTime = view?.findViewById(R.id.tvSessionTime)
            tvFacilitatedBy = view?.findViewById(R.id.tvFacilitatedBy)
            tvYetTobeScheduled = view?.findViewById(R.id.tvYetTobeScheduled)
            tvTitle = view?.findViewById(R.id.tvTitle)
            tvTimeZone = view?.findViewById(R.id.tvTimeZone)
            llTitle = view?.findViewById(R.id.llTitle)
            llTimeZone = view?.findViewById(R.id.llTimeZone)
            ivThumbnail = view?.findViewById(R.id.ivThumbNail)
            iv_share = view?.findViewById(R.id.ivShare)
            iv_play = view?.findViewById(R.id.ivPlay)
            iv_completionCriteria = view?.findViewById(R.id.ivCompletionCriteria)
            minutes_duration = view?.findViewById(R.id.tvTime)
            classroomSessionLayout = view?.findViewById(R.id.classroomSessionLayout)
            assessmentMarksLayout1 = view?.findViewById(R.id.assessmentMarksLayout1)
            assessmentMarksLayout2 = view?.findViewById(R.id.assessmentMarksLayout2)
            tvAttemptsLabel = view?.findViewById(R.id.tvAttemptsLabel)
            attemptsSeparator = view?.findViewById(R.id.attemptsSeparator)
            tvScore = view?.findViewById(R.id.tvScore)
            marksAttemptContainer = view?.findViewById(R.id.marksAttemptContainer)
            scoreView = view?.findViewById(R.id.scoreView)
            percentageLayout = view?.findViewById(R.id.percentageLayout)
            tvPercentage = view?.findViewById(R.id.tvPercentage)
            tvResult = view?.findViewById(R.id.tvResult)
            tvAttempts = view?.findViewById(R.id.tvAttempts)
        }
        // The current module pulses: alpha goes from 1 to 0 over 1000 ms and back again (REVERSE),
        // so one full blink takes 2 seconds and repeats forever. Every other row hides the icon.
        if (courseComponent.enc_module_id == encModuleId) {
            iv_play?.visibility = View.VISIBLE

            val anim: Animation = AlphaAnimation(1.0f, 0.0f)
            anim.duration = 1000

            anim.interpolator = LinearInterpolator()
            anim.repeatCount = Animation.INFINITE
            anim.repeatMode = Animation.REVERSE
            iv_play?.startAnimation(anim)
        } else {
            iv_play?.visibility = View.GONE
        }
        if (courseComponent.is_completion_criteria) {
            iv_completionCriteria?.visibility = View.VISIBLE
        } else {
            iv_completionCriteria?.visibility = View.GONE
        }
        // Tapping the completion-criteria marker explains it in a toast, and the marker handles
        // that tap with its own listener.
        iv_completionCriteria?.setOnClickListener {
            Toast.makeText(
                context,
                context.getString(R.string.module_considered_completion_criteria),
                Toast.LENGTH_SHORT
            ).show()
        }
        // Only the lowercase values assignment, externallink and pagehtml are replaced with
        // localized labels. Any other type, including capitalized values such as Assignment, is
        // shown as given.
        var courseType = courseComponent.type
        if (courseType != null) {
            when (courseType) {
                "assignment" -> {
                    courseType = context.getString(R.string.assignment)
                }
                "externallink" -> {
                    courseType = context.getString(R.string.external_link)
                }
                "pagehtml" -> {
                    courseType = context.getString(R.string.reading)
                }

            }
        }
        type?.text = courseType
        // Hidden by default; the branches below and the type-specific block further down decide
        // its final state.
        iv_status?.visibility = View.GONE
        // The row's tag is the first position int; for example, the row at position 2 in a list of
        // 5 gets tag 3.
        view?.tag = childPosition
        // Learner view. Completion comes first: an attended module shows a green check whatever
        // its lock state.
        if (!isFromFacilitator && !isFromManager) {
            if (courseComponent.attended) {
                iv_status?.setImageResource(R.drawable.ic_baseline_check_24)
                iv_status?.setColorFilter(
                    ContextCompat.getColor(
                        context,
                        R.color.completed_green
                    )
                )
                iv_status?.visibility = View.VISIBLE
            } else if (isCustomCourse) {
                if (isLocked(courseComponent)) {
                    iv_status?.setImageResource(R.drawable.ic_baseline_lock_24)
                    iv_status?.setColorFilter(ContextCompat.getColor(context, R.color.red))
                } else {
                    iv_status?.setImageResource(R.drawable.ic_baseline_lock_open_24)
                    iv_status?.setColorFilter(
                        ContextCompat.getColor(
                            context,
                            R.color.completed_green
                        )
                    )
                    // Open modules start with the open-lock icon. Playable types then switch to
                    // the play icon and attachments to the eye, keeping the green tint set just
                    // above.
                    if (courseComponent.type.equals("Video", ignoreCase = true)
                        || courseComponent.type.equals("Scorm", ignoreCase = true)
                    ) {
                        iv_status?.setImageResource(R.drawable.ic_baseline_play_arrow_24)
                    } else if (courseComponent.type.equals("Attachment", ignoreCase = true)) {
                        iv_status?.setImageResource(R.drawable.ic_eye_open)
                    }
                }
            } else {
                // Standard courses show a red lock when module_open is false. Otherwise they show
                // an icon chosen by type, tinted green.
                if (isLocked(courseComponent)) {
                    iv_status?.setImageResource(R.drawable.ic_baseline_lock_24)
                    iv_status?.setColorFilter(ContextCompat.getColor(context, R.color.red))
                } else {
                    if (courseComponent.type.equals("Attachment", ignoreCase = true)) {
                        iv_status?.setImageResource(R.drawable.ic_eye_open)
                        iv_status?.setColorFilter(
                            ContextCompat.getColor(
                                context,
                                R.color.completed_green
                            )
                        )
                    } else if (courseComponent.type.equals("Video", ignoreCase = true)
                        || courseComponent.type.equals("Media", ignoreCase = true)
                    ) {
                        iv_status?.setImageResource(R.drawable.ic_baseline_play_arrow_24)
                        iv_status?.setColorFilter(
                            ContextCompat.getColor(
                                context,
                                R.color.completed_green
                            )
                        )
                    } else if (courseComponent.type.equals("Scorm", ignoreCase = true)) {
                        // A SCORM package counts as done when complete_status equals Completed,
                        // ignoring case, even if attended is false. Otherwise it shows the play
                        // icon.
                        if (courseComponent.complete_status != null && courseComponent.complete_status.equals(
                                "Completed",
                                ignoreCase = true
                            )
                        ) {
                            iv_status?.setImageResource(R.drawable.ic_baseline_check_24)
                            iv_status?.setColorFilter(
                                ContextCompat.getColor(
                                    context,
                                    R.color.completed_green
                                )
                            )
                            iv_status?.visibility = View.VISIBLE
                        } else {
                            iv_status?.setImageResource(R.drawable.ic_baseline_play_arrow_24)
                            iv_status?.setColorFilter(
                                ContextCompat.getColor(
                                    context,
                                    R.color.completed_green
                                )
                            )
                        }
                    } else {
                        iv_status?.setImageResource(R.drawable.ic_baseline_lock_open_24)
                        iv_status?.setColorFilter(
                            ContextCompat.getColor(
                                context,
                                R.color.completed_green
                            )
                        )
                    }
                }
                iv_status?.visibility = View.VISIBLE
            }
        } else {
            // Facilitator and manager view: icons are chosen much as for learners, but in the
            // muted text_color_opacity tint and with no attended check.
            if (isCustomCourse) {
                if (isLocked(courseComponent)) {
                    iv_status?.setImageResource(R.drawable.ic_baseline_lock_24)
                    iv_status?.setColorFilter(
                        ContextCompat.getColor(
                            context,
                            R.color.text_color_opacity
                        )
                    )
                } else {
                    iv_status?.setImageResource(R.drawable.ic_baseline_lock_open_24)
                    iv_status?.setColorFilter(
                        ContextCompat.getColor(
                            context,
                            R.color.text_color_opacity
                        )
                    )
                    if (courseComponent.type.equals("Video", ignoreCase = true)
                        || courseComponent.type.equals("Scorm", ignoreCase = true)
                    ) {
                        iv_status?.setImageResource(R.drawable.ic_baseline_play_arrow_24)
                    } else if (courseComponent.type.equals("Attachment", ignoreCase = true)) {
                        iv_status?.setImageResource(R.drawable.ic_eye_open)
                    }
                }
            } else {
                // Outside custom courses, staff see the lock for every type other than Attachment,
                // Video and Scorm, regardless of module_open.
                if (courseComponent.type.equals("Attachment", ignoreCase = true)) {
                    iv_status?.setImageResource(R.drawable.ic_eye_open)
                    iv_status?.setColorFilter(
                        ContextCompat.getColor(
                            context,
                            R.color.text_color_opacity
                        )
                    )
                } else if (courseComponent.type.equals("Video", ignoreCase = true)
                    || courseComponent.type.equals("Scorm", ignoreCase = true)
                ) {
                    iv_status?.setImageResource(R.drawable.ic_baseline_play_arrow_24)
                    iv_status?.setColorFilter(
                        ContextCompat.getColor(
                            context,
                            R.color.text_color_opacity
                        )
                    )
                } else {
                    iv_status?.setImageResource(R.drawable.ic_baseline_lock_24)
                    iv_status?.setColorFilter(
                        ContextCompat.getColor(
                            context,
                            R.color.text_color_opacity
                        )
                    )
                }
            }
            iv_status?.visibility = View.VISIBLE
        }

        // Runs only for a non-null type. The thumbnail is hidden and the type icon shown. Types
        // missing from the first when, such as Discussion or Media, keep the image set in the
        // layout.
        courseComponent.type?.let {
            AppLogger.d("CourseComponents: $courseComponent")
            iv_type?.visibility = View.VISIBLE
            ivThumbnail?.visibility = View.GONE
            when (courseComponent.type) {
                "Assessment", "Atomassessment" -> {
                    iv_type?.setImageResource(R.drawable.evaluation_new)
                }
                "Attachment" -> iv_type?.setImageResource(R.drawable.attachment_new)
                "Audio" -> iv_type?.setImageResource(R.drawable.audio_new)
                "Classroom" -> iv_type?.setImageResource(R.drawable.classroom_new)
                "Externallink" -> iv_type?.setImageResource(R.drawable.link_new)
                "Flashcard" -> iv_type?.setImageResource(R.drawable.flashcard_new)
                "LAP" -> iv_type?.setImageResource(R.drawable.lap_new)
                "Metric" -> iv_type?.setImageResource(R.drawable.metric_module)
                "Survey" -> iv_type?.setImageResource(R.drawable.survey_new)
                "Assignment" -> iv_type?.setImageResource(R.drawable.assignment_new)
                "Practice_Checklist" -> iv_type?.setImageResource(R.drawable.ic_baseline_check_24)
                "Pagehtml" -> iv_type?.setImageResource(R.drawable.reading_new)
                "Scorm" -> iv_type?.setImageResource(R.drawable.scorm_new)
                "Video" -> iv_type?.setImageResource(R.drawable.video_new)
            }
            // Sets the title and the parts specific to each type. Names go through
            // StringEscapeUtils.unescapeJava, so Java escape sequences in the text, such as a
            // backslash-n or a backslash-u code, are shown as the real characters.
            when (courseComponent.type) {
                "Assessment" -> {

                    iv_status?.visibility = View.VISIBLE
                    name?.text = StringEscapeUtils.unescapeJava(courseComponent.name)
                    type?.visibility = View.VISIBLE

                    run {

                        // Check if the user has attended and assessment results are available
                        if (!courseComponent.attended || courseComponent.assessment_result == null || !courseComponent.show_assessment_result) {
                            assessmentMarksLayout1?.visibility = View.GONE
                            assessmentMarksLayout2?.visibility = View.GONE
                            marksAttemptContainer?.visibility = View.GONE
                            return@run
                        }

                        // Set score and percentage to respective TextViews
                        tvScore?.text = courseComponent.assessment_result?.score
                        tvPercentage?.text = courseComponent.assessment_result?.percentage

                        // Show marks if earned marks are part of the outcome fields
                        val showMarks = courseComponent.outcome_fields?.marks_earned!!
                        if (showMarks) assessmentMarksLayout1?.visibility = View.VISIBLE

                        // Show percentage if obtained percentage is part of the outcome fields
                        val showPercentage = courseComponent.outcome_fields?.percentage_obtained!!
                        if (showPercentage) percentageLayout?.visibility = View.VISIBLE

                        // Show score view only if both marks and percentage are obtained
                        scoreView?.visibility = if (showMarks && showPercentage) View.VISIBLE else View.GONE

                        // Handle output result
                        if (!courseComponent.assessment_result?.result.isNullOrEmpty()) {
                            // Determine color based on the result value
                            val resultColor = if (courseComponent.assessment_result?.result == "Pass") {
                                // Only the exact string Pass is shown in green. Any other
                                // non-empty result, including pass in lower case, is shown in red.
                                ContextCompat.getColor(context, R.color.completed_green)
                            } else {
                                ContextCompat.getColor(context, R.color.red)
                            }

                            // Set result text and color
                            tvResult?.setTextColor(resultColor)
                            tvResult?.text = courseComponent.assessment_result?.result

                            // Set attempts text
                            tvAttempts?.text = courseComponent.assessment_result?.attempts

                            // Show the required fields for result
                            marksAttemptContainer?.visibility = View.VISIBLE

                            // Show assessment result layout based on outcome fields
                            val showAssessmentResult = courseComponent.outcome_fields?.assessment_result!!

                            // With a result shown, the second marks layout and the attempts
                            // separator both follow the assessment_result outcome flag.
                            assessmentMarksLayout2?.visibility = if (showAssessmentResult) View.VISIBLE else View.GONE
                            attemptsSeparator?.visibility = if (showAssessmentResult) View.VISIBLE else View.GONE
                        } else {
                            // Hide the output result section if the result is null or empty
                            assessmentMarksLayout2?.visibility = View.GONE
                        }
                    }
                }
                "LAP", "Attachment", "Scorm", "Video" -> {
                    // These types only set the title and show the status icon; the result and
                    // session layouts keep whatever visibility the layout gives them.
                    iv_status?.setVisibility(View.VISIBLE)
                    name?.setText(StringEscapeUtils.unescapeJava(courseComponent.name))
                }

                "Discussion" -> {
                    iv_status?.setVisibility(View.GONE)
                    type?.setVisibility(View.GONE)
                    // Discussion rows show the type string itself as their title and hide both the
                    // status icon and the type label.
                    name?.setText(courseComponent.type)
                }
                "Atomassessment" -> {
                    name?.setText(StringEscapeUtils.unescapeJava(courseComponent.name))
                    type?.setVisibility(View.VISIBLE)
                    iv_status?.setVisibility(View.VISIBLE)

                    // Atomassessment uses the same three conditions as Assessment but ignores
                    // outcome_fields. The marks layout stays hidden, and the attempts count, label
                    // and separator are hidden even when a result exists.
                    if (courseComponent.attended && courseComponent.show_assessment_result && courseComponent.assessment_result != null) {
                        tvScore?.text = courseComponent.assessment_result?.score
                        tvPercentage?.text = courseComponent.assessment_result?.percentage
                        assessmentMarksLayout1?.visibility = View.GONE

                        if (!courseComponent.assessment_result?.result.isNullOrEmpty()) {
                            if (courseComponent.assessment_result?.result == "Pass") {
                                tvResult?.setTextColor(
                                    ContextCompat.getColor(
                                        context,
                                        R.color.completed_green
                                    )
                                )
                            } else tvResult?.setTextColor(
                                ContextCompat.getColor(
                                    context,
                                    R.color.red
                                )
                            )
                            tvResult?.text = courseComponent.assessment_result?.result
                            tvAttempts?.text = courseComponent.assessment_result?.attempts
                            tvAttempts?.visibility = View.GONE
                            tvAttemptsLabel?.visibility = View.GONE
                            attemptsSeparator?.visibility = View.GONE
                            marksAttemptContainer?.visibility = View.VISIBLE
                            assessmentMarksLayout2?.visibility = View.VISIBLE
                        } else assessmentMarksLayout2?.visibility = View.GONE
                    } else {
                        assessmentMarksLayout1?.visibility = View.GONE
                        assessmentMarksLayout2?.visibility = View.GONE
                    }
                }
                "Metric" -> {
                    if (iv_status != null) {
                        iv_status?.visibility = View.VISIBLE
                    }
                    name?.text = StringEscapeUtils.unescapeJava(courseComponent.name)
                }
                "Classroom" -> {
                    name?.text = StringEscapeUtils.unescapeJava(courseComponent.name)
                    type?.visibility = View.VISIBLE
                    iv_status?.visibility = View.VISIBLE
                    classroomSessionLayout?.visibility = View.VISIBLE
                    // Session details are filled only when session_content exists. The date is
                    // then set either way, but the time range, facilitator, title and time zone
                    // appear only if both start_time and end_time are non-empty.
                    if(courseComponent.session_content!=null){
                        // session_date must be present here because of the !!;
                        // CommonUtils.parseDate is given dd-MM-yyyy as the input pattern and dd
                        // MMM yyyy as the output pattern.
                        tvSessionDate?.setText(
                            CommonUtils.parseDate(
                                courseComponent.session_content?.session_date!!, "dd-MM-yyyy", "dd MMM yyyy")
                        )
                        // Parse the input time
                        val inputFormat = SimpleDateFormat("HH:mm", Locale.getDefault())
                        val outputFormat = SimpleDateFormat("hh:mm a", Locale.getDefault())
                        if (courseComponent.session_content?.start_time != null && courseComponent.session_content?.end_time != null && !courseComponent.session_content?.start_time.isNullOrEmpty() && !courseComponent.session_content?.end_time.isNullOrEmpty()) {
                            val startDate: Date? = inputFormat.parse(courseComponent.session_content?.start_time)
                            val outputStartTime: String? = startDate?.let(outputFormat::format)
                            val endDate: Date? =
                                inputFormat.parse(courseComponent.session_content?.end_time!!)
                            val outputEndTime: String? = endDate?.let(outputFormat::format)

                            tvSessionTime?.text = "$outputStartTime - $outputEndTime"
                            tvFacilitatedBy?.text = courseComponent.session_content?.facilitator
                            tvTitle?.text = courseComponent.session_content?.title
                            tvTimeZone?.text = courseComponent.session_content?.timezone
                            tvYetTobeScheduled?.visibility = View.GONE
                            tvFacilitatedBy?.visibility = View.VISIBLE
                            tvSessionTime?.visibility = View.VISIBLE
                            tvSessionDate?.visibility = View.VISIBLE
                            llTitle?.visibility = View.VISIBLE
                            llTimeZone?.visibility = View.VISIBLE
                        }
                    }else {
                        tvFacilitatedBy?.visibility = View.GONE
                        tvSessionTime?.visibility = View.GONE
                        tvYetTobeScheduled?.visibility = View.VISIBLE
                        tvSessionDate?.visibility = View.GONE
                        llTitle?.visibility = View.GONE
                        llTimeZone?.visibility = View.GONE
                    }
                }
                else -> {
                    name?.text = StringEscapeUtils.unescapeJava(courseComponent.name)
                    type?.visibility = View.VISIBLE
                    iv_status?.visibility = View.VISIBLE
                }
            }
        }

        // Duration errors are caught and printed, so a malformed module_duration only leaves
        // tvTime's visibility unchanged.
        try {
            // An empty duration, "0" or "00:00:00" hides tvTime.
            if (courseComponent.module_duration != null && !courseComponent.module_duration.isNullOrEmpty() && courseComponent.module_duration != "0" && courseComponent.module_duration != "00:00:00") {
                //calculate module duration
                val simpleDateFormat: SimpleDateFormat =
                    SimpleDateFormat("HH:mm:ss", Locale.getDefault())
                // Both strings are parsed with the same format and the default time zone.
                // Subtracting the midnight parse removes the epoch and zone offset and leaves the
                // duration in milliseconds, so 01:30:00 gives 5,400,000 ms.
                val midnight =
                    simpleDateFormat.parse("00:00:00")
                val timeInMillies: Long = simpleDateFormat.parse(courseComponent.module_duration)!!.time - midnight!!.time

                // Splits the value into whole hours, minutes from 0 to 59 and seconds from 0 to
                // 59; the hours are not wrapped.
                val sec = TimeUnit.MILLISECONDS.toSeconds(timeInMillies) % 60
                val min =
                    TimeUnit.MILLISECONDS.toMinutes(timeInMillies) % 60
                val hrs = TimeUnit.MILLISECONDS.toHours(timeInMillies)
                // With an hour or more, seconds are dropped and minutes are added only when
                // non-zero, so 01:30:00 shows 1 hr, 30 mins and 02:00:45 shows 2 hrs. Singular
                // forms apply only to exactly 1.
                if (hrs > 0L) {
                    var durationText = "$hrs ${if (hrs > 1L) "hrs" else "hr"}"
                    if (min in 1..59) {
                        durationText = "$hrs ${if (hrs > 1L) "hrs" else "hr"}, " +
                                "$min ${if (min > 1L) "mins" else "min"}"
                    }
                    minutes_duration?.setText(durationText)
                } else {
                    // Under an hour: 00:02:05 shows 2 mins, 5 secs, 00:01:00 shows 1 min, and
                    // 00:00:45 shows 45 secs.
                    if (min in 1..59) {
                        var durationText = "$min ${if (min > 1L) "mins" else "min"}"
                        if (sec in 1..59) {
                            durationText = "$min ${if (min > 1L) "mins" else "min"}, " +
                                    "$sec ${if (sec > 1L) "secs" else "sec"}"
                            minutes_duration?.setText(durationText)
                        } else {
                            minutes_duration?.setText(durationText)
                        }
                    } else {
                        if (sec in 1..59) {
                            val durationText =
                                "$sec ${if (sec > 1L) "secs" else "sec"}"
                            minutes_duration?.setText(durationText)
                        }
                    }
                }
                // tvTime becomes visible even when no branch set any text. An example is 0:00:00,
                // which passes the string checks above but parses to zero.
                minutes_duration?.setVisibility(View.VISIBLE)
            } else {

                minutes_duration?.setVisibility(View.GONE)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // The course lock is checked at tap time. Otherwise the tap navigates only outside preview
        // and only when this row is not the current module; isLanguageExists overrides both of
        // those conditions.
        view?.setOnClickListener {
            AppLogger.d("Current Click : $parentPosition")
            AppLogger.d("Current Click isLanguageExists: $isLanguageExists")
            if (isCourseLocked) {
                Toast.makeText(
                    context,
                    context.getString(R.string.course_locked), Toast.LENGTH_SHORT
                ).show()

            } else {
                if ((!isFromPreview && encModuleId != courseComponent.enc_module_id) || isLanguageExists) {
                    navigateToModule(
                        courseComponent, childPosition, parentPosition, parentChildPosition
                    )
                }
            }
        }
    }

    /**
     * The lock state used for gating and icons is just the inverse of module_open; lock_required
     * and lock_period play no part here.
     */
    private fun isLocked(courseComponent: CoursewareComponent): Boolean {
        return !courseComponent.module_open
    }

    /**
     * Returns false for Attachment, Media, Scorm and Video and true for any other string, matching
     * case-sensitively.
     */
    private fun isValidType(type: String): Boolean {
        when (type) {
            "Attachment" -> return false
            "Media" -> return false
            "Scorm" -> return false
            "Video" -> return false
            else -> return true
        }
    }

    override fun getItemCount(): Int {
        return courseComponentsList.size
    }

    /**
     * Ids are the positions themselves, so an id belongs to a slot, not to a component, when the
     * list changes.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    /**
     * isParent alone decides the row kind, so a parent with no children still gets a bundle row.
     */
    override fun getItemViewType(position: Int): Int {
        return if (courseComponentsList[position].isParent) {
            typeParent
        } else typeItem
    }

    /**
     * Marks encModuleId as current and redraws all rows so the blinking icon moves. It then
     * returns the 1-based index of the top-level item holding that module, so a module inside a
     * bundle or nested bundle maps to the bundle's index. In [A, Bundle{B, C}, D], C gives 2. A
     * missing id returns 1, and with duplicates the last match wins.
     */
    fun getLocationOfModule(encModuleId: String): Int {
        this.encModuleId = encModuleId
        // The redraw is requested before the search, and the search result does not depend on it.
        notifyDataSetChanged()
        var locationOfCurrentModule = 0
        var index = 0
        for (courseComponent in courseComponentsList) {
            // Only parents with children are searched inside, and their own enc_module_id is not
            // compared. An empty parent is compared like a plain module.
            if (!courseComponent.childComponets.isEmpty() && courseComponent.isParent) {
                for (courseComponentChild in courseComponent.childComponets) {
                    // A nested bundle with children is searched one level down, and its own id is
                    // skipped.
                    if (courseComponentChild.isParent && !courseComponentChild.childComponets.isEmpty()) {
                        for (courseComponentChildNested in courseComponentChild.childComponets
                        ) {
                            if (courseComponentChildNested.enc_module_id == encModuleId) {
                                locationOfCurrentModule = index
                            }
                        }
                    } else {
                        if (courseComponentChild.enc_module_id == encModuleId) {
                            locationOfCurrentModule = index
                        }
                    }
                }
            } else {
                if (courseComponent.enc_module_id == encModuleId) {
                    locationOfCurrentModule = index
                }
            }
            index++
        }
        // Adding 1 makes the result 1-based, so callers get 1 both for the first item and for an
        // id that was not found.
        return locationOfCurrentModule + 1
    }

    /**
     * Counts rows in flattened order and returns the 1-based count at the module. Top-level
     * modules, each bundle child, each nested entry and each nested bundle header take one slot
     * each, but top-level bundle headers take none. In [A, Bundle{B, X{y1, y2}}, D], y2 gives 5
     * and D gives 6. A missing id returns the total count.
     */
    fun getLocationOfModuleForText(encModuleId: String): Int {
        var index = 0
        var position = 0
        for (courseComponent in courseComponentsList) {
            if (!courseComponent.childComponets.isEmpty() && courseComponent.isParent) {
                for (courseComponentChild in courseComponent.childComponets) {
                    // Counted before the match check, so a nested bundle header uses up a slot
                    // even though it is never matched itself.
                    position++
                    if (courseComponentChild.isParent && !courseComponentChild.childComponets.isEmpty()) {
                        for (courseComponentChildNested in courseComponentChild.childComponets
                        ) {
                            position++

                            if (courseComponentChildNested.enc_module_id == encModuleId) {
                                return position
                            }
                        }
                    } else {
                        if (courseComponentChild.enc_module_id == encModuleId) {
                            return position
                        }
                    }
                }
            } else {
                if (courseComponent.enc_module_id == encModuleId) {
                    AppLogger.d("CourseComponent locationOfCurrentModule TT index: $index")
                    AppLogger.d("CourseComponent locationOfCurrentModule TT position: $position")
                    // Incremented before returning so the result is 1-based, matching the bundle
                    // branches, which increment first.
                    position++
                    return position
                }
                position++
            }
            index++
        }
        return position
    }

    /**
     * Top-level module rows get the next list position as their first int and -1 for the other
     * two. Bundle rows restore their expanded state from expandPosition and inflate their children
     * when tapped.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is CourseDetailRowViewHolder) {
            val courseComponent: CoursewareComponent = courseComponentsList[position]
            // nextPosition equals itemCount exactly on the last row, which then gets -1. In a list
            // of 4, position 2 gets 3 and position 3 gets -1.
            val nextPosition = position + 1
            val isLast: Boolean = nextPosition == itemCount

            bindView(
                holder, null, if (isLast) -1 else nextPosition, courseComponent, -1, -1,
                isLast
            )
        } else {
            if (holder is BundleViewHolder) {
                val courseComponent: CoursewareComponent = courseComponentsList[position]
                holder.name.text = courseComponent.name
                // Captured at bind time; the click handler below toggles expandPosition using this
                // captured value, not the field's value at tap time.
                val isExpnaded = position == expandPosition
                // Children stay shown only if they were already inflated into this holder, this
                // bundle is the expanded one and the course is not locked. Otherwise they are
                // removed and hidden.
                if (!isCourseLocked && isExpnaded && holder.childLayout.childCount > 0) {
                    holder.childLayout.visibility = View.VISIBLE
                } else {
                    holder.childLayout.removeAllViews()
                    holder.childLayout.visibility = View.GONE
                }
                // The expand icon follows the resulting visibility: minus when children are shown,
                // plus otherwise.
                if (holder.childLayout.visibility == View.VISIBLE) {
                    holder.imageViewExpand.setImageDrawable(
                        ContextCompat.getDrawable(
                            context,
                            R.drawable.ic_baseline_remove_24
                        )
                    )
                } else {
                    holder.imageViewExpand.setImageDrawable(
                        ContextCompat.getDrawable(
                            context,
                            R.drawable.ic_baseline_add_24
                        )
                    )
                }
                holder.view.isActivated = isExpnaded
                holder.view.setOnClickListener {
                    // No notify method is called here, so any other open bundle keeps its children
                    // until it is bound again. A tap expands even in a locked course, though rows
                    // inside then show the course-locked toast.
                    expandPosition = if (isExpnaded) -1 else position

                    // The visibility of childLayout, not expandPosition, decides whether this tap
                    // collapses or expands the bundle.
                    if (holder.childLayout.visibility == View.VISIBLE) {
                        holder.childLayout.removeAllViews()
                        holder.childLayout.visibility = View.GONE

                        holder.imageViewExpand.setImageDrawable(
                            ContextCompat.getDrawable(
                                context,
                                R.drawable.ic_baseline_add_24
                            )
                        )
                    } else {
                        holder.imageViewExpand.setImageDrawable(
                            ContextCompat.getDrawable(
                                context,
                                R.drawable.ic_baseline_remove_24
                            )
                        )
                        // index is the child's 0-based place in this bundle, and it feeds the
                        // position ints of every row built below.
                        var index = 0
                        for (courseComponentChild in courseComponent.childComponets) {
                            if (courseComponentChild.isParent) {
                                // Nested bundle header, inflated without a parent and given the
                                // colorPrimary background. Its own entries are inflated only when
                                // this header is tapped.
                                val parentLayoutChild: View =
                                    LayoutInflater.from(context).inflate(R.layout.course_bundle_parent_row, null, false)

                                val textView = parentLayoutChild.findViewById<TextView>(R.id.tvName)
                                val parentChildLayout =
                                    parentLayoutChild.findViewById<LinearLayout>(R.id.parentLayout)
                                val childLayout = parentLayoutChild.findViewById<LinearLayout>(R.id.childLayout)
                                val imageViewExpand =
                                    parentLayoutChild.findViewById<ImageView>(R.id.imageViewExpand)

                                parentChildLayout.setBackgroundColor(
                                    ContextCompat.getColor(
                                        context,
                                        R.color.colorPrimary
                                    )
                                )
                                textView.text = courseComponentChild.name
                                // Captures the header's place in the outer bundle for the click
                                // listener, because index has moved on by the time the listener
                                // runs.
                                val finalIndex = index
                                parentLayoutChild.setOnClickListener {
                                    // Same toggle as the outer bundle, but the nested open state
                                    // lives only in this childLayout's visibility. It is lost when
                                    // the outer bundle collapses and removes its views.
                                    if (childLayout.visibility == View.VISIBLE) {
                                        childLayout.removeAllViews()
                                        childLayout.visibility = View.GONE

                                        imageViewExpand.setImageDrawable(
                                            ContextCompat.getDrawable(
                                                context, R.drawable.ic_baseline_add_24
                                            )
                                        )
                                    } else {
                                        imageViewExpand.setImageDrawable(
                                            ContextCompat.getDrawable(
                                                context,
                                                R.drawable.ic_baseline_remove_24
                                            )
                                        )
                                        // nestedIndex is incremented before use, so it is 1-based.
                                        // For a row that is not the last, it equals the 0-based
                                        // index of the next nested entry, which becomes the third
                                        // int.
                                        var nestedIndex = 0
                                        for (courseComponentChildNested in courseComponentChild.childComponets
                                        ) {
                                            val courseDetailLayout: View =
                                                LayoutInflater.from(context).inflate(R.layout.course_detail_row, null, false)

                                            nestedIndex++
                                            var isLast = false
                                            var parentPosition = position
                                            var parentChildPosition = -1
                                            var nChildPosition = -1
                                            // Last nested entry: the second int points at the next
                                            // child of the outer bundle. If the nested bundle is
                                            // itself the last child, the first int moves to the
                                            // next list item instead. With the bundle at position
                                            // 2 holding three children, a nested bundle at index 1
                                            // gives its last row (2, 2, -1). At index 2 it gives
                                            // (3, -1, -1), or (2, -1, -1) with isLast when 3
                                            // equals itemCount.
                                            if (nestedIndex == courseComponentChild.childComponets.size) {
                                                // last nested row: point to the next child of the bundle
                                                parentChildPosition = finalIndex + 1
                                                if (parentChildPosition == courseComponent.childComponets.size) {
                                                    // last child of the bundle: point to the next list item
                                                    parentChildPosition = -1
                                                    parentPosition = position + 1
                                                    if (parentPosition == itemCount) {
                                                        parentPosition = position
                                                        isLast = true
                                                    }
                                                }
                                            } else {
                                                nChildPosition = nestedIndex
                                            }

                                            // The argument order maps the locals onto bindView's
                                            // childPosition, parentPosition and
                                            // parentChildPosition, so they leave as the
                                            // ChildPosition, ParentPosition and
                                            // ParentChildPosition extras in that order.
                                            bindView(
                                                null, courseDetailLayout,
                                                parentPosition, courseComponentChildNested,
                                                parentChildPosition, nChildPosition, isLast
                                            )
                                            childLayout.addView(courseDetailLayout)
                                        }

                                        childLayout.visibility = View.VISIBLE
                                    }
                                }
                                // The nested header is added collapsed, and its entries appear
                                // only after its own tap.
                                holder.childLayout.addView(parentLayoutChild)
                            } else {
                                // Direct child row: the first int is the bundle's position, the
                                // second its own index and the third 0, but the last child points
                                // the first int at the next list item. With the bundle at 2 in a
                                // list of 5, child 0 of 3 gives (2, 0, 0) and child 2 gives (3, 2,
                                // 0). If the bundle were the final item, child 2 would give (2, 2,
                                // 0) with isLast.
                                val layout: View =
                                    LayoutInflater.from(context).inflate(R.layout.course_detail_row, null, false)
                                var isLast = false
                                var parentPosition = position
                                if (index + 1 == courseComponent.childComponets.size) {
                                    parentPosition = parentPosition + 1
                                    if (parentPosition == itemCount) {
                                        parentPosition = position
                                        isLast = true
                                    }
                                }
                                AppLogger.d("Current BindView : $index")
                                bindView(
                                    null, layout,
                                    parentPosition, courseComponentChild, index, 0, isLast
                                )
                                holder.childLayout.addView(layout)
                            }
                            index++
                        }
                        holder.childLayout.visibility = View.VISIBLE
                    }
                    // Asks the transition framework to animate the next layout change in the
                    // RecyclerView, for both collapse and expand.
                    TransitionManager.beginDelayedTransition(recyclerView)
                }
                // Opens the bundle at position 0 once per adapter by simulating a tap. Because the
                // captured state is not expanded at that point, the tap also sets expandPosition
                // to 0. This applies only when position 0 is a bundle row.
                if (!initialExpand && position == 0 && holder.childLayout.visibility == View.GONE) {
                    holder.view.performClick()
                    initialExpand = true
                }

                // Rebuild path: clearing the children first makes the simulated tap take the
                // expand branch, so the bundle is re-inflated from current data. The flag is then
                // reset so this happens only once.
                if (isNotify && expandPosition != -1 && position == expandPosition) {
                    holder.childLayout.removeAllViews()
                    holder.childLayout.visibility = View.GONE
                    holder.imageViewExpand.setImageDrawable(
                        ContextCompat.getDrawable(
                            context,
                            R.drawable.ic_baseline_add_24
                        )
                    )
                    holder.view.performClick()
                    isNotify = false
                }
            }
        }
    }

    /**
     * Inflates with the RecyclerView as parent so layout attributes resolve, then replaces the
     * params with full width and wrap-content height.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val isParent = viewType == typeParent
        if (isParent) {
            val view =
                LayoutInflater.from(context).inflate(R.layout.course_bundle_parent_row, parent, false)
            val layoutParams = RecyclerView.LayoutParams(
                RecyclerView.LayoutParams.MATCH_PARENT,
                RecyclerView.LayoutParams.WRAP_CONTENT
            )
            view.layoutParams = layoutParams
            return BundleViewHolder(view)
        }
        val view = LayoutInflater.from(context).inflate(R.layout.course_detail_row, parent, false)
        val layoutParams = RecyclerView.LayoutParams(
            RecyclerView.LayoutParams.MATCH_PARENT,
            RecyclerView.LayoutParams.WRAP_CONTENT
        )
        view.layoutParams = layoutParams
        return CourseDetailRowViewHolder(view)
    }

    inner class BundleViewHolder(view: View) :
        RecyclerView.ViewHolder(view) {

        var view: View
        val name: TextView
        val imageViewExpand: ImageView
        val childLayout: LinearLayout

        init {
            this.view = view
            this.name = itemView.findViewById(R.id.tvName)
            this.imageViewExpand = itemView.findViewById(R.id.imageViewExpand)
            this.childLayout = itemView.findViewById(R.id.childLayout)
            // Opting out of recycling keeps RecyclerView from pooling this holder for reuse at
            // another position, so the inflated children and listeners stay with the bundle they
            // were built for.
            setIsRecyclable(false)
        }
    }

    /**
     * Holds every view bindView touches in a top-level row. Every id must exist in
     * course_detail_row with the cast widget type, or init throws, because the fields are
     * non-null.
     */
    inner class CourseDetailRowViewHolder(view: View) : RecyclerView.ViewHolder(
        view
    ) {
        var view: View
        val name: TextView
        val type: TextView
        val tvLockDate: TextView
        val ivStatus: ImageView
        val ivType: ImageView
        val ivThumbNail: ImageView
        val ivShare: ImageView
        val ivPlay: ImageView
        val ivCompletionCriteria: ImageView
        val tvTime: TextView
        val tvSessionDate: TextView
        val tvSessionTime: TextView
        val tvYetTobeScheduled: TextView
        val tvFacilitatedBy: TextView
        val tvTitle: TextView
        val tvTimeZone: TextView
        val llTitle: View
        val llTimeZone: View
        val classroomSessionLayout: View
        val tvAttemptsLabel: View
        val attemptsSeparator: View
        val assessmentMarksLayout1: View
        val assessmentMarksLayout2: View
        val marksAttemptContainer: View
        val tvScore: TextView
        val scoreView: View
        val percentageLayout: View
        val tvPercentage: TextView
        val tvResult: TextView
        val tvAttempts: TextView

        init {
            this.view = itemView
            name = itemView.findViewById<View>(R.id.name) as TextView
            type = itemView.findViewById<View>(R.id.type) as TextView
            tvLockDate = itemView.findViewById<View>(R.id.tvLockDate) as TextView
            ivStatus = itemView.findViewById<View>(R.id.iv_status) as ImageView
            ivType = itemView.findViewById<View>(R.id.iv_type) as ImageView
            ivThumbNail = itemView.findViewById<View>(R.id.ivThumbNail) as ImageView
            ivShare = itemView.findViewById<View>(R.id.ivShare) as ImageView
            ivPlay = itemView.findViewById<View>(R.id.ivPlay) as ImageView
            ivCompletionCriteria = itemView.findViewById<View>(R.id.ivCompletionCriteria) as ImageView
            tvTime = itemView.findViewById<View>(R.id.tvTime) as TextView
            tvSessionDate = itemView.findViewById<View>(R.id.tvSessionDate) as TextView
            tvSessionTime = itemView.findViewById<View>(R.id.tvSessionTime) as TextView
            tvYetTobeScheduled = itemView.findViewById<View>(R.id.tvYetTobeScheduled) as TextView
            tvFacilitatedBy = itemView.findViewById<View>(R.id.tvFacilitatedBy) as TextView
            tvTitle = itemView.findViewById<View>(R.id.tvTitle) as TextView
            tvTimeZone = itemView.findViewById<View>(R.id.tvTimeZone) as TextView
            llTitle = itemView.findViewById(R.id.llTitle)
            llTimeZone = itemView.findViewById(R.id.llTimeZone)
            classroomSessionLayout = itemView.findViewById<View>(R.id.classroomSessionLayout)
            assessmentMarksLayout1 = itemView.findViewById<View>(R.id.assessmentMarksLayout1)
            assessmentMarksLayout2 = itemView.findViewById<View>(R.id.assessmentMarksLayout2)
            marksAttemptContainer = itemView.findViewById(R.id.marksAttemptContainer)
            attemptsSeparator = itemView.findViewById(R.id.attemptsSeparator)
            tvAttemptsLabel = itemView.findViewById(R.id.tvAttemptsLabel)
            tvScore = itemView.findViewById(R.id.tvScore)
            scoreView = itemView.findViewById(R.id.scoreView)
            percentageLayout = itemView.findViewById(R.id.percentageLayout)
            tvPercentage = itemView.findViewById(R.id.tvPercentage)
            tvResult = itemView.findViewById(R.id.tvResult)
            tvAttempts = itemView.findViewById(R.id.tvAttempts)
            // Same opt-out as BundleViewHolder, so the blinking animation and listeners set in
            // bindView are never carried to another position through the pool.
            setIsRecyclable(false)
        }
    }

    /**
     * Expands a bundle from code through its own click handler, so children are built just as for
     * a user tap. It does nothing for a null holder or one already expanded; the lines before the
     * tap reset the icon and contents.
     */
    fun openBundleProgrammatically(bundleView: BundleViewHolder?) {
        if (bundleView != null && bundleView.childLayout.visibility == View.GONE) {
            AppLogger.d("calling openBundleProgrammatically")
            bundleView.childLayout.removeAllViews()
            bundleView.childLayout.visibility = View.GONE
            bundleView.imageViewExpand.setImageDrawable(
                ContextCompat.getDrawable(
                    context,
                    R.drawable.ic_baseline_add_24
                )
            )
            bundleView.view.performClick()
        }
    }

    /**
     * @desc swaps the existing data coursewarecomponents list with the newly passed ones
     *
     * @param courseComponentsList  :      list of coursewarecomponents passed
     */
    fun swapList(courseComponentsList: List<CoursewareComponent>) {
        // Clears and refills the list object the adapter was built with, so any other holder of
        // that list sees the change too. Passing that same list object here would leave it empty,
        // because clear runs first.
        this.courseComponentsList.clear()
        this.courseComponentsList.addAll(courseComponentsList)
        // expandPosition, initialExpand and encModuleId are not reset, so an open-bundle index
        // from the old list still applies to the new one.
        notifyDataSetChanged()
    }
}
