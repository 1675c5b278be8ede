/*
 * Shows a program's progress: a grouped two-series bar chart of ILT session hours, and a two-tab
 * pager with a table and a graph. On its first resume the fragment asks the activity-scoped view
 * model to fetch analytics for the "enc_id" argument. The LiveData observer parses the JSON string
 * it gets back, draws the chart from "session_progress_chart" and passes three raw strings from
 * "details" to both tab pages in one Bundle. The binding exists only between onCreateView and
 * onDestroyView, and the observer is tied to that view lifecycle. The marker view maps a tapped
 * bar back to its category using the same group and bar spacing that groupBars uses.
 */
package com.cytenex.mynuclolibrary.ui.course_detail

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.adapter.FragmentStateAdapter

import com.github.mikephil.charting.charts.BarChart
import com.github.mikephil.charting.components.AxisBase
import com.github.mikephil.charting.components.Legend
import com.github.mikephil.charting.components.MarkerView
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.data.CandleEntry
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.formatter.ValueFormatter
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.utils.MPPointF
import com.github.mikephil.charting.utils.Utils
import com.google.android.material.tabs.TabLayoutMediator
import com.google.gson.Gson
import com.cytenex.mynuclolibrary.R
import com.cytenex.mynuclolibrary.databinding.FragmentMyProgressProgramBinding
import com.cytenex.mynuclolibrary.util.AppViewModelFactory
import com.cytenex.mynuclolibrary.util.AxisValueFormatter

import kotlin.math.roundToInt

import kotlinx.coroutines.launch

import org.json.JSONObject
import org.kodein.di.Kodein
import org.kodein.di.KodeinAware
import org.kodein.di.android.x.kodein
import org.kodein.di.generic.instance

import app.model.SessionProgressChart

