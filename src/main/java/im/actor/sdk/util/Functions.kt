/*
 * Each function forwards to an extension of the same name, but their null handling differs: some
 * use ?. and return null without calling, and others pass a null receiver on to the extension.
 */
package im.actor.sdk.util

import android.content.Context
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.graphics.drawable.RoundedBitmapDrawable
import im.actor.core.entity.Avatar
import im.actor.core.entity.AvatarImage
import im.actor.core.entity.Dialog
import im.actor.core.entity.FileReference
import kotlinx.coroutines.GlobalScope

// The functions of Extensions.kt in plain form, f(x, ...) for x.f(...), as many callers write them.

fun visible(view: View?) = view?.visible()

/**
 * As with visible, a null view returns null and nothing is called.
 */
fun gone(view: View?) = view?.gone()

fun invisible(view: View?) = view?.invisible()

fun getColorCompat(context: Context, colorId: Int): Int = context.getColorCompat(colorId)

fun showSafe(builder: AlertDialog.Builder): AlertDialog? = builder.showSafe()

fun spanLinks(textView: TextView, sourceText: String? = null) = textView.spanLinks(sourceText)

fun replaceSmiles(textView: TextView) = textView.replaceSmiles()

fun replaceSmiles(text: CharSequence, fontMetricsInt: Paint.FontMetricsInt): CharSequence = text.replaceSmiles(fontMetricsInt)

fun replaceSmiles(text: CharSequence, size: Int): CharSequence = text.replaceSmiles(size)

/**
 * A null drawable is still passed on, so the extension decides what it yields.
 */
fun getSquaredBitmap(drawable: Drawable?, alternativeSize: Int): Bitmap? = drawable.getSquaredBitmap(alternativeSize)

fun getCircle(bitmap: Bitmap): Bitmap = bitmap.getCircle()

/**
 * Unlike the rest, this one is itself an extension on CoroutineScope; it forwards to a
 * two-argument launchMain with the scope as the first argument.
 */
fun kotlinx.coroutines.CoroutineScope.launchMain(func: () -> Unit) = launchMain(this, func)

fun removeImage(imageView: ImageView) = imageView.removeImage()

fun decodeBitmapFromResourceEfficiently(options: BitmapFactory.Options, res: Resources, resId: Int, reqWidth: Int, reqHeight: Int): Bitmap =
    options.decodeBitmapFromResourceEfficiently(res, resId, reqWidth, reqHeight)

/**
 * Null entries are removed before sorting, which is why the result's element type is not nullable.
 */
fun sortDialogByDate(dialogs: List<Dialog?>): List<Dialog> = dialogs.filterNotNull().sortDialogByDate()

/**
 * A null avatar is passed on to the extension and not short-circuited here.
 */
fun getAdjustedAvatarImage(avatar: Avatar?): AvatarImage? = avatar.getAdjustedAvatarImage()

/**
 * A null reference returns null without calling the extension.
 */
fun getDownloadedPath(reference: FileReference?): String? = reference?.getDownloadedPath()

/**
 * Overload taking a descriptor string; the one below takes a bitmap, which may be null.
 */
fun getRoundedBitmapDrawable(context: Context, descriptor: String, size: Int): RoundedBitmapDrawable? =
    context.getRoundedBitmapDrawable(descriptor, size)

fun getRoundedBitmapDrawable(context: Context, bitmap: Bitmap?, size: Int): RoundedBitmapDrawable? =
    context.getRoundedBitmapDrawable(bitmap, size)
