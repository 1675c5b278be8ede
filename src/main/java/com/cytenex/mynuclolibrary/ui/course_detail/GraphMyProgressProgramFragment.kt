/*
 * Shows one grouped bar chart per course in a vertical list, built from two string arguments.
 * onCreate parses the first argument as a JSON object whose values are chart JSON, and the second
 * as a Gson list of Program. onViewCreated turns each value into a SessionProgressChart, names it
 * with the title of the Program whose course_id equals its key, and hands the list to
 * SessionChartAdapter. The adapter binds each row's BarChart with three colored series grouped per
 * category, and CategoryAxisFormatter maps x positions back to category names. The binding is only
 * valid between onCreateView and onDestroyView.
 */
package com.cytenex.mynuclolibrary.ui.course_detail

import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.github.mikephil.charting.charts.BarChart
import com.github.mikephil.charting.components.AxisBase
import com.github.mikephil.charting.components.Legend
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.formatter.ValueFormatter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.cytenex.mynuclolibrary.data.responses.Program
import com.cytenex.mynuclolibrary.databinding.FragmentGraphMyProgressProgramBinding
import com.cytenex.mynuclolibrary.util.AppLogger
import com.cytenex.mynuclolibrary.util.AppViewModelFactory
import com.cytenex.mynuclolibrary.util.AxisValueFormatter
import app.model.SessionProgressChart
import resources.ColorResources as ColorRes
import app.resources.LayoutIds
import app.resources.StringResources
import app.resources.ViewIds
import kotlin.math.roundToInt
import org.json.JSONException
import org.json.JSONObject
import org.kodein.di.Kodein
import org.kodein.di.KodeinAware
import org.kodein.di.android.x.kodein
import org.kodein.di.generic.instance

class GraphMyProgressProgramFragment : Fragment(), KodeinAware {
    override val kodein: Kodein by kodein()
    private val factory: AppViewModelFactory by instance()
    private lateinit var viewModel: ProgramDetailViewModel

    private var _binding: FragmentGraphMyProgressProgramBinding? = null
    /**
     * Throws if read while _binding is null, which is before onCreateView or after onDestroyView.
     */
    private val binding get() = _binding!!

    private var graphAdapter: SessionChartAdapter? = null
    /**
     * Its keys are compared with Program.course_id in getCourseName, and its values are parsed
     * into SessionProgressChart in onViewCreated.
     */
    private var programCourseWiseChartJson: JSONObject? = null
    private var programList: List<Program>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val programCourseWiseChartString = arguments?.getString("program_course_wise_chart")
        val programListString = arguments?.getString("program_list")

        // An empty string and the literal text "null" both give null, so no charts are built.
        programCourseWiseChartJson =
            if (!programCourseWiseChartString.isNullOrEmpty() && programCourseWiseChartString != "null") {
                JSONObject(programCourseWiseChartString)
            } else {
                null
            }

        // The TypeToken keeps the element type Program at runtime, so Gson builds Program objects
        // rather than generic maps.
        val typeProgram = object : TypeToken<List<Program>>() {}.type

