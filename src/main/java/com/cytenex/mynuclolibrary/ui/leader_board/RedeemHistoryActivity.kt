/*
 * Shows a paged redeem history list with a header and an expandable panel of extra fields.
 * onCreate sets up the toolbar, the list and the panel toggle, then asks AnnouncementViewModel for
 * the records of pageNumber. The reply comes back as a JSON string through the view model's
 * LiveData. The observer parses that string with Gson, feeds the adapter and switches between the
 * list and the no-data view. On page 1 it also fills the name, contact number and user-defined
 * fields from the first record. Progress and error callbacks reach this activity through the
 * BaseView navigator set on the view model.
 */
package com.cytenex.mynuclolibrary.ui.leader_board

import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.view.MenuProvider
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.model.KeyValue
import app.model.PudfFieldTable
import com.cytenex.mynuclolibrary.R
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.cytenex.mynuclolibrary.data.responses.RedeemHistory
import com.cytenex.mynuclolibrary.databinding.RedeemHistoryBinding
import com.cytenex.mynuclolibrary.ui.badges.AnnouncementViewModel
import com.cytenex.mynuclolibrary.ui.base.BaseView
import com.cytenex.mynuclolibrary.util.AppException
import com.cytenex.mynuclolibrary.util.AppViewModelFactory
import com.cytenex.mynuclolibrary.util.handleException
import kotlinx.coroutines.launch
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import org.kodein.di.KodeinAware
import org.kodein.di.android.kodein
import org.kodein.di.generic.instance
import java.lang.reflect.Type

