/*
 * Wraps a Kotlin function as a LiveData observer and also as a FunctionAdapter, so two wrappers
 * around the same function compare equal and share a hash code. A fresh wrapper therefore matches
 * one already registered.
 */
package im.actor.core.modules.showcase.controller.settings

import androidx.lifecycle.Observer
import kotlin.Function
import kotlin.jvm.internal.FunctionAdapter

class LiveDataObserverAdapter(private val function: (Any?) -> Unit) : Observer<Any?>, FunctionAdapter {

    override fun getFunctionDelegate(): Function<*> = function

    override fun equals(other: Any?): Boolean {
        return other is Observer<*> && other is FunctionAdapter && functionDelegate == other.functionDelegate
    }

    override fun hashCode(): Int {
        return functionDelegate.hashCode()
    }

    override fun onChanged(value: Any?) {
        function(value)
    }
}
