/*
 * Builds the list for one folder: a back item unless the folder is the storage root, then its
 * entries converted to items, each marked selected if the activity has picked it.
 */
package im.actor.sdk.controllers.pickers.file

import android.os.Bundle
import android.os.Environment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import im.actor.sdk.controllers.BaseViewBindingFragment
import im.actor.sdk.controllers.pickers.file.items.BackItem
import im.actor.sdk.controllers.pickers.file.items.ExplorerItem
import im.actor.sdk.controllers.pickers.file.util.Converter
import im.actor.sdk.controllers.pickers.file.util.OnFileItemClicked
import im.actor.sdk.databinding.PickerFragmentFilePickerBinding
import im.actor.sdk.util.gone
import im.actor.sdk.util.visible
import java.io.File

/**
 * One folder of the file browser (argument "path", the storage root when absent): the way up,
 * then its folders and files by name.
 */
class ExplorerFragment : BaseViewBindingFragment<PickerFragmentFilePickerBinding>() {

    override fun onCreateViewBinding(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
        PickerFragmentFilePickerBinding.inflate(inflater, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val root = Environment.getExternalStorageDirectory()
        val dir = arguments?.getString("path")?.let { File(it) } ?: root
        val activity = requireActivity() as BasePickerViewBindingActivity
        val items = ArrayList<ExplorerItem>()
        // No way up at the storage root, nor when the folder has no parent.
        if (dir != root) dir.parentFile?.let { items.add(BackItem(it)) }
        dir.listFiles()
            ?.sortedWith(compareBy<File>({ !it.isDirectory }, { it.name.lowercase() }))
            ?.mapNotNullTo(items) { Converter.getItem(it, activity.isSelected(it)) }
        // The empty image shows only when there is neither a back item nor an entry.
        if (items.isEmpty()) binding.pickerFragEmptyIV.visible() else binding.pickerFragEmptyIV.gone()
        binding.pickerFragStatusTV.text = dir.path
        binding.pickerFragCollectionRV.layoutManager = LinearLayoutManager(requireContext())
        // The activity must implement OnFileItemClicked as well, or these casts throw.
        binding.pickerFragCollectionRV.adapter = ExplorerAdapter(items, activity as OnFileItemClicked)
    }
}
