/*
 * Hosts the authentication navigation graph and adjusts where it starts when the launch extras say
 * the user came from the marketplace. A "login" request pushes the login destination on top of the
 * default start and passes the same extras along. Any other marketplace value rebuilds the graph
 * so that sign-up becomes its start. Without the marketplace flag the graph keeps its default
 * start, and the locale is applied to the base context before any resources load.
 */
package com.cytenex.calfsaas.ui.auth

import android.content.Context
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.navigation.fragment.NavHostFragment
import com.cytenex.mynuclolibrary.util.locale.LocaleManager
import resources.IdResources
import resources.LayoutResources
import resources.NavGraphResources

class AuthActivity : AppCompatActivity() {
    override fun attachBaseContext(newBase: Context?) {
        // A null base context is passed through unchanged rather than wrapped by LocaleManager.
        super.attachBaseContext(newBase?.let { LocaleManager.onAttach(it) })
    }

    companion object {
        const val defaultFlag = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(LayoutResources.activity_auth)

        val extras = intent.extras
        var isFrom = ""
        var marketPlaceNav = ""
        if (extras != null) {
            // The empty-string default means a missing key yields "" rather than null before the
            // !! is applied.
            isFrom = intent.extras?.getString("isFrom", "")!!
            marketPlaceNav = intent.extras?.getString("marketPlaceNav", "")!!
        }

        if (isFrom == "Marketplace") {
            if (marketPlaceNav == "login") {
                val navHostFragment =
                    supportFragmentManager.findFragmentById(IdResources.fragment) as NavHostFragment?
                val navController = navHostFragment?.navController
                navController?.navigate(IdResources.loginFragment, intent.extras)
            } else {
                val navHostFragment =
                    supportFragmentManager.findFragmentById(IdResources.fragment) as NavHostFragment?
                val navInflater = navHostFragment?.navController?.navInflater
                val nav_auth = navInflater?.inflate(NavGraphResources.nav_auth)

                // Changing the start destination and then calling setGraph replaces the back
                // stack, so sign-up becomes the root and is not stacked above the default start.
                nav_auth?.setStartDestination(IdResources.signUpFragment)

                nav_auth?.let { navHostFragment?.navController?.setGraph(it, null) }
            }
        }
    }
}
