/*
 * Hosts the support-ticket screens in one container and picks the first screen from the launching
 * intent. When "isFromSearch" is true it shows a detail fragment for the "TicketId" extra;
 * otherwise it shows the ticket list. The public navigate methods each build a fragment, pass one
 * string argument through a Bundle, hand over a ListRefreshCallback and add the fragment to
 * R.id.container. A back-press callback registered in onCreate either pops fragments or finishes
 * the activity.
 */
package com.cytenex.mynuclolibrary.ui.uvdesk

import android.os.Bundle
import androidx.activity.OnBackPressedCallback
import app.model.SupportTicket
import resources.R
import com.cytenex.mynuclolibrary.ui.base.BaseActivity
import com.cytenex.mynuclolibrary.util.ListRefreshCallback
import com.cytenex.mynuclolibrary.util.addFragmentToActivity

class UvDeskActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_uv_desk)

        // A missing extra reads as false, so a plain launch opens the ticket list.
        val isFromSearch = intent?.getBooleanExtra("isFromSearch", false)
        if (isFromSearch!!) {
            // The id is passed to the detail fragment under "TicketId", the same key
            // navigateToUVDeskDetail uses; a missing extra gives a null id.
            val ticketId = intent?.getStringExtra("TicketId")
            val detailFragment = UvDeskDetailFragment()
            val bundle = Bundle()
            bundle.putString("TicketId", ticketId)
            detailFragment.arguments = bundle
            addFragmentToActivity(
                this,
                detailFragment, R.id.container,
                "UvDeskDetailFragment"
            )
        } else {
            //Opening supportTicket List
            navigateToSupportTicketList()
        }

        // It is registered with this activity as lifecycle owner, so the callback only receives
        // back presses while the activity is at least started.
        onBackPressedDispatcher.addCallback(this, onBackPressedCallback)

    }

    /**
     * The callback is built at construction, before onCreate registers it, and is enabled from the
     * start, so it handles every back press.
     */
    private val onBackPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            // With two or more back-stack entries the top one is popped; with one or none, back
            // closes the whole activity.
            if (supportFragmentManager.backStackEntryCount > 1) {

                supportFragmentManager.popBackStackImmediate()
            } else {
                finish()
            }
        }
    }

    private fun navigateToSupportTicketList() {
        addFragmentToActivity(
            this,
            UvDeskFragment(), R.id.container,
            "UvDeskFragment"
        )
    }

    fun navigateToCreateSupportTicket(
        group: String,
        onRefreshCallBack: ListRefreshCallback
    ) {
        val createSupportTicketFragment = CreateUvDeskFragment()

        // The callback is set on the instance, not in the bundle, so a fragment recreated from
        // saved state does not have it.
        createSupportTicketFragment.onRefreshCallBack = onRefreshCallBack
        val bundle = Bundle()
        bundle.putString("Group", group)
        createSupportTicketFragment.arguments = bundle

        addFragmentToActivity(
            this,
            createSupportTicketFragment, R.id.container,
            "CreateUvDeskFragment"
        )
    }

    fun navigateToUVDeskDetail(
        supportTicket: SupportTicket,
        onRefreshCallBack: ListRefreshCallback
    ) {

        val detailFragment = UvDeskDetailFragment()
        detailFragment.onRefreshCallBack = onRefreshCallBack

        val bundle = Bundle()
        // Only the ticket id travels; the detail screen gets it under "TicketId", as on the search
        // path.
        bundle.putString("TicketId", supportTicket.id)
        detailFragment.arguments = bundle

        addFragmentToActivity(
            this,
            detailFragment, R.id.container,
            "UvDeskDetailFragment"
        )
    }

}
