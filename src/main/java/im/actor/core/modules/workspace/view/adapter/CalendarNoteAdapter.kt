/*
 * Shows notes as rows through a ListAdapter, which diffs each submitted list using
 * NOTE_DIFF_CALLBACK. Click listeners are attached once per holder. At click time they look up the
 * note by the holder's current adapter position and pass it to onItemClick, or pass it with the
 * checkbox's new state to onDoneClick. bind only draws state: pending notes are dimmed and show an
 * icon, and done notes are struck through.
 */
package im.actor.core.modules.workspace.view.adapter

import android.graphics.Paint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import im.actor.core.modules.note.storage.NoteModel
import im.actor.sdk.databinding.AdapterCalendarNoteItemBinding
import im.actor.sdk.util.Fonts
import im.actor.sdk.util.gone
import im.actor.sdk.util.replaceSmiles
import im.actor.sdk.util.visible

class CalendarNoteAdapter(
    private val onItemClick: (model: NoteModel) -> Unit,
    private val onDoneClick: (model: NoteModel, isDone: Boolean) -> Unit,
) : ListAdapter<NoteModel, CalendarNoteAdapter.NoteViewHolder>(NOTE_DIFF_CALLBACK) {

    inner class NoteViewHolder(private val binding: AdapterCalendarNoteItemBinding) :
        RecyclerView.ViewHolder(binding.root) {
        init {
            binding.root.setOnClickListener {
                // NO_POSITION means the holder is no longer tied to a row, for example while it is
                // removed or before the list change is laid out, so the click is dropped.
                bindingAdapterPosition.let {
                    if (it != RecyclerView.NO_POSITION) {
                        val model = getItem(it)
                        onItemClick(model)
                    }
                }
            }

            binding.noteDoneCB.setOnClickListener {
                // The checkbox has already toggled itself when this runs, so isChecked is the
                // state the user just chose. The note is not changed here, and the box keeps that
                // state until the row is rebound.
                val isDone = binding.noteDoneCB.isChecked
                bindingAdapterPosition.let {
                    if (it != RecyclerView.NO_POSITION) {
                        val model = getItem(it)
                        onDoneClick(model, isDone)
                    }
                }
            }
        }

        fun bind(note: NoteModel) {
            binding.apply {
                // A null isPending counts as not pending. Both branches set alpha and the icon,
                // because a recycled holder keeps the last note's look.
                if (note.isPending == true) {
                    root.alpha = 0.5f
                    notePendingIV.visible()
                } else {
                    root.alpha = 1.0f
                    notePendingIV.gone()
                }
                noteTextTV.text = note.text
                noteTextTV.typeface = Fonts.medium()
                noteTextTV.replaceSmiles()

                noteDoneCB.isChecked = note.isDone == true
                // The strike flag is added with or and removed with and-inverse, so the other
                // paint flags stay as they are. Clearing it is needed for recycled rows that
                // showed a done note.
                if(note.isDone == true) {
                    noteTextTV.paintFlags = noteTextTV.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
                } else {
                    noteTextTV.paintFlags =
                        noteTextTV.paintFlags and Paint.STRIKE_THRU_TEXT_FLAG.inv()
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NoteViewHolder {
        val binding = AdapterCalendarNoteItemBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        return NoteViewHolder(binding)
    }

    override fun onBindViewHolder(holder: NoteViewHolder, position: Int) {
        val item = getItem(position)
        holder.bind(item)
    }

    companion object {
        private val NOTE_DIFF_CALLBACK = object : DiffUtil.ItemCallback<NoteModel>() {

            // A note keeps its identity through its randomId. Any other difference is found by
            // areContentsTheSame and redraws the row without replacing it.
            override fun areItemsTheSame(
                oldItem: NoteModel,
                newItem: NoteModel
            ): Boolean =
                oldItem.randomId == newItem.randomId

            // Uses NoteModel's equals, so the row is rebound when any field that equals compares
            // has changed.
            override fun areContentsTheSame(
                oldItem: NoteModel,
                newItem: NoteModel
            ): Boolean =
                oldItem == newItem

        }
    }
}
