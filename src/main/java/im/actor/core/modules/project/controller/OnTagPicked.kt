package im.actor.core.modules.project.controller

import im.actor.core.modules.project.storage.TagModel

/**
 * Gets the tags chosen in TaskPickTagFragment; null when the tag list had not loaded.
 */
interface OnTagPicked {
    fun onTagPicked(tags: List<TagModel>?)
}
