/*
 * Shows a horizontal strip of marketplace products on a dashboard and reloads it on demand.
 * onCreateView gets the view model through the Kodein-injected factory and registers the fragment
 * as its navigator, so the view model can call back into showException and the other view methods;
 * it also builds the adapter. onViewCreated then wires the LiveData observer and RecyclerView and
 * requests the first load. Each load sends the JSON body from getParams, and the results reach the
 * adapter through productsObserver. Returning from the full list screen with RESULT_OK repeats the
 * same load.
 */
package com.cytenex.mynuclolibrary.ui.marketplace

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.model.MarketplaceProduct
import com.cytenex.mynuclolibrary.databinding.FragmentMarketplaceDashboardBinding
import com.cytenex.mynuclolibrary.util.AppException
import com.cytenex.mynuclolibrary.util.AppViewModelFactory
import com.cytenex.mynuclolibrary.util.handleException
import kotlinx.coroutines.launch
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import org.kodein.di.KodeinAware
import org.kodein.di.android.x.kodein
import org.kodein.di.generic.instance

class MarketplaceDashboardFragment : Fragment(), KodeinAware, MarketplaceView {

    override val kodein by kodein()

    private val factory: AppViewModelFactory by instance()

    lateinit var viewModel: MarketplaceViewModel

    private var _binding: FragmentMarketplaceDashboardBinding? = null

    /**
     * Valid only between onCreateView and the destruction of the view; reading it while _binding
     * is null throws a NullPointerException.
     */
    private val binding get() = _binding!!

    private var marketplaceProductAdapter: MarketplaceProductAdapter?= null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        viewModel = ViewModelProvider(this, factory)
            .get(MarketplaceViewModel::class.java).apply {
            // Gives the view model this fragment as its MarketplaceView, so errors and progress
            // from requests come back here.
            setNavigator(this@MarketplaceDashboardFragment)
        }
        _binding = FragmentMarketplaceDashboardBinding.inflate(inflater, container, false)
        // Created before onViewCreated attaches it to the RecyclerView; the fragment itself is
        // passed to the adapter.
        marketplaceProductAdapter = MarketplaceProductAdapter("dashboard",this)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observing with viewLifecycleOwner stops updates once the view is destroyed, so the
        // observer does not reach a released binding.
        viewModel.marketplaceProductListLiveData.observe(viewLifecycleOwner, productsObserver)
        binding.recyclerView.layoutManager =
            LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
        binding.recyclerView.adapter = marketplaceProductAdapter
        // Runs in the fragment's lifecycleScope, so the request is cancelled when the fragment is
        // destroyed.
        lifecycleScope.launch {
            viewModel.getMarketplaceProducts(body = getParams())
        }
        binding.tvViewAll.setOnClickListener {
            val intent= Intent(requireContext(), MarketPlaceListActivity::class.java)
            startForResult.launch(intent)
        }

    }

    // Reloads the products when the list screen returns with RESULT_OK
    private val startForResult =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult())
        { result: ActivityResult ->
            if (result.resultCode == Activity.RESULT_OK) {
                // The result can arrive after the fragment is detached, and this check skips the
                // reload in that case.
                if (isAdded) {
                    lifecycleScope.launch {
                        viewModel.getMarketplaceProducts(body = getParams())
                    }
                }
            }
        }

    override fun onClickProduct(marketplaceProduct: MarketplaceProduct) {
    }

    //////////////////////////////////////observer///////////////////////////////////////
    private val productsObserver: Observer<List<MarketplaceProduct>> =
        Observer<List<MarketplaceProduct>> { products ->
            marketplaceProductAdapter?.setItemList(products)
        }

    /**
     * Builds the request body as a JSON object with a single "price" key, serialized and sent as
     * application/json.
     */
    fun getParams(): RequestBody {
        val certificationLevelList = arrayListOf<String>()
        val productTypeList = arrayListOf<String>()
        val payloadObject = JSONObject()
        payloadObject.put("price", "")
        return payloadObject.toString().toRequestBody("application/json".toMediaTypeOrNull())
    }

    override fun showException(e: Exception) {
        lifecycleScope.launch {
            // Only an AppException clears the stored data; any other exception goes straight to
            // handleException.
            if (e is AppException) {
                viewModel.clearDataStore()
            }
            activity?.run {
                // Skips handling when the host activity is already destroyed.
                if (!isDestroyed) {
                    this.handleException(e)
                }
            }


        }
    }

    override fun hideProgress() {}

    override fun showProgress() {}

    override fun filterAppliedCallback(levelsList: List<String>, categoryList: List<String>) {

    }

    override fun sortAppliedCallBack(sorting: String, isSortApplied: Boolean) {

    }
}
