/*
 * Lists device files under a fixed header row, exposing more files in batches of step as rows are
 * bound, and tracks a multi-file selection. The file list arrives from the gallery view model
 * through binder, which release must undo. Checkbox changes update selected and publish a fresh
 * copy through selectedVM, while tapping a row sends that single file straight to the fragment.
 */
package im.actor.sdk.controllers.conversation.attach.view

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import im.actor.core.viewmodel.SimpleFile
import im.actor.runtime.mvvm.ValueModel
import im.actor.sdk.controllers.ActorBinder
import im.actor.sdk.controllers.conversation.attach.AttachFragment
import im.actor.sdk.databinding.AttachFileItemBinding
import im.actor.sdk.databinding.FragmentAttachFileHeaderBinding
import im.actor.sdk.util.ActorSDKMessenger.messenger
import java.text.DecimalFormat
import kotlin.math.min
import kotlin.math.pow
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class AttachFileAdapter(val attachFragment: AttachFragment) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val files = ArrayList<SimpleFile>()
    private val selected = HashSet<SimpleFile>()
    private val binder = ActorBinder()
    /**
     * Batch size for paging; offset is how many files are currently exposed, starting at one
     * batch.
     */
    private val step = 10
    private var offset = step

    init {
        // Each update from the gallery files path replaces the whole list and redraws.
        binder.bind(messenger().getGalleryVM().getSimpleFilesPath(), { list, value ->
            files.clear()
            files.addAll(list)
            notifyDataSetChanged()
        })
    }

    internal val selectedVM =
        ValueModel<Set<SimpleFile>>("fast_share.selected", HashSet<SimpleFile>())

    fun release() {
        binder.unbindAll()
    }

    companion object {
        const val HEADER = 0;
        const val FILE = 1;
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == HEADER) FastShareHeaderVH(
            FragmentAttachFileHeaderBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        )
        else FastShareVH(AttachFileItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        // Show the next batch of files once binding gets close to the current limit
        if (position + step > offset) {
            // With offset 10, binding position 1 gives 11 > 10, so offset becomes 20; the header
            // at position 0 never triggers it. The refresh is posted to the main thread rather
            // than run here, keeping it out of the current bind pass.
            offset += step
            GlobalScope.launch(Dispatchers.Main) { notifyDataSetChanged() }
        }

        if (holder is FastShareVH) {
            // Position 0 is the header, so file rows are shifted down by one.
            holder.bind(files[position - 1])
        }
    }

    override fun getItemCount(): Int {
        // Visible files are capped at offset, plus one for the header; with no files only the
        // header shows.
        return min(offset, files.size) + 1
    }

    fun readableFileSize(size: Long): String {
        if (size <= 0) return "0"
        val units = arrayOf("bytes", "kB", "MB", "GB", "TB")
        // digitGroups is the whole power of 1024 below size: 1536 gives a log ratio of about 1.06,
        // so 1, and 1536/1024 formats as 1.5 kB.
        val digitGroups = (Math.log10(size.toDouble()) / Math.log10(1024.0)).toInt()
        return DecimalFormat("#,##0.#").format(size / 1024.0.pow(digitGroups.toDouble())) + " " + units[digitGroups]
    }

    inner class FastShareVH(
        private val binding: AttachFileItemBinding
    ) : RecyclerView.ViewHolder(binding.root), View.OnLongClickListener {

        init {
            binding.fileFL.setOnClickListener {
                binding.fileCB.toggle()
            }
        }

        fun bind(file: SimpleFile) {
            binding.fileNameTV.text = file.name
            binding.fileSizeTV.text = readableFileSize(file.size)
            // The listener is replaced before isChecked is restored below, so any callback fired
            // there acts on this file rather than the one the recycled holder showed before, and
            // only re-applies what selected already holds.
            binding.fileCB.setOnCheckedChangeListener { _, isChecked ->
                if (isChecked) {
                    selected.add(file)
                    notifyVm()
                } else {
                    selected.remove(file)
                    notifyVm()
                }
            }
            binding.root.setOnClickListener {
                attachFragment.onFilesPicked(listOf(file.path))
            }
            binding.fileCB.isChecked = selected.contains(file)
        }

        override fun onLongClick(v: View): Boolean {
            if (absoluteAdapterPosition == 0) return false

            val file = files[absoluteAdapterPosition - 1]
            if (selected.contains(file)) {
                selected.remove(file)
            } else {
                selected.add(file)
            }
            notifyItemChanged(absoluteAdapterPosition)
            return true
        }
    }

    inner class FastShareHeaderVH(
        binding: FragmentAttachFileHeaderBinding
    ) : RecyclerView.ViewHolder(binding.root) {
        init {
            binding.internalStorageLL.setOnClickListener {
                attachFragment.requestInternalStorage(false)
            }
            binding.galleryLL.setOnClickListener {
                attachFragment.requestGalleryPickFiles()
            }
        }
    }

    private fun notifyVm() {
        // Publishes a copy so observers do not see later changes to selected.
        selectedVM.change(HashSet(selected))
    }

    internal fun clearSelection() {
        // Publishes the empty set and redraws so every visible checkbox is unchecked.
        selected.clear()
        notifyVm()
        notifyDataSetChanged()
    }

    override fun getItemViewType(position: Int): Int {
        return if (position == 0) HEADER else FILE
    }

}
