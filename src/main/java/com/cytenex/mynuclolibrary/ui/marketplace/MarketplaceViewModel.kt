/*
 * Fetches marketplace categories, product lists, product details and, after a paid enrollment,
 * order details from APIRepository, and publishes each result into its own MutableLiveData for the
 * screen to observe. Every request reads the stored token from AppDataStore and runs on
 * Dispatchers.IO, so results are published with postValue rather than setValue. Every call except
 * the category fetch shows progress first and hides it on both the success and exception paths.
 * Exceptions go to navigator.showException instead of propagating to the caller.
 */
package com.cytenex.mynuclolibrary.ui.marketplace

import androidx.lifecycle.MutableLiveData
import app.model.MarketplaceCategoryResponse
import app.model.MarketplaceProduct
import app.model.MarketplaceProductDetailResponse
import app.model.OrderDetailResponse
import com.cytenex.mynuclolibrary.data.repository.APIRepository
import com.cytenex.mynuclolibrary.ui.base.BaseView
import com.cytenex.mynuclolibrary.ui.base.BaseViewModel
import com.cytenex.mynuclolibrary.util.AppDataStore
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.RequestBody
import org.json.JSONObject

class MarketplaceViewModel(private val apiRepository: APIRepository, private val appDataStore: AppDataStore) :
    BaseViewModel<BaseView>(appDataStore) {

    var marketplaceProductListLiveData = MutableLiveData<List<MarketplaceProduct>>()
    var marketplaceCategoryResponseLiveData = MutableLiveData<MarketplaceCategoryResponse>()
    /**
     * The JvmName annotations give these getters their own JVM names, so they don't clash with the
     * getters Kotlin already generates for the var properties above.
     */
    @JvmName("marketplaceProductListLiveDataOf") fun getMarketplaceProductListLiveData() = marketplaceProductListLiveData
    @JvmName("marketplaceCategoryResponseLiveDataOf") fun getMarketplaceCategoryResponseLiveData() = marketplaceCategoryResponseLiveData
    var marketplaceProductDetailLiveData = MutableLiveData<MarketplaceProductDetailResponse>()
    var orderDetailResponseLiveData = MutableLiveData<OrderDetailResponse>()

    suspend fun getIsLoggedIn(): Boolean {
        return appDataStore.getBooleanValue(AppDataStore.IsLoggedIn)
    }

    suspend fun getMarketplaceCategories() {
        withContext(Dispatchers.IO) {
            try {
                val token = appDataStore.getStringValue(AppDataStore.TOKEN)
                val response = apiRepository.getMarketplaceCategories(token)
                marketplaceCategoryResponseLiveData.postValue(response)
            } catch (ex: Exception) {
                // Failures are reported, but this call never shows or hides the progress
                // indicator.
                navigator.showException(ex)
            }
        }
    }

    suspend fun getMarketplaceProducts(body: RequestBody) {
        withContext(Dispatchers.IO) {
            try {
                navigator.showProgress()
                val token = appDataStore.getStringValue(AppDataStore.TOKEN)
                val response = apiRepository.getMarketplaceProducts(token, body)
                // Data is published only when the status is exactly "Success". Any other status
                // leaves the LiveData unchanged and just hides progress, so observers get no
                // update.
                if (response.status == "Success") {
                    marketplaceProductListLiveData.postValue(response.data)
                }
                navigator.hideProgress()
            } catch (ex: Exception) {
                navigator.hideProgress()
                navigator.showException(ex)
            }
        }
    }

    suspend fun getMarketplaceProductDetails(productId: String) {
        withContext(Dispatchers.IO) {
            try {
                navigator.showProgress()
                val token = appDataStore.getStringValue(AppDataStore.TOKEN)
                val response = apiRepository.getMarketplaceProductDetails(token, productId)
                if (response.status == "Success") {
                    marketplaceProductDetailLiveData.postValue(response)
                }
                navigator.hideProgress()
            } catch (ex: Exception) {
                navigator.hideProgress()
                navigator.showException(ex)
            }
        }
    }

    suspend fun enrollPaid(id: String, body: RequestBody) {
        withContext(Dispatchers.IO) {
            try {
                navigator.showProgress()
                val token = appDataStore.getStringValue(AppDataStore.TOKEN)
                val response = apiRepository.enrollPaid(token, id, body)

                // The enrollment reply comes back as a raw string and is parsed as JSON here.
                // optString returns an empty string when "status" or "id" is absent, so a reply
                // without a status counts as a failure.
                val responseObject = JSONObject(response)
                val status = responseObject.optString("status")
                if (status == "Success") {
                    val orderId = responseObject.optString("id")
                    val orderToken = appDataStore.getStringValue(AppDataStore.TOKEN)
                    // A successful enrollment triggers a second request for the order's details
                    // using the returned id. Only that detail response is posted.
                    val detailResponse = apiRepository.orderDetails(orderToken, orderId)
                    orderDetailResponseLiveData.postValue(detailResponse)

                }
                navigator.hideProgress()
            } catch (ex: Exception) {
                navigator.hideProgress()
                navigator.showException(ex)
            }
        }
    }
}
