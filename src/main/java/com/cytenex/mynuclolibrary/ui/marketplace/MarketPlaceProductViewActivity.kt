/*
 * Shows the detail screen for one marketplace product. It reads a slug from the launching intent,
 * asks the view model for that product's details, and fills the header, text fields and two lists
 * when the response arrives through LiveData. A collapsing app bar sets the toolbar title as it
 * scrolls, and on Android R and later it also sets the status bar color. The activity registers
 * itself as the view model's navigator and handles errors through showException; the other
 * navigator callbacks do nothing here. The detail observer is attached in onCreate and removed in
 * onDestroy.
 */
package com.cytenex.mynuclolibrary.ui.marketplace

import android.app.Activity
import android.os.Build
import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.WindowInsetsController
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import androidx.core.view.MenuProvider
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import app.model.MarketplaceProduct
import app.model.MarketplaceProductDetailResponse
import resources.ColorResources as ColorRes
import app.resources.DrawableIds
import app.resources.StringResources
import com.bumptech.glide.Glide
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.load.model.LazyHeaders
import com.google.android.material.appbar.AppBarLayout
import com.cytenex.mynuclolibrary.data.network.ApiConfig
import com.cytenex.mynuclolibrary.databinding.MarketPlaceCourseViewBinding
import com.cytenex.mynuclolibrary.util.AppException
import com.cytenex.mynuclolibrary.util.AppLogger
import com.cytenex.mynuclolibrary.util.AppViewModelFactory
import com.cytenex.mynuclolibrary.util.handleException
import kotlinx.coroutines.launch
import org.kodein.di.KodeinAware
import org.kodein.di.android.kodein
import org.kodein.di.generic.instance
import kotlin.math.abs

class MarketPlaceProductViewActivity : AppCompatActivity(), KodeinAware, MarketplaceView {
    /**
     * Resolved lazily from the kodein container, so it is first read in onCreate when the view
     * model is built.
     */
    private val factory: AppViewModelFactory by instance()
    override val kodein by kodein()

    private lateinit var binding: MarketPlaceCourseViewBinding
    private lateinit var viewModel: MarketplaceViewModel
    /**
     * Product key taken from the "Slug" extra; it stays empty when the extra or the whole extras
     * bundle is missing, and is still passed to the fetch.
     */
    private var slug = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        slug = intent.extras?.getString("Slug", "") ?: ""
        binding = MarketPlaceCourseViewBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // ViewModelProvider returns the same MarketplaceViewModel across configuration changes, so
        // a recreated activity reuses it.
        viewModel = ViewModelProvider(this, factory).get(MarketplaceViewModel::class.java)
        viewModel.setNavigator(this)

