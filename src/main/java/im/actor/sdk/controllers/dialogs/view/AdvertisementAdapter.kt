/*
 * Shows advertisements in a RecyclerView through a ListAdapter, and DiffCallback decides which
 * rows change when a new list is submitted. Each row holder fills its title, description and badge
 * text, sets its background colour and click handler, and then loads the icon. It uses the locally
 * downloaded file if the messenger already has one. Otherwise it binds the raw file, starts a
 * download when the file is missing, and shows the icon through Fresco only if the holder still
 * shows the same advertisement.
 */
package im.actor.sdk.controllers.dialogs.view

import android.net.Uri
import android.view.LayoutInflater
import android.view.ViewGroup
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.imagepipeline.common.ResizeOptions
import com.facebook.imagepipeline.request.ImageRequestBuilder
import im.actor.core.api.ApiFileLocation
import im.actor.core.entity.FileReference
import im.actor.core.modules.ads.storage.AdvertiseModel
import im.actor.core.viewmodel.FileCallback
import im.actor.runtime.files.FileSystemReference
import im.actor.sdk.R
import im.actor.sdk.databinding.AdapterAdvertiseDialogBinding
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.util.LayoutUtil
import im.actor.sdk.util.Screen
import im.actor.sdk.util.getColorCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import java.io.File

/**
 * onItemClick receives the model of the tapped row.
 */
class AdvertisementAdapter(private val onItemClick: (model: AdvertiseModel) -> Unit) :
    ListAdapter<AdvertiseModel, AdvertisementAdapter.AdvertisementViewHolder>(DiffCallback()) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AdvertisementViewHolder {
        val binding = AdapterAdvertiseDialogBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return AdvertisementViewHolder(binding)
    }

    override fun onBindViewHolder(holder: AdvertisementViewHolder, position: Int) {
        val item = getItem(position)
        holder.bind(item)
    }

    /**
     * Declared inner so bind can call the adapter's onItemClick.
     */
    inner class AdvertisementViewHolder(private val binding: AdapterAdvertiseDialogBinding) :
        RecyclerView.ViewHolder(binding.root) {
        /**
         * Records the model bound most recently, so a download that finishes after the holder has
         * been recycled can be ignored.
         */
        private var boundAdvertise: AdvertiseModel? = null

        fun bind(advertise: AdvertiseModel) {
            boundAdvertise = advertise
            binding.apply {
                with(advertise) {
                    adapterAdvertiseTitleTV.text = title
                    adapterAdvertiseDescriptionTV.text = description
                    // A null badgeName falls back to the advertisement_title string.
                    adapterAdvertiseBadgeTV.text = badgeName ?: binding.root.context.getString(R.string.advertisement_title)
                    // The colour is chosen again on every bind, so rows follow the current
                    // night-mode state.
                    root.setBackgroundColor(
                        getColorCompat(
                            root.context,
                            if (LayoutUtil.inNightMode(root.context)) R.color.material_night_light
                            else R.color.background_grey_dark
                        )
                    )
                    // The listener is replaced on each bind, so a recycled row reports its current
                    // advertisement and not an older one.
                    adapterAdvertiseLayoutCL.setOnClickListener {
                        onItemClick(advertise)
                    }
                    // use the cached icon if present, otherwise download it first
                    val desc = ActorSDKMessenger.messenger().findDownloadedDescriptor(advertise.fileId)
                    if (desc != null) {
                        setImage(desc)
                    } else {
                        val reference =
                            FileReference(ApiFileLocation(fileId, fileAccessHash), fileName, fileSize)
                        // On the non-cached path, a callback reporting onNotDownloaded starts the
                        // download. Progress updates are ignored, and only onDownloaded changes
                        // the view.
                        ActorSDKMessenger.messenger().bindRawFile(reference, true, object : FileCallback {
                            override fun onNotDownloaded() {
                                ActorSDKMessenger.messenger().startDownloading(reference)
                            }

                            override fun onDownloading(progress: Float) {
                            }

                            override fun onDownloaded(reference: FileSystemReference) {
                                // Identity comparison: if the holder was rebound to any other
                                // instance, even an equal one, the late result is dropped, so no
                                // stale icon appears.
                                if (boundAdvertise === advertise) {
                                    setImage(reference.descriptor)
                                }
                            }

                        })
                    }
                }
            }
        }

        /**
         * Turns the local file path into a file URI and asks Fresco to decode it at 52dp square.
         * Passing the old controller lets Fresco reuse it instead of building a fresh one.
         */
        private fun setImage(desc: String) {
            val request = ImageRequestBuilder.newBuilderWithSource(Uri.fromFile(File(desc)))
                .setResizeOptions(
                    ResizeOptions(
                        Screen.dp(52f),
                        Screen.dp(52f)
                    )
                )
                .build()
            val controller = Fresco.newDraweeControllerBuilder()
                .setImageRequest(request)
                .setOldController(binding.adapterAdvertiseIconSDV.controller)
                .build()
            binding.adapterAdvertiseIconSDV.controller = controller
        }
    }

    class DiffCallback : DiffUtil.ItemCallback<AdvertiseModel>() {
        /**
         * Rows are matched by advertisement id, so an edited advertisement updates in place
         * instead of being removed and re-added.
         */
        override fun areItemsTheSame(old: AdvertiseModel, new: AdvertiseModel) = old.id == new.id

        /**
         * Relies on AdvertiseModel equality to decide whether a matched row must be rebound.
         */
        override fun areContentsTheSame(old: AdvertiseModel, new: AdvertiseModel) = old == new
    }
}
