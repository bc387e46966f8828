package im.actor.sdk.controllers.conversation.attach

/**
 * A tab of the attach sheet: its title and icon, the page it shows and a stable id.
 */
class AttachMenuModel(
    val title: String,
    val icon: Int,
    val fragment: SelectItemFragment<*>,
    val id: Long
)
