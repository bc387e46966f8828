/*
 * Shared Android helpers. They build a Coil image loader, restyle a whole view tree as read-only,
 * supply theme-aware colours, filter and sort pinned dialog ids, read a content URI's display
 * name, compare collections without regard to order, shrink or extend a FAB on scroll, and format
 * counts in thousands. The read-only styling uses the colour helpers and greyBackground, and it
 * calls itself on nested groups. The other functions stand alone.
 */
package im.actor.core.utils

import android.content.ContentResolver
import android.content.Context
import android.content.res.ColorStateList
import android.net.Uri
import android.os.Build
import android.provider.OpenableColumns
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.Switch
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView

import coil.ImageLoader
import coil.decode.GifDecoder
import coil.decode.ImageDecoderDecoder
import coil.decode.SvgDecoder
import coil.decode.VideoFrameDecoder
import coil.memory.MemoryCache

import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton
import com.google.android.material.textfield.TextInputLayout

import im.actor.sdk.ActorStyle
import im.actor.sdk.R
import im.actor.sdk.controllers.dialogs.PinnedDialogModel
import im.actor.sdk.util.LayoutUtil
import im.actor.sdk.util.getColorCompat
import im.actor.sdk.view.DividerView

import java.util.Locale

/**
 * The memory cache is limited to a quarter of the app's available memory. Animated images use
 * ImageDecoder on API 28 and above, and GifDecoder below that.
 */
fun buildImageLoader(context: Context): ImageLoader {
    return ImageLoader.Builder(context)
        .memoryCache {
            MemoryCache.Builder(context)
                .maxSizePercent(0.25)
                .build()
        }
        .components {
            add(SvgDecoder.Factory())
            add(VideoFrameDecoder.Factory())
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                add(ImageDecoderDecoder.Factory())
            } else {
                add(GifDecoder.Factory())
            }
        }
        .build()
}

/**
 * Lets Java callers leave out the flag.
 */
@JvmOverloads
fun ViewGroup.readOnlyTheme(changeBackgroundColor: Boolean = true): ViewGroup {
    // Every direct child is disabled and restyled. Nested groups are then handled by the same
    // call, so the whole subtree is covered. The receiver is returned for chaining.
    children.forEach { child ->

        child.isEnabled = false

        // The grey background only replaces a background the child already has. Titles whose id
        // entry name starts with formElementTitle keep their own background.
        when {
            changeBackgroundColor
                    && child !is Button
                    && child !is DividerView
                    && (child.tag !is String || child.tag != "skip_read_only_background") -> {

                if (child.id != View.NO_ID) {
                    // The id must be a resource id, because getResourceEntryName throws
                    // Resources.NotFoundException for generated ids.
                    val resourceName = resources.getResourceEntryName(child.id)
                    if (resourceName.startsWith("formElementTitle")) {
                    } else {
                        if (child.background != null)
                            child.greyBackground()
                    }
                } else {
                    if (child.background != null)
                        child.greyBackground()
                }
            }
        }

        when (child) {
            is EditText -> {
                child.setTextColor(context.black())
                child.setHintTextColor(context.getColorCompat(R.color.md_grey_600))
            }
            is TextInputLayout -> {
                // Only the layout itself is turned back on. Its inner EditText stays disabled,
                // because the recursion below disables it.
                child.isEnabled = true
                child.boxBackgroundColor = context.grey200()
                child.setBoxStrokeColor(context.getColorCompat(R.color.md_grey_600))
                child.defaultHintTextColor = ColorStateList.valueOf(context.getColorCompat(R.color.md_grey_600))
            }
            is Button -> {
                // Switch is a Button subclass, so it lands here and is deliberately left unstyled.
                when (child) {
                    is Switch -> {

                    }
                    else -> {
                        child.setBackgroundColor(context.grey200())
                        child.backgroundTintList = ColorStateList.valueOf(context.grey200())
                        child.setTextColor(context.black())
                    }
                }
            }
            is TextView -> {
                // EditText and Button are matched earlier, so this branch only reaches other
                // TextViews, and only those that have a background.
                if (child.background != null) {
                    child.setTextColor(context.black())
                }
            }
            is AppCompatImageView -> {
                if (child.id != View.NO_ID) {
                    val resourceName = resources.getResourceEntryName(child.id)
                    if (resourceName.startsWith("delete")) {
                        child.visibility = View.GONE
                    }
                }
            }
        }

        if (child is ViewGroup) child.readOnlyTheme(changeBackgroundColor)
    }
    return this
}

