/*
 * Builds draggable rows for a list of task lists entirely in code and reports taps through
 * onClick. The constructor reads the theme's selectable background once. onCreateViewHolder builds
 * a vertical container holding a horizontal row, with a drag-handle icon and a one-line title,
 * followed by a divider. bind shows the title and dims and disables pending lists. Stable ids come
 * from each model's randomId.
 */
package im.actor.core.modules.project.view.adapter

import android.content.Context
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView

import com.woxthebox.draglistview.DragItemAdapter

import im.actor.core.modules.project.storage.TaskListModel
import im.actor.sdk.R
import im.actor.sdk.util.Fonts
import im.actor.sdk.util.Screen
import im.actor.sdk.view.DividerView

import java.util.ArrayList

class TaskListAdapter(context: Context, val onClick:(model:TaskListModel)-> Unit) : DragItemAdapter<TaskListModel, TaskListAdapter.ViewHolder>() {


    /**
     * Read once in init from the constructor's context and reused for every row.
     */
    private val backgroundResource: Int

    init {
        itemList = ArrayList<TaskListModel>()

        val ta = context.obtainStyledAttributes(intArrayOf(androidx.appcompat.R.attr.selectableItemBackground))
        backgroundResource = ta.getResourceId(0, 0)
        ta.recycle()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val openLL = LinearLayout(parent.context)
        openLL.layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
        openLL.orientation = LinearLayout.VERTICAL
        openLL.setBackgroundResource(backgroundResource)
        // This id is the drag handle given to ViewHolder, so with drag on long press the whole row
        // can be dragged.
        openLL.id = R.id.mainContainer

        val contentLL = LinearLayout(parent.context)
        contentLL.orientation = LinearLayout.HORIZONTAL
        contentLL.setPadding(Screen.dp(12f), 0, Screen.dp(12f), 0)

        val iv = AppCompatImageView(parent.context)
        iv.setPadding(Screen.dp(4f), 0, Screen.dp(4f), 0)
        iv.setImageDrawable(AppCompatResources.getDrawable(iv.context, R.drawable.ic_drag_handle_hor))
        iv.id = R.id.dragHandle
        // The icon is a 32dp square, centred vertically in the row.
        val ivParam = LinearLayout.LayoutParams(Screen.dp(32f), Screen.dp(32f))
        ivParam.gravity = Gravity.CENTER_VERTICAL
        contentLL.addView(iv, ivParam)


        val textView = AppCompatTextView(parent.context)
        textView.setPadding(0, Screen.dp(16f), 0, Screen.dp(16f))
        textView.id = R.id.textView
        textView.typeface = Fonts.regular()
        // Text direction follows the locale rather than the title's content.
        textView.textDirection = View.TEXT_DIRECTION_LOCALE
        textView.ellipsize = TextUtils.TruncateAt.END
        textView.maxLines = 1
        // Zero width with weight 1 lets the title take the space left after the icon; with one
        // line and end ellipsizing, long titles are cut with an ellipsis.
        val tvParam = LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT)
        tvParam.weight = 1f
        tvParam.gravity = Gravity.CENTER_VERTICAL
        tvParam.marginStart = Screen.dp(16f)

        contentLL.addView(textView, tvParam)


        val mainParam = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT)
        openLL.addView(contentLL, mainParam)

        val divider = DividerView(parent.context)
        val dividerParam = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
        openLL.addView(divider, dividerParam)

        return ViewHolder(openLL)
    }

    override fun getItemCount(): Int {
        return itemList.size
    }

    override fun getUniqueItemId(position: Int): Long {
        // The !! requires a position inside the list; randomId becomes the stable id
        // DragItemAdapter uses to track rows.
        val item = getItem(position)!!
        return item.randomId
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        holder.bind(getItem(position)!!)

    }

    fun getItem(position: Int): TaskListModel? {
        // A position at or past the end gives null instead of throwing.
        return if (position < mItemList.size) mItemList[position] else null
    }

    inner class ViewHolder(itemView: View) : DragItemAdapter.ViewHolder(itemView, R.id.mainContainer, true) {
        /**
         * Kept so a click can report the item this row currently shows.
         */
        private var model: TaskListModel? = null

        fun bind(model: TaskListModel) {
            this.model = model
            val textView: TextView = itemView.findViewById<View>(R.id.textView) as TextView
            textView.text = model.title
            // Pending lists are drawn at half opacity and disabled. Both branches set alpha and
            // enabled, so a recycled row always resets.
            if (model.isPending) {
                itemView.alpha = 0.5f
                itemView.isEnabled = false
            } else {
                itemView.alpha = 1.0f
                itemView.isEnabled = true
            }
        }

        override fun onItemClicked(view: View) {
            // The base handling runs first; onClick follows only if a model has been bound.
            super.onItemClicked(view)
            model?.let {
                onClick(it)
            }
        }
    }
}
