package com.cytenex.mynuclolibrary.ui.participant_dashboard.naandi

import android.os.Bundle
import androidx.navigation.Navigation
import androidx.navigation.ui.NavigationUI
import app.resources.R
import com.cytenex.mynuclolibrary.ui.base.BaseActivity
import com.google.android.material.bottomnavigation.BottomNavigationView

/**
 * Home of the naandi_foundation flavour: the Naandi dashboard, course list, announcements and star
 * points behind a bottom navigation.
 */
class NaandiDashboardActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_naandi_dashboard_main)
        val navController = Navigation.findNavController(this, R.id.nav_host_fragment_activity_dashboard_main)
        NavigationUI.setupWithNavController(findViewById<BottomNavigationView>(R.id.nav_view), navController)
    }
}
