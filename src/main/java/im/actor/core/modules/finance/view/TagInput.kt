/*
 * Shows a horizontally scrolling row of colored tag chips and, unless readonly, opens a tag picker
 * when tapped. bind() is the single path that redraws: it clears the inner container and adds one
 * TextView chip per tag, plus a placeholder chip when the input is editable and the list is empty.
 * Picking requires peer to be set first. The picker's result is passed back through bind() and
 * then reported to the registered listener. Setting readonly rebinds the current tags and attaches
 * or removes the tap handler.
 */
package im.actor.core.modules.finance.view

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.ViewGroup
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import im.actor.core.entity.Peer
import im.actor.core.modules.finance.controller.dialogs.TagPicker
import im.actor.core.modules.finance.storage.TagModel
import im.actor.sdk.ActorStyle
import im.actor.sdk.R
import im.actor.sdk.util.Fonts
import im.actor.sdk.util.LayoutUtil
import im.actor.sdk.util.Screen
import im.actor.sdk.util.getColorCompat

class TagInput : LinearLayout {

    interface TagInputListener {
        fun onChange()
    }

    private lateinit var container: LinearLayout
    /**
     * Must be non-null before the user taps, or pick() shows a toast instead of opening the
     * picker.
     */
    var peer: Peer? = null
    /**
     * Assigning this directly does not redraw the chips; bind() both stores the list and rebuilds
     * the views.
     */
    var tags: List<TagModel> = emptyList()
    private var listener: TagInputListener? = null

    /**
     * The field is assigned before updateLayout() runs, because updateLayout() reads readonly to
     * decide whether to rebind the chips with or without the placeholder and click handler.
     */
    var readonly: Boolean = false
        set(value) {
            field = value
            updateLayout()
        }


    constructor(context: Context) : super(context) {
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        init(context)
    }

    private fun init(context: Context) {
        gravity = Gravity.CENTER_VERTICAL
        val layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )

        val horizontalScrollView = HorizontalScrollView(context)
        // Stretches the container to at least the scroll view's width, so a short row still spans
        // the full width.
        horizontalScrollView.isFillViewport = true
        horizontalScrollView.isHorizontalScrollBarEnabled = false

        container = LinearLayout(context)
        // Taps on the inner container are forwarded to this view, so the click handler set in
        // updateLayout() runs wherever the row is tapped.
        container.setOnClickListener {
            performClick()
        }
        horizontalScrollView.addView(container)
        addView(horizontalScrollView, layoutParams)

        // Draws the initial state: with no tags and readonly false, this shows only the
        // placeholder chip.
        updateLayout()
    }

    private fun pick() {
        if (peer != null) {
            val tagPicker = TagPicker(context, peer!!, tags)
            // The callback given to show() rebinds with the picker's checked items before
            // notifying the listener, so the listener already sees the updated tags field.
            tagPicker.show {
                bind(tagPicker.getCheckedItems())
                listener?.onChange()
            }
        } else {
            Toast.makeText(context, "Please set peer to load tags", Toast.LENGTH_SHORT).show()
        }

    }

    fun bind(list: List<TagModel>) {
        // Chips are rebuilt from scratch each time, so generateTag() never has to undo a previous
        // chip's colors.
        this.container.removeAllViews()
        this.tags = list
        list.forEach {
            generateTag(it.title, it.color)
        }
        // Example: an editable input with zero tags shows one chip with the select-tag text, while
        // a readonly one with zero tags shows nothing.
        if (!readonly && list.isEmpty()) {
            val noTagText = context.getString(R.string.finance_select_tag)
            generateTag(noTagText, null)
        }
    }


    private fun generateTag(title: String, color: String?) {
        val textView = TextView(context)
        textView.typeface = Fonts.light()
        textView.text = title
        textView.setBackgroundResource(R.drawable.entity_tag_bg)
        // A null or blank color, which is what the placeholder passes, keeps the default tag
        // background and text color. Otherwise the chip gets a rectangle in that color, with white
        // text on dark colors and black text on light ones.
        if (!color.isNullOrBlank()) {
            val parseColor = LayoutUtil.parseColor(color)
            textView.background = ActorStyle.getRectangle2dp(context, parseColor)
            val textColor = if (ActorStyle.isColorDark(parseColor)) {
                context.getColorCompat(R.color.md_white_1000)
            } else {
                context.getColorCompat(R.color.md_black_1000)
            }
            textView.setTextColor(textColor)
        }
        val params = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        // Each chip gets a 5dp margin on all four sides and 5dp padding on the left and right
        // only.
        params.setMargins(Screen.dp(5f), Screen.dp(5f), Screen.dp(5f), Screen.dp(5f))

        textView.layoutParams = params
        textView.setPadding(Screen.dp(5f), 0, Screen.dp(5f), 0)

        container.addView(textView)
    }

    private fun updateLayout() {
        // Both branches rebind, so the placeholder appears or disappears with the mode; only the
        // click handler differs.
        if (readonly) {
            bind(tags)
            setOnClickListener(null)
        } else {
            bind(tags)
            setOnClickListener {
                pick()
            }
        }
    }

    fun setOnChangeListener(listener: TagInputListener?) {
        this.listener = listener
    }
}
