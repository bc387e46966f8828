/*
 * Applies the banner edit form to a row item and saves it. Image, file and role selections are
 * copied from the fragment onto rowItemModel, then the checked radio button picks the action type
 * and clears the fields other types use. Nested-showcase choices also detach, attach, create or
 * rename showcases through the module. Each server update is collected as a promise and zipped
 * with the row update, finishing the activity on success or showing an error toast on failure.
 */
package im.actor.core.modules.showcase.controller.settings

import im.actor.core.modules.showcase.entity.Showcase
import im.actor.core.modules.showcase.storage.RowItemModel
import im.actor.core.util.RandomUtils
import im.actor.runtime.function.Consumer
import im.actor.runtime.promise.Promise
import im.actor.runtime.promise.PromisesArray
import im.actor.sdk.R

internal class BannerItemEditFragmentNextAction(
        private val fragment: BannerItemEditFragment,
        private val rowItemModel: RowItemModel,
) {

    /**
     * Returns without saving if query parameters are missing or a nested choice is incomplete; no
     * promise runs then, though fields already copied onto rowItemModel stay set.
     */
    suspend fun invoke() {
        val binding = fragment.binding

        // Collects every pending server call so they can be zipped and awaited together.
        val promises = ArrayList<Promise<*>?>()

        // If the row owned a nested showcase but another type is now chosen, that showcase is
        // detached by resetting its parentId to 0 on the server.
        if (!binding.showcaseNestedRB.isChecked && rowItemModel.hasInternalShowcase == true) {
            val showcase = fragment.viewModel.getShowcaseByParent(fragment.requirePeer(), rowItemModel.randomId)
            if (showcase != null) {
                showcase.parentId = 0
                promises.add(fragment.module.updateShowcaseWithParentId(
                        fragment.requirePeer(),
                        showcase, 0
                ))
            }
        }

        // Image, file and role fields are copied for every type, before the type-specific branch
        // runs.
        rowItemModel.imageId = fragment.imageId
        rowItemModel.accessHash = fragment.accessHash
        rowItemModel.fileName = fragment.fileName
        rowItemModel.fileSize = fragment.fileSize
        rowItemModel.roleIds = ArrayList(fragment.selectedViewRoleIds.map { it.id })
        rowItemModel.editRoleIds = ArrayList(fragment.selectedEditRoleIds.map { it.id })

        // Only the first checked radio button applies; most branches null the other types' fields
        // so the row carries a single action.
        when {
            binding.showcaseServicesRB.isChecked -> {
                // A null result aborts the whole save; an empty map is allowed and stored as null
                // below.
                val queryParams = fragment.createQueryParams() ?: return

                rowItemModel.media = null
                rowItemModel.url = null
                rowItemModel.uid = null
                rowItemModel.isSSOEnabled = null
                rowItemModel.liveStreamUrl = null
                rowItemModel.hasInternalShowcase = null
                if (fragment.uid != null) {
                    rowItemModel.uid = fragment.uid!!
                }

                rowItemModel.params = if (queryParams.isNotEmpty()) queryParams else null
            }

            binding.showcaseFreeRB.isChecked -> {
                rowItemModel.media = null
                rowItemModel.uid = null
                rowItemModel.url = binding.showcaseFreeET.text.toString()
                // The SSO flag is recorded only when the module reports SSO as enabled; otherwise
                // it is cleared, whatever the checkbox shows.
                rowItemModel.isSSOEnabled = if (fragment.module.isSSOEnabled) binding.showcaseFreeLinkSsoCB.isChecked else null
                rowItemModel.liveStreamUrl = null
                rowItemModel.hasInternalShowcase = null
                rowItemModel.text = null
                rowItemModel.params = null
            }

            binding.showcaseLiveStreamRB.isChecked -> {
                rowItemModel.media = null
                rowItemModel.uid = null
                rowItemModel.url = null
                rowItemModel.isSSOEnabled = null
                rowItemModel.liveStreamUrl = binding.showcaseLiveStreamET.text.toString()
                rowItemModel.hasInternalShowcase = null
                rowItemModel.text = null
                rowItemModel.params = null
            }

            binding.showcaseNestedRB.isChecked -> {
                rowItemModel.media = null
                rowItemModel.uid = null
                rowItemModel.url = null
                rowItemModel.isSSOEnabled = null
                rowItemModel.liveStreamUrl = null
                rowItemModel.text = null
                rowItemModel.params = null
                val peer = fragment.requirePeer()

                // Looks up the showcase currently parented to this row, keyed by the row's
                // randomId, so it can be detached or renamed.
                val showcase = fragment.viewModel.getShowcaseByParent(
                        peer,
                        rowItemModel.randomId
                )

                when {
                    // Detaches any existing child, then asks the module to add an internal
                    // showcase built from the row's randomId and the typed title.
                    binding.showcaseNestedNewRB.isChecked -> {
                        if (showcase != null) {
                            showcase.parentId = 0
                            promises.add(fragment.module.updateShowcaseWithParentId(
                                    peer, showcase, 0L
                            ))
                        }

                        rowItemModel.hasInternalShowcase = true
                        fragment.module.addInternalShowcase(
                                fragment.requirePeer(),
                                Showcase(
                                        rowItemModel.randomId,
                                        binding.showcaseNestedNewET.text.toString()
                                ),
                                RandomUtils.nextRid(),
                                rowItemModel.randomId
                        )
                    }
                    binding.showcaseNestedSelectRB.isChecked -> {
                        // Choosing an existing showcase without having picked one shows an error
                        // and stops the save.
                        if (fragment.selectedNestedShowcase == null) {
                            fragment.toast(R.string.error)
                            return
                        }

                        if (showcase != null) {
                            showcase.parentId = 0
                            promises.add(fragment.module.updateShowcaseWithParentId(
                                    peer, showcase, 0L
                            ))
                        }

                        rowItemModel.hasInternalShowcase = true
                        // The picked showcase is re-parented to this row by setting its parentId
                        // to the row's randomId, both locally and on the server.
                        fragment.selectedNestedShowcase!!.parentId = rowItemModel.randomId
                        promises.add(fragment.module.updateShowcaseWithParentId(
                                peer, fragment.selectedNestedShowcase!!, rowItemModel.randomId
                        ))
                    }
                    // Edit keeps the current child and sends an update only when the typed title
                    // differs, so an unchanged title adds no promise.
                    binding.showcaseNestedEditRB.isChecked -> {
                        if (showcase != null) {
                            if (showcase.title != binding.showcaseNestedEditET.text.toString()) {
                                showcase.title = binding.showcaseNestedEditET.text.toString()
                                promises.add(fragment.module.updateShowcase(
                                        fragment.requirePeer(), showcase
                                ))
                            }
                        }
                    }
                    else -> {
                        // Nested is checked but none of its sub-options is, so the save is
                        // abandoned.
                        fragment.toast(R.string.error)
                        return
                    }
                }
            }

            binding.showcasePhoneRB.isChecked -> {
                rowItemModel.media = null
                rowItemModel.uid = null
                // The phone field text gets a tel: prefix, so 5551234 is stored as tel:5551234.
                rowItemModel.url = "tel:" + binding.showcasePhoneET.text
                rowItemModel.isSSOEnabled = null
                rowItemModel.liveStreamUrl = null
                rowItemModel.hasInternalShowcase = null
                rowItemModel.text = null
                rowItemModel.params = null
            }

            // Video, audio and file share one branch, each storing the media object the fragment
            // holds from its upload.
            binding.showcaseVideoRB.isChecked || binding.showcaseAudioRB.isChecked || binding.showcaseFileRB.isChecked -> {
                rowItemModel.media = fragment.media
                rowItemModel.url = null
                rowItemModel.uid = null
                rowItemModel.isSSOEnabled = null
                rowItemModel.liveStreamUrl = null
                rowItemModel.hasInternalShowcase = null
                rowItemModel.text = null
                rowItemModel.params = null
            }

            binding.showcaseTextRB.isChecked -> {
                rowItemModel.media = null
                rowItemModel.url = null
                rowItemModel.uid = null
                rowItemModel.isSSOEnabled = null
                rowItemModel.liveStreamUrl = null
                rowItemModel.hasInternalShowcase = null
                rowItemModel.text = binding.showcaseTextET.text.toString()
                rowItemModel.params = null
            }
        }

        promises.add(fragment.module.updateRowItem(
                fragment.requirePeer(),
                rowItemModel
        ))
        // The row update was added last; all promises are zipped into one, and if execute returns
        // null no callbacks are attached.
        fragment.execute(PromisesArray.ofPromises(promises as Collection<Promise<Any?>>).zip())?.then(Consumer {
            fragment.finishActivity()
        })?.failure(Consumer {
            it.printStackTrace()
            fragment.toast(R.string.error)
        })
    }

}
