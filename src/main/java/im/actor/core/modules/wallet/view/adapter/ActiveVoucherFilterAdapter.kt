/*
 * Shows the active voucher filters as a list of removable chips, plus a clear-all button and an
 * edit-filter icon, and sends each tap back through the single clickListener with the tapped item.
 * getItemViewType maps each item's subtype to one of three view types, onCreateViewHolder builds
 * the matching holder, and onBindViewHolder dispatches to that holder's bind. Normal chips use an
 * inflated binding layout, while the clear-all and edit holders build their views in code. The
 * caller tells taps apart by the subtype of the item it receives.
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
import im.actor.core.modules.wallet.view.viewmodel.FilterTypeVoucher
import im.actor.sdk.ActorStyle
import im.actor.sdk.R
import im.actor.sdk.databinding.ActiveVoucherFilterItemRcyBinding
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.util.Fonts
import im.actor.sdk.util.Screen
import kotlin.Unit

class ActiveVoucherFilterAdapter(
    private val clickListener: (FilterTypeVoucher) -> Unit
) : ListAdapter<FilterTypeVoucher, RecyclerView.ViewHolder>(DiffCallback()) {
    /**
     * Both checks compare with ==, so an item whose fields change counts as a different item and
     * is animated as a removal plus an insertion, not a content update.
     */
    class DiffCallback : DiffUtil.ItemCallback<FilterTypeVoucher>() {
        override fun areItemsTheSame(
            oldItem: FilterTypeVoucher,
            newItem: FilterTypeVoucher
        ): Boolean {
            return oldItem == newItem
        }

        override fun areContentsTheSame(
            oldItem: FilterTypeVoucher,
            newItem: FilterTypeVoucher
        ): Boolean {
            return oldItem == newItem
        }
    }

    /**
     * The three view type values only need to differ from one another.
     */
    companion object {
        const val TYPE_CLEAR = 1
        const val TYPE_NORMAL = 2
        const val TYPE_EDIT = 3
    }

    /**
     * Only ClearAllFilter and EditFilter get their own types, and every other subtype is drawn as
     * a normal chip, whose bind accepts date, name and reference filters.
     */
    override fun getItemViewType(position: Int): Int {
        val item = getItem(position)
        return when (item) {
            is FilterTypeVoucher.ClearAllFilter -> {
                TYPE_CLEAR
            }

            is FilterTypeVoucher.EditFilter -> {
                TYPE_EDIT
            }

            else -> {
                TYPE_NORMAL
            }
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // Any view type not listed falls back to the inflated chip layout.
        return when (viewType) {
            TYPE_CLEAR -> ViewHolderClearAllFilter(parent.context)
            TYPE_NORMAL -> {
                val binding =
                    ActiveVoucherFilterItemRcyBinding.inflate(inflater, parent, false)
                ViewHolder(binding)
            }

            TYPE_EDIT -> ViewHolderEditFilter(parent.context)
            else -> {
                val binding =
                    ActiveVoucherFilterItemRcyBinding.inflate(inflater, parent, false)
                ViewHolder(binding)
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position)
        // Each holder's bind takes the item as a FilterTypeVoucher, so the holder type alone
        // decides how it is shown.
        when (holder) {
            is ViewHolder -> {
                holder.bind(item)
            }

            is ViewHolderEditFilter -> {
                holder.bind(item)
            }
            is ViewHolderClearAllFilter -> {
                holder.bind(item)
            }
        }
    }

    /**
     * A chip showing a filter's text, with a remove icon that reports the filter.
     */
    inner class ViewHolder(
        private val binding: ActiveVoucherFilterItemRcyBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bind(item: FilterTypeVoucher) {
            // The chip text comes from the filter subtype, with the filter's value placed into a
            // string resource.
            val title = when (item) {
                is FilterTypeVoucher.DateFilterVoucher -> {
                    // A missing duration model or date becomes an empty string, so with only a
                    // start date set the chip shows the from/to text with an empty end.
                    val startDate =
                        item.durationFilterModel?.startDate?.let { longValue ->
                            ActorSDKMessenger.messenger().formatter.formatDateGeneric(longValue)
                        } ?: ""

                    val endDate =
                        item.durationFilterModel?.endDate?.let { longValue ->
                            ActorSDKMessenger.messenger().formatter.formatDateGeneric(longValue)
                        } ?: ""
                    itemView.context.getString(
                        R.string.wallet_voucher_from_date_to_date_filter,
                        startDate,
                        endDate
                    )
                }

                is FilterTypeVoucher.NameFilterVoucher -> {
                    itemView.context.getString(
                        R.string.wallet_voucher_name_filter,
                        item.name
                    )
                }

                is FilterTypeVoucher.ReferenceFilterVoucher -> {
                    itemView.context.getString(
                        R.string.wallet_voucher_reference_filter,
                        item.reference
                    )
                }

                else -> throw IllegalArgumentException("$item: IS NOT VALID")
            }
            binding.activeVoucherFilterTitleTV.text = title
            // Only the remove icon is clickable here, and it passes the whole filter item so the
            // caller can find and drop it.
            binding.activeVoucherFilterRemoveIV.setOnClickListener {
                clickListener.invoke(item)
            }
        }
    }

    /**
     * The root is a LinearLayout created in code. The text view is added once in init, so a
     * recycled holder never gets a second copy on rebind.
     */
    inner class ViewHolderClearAllFilter(
        context: Context
    ) : RecyclerView.ViewHolder(LinearLayout(context)) {
        init {
            val clearAllTV = AppCompatTextView(context).apply {
                setPadding(
                    Screen.dp(8f),
                    Screen.dp(4f),
                    Screen.dp(8f),
                    Screen.dp(4f),
                )
                background = AppCompatResources.getDrawable(
                    context, R.drawable.bg_stroke_rect_radius_blue
                )
                ellipsize = TextUtils.TruncateAt.END
                setText(R.string.wallet_voucher_clear_all_filter)
                setTextColor(ActorStyle.getPrimaryColor(context))
                typeface = Fonts.regular()
            }
            // The button fills the row height, is centered vertically and has 4dp margins. It is
            // then added to itemView.rootView, which is the LinearLayout itself because the view
            // has no parent yet at construction.
            val layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.MATCH_PARENT
            ).apply {
                gravity = Gravity.CENTER_VERTICAL
                setMargins(
                    Screen.dp(4f),
                    Screen.dp(4f),
                    Screen.dp(4f),
                    Screen.dp(4f)
                )
            }
            (itemView.rootView as LinearLayout).addView(clearAllTV, layoutParams)
        }

        fun bind(item: FilterTypeVoucher) {
            // The whole row is clickable, not just the text.
            itemView.setOnClickListener {
                clickListener.invoke(item)
            }
        }
    }

    /**
     * Shows a circular primary-color filter icon, and a tap reports the EditFilter item.
     */
    inner class ViewHolderEditFilter(context: Context)
        : RecyclerView.ViewHolder(LinearLayout(context)) {
        init {
            val editFilterIV = AppCompatImageView(context).apply {
                background = AppCompatResources.getDrawable(context, R.drawable.circle_primary)
                setImageDrawable(
                    AppCompatResources.getDrawable(
                        context, R.drawable.ic_filter
                    )
                )
                setColorFilter(ActorStyle.getOnPrimaryColor(context))
                setPadding(
                    Screen.dp(4f),
                    Screen.dp(4f),
                    Screen.dp(4f),
                    Screen.dp(4f),
                )
            }
            // A fixed 32dp square with 4dp padding keeps the circle background round around the
            // icon.
            val layoutParams = LinearLayout.LayoutParams(
                Screen.dp(32f),
                Screen.dp(32f)
            ).apply {
                gravity = Gravity.CENTER_VERTICAL
            }
            (itemView.rootView as LinearLayout).addView(editFilterIV, layoutParams)
        }

        fun bind(item: FilterTypeVoucher) {
            itemView.setOnClickListener {
                clickListener.invoke(item)
            }
        }
    }
}
