/*
 * Builds a progress table for a program, with one row per course, from two JSON strings passed as
 * fragment arguments. onCreate parses "program_course_wise_table" into a JSONObject keyed by
 * course_id, and uses Gson to parse "program_list" into a list of Program. onViewCreated then
 * builds each TableRow in code: a numbered course cell followed by assessment, attendance and
 * project sections. Each section shows user, criteria and max percentages, with 1-pixel dividers
 * between cells. If program_list fails to parse, no rows are added; a missing course entry shows
 * zeros. The view binding is only valid between onCreateView and onDestroyView.
 */
package com.cytenex.mynuclolibrary.ui.course_detail

import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TableRow
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

import resources.ColorResources as ColorRes
import app.resources.DrawableIds

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.cytenex.mynuclolibrary.data.responses.Program
import com.cytenex.mynuclolibrary.databinding.MyProgressProgramTableBinding
import com.cytenex.mynuclolibrary.util.AppLogger
import com.cytenex.mynuclolibrary.util.AppViewModelFactory
import com.cytenex.mynuclolibrary.util.CommonUtils

import org.json.JSONObject
import org.kodein.di.KodeinAware
import org.kodein.di.android.x.kodein
import org.kodein.di.generic.instance

class TableMyProgressProgramFragment : Fragment(), KodeinAware {
    /**
     * Kodein supplies the dependencies, including the factory below, from the Android context.
     */
    override val kodein by kodein()
    private val factory: AppViewModelFactory by instance<AppViewModelFactory>()
    private lateinit var viewModel: ProgramDetailViewModel
    private var _binding: MyProgressProgramTableBinding? = null
    /**
     * This getter throws if used after onDestroyView clears _binding.
     */
    private val binding get() = _binding!!
    private  var programCourseWiseTable : JSONObject? = null
    private  var programList : List<Program>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // An argument holding the literal text "null" gives a null table instead of a JSONObject.
        arguments?.getString("program_course_wise_table")?.let {
            // Malformed text makes the JSONObject constructor throw JSONException, which is not
            // caught here, unlike the program_list parse below.
            programCourseWiseTable = if (!it.isNullOrEmpty() && it != "null") {
                JSONObject(it)
            } else {
                null
            }
        }

