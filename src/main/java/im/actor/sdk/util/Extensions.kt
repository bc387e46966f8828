/*
 * Extension helpers for the SDK's Android UI: dialogs and toasts shown inside a catch, view
 * visibility, bitmap cropping and sampled decoding, emoji replacement, text that expands or
 * collapses, and link spans with copy-on-long-press. Rich text flows from spanLinks into
 * processSpan, which layers markdown, Linkify links, URL validation, mention spans, hashtag spans
 * and finally smiles. Image helpers find a message document or a peer avatar through the
 * messenger's file module, and fall back to a blurred fast thumbnail or a placeholder drawable.
 * The expand helpers keep the full text in the view's tag and rebuild the shortened text after the
 * next layout pass.
 */
package im.actor.sdk.util

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.util.Linkify
import android.util.Patterns
import android.view.MotionEvent
import android.view.View
import android.view.ViewTreeObserver
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.RoundedBitmapDrawable
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory
import androidx.core.text.HtmlCompat

import coil.load

import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.textfield.TextInputLayout
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import im.actor.core.Messenger
import im.actor.core.entity.Avatar
import im.actor.core.entity.AvatarImage
import im.actor.core.entity.Dialog
import im.actor.core.entity.FileReference
import im.actor.core.entity.GroupType
import im.actor.core.entity.Message
import im.actor.core.entity.Peer
import im.actor.core.entity.PeerType
import im.actor.core.entity.content.DocumentContent
import im.actor.core.entity.content.FastThumb
import im.actor.core.entity.content.FileRemoteSource
import im.actor.core.viewmodel.FileVM
import im.actor.core.viewmodel.FileVMCallback
import im.actor.runtime.Storage
import im.actor.runtime.files.FileSystemReference
import im.actor.sdk.ActorStyle
import im.actor.sdk.R
import im.actor.sdk.controllers.conversation.view.FastThumbLoader
import im.actor.sdk.controllers.conversation.view.HashTagSpan
import im.actor.sdk.controllers.conversation.view.MentionSpan
import im.actor.sdk.util.ActorSDKMessenger.groups
import im.actor.sdk.util.ActorSDKMessenger.messenger
import im.actor.sdk.util.ActorSDKMessenger.users
import im.actor.sdk.util.images.ops.ImageLoading
import im.actor.sdk.view.BaseUrlSpan
import im.actor.sdk.view.avatar.AvatarPlaceholderDrawable
import im.actor.sdk.view.emoji.smiles.Smiles
import im.actor.sdk.view.markdown.AndroidMarkdown

import java.io.File
import java.util.regex.Pattern

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * A null html leaves the current text untouched rather than clearing it; compact mode keeps block
 * elements from adding extra blank lines.
 */
fun TextView.fromHtml(html: String?) {
    if (html != null)
        text = HtmlCompat.fromHtml(html, HtmlCompat.FROM_HTML_MODE_COMPACT)
}

/**
 * show() can throw when the window is no longer usable, for example once the activity is
 * finishing. The error is printed and null is returned, so callers must handle a missing dialog.
 */
fun AlertDialog.Builder.showSafe(): AlertDialog? {
    return try {
        show()
    } catch (e: Exception) {
        e.printStackTrace()
        null
    }
}

/**
 * Unlike the builder variant, this always returns the same dialog, whether or not showing it
 * succeeded.
 */
fun AlertDialog.showSafe(): AlertDialog {
    try {
        show()
    } catch (e: Exception) {
        e.printStackTrace()
    }
    return this
}

fun Toast.showSafe() {
    return try {
        show()
    } catch (e: Exception) {
        e.printStackTrace()
    }
}

fun BottomSheetDialog.showSafe() {
    try {
        show()
    } catch (e: Exception) {
        e.printStackTrace()
    }
}

fun View.gone() {
    this.visibility = View.GONE
}

fun View.visible() {
    this.visibility = View.VISIBLE
}

fun View.invisible() {
    this.visibility = View.INVISIBLE
}

/**
 * Fills a circle and then draws the source with SRC_IN, so only the pixels inside the circle
 * survive. The radius is width / 2, so a non-square bitmap is clipped by a circle as wide as the
 * image, centred on it.
 */
