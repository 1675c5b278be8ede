/*
 * Shows a list of marketplace products and lets the user narrow it by category and order it by
 * price. On creation the activity asks the view model for the categories and then the products,
 * and two observers pass the results to the adapter and to a cached category list. The filter and
 * sort dialogs report back through MarketplaceView callbacks, which store the selection and
 * refetch with a JSON body from getParameters. A product tap opens a detail screen, and returning
 * with RESULT_OK reloads the list with the current selection.
 */
package com.cytenex.mynuclolibrary.ui.marketplace

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.MenuProvider
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.cytenex.mynuclolibrary.databinding.MarketPlaceListBinding
import com.cytenex.mynuclolibrary.util.AppException
import com.cytenex.mynuclolibrary.util.AppViewModelFactory
import com.cytenex.mynuclolibrary.util.handleException
import kotlinx.coroutines.launch
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONArray
import org.json.JSONObject
import org.kodein.di.Kodein
import org.kodein.di.KodeinAware
import org.kodein.di.android.kodein
import org.kodein.di.generic.instance
import app.model.MarketplaceCategory
import app.model.MarketplaceCategoryResponse
import app.model.MarketplaceProduct

class MarketPlaceListActivity : AppCompatActivity(), KodeinAware, MarketplaceView {

    override val kodein: Kodein by kodein()
    private val factory: AppViewModelFactory by instance()
    private lateinit var binding: MarketPlaceListBinding
    /**
     * An empty string means no price key goes into the request, and any other value is sent
     * unchanged as "price".
     */
    private var selectedSorting = ""
    /**
     * Only handed back to the sort dialog so it can restore its state, and never added to the
     * request body.
     */
    private var isSortApplied = false

    private var marketplaceProductAdapter: MarketplaceProductAdapter? = null
    /**
     * Stays null until the category response arrives, and while it is null or empty the filter and
     * sort taps do nothing.
     */
    private var marketPlaceCategoryList: List<MarketplaceCategory>? = null
    /**
     * Null or empty means the request carries no category constraint.
     */
    private var selectedCategoryList: List<String>? = null

    lateinit var viewModel: MarketplaceViewModel

    //Observers
    private val productsObserver = Observer<List<MarketplaceProduct>> { list ->
        marketplaceProductAdapter?.setItemList(list)
    }

    private val marketplaceCategoryObserver = Observer<MarketplaceCategoryResponse> {
        marketPlaceCategoryList = it.categories
    }

    /**
     * Any dialog still registered under the same tag is removed in the same transaction, so one
     * filter dialog exists at a time, and adding the transaction to the back stack lets back
     * dismiss it.
     */
    private fun displayFilterPopupWindow() {
        if (!marketPlaceCategoryList.isNullOrEmpty()) {
            val ft = supportFragmentManager.beginTransaction()
            val prev = supportFragmentManager
                .findFragmentByTag("MarketPlaceFilterDialogFragment")
            if (prev != null) {
                ft.remove(prev)
            }

            ft.addToBackStack(null)

            val dialog = MarketplaceFilterDialog()
            dialog.selectedList = selectedCategoryList?.toMutableList()
            // The non-null assertion relies on the isNullOrEmpty check above, which already
            // rejected null.
            dialog.categoryList = marketPlaceCategoryList!!
            dialog.onFilterApplied = this
            dialog.show(ft, "MarketPlaceFilterDialogFragment")
        }
    }

    private fun displaySortPopupWindow() {
        // The sort dialog is also gated on categories being loaded, even though it uses none of
        // them.
        if (!marketPlaceCategoryList.isNullOrEmpty()) {
            val ft = supportFragmentManager.beginTransaction()
            val prev = supportFragmentManager
                .findFragmentByTag("MarketplaceSortDialogFragment")
            if (prev != null) {
                ft.remove(prev)
            }

            ft.addToBackStack(null)

            val dialog = MarketplaceSortDialog()
            dialog.isSortApplied = isSortApplied
            dialog.selectedSorting = selectedSorting
            dialog.onFilterApplied = this
            dialog.show(ft, "MarketplaceSortDialogFragment")
        }
    }

    override fun showProgress() {
    }

    override fun hideProgress() {
    }

