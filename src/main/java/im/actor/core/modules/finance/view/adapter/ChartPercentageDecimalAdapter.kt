/*
 * Feeds a spinner with the three choices 0, 1 and 2 and shows each as a localized label. A row is
 * inflated only when no recycled view is given, and its holder travels in the view's tag. The
 * dropdown list uses the same rows as the closed spinner.
 */
package im.actor.core.modules.finance.view.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import im.actor.sdk.R
import im.actor.sdk.databinding.AdapterItemSpinnerBinding

class ChartPercentageDecimalAdapter(context: Context) :
    ArrayAdapter<Int>(context, R.layout.adapter_item_spinner, R.id.title, listOf(0, 1, 2)) {


    override fun getView(position: Int, oldView: View?, parent: ViewGroup): View {
        val model = getItem(position)!!
        val view: View
        val holder: ViewHolder
        // A recycled view already carries its holder in tag, set when it was first inflated below,
        // so only new views are inflated.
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

    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View {
        // Dropdown entries look the same as the selected-item view.
        return getView(position, convertView, parent)
    }

    inner class ViewHolder(val view: View) {
        private val adapterItemSpinnerBinding: AdapterItemSpinnerBinding
        fun bind(model: Int) {
            adapterItemSpinnerBinding.icon.visibility = View.GONE
            adapterItemSpinnerBinding.title.setText(
                when (model) {
                    0 -> R.string.finance_percentage_deciaml_0
                    1 -> R.string.finance_percentage_deciaml_1
                    else -> R.string.finance_percentage_deciaml_2
                }
            )
        }

        init {
            // Binding once per view keeps the child-view lookups out of every bind call.
            adapterItemSpinnerBinding = AdapterItemSpinnerBinding.bind(view)
        }
    }

}