fun Bitmap.getCircle(): Bitmap {
    val output = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
    val canvas = Canvas(output)

    val color = -0xbdbdbe
    val paint = Paint()
    val rect = Rect(0, 0, width, height)

    paint.isAntiAlias = true
    // Clears the new bitmap to fully transparent, so everything outside the circle stays
    // see-through.
    canvas.drawARGB(0, 0, 0, 0)
    paint.color = color
    canvas.drawCircle(width / 2f, height / 2f, width / 2f, paint)

    // SRC_IN keeps source pixels only where the circle was already drawn; the paint colour just
    // marks that area.
    paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)
    canvas.drawBitmap(this, rect, rect, paint)
    return output
}


/**
 * Decodes twice. The first pass, with inJustDecodeBounds set, only fills outWidth and outHeight.
 * The second pass decodes at the chosen sample size. reqWidth and reqHeight are in dp and are
 * converted to pixels here.
 */
fun BitmapFactory.Options.decodeBitmapFromResourceEfficiently(res: Resources, resId: Int, reqWidth: Int, reqHeight: Int): Bitmap {
    inJustDecodeBounds = true
    BitmapFactory.decodeResource(res, resId, this)
    inSampleSize = calculateInSampleSize(this, Screen.dp(reqWidth), Screen.dp(reqHeight))
    // This must be reset, or the second decode would again return only bounds and no bitmap.
    inJustDecodeBounds = false
    return BitmapFactory.decodeResource(res, resId, this)
}

/**
 * Picks the largest power of two that keeps both halved sides at or above the requested size.
 * Example: a 2000x1000 source with a 300x300 request gives halves of 1000 and 500. At 1, 500 >=
 * 300, so it doubles to 2. At 2, 250 < 300, so it stops at 2. A source that already fits returns
 * 1.
 */
private fun calculateInSampleSize(options: BitmapFactory.Options, reqWidth: Int, reqHeight: Int): Int {
    val (height: Int, width: Int) = options.outHeight to options.outWidth
    var inSampleSize = 1
    if (height > reqHeight || width > reqWidth) {
        val halfHeight = height / 2
        val halfWidth = width / 2
        while (halfHeight / inSampleSize >= reqHeight && halfWidth / inSampleSize >= reqWidth) {
            inSampleSize *= 2
        }
    }
    return inSampleSize
}

fun Context.getColorCompat(colorId: Int): Int {
    return ContextCompat.getColor(this, colorId)
}

@Deprecated(message = "use lifecycleScope of each fragment", replaceWith = ReplaceWith(
    expression = "lifecycleScope.launch(Dispatchers.Main)",
    imports = ["kotlinx.coroutines.launch", "kotlinx.coroutines.Dispatchers"]))
/**
 * Runs func on the main dispatcher of the given scope; the job is not returned, so it cannot be
 * cancelled here.
 */
fun launchMain(scope: CoroutineScope, func: () -> Unit) {
    scope.launch(Dispatchers.Main) {
        func()
    }
}

/**
 * These overloads all delegate to Smiles. The TextView form passes the view's own font metrics so
 * emoji match its line height.
 */
fun CharSequence.replaceSmiles(): CharSequence = Smiles.replaceSmile(this)

fun TextView.replaceSmiles() {
    text = Smiles.replaceSmile(text, paint.fontMetricsInt)
}

fun CharSequence.replaceSmiles(fontMetricsInt: Paint.FontMetricsInt): CharSequence = Smiles.replaceSmile(this, fontMetricsInt)

fun CharSequence.replaceSmiles(size: Int): CharSequence = Smiles.replaceSmile(this, size)

/**
 * Cuts the largest centred square. Example: a 400x300 bitmap takes x from 200 - 150 = 50, giving a
 * 300x300 crop; a 300x400 bitmap takes y from 50 instead.
 */
fun Bitmap.centerCrop(): Bitmap {
    return if (width >= height){
        Bitmap.createBitmap(
            this,
            width / 2 - height / 2,
            0,
            height,
            height
        )
    }else {
        Bitmap.createBitmap(
            this,
            0,
            height / 2 - width / 2,
            width,
            width
        )
    }
}


