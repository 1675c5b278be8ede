/*
 * Hosts the marketplace screen: it inflates the view binding, builds MarketplaceViewModel through
 * a factory taken from Kodein, and registers itself as that view model's navigator. A coroutine
 * asks the view model whether the user is logged in and shows either the bottom bar with its
 * action button or the login and sign-up container. Both links open AuthActivity with extras
 * naming the marketplace and the chosen entry. The toolbar and the bottom navigation share one nav
 * controller, and the toolbar is hidden on the profile destination.
 */
package com.cytenex.mynuclolibrary.ui.marketplace

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.navigation.Navigation
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.NavigationUI
import com.cytenex.calfsaas.ui.auth.AuthActivity
import com.cytenex.mynuclolibrary.R
import com.cytenex.mynuclolibrary.databinding.MarketPlaceHomeBinding
import com.cytenex.mynuclolibrary.ui.base.BaseView
import com.cytenex.mynuclolibrary.util.AppException
import com.cytenex.mynuclolibrary.util.AppViewModelFactory
import com.cytenex.mynuclolibrary.util.handleException
import kotlinx.coroutines.launch
import org.kodein.di.KodeinAware
import org.kodein.di.android.kodein
import org.kodein.di.generic.instance

class MarketPlaceHomeActivity : AppCompatActivity(), KodeinAware, BaseView {

    override val kodein by kodein()
    private lateinit var binding: MarketPlaceHomeBinding
    lateinit var viewModel: MarketplaceViewModel
    /**
     * Resolved lazily from the Kodein container on first access, which happens in onCreate when
     * the view model is built.
     */
    private val factory: AppViewModelFactory by instance()


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = MarketPlaceHomeBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // The provider keeps one view model per activity store, so a recreated activity gets the
        // same instance; setNavigator runs on every onCreate so the new activity is registered
        // again.
        viewModel = ViewModelProvider(this, factory).get(MarketplaceViewModel::class.java)
        viewModel.setNavigator(this)

        // Runs once the lifecycle is at least CREATED; the login state is read only here, so these
        // visibilities are set once per onCreate.
        lifecycleScope.launchWhenCreated {
            if (viewModel.getIsLoggedIn()) {
                binding.bottomAppBar.visibility = View.VISIBLE
                binding.fab.visibility = View.VISIBLE
                binding.loginContainer.visibility = View.GONE
            } else {
                binding.loginContainer.visibility = View.VISIBLE
                binding.bottomAppBar.visibility = View.GONE
                binding.fab.visibility = View.GONE
            }

        }

        // With CLEAR_TOP, an AuthActivity already in the task is brought forward and the
        // activities above it are closed; the two extras tell it the caller and which entry was
        // tapped.
        binding.tvLogin.setOnClickListener {
            val intent = Intent(this, AuthActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            intent.putExtra("isFrom", "Marketplace")
            intent.putExtra("marketPlaceNav","login")
            startActivity(intent)
        }
        binding.tvSignUp.setOnClickListener {
            val intent = Intent(this, AuthActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            intent.putExtra("isFrom", "Marketplace")
            intent.putExtra("marketPlaceNav","signup")
            startActivity(intent)
        }

        binding.bottomNavigationView.background = null
        // Disables the item at index 2 of the bottom menu, so that menu needs at least three
        // items.
        binding.bottomNavigationView.menu.getItem(2).isEnabled = false

        val bottomNavigationView = binding.bottomNavigationView

        setSupportActionBar(binding.toolbar)

        // Needs the nav host fragment from the inflated layout, so it must follow setContentView.
        val navController = Navigation.findNavController(
            this,
            R.id.nav_host_fragment_marketplace
        )
        // Set up the app bar configuration. This ensures that the home button is not shown
        // on the top level routes.
        val appBarConfiguration = AppBarConfiguration.Builder(
            setOf(
                R.id.navigation_marketplace_dashboard
            )
        ).setOpenableLayout(null)
            .setFallbackOnNavigateUpListener { false }
            .build()

        // The same controller drives the action bar title and up button and the bottom navigation
        // selection.
        NavigationUI.setupActionBarWithNavController(this, navController, appBarConfiguration)
        NavigationUI.setupWithNavController(bottomNavigationView, navController)

        // Hide action bar in profile screen
        navController.addOnDestinationChangedListener { controller, destination, arguments ->
            if (destination.id == R.id.navigation_profile)
                binding.toolbar.visibility = View.GONE
            else
                binding.toolbar.visibility = View.VISIBLE
        }

    }

    /**
     * Progress callbacks from BaseView do nothing on this screen.
     */
    override fun showProgress() {

    }

    override fun hideProgress() {

    }

    override fun showException(exception: Exception) {
        lifecycleScope.launch {
            // An AppException also wipes stored data before the usual handling.
            if (exception is AppException) {
                viewModel.clearDataStore()
            }
            // clearDataStore may suspend, and the activity can be destroyed meanwhile, so
            // handleException runs only while it still exists.
            if (!isDestroyed) {
                handleException(this@MarketPlaceHomeActivity, exception)
            }
        }
    }
}
