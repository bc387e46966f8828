/*
 * Shows a horizontally scrolling row of coloured tag labels and lets the user replace them through
 * a TagPicker dialog. bind clears the inner container and adds one TextView per tag, or a single
 * placeholder label when the list is null or empty. updateLayout uses the enabled flag to decide
 * whether that content and the pick-on-click handler exist. A tap opens the picker only when peer
 * and tags are both set. On confirmation the checked items are bound and the change listener is
 * notified.
 */
package im.actor.core.modules.project.view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.view.ViewGroup
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import im.actor.core.entity.Peer
import im.actor.core.modules.project.controller.dialogs.TagPicker
import im.actor.core.modules.project.storage.TagModel
import im.actor.core.util.StringUtil
import im.actor.sdk.ActorStyle
import im.actor.sdk.R
import im.actor.sdk.util.Fonts
import im.actor.sdk.util.LayoutUtil
import im.actor.sdk.util.Screen

class TagInput : LinearLayout {

    var tags: List<TagModel>? = null
        private set

    private val container: LinearLayout
    /**
     * Starts false, so the constructor's updateLayout leaves the view empty and unclickable until
     * setEnabled(true) is called.
     */
    private var enabled = false

    var peer: Peer? = null
    private var listener: TagInput.TagInputListener? = null


    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : super(context, attrs, defStyle) {
        gravity = Gravity.CENTER_VERTICAL
        val params = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        )

        val scrollView = HorizontalScrollView(context)

        scrollView.isFillViewport = true
        scrollView.isHorizontalScrollBarEnabled = false

        container = LinearLayout(context)

        // Taps on the inner row are forwarded to this view, so the handler installed in
        // updateLayout runs wherever in the row the touch lands.
        container.setOnClickListener { performClick() }

        scrollView.addView(container)

        addView(scrollView, params)

        updateLayout()
    }

    @SuppressLint("CheckResult")
    private fun pick() {
        if (peer != null) {
            // Without loaded tags there is nothing to pick from
            if (tags != null) {
                val picker = TagPicker(context, peer!!, tags!!)
                // The selection replaces tags through bind before the listener runs. An empty
                // selection therefore shows the placeholder, and hasTag returns false.
                picker.show {
                    bind(picker.checkedItems)
                    listener?.onChange()
                }
            }
        } else {
            Toast.makeText(context, "Please set peer to load tags", Toast.LENGTH_SHORT).show()
        }
    }


    fun bind(newTags: List<TagModel>?) {
        container.removeAllViews()

        // Stored as given, even when null or empty, so hasTag and pick see the same state the row
        // displays.
        tags = newTags

        if (tags != null && tags!!.isNotEmpty()) {
            for (tag in tags!!) {
                generateTag(tag.title, tag.color)
            }
        } else {

            val textTag = context.getString(R.string.finance_select_tag)
            generateTag(textTag, null)
        }
    }

    fun hasTag():Boolean {
        return tags != null && tags!!.isNotEmpty()
    }

    private fun generateTag(tag: String, color: String?) {
        val tagView = TextView(context)
        tagView.setTypeface(Fonts.light())
        tagView.text = tag
        tagView.setBackgroundResource(R.drawable.entity_tag_bg)


        // Without a non-empty colour the label keeps entity_tag_bg and the default text colour.
        // Otherwise a 2dp rectangle in that colour replaces the background, and the text turns
        // white on dark colours and black on light ones.
        color?.run {
            if (!StringUtil.isNullOrEmpty(this)) {
                val colorInt = LayoutUtil.parseColor(color)
                tagView.background = ActorStyle.getRectangle2dp(context, colorInt)

                if (ActorStyle.isColorDark(colorInt)) {
                    tagView.setTextColor(Color.WHITE)
                } else {
                    tagView.setTextColor(Color.BLACK)
                }
            }
        }


        val params = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        params.setMargins(Screen.dp(5f), Screen.dp(5f), Screen.dp(5f), Screen.dp(5f))

        tagView.layoutParams = params
        // Only horizontal padding is set; the space above and below each label comes from its 5dp
        // margins.
        tagView.setPadding(Screen.dp(5f), 0, Screen.dp(5f), 0)
        container.addView(tagView)
    }


    override fun isEnabled(): Boolean {
        return enabled
    }


    /**
     * Every call rebuilds the row. true rebinds the current tags and installs pick as the click
     * handler. false clears the labels and click handling but keeps tags, so enabling again
     * restores them.
     */
    override fun setEnabled(enabled: Boolean) {
        this.enabled = enabled
        updateLayout()
    }

    private fun updateLayout() {
        if (enabled) {
            bind(tags)
            setOnClickListener { pick() }
        } else {
            container.removeAllViews()
            setOnClickListener(null)
        }
    }

    fun setOnChangeListener(changeListener: TagInput.TagInputListener) {
        // Only one listener is held; setting another replaces the previous one.
        listener = changeListener
    }

    interface TagInputListener {
        fun onChange()
    }
}