/**
 * Runs on GlobalScope's default dispatcher, so the work is tied to no lifecycle and keeps going
 * after the caller is gone.
 */
fun Runnable.runInBack() {
    GlobalScope.launch {
        this@runInBack.run()
    }
}

/**
 * Orders by sortDate, newest first, by comparing d2 to d1; dialogs with equal dates keep their
 * input order because sortedWith is stable.
 */
fun List<Dialog>.sortDialogByDate(): List<Dialog> = sortedWith(Comparator { d1: Dialog, d2: Dialog -> (d2.sortDate).compareTo(d1.sortDate) })

/**
 * The tag holds the full text and is set only on the first call, so later toggles always start
 * from the original text. The work waits for the next global layout, because lineCount and layout
 * exist only after measuring. maxLine must be at least 1, since line maxLine - 1 is read.
 */
fun TextView.makeTextViewResizable(maxLine: Int, showMore: Boolean = true) {
    if (tag == null) {
        tag = this.text
    }
    viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
        override fun onGlobalLayout() {

            // Removed at once so each call runs exactly once; the toggle span calls this function
            // again to register a new one-shot listener.
            viewTreeObserver.removeOnGlobalLayoutListener(this)
            // restores the full text and rebuilds it with the opposite "more"/"less" link
            val toggleSpan = object : ClickableSpan() {
                override fun onClick(widget: View) {
                    this@makeTextViewResizable.setText(this@makeTextViewResizable.tag as CharSequence, TextView.BufferType.SPANNABLE)
                    // Passing !showMore flips the mode, so each click alternates between the
                    // shortened view and the full view.
                    this@makeTextViewResizable.makeTextViewResizable(maxLine, !showMore)
                }
            }
            if (showMore) {
                // Text that already fits keeps its plain form, and no link is added.
                if (this@makeTextViewResizable.lineCount <= maxLine) {
                    return
                }

                val text = context.resources.getString(R.string.seeMore)

                // Character index just past the last visible character on line maxLine.
                val lineEndIndex = this@makeTextViewResizable.layout.getLineVisibleEnd(maxLine - 1)


                // The first branch keeps the text up to the line end. The second trims text.length
                // + 1 characters so the space and link fit where the line ended. Example: with
                // lineEndIndex 120 and an 8-character link, the second branch keeps 111 characters
                // and appends 9, ending at 120.
                val spanableBuffer = if (layout.getLineBaseline(maxLine - 1) / maxLine > lineEndIndex + 1 + text.length) {
                    SpannableStringBuilder(this@makeTextViewResizable.text, 0, lineEndIndex)
                    .append(" ")
                    .append(text)
                } else {
                    SpannableStringBuilder(this@makeTextViewResizable.text, 0, lineEndIndex - (text.length + 1))
                    .append(" ")
                    .append(text)
                }

                val displayText = SpannableStringBuilder(spanableBuffer)

                // The span goes on the last occurrence, so a body that itself contains the link
                // wording does not get the span.
                if (spanableBuffer.contains(text)) {
                    displayText.setSpan(toggleSpan, spanableBuffer.lastIndexOf(text), spanableBuffer.lastIndexOf(text) + text.length, 0 /* flags */)
                }

                this@makeTextViewResizable.setText(displayText, TextView.BufferType.SPANNABLE)
                // Without LinkMovementMethod, taps never reach the ClickableSpan.
                movementMethod = LinkMovementMethod.getInstance()
            } else {
                // Expanded mode rebuilds from the full text in the tag and appends the collapse
                // link after a space.
                val text = context.resources.getString(R.string.seeLess)

                val spanableBuffer = SpannableStringBuilder()
                .append(this@makeTextViewResizable.tag as CharSequence)
                .append(" ").append(text)

                val displayText = SpannableStringBuilder(spanableBuffer)

                if (spanableBuffer.contains(text)) {
                    displayText.setSpan(toggleSpan, spanableBuffer.lastIndexOf(text), spanableBuffer.lastIndexOf(text) + text.length, 0 /* flags */)
                }

                this@makeTextViewResizable.setText(displayText, TextView.BufferType.SPANNABLE)
                movementMethod = LinkMovementMethod.getInstance()

            }

        }
    })

}

