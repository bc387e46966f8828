/*
 * A list-row view for one SignalPost. Each constructor inflates the SignalPostItemBinding layout
 * as children of this LinearLayout, then calls init to set default size params. Callers then call
 * bind to fill the image view through Picasso.
 */
package im.actor.core.modules.signal.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout

import com.squareup.picasso.Picasso

import im.actor.core.modules.signal.view.entity.SignalPost
import im.actor.sdk.R
import im.actor.sdk.databinding.SignalPostItemBinding

class PostItem : LinearLayout {
    /**
     * Assigned in every constructor before init runs, so it is ready by the time bind is called.
     */
    val binding: SignalPostItemBinding

    constructor(context: Context) : super(context) {
        this.binding = SignalPostItemBinding
                .inflate(LayoutInflater.from(context), this, true)
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        this.binding = SignalPostItemBinding
                .inflate(LayoutInflater.from(context), this, true)
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) :
            super(context, attrs, defStyleAttr) {
        this.binding = SignalPostItemBinding
                .inflate(LayoutInflater.from(context), this, true)
        init(context)
    }

    private fun init(context: Context) {
        // Gives the row full width and content height by default.
        layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        )
    }

    fun bind(model: SignalPost) {
        // Uses Picasso's shared instance to load a fixed URL asynchronously into binding.image.
        Picasso.get()
                .load("https://isha.sadhguru.org/blog/wp-content/uploads/2016/05/natures-temples.jpg")
                .into(binding.image)
    }
}
