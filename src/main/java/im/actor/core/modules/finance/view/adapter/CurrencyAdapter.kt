/*
 * Feeds a spinner with every Currency constant in declaration order, labeling each with
 * Formatter's currency title. A row is inflated only when no recycled view is given, and its
 * holder is stored in the view's tag. The dropdown rows come from the same getView().
 */
package im.actor.core.modules.finance.view.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import im.actor.core.modules.finance.entity.Currency
import im.actor.core.modules.finance.util.Formatter
import im.actor.sdk.R
import im.actor.sdk.databinding.AdapterItemSpinnerBinding

class CurrencyAdapter(context: Context) :
    ArrayAdapter<Currency>(context, R.layout.adapter_item_spinner, R.id.title, Currency.values()) {


    override fun getView(position: Int, oldView: View?, parent: ViewGroup): View {
        val model = getItem(position)!!
        val view: View
        val holder: ViewHolder
        // Reuse relies on every view passed back having been created here with its holder in tag;
        // any other view would fail the cast.
        if (oldView != null) {
            view = oldView
            holder = view.tag as ViewHolder
        } else {
            view = LayoutInflater.from(context).inflate(
                R.layout.adapter_item_spinner,
                parent,
                false
            )
            holder = ViewHolder(view)
            view.tag = holder
        }

        holder.bind(model)

        return holder.view
    }

    /**
     * Dropdown rows reuse getView(), so the open list matches the closed spinner.
     */
    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View {
        return getView(position, convertView, parent)
    }

    inner class ViewHolder(val view: View) {
        private val adapterItemSpinnerBinding: AdapterItemSpinnerBinding
        fun bind(model: Currency) {
            // The shared spinner layout has an icon slot, which currency rows keep hidden.
            adapterItemSpinnerBinding.icon.visibility = View.GONE
            adapterItemSpinnerBinding.title.text = Formatter.getCurrencyTitle(model)
        }

        init {
            adapterItemSpinnerBinding = AdapterItemSpinnerBinding.bind(view)
        }
    }

}
