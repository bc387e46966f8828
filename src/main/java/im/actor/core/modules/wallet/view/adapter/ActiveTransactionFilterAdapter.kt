/*
 * Shows the active transaction filters as a horizontal list of chips, with a clear-all button and
 * an edit-filter button. getItemViewType maps each FilterTypeTransaction subtype to one of three
 * view-type numbers, onCreateViewHolder builds the matching holder, and onBindViewHolder calls
 * that holder's bind. Every holder passes its item to the one clickListener given at construction,
 * so the caller decides from the item's subtype whether a tap removes one filter, clears them all
 * or opens editing. DiffCallback compares items only by equality.
 */
package im.actor.core.modules.wallet.view.adapter

import android.content.Context
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import im.actor.core.modules.wallet.view.viewmodel.FilterTypeTransaction
import im.actor.core.modules.wallet.view.viewmodel.TransactionType
import im.actor.sdk.ActorStyle
import im.actor.sdk.R
import im.actor.sdk.databinding.ActiveVoucherFilterItemRcyBinding
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.util.Fonts
import im.actor.sdk.util.Screen

class ActiveTransactionFilterAdapter(private val clickListener: (FilterTypeTransaction)->Unit) : ListAdapter<FilterTypeTransaction, RecyclerView.ViewHolder>(DiffCallback()) {

    /**
     * Binds a chip for type, date or number filters; only the remove icon reacts to taps, not the
     * whole chip.
     */
    inner class ViewHolder(private val binding: ActiveVoucherFilterItemRcyBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(item: FilterTypeTransaction) {
            when (item) {
                is FilterTypeTransaction.TypeFilter -> {
                    // Only RECEIVE and WITHDRAW set the text; any other TransactionType leaves the
                    // text the recycled view last showed.
                    if (item.value == TransactionType.RECEIVE) {
                        binding.activeVoucherFilterTitleTV.text = itemView.context.getString(R.string.wallet_operation_receive)
                    } else if (item.value == TransactionType.WITHDRAW) {
                        binding.activeVoucherFilterTitleTV.text = itemView.context.getString(R.string.wallet_operation_withdraw)
                    }
                }

                is FilterTypeTransaction.DateFilter -> {
                    // A missing model or start date becomes an empty string, so a filter with only
                    // an end date still fills the template, with a blank start.
                    val startDate = item.durationFilterModel?.startDate?.let { long ->
                        ActorSDKMessenger.messenger().formatter.formatDateGeneric(long)
                    } ?: ""
                    val endDate = item.durationFilterModel?.endDate?.let {
                        ActorSDKMessenger.messenger().formatter.formatDateGeneric(it)
                    } ?: ""
                    val title = itemView.context.getString(R.string.wallet_voucher_from_date_to_date_filter, startDate, endDate)
                    binding.activeVoucherFilterTitleTV.text = title
                }

                is FilterTypeTransaction.NumberVoucherFilter -> {
                    // The value is shown as is, without formatting.
                    binding.activeVoucherFilterTitleTV.text = item.value
                }
                else -> {}
            }
            // The listener is set again on every bind so a recycled view reports the item it now
            // shows, not the one it was created for.
            binding.activeVoucherFilterRemoveIV.setOnClickListener {
                clickListener.invoke(item)
            }
        }
    }

    /**
     * Builds its view in code: a LinearLayout root holding one outlined text label, and taps
     * anywhere on the root report the item.
     */
    inner class ViewHolderClearAllFilter(context: Context) : RecyclerView.ViewHolder(LinearLayout(context)) {
        init {
            (itemView.rootView as LinearLayout).addView(AppCompatTextView(context).apply {
                setPadding(Screen.dp(8f), Screen.dp(4f), Screen.dp(8f), Screen.dp(4f))
                background = AppCompatResources.getDrawable(context, R.drawable.bg_stroke_rect_radius_blue)
                // A label too long for the space is cut with an ellipsis at the end.
                ellipsize = TextUtils.TruncateAt.END
                setText(R.string.wallet_voucher_clear_all_filter)
                setTextColor(ActorStyle.getPrimaryColor(context))
                typeface = Fonts.regular()
            }, LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.MATCH_PARENT
            ).apply {
                // The label is centred vertically in the full-height row, with a 4dp margin on
                // every side.
                gravity = Gravity.CENTER_VERTICAL
                setMargins(Screen.dp(4f), Screen.dp(4f), Screen.dp(4f), Screen.dp(4f))
            })
        }

