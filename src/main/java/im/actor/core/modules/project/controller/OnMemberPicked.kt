/*
 * Reports the chosen user ids together with a string tag.
 */
package im.actor.core.modules.project.controller

interface OnMemberPicked {
    fun onPicked(selectedUser : List<Int>, tag : String)
}
