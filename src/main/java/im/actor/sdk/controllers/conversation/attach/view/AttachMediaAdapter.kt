/*
 * Shows a camera tile at position 0 followed by gallery media, and tracks which media the user has
 * checked. The gallery list comes from the messenger's gallery view model through a binder
 * subscription set up in init, and release() unbinds it. Only a growing window of items is
 * exposed: each bind near the current limit widens the window by ten. Checked media are kept in
 * insertion order so each checkbox can show its pick number, and every change publishes a copy
 * through selectedVM. Tapping a thumbnail or the camera tile starts an activity with conversation
 * extras read from AttachFragment.
 */
package im.actor.sdk.controllers.conversation.attach.view

import android.content.Intent
import android.net.Uri
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.backends.pipeline.PipelineDraweeController
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder
import com.facebook.imagepipeline.common.ResizeOptions
import com.facebook.imagepipeline.request.ImageRequestBuilder
import im.actor.core.viewmodel.Media
import im.actor.core.viewmodel.Video
import im.actor.runtime.bser.BserWriter
import im.actor.runtime.bser.DataOutput
import im.actor.runtime.mvvm.ValueModel
import im.actor.sdk.controllers.ActorBinder
import im.actor.sdk.controllers.conversation.attach.AttachFragment
import im.actor.sdk.controllers.conversation.attach.GalleryFragment
import im.actor.sdk.controllers.conversation.attach.MediaWithCaptionActivity
import im.actor.sdk.controllers.conversation.attach.camera.CameraActivity
import im.actor.sdk.controllers.permission.controller.PermissionDisclosureActivity
import im.actor.sdk.databinding.AttachCameraItemBinding
import im.actor.sdk.databinding.AttachPhotoItemBinding
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.util.LayoutUtil
import im.actor.sdk.util.gone
import im.actor.sdk.util.visible
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import java.io.File
import java.io.IOException