        // Updates reach the observer only while this activity is at least started.
        viewModel.marketplaceProductDetailLiveData.observe(this, productDetailObserver)
        // The fetch runs in a lifecycle-bound coroutine, and its result reaches the screen only
        // through the LiveData observer.
        lifecycleScope.launch {
            viewModel.getMarketplaceProductDetails(slug)
        }
        // Home is shown as an up arrow that the menu provider below turns into a back press, and
        // the bar's own title is hidden.
        setSupportActionBar(binding.toolbar)
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setDisplayShowHomeEnabled(true)
            setDisplayShowTitleEnabled(false)
        }

        // show title on scroll
        binding.collapsingToolbar.isTitleEnabled = false

        // verticalOffset runs from 0 when expanded to minus totalScrollRange when collapsed; with
        // a range of 500, an offset of -495 gives 0.99 and shows the title, while -480 gives 0.96
        // and clears it.
        binding.appBar.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { appBarLayout, verticalOffset ->
            val collapsePercentage = abs(verticalOffset).toFloat() / appBarLayout?.totalScrollRange!!
            AppLogger.d("Collapsed percentage : $collapsePercentage")
            if (collapsePercentage > .98) {
                // This uses the "CourseTitle" extra rather than the fetched title, so it is null
                // when the extra is absent.
                binding.collapsingToolbar.title = intent.getStringExtra("CourseTitle")
                binding.collapsingToolbar.setTitleEnabled(true)
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    // Both branches pass true, which clears the light-status-bar appearance, so
                    // only the color changes between the two states.
                    changeStatusBarColor(ContextCompat.getColor(this@MarketPlaceProductViewActivity, ColorRes.statusColor), true)
                }
            } else {
                binding.collapsingToolbar.title = null
                binding.collapsingToolbar.setTitleEnabled(false)
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    changeStatusBarColor(ContextCompat.getColor(this@MarketPlaceProductViewActivity, android.R.color.transparent), true)
                }
            }
        })

        // Registered with RESUMED, so the provider is active only while the activity is resumed.
        addMenuProvider(
            object : MenuProvider {
                // No items are added; the provider only handles the home button.
                override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
                }

                override fun onMenuItemSelected(menuItem: MenuItem): Boolean =
                    when (menuItem.itemId) {
                        android.R.id.home -> {
                            // Going through the dispatcher lets any registered back callbacks run
                            // first.
                            onBackPressedDispatcher.onBackPressed()
                            true
                        }

                        else -> false
                    }
            },
            this,
            Lifecycle.State.RESUMED
        )
    }

    override fun onDestroy() {
        super.onDestroy()
        viewModel.marketplaceProductDetailLiveData.removeObserver(productDetailObserver)
    }

    /**
     * Held in a property so that observe and removeObserver get the same instance; it is built at
     * construction, before onCreate runs.
     */
    private val productDetailObserver = Observer<MarketplaceProductDetailResponse> { response ->
        val url = response.details.basic_details.cover_photo
        // A null or empty cover URL skips the image load and leaves the image view as laid out.
        if (!url.isNullOrEmpty()) {
            // Wrapping the URL makes Glide send the Referer header from ApiConfig with the image
            // request.
            val glideUrl =
                GlideUrl(
                    response.details.basic_details.cover_photo,
                    LazyHeaders.Builder()
                        .addHeader(
                            "Referer",
                            ApiConfig.refererHeader
                        )
                        .build()
                )

            Glide.with(this@MarketPlaceProductViewActivity)
                .load(glideUrl)
                .placeholder(ContextCompat.getDrawable(this, DrawableIds.ic_baseline_image_24))
                .into(binding.courseImage)
        }

        // For example, three items give the items string followed by "(3)".
        binding.tvItemCount.text = getString(StringResources.items) + "(" + response.details.items.size + ")"
        binding.toolbarTitle.text = response.details.basic_details.title
        // The offset listener overwrites or clears this title on the next offset change.
        binding.collapsingToolbar.title = response.details.basic_details.title
        binding.tvCourseTitle.text = response.details.basic_details.title
        binding.tvCourseShortDescription.text = response.details.basic_details.short_desc
        binding.tvLastUpdated.text = getString(StringResources.last_updated_colon) + " " + response.details.basic_details.created_at

        // A new adapter is built on every response, replacing the previous list instead of
        // updating it.
        val testimonialAdapter = MarketplaceAdapter(response.details.testimonials)
        binding.testimonialRecyclerView.adapter = testimonialAdapter
        // With no testimonials, both the header and the list are hidden.
        if (response.details.testimonials.isEmpty()) {
            binding.testimonialHeader.visibility = View.GONE
            binding.testimonialRecyclerView.visibility = View.GONE
        } else {
            binding.testimonialHeader.visibility = View.VISIBLE
            binding.testimonialRecyclerView.visibility = View.VISIBLE
        }

        val itemAdapter = MarketplaceScheduleAdapter(this, response.details.items)
        binding.recyclerViewItems.adapter = itemAdapter
    }

    /**
     * Runs in a coroutine; an AppException first clears the data store, and the destroyed check
     * stops handleException from getting an activity that is already destroyed.
     */
    override fun showException(e: Exception) {
        lifecycleScope.launch {
            // An AppException clears the data store before the error is handled.
            if (e is AppException) {
                viewModel.clearDataStore()
            }
            if (!this@MarketPlaceProductViewActivity.isDestroyed) {
                handleException(this@MarketPlaceProductViewActivity, e)
            }
        }
    }

    /**
     * This screen has no progress UI, so the call is ignored.
     */
    override fun showProgress() {
    }

    override fun hideProgress() {
    }

    /**
     * The sort, filter and product-click callbacks of MarketplaceView have no effect on this
     * screen.
     */
    override fun sortAppliedCallBack(
        sorting: String,
        isSortApplied: Boolean
    ) {
    }

    override fun filterAppliedCallback(
        levelsList: List<String>,
        categoryList: List<String>
    ) {
    }

    override fun onClickProduct(marketplaceProduct: MarketplaceProduct) {
    }

    /**
     * A member extension, callable only inside this class; callers guard it with the R check
     * because window.insetsController needs API 30. With a null flag, black (luminance 0.0) clears
     * the light flag, and white (1.0) sets it.
     */
    fun Activity.changeStatusBarColor(
        color: Int,
        isLightStatusBar: Boolean? = null
    ) {
        val insetsController = window.insetsController
        // without an explicit flag, dark colors get light status bar icons
        if (isLightStatusBar ?: (ColorUtils.calculateLuminance(color) < 0.5)) {
            insetsController?.setSystemBarsAppearance(
                0,
                WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS
            )
        } else {
            insetsController?.setSystemBarsAppearance(
                WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS,
                WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS
            )
        }
        // The color is applied after either branch sets the icon appearance.
        window.statusBarColor = color
    }
}
