/*
 * A base view model holding a navigator of type N through a weak reference only, so the view model
 * does not keep the navigator alive. It also clears every value in the app data store on the IO
 * dispatcher.
 */
package com.cytenex.mynuclolibrary.ui.base

import androidx.lifecycle.ViewModel
import com.cytenex.mynuclolibrary.util.AppDataStore
import java.lang.ref.WeakReference
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

open class BaseViewModel<N>(
    private val appDataStore: AppDataStore
) : ViewModel() {

    private var mNavigator: WeakReference<N>? = null

    suspend fun clearDataStore() {
        withContext(Dispatchers.IO) {
            appDataStore.clearAllValues()
        }
    }

    /**
     * Reading throws a NullPointerException when no navigator was set or the referenced one has
     * already been collected.
     */
    var navigator: N
        get() = mNavigator?.get()!!
        set(navigator) {
            mNavigator = WeakReference(navigator)
        }

    /**
     * The same as setting [navigator]; the JVM name keeps it apart from the property's setter.
     */
    @JvmName("assignNavigator")
    fun setNavigator(navigator: N) {
        this.navigator = navigator
    }

}
