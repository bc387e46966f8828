/*
 * Shows a bottom-sheet menu for choosing form elements: a grid filled by `GridContextMenuAdapter`
 * plus fixed entries for header, note, help photo and help video. Every entry reports to the one
 * `AdapterView.OnItemClickListener` given to `showBottomSheet`. Grid cells report through the grid
 * view, while fixed entries pass a null parent, position 0 and their own id, so the listener must
 * tell them apart by id. The adapter and dialog are made once, at construction, into the fields
 * inherited from `ContextMenu`.
 */
package im.actor.core.modules.form.view

import android.content.Context
import android.view.LayoutInflater
import android.widget.AdapterView
import com.google.android.material.bottomsheet.BottomSheetDialog
import im.actor.sdk.databinding.DialogBottomsheetFormBinding
import im.actor.sdk.util.ContextMenu
import im.actor.sdk.util.Fonts
import im.actor.sdk.util.gone
import im.actor.sdk.util.visible
import im.actor.sdk.view.adapters.GridContextMenuAdapter

class GridFormElementsContextMenu(val context: Context, private val isInsideTable: Boolean) : ContextMenu(context) {

    init {
        adapter = GridContextMenuAdapter(context)
        btmSheetDlg = BottomSheetDialog(context)
    }

    override fun showBottomSheet(listener: AdapterView.OnItemClickListener) {
        // A new layout is inflated on every call and replaces the dialog's previous content, so
        // showing the menu again rebuilds all views and listeners.
        val binding = DialogBottomsheetFormBinding.inflate(LayoutInflater.from(context))
        btmSheetDlg.setContentView(binding.root)

        binding.bottomSheetFormTitleTV.typeface = Fonts.bold()

        // Inside a table the description header block is hidden.
        if (isInsideTable) {
            binding.bottomSheetFormDescHeaderLL.gone()
        } else {
            binding.bottomSheetFormDescHeaderLL.visible()
        }

        // Fixed item ids 100..103 identify the header, note, help photo and help video entries
        binding.bottomSheetFormElementHeaderTV.setOnClickListener { listener.onItemClick(null, it, 0, 100L) }
        binding.bottomSheetFormElementNoteTV.setOnClickListener { listener.onItemClick(null, it, 0, 101L) }

        binding.bottomSheetFormElementHelpPhotoTV.setOnClickListener {
            listener.onItemClick(
                    null,
                    it,
                    0,
                    102L
            )
        }

        binding.bottomSheetFormElementHelpVideoTV.setOnClickListener {
            listener.onItemClick(
                    null,
                    it,
                    0,
                    103L
            )
        }

        binding.bottomSheetFormGV.setOnItemClickListener(listener)
        binding.bottomSheetFormGV.adapter = adapter
        btmSheetDlg.show()
        // The reset to the top is posted so it runs after the sheet has been laid out, when
        // scrolling has effect.
        binding.bottomSheetFormNestedSV.post { binding.bottomSheetFormNestedSV.scrollTo(0, 0) }
    }
}
