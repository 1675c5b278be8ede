/*
 * Shows a paged wallet history screen. onCreate wires the toolbar, the RecyclerView and the view
 * model, observes walletHistoryLiveData, then requests page pageNumber with a JSON body. The
 * observer parses each response's "data" array with Gson, merges it into mainCourseList, hands it
 * to the adapter and switches between the list and the empty message. On page 1 it also fills the
 * header from the first record and builds rows for that record's non-standard keys inside
 * llUdfFields, which tvUdfFields expands and collapses. The BaseView progress and error callbacks
 * post their view changes through lifecycleScope.
 */
package com.cytenex.mynuclolibrary.ui.leader_board

import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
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
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.cytenex.mynuclolibrary.R
import com.cytenex.mynuclolibrary.data.responses.PudfField
import com.cytenex.mynuclolibrary.data.responses.WalletHistory
import com.cytenex.mynuclolibrary.databinding.WalletHistoryBinding
import com.cytenex.mynuclolibrary.ui.badges.AnnouncementViewModel
import com.cytenex.mynuclolibrary.ui.base.BaseView
import com.cytenex.mynuclolibrary.util.AppException
import com.cytenex.mynuclolibrary.util.AppViewModelFactory
import com.cytenex.mynuclolibrary.util.handleException
import kotlinx.coroutines.launch
import app.model.KeyValue
import app.model.PudfFieldTable
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import org.kodein.di.KodeinAware
import org.kodein.di.android.kodein
import org.kodein.di.generic.instance

class WalletHistoryActivity : AppCompatActivity(), KodeinAware, BaseView {
    override val kodein by kodein()
    private lateinit var viewModel: AnnouncementViewModel
    /**
     * Resolved from the kodein graph on first access, which happens in onCreate when the view
     * model is created.
     */
    private val factory: AppViewModelFactory by instance()
    private lateinit var binding: WalletHistoryBinding
    private var walletHistoryAdapter: WalletHistoryAdapter? = null
    /**
     * One-based page sent in the request body; the observer reads it to choose between replacing
     * and appending, and only the value 1 clears the list and fills the header.
     */
    private var pageNumber = 1
    /**
     * Records gathered across pages; the adapter is always given this whole list, not just the
     * newest page.
     */
    private val mainCourseList: MutableList<WalletHistory> = ArrayList()

    /**
     * Produces a body such as {"page":1} with an application/json media type, using pageNumber as
     * it is at call time.
     */
    private fun getParameters(): RequestBody {
        val jsonObject = JSONObject()
        jsonObject.put("page", pageNumber)
        val jsonString = jsonObject.toString()
        return jsonString.toRequestBody("application/json".toMediaTypeOrNull())
    }

