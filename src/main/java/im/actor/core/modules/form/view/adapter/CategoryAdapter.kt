/*
 * Shows a reorderable list of categories on top of the drag-list library's adapter, building each
 * row in code: a drag-handle icon, a one-line title and a divider. The adapter keeps the items in
 * the library's item list, and each view holder remembers the model it was last bound to. Tapping
 * a row passes that model to the onClick callback. Pending items are dimmed and disabled.
 */
package im.actor.core.modules.form.view.adapter

import android.content.Context
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.R
import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.woxthebox.draglistview.DragItemAdapter
import im.actor.core.modules.form.storage.CategoryModel
import im.actor.sdk.util.Fonts
import im.actor.sdk.util.Screen
import im.actor.sdk.view.DividerView

class CategoryAdapter(context: Context,
                      val onClick: (CategoryModel) -> Unit) : DragItemAdapter<CategoryModel, CategoryAdapter.ViewHolder>() {
    private val backgroundResource: Int

    init {
        // Starts with an empty list, so itemList is never null when getItemCount or getItem reads
        // it.
        setItemList(ArrayList())
        // Resolves the theme's selectableItemBackground to a drawable id. The lookup falls back to
        // 0 if the theme lacks it, and the typed array is recycled right after.
        val styledAttributes = context.obtainStyledAttributes(intArrayOf(R.attr.selectableItemBackground))
        backgroundResource = styledAttributes.getResourceId(0, 0)
        styledAttributes.recycle()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val rootView = LinearLayout(parent.context)
        rootView.layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
        rootView.orientation = LinearLayout.VERTICAL
        rootView.setBackgroundResource(backgroundResource)
        // This id must match the handle id given to ViewHolder below, so the whole row is what the
        // library treats as the grab area.
        rootView.id = im.actor.sdk.R.id.mainContainer

        val linear = LinearLayout(parent.context)
        linear.orientation = LinearLayout.HORIZONTAL
        linear.setPadding(Screen.dp(12f), 0, Screen.dp(12f), 0)

        val dragHandle = AppCompatImageView(parent.context)
        dragHandle.setPadding(Screen.dp(4f), 0, Screen.dp(4f), 0)
        dragHandle.setImageDrawable(AppCompatResources.getDrawable(dragHandle.context, im.actor.sdk.R.drawable.ic_drag_handle_hor))
        dragHandle.id = im.actor.sdk.R.id.dragHandle
        val imageParams = LinearLayout.LayoutParams(Screen.dp(32f), Screen.dp(32f))
        imageParams.gravity = Gravity.CENTER_VERTICAL
        linear.addView(dragHandle, imageParams)

        val text = AppCompatTextView(parent.context)
        text.setPadding(0, Screen.dp(16f), 0, Screen.dp(16f))
        text.id = im.actor.sdk.R.id.textView
        text.setTypeface(Fonts.regular())
        text.textDirection = View.TEXT_DIRECTION_LOCALE
        text.ellipsize = TextUtils.TruncateAt.END
        text.maxLines = 1
        // Zero width with weight 1 lets the title take all width left after the 32dp handle, so
        // long titles ellipsize instead of pushing the row wider.
        val textParams = LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT)
        textParams.weight = 1f
        textParams.gravity = Gravity.CENTER_VERTICAL
        textParams.marginStart = Screen.dp(16f)
        linear.addView(text, textParams)

        rootView.addView(linear, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT))

        val divider = DividerView(parent.context)
        val dividerParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
        rootView.addView(divider, dividerParams)

        return ViewHolder(rootView)
    }

    override fun getItemCount(): Int {
        return itemList.size
    }

    override fun getUniqueItemId(position: Int): Long {
        // randomId identifies each item while rows move. The !! throws if the position is past the
        // end, where getItem returns null.
        return getItem(position)!!.randomId
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // The base class binding runs first so the library's own per-row handling is kept before
        // the row's content is set.
        super.onBindViewHolder(holder, position)
        holder.bind(getItem(position)!!)
    }

    /**
     * Positions at or past the size give null, while a negative position would still throw from
     * the list.
     */
    fun getItem(position: Int): CategoryModel? = if (position < itemList.size) itemList[position] else null

    inner class ViewHolder(itemView: View) : DragItemAdapter.ViewHolder(itemView, im.actor.sdk.R.id.mainContainer, true) {
        /**
         * Kept so a click can report which category the row currently shows.
         */
        private var model: CategoryModel? = null

        fun bind(model: CategoryModel) {
            this.model = model
            itemView.findViewById<TextView>(im.actor.sdk.R.id.textView).text = model.title
            // A pending item shows at half opacity and disabled. Both values are reset in the else
            // branch because holders are reused for other items.
            if (model.isPending) {
                itemView.alpha = 0.5f
                itemView.isEnabled = false
            } else {
                itemView.alpha = 1f
                itemView.isEnabled = true
            }
        }

        override fun onItemClicked(view: View?) {
            super.onItemClicked(view)
            // model stays null until bind has run, so a click before that is ignored.
            if (model != null) {
                onClick.invoke(model!!)
            }
        }
    }
}
