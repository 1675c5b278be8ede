package com.cytenex.mynuclolibrary.ui.participant_dashboard.naandi

import android.os.Bundle
import app.resources.R
import com.cytenex.mynuclolibrary.ui.base.BaseActivity

/**
 * Home screen of the "naandi_foundation" flavour: its layout hosts NaandiDashboardFragment.
 */
class NaandiDashboardActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_naandi_dashboard_main)
    }
}
