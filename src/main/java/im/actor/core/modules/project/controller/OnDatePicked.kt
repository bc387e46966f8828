/*
 * Single-method callback through which a chosen date is delivered as a millisecond Long.
 */
package im.actor.core.modules.project.controller

interface OnDatePicked {

    fun onDatePicked(dateInMillis: Long)
}
