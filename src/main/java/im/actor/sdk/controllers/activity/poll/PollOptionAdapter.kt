/*
 * Backs an editable, drag-reorderable list of poll options, where each row has a text field, a
 * remove button and, in quiz mode, a radio button for the correct answer. submitList replaces the
 * whole list and gives each row a new id. Typing in a row writes the text straight back into
 * options at that row's current position. A drag moves the row's id in step with its option.
 * Checking a radio records correctOptionIndex and rebinds every row so the other radios are
 * cleared. Remove clicks only report the position to onRemoveClick and do not change the list.
 */
package im.actor.sdk.controllers.activity.poll

import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.woxthebox.draglistview.DragItemAdapter
import im.actor.sdk.R
import im.actor.sdk.databinding.PollOptionItemBinding

class PollOptionAdapter(
    private val onRemoveClick: (Int) -> Unit = {}
) : DragItemAdapter<String, PollOptionAdapter.ViewHolder>() {

    val options = mutableListOf<String>()
    // One id per row, kept with its option when a drag moves it.
    private val ids = mutableListOf<Long>()
    // nextId only grows, so each row of a new list gets an id that was never handed out before;
    // submitting 3 options and then 2 gives ids 0,1,2 and then 3,4.
    private var nextId = 0L
    private var isQuizMode = false
    // Null means no correct answer has been chosen; submitList clears it only when it points past
    // the end of the list.
    var correctOptionIndex: Int? = null
        private set

    init {
        // The base adapter is given the same options list, so getAllOptions reflects its reorders.
        setItemList(options)
    }

    fun setQuizMode(enabled: Boolean) {
        isQuizMode = enabled
        if (!enabled) correctOptionIndex = null
        // Rebinds every row so each radio button's visibility matches the new mode.
        notifyDataSetChanged()
    }

    fun resetCorrectOptionIndex() {
        correctOptionIndex = null
    }

    fun submitList(list: List<String>) {
        options.clear()
        options.addAll(list)
        ids.clear()
        repeat(list.size) { ids.add(nextId++) }
        // Keep correct selection on edit if still valid
        correctOptionIndex?.let { if (it >= options.size) correctOptionIndex = null }
        notifyDataSetChanged()
    }

    fun getAllOptions(): List<String> = options.toList()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = PollOptionItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        holder.bind(position)
    }

    override fun getItemCount(): Int = options.size

    // The drag library tells rows apart by this id, so ids must stay the same length and in the
    // same order as options.
    override fun getUniqueItemId(position: Int): Long = ids[position]

    override fun changeItemPosition(fromPos: Int, toPos: Int) {
        // The id is moved before the base class moves the option, keeping both lists aligned; ids
        // [5,6,7] with fromPos 0 and toPos 2 become [6,7,5].
        ids.add(toPos, ids.removeAt(fromPos))
        super.changeItemPosition(fromPos, toPos)
    }

    inner class ViewHolder(
        private val binding: PollOptionItemBinding
    ) : DragItemAdapter.ViewHolder(binding.root, R.id.dragHandle, true) {

        // Write edits back into the option list
        private val textWatcher = object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                // The current position, not the one at bind time, is used so edits land in the
                // right slot after drags; NO_POSITION while the row is not attached to data, and
                // the edit is then dropped.
                val pos = bindingAdapterPosition
                if (pos != RecyclerView.NO_POSITION) {
                    options[pos] = s?.toString().orEmpty()
                }
            }
        }

        fun bind(position: Int) {
            // Text
            binding.optionET.removeTextChangedListener(textWatcher)
            // The watcher is detached first so this programmatic setText is not written back into
            // options.
            binding.optionET.setText(options[position])

            binding.optionET.addTextChangedListener(textWatcher)

            // Quiz mode and selection
            binding.correctAnswerRB.visibility = if (isQuizMode) View.VISIBLE else View.GONE
            // The listener is cleared first so setting isChecked on a reused holder does not fire
            // the listener left from its earlier binding.
            binding.correctAnswerRB.setOnCheckedChangeListener(null)
            binding.correctAnswerRB.isChecked = correctOptionIndex == position
            binding.correctAnswerRB.setOnCheckedChangeListener { _, isChecked ->
                if (isChecked) {
                    val index = bindingAdapterPosition
                    correctOptionIndex = if (index == RecyclerView.NO_POSITION) null else index
                    // Posted so the full rebind, which unchecks every other row's radio, runs
                    // after this callback returns.
                    binding.correctAnswerRB.post { notifyDataSetChanged() }
                }
            }

            // Remove button
            binding.removeBtn.setOnClickListener {
                val pos = bindingAdapterPosition
                if (pos != RecyclerView.NO_POSITION) {
                    onRemoveClick.invoke(pos)
                }
            }
        }
    }
}
