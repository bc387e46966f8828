/*
 * Lays out an editable arithmetic formula as a RecyclerView list of fields, operators and
 * parenthesised groups, and converts that list back to a string. Each list, outer or nested, ends
 * with an empty placeholder row, and new items go in just before it. A parenthesis row builds a
 * nested adapter over its own sub-list and forwards that adapter's clicks through the outer
 * onClick. The three is...Allowed checks let the caller enforce operand and operator alternation.
 * Only the last real row can be removed, and every insert or remove re-notifies the neighbouring
 * row so its remove button shows or hides.
 */
package im.actor.core.modules.form.view.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import im.actor.core.modules.form.controller.EditFormulaFragment.FormulaItem
import im.actor.sdk.R
import im.actor.sdk.databinding.FormComputationFomulaItemBinding
import im.actor.sdk.databinding.FormComputationFomulaItemParenthesisBinding
import im.actor.sdk.databinding.FormComputationFormulaNewRowBinding
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.util.gone
import im.actor.sdk.util.visible

/**
 * Holds the caller's list itself, not a copy, so addItem and the remove buttons change the
 * caller's data. When parenthesisPosition is non-null, this adapter is the nested one for a
 * parenthesis row.
 */
class ComputationFormulaAdapter(
    private val items: ArrayList<FormulaItem>,
    private val parenthesisPosition: Int?,
    val onClick: (ViewType, parenthesis: Boolean, editItemPos: Int, parenthesisPos: Int?) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Passed as the parenthesis flag in every onClick from this adapter, so clicks from a nested
     * adapter report true.
     */
    private val isInParenthesis = parenthesisPosition != null

    /**
     * The ordinals are the view type ints returned by getItemViewType and matched in
     * onCreateViewHolder.
     */
    enum class ViewType {
        NewRow, OpField, Parenthesis
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            ViewType.NewRow.ordinal -> {
                val binding = FormComputationFormulaNewRowBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                NewRowHolder(binding)
            }

            ViewType.OpField.ordinal -> {
                val binding = FormComputationFomulaItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                ViewHolder(binding)
            }

            ViewType.Parenthesis.ordinal -> {
                val binding = FormComputationFomulaItemParenthesisBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                ParenthesisViewHolder(binding)
            }

            else -> {
                // An unknown view type falls back to the parenthesis layout.
                val binding = FormComputationFomulaItemParenthesisBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                ParenthesisViewHolder(binding)
            }
        }
    }

    // The last item is always the new-row placeholder, so new items go right before it
    fun addItem(item: FormulaItem, parenthesisPos: Int? = null) {
        if (parenthesisPos != null) {
            // Inserts before the nested placeholder, then rebinds the whole parenthesis row, which
            // rebuilds its nested adapter with the new item.
            items[parenthesisPos].items!!.add(items[parenthesisPos].items!!.size - 1, item)
            notifyItemChanged(parenthesisPos)
        } else {
            val size = items.size
            items.add(size - 1, item)
            notifyItemInserted(size - 1)
            if (items.size > 2) {
                // Refreshes the previous last real item so its remove button hides. For example,
                // [A, placeholder] becomes [A, B, placeholder]: position 1 is inserted, size is
                // now 3, and position 0 is rebound.
                notifyItemChanged(size - 2)
            }
        }
    }

    override fun getItemViewType(position: Int): Int {
        val item = items[position]
        // A row with no sub-list, no operation and no field is the placeholder. A field or
        // operation row has no sub-list, and any row with a sub-list is a parenthesis.
        if (item.items == null && (item.operation.isNullOrBlank() && item.fieldId.isNullOrBlank())) {
            return ViewType.NewRow.ordinal
        }
        return if (item.items == null) ViewType.OpField.ordinal else ViewType.Parenthesis.ordinal
    }

    fun isOperatorAllowed(parenthesisPos: Int?): Boolean {
        val curItem = parenthesisPos?.let { items[it].items!! } ?: items
        // True only when the last real item, just before the placeholder, has no operation. It
        // therefore must be a field or group, so two operators never follow each other and a list
        // cannot start with an operator.
        return curItem.size > 1 && curItem[curItem.size - 2].operation.isNullOrBlank()
    }

    fun isParenthesisAllowed(parenthesisPos: Int?): Boolean {
        // Reads only the outer list, whatever parenthesisPos is. With a non-null parenthesisPos,
        // only the placeholder-only case returns true. At top level, a group may also follow an
        // operator.
        return items.size == 1 || (parenthesisPos == null && items.size > 1 && !items[itemCount - 2].operation.isNullOrBlank())
    }

    fun isNumericFieldAllowed(parenthesisPos: Int?): Boolean {
        val curItem = parenthesisPos?.let { items[it].items!! } ?: items
        // A field may start a list (only the placeholder is present) or follow an operator.
        return curItem.size == 1 || (curItem.size > 1 && !curItem[curItem.size - 2].operation.isNullOrBlank())
    }

    override fun getItemCount(): Int {
        return items.size
    }

    inner class NewRowHolder(itemView: FormComputationFormulaNewRowBinding) :
        RecyclerView.ViewHolder(itemView.root) {
        fun bind() {
            itemView.setOnClickListener {
                // Reports its own position with a null parenthesis position.
                onClick(ViewType.NewRow, isInParenthesis, bindingAdapterPosition, null)
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is NewRowHolder -> {
                holder.bind()
            }

            is ViewHolder -> {
                holder.bind(items[position])
            }

            is ParenthesisViewHolder -> {
                holder.bind(items[position])
            }
        }
    }

    inner class ViewHolder(binding: FormComputationFomulaItemBinding) : RecyclerView.ViewHolder(binding.root) {
        private val formulaFieldTV = binding.formComputationFormulaFieldTV
        private val formulaFieldLine = binding.formComputationFormulaFieldLine
        private val formulaOperatorIV = binding.formComputationFormulaOperationIV
        private val formulaFieldOperatorRemoveFAB = binding.formComputationFormulaRemoveFAB
        private val formulaFieldOperatorEditFAB = binding.formComputationFormulaEditFAB
        fun bind(item: FormulaItem) {
            // Only the last real item, at itemCount - 2, can be removed, so removals always come
            // off the end of the formula.
            formulaFieldOperatorRemoveFAB.visibility = if (itemCount - 2 == bindingAdapterPosition) View.VISIBLE else View.GONE
            formulaFieldOperatorRemoveFAB.setOnClickListener {
                items.removeAt(bindingAdapterPosition)
                notifyItemRemoved(bindingAdapterPosition)
                if (itemCount > 1) {
                    // Rebinds the new last real item so its remove button appears. For example,
                    // removing B from [A, +, B, placeholder] leaves three items, and position 1
                    // (+) is rebound.
                    notifyItemChanged(itemCount - 2)
                }
            }
            formulaFieldOperatorEditFAB.setOnClickListener {
                onClick(ViewType.OpField, isInParenthesis, bindingAdapterPosition, null)
            }
            // A field id takes precedence over an operation when both are set.
            if (!item.fieldId.isNullOrBlank()) {
                formulaOperatorIV.gone()
                formulaFieldTV.visible()
                formulaFieldLine.visible()

                var field = ActorSDKMessenger.messenger().formModule.tempItemList.getItem(item.fieldId!!)
                if (field.title == null) {
                    // Falls back to the table item list when the main list has no title for this
                    // id. If neither has one, the removed-field text is shown.
                    field = ActorSDKMessenger.messenger().formModule.tempTableItemList.getItem(item.fieldId!!)
                }
                if (field.title == null) {
                    formulaFieldTV.text = itemView.context.getString(R.string.form_elm_computational_formula_removed_field)
                } else {
                    formulaFieldTV.text = field.title
                }
            } else if (!item.operation.isNullOrBlank()) {
                formulaOperatorIV.visible()
                // Maps the four operator symbols to their icons.
                when (item.operation) {
                    "*" -> formulaOperatorIV.setImageResource(R.drawable.ic_formula_multiplication)
                    "/" -> formulaOperatorIV.setImageResource(R.drawable.ic_formula_division)
                    "+" -> formulaOperatorIV.setImageResource(R.drawable.ic_formula_plus)
                    "-" -> formulaOperatorIV.setImageResource(R.drawable.ic_formula_minus)
                }
                formulaFieldTV.gone()
                formulaFieldLine.gone()
            }
        }
    }

    inner class ParenthesisViewHolder(itemView: FormComputationFomulaItemParenthesisBinding) :
        RecyclerView.ViewHolder(itemView.root) {
        private val formulaParenthesisRemoveFAB = itemView.formComputationFormulaParenthesisRemoveFAB
        private val formulaParenthesisRV = itemView.formComputationFormulaParenthesisRV
        fun bind(item: FormulaItem) {
            // Clicks inside the parenthesis are reported with this row's position as the parenthesis position
            formulaParenthesisRV.adapter =
                ComputationFormulaAdapter(item.items!!, bindingAdapterPosition) { editViewType, isInParenthesis, editItemPos, _ ->
                    onClick(editViewType, isInParenthesis, bindingAdapterPosition, editItemPos)
                }
            // The same last-item-only removal rule as the plain item rows.
            formulaParenthesisRemoveFAB.visibility =
                if (itemCount - 2 == bindingAdapterPosition) View.VISIBLE else View.GONE
            formulaParenthesisRemoveFAB.setOnClickListener {
                items.removeAt(bindingAdapterPosition)
                notifyItemRemoved(bindingAdapterPosition)
                if (itemCount > 1) {
                    notifyItemChanged(itemCount - 2)
                }
            }
        }
    }

    fun toFormulaString(): String {
        return toFormulaString(items)
    }

    /**
     * Concatenates ids and operators with no separators and wraps each non-empty group in
     * brackets, recursing into it. Placeholders add nothing. For example, [f1, +, group[f2, *, f3,
     * placeholder], placeholder] gives f1+(f2*f3).
     */
    private fun toFormulaString(items: ArrayList<FormulaItem>): String {
        val stringBuilder = StringBuilder()
        items.forEach {
            if (!it.fieldId.isNullOrBlank()) {
                stringBuilder.append(it.fieldId)
            } else if (!it.operation.isNullOrBlank()) {
                stringBuilder.append(it.operation)
            } else if (!it.items.isNullOrEmpty()) {
                stringBuilder.append("(")
                stringBuilder.append(toFormulaString(it.items!!))
                stringBuilder.append(")")
            }
        }
        return stringBuilder.toString()
    }

    fun getItem(pos: Int): FormulaItem {
        return items[pos]
    }

    /**
     * An edit inside a group rebinds the whole parenthesis row, because its nested adapter is only
     * rebuilt on bind.
     */
    fun notifyItemChanged(editItemPos: Int, parenthesisPos: Int?) {
        if (parenthesisPos != null) {
            notifyItemChanged(parenthesisPos)
        } else {
            notifyItemChanged(editItemPos)
        }
    }
}