    private fun observer(): Observer<String> {
        return Observer<String> { response ->
            val jsonObject = JSONObject(response)
            // optString gives an empty string when "status" is missing, so any response without an
            // exact "Success" leaves the screen unchanged.
            if (jsonObject.optString("status") == "Success") {
                val jsonArray = jsonObject.getJSONArray("data")
                val gson = Gson()
                // The anonymous TypeToken subclass keeps the generic List<WalletHistory> type that
                // erasure would otherwise hide from Gson.
                val typeToken = object : TypeToken<List<WalletHistory>>() {}.type
                val walletHistories: List<WalletHistory> =
                    gson.fromJson(jsonArray.toString(), typeToken)

                // Page 1 replaces earlier data and later pages append, e.g. 10 records on page 1
                // and then 5 on page 2 leave 15 in the list.
                if (pageNumber == 1) {
                    mainCourseList.clear()
                }
                mainCourseList.addAll(walletHistories)

                // The adapter is created in onCreate before the observer is registered, so the
                // null-safe call does not skip updates in practice.
                walletHistoryAdapter?.updateData(mainCourseList)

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

                // The header and extra fields come only from the first record of page 1, so
                // appended pages never overwrite them.
                if (jsonArray.length() > 0 && walletHistories.isNotEmpty() && pageNumber == 1) {
                    val firstWallet = walletHistories[0]
                    binding.tvName.text = firstWallet.name
                    binding.tvContactNo.text = firstWallet.contact_no

                    val wallet = ArrayList<KeyValue>()
                    // The raw JSON object is read instead of the parsed WalletHistory, so keys
                    // that the model class does not map are still captured.
                    val jsonObject1 = jsonArray.getJSONObject(0)
                    val iterator = jsonObject1.keys()
                    while (iterator.hasNext()) {
                        val key = iterator.next()
                        // A KeyValue is created for every key but kept only when the key passes
                        // the filter below.
                        val keyValue = KeyValue()

                        // Only keys outside the standard wallet fields are shown as user-defined fields
                        if (
                            key != "fname" && key != "lname" && key != "email_id" &&
                            key != "contact_no" && key != "date_of_birth" && key != "gender" && key != "employee_code" &&
                            key != "name" && key != "approverfname" && key != "approver_email" && key != "approver_empcode" &&
                            key != "approver" &&
                            key != "id" && key != "user_id" && key != "requested_point" && key != "approved_point" &&
                            key != "requested_date" && key != "approved_date" && key != "approved_by" &&
                            key != "request_status" && key != "user_ip"
                        ) {
                            keyValue.id = key
                            keyValue.value = jsonObject1.getString(key)
                            // Adds the single KeyValue, the same as wallet.add(keyValue).
                            wallet.addAll(listOf(keyValue))
                        }
                    }

                    // Only the view building is guarded; the list and visibility updates above
                    // have already run if a failure is caught here.
                    try {
                        if (wallet.isNotEmpty()) {
                            val lLayoutParams = LinearLayout.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
                            )
                            // Density converts dp to pixels, e.g. at density 2.0 the margin is 20
                            // px and the divider is 2 px wide.
                            val scale = this.resources.displayMetrics.density

                            val padding = (10 * scale).toInt()
                            val lvLayoutParams = LinearLayout.LayoutParams((1 * scale).toInt(), ViewGroup.LayoutParams.MATCH_PARENT)
                            lLayoutParams.setMargins(padding, 0, padding, 0)
                            // Weight 1.0 on both the label and the value splits each row's
                            // remaining width equally between them.
                            val tvLayoutParams = LinearLayout.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT,
                                1.0f
                            )
                            // These LayoutParams objects are shared by every row built in the loop
                            // below.
                            tvLayoutParams.setMargins(padding, padding, padding, padding)

                            // Clears earlier rows so a repeated page 1 response does not duplicate
                            // them.
                            binding.llUdfFields.removeAllViews()
                            wallet.forEach { key ->
                                val pudfField: PudfField = PudfFieldTable.getPudfField(this, key.id)
                                val linearLayout = LinearLayout(this)
                                linearLayout.layoutParams = lLayoutParams
                                linearLayout.background = ContextCompat.getDrawable(this, R.drawable.border)
                                linearLayout.orientation = LinearLayout.HORIZONTAL

                                val label = TextView(this)
                                label.layoutParams = tvLayoutParams
                                label.text = pudfField.label
                                linearLayout.addView(label)

                                val lineView = View(this)
                                lineView.layoutParams = lvLayoutParams
                                lineView.setBackgroundColor(ContextCompat.getColor(this, R.color.navigation_ash))
                                linearLayout.addView(lineView)

                                val value = TextView(this)
                                value.layoutParams = tvLayoutParams
                                value.text = key.value
                                linearLayout.addView(value)

                                binding.llUdfFields.addView(linearLayout)
                            }
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = WalletHistoryBinding.inflate(layoutInflater)
        setContentView(binding.root)

        this.setSupportActionBar(binding.toolbar)
        if (this.supportActionBar != null) {
            this.supportActionBar!!.setDisplayHomeAsUpEnabled(true)
            this.supportActionBar!!.setDisplayShowHomeEnabled(true)
        }

        // The factory supplies the view model's dependencies, and setNavigator hands it this
        // activity as the BaseView for its progress and error callbacks.
        viewModel = ViewModelProvider(this, factory).get(AnnouncementViewModel::class.java)
        viewModel.setNavigator(this)

        val linearLayoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        binding.recyclerView.layoutManager = linearLayoutManager
        walletHistoryAdapter = WalletHistoryAdapter()
        binding.recyclerView.adapter = walletHistoryAdapter

        // Tied to this activity's lifecycle, so updates arrive only while it is started, and a
        // recreated activity receives the last value again with pageNumber back at 1.
        viewModel.walletHistoryLiveData.observe(this, observer())

        // The provider is active only while the activity is RESUMED; the toolbar's home arrow is
        // routed to the back dispatcher.
        addMenuProvider(
            object : MenuProvider {
                override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
                }

                override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
                    when (menuItem.itemId) {
                        android.R.id.home -> {
                            onBackPressedDispatcher.onBackPressed()
                            return true
                        }
                    }
                    // Returning false leaves any other menu item for other handlers.
                    return false
                }
            },
            this, Lifecycle.State.RESUMED
        )

        // Each tap flips llUdfFields between GONE and VISIBLE, and the text and arrow icon are set
        // to match the new state.
        binding.tvUdfFields.setOnClickListener {
            if (binding.llUdfFields.visibility == View.GONE) {
                binding.llUdfFields.visibility = View.VISIBLE
                binding.tvUdfFields.text = this.getString(R.string.view_less)
                binding.tvUdfFields.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    0, 0, R.drawable.ic_arrow_up_white_24dp, 0
                )
            } else {
                binding.llUdfFields.visibility = View.GONE
                binding.tvUdfFields.text = this.getString(R.string.view_more)
                binding.tvUdfFields.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    0, 0, R.drawable.ic_arrow_drop_down_white_24dp, 0
                )
            }
        }

        // walletHistory is called inside a coroutine and gets its body built at this moment, so
        // the first request always asks for page 1.
        lifecycleScope.launch {
            viewModel.walletHistory(getParameters(), true)
        }
    }

    override fun onDestroy() {
        viewModel.walletHistoryLiveData.removeObserver(observer())
        super.onDestroy()
    }

    /**
     * lifecycleScope dispatches on the main thread, so these callbacks can update views whatever
     * thread calls them, and the work is cancelled once the activity is destroyed.
     */
    override fun showProgress() {
        lifecycleScope.launch {
            binding.rlProgressContainer.visibility = View.VISIBLE
            // hideProgress does not bring the list back; the observer sets the RecyclerView's
            // visibility when data arrives.
            binding.recyclerView.visibility = View.GONE
        }
    }

    override fun hideProgress() {
        lifecycleScope.launch {
            binding.rlProgressContainer.visibility = View.GONE
        }
    }

    override fun showException(e: Exception) {
        lifecycleScope.launch {
            // Only an AppException clears the view model's stored data before handleException
            // runs; every other exception goes straight to handleException.
            if (e is AppException) {
                viewModel.clearDataStore()
            }
            handleException(this@WalletHistoryActivity, e)
        }
    }
}
