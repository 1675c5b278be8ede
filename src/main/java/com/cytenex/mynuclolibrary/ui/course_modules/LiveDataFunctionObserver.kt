/*
 * Wraps a (String?) lambda as a LiveData Observer. Equality and the hash code follow the wrapped
 * lambda, so two wrappers around the same lambda count as one observer, for example when calling
 * removeObserver.
 */
package com.cytenex.mynuclolibrary.ui.course_modules

import kotlin.jvm.internal.FunctionAdapter

internal class LiveDataFunctionObserver(
        private val function: (String?) -> Unit
) : androidx.lifecycle.Observer<String?>, FunctionAdapter {
    override fun getFunctionDelegate(): Function<*> = function

    override fun onChanged(value: String?) {
        function(value)
        return
    }

    override fun equals(other: Any?): Boolean =
            (other is androidx.lifecycle.Observer<*> && other is FunctionAdapter &&
                    functionDelegate == other.functionDelegate)

    override fun hashCode(): Int = functionDelegate.hashCode()
}