        // The TypeToken keeps the List<Program> generic type, which Gson needs to build Program
        // elements.
        var listType = object : TypeToken<List<Program>>() {}.getType()
        arguments?.getString("program_list")?.let {
            try {
                // On a parse failure, programList stays null, so onViewCreated adds no rows.
                programList = Gson().fromJson(it, listType)
            } catch (e: Exception) {
                 e.printStackTrace()
            }
        }
        AppLogger.d("Table Fragment Program List", programList.toString())
        AppLogger.d("Table Fragment ProgramCourseWiseTable", programCourseWiseTable.toString())
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = MyProgressProgramTableBinding.inflate(inflater, container, false)
        // The ViewModel is scoped to the host activity, so it is the same instance that other
        // fragments of that activity get with this factory.
        viewModel = ViewModelProvider(requireActivity(), factory)[ProgramDetailViewModel::class.java]
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        programList?.let {
            populateTable(programCourseWiseTable, it)
        }
    }

    /**
     * Widths are set so the cells fit: the course cell is 200dp and holds a 70dp index block and a
     * 129dp title, each of the three sections is 300dp and holds three 99dp values, and the 1px
     * dividers use the leftover space.
     */
    private fun populateTable(programProgressTable: JSONObject?, programList: List<Program>) {
        // Loop through the programs, one row per course
        var courseIndex = 1
        // optJSONObject returns null when the course_id key is missing, and addMetricsSection then
        // shows "0 %" for every value in that row.
        programList.forEach { rowData ->
            val rowCourseData = programProgressTable?.optJSONObject(rowData.course_id)

            // Create a new row per course
            val tableRow = TableRow(context).apply {
                layoutParams = TableRow.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
                )
                setBackgroundResource(DrawableIds.border)
            }

            // Add course Title + index into a linear layout
            val LlCourseWithId = LinearLayout(context).apply {
                orientation = LinearLayout.HORIZONTAL
                val width = CommonUtils.convertFromDpToPixel(requireContext(), 200.0f).toInt()
                layoutParams = TableRow.LayoutParams(width, LinearLayout.LayoutParams.WRAP_CONTENT)
                setBackgroundResource(DrawableIds.border)
            }

            // Create Course Index
            val lineCourseIndex = LinearLayout(context).apply {
                orientation = LinearLayout.HORIZONTAL
                layoutParams = LinearLayout.LayoutParams(
                    CommonUtils.convertFromDpToPixel(requireContext(), 70.0f).toInt(), LinearLayout.LayoutParams.WRAP_CONTENT
                )
            }
            // The index is 1-based and counts rows in list order, not course ids.
            val courseIdTextView =
                createTextView(
                    courseIndex.toString(),
                    CommonUtils.convertFromDpToPixel(requireContext(), 69.0f).toInt(),
                    0
                )
            val courseIdTextViewVerticalDivider = createVerticalDivider()
            lineCourseIndex.addView(courseIdTextView)
            lineCourseIndex.addView(courseIdTextViewVerticalDivider)
            LlCourseWithId.addView(lineCourseIndex)

            // Create course Name
            val courseTitleTextView =
                createTextView(
                    rowData.course_title, CommonUtils.convertFromDpToPixel(requireContext(), 129.0f).toInt(), 0
                )
            LlCourseWithId.addView(courseTitleTextView)

            // Add the combined (Course Index + Course Name) into a TableRow
            tableRow.addView(LlCourseWithId)
            val verticalDivider = createVerticalDivider()
            tableRow.addView(verticalDivider)

            // Assessment section
            addMetricsSection(tableRow, rowCourseData, "assessment")
            // Attendance section
            addMetricsSection(tableRow, rowCourseData, "attendance")

            // Project section (last section, no vertical separator after this one)
            addMetricsSection(tableRow, rowCourseData, "project", true)
            // Add TableRow to the TableLayout
            binding.tableLayout.addView(tableRow)

            // Increment the index for the next program
            courseIndex++
        }
    }

    /**
     * Reads the three percentages for one section and adds them to the row as fixed-width text
     * cells separated by dividers; last controls which trailing dividers are skipped.
     */
    private fun addMetricsSection(
        tableRow: TableRow, rowData: JSONObject?, prefix: String, last: Boolean = false
    ) {
        val sectionLayout = LinearLayout(context).apply {
            orientation = LinearLayout.HORIZONTAL
            val width = CommonUtils.convertFromDpToPixel(requireContext(), 300.0f).toInt()
            layoutParams = TableRow.LayoutParams(width, LinearLayout.LayoutParams.WRAP_CONTENT)
            setBackgroundResource(DrawableIds.border)
        }

        // The key is built from the prefix, so "attendance" reads "attendance_user_percentage"; a
        // missing key or a null row gives 0.
        val userPercentage = rowData?.optInt("${prefix}_user_percentage", 0) ?: 0
        val criteriaPercentage = rowData?.optInt("${prefix}_criteria_percentage", 0) ?: 0
        val maxPercentage = rowData?.optInt("${prefix}_max_percentage", 0) ?: 0

        listOf(userPercentage, criteriaPercentage, maxPercentage).forEachIndexed { index, value ->
            val layerWidth = CommonUtils.convertFromDpToPixel(requireContext(), 99.0f).toInt()

            val textView = createTextView(
                "$value %", layerWidth, 0
            )
            sectionLayout.addView(textView)

            // Add a vertical separator after each value, except after the last value of the last section
            if (index < listOf(
                    userPercentage, criteriaPercentage, maxPercentage
                ).size - 1 || !last
            ) {
                // Every value gets a divider except the third value of the last section: project
                // has 2 dividers and the other sections have 3, plus the section separator below.
                val separatorView = createVerticalDivider()
                sectionLayout.addView(separatorView)
            }
        }
        tableRow.addView(sectionLayout)

        // Add a vertical separator after the section, except for the last one
        if (!last) {
            val sectionSeparator = createVerticalDivider()
            tableRow.addView(sectionSeparator)
        }
    }


    /**
     * Padding is given in raw pixels, not dp; every caller passes 0 for rightMargin.
     */
    private fun createTextView(text: String, width: Int, rightMargin: Int): TextView {
        return TextView(context).apply {
            this.text = text
            gravity = Gravity.CENTER
            setPadding(4, 8, 4, 8)
            layoutParams = LinearLayout.LayoutParams(
                width,
                LinearLayout.LayoutParams.WRAP_CONTENT
            ).apply {
                setMargins(0, 0, rightMargin, 0)
            }
            ellipsize = TextUtils.TruncateAt.END // Use TruncateAt.END for ellipsize
            // Long titles wrap to at most two lines and then end in an ellipsis.
            maxLines = 2
            textSize = 12f
        }
    }


    /**
     * The divider is 1 pixel wide and fills the row height, with a minimum of 40dp, so it stays
     * visible in short rows.
     */
    private fun createVerticalDivider(): View {
        return View(context).apply {
            layoutParams = LinearLayout.LayoutParams(
                1,
                LinearLayout.LayoutParams.MATCH_PARENT
            ).apply {
                setMargins(0, 0, 0, 0) // No horizontal margins for the divider
            }
            setBackgroundResource(ColorRes.navigation_ash)

            // Set minimum height for the divider
            minimumHeight = CommonUtils.convertFromDpToPixel(requireContext(), 40.0f).toInt()
        }
    }

}