class MyProgressProgramFragment : Fragment(), KodeinAware {
    override val kodein: Kodein by kodein()
    /**
     * Resolved lazily by type from the Kodein container on first access, which happens in
     * onCreateView.
     */
    private val factory: AppViewModelFactory by instance()
    private var _binding: FragmentMyProgressProgramBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView, so only view-lifecycle code may
     * use it.
     */
    private val binding get() = _binding!!
    private lateinit var viewModel: ProgramDetailViewModel
    /**
     * Kept on the fragment instance and not reset in onDestroyView, so a view recreated from the
     * back stack does not fetch again. The new observer still receives the LiveData's last value.
     */
    private var hasAPICalledOnce: Boolean = false
    private var encId: String? = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Stays null when no argument is given, and is passed on to the view model unchanged.
        encId = arguments?.getString("enc_id")
    }
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        this._binding = FragmentMyProgressProgramBinding.inflate(inflater, container, false)
        // Scoped to the activity, so other fragments of the same activity that ask for this view
        // model share the same LiveData.
        viewModel = ViewModelProvider(requireActivity(), factory)[ProgramDetailViewModel::class.java]
        viewModel.programMyProgressLiveData.observe(viewLifecycleOwner, programMyProgressObserver)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Detaches the observer before the binding is cleared, so the observer is not left holding
        // a nulled binding.
        viewModel.programMyProgressLiveData.removeObserver(programMyProgressObserver)
        _binding = null
    }
    override fun onResume() {
        super.onResume()
        if (!hasAPICalledOnce) {
            hasAPICalledOnce = true
            // The coroutine belongs to the fragment's lifecycleScope and is cancelled when the
            // fragment is destroyed.
            lifecycleScope.launch {
                viewModel.getProgramEmurgoAnalytics(encId)
            }
        }
    }

    /**
     * Reads the program progress response, draws the ILT session chart
     * and fills the table and graph tabs.
     */
    private val programMyProgressObserver = Observer<String> { response ->
        val programDetailsObject = JSONObject(response).optJSONObject("details")

        // JSONObject throws on a malformed response. When "details" is absent,
        // programDetailsObject is null and every later lookup yields null.
        val sessionChartJsonObject: JSONObject? = programDetailsObject?.optJSONObject("session_progress_chart")
        // Gson needs the chart object as text; a missing object leaves nothing to parse and no
        // chart is drawn.
        val sessionChart: SessionProgressChart? = Gson().fromJson(sessionChartJsonObject?.toString() ?: "", SessionProgressChart::class.java)
        if (sessionChart != null) loadILTSessionChart(sessionChart)

        // Create the arguments Bundle
        val bundle = Bundle().apply {
            // optString gives an empty string for a missing key, while a missing "details" object
            // stores null. The pages receive whichever of the two applies.
            putString("program_list", programDetailsObject?.optString("program_list"))
            putString("program_course_wise_table", programDetailsObject?.optString("program_course_wise_table"))
            putString("program_course_wise_chart", programDetailsObject?.optString("program_course_wise_chart"))
        }

        // Initialize ViewPager2 and TabLayout
        val viewPagerAdapter = TabPagerAdapter(this@MyProgressProgramFragment, bundle)
        // Each response installs a fresh adapter, so both pages are rebuilt with the new Bundle.
        binding.viewPager.apply {
            adapter = viewPagerAdapter
        }

        // A new mediator is attached on every response. Its titles for positions 0 and 1 match the
        // pages created in TabPagerAdapter.
        TabLayoutMediator(binding.tabLayout, binding.viewPager) { tab, position ->
            tab.text = when (position) {
                0 -> getString(R.string.table)
                1 -> getString(R.string.graph)
                else -> null
            }
        }.attach()
    }

    /**
     * Both pages receive the same Bundle instance as their arguments.
     */
    inner class TabPagerAdapter(fragment: Fragment, val bundle: Bundle) : FragmentStateAdapter(fragment) {
        /**
         * Must stay in step with the branches of createFragment, because any other position
         * throws.
         */
        override fun getItemCount(): Int = 2

        override fun createFragment(position: Int): Fragment {
            return when (position) {
                0 -> TableMyProgressProgramFragment().apply {
                    arguments = bundle
                }
                1 -> GraphMyProgressProgramFragment().apply {
                    arguments = bundle
                }
                else -> throw IllegalStateException("Unexpected position ${position}")
            }
        }
    }


    /**
     * Configures the chart and then either replaces the values of the existing two data sets or
     * creates them on the first call. It then sizes the x axis and groups the bars.
     */
    private fun loadILTSessionChart(sessionChart: SessionProgressChart) {
        binding.iltSessionChart.description.isEnabled = false
        binding.iltSessionChart.setFitBars(true)
        binding.iltSessionChart.setPinchZoom(true)
        binding.iltSessionChart.setDrawBarShadow(false)
        binding.iltSessionChart.setDrawGridBackground(false)

        // Set up legend
        binding.iltSessionChart.legend.apply {
            verticalAlignment = Legend.LegendVerticalAlignment.TOP
            horizontalAlignment = Legend.LegendHorizontalAlignment.RIGHT
            orientation = Legend.LegendOrientation.VERTICAL
            setDrawInside(true)
            textColor = ContextCompat.getColor(requireContext(), R.color.colorTextDefault)
            yOffset = 0.0f
            xOffset = 10f
            yEntrySpace = 0.0f
            textSize = 8f
        }

        // Set up the XAxis
        binding.iltSessionChart.xAxis.apply {
            position = XAxis.XAxisPosition.BOTTOM
            granularity = 1f
            setCenterAxisLabels(true)
            isGranularityEnabled = true
            textColor = ContextCompat.getColor(requireContext(), R.color.colorTextDefault)
            axisLineColor = ContextCompat.getColor(requireContext(), R.color.colorTextDefault)
            gridColor = ContextCompat.getColor(requireContext(), R.color.colorTextDefault)
            valueFormatter = OneBasedAxisLabelFormatter()
        }

        binding.iltSessionChart.setExtraBottomOffset(20f)

        // Set up the Y-Axis (left)
        binding.iltSessionChart.axisLeft.apply {
            valueFormatter = AxisValueFormatter()
            setDrawGridLines(false)
            setDrawGridLinesBehindData(false)
            setDrawZeroLine(false)
            // Adds 35% headroom above the tallest bar, leaving room for the legend drawn inside
            // the top-right corner.
            spaceTop = 35f
            axisMinimum = 0f
            zeroLineColor = ContextCompat.getColor(requireContext(), R.color.colorTextDefault)
            axisLineColor = ContextCompat.getColor(requireContext(), R.color.colorTextDefault)
            gridColor = ContextCompat.getColor(requireContext(), R.color.colorTextDefault)
            textColor = ContextCompat.getColor(requireContext(), R.color.colorTextDefault)
        }

        binding.iltSessionChart.axisRight.isEnabled = false

        val entriesY1 = ArrayList<BarEntry>()
        val entriesY2 = ArrayList<BarEntry>()
        // The x axis is sized from the category count, even when no entries are built.
        val groupCount = sessionChart.categories.size

        // Entries are built only when there are exactly two series. Each series must hold at least
        // as many values as there are categories, or the indexing fails.
        if (sessionChart.series.isNotEmpty() && sessionChart.series.size == 2) {
            for (i in 0 until sessionChart.categories.size) {
                // Take the y1 and y2 values of this category
                val sumY1 = sessionChart.series[0].data[i]
                val sumY2 = sessionChart.series[1].data[i]
                // This x value is provisional: groupBars later moves each entry into its group.
                val x: Float = i.toFloat() // X value for grouping

                // Add entries for the grouped bars
                entriesY1.add(BarEntry(x, sumY1))
                entriesY2.add(BarEntry(x, sumY2))
            }
        }

        // Given the same 0.06 group space and 0.02 bar space as groupBars, so the marker's index
        // arithmetic matches the bar layout.
        val markerView = BarChartMarkerView(context, R.layout.custom_marker_view, sessionChart.categories, binding.iltSessionChart, 0.06f, 0.02f)
        markerView.chartView = binding.iltSessionChart
        binding.iltSessionChart.marker = markerView

         val set1: BarDataSet
         val set2: BarDataSet

        // On a repeat call the two existing data sets keep their labels and colours, and only
        // their values change.
        if (binding.iltSessionChart.data != null && binding.iltSessionChart.data.dataSetCount > 0) {
            set1 = binding.iltSessionChart.data.getDataSetByIndex(0) as BarDataSet
            set2 = binding.iltSessionChart.data.getDataSetByIndex(1) as BarDataSet
            set1.values = entriesY1
            set2.values = entriesY2
            binding.iltSessionChart.data.notifyDataChanged()
            binding.iltSessionChart.notifyDataSetChanged()
        } else {

            set1 = BarDataSet(entriesY1, getString(R.string.total_ilt_session_in_hrs))
            set1.color = Color.rgb(39, 159, 253)

            set2 = BarDataSet(entriesY2, getString(R.string.done_in_hrs))
            set2.color = Color.rgb(38, 231, 166)

            val data = BarData(set1, set2)
            binding.iltSessionChart.data = data
        }

        set1.setValueTextColor(ContextCompat.getColor(requireContext(), R.color.colorTextDefault))
        set2.setValueTextColor(ContextCompat.getColor(requireContext(), R.color.colorTextDefault))
        // Set bar thickness
        binding.iltSessionChart.barData.barWidth = 0.45f
        binding.iltSessionChart.xAxis.axisMinimum = 0f
        // With a group width of 1.0 the axis runs from 0 to groupCount; for example, 3 categories
        // give a range of 0 to 3.
        binding.iltSessionChart.xAxis.axisMaximum = 0f + binding.iltSessionChart.barData.getGroupWidth(0.06f, 0.02f) * groupCount

        // Rewrites every entry's x so the groups start at 0 and follow one another. This is why it
        // comes after the bar width and axis range are set.
        binding.iltSessionChart.groupBars(0f, 0.06f, 0.02f)
        binding.iltSessionChart.animateX(1500)
        binding.iltSessionChart.invalidate()
    }

    /**
     * Rounds to the nearest whole number before adding one, so a value of 1.6 becomes 2 and is
     * shown as "3".
     */
    class OneBasedAxisLabelFormatter : ValueFormatter() {
        override fun getAxisLabel(value: Float, axis: AxisBase?): String {
            // Add 1 to each value (e.g., 0 -> 1, 1 -> 2, etc.)
            return (value.roundToInt() + 1).toString()
        }
    }

    /**
     * The view has only this custom constructor, so it can be created in code but not inflated
     * from XML.
     */
    @SuppressLint("ViewConstructor")
    class BarChartMarkerView(
        context: Context?,
        layoutResource: Int,
        private val categories: List<String>, // Pass your categories list
        private val chart: BarChart, // Reference to the BarChart
        private val groupSpace: Float, // Group space
        private val barSpace: Float // Bar space
    ) : MarkerView(context, layoutResource) {
        private val tvContent: TextView

        init {
            // The marker layout must contain tvContent, because the non-null field would fail
            // otherwise.
            tvContent = findViewById(R.id.tvContent)
        }

        override fun refreshContent(
            e: Entry,
            highlight: Highlight
        ) {
            // Check for high-low (for high-low mode, e.g., Candlestick chart)
            if (e is CandleEntry) {
                // For candle entries only the high value is shown, with no decimals and with
                // thousands separators.
                tvContent.text = Utils.formatNumber(e.high, 0, true)
            } else {
                // Calculate the group width of BarData
                val groupWidth = chart.barData.getGroupWidth(groupSpace, barSpace) // Dynamically calculate group width

                // Truncating e.x divided by the group width gives the group index. For example, a
                // bar placed at about x = 2.27 gives 2.27 / 1.0, which truncates to index 2.
                val xIndex = (e.x / groupWidth).toInt() // Get the x group index

                // Ensure the xIndex is valid
                if (xIndex in categories.indices) {
                    // When the index is out of range the text is left unchanged from the previous
                    // highlight.
                    val category = categories[xIndex]
                    val doneValue = Utils.formatNumber(e.y, 0, false) // Y-value of the Entry
                    tvContent.text = "$category\n$doneValue" // Show category and Y value on separate lines
                }
            }
            // Refresh the view content
            super.refreshContent(e, highlight)
        }

        /**
         * The marker is centred horizontally on the point and sits entirely above it.
         */
        override fun getOffset(): MPPointF  {
            // Centers the marker on the x value
            return MPPointF((-(width / 2)).toFloat(), (-height).toFloat())
        }
    }
}
