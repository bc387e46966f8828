/*
 * Shows each banner's image on its own page, loading it through loadWithMessageId for the shop's
 * peer. Each holder keeps its FileVM, so a rebind or recycle detaches the earlier load first.
 */
package im.actor.core.modules.shop.view.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import im.actor.core.entity.Peer
import im.actor.core.modules.shop.entity.BannerImage
import im.actor.core.viewmodel.FileVM
import im.actor.sdk.databinding.ShopImageItemBinding
import im.actor.sdk.util.loadWithMessageId

/**
 * The storefront's slider: the shop's banner pictures, one page each.
 */
class ViewBannerAdapter(private val peer: Peer, private val banners: List<BannerImage>) :
    RecyclerView.Adapter<ViewBannerAdapter.VH>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        val binding = ShopImageItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        // The shared image row layout also carries delete, drag-handle and progress views; this
        // read-only slider hides them once per holder.
        binding.shopDeleteRowIB.visibility = View.GONE
        binding.shopEditRowHandle.visibility = View.GONE
        binding.shopProgress.visibility = View.GONE
        return VH(binding)
    }

    override fun getItemCount(): Int = banners.size

    override fun onBindViewHolder(holder: VH, position: Int) {
        // Releases the previous page's load before binding a new image to the same view.
        holder.fileVM?.detach()
        holder.fileVM = holder.binding.shopBannerIV.loadWithMessageId(banners[position].image_id, peer, false, true)
    }

    override fun onViewRecycled(holder: VH) {
        // A recycled page drops its load, so the reused view is no longer tied to the old image.
        holder.fileVM?.detach()
    }

    class VH(val binding: ShopImageItemBinding) : RecyclerView.ViewHolder(binding.root) {
        var fileVM: FileVM? = null
    }
}
