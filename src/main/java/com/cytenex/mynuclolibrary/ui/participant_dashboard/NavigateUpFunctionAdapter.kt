/*
 * Wraps a Boolean-returning lambda as a navigate-up listener, delegating onNavigateUp to it and
 * comparing listeners by that wrapped function.
 */
package com.cytenex.mynuclolibrary.ui.participant_dashboard

import androidx.navigation.ui.AppBarConfiguration
import kotlin.jvm.internal.FunctionAdapter

class NavigateUpFunctionAdapter(private val function: () -> Boolean) :
    AppBarConfiguration.OnNavigateUpListener,
    FunctionAdapter {
    override fun getFunctionDelegate(): Function<*> = function

    /**
     * Two listeners are equal when both are function adapters wrapping equal functions, even if
     * they are different wrapper objects.
     */
    override fun equals(other: Any?): Boolean {
        return other is AppBarConfiguration.OnNavigateUpListener &&
                other is FunctionAdapter &&
                getFunctionDelegate() == other.getFunctionDelegate()
    }

    /**
     * Hashes the same delegate that equals compares, so equal listeners share a hash code.
     */
    override fun hashCode() = getFunctionDelegate().hashCode()

    override fun onNavigateUp() = function.invoke()
}