    /**
     * An AppException clears the data store before the error is handled. The isDestroyed check
     * skips the handler if the activity has been destroyed by the time the coroutine gets there.
     */
    override fun showException(e: Exception) {
        // The coroutine lets clearDataStore run before the error handler, and isDestroyed is
        // checked after it because the activity may be gone by then.
        lifecycleScope.launch {
            if (e is AppException) {
                viewModel.clearDataStore()
            }
            if (!isDestroyed) {
                handleException(this@MarketPlaceListActivity, e)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = MarketPlaceListBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setSupportActionBar(binding.toolbar)
        if (supportActionBar != null) {
            supportActionBar?.setDisplayHomeAsUpEnabled(true)
            supportActionBar?.setDisplayShowHomeEnabled(true)
        }




        // The injected factory builds the view model, and the provider returns the same instance
        // across configuration changes.
        this.viewModel = ViewModelProvider(this, factory).get(MarketplaceViewModel::class.java)
        viewModel.setNavigator(this)
        marketplaceProductAdapter = MarketplaceProductAdapter("list", this)
        viewModel.getMarketplaceProductListLiveData().observe(this, productsObserver)
        viewModel.getMarketplaceCategoryResponseLiveData().observe(this, marketplaceCategoryObserver)

        binding.recyclerView.layoutManager = LinearLayoutManager(this,
            LinearLayoutManager.VERTICAL, false)
        binding.recyclerView.adapter = marketplaceProductAdapter

        // Both calls run in order inside one coroutine, and the first product request uses an
        // empty selection, so the body is "{}".
        lifecycleScope.launch {
            viewModel.getMarketplaceCategories()
            viewModel.getMarketplaceProducts(getParameters())
        }

        binding.tvFilter.setOnClickListener {
            displayFilterPopupWindow()
        }

        binding.tvSort.setOnClickListener {
            displaySortPopupWindow()
        }

        // The provider is active only while the activity is resumed, and it maps the toolbar home
        // button to the back dispatcher so up behaves like back.
        addMenuProvider(object : MenuProvider {
            override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
            }

            override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
                when (menuItem.itemId) {
                    android.R.id.home -> {
                        onBackPressedDispatcher.onBackPressed()
                        return true
                    }
                }
                return false
            }
        }, this, Lifecycle.State.RESUMED)
    }

    /**
     * For a category list ["a","b"] and sorting "asc" this yields
     * {"category":["a","b"],"price":"asc"}, and with neither set it yields {}.
     */
    fun getParameters():RequestBody {
        val filterList = ArrayList<JSONObject>()

        val paramJson = JSONObject()
        if(!(selectedCategoryList.isNullOrEmpty())) {
            paramJson.put("category",JSONArray(selectedCategoryList))
        }
        if(selectedSorting.isNotEmpty()) {
            paramJson.put("price",selectedSorting)
        }
        val params = paramJson.toString().toRequestBody("application/json".toMediaTypeOrNull())
        return params
    }

    override fun onClickProduct(marketplaceProduct: MarketplaceProduct) {
        val i = Intent(this, MarketPlaceProductViewActivity::class.java)
        i.putExtra("Slug", marketplaceProduct.slug)
        i.putExtra("CourseTitle", marketplaceProduct.title)
        startForResult.launch(i);
    }

    /**
     * The launcher is registered in a property initializer, so registration happens before the
     * activity starts, as registerForActivityResult requires.
     */
    private val startForResult: ActivityResultLauncher<Intent> = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result: ActivityResult ->
        if (result.resultCode == Activity.RESULT_OK) {
            lifecycleScope.launch {
                viewModel.getMarketplaceProducts(getParameters())
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        viewModel.getMarketplaceProductListLiveData().removeObserver(productsObserver)
        viewModel.getMarketplaceCategoryResponseLiveData().removeObserver(marketplaceCategoryObserver)
    }

    /**
     * The new category list replaces the old one while the stored sorting is kept, so each refetch
     * combines both.
     */
    override fun filterAppliedCallback(
        levelsList: List<String>,
        categoryList: List<String>
    ) {
        lifecycleScope.launch {
            selectedCategoryList = categoryList
            viewModel.getMarketplaceProducts(getParameters())
        }
    }

    override fun sortAppliedCallBack(sorting: String, isSortApplied: Boolean) {
        // The flag is stored at once, but the sorting string is only updated inside the coroutine
        // just before the request is built.
        this.isSortApplied = isSortApplied
        lifecycleScope.launch {
            selectedSorting = sorting
            viewModel.getMarketplaceProducts(getParameters())
        }
    }
}
