/*
 * Wraps a Kotlin lambda as a LiveData Observer that forwards each change to it. Equality and
 * hashing come from the wrapped function, so two adapters around the same lambda compare equal,
 * for example when removing an observer.
 */
package im.actor.core.modules.workspace.view.viewmodel

import androidx.lifecycle.Observer
import kotlin.Function
import kotlin.jvm.internal.FunctionAdapter

/**
 * A Kotlin function interface Observer wrapper.
 */
internal class LiveDataObserverAdapter<T>(private val function: (T?) -> Unit) : Observer<T?>, FunctionAdapter {

    override fun onChanged(value: T?) {
        function(value)
    }

    override fun getFunctionDelegate(): Function<*> {
        return function
    }

    override fun equals(other: Any?): Boolean {
        // Any Observer that is also a FunctionAdapter can match, not only this class.
        if (!(other is Observer<*> && other is FunctionAdapter)) return false
        return this.getFunctionDelegate() == other.getFunctionDelegate()
    }

    override fun hashCode(): Int {
        return getFunctionDelegate().hashCode()
    }
}
