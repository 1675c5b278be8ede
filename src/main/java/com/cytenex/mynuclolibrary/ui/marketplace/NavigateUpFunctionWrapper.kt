/*
 * Wraps a no-argument Boolean lambda as the navigate-up listener that AppBarConfiguration accepts,
 * and onNavigateUp returns the lambda's result.
 */
package com.cytenex.mynuclolibrary.ui.marketplace

import androidx.navigation.ui.AppBarConfiguration
import kotlin.jvm.internal.FunctionAdapter

// Adapts a Kotlin function to AppBarConfiguration.OnNavigateUpListener
class NavigateUpFunctionWrapper(private val function: () -> Boolean) : AppBarConfiguration.OnNavigateUpListener, FunctionAdapter {

    override fun onNavigateUp(): Boolean {
        return function()
    }

    override fun getFunctionDelegate(): Function<*> {
        return function
    }

    /**
     * Two such adapters compare equal, and hash alike, when they wrap the same function delegate.
     */
    override fun equals(other: Any?): Boolean {
        if (other !is AppBarConfiguration.OnNavigateUpListener || other !is FunctionAdapter) {
            return false
        }
        return this.getFunctionDelegate() == other.getFunctionDelegate()

    }

    override fun hashCode(): Int {
        return getFunctionDelegate().hashCode()
    }

}
