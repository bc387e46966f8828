/*
 * Spinner adapter for task statuses, where each row shows the status title and its icon. getView
 * either reuses convertView with the ViewHolder kept in its tag or inflates a new binding and
 * stores its holder in the tag. The open dropdown list uses the same rows as the closed spinner.
 */
package im.actor.core.modules.project.view.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import androidx.appcompat.content.res.AppCompatResources
import im.actor.core.modules.project.view.entity.TaskStatusVM
import im.actor.sdk.R
import im.actor.sdk.databinding.AdapterItemSpinnerBinding

class TaskStatusAdapter(context: Context, items: MutableList<TaskStatusVM>)
    : ArrayAdapter<TaskStatusVM>(context, R.layout.adapter_item_spinner, R.id.title, items) {

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val taskStatusVM = getItem(position)!!
        val holder: ViewHolder
        val rootView: View
        if (convertView != null) {
            // The cast holds because every view given back to this adapter was made in the else
            // branch below, which always sets the tag.
            holder = convertView.tag as ViewHolder
            rootView = convertView
        } else {
            val viewBinding: AdapterItemSpinnerBinding = AdapterItemSpinnerBinding.inflate(LayoutInflater.from(context), parent, false)
            rootView = viewBinding.root
            holder = ViewHolder(viewBinding)
            rootView.tag = holder
        }
        holder.bind(taskStatusVM)
        return rootView
    }

    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View {
        // Dropdown rows are built exactly like the selected-item view, so both share one layout
        // and holder.
        return getView(position, convertView, parent)
    }


    inner class ViewHolder(val viewBinding: AdapterItemSpinnerBinding) {

        fun bind(model: TaskStatusVM) {
            viewBinding.title.setText(model.title)
            // model.drawable is used as a drawable resource id and resolved against the row's own
            // context.
            viewBinding.icon.setImageDrawable(AppCompatResources.getDrawable(viewBinding.root.context, model.drawable))
        }
    }
}
