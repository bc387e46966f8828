/*
 * Wraps a Kotlin function as a LiveData Observer. Equality and hashCode come from the wrapped
 * function, so two adapters around the same function count as the same observer.
 */
package im.actor.core.modules.workspace.controller

import androidx.lifecycle.Observer
import kotlin.Function
import kotlin.Function1
import kotlin.jvm.internal.FunctionAdapter

internal class ObserverFunctionAdapter(
    private val function: Function1<@JvmSuppressWildcards Any?, Unit>
) : Observer<Any?>,
    FunctionAdapter {
    override fun onChanged(value: Any?) {
        function(value)
    }

    override fun equals(other: Any?): Boolean =
        other is Observer<*> && other is FunctionAdapter &&
                getFunctionDelegate() == other.getFunctionDelegate()

    override fun hashCode(): Int = getFunctionDelegate().hashCode()

    override fun getFunctionDelegate(): Function<*> = function
}