        fun bind(item: FilterTypeTransaction) {
            itemView.setOnClickListener {
                clickListener.invoke(item)
            }
        }
    }

    /**
     * Builds a 32dp round button in code that shows the filter icon on a primary-coloured circle.
     */
    inner class ViewHolderEditFilter(context: Context) : RecyclerView.ViewHolder(LinearLayout(context)) {
        init {
            (itemView.rootView as LinearLayout).addView(AppCompatImageView(context).apply {
                background = AppCompatResources.getDrawable(context, R.drawable.circle_primary)
                setImageDrawable(AppCompatResources.getDrawable(context, R.drawable.ic_filter))
                // Tints the icon in the on-primary colour so it contrasts with the circle behind
                // it.
                setColorFilter(ActorStyle.getOnPrimaryColor(context))
                setPadding(Screen.dp(4f), Screen.dp(4f), Screen.dp(4f), Screen.dp(4f))
            }, LinearLayout.LayoutParams(Screen.dp(32f), Screen.dp(32f)).apply {
                gravity = Gravity.CENTER_VERTICAL
            })
        }

        fun bind(item: FilterTypeTransaction) {
            itemView.setOnClickListener {
                clickListener.invoke(item)
            }
        }
    }

    /**
     * ClearAllFilter and EditFilter get their own types; every other subtype becomes TYPE_NORMAL,
     * including subtypes that ViewHolder.bind leaves unhandled.
     */
    override fun getItemViewType(position: Int): Int =
        when (getItem(position)) {
            is FilterTypeTransaction.ClearAllFilter -> TYPE_CLEAR
            is FilterTypeTransaction.EditFilter -> TYPE_EDIT

            else -> TYPE_NORMAL
        }

    /**
     * The else branch inflates the same chip as TYPE_NORMAL, so an unexpected view type still gets
     * a usable holder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        when (viewType) {
            TYPE_CLEAR -> ViewHolderClearAllFilter(parent.context)
            TYPE_NORMAL -> ViewHolder(
                ActiveVoucherFilterItemRcyBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
            )
            TYPE_EDIT -> ViewHolderEditFilter(parent.context)
            else -> ViewHolder(
                ActiveVoucherFilterItemRcyBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
            )
        }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position)
        // Each branch calls bind on the concrete holder class, because RecyclerView.ViewHolder has
        // no bind method.
        when (holder) {
            is ViewHolder -> {
                holder.bind(item)
            }
            is ViewHolderClearAllFilter -> {
                holder.bind(item)
            }

            is ViewHolderEditFilter -> {
                holder.bind(item)
            }
        }
    }

    /**
     * Both checks use equals, so an item whose equality result changes is treated as removed and
     * re-added rather than updated in place.
     */
    class DiffCallback : DiffUtil.ItemCallback<FilterTypeTransaction>() {
        override fun areItemsTheSame(oldItem: FilterTypeTransaction, newItem: FilterTypeTransaction): Boolean {
            return oldItem == newItem
        }

        override fun areContentsTheSame(oldItem: FilterTypeTransaction, newItem: FilterTypeTransaction): Boolean {
            return oldItem == newItem
        }
    }

    /**
     * The values only need to differ from each other, so that holders of different layouts are not
     * reused for each other.
     */
    companion object {
        const val TYPE_NORMAL = 2
        const val TYPE_EDIT = 3
        const val TYPE_CLEAR = 1

    }
}
