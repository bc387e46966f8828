/*
 * Immutable flag that DataState holds to report whether a load is running.
 */
package im.actor.core.modules.wallet.util

data class Loading(val isLoading: Boolean)