        // If parsing fails, the exception is swallowed and programList stays null, so
        // getCourseName returns "" for every course.
        programList = if (programListString != null) {
            try {
                Gson().fromJson(programListString, typeProgram)
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
        } else {
            null
        }

        AppLogger.d("sessionProgressChart Program List: $programList")
        AppLogger.d("sessionProgressChart programCourseWiseChart: $programCourseWiseChartString")
        AppLogger.d("sessionProgressChart programCourseWiseChartJson: $programCourseWiseChartJson")
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentGraphMyProgressProgramBinding.inflate(inflater, container, false);
        // The ViewModel is scoped to the activity, so it outlives this fragment's view.
        viewModel = ViewModelProvider(requireActivity(), factory).get(ProgramDetailViewModel::class.java)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the reference lets the view hierarchy be released while the fragment instance
        // stays alive.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val layoutManager = LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
        val newList = mutableListOf<SessionProgressChart>()

        // Rows follow the key order of the JSONObject. An entry that throws JSONException is
        // skipped and the other entries are still added.
        programCourseWiseChartJson?.keys()?.forEach { programTypeKey ->
            try {
                val chartObject = programCourseWiseChartJson?.getString(programTypeKey)
                if (chartObject != null) {
                    // getString gives the value as text, which for a nested object is its JSON
                    // form, and Gson then maps that text.
                    val item = Gson().fromJson(chartObject, SessionProgressChart::class.java)
                    item.courseName = getCourseName(programTypeKey)
                    newList.add(item)
                }
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        }

        binding.recyclerView.layoutManager = layoutManager
        binding.recyclerView.setRecycledViewPool(null)
        // With no charts, no adapter is attached and graphAdapter stays null, so the delayed
        // refresh below does nothing.
        if (newList.isNotEmpty()) {
            graphAdapter = SessionChartAdapter(newList)
            binding.recyclerView.adapter = graphAdapter
        }

        // After 500 ms every visible row is bound again. Because those charts already hold data,
        // the rebind takes the branch that refills the existing data sets.
        Handler(Looper.getMainLooper()).postDelayed({
            graphAdapter?.notifyDataSetChanged()
        }, 500)
    }

    /**
     * Scans in list order and uses the first match. Returns "" when programList is null or no
     * course_id matches.
     */
    private fun getCourseName(courseId: String): String {
        var courseName = ""
        programList?.let {
            for (program in it) {
                if (program.course_id == courseId) {
                    courseName = program.course_title
                    break
                }
            }
        }
        return courseName
    }
    /**
     * Each row is one SessionProgressChart. It is an inner class so it can use the fragment's
     * requireContext and getString.
     */
    inner class SessionChartAdapter(
        private val sessionProgressChartList: List<SessionProgressChart>
    ): RecyclerView.Adapter<SessionChartAdapter.ChartViewHolder>() {

        inner class ChartViewHolder(var view: View):RecyclerView.ViewHolder(view) {
            val iltSessionChart = view.findViewById<BarChart>(ViewIds.iltSessionChart)
            val tvCourseTitle = view.findViewById<TextView>(ViewIds.tvCourseTitle)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ChartViewHolder {
            return ChartViewHolder(LayoutInflater
                .from(parent.context)
                .inflate(
                    LayoutIds.row_learner_course_wise_chart, parent, false
                ))
        }

        override fun getItemCount(): Int = sessionProgressChartList.size

        /**
         * Styles the chart, builds three entry lists that share x indices, fills the chart's data
         * sets, and then spreads the bars into per-category groups.
         */
        override fun onBindViewHolder(holder: ChartViewHolder, position: Int) {
            val item = sessionProgressChartList[position]
            holder.tvCourseTitle.text = item.courseName

            with(holder.iltSessionChart) {
                description.isEnabled = false
                setFitBars(true)
                setPinchZoom(true)
                setDrawBarShadow(false)
                setDrawGridBackground(false)
            }


            //Legend
            holder.iltSessionChart.legend.apply{
                verticalAlignment = Legend.LegendVerticalAlignment.TOP
                horizontalAlignment = Legend.LegendHorizontalAlignment.RIGHT
                orientation = Legend.LegendOrientation.VERTICAL
                setDrawInside(true)
                textColor =
                    ContextCompat.getColor(requireContext(), ColorRes.colorTextDefault)
                yOffset = 0f
                xOffset = 10f
                yEntrySpace = 0f
                textSize = 8f
            }



            with(holder.iltSessionChart.xAxis) {
                setPosition(XAxis.XAxisPosition.BOTTOM)
                granularity = 1f
                setCenterAxisLabels(true)
                setGranularityEnabled(true)
                textColor = ContextCompat.getColor(requireContext(),
                    ColorRes.colorTextDefault)
                axisLineColor = ContextCompat.getColor(requireContext(),
                    ColorRes.colorTextDefault)
                gridColor = ContextCompat.getColor(requireContext(),
                    ColorRes.colorTextDefault)
                // Labels are centered on each group, so the x values passed to the formatter are
                // group centers rather than raw indices.
                valueFormatter = CategoryAxisFormatter(item.categories)
            }

            holder.iltSessionChart.setExtraBottomOffset(20f)

            with(holder.iltSessionChart.axisLeft) {
                valueFormatter = AxisValueFormatter()
                setDrawGridLines(false)
                setDrawGridLinesBehindData(false)
                setDrawZeroLine(false)
                // Adds 35 percent headroom above the tallest bar, leaving room for the legend
                // drawn inside the top-right corner.
                spaceTop = 35f
                axisMinimum = 0f
                zeroLineColor = ContextCompat.getColor(requireContext(),
                    ColorRes.colorTextDefault)
                axisLineColor = ContextCompat.getColor(requireContext(),
                    ColorRes.colorTextDefault)
                gridColor = ContextCompat.getColor(requireContext(),
                    ColorRes.colorTextDefault)
                textColor = ContextCompat.getColor(requireContext(),
                    ColorRes.colorTextDefault)
            }
            holder.iltSessionChart.axisRight.isEnabled = false

            val seriesValue0: ArrayList<BarEntry> = ArrayList()
            val seriesValue1: ArrayList<BarEntry> = ArrayList()
            val seriesValue2: ArrayList<BarEntry> = ArrayList()
            val count = item.categories.size

            // Entries are built only when there are exactly three series, otherwise all three
            // lists stay empty. Each series must hold at least categories.size values, or indexing
            // its data throws.
            if(item.series.isNotEmpty() && item.series.size == 3) {
                item.categories.indices.forEach {
                    val value0 = item.series[0].data[it].toFloat()
                    val value1 = item.series[1].data[it].toFloat()
                    val value2 = item.series[2].data[it].toFloat()

                    seriesValue0.add(
                        BarEntry(
                            it.toFloat(), value0,
                        )
                    )
                    seriesValue1.add(
                        BarEntry(
                            it.toFloat(), value1
                        ))
                    seriesValue2.add(
                        BarEntry(
                            it.toFloat(), value2
                        ))
                }
            }

            val set0: BarDataSet
            val set1: BarDataSet
            val set2: BarDataSet

            // A recycled holder keeps its chart data, so the three existing sets are refilled in
            // place. The casts for indices 1 and 2 hold because this adapter only ever creates
            // three sets.
            if (holder.iltSessionChart.data != null && holder.iltSessionChart.data.dataSetCount > 0) {
                set0 = holder.iltSessionChart.data.getDataSetByIndex(0) as BarDataSet
                set1 = holder.iltSessionChart.data.getDataSetByIndex(1) as BarDataSet
                set2 = holder.iltSessionChart.data.getDataSetByIndex(2) as BarDataSet
                set0.values = seriesValue0
                set1.values = seriesValue1
                set2.values = seriesValue2
                holder.iltSessionChart.data.notifyDataChanged()
                holder.iltSessionChart.notifyDataSetChanged()
            }else{

                // On the first bind, each series gets a label from string resources and a fixed
                // color.
                set0 = BarDataSet(seriesValue0, getString(StringResources.as_on_date))
                set0.color = Color.rgb(39, 159, 253)
                set1 = BarDataSet(seriesValue1, getString(StringResources.qualifier))
                set1.color = Color.rgb(38, 231, 166)
                // Assign colors and labels
                set2 = BarDataSet(seriesValue2, getString(StringResources.max))
                set2.color = Color.rgb(253, 188, 58)

                val data = BarData(set0, set1, set2)
                holder.iltSessionChart.data = data

            }

            set0.valueTextColor = ContextCompat.getColor(requireContext(), ColorRes.colorTextDefault)
            set1.valueTextColor = ContextCompat.getColor(requireContext(), ColorRes.colorTextDefault)
            set2.valueTextColor = ContextCompat.getColor(requireContext(), ColorRes.colorTextDefault)

            // Gives a group width of 3 × (0.26 + 0.02) + 0.1 = 0.94 with the spacings below.
            holder.iltSessionChart.barData.barWidth = 0.26f

            holder.iltSessionChart.xAxis.axisMinimum = 0f
            val barSpace = 0.02f
            val groupSpace = 0.1f
            // The axis spans all groups from zero. For example, 4 categories give 0.94 × 4 = 3.76.
            holder.iltSessionChart.xAxis.axisMaximum =
                0f + holder.iltSessionChart.getBarData().getGroupWidth(groupSpace, barSpace) * count
            // This must run after barWidth is set, because it moves each set's entries so that
            // group i starts at i × 0.94.
            holder.iltSessionChart.groupBars(0f, groupSpace, barSpace)
            // Animates the bars along x and asks the chart to redraw with the grouped layout.
            holder.iltSessionChart.animateX(500)
            holder.iltSessionChart.invalidate()


        }

    }

    /**
     * Turns x-axis positions into category names for one chart.
     */
    inner class CategoryAxisFormatter(private val categories: List<String>) : ValueFormatter() {
        override fun getAxisLabel(value: Float, axis: AxisBase?): String {
            // Rounds group centers to indices. With width 0.94, the centers 0.47, 1.41 and 2.35
            // round to 0, 1 and 2.
            val index = value.roundToInt()

            // An index outside the list is shown as index + 1, so -1 becomes "0".
            return if (index > -1 && index < categories.size) {
                categories[index]
            } else {
                (index + 1).toString()
            }
        }
    }

}