class RedeemHistoryActivity : AppCompatActivity(), KodeinAware,
    BaseView {

    override val kodein by kodein()
    /**
     * Resolved lazily from the Kodein container the first time it is read, which is when the view
     * model is built in onCreate.
     */
    private val factory: AppViewModelFactory by instance()

    private lateinit var binding: RedeemHistoryBinding
    private var redeemHistoryAdapter: RedeemHistoryAdapter? = null
    lateinit var viewModel: AnnouncementViewModel

    /**
     * Sent as "page" in every request body. The observer clears the accumulated list and rebuilds
     * the header and fields panel only while this equals 1.
     */
    private var pageNumber = 1
    /**
     * Accumulates records across successful responses, and the same list object is handed to the
     * adapter each time.
     */
    private val mainCourseList = ArrayList<RedeemHistory>()


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = RedeemHistoryBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setSupportActionBar(binding.toolbar)

        if (supportActionBar != null) {
            supportActionBar!!.setDisplayHomeAsUpEnabled(true)
            supportActionBar!!.setDisplayShowHomeEnabled(true)
        }
        // The navigator is set and the LiveData observed before the request is launched at the end
        // of onCreate, so progress, error and data callbacks all reach this activity.
        viewModel = ViewModelProvider(this, factory).get(AnnouncementViewModel::class.java)
        viewModel.setNavigator(this)

        val mLayoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        binding.recyclerView.layoutManager = mLayoutManager
        redeemHistoryAdapter = RedeemHistoryAdapter()

        binding.recyclerView.adapter = redeemHistoryAdapter

        // With this activity as lifecycle owner, values are delivered only while it is at least
        // started.
        viewModel.getRedeemHistoryLiveData().observe(this, observer())

        // Registered with the RESUMED state, so the provider is active only while the activity is
        // resumed. Home/up is routed to the back dispatcher, and any other item returns false so
        // other handlers can take it.
        addMenuProvider(object : MenuProvider {
            override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
                when (menuItem.itemId) {
                    android.R.id.home -> {
                        onBackPressedDispatcher.onBackPressed()
                        return true
                    }
                }
                return false
            }

            override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {

            }

        }, this, Lifecycle.State.RESUMED)

        // Toggles the user-defined fields panel
        binding.tvUdfFields.setOnClickListener {
            // The panel's visibility is the toggle state. GONE opens it with "view less" and an up
            // arrow, and any other visibility, including INVISIBLE, closes it.
            if (binding.llUdfFields.visibility == View.GONE) {
                binding.llUdfFields.visibility = View.VISIBLE
                binding.tvUdfFields.text = getString(R.string.view_less)
                binding.tvUdfFields.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    0, 0, R.drawable.ic_arrow_up_white_24dp, 0
                )
            } else {
                binding.llUdfFields.visibility = View.GONE
                binding.tvUdfFields.setText(getString(R.string.view_more))
                binding.tvUdfFields.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    0, 0, R.drawable.ic_arrow_drop_down_white_24dp, 0
                )
            }
        }
        lifecycleScope.launch {
            // The result arrives through the observed LiveData, not as a return value.
            viewModel.redeemHistory(getParameters(), true)
        }
    }

    /**
     * Builds a body such as {"page":1} with the application/json media type.
     */
    private fun getParameters(): RequestBody {
        val json = JSONObject()
        json.put("page", pageNumber)
        return json.toString().toRequestBody("application/json".toMediaTypeOrNull())
    }

    /**
     * Each call builds a new Observer instance. JSONObject throws on text that is not JSON, and
     * any status other than exactly "Success" (a missing key reads as an empty string) leaves the
     * screen unchanged.
     */
    private fun observer(): Observer<String> {
        return Observer<String> {
            val objectList = JSONObject(it)
            if (objectList.optString("status") == "Success") {

                // getJSONArray throws if "data" is missing or not an array. The TypeToken keeps
                // the List<RedeemHistory> element type so Gson builds RedeemHistory objects.
                val array = objectList.getJSONArray("data")
                val gson = Gson()
                val dataType: Type = object : TypeToken<List<RedeemHistory>>() {}.type
                val list: List<RedeemHistory> = gson.fromJson(array.toString(), dataType)

                // Page 1 replaces the list instead of appending to it, so a repeated page-1 reply
                // does not duplicate rows.
                if (pageNumber == 1) {
                    mainCourseList.clear()
                }

                mainCourseList.addAll(list)
                redeemHistoryAdapter?.updateData(mainCourseList)

                // Visibility follows the accumulated list, not just this reply, and the fields
                // toggle is hidden whenever there is nothing to show.
                binding.pbViewMore.visibility = View.GONE
                if (mainCourseList.isNotEmpty()) {
                    binding.tvNoDataFound.visibility = View.GONE
                    binding.recyclerView.visibility = View.VISIBLE
                    binding.tvUdfFields.visibility = View.VISIBLE
                } else {
                    binding.tvNoDataFound.visibility = View.VISIBLE
                    binding.recyclerView.visibility = View.GONE
                    binding.tvUdfFields.visibility = View.GONE
                }
                // The header and panel come only from the first record of page 1. A page-1 reply
                // with an empty array skips this and leaves earlier header text as it was.
                if (array.length() > 0 && list.isNotEmpty()) {
                    if (pageNumber == 1) {
                        binding.tvName.text = list[0].name
                        binding.tvContactNo.text = list[0].contact_no
                        val arrayList = ArrayList<KeyValue>()
                        val data = array.getJSONObject(0)
                        val keys = data.keys()

                        // Every key outside the standard record fields is a user-defined field
                        while (keys.hasNext()) {
                            // Keys are taken in the JSONObject's own order. For example,
                            // {"id":5,"name":"A","dept":"X"} yields a single KeyValue, dept=X,
                            // because the 14 listed names are skipped.
                            val key = keys.next()
                            val keyValue = KeyValue()
                            if (key != "fname" && key != "lname" && key != "email_id"
                                && key != "contact_no" && key != "date_of_birth" && key != "gender"
                                && key != "employee_code" && key != "name" && key != "id"
                                && key != "user_id" && key != "type" && key != "points"
                                && key != "date" && key != "transaction_id"
                            ) {
                                keyValue.id = key
                                keyValue.value = data.getString(key)
                                arrayList.addAll(listOf(keyValue))

                            }
                        }

                        // Any exception while building rows, including one from the PudfFieldTable
                        // lookup, is only printed, and the rows added so far stay in the panel.
                        try {
                            if (arrayList.isNotEmpty()) {
                                val layout1 = LinearLayout.LayoutParams(
                                    LinearLayout.LayoutParams.MATCH_PARENT,
                                    LinearLayout.LayoutParams.WRAP_CONTENT
                                )
                                // dp-to-pixel conversion: at a density of 2.0, margins become 20
                                // px and the separator 2 px wide.
                                val scale = resources.displayMetrics.density
                                val pixels = (10 * scale).toInt()
                                val layoutSeparator = LinearLayout.LayoutParams(
                                    (1 * scale).toInt(),
                                    LinearLayout.LayoutParams.MATCH_PARENT
                                )

                                layout1.setMargins(pixels, 0, pixels, 0)
                                // One params object with weight 1 is shared by both the label and
                                // the value view in every row.
                                val textLayout = LinearLayout.LayoutParams(
                                    LinearLayout.LayoutParams.MATCH_PARENT,
                                    LinearLayout.LayoutParams.WRAP_CONTENT, 1f
                                )
                                textLayout.setMargins(pixels, pixels, pixels, pixels)

                                // Clears the panel first, so a later page-1 reply rebuilds the
                                // rows instead of adding to them.
                                binding.llUdfFields.removeAllViews()
                                for (p in arrayList) {
                                    // Each row is a bordered horizontal layout holding the label
                                    // for this key, a coloured 1 dp separator and the raw value.
                                    val field = PudfFieldTable.getPudfField(this, p.id)
                                    val layout = LinearLayout(this)
                                    layout.layoutParams = layout1
                                    layout.background =
                                        ContextCompat.getDrawable(this, R.drawable.border)
                                    layout.orientation = LinearLayout.HORIZONTAL
                                    val textView = TextView(this)
                                    textView.layoutParams = textLayout
                                    textView.text = field.label
                                    layout.addView(textView)
                                    val view = View(this)
                                    view.layoutParams = layoutSeparator
                                    view.setBackgroundColor(
                                        ContextCompat.getColor(
                                            this,
                                            R.color.navigation_ash
                                        )
                                    )
                                    layout.addView(view)
                                    val textView1 = TextView(this)
                                    textView1.layoutParams = textLayout
                                    textView1.text = p.value
                                    layout.addView(textView1)

                                    binding.llUdfFields.addView(layout)

                                }
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }
            }

        }
    }

    override fun onDestroy() {
        viewModel.getRedeemHistoryLiveData().removeObserver(observer())
        super.onDestroy()
    }

    override fun showProgress() {
        // lifecycleScope dispatches on the main thread, so these view changes run on the UI thread
        // whichever thread calls back. The list is hidden while the spinner shows.
        lifecycleScope.launch {
            binding.rlProgressContainer.visibility = View.VISIBLE
            binding.recyclerView.visibility = View.GONE
        }
    }

    override fun hideProgress() {
        // Only the spinner is hidden here; the list becomes visible again in the observer when
        // records exist.
        lifecycleScope.launch {
            binding.rlProgressContainer.visibility = View.GONE
        }
    }

    override fun showException(e: Exception) {
        lifecycleScope.launch {
            // For AppException the stored data is cleared before the shared handler runs.
            if (e is AppException) {
                viewModel.clearDataStore()
            }
            // The handler receives the activity as context once any data-store clearing has
            // finished in this coroutine.
            handleException(this@RedeemHistoryActivity, e)
        }
    }

}