class AttachMediaAdapter(
    private val galleryFragment: GalleryFragment,
    val attachFragment: AttachFragment
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Holds every gallery item, but only the first offset entries are ever counted by
     * getItemCount.
     */
    private val mediaPaths = ArrayList<Media>()
    /**
     * Insertion order makes indexOf(media) + 1 the pick number, so selecting A then B shows "1" on
     * A and "2" on B.
     */
    private val selected = LinkedHashSet<Media>()
    private val binder = ActorBinder()
    private val step = 10
    /**
     * Window size, starting at one step (10) and growing by step as binding nears the end.
     */
    private var offset = step

    /**
     * Receives a new LinkedHashSet on each change, so observers never hold the adapter's own
     * mutable set.
     */
    internal val selectedVM: ValueModel<LinkedHashSet<Media>>

    fun release() {
        binder.unbindAll()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == MEDIA_VIEW) {
            val binding = AttachPhotoItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            MediaHolder(binding)
        } else {
            val binding = AttachCameraItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            CameraHolder(binding)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Grow the number of shown items by one step when binding gets close to the current limit
        if (position + step > offset) {
            offset += step
            GlobalScope.launch(Dispatchers.Main) {
                notifyDataSetChanged()
            }
        }

        // Position 0 is the camera tile, so adapter positions are shifted down by one into
        // mediaPaths.
        if (holder is MediaHolder) holder.bind(mediaPaths[position - 1])
    }

    /**
     * The extra item is the camera tile, so an empty gallery still yields a count of 1.
     */
    override fun getItemCount() = minOf(offset, mediaPaths.size) + 1

    /**
     * A full refresh is requested only on deselection, because removing one item changes the pick
     * numbers of everything selected after it.
     */
    private fun notifyVm(notifyDataSetChanged: Boolean = false) {
        selectedVM.change(LinkedHashSet(selected))
        if (notifyDataSetChanged) {
            GlobalScope.launch(Dispatchers.Main) {
                notifyDataSetChanged()
            }
        }
    }

    internal fun clearSelection() {
        selected.clear()
        notifyVm()
        notifyDataSetChanged()
    }

    /**
     * Only position 0 is the camera tile. Every other position is a media thumbnail.
     */
    override fun getItemViewType(position: Int): Int = if (position == 0) CAMERA_VIEW else MEDIA_VIEW

    inner class MediaHolder(private val binding: AttachPhotoItemBinding) : RecyclerView.ViewHolder(binding.root) {

        fun bind(media: Media) {
            // Decodes a square sized to the image view's layout height.
            val imageRequest = ImageRequestBuilder.newBuilderWithSource(Uri.fromFile(File(media.absolutePath)))
                .setResizeOptions(
                    ResizeOptions(
                        binding.image.layoutParams.height,
                        binding.image.layoutParams.height
                    )
                )
                .setLocalThumbnailPreviewsEnabled(true)
                .build()
            // Passing the old controller lets Fresco reuse it when a recycled holder is bound
            // again.
            val controller = (Fresco.newDraweeControllerBuilder().setOldController(binding.image.controller) as PipelineDraweeControllerBuilder)
                .setImageRequest(imageRequest)
                .build() as PipelineDraweeController
            binding.image.controller = controller
            if (media is Video) {
                binding.videoDurationRootCV.visible()
                binding.videoDurationTV.text = LayoutUtil.formatNumber(ActorSDKMessenger.messenger().formatter.formatDuration(media.duration))
            } else binding.videoDurationRootCV.gone()

            val context = this@AttachMediaAdapter

            // The listener is installed before the checked state is restored below. The contains
            // guards therefore turn the restoring isChecked assignment into a no-op, with no
            // duplicate add and no stray removal.
            binding.check.setOnCheckedChangeListener { _, isChecked ->
                if (isChecked) {
                    if (!context.selected.contains(media)) {
                        context.selected.add(media)
                        // The item was just appended, so its number equals the new selection size.
                        binding.check.setNumber((context.selected.indexOf(media) + 1).toString())
                        notifyVm()
                    }
                } else if (context.selected.contains(media)) {
                    context.selected.remove(media)
                    binding.check.setNumber("")
                    notifyVm(true)
                }

            }

            // Restores the number and check state, because recycled holders keep whatever the
            // previous item showed.
            if (selected.contains(media)) {
                binding.check.setNumber((selected.indexOf(media) + 1).toString())
                binding.check.isChecked = true
            } else {
                binding.check.setNumber("")
                binding.check.isChecked = false
            }

            binding.image.setOnClickListener {
                val isVideo = media is Video

                // Only videos are checked against the messenger's file size limit. An oversized
                // video shows a toast and opens nothing.
                if (isVideo && !ActorSDKMessenger.messenger().checkFileSizeLimit((media as Video).absolutePath)) {
                    context.attachFragment.toast(LayoutUtil.getMaxFileSizeLimitError(context.attachFragment.requireContext()))
                    return@setOnClickListener
                }

                val intent = Intent(context.galleryFragment.context, MediaWithCaptionActivity::class.java)
                intent.putExtra("arg_file_path", media.absolutePath)
                intent.putExtra("arg_is_video", isVideo)
                intent.putExtra("peer", context.attachFragment.peer.uniqueId)
                intent.putExtra("parent_id", context.attachFragment.parentId)
                intent.putExtra("force_public", context.attachFragment.forcePublic)
                intent.putExtra("rec_user_id", context.attachFragment.receiverUserId)
                // The current quote is serialized to Bser bytes. If serialization throws
                // IOException, the extra is simply left out.
                context.attachFragment.currentQuote?.let {
                    try {
                        val qsource = DataOutput()
                        it.serialize(BserWriter(qsource))
                        intent.putExtra(
                            "msg_quote", qsource.toByteArray()
                        )
                    } catch (e: IOException) {
                    }
                }

                // Started from the hosting activity with FAST_ATTACH_RESULT, so the result reaches
                // the activity rather than the fragment.
                context.galleryFragment.requireActivity()
                    .startActivityForResult(intent, FAST_ATTACH_RESULT)
            }
        }
    }

    /**
     * The click handlers are set once in init, because this tile never rebinds to different data.
     */
    inner class CameraHolder(binding: AttachCameraItemBinding) : RecyclerView.ViewHolder(binding.root) {
        private val context = this@AttachMediaAdapter

        init {
            binding.root.setOnClickListener {
                // Without camera permission, a tap falls back to the fragment's photo-or-video
                // request.
                if (PermissionDisclosureActivity.hasCameraPermission(context.galleryFragment.context, false)) {
                    val intent = Intent(context.galleryFragment.context, CameraActivity::class.java)
                    intent.putExtra("peer", context.attachFragment.peer.uniqueId)
                    intent.putExtra("force_public", context.attachFragment.forcePublic)
                    intent.putExtra("parent_id", context.attachFragment.parentId)
                    context.attachFragment.currentQuote?.let {
                        try {
                            val qsource = DataOutput()
                            it.serialize(BserWriter(qsource))
                            intent.putExtra("msg_quote", qsource.toByteArray())
                        } catch (e: IOException) {

                        }
                    }
                    // Unlike the thumbnail path, this is started from the fragment with request
                    // code 1 and carries no receiver user id.
                    context.galleryFragment.startActivityForResult(intent, 1)
                } else context.attachFragment.requestPhotoOrVideo()
            }

            // A long press always goes to the photo-or-video request, whether or not camera
            // permission is held.
            binding.root.setOnLongClickListener {
                context.attachFragment.requestPhotoOrVideo()
                true
            }
        }
    }

    init {
        // Each emission replaces the whole list and triggers a full refresh. The window offset is
        // not reset.
        binder.bind(ActorSDKMessenger.messenger().galleryVM.getGalleryMediaPath()) { paths, isValid ->
            mediaPaths.clear()
            mediaPaths.addAll(paths)
            notifyDataSetChanged()
        }

        selectedVM = ValueModel<LinkedHashSet<Media>>("fast_share.selected", LinkedHashSet())
    }

    companion object {
        /**
         * View types returned by getItemViewType. FAST_ATTACH_RESULT is the request code used when
         * opening the caption screen.
         */
        const val CAMERA_VIEW = 1
        const val MEDIA_VIEW = 0
        const val FAST_ATTACH_RESULT = 10
    }
}
