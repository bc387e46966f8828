/*
 * Shows one pack's sticker descriptors as 80 dp StickerViews. At bind time, each descriptor is
 * wrapped in a Sticker with the pack's collection id and access hash. A click hands that Sticker
 * to the owning StickersFragment. updateDataSet swaps the descriptors and the pack values
 * together, and clear empties the grid.
 */
package im.actor.sdk.controllers.conversation.stickers

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import im.actor.core.api.ApiStickerDescriptor
import im.actor.core.entity.ImageLocation
import im.actor.core.entity.Sticker
import im.actor.sdk.util.Screen
import im.actor.sdk.view.emoji.stickers.StickerView

/**
 * The stickers of one pack in the sticker sheet; a tap sends the sticker.
 */
class StickersAdapter(
    private val fragment: StickersFragment,
    private var stickers: List<ApiStickerDescriptor>,
    private var collectionId: Int,
    private var accessHash: Long
) : RecyclerView.Adapter<StickersAdapter.Holder>() {

    class Holder(val view: StickerView) : RecyclerView.ViewHolder(view)

    fun updateDataSet(stickers: List<ApiStickerDescriptor>, collectionId: Int, accessHash: Long) {
        this.stickers = stickers
        this.collectionId = collectionId
        this.accessHash = accessHash
        notifyDataSetChanged()
    }

    fun clear() {
        stickers = emptyList()
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val view = StickerView(parent.context)
        view.layoutParams = ViewGroup.LayoutParams(Screen.dp(80f), Screen.dp(80f))
        return Holder(view)
    }

    override fun getItemCount() = stickers.size

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val sticker = Sticker(stickers[position], collectionId, accessHash)
        // Prefers the 256 image and falls back to the 128 one. With neither, the view is not bound
        // to an image but stays clickable.
        val image: ImageLocation? = sticker.image256 ?: sticker.image128
        image?.let { holder.view.bind(it.reference, 256) }
        holder.view.setOnClickListener { fragment.sendSticker(sticker) }
    }

    override fun onViewRecycled(holder: Holder) {
        // Unbinds the sticker view when its holder is recycled, before the holder is reused for
        // another position.
        holder.view.unbind()
    }
}