/**
 * Shortens the text the same way as makeTextViewResizable, but the link opens the full text in a
 * bottom sheet instead of expanding in place, so the view itself stays short.
 */
fun TextView.makeTextViewShowMoreBottomSheet(maxLine: Int) {
    if (tag == null) {
        tag = this.text
    }
    viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
        override fun onGlobalLayout() {

            viewTreeObserver.removeOnGlobalLayoutListener(this)

            if (this@makeTextViewShowMoreBottomSheet.lineCount <= maxLine) {
                return
            }

            val text = context.resources.getString(R.string.seeMore)

            val lineEndIndex = this@makeTextViewShowMoreBottomSheet.layout.getLineVisibleEnd(maxLine - 1)


            val spanableBuffer = if (layout.getLineBaseline(maxLine - 1) / maxLine > lineEndIndex + 1 + text.length) {
                SpannableStringBuilder(this@makeTextViewShowMoreBottomSheet.text, 0, lineEndIndex)
                .append(" ")
                .append(text)
            } else {
                SpannableStringBuilder(this@makeTextViewShowMoreBottomSheet.text, 0, lineEndIndex - (text.length + 1))
                .append(" ")
                .append(text)
            }

            val displayText = SpannableStringBuilder(spanableBuffer)

            if (spanableBuffer.contains(text)) {
                // shows the full text in a bottom sheet
                val bottomSheetSpan = object : ClickableSpan() {
                    override fun onClick(widget: View) {
                        val textView = this@makeTextViewShowMoreBottomSheet
                        val dialog = BottomSheetDialog(textView.context)
                        val fullText = TextView(textView.context)
                        // The safe cast yields null if the tag was set to something other than
                        // text before this helper ran.
                        fullText.text = textView.tag as? CharSequence
                        dialog.setContentView(fullText)
                        dialog.showSafe()
                    }
                }
                displayText.setSpan(bottomSheetSpan, spanableBuffer.lastIndexOf(text), spanableBuffer.lastIndexOf(text) + text.length, 0 /* flags */)
            }

            this@makeTextViewShowMoreBottomSheet.setText(displayText, TextView.BufferType.SPANNABLE)
            movementMethod = LinkMovementMethod.getInstance()


        }
    })
}

/**
 * The reified type lets the TypeToken keep generic arguments, so calls like
 * fromJson<List<Foo>>(json) get correctly typed elements instead of raw maps.
 */
inline fun <reified T> Gson.fromJson(json: String): T = this.fromJson(json, object : TypeToken<T>() {}.type)

/**
 * Sets the processed text, which is empty when sourceText is null, and makes it selectable. A long
 * press over a recognised selection copies that selection to the clipboard. isLongClick is shared
 * between the long-click and touch listeners, so the finger lift after a handled long press is
 * swallowed instead of counting as a click.
 */