fun View.greyBackground() {
    setBackgroundResource(R.drawable.round_background_readonly_text_input)
}

fun Context.black(): Int = ActorStyle.getTextPrimaryColor(this)

/**
 * Night mode uses a different grey, so the read-only styling stays visible on dark themes.
 */
fun Context.grey200() = if (LayoutUtil.inNightMode(this)) {
    ContextCompat.getColor(this, R.color.material_night_light)
} else {
    ContextCompat.getColor(this, R.color.md_grey_200)
}

/**
 * A null or empty list gives null, but a list whose entries are all filtered out gives an empty
 * array. A null filterId keeps every entry. For example, filterId 5 applied to (30, parent 5),
 * (10, parent 7), (20, parent 5) gives [20, 30].
 */
fun List<PinnedDialogModel>?.mapPinnedDialogModelToLongArray(filterId: Long?): Array<Long>? {
    if (this.isNullOrEmpty()) return null
    val filteredList = mutableListOf<PinnedDialogModel>()
    for (pinned in this) {
        if (filterId == null || pinned.parentFilterId == filterId) {
            filteredList.add(pinned)
        }
    }
    return filteredList.map { it.peerUniqueId }.sorted().toTypedArray()
}

/**
 * Only the last extension is removed, so "report.final.pdf" becomes "report.final". A leading-dot
 * name such as ".nomedia" is kept whole. A null cursor, or any exception while reading, gives
 * null.
 */
fun Uri.retrieveFileName(contentResolver: ContentResolver): String? {
    try {
        contentResolver.query(this, null, null, null, null)?.use { cursor ->
            val nameIndex = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)
            cursor.moveToFirst()
            var name = cursor.getString(nameIndex)
            val dotPosition = name.lastIndexOf(".")
            if (dotPosition > 0) {
                name = name.substring(0, dotPosition)
            }
            return name
        }
    } catch (_: Exception) {
    }
    return null
}

fun <T> Collection<T>.deepEqualToIgnoreOrder(other: Collection<T>?): Boolean {
    // An empty receiver counts as equal to null, but a non-empty one does not.
    if (isEmpty() && other == null) {
        return true
    }
    if (other == null) {
        return false
    }
    if (this === other) {
        return true
    }
    if (size != other.size) {
        return false // collections of different sizes are obviously different
    }
    // !!! Performance is O(N*N), but should be OK for small sizes
    if (any { e -> count { it == e } != other.count { it == e } }) {
        return false
    }
    return true
}

fun RecyclerView.bindExtendedFab(extendedFAB: ExtendedFloatingActionButton) {
    addOnScrollListener(object : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)
            // The isExtended checks stop the animation from restarting on every scroll event. When
            // dy is 0, nothing changes.
            if (dy > 0 && extendedFAB.isExtended) // check for scroll down
            {
                extendedFAB.shrink()
            } else if (dy < 0 && !extendedFAB.isExtended) {
                extendedFAB.extend()
            }
        }
    })
}

/**
 * For example, 999 gives "999", 2000 gives "2k", 1234 gives "1.2k", and 1999 gives "2.0k" because
 * of rounding. Negative values are always printed unchanged. The decimal separator follows the
 * default locale.
 */
fun Int.formatToK(): String {
    return if (this < 1000) {
        this.toString()
    } else {
        val doubleValue = this.toDouble() / 1000
        val intValue = doubleValue.toInt()
        if (doubleValue == intValue.toDouble()) {
            String.format(Locale.getDefault(), "%dk", intValue)
        } else {
            String.format(Locale.getDefault(), "%.1fk", doubleValue)
        }
    }
}
