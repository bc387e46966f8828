/*
 * Wraps a one-argument Kotlin function as a lifecycle Observer whose equality and hash code follow
 * the wrapped function.
 */
package im.actor.core.modules.form.controller

import androidx.lifecycle.Observer

import kotlin.Function
import kotlin.jvm.internal.FunctionAdapter

class ObserverFunctionAdapter(private val function: Function1<Any?, Unit>) : Observer<Any?>, FunctionAdapter {
    override fun onChanged(p0: Any?) = function.invoke(p0)

    /**
     * Any Observer that is also a FunctionAdapter with an equal delegate compares equal,
     * consistent with hashCode below.
     */
    override fun equals(other: Any?): Boolean {
        return other is Observer<*> && other is FunctionAdapter && getFunctionDelegate() == other.getFunctionDelegate()
    }

    override fun getFunctionDelegate(): Function<*> = function

    override fun hashCode(): Int {
        return getFunctionDelegate().hashCode()
    }
}