fun TextView.spanLinks(sourceText: String? = null) {

    val html: CharSequence = if (sourceText != null) {
        processSpan(sourceText, context, paint.fontMetricsInt) ?: ""
    } else {
        ""
    }

    text = html
    setTextIsSelectable(true)
    movementMethod = CustomLinkMovementMethod()
    var isLongClick = false
    setOnLongClickListener { v ->
        val selectedText = if (text.isNotEmpty() && hasSelection() && selectionStart != -1 && selectionEnd != -1)
            // Selection ends can arrive in either order, so min and max give a valid range.
            text.subSequence(minOf(selectionStart, selectionEnd), maxOf(selectionStart, selectionEnd)).toString()
        else
            null

        // copyText
        if (selectedText != null && selectedText.isNotEmpty()) {
            // Each matcher uses find(), so the pattern only needs to occur somewhere inside the
            // selection, not match all of it.
            val urlMatcher = Patterns.WEB_URL.matcher(selectedText)
            val phoneMatcher = Patterns.PHONE.matcher(selectedText)
            val emailMatcher = Patterns.EMAIL_ADDRESS.matcher(selectedText)
            // Usernames need 5 to 256 letters, digits or underscores after @; shorter handles are
            // not labelled as usernames.
            val usernameMatcher = Pattern.compile("@[a-zA-Z0-9_]{5,256}").matcher(selectedText)
            val hashTagMatcher = Pattern.compile("(#(?:[^\\x00-\\x7F]|\\w)+)").matcher(selectedText)
            var selectedFullText = ""
            // Branches are tried in order and the first match sets the clip label and toast text,
            // so order decides the label when a selection fits several patterns. A URL also has to
            // pass UrlValidator.
            val copyOf = when {
                emailMatcher.find() -> {
                    selectedFullText = context.getString(R.string.toast_email_copied)
                    "Email"
                }
                urlMatcher.find() && UrlValidator.isValidWebUrl(selectedText) -> {
                    selectedFullText = context.getString(R.string.toast_link_copied)
                    "Link"
                }
                usernameMatcher.find() -> {
                    selectedFullText = context.getString(R.string.toast_username_copied)
                    "Username"
                }
                phoneMatcher.find() -> {
                    selectedFullText = context.getString(R.string.toast_phone_copied)
                    "Phone"
                }
                hashTagMatcher.find() -> {
                    selectedFullText = context.getString(R.string.toast_hash_tag_copied)
                    "HashTag"
                }
                else -> {
                    // A selection with no recognised pattern is not copied, but the press is still
                    // consumed and the next lift is suppressed.
                    isLongClick = true
                    return@setOnLongClickListener true
                }
            }
            val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE)
            val clipboardManager = if (clipboard is ClipboardManager) {
                clipboard
            } else {
                null
            }
            val clipData = ClipData.newPlainText(copyOf, selectedText)
            // Without a ClipboardManager the branch falls through to false, so the long press
            // stays unhandled.
            if (clipboardManager != null) {
                clipboardManager.setPrimaryClip(clipData)
                Toast.makeText(context, selectedFullText, Toast.LENGTH_SHORT).show()

                isLongClick = true
                return@setOnLongClickListener true
            }
        }
        false
    }
    setOnTouchListener { v, event ->

        if (event.action == MotionEvent.ACTION_UP) {

            // Swallows the lift that ends a handled long press. A normal lift triggers
            // performClick and then still goes to the view's own handling below.
            if (isLongClick) {
                isLongClick = false
                return@setOnTouchListener true
            } else {
                performClick()
            }
        }

        if (event.action == MotionEvent.ACTION_DOWN) {
            // Each new touch starts with a cleared flag, so a stale value cannot suppress a later
            // tap.
            isLongClick = false
        }
        v.onTouchEvent(event)
    }
}

/**
 * Order matters: markdown first, so later spans attach to the rendered text; then Linkify; then
 * URL validation; then mention and hashtag spans; and smiles last, since replacing them builds a
 * new SpannableString. Although the return type allows null, this path always returns a value.
 */
private fun processSpan(text: String, context: Context, fontMetricsInt: Paint.FontMetricsInt): SpannableString? {
    // \B before @ needs the preceding character to be a non-word character or the start of text,
    // so "user@hello" is skipped while "@alice_1" at the start matches.
    val mentionPattern = Pattern.compile("\\B(@)([0-9a-zA-Z_]{5,32})")
    var spannable: Spannable
    spannable = SpannableString(text)
    val parsedText = AndroidMarkdown.processText(context, text)
    if (parsedText != null) {
        spannable = parsedText
    }
    Linkify.addLinks(spannable, Linkify.WEB_URLS or Linkify.EMAIL_ADDRESSES or Linkify.PHONE_NUMBERS)

    UrlValidator.validateUrlSpans(spannable)
     fixLinkifyCustomLinks(spannable, mentionPattern, true, context)
     spanHashTag(spannable, context)

    spannable = SpannableString(Smiles.replaceSmile(spannable, fontMetricsInt))
    return spannable
}

