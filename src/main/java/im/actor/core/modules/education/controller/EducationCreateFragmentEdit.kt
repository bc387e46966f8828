package im.actor.core.modules.education.controller

import android.widget.ImageView
import im.actor.core.modules.education.storage.ItemModel
import im.actor.core.modules.education.util.TransformMode
import im.actor.core.modules.education.util.bindAvatar
import im.actor.sdk.util.visible

/**
 * Fills the create sheet with the item being edited (itemId); the sheet closes when the item is
 * gone. sections is the list the section spinner shows.
 */
internal suspend fun EducationCreateFragment.showEditedItem(sections: List<ItemModel>) {
    val item = viewModel.getItem(peer, itemId)
    if (item == null) {
        dismiss()
        return
    }
    currentEditItem = item
    currentAvatarInfo = item.avatarInfo
    selectedSectionId = item.sectionId
    binding.educationEditItemTitleET.setText(item.title)
    binding.educationEditItemDescET.setText(item.description)
    binding.educationEditItemSectionSP.setSelection(sections.indexOfFirst { it.randomId == item.sectionId } + 1)
    item.avatarInfo?.let {
        binding.educationEditItemSectionBannerIV.scaleType = ImageView.ScaleType.FIT_CENTER
        binding.educationEditItemSectionBannerIV.bindAvatar(it.avatar_id, it.avatar_hash, it.avatar_name,
            it.avatar_size, true, TransformMode.Rounded)
    }
    binding.educationEditItemDeleteIV.visible()
}
