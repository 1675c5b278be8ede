package com.cytenex.mynuclolibrary.ui.marketplace

import android.view.View
import android.widget.RadioButton
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.cytenex.calfsaas.R
import com.cytenex.calfsaas.ui.auth.AuthActivity
import kotlinx.coroutines.runBlocking
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import testing.AppTest
import kotlin.reflect.KClass

class MarketplaceTest : AppTest() {

    private val orders get() = server.state.data.getAsJsonObject("marketplace").getAsJsonArray("orders").map { it.asJsonObject }

    private fun titles(list: RecyclerView) = (0 until (list.adapter?.itemCount ?: 0)).map {
        list.findViewHolderForAdapterPosition(it)?.itemView?.let { row -> texts(row) } ?: emptyList()
    }

    private fun <T : DialogFragment> dialog(activity: FragmentActivity, type: KClass<T>): View = shown(activity, type).requireView()

    /** The marketplace as a visitor of the organisation the app has opened, signed in through its own login link. */
    private fun signedInMarketplace(): MarketPlaceHomeActivity {
        loginScreen()
        val visitor = launch(MarketPlaceHomeActivity::class)
        waitUntil("the login link") { visitor.findViewById<View>(R.id.tvLogin).isShown }
        tap(visitor, R.id.tvLogin)
        val auth = reach(AuthActivity::class)
        waitUntil("the login form") { auth.findViewById<View>(R.id.buttonLogin)?.isShown == true }
        type(auth, R.id.editTextEmailAddress, "asha.rao@acme.example")
        type(auth, R.id.editTextPassword, "Learn#2024")
        tap(auth, R.id.buttonLogin)
        return reach(MarketPlaceHomeActivity::class).also { home ->
            waitUntil("the signed-in marketplace") { home.findViewById<View>(R.id.bottomNavigationView).isShown }
        }
    }

    @Test
    fun `products are browsed, filtered and sorted, and a product page opens`() {
        val home = signedInMarketplace()
        assertFalse(home.findViewById<View>(R.id.loginContainer).isShown)
        val shelf = home.findViewById<RecyclerView>(R.id.recyclerView)
        waitUntil("the products") { shelf.adapter?.itemCount == 3 }

        tap(home, R.id.tvViewAll)
        val list = reach(MarketPlaceListActivity::class)
        val rows = list.findViewById<RecyclerView>(R.id.recyclerView)
        waitUntil("the product list") { rows.adapter?.itemCount == 3 }

        tap(list, R.id.tvFilter)
        val filter = dialog(list, MarketplaceFilterDialog::class)
        val categories = filter.findViewById<RecyclerView>(R.id.recyclerView)
        waitUntil("the categories") { categories.findViewHolderForAdapterPosition(2) != null }
        categories.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        check(filter.findViewById<View>(R.id.btnApply).performClick())
        waitUntil("the filtered list") { rows.adapter?.itemCount == 1 }
        assertTrue(titles(rows).single().contains("Workplace Safety Starter"))

        tap(list, R.id.tvFilter)
        check(dialog(list, MarketplaceFilterDialog::class).findViewById<View>(R.id.btnReset).performClick())
        waitUntil("the whole list") { rows.adapter?.itemCount == 3 }
        tap(list, R.id.tvSort)
        val sort = dialog(list, MarketplaceSortDialog::class)
        sort.findViewWithTag<RadioButton>("low").performClick()
        check(sort.findViewById<View>(R.id.btnApply).performClick())
        waitUntil("the sorted list") { titles(rows).firstOrNull()?.contains("Workplace Safety Starter") == true && rows.adapter?.itemCount == 3 }

        rows.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val product = reach(MarketPlaceProductViewActivity::class)
        waitUntil("the product page") { product.findViewById<TextView>(R.id.tvCourseTitle).text.isNotEmpty() }
        assertEquals("Workplace Safety Starter", product.findViewById<TextView>(R.id.tvCourseTitle).text.toString())
        val items = product.findViewById<RecyclerView>(R.id.recyclerViewItems)
        waitUntil("the product's items") { items.adapter?.itemCount == 1 }
    }

    @Test
    fun `paid enrolment creates an order that stays unpaid`() {
        val home = signedInMarketplace()
        val dashboard = fragment(home, MarketplaceDashboardFragment::class)!!
        runBlocking { dashboard.viewModel.enrollPaid("excel-essentials-bundle", "{}".toRequestBody("application/json".toMediaTypeOrNull())) }
        waitUntil("the order") { dashboard.viewModel.orderDetailResponseLiveData.value != null }
        val order = dashboard.viewModel.orderDetailResponseLiveData.value!!
        assertEquals("499", order.data.price)
        assertEquals("pk_test_stand_in", order.stripe_keys.client_key)
        assertFalse(orders.single { it["order_id"].asString == order.data.order_id }["paid"].asBoolean)
    }
}
