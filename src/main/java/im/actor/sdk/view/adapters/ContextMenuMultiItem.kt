package im.actor.sdk.view.adapters

/**
 * A group of context menu entries shown together; the tag names the group.
 */
class ContextMenuMultiItem(val items: ArrayList<ContextMenuItem>) {
    var tag: String? = null
}