private fun fixLinkifyCustomLinks(spannable: Spannable, pattern: Pattern, isMention: Boolean, context: Context) {
    val m = pattern.matcher(spannable.toString())
    // Holds a colour resource id, not a resolved colour; the span receives the id.
    val color =
        if (LayoutUtil.inNightMode(context)) R.color.link_blue
        else R.color.material_blue_primary

    while (m.find()) {
        var span: BaseUrlSpan

        val urlSpanText: String
        if (isMention) {
            val mentionSpan = m.group()
            // The span gets the handle without its leading @, for example "alice_1" for
            // "@alice_1".
            val mentionSpanText = mentionSpan.substring(1)
            span = MentionSpan(mentionSpanText, context, false, color)
        } else {
            urlSpanText = m.group()
            span = BaseUrlSpan(urlSpanText, false)
        }

        // EXCLUSIVE_EXCLUSIVE keeps text typed at either edge outside the span.
        spannable.setSpan(span, m.start(), m.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
    }
}

private fun spanHashTag(spannable: Spannable, context: Context) {
    // Matches # followed by one or more word characters or non-ASCII characters, so "#café_2" is
    // spanned whole, while a lone "#" or "#!" is not.
    val pattern = "(#(?:[^\\x00-\\x7F]|\\w)+)"
    val m = Pattern.compile(pattern).matcher(spannable.toString())

    val color =
        if (LayoutUtil.inNightMode(context)) R.color.link_blue
        else R.color.material_blue_primary

    while (m.find()) {
        val urlSpanText = m.group()
        val span = HashTagSpan(context, urlSpanText, color)
        spannable.setSpan(span, m.start(), m.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
    }
}

/**
 * Looks up the message by id in the peer's conversation engine and binds its remote document file.
 * The caller's callback is forwarded first on each event, then the view is updated. Before
 * download the view shows a blurred fast thumbnail if asked, otherwise it is hidden. Once
 * downloaded, the file is loaded with Coil. Returns null when the message is missing or its source
 * is not remote.
 */
fun ImageView.loadWithMessageId(messageId: Long = 0,
                                peer: Peer,
                                isEdit: Boolean,
                                loadThumbnail: Boolean = false,
                                callback: FileVMCallback? = null): FileVM? {
    val message = ActorSDKMessenger.messenger().moduleContext.messagesModule.getConversationEngine(peer).getValue(messageId) as Message?
    if (message != null) {
        // The content is cast without a check, so a message whose content is not a DocumentContent
        // throws here.
        val doc = (message.content as DocumentContent)
        if (doc.source is FileRemoteSource) {
            val fileVM = ActorSDKMessenger.messenger().bindFile((doc.source as FileRemoteSource).fileReference, true, object : FileVMCallback {
                override fun onNotDownloaded() {
                    callback?.onNotDownloaded()
                    if (loadThumbnail) {
                        this@loadWithMessageId.loadThumbnail(doc.fastThumb)
                    } else {
                        this@loadWithMessageId.invisible()
                    }
                }

                override fun onDownloading(progress: Float) {
                    callback?.onDownloading(progress)
                    if (loadThumbnail) {
                        this@loadWithMessageId.loadThumbnail(doc.fastThumb)
                    } else {
                        this@loadWithMessageId.invisible()
                    }
                }

                override fun onDownloaded(reference: FileSystemReference) {
                    callback?.onDownloaded(reference)
                    this@loadWithMessageId.visible()
                    this@loadWithMessageId.load(File(reference.descriptor)) {
                        // Hardware bitmaps cannot be drawn into or changed, so editing requests a
                        // software bitmap.
                        allowHardware(!isEdit)
                    }
                }
            })
            return fileVM
        }
    }
    return null
}

/**
 * Decoding and blurring run off the main thread on GlobalScope; view changes go through
 * launchMain. A missing thumbnail or a failure hides the view.
 */
fun ImageView.loadThumbnail(fastThumb: FastThumb?){
    val view = this
    GlobalScope.launch {
        if (fastThumb != null) {
            try {
                var thumbImage = FastThumbLoader.blur(ImageLoading.loadBitmap(fastThumb.image), 3f)
                // A view not yet laid out has zero size, so the blurred thumbnail is then used at
                // its own size.
                if (view.width > 0 && view.height > 0) {
                    // Fits the thumbnail inside the view and keeps its aspect ratio. Example: a
                    // 90x90 thumbnail in a 300x200 view gives min(3.33, 2.22) = 2.22, so 200x200.
                    val scale = minOf(
                        view.width.toDouble() / thumbImage.width,
                        view.height.toDouble() / thumbImage.height
                    )
                    val sizeX = (thumbImage.width * scale).toInt()
                    val sizeY = (thumbImage.height * scale).toInt()
                    thumbImage =
                        Bitmap.createScaledBitmap(thumbImage, sizeX, sizeY, true)
                }
                GlobalScope.launchMain {
                    view.setImageBitmap(thumbImage)
                    view.visible()
                }
            } catch (e: Exception) {
                GlobalScope.launchMain { view.invisible() }
            }
        } else {
            GlobalScope.launchMain { view.invisible() }
        }
    }
}

fun ImageView.removeImage() {
    // Loading 0 through Coil starts a new request for this view, which replaces any request still
    // pending for it.
    this.load(0) {
        allowHardware(false)
    }
}

fun EditText.setCustomError(errorTextId: Int) {
    setCustomError(context.getString(errorTextId))
}

fun EditText.setCustomError(errorText: String) {
    // The error popup of an EditText shows only while it has focus, so focus is requested first.
    requestFocus()
    setError(errorText, ActorStyle.tintDrawable(R.drawable.ic_error_micro, ActorStyle.getErrorColor(context), context))
}

fun Peer.getAvatarBitmap(context: Context, size: Int): Bitmap? {
    return getAvatarBitmap(context, messenger(), size)
}

/**
 * Prefers the downloaded avatar image, cut to a circle and drawn at size x size. Otherwise it
 * draws a placeholder from the group's name and type or the user's full name, using an empty title
 * when neither is found. Peers other than private or group always get the placeholder.
 */
fun Peer.getAvatarBitmap(context: Context, messenger: Messenger, size: Int): Bitmap? {
    val avatar = when (peerType) {
        PeerType.PRIVATE -> users().getOrNull(peerId.toLong())?.avatar?.get()
        PeerType.GROUP -> groups().getOrNull(peerId.toLong())?.avatar?.get()
        else -> null
    }
    if (avatar != null) {
        val avatarImage = avatar.getAdjustedAvatarImage()
        if (avatarImage != null) {
            // Falls through to the placeholder if the file is not fully downloaded or cannot be
            // decoded.
            avatarImage.fileReference?.getDownloadedPath(messenger)?.let {
                val roundedAvatarBitmap = context.getRoundedBitmapDrawable(it, size)?.getSquaredBitmap(size)
                if (roundedAvatarBitmap != null) return roundedAvatarBitmap
            }
        }
    }
    val title: String
    val groupType: GroupType
    if (peerType == PeerType.GROUP) {
        val group = groups().getOrNull(peerId.toLong())
        val type = group?.groupType
        if (group != null && type != null) {
            title = group.name.get()
            groupType = type
        } else {
            title = ""
            groupType = GroupType.OTHER
        }
    } else {
        title = users().getOrNull(peerId.toLong())?.completeName?.get() ?: ""
        groupType = GroupType.OTHER
    }
    return AvatarPlaceholderDrawable(title, peerId, 18F, 18F, context, groupType).getSquaredBitmap(size)
}

/**
 * Same order as getAvatarBitmap, but the caller supplies the path, name and group type, so no user
 * or group lookup happens.
 */
fun Peer.getAdjustedAvatarBitmap(context: Context,
                                 avatarPath: String?,
                                 name: String,
                                 groupType: GroupType,
                                 size: Int): Bitmap? {
    val roundedAvatarBitmap = if (avatarPath != null) {
        context.getRoundedBitmapDrawable(avatarPath, size)?.getSquaredBitmap(size)
    } else {
        null
    }
    if (roundedAvatarBitmap != null) return roundedAvatarBitmap
    return AvatarPlaceholderDrawable(name, peerId, 18F, 18F, context, groupType).getSquaredBitmap(size)
}

fun Avatar?.getAdjustedAvatarImage(): AvatarImage? {
    if (this == null) return null
    // Picks the large image when 52dp reaches 100px, about 1.92x density. Example: at 2.0x, 104px
    // gives largeImage; at 1.5x, 78px gives smallImage.
    return if (Screen.dp(52f) >= 100) largeImage else smallImage
}

/**
 * Only the intrinsic height sets both sides. A drawable with no intrinsic size reports a value of
 * zero or less, and then alternativeSize is used.
 */
fun Drawable?.getSquaredBitmap(alternativeSize: Int): Bitmap? {
    if (this == null) return null
    val intrinsicSize = intrinsicHeight
    val bitmap = Bitmap.createBitmap(if (intrinsicSize > 0) intrinsicSize else alternativeSize, if (intrinsicSize > 0) intrinsicSize else alternativeSize, Bitmap.Config.ARGB_8888)
    val canvas = Canvas(bitmap)
    this.setBounds(0, 0, canvas.width, canvas.height)
    this.draw(canvas)
    return bitmap
}

/**
 * Returns the descriptor only when the file exists and its size equals the reference's fileSize,
 * so partial or stale downloads count as not downloaded.
 */
fun FileReference?.getDownloadedPath(messenger: Messenger): String? {
    if (this == null) return null
    val descriptor = messenger.moduleContext.filesModule.getDownloadedDescriptor(this.fileId) ?: return null
    val fileSize = Storage.fileFromDescriptor(descriptor)?.takeIf { it.isExist }?.size ?: return null
    if (fileSize != this.fileSize.toLong()) return null
    return descriptor
}

fun FileReference.getDownloadedPath(): String? {
    return getDownloadedPath(messenger())
}

/**
 * Scales to size x size without keeping aspect ratio and sets the corner radius to half the
 * height, which turns the square into a circle. An undecodable file returns null.
 */
fun Context.getRoundedBitmapDrawable(descriptor: String, size: Int): RoundedBitmapDrawable? {
    val bmp = BitmapFactory.decodeFile(descriptor) ?: return null
    val dr = RoundedBitmapDrawableFactory.create(this.resources, Bitmap.createScaledBitmap(bmp, size, size, false))
    dr.cornerRadius = dr.intrinsicHeight / 2F
    dr.setAntiAlias(true)
    return dr
}

fun Context.getRoundedBitmapDrawable(bitmap: Bitmap?, size: Int): RoundedBitmapDrawable? {
    if (bitmap == null) return null
    val dr = RoundedBitmapDrawableFactory.create(this.resources, Bitmap.createScaledBitmap(bitmap, size, size, false))
    dr.cornerRadius = dr.intrinsicHeight / 2F
    dr.setAntiAlias(true)
    return dr
}

fun TextInputLayout.setErrorWithApplyingFont(text: CharSequence, typeFace: Typeface = Fonts.regular()) {
    error = LayoutUtil.wrapInCustomFont(text, typeFace)
}

/**
 * Follows the old AsyncTask shape. onPreExecute and onPostExecute run on the scope's dispatcher,
 * and doInBackground runs on Dispatchers.IO. The progress lambda calls onProgressUpdate on the IO
 * thread, so UI work there needs its own switch. Returns the launched Job, and exceptions go to
 * the scope.
 */
fun <Progress, Result> CoroutineScope.executeAsyncTask(
    onPreExecute: (() -> Unit)? = null,
    doInBackground: suspend (suspend (Progress) -> Unit) -> Result,
    onPostExecute: (Result) -> Unit,
    onProgressUpdate: ((Progress) -> Unit)? = null
) = launch {
    onPreExecute?.invoke()

    val result = withContext(Dispatchers.IO) {
        doInBackground { progress -> onProgressUpdate?.invoke(progress) }
    }
    onPostExecute(result)
}

/**
 * The number in the app language's digits.
 */
fun Int.formatNumber(): String = LayoutUtil.formatNumber(this)

/**
 * Same conversion as the Int version, for numbers that are already text.
 */
fun String.formatNumber(): String = LayoutUtil.formatNumber(this)

/**
 * The text in the app's regular font.
 */
fun CharSequence.wrapInCustomFont(): Spannable = LayoutUtil.wrapInCustomFont(this)
