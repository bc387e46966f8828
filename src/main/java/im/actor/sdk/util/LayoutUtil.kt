/*
 * Keeps process-wide layout-direction and language flags, filled by init from a boolean resource
 * and the default locale, and uses them to mirror start/end padding and margins, localize numbers
 * and pick a brand-enabled language. Until init runs every flag is false and the stored locale is
 * null, so init has to run before any of these helpers give locale-aware results. The other
 * helpers hold no state: they resolve theme attributes, icon and label resources, UCrop options
 * and US English strings. QR codes are encoded on the IO dispatcher and shown on the main thread.
 * Views are exported to PDF or JPEG in the download directory by painting a solid background for a
 * moment, drawing at measured size, then restoring the old background.
 */
package im.actor.sdk.util

import android.app.Activity
import android.app.DownloadManager
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.graphics.pdf.PdfDocument
import android.net.Uri
import android.text.Spannable
import android.text.SpannableString
import android.text.Spanned
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.core.content.FileProvider

import com.google.android.material.snackbar.Snackbar
import com.google.zxing.BarcodeFormat
import com.google.zxing.WriterException
import com.google.zxing.common.BitMatrix
import com.google.zxing.qrcode.QRCodeWriter
import com.yalantis.ucrop.UCrop
import com.yalantis.ucrop.model.AspectRatio

import im.actor.core.entity.GroupType
import im.actor.runtime.intl.NumberFormatting
import im.actor.sdk.ActorStyle
import im.actor.sdk.R
import im.actor.sdk.controllers.dialogs.view.DialogView
import im.actor.sdk.controllers.permission.controller.PermissionDisclosureActivity
import im.actor.sdk.util.brand.Brand

import io.github.inflationx.calligraphy3.CalligraphyTypefaceSpan

import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.math.RoundingMode
import java.text.DecimalFormat
import java.text.NumberFormat
import java.util.Locale

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

object LayoutUtil {
    /**
     * Result type of getLanguage, where FA also serves as the fallback when no enabled language
     * matches.
     */
    enum class Lang {
        FA, AR, EN, HY, TR
    }

    /**
     * All false until init. init compares one locale string against five distinct codes, so at
     * most one language flag can be true; a device language such as "de" leaves all five false.
     */
    private var rtl = false
    private var fa = false
    private var ar = false
    private var en = false
    private var hy = false
    private var tr = false

    @JvmStatic
    fun isRTL() = rtl

    @JvmStatic
    fun isFA() = fa

    @JvmStatic
    fun isAR() = ar

    @JvmStatic
    fun isEN() = en

    @JvmStatic
    fun isHY() = hy

    @JvmStatic
    fun isTR() = tr

    /**
     * rtl comes from a boolean resource, so it follows the resource qualifiers the system picked
     * rather than the language code stored below.
     */
    @JvmStatic
    fun init(context: Context) {
        rtl = context.resources.getBoolean(R.bool.rtl)

        // Lowercasing with Locale.ROOT keeps the comparison free of the default locale's case
        // rules, such as the Turkish dotted i.
        locale = Locale.getDefault().language.lowercase(Locale.ROOT)

        fa = locale == "fa"
        ar = locale == "ar"
        en = locale == "en"
        hy = locale == "hy"
        tr = locale == "tr"
    }

    /**
     * Callers pass logical start/end and this maps them to View.setPadding's physical left/right.
     * Under RTL, start=8, end=16 gives left=16, right=8.
     */
    @JvmStatic
    fun setPadding(view: View, start: Int, top: Int, end: Int, bottom: Int) {
        if (rtl) {
            view.setPadding(end, top, start, bottom)
        } else {
            view.setPadding(start, top, end, bottom)
        }
    }

    /**
     * Here "left" means the leading edge, so under RTL the value goes to rightMargin. The opposite
     * physical margin is not touched.
     */
    @JvmStatic
    fun setLeftMargin(params: ViewGroup.MarginLayoutParams, margin: Int) {
        if (rtl) {
            params.rightMargin = margin
        } else {
            params.leftMargin = margin
        }
    }

    /**
     * Mirror of setLeftMargin: under RTL the trailing edge becomes leftMargin.
     */
    @JvmStatic
    fun setRightMargin(params: ViewGroup.MarginLayoutParams, margin: Int) {
        if (rtl) {
            params.leftMargin = margin
        } else {
            params.rightMargin = margin
        }
    }

    /** The same, as an extension (callers write with(LayoutUtil) { params.setMargin(...) }). */
    @JvmName("setMarginOf")
    fun ViewGroup.MarginLayoutParams.setMargin(start: Int, top: Int, end: Int, bottom: Int) =
        setMargin(this, start, top, end, bottom)

    /**
     * Applies the same start/end swap as setPadding to the margin fields, while top and bottom
     * never swap. The extension form above forwards here.
     */
    fun setMargin(params: ViewGroup.MarginLayoutParams, start: Int, top: Int, end: Int, bottom: Int) {
        if (rtl) {
            params.leftMargin = end
            params.rightMargin = start
        } else {
            params.leftMargin = start
            params.rightMargin = end
        }
        params.topMargin = top
        params.bottomMargin = bottom
    }

    /**
     * Resolves the theme's selectableItemBackground attribute to a drawable resource id, or 0 when
     * the theme doesn't define it. The TypedArray is pooled, so it is recycled before returning.
     */
    @JvmStatic
    fun getSelectableItemBackground(context: Context): Int {
        val array = context.obtainStyledAttributes(intArrayOf(androidx.appcompat.R.attr.selectableItemBackground))
        val selectableItemResource = array.getResourceId(0, 0)
        array.recycle()
        return selectableItemResource
    }

    /**
     * Borderless variant with the same lookup and the same 0 fallback.
     */
    fun getSelectableItemBackgroundBorderLess(context: Context): Int {
        val array = context.obtainStyledAttributes(intArrayOf(androidx.appcompat.R.attr.selectableItemBackgroundBorderless))
        val selectableItemResource = array.getResourceId(0, 0)
        array.recycle()
        return selectableItemResource
    }

    /**
     * Language code stored by init and passed as is to NumberFormatting.toLocale. It is null until
     * init runs.
     */
    private var locale: String? = null

    /**
     * The numeric overloads convert to their default string form first, so a Double 2.0 reaches
     * the string overload as "2.0", decimal part included.
     */
    @JvmStatic
    fun formatNumber(value: Int): String = formatNumber(value.toString())

    fun formatNumber(value: Double): String = formatNumber(value.toString())

    @JvmStatic
    fun formatNumber(value: String): String = NumberFormatting.toLocale(value, locale)

    /**
     * Null gives an empty string. Any other value is formatted by a default-locale DecimalFormat
     * with no fraction digits and FLOOR rounding, so 1999.99 becomes "1,999" in a US locale and
     * -1.5 becomes "-2". The value must be a type DecimalFormat accepts, such as a Number.
     */
    fun formatPrice(price: Any?): String {

        if (price == null) return ""

        val format: DecimalFormat = NumberFormat.getInstance() as DecimalFormat
        format.minimumFractionDigits = 0
        format.maximumFractionDigits = 0
        format.roundingMode = RoundingMode.FLOOR

        return format.format(price)
    }

    /**
     * Maps negative type codes to picker icons. 0 and every code not listed, positive ones
     * included, fall back to the unknown icon.
     */
    @JvmStatic
    fun formatFileThumb(type: Int): Int =
            when (type) {
                -2 -> R.drawable.picker_image
                -1 -> R.drawable.picker_music
                -3 -> R.drawable.picker_doc
                -4 -> R.drawable.picker_rar
                -5 -> R.drawable.picker_video
                -6 -> R.drawable.picker_apk
                -7 -> R.drawable.picker_zip
                -8 -> R.drawable.picker_xls
                -9 -> R.drawable.picker_ppt
                -10 -> R.drawable.picker_csv
                -11 -> R.drawable.picker_htm
                -12 -> R.drawable.picker_html
                -13 -> R.drawable.picker_pdf
                0 -> R.drawable.picker_unknown
                else -> R.drawable.picker_unknown
            }

    /**
     * A null context yields an empty string. A null or unlisted group type gets the generic group
     * label.
     */
    @JvmStatic
    fun formatGroupType(context: Context?, groupType: GroupType?): String =
            context?.getString(
                    when (groupType) {
                        GroupType.PROJECT -> R.string.project
                        GroupType.FORM -> R.string.form
                        GroupType.MEETING -> R.string.meeting_box
                        GroupType.GROUP -> R.string.group
                        GroupType.CHANNEL -> R.string.channel
                        GroupType.NETWORK -> R.string.network
                        GroupType.SIGNAL -> R.string.signal
                        GroupType.WORKGROUP -> R.string.workgroup
                        GroupType.FINANCE -> R.string.finance
                        GroupType.SHOWCASE -> R.string.showcase
                        GroupType.EDUCATION -> R.string.education
                        GroupType.EXAM -> R.string.exam
                        GroupType.SURVEY -> R.string.survey
                        GroupType.FORUM -> R.string.forum
                        GroupType.SHOP -> R.string.shop_channel
                        GroupType.WEBCHANNEL -> R.string.web_channel
                        GroupType.ORGAN -> R.string.organ
                        GroupType.NOTE -> R.string.note
                        else -> R.string.group
                    }
            ) ?: ""

    /**
     * Square crop, built as the 1:1 case of getPhotoCropOptions.
     */
    @JvmStatic
    fun getAvatarCropOptions(context: Context): UCrop.Options = getPhotoCropOptions(context, 1f, 1f)

    /**
     * Sets up a black toolbar and status bar, the primary color on active controls and PNG output.
     * The x:y ratio is set as the starting ratio and also as the single entry, at index 0, of the
     * ratio choices, so 16f, 9f opens at 16:9.
     */
    @JvmStatic
    fun getPhotoCropOptions(context: Context, x: Float, y: Float): UCrop.Options =
            UCrop.Options().apply {
                setToolbarTitle(context.getString(R.string.crop_image))
                setToolbarColor(Color.BLACK)
                setToolbarWidgetColor(Color.WHITE)
                setStatusBarColor(Color.BLACK)
                setActiveControlsWidgetColor(ActorStyle.getPrimaryColor(context))
                setCompressionFormat(Bitmap.CompressFormat.PNG)
                withAspectRatio(x, y)
                setAspectRatioOptions(
                        0,
                        AspectRatio(null, x, y)
                )
            }

    /**
     * Free-form variant with the same styling, but with free-style cropping on, no preset ratio,
     * and the compression format left at UCrop's default.
     */
    @JvmStatic
    fun getPhotoCropOptions(context: Context): UCrop.Options {
        return UCrop.Options().apply {
            setToolbarTitle(context.getString(R.string.crop_image))
            setToolbarColor(Color.BLACK)
            setToolbarWidgetColor(Color.WHITE)
            setStatusBarColor(Color.BLACK)
            setActiveControlsWidgetColor(ActorStyle.getPrimaryColor(context))
            setFreeStyleCropEnabled(true)
        }
    }

    /**
     * True only when the night bits of uiMode equal UI_MODE_NIGHT_YES, so an undefined night mode
     * counts as false.
     */
    @JvmStatic
    fun inNightMode(context: Context): Boolean {
        return (context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES
    }

    @JvmStatic
    fun recreate(activity: Activity) {
        DialogView.resetStyles()
        activity.recreate()
        DialogView.resetStyles()
    }

    @JvmStatic
    fun addLangMarker(value: CharSequence): String {
        // Prefixes the right-to-left mark under RTL, or the left-to-right mark otherwise, so
        // Unicode's first-strong-character rule gives the text the layout's direction even when it
        // starts with digits or Latin letters.
        return "$langMarker$value"
    }

    /**
     * Null or malformed input, for example "#12", throws inside Color.parseColor and is turned
     * into Color.GRAY here.
     */
    @JvmStatic
    fun parseColor(color: String?): Int {
        return try {
            Color.parseColor(color)
        } catch (e: Exception) {
            Color.GRAY
        }
    }

    /**
     * Copies the configuration before setting the locale, so the context's own Configuration
     * object is not changed. The strings are then read through a separate configuration context.
     */
    private fun getLocalizedResources(context: Context, desiredLocale: Locale): Resources {
        var conf = context.resources.configuration
        conf = Configuration(conf)
        conf.setLocale(desiredLocale)
        val localizedContext = context.createConfigurationContext(conf)
        return localizedContext.resources
    }

    /**
     * Returns the string in US English whatever the device language. context must be non-null or
     * the !! throws, and format args are applied only when at least one is given.
     */
    fun getEnglishString(context: Context?, resId: Int, vararg formatArgs: String): String {
        val enResources = getLocalizedResources(context!!, Locale.US)
        return if (formatArgs.isNotEmpty()) {
            enResources.getString(resId, *formatArgs)
        } else {
            enResources.getString(resId)
        }
    }

    /**
     * Since init sets at most one flag, at most one branch can match. Every other case, including
     * a language the brand has disabled, returns FA.
     */
    @JvmStatic
    fun getLanguage() = when {
        fa && Brand.isFaLanguageEnabled() -> Lang.FA
        ar && Brand.isArLanguageEnabled() -> Lang.AR
        en && Brand.isEnLanguageEnabled() -> Lang.EN
        hy && Brand.isHyLanguageEnabled() -> Lang.HY
        tr && Brand.isTrLanguageEnabled() -> Lang.TR
        else -> Lang.FA
    }

    //get separator according to locale
    val localizedSeparator get() = if(fa || ar) "،" else ","

    //get langMarker char according to layout direction
    @JvmStatic
    val langMarker get() = if (rtl) "\u200F" else "\u200E"

    //QR Code
    @Throws(WriterException::class)
    private fun balonetQRRenderOption(context: Context, content: String): Bitmap {
        // Encodes the content at Screen.getWidth() in both dimensions and fills the bitmap one
        // pixel at a time. Set modules use the theme's primary text color and all other pixels use
        // its background color. A 1080-pixel width means 1,166,400 setPixel calls, and renderQR
        // runs this on the IO dispatcher.
        val size = Screen.getWidth()
        val white = ActorStyle.getBackgroundColor(context)
        val black = ActorStyle.getTextPrimaryColor(context)
        val result: BitMatrix = QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, size, size)

        val bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888)
        for (x in 0 until size) {
            for (y in 0 until size) {
                bitmap.setPixel(x, y, if (result.get(x, y)) black else white)
            }
        }
        return bitmap
    }

    @JvmStatic
    fun renderQR(activity: Activity, qr: String, qrPlaceholder: ImageView) {
        // Encodes on Dispatchers.IO and switches to Main only to set the bitmap, because views
        // must be touched on the main thread. Any exception is printed and leaves the ImageView
        // unchanged.
        CoroutineScope(Dispatchers.IO).launch {
            try {
                val bitmap = balonetQRRenderOption(activity, qr)
                withContext(Dispatchers.Main) {
                    qrPlaceholder.setImageBitmap(bitmap)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Shows a short Snackbar on the view's root. Any exception, such as Snackbar.make finding no
     * suitable parent, is swallowed and the caller carries on with no message shown.
     */
    fun toast(text: String, view: View) {
        try{
            val snackbar = Snackbar.make(view.rootView, text, Snackbar.LENGTH_SHORT)
            snackbar.show()
        }catch (e: Exception){

        }
    }

    /**
     * Same as above, but the text is resolved from a string resource through the view's context.
     */
    fun toast(textResId: Int, view: View) {
        try{
            val snackbar = Snackbar.make(view.rootView, view.context.getString(textResId), Snackbar.LENGTH_SHORT)
            snackbar.show()
        }catch (e: Exception){

        }
    }

    /**
     * Returns silently without write permission. The view's background is swapped for a solid
     * theme color so the page isn't transparent, and every exit path below restores the old
     * background.
     */
    fun makePdf(exportLayout: View, fileName: String, toastRootView: View? = null) {
        if (!PermissionDisclosureActivity.hasWritePermissionForExport(exportLayout.context)) {
            return
        }
        val backgroundTmp: Drawable? = exportLayout.background
        exportLayout.background = ColorDrawable(ActorStyle.getBackgroundColor(exportLayout.context))
        val pdfDocument = PdfDocument()
        // The view must already have been measured. With a zero width or height the document is
        // closed and nothing is written.
        if (exportLayout.measuredHeight <= 0 || exportLayout.measuredWidth <= 0) {
            pdfDocument.close()
            exportLayout.background = backgroundTmp
            return
        }
        // One page sized to the measured dimensions, so a 1080x2000 view gives a single 1080x2000
        // page.
        val aPage = pdfDocument.startPage(PdfDocument.PageInfo.Builder(exportLayout.measuredWidth, exportLayout.measuredHeight, 1).create())
        // Laying out at the origin with the measured size makes draw() paint from the page's
        // top-left corner.
        exportLayout.layout(0, 0, exportLayout.measuredWidth, exportLayout.measuredHeight)
        exportLayout.draw(aPage.canvas)
        pdfDocument.finishPage(aPage)
        try {
            // The final path comes from FileUtil.getNotExistNumericFileName, given the download
            // directory, the name after replaceIllegalFileName, and the .pdf suffix.
            val pdfFile = File(FileUtil.getNotExistNumericFileName(
                    "${FileUtil.getDownloadDirectory(exportLayout.context)}/${FileUtil.replaceIllegalFileName(fileName)}", ".pdf"))
            pdfFile.createNewFile()
            // use closes the stream even if writeTo throws. The file is then registered with
            // DownloadManager as a completed download that is not media-scannable and shows a
            // notification.
            FileOutputStream(pdfFile).use { pdfDocument.writeTo(it) }
            (exportLayout.context.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager).addCompletedDownload(
                    pdfFile.name,
                    pdfFile.name,
                    false,
                    "application/pdf",
                    pdfFile.absolutePath,
                    pdfFile.length(),
                    true)
            if (toastRootView != null) toast(R.string.menu_saved, toastRootView)
            else toast(R.string.menu_saved, exportLayout)
            // Opens the file in a viewer through this app's FileProvider authority, packageName +
            // ".provider", with read access granted on the content URI. If no viewer can start,
            // the exception is ignored and the save still counts as done.
            val target = Intent(Intent.ACTION_VIEW)
            val uri: Uri = FileProvider.getUriForFile(exportLayout.context, exportLayout.context.packageName + ".provider", pdfFile)
            target.data = uri
            target.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
            try {
                exportLayout.context.startActivity(target)
            } catch (e: Exception) {
            }
        } catch (e: IOException) {
            // Only IOException is caught here. After the error message, the finally block still
            // closes the document and restores the background.
            e.printStackTrace()
            if (toastRootView != null) toast(R.string.error, toastRootView)
            else toast(R.string.error, exportLayout)
        } finally {
            pdfDocument.close()
            exportLayout.background = backgroundTmp
        }
    }

    /**
     * Same flow as makePdf, but with no size check and no viewer launch. Every Exception is
     * caught, including one from createBitmap when the view has no measured size, and each leads
     * to the error message. The file is registered as "image/jpg".
     */
    fun makeJPG(exportLayout: View, fileName: String, toastRootView: View? = null) {
        if (!PermissionDisclosureActivity.hasWritePermissionForExport(exportLayout.context)) {
            return
        }
        val backgroundTmp: Drawable? = exportLayout.background
        exportLayout.background = ColorDrawable(ActorStyle.getBackgroundColor(exportLayout.context))
        try {
            val file = File(FileUtil.getNotExistNumericFileName(
                    "${FileUtil.getDownloadDirectory(exportLayout.context)}/${FileUtil.replaceIllegalFileName(fileName)}", ".jpg"))
            file.createNewFile()
            FileOutputStream(file).use { fileOutputStream ->
                val bitmap = Bitmap.createBitmap(exportLayout.measuredWidth, exportLayout.measuredHeight, Bitmap.Config.ARGB_8888)
                val canvas = Canvas(bitmap)
                exportLayout.layout(0, 0, bitmap.width, bitmap.height)
                exportLayout.draw(canvas)
                // Quality 100 is the highest JPEG quality setting.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream)
            }
            (exportLayout.context.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager).addCompletedDownload(
                    file.name,
                    file.name,
                    false,
                    "image/jpg",
                    file.absolutePath,
                    file.length(),
                    true)
            if (toastRootView != null) toast(R.string.menu_saved, toastRootView)
            else toast(R.string.menu_saved, exportLayout)
        } catch (e: Exception) {
            e.printStackTrace()
            if (toastRootView != null) toast(R.string.error, toastRootView)
            else toast(R.string.error, exportLayout)
        } finally {
            exportLayout.background = backgroundTmp
        }
    }

    /**
     * A two-argument call resolves to this overload rather than the defaulted one above, because
     * Kotlin prefers a candidate that needs no default values. This one returns null without
     * permission or on any exception, shows no message and does not touch DownloadManager. If the
     * chosen path already exists, that file is returned without rendering.
     */
    fun makeJPG(exportLayout: View, fileName: String): File? {
        if (!PermissionDisclosureActivity.hasWritePermissionForExport(exportLayout.context)) {
            return null
        }
        val backgroundTmp: Drawable? = exportLayout.background
        exportLayout.background = ColorDrawable(ActorStyle.getBackgroundColor(exportLayout.context))
        return try {
            val file = File(FileUtil.getNotExistNumericFileName(
                    "${FileUtil.getDownloadDirectory(exportLayout.context)}/${FileUtil.replaceIllegalFileName(fileName)}", ".jpg"))
            if (!file.exists()) {
                file.createNewFile()
                FileOutputStream(file).use { fileOutputStream ->
                    val bitmap = Bitmap.createBitmap(exportLayout.measuredWidth, exportLayout.measuredHeight, Bitmap.Config.ARGB_8888)
                    val canvas = Canvas(bitmap)
                    exportLayout.layout(0, 0, bitmap.width, bitmap.height)
                    exportLayout.draw(canvas)
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream)
                }
            }
            file
        } catch (e: Exception) {
            e.printStackTrace()
            null
        } finally {
            exportLayout.background = backgroundTmp
        }
    }

    /**
     * Spans the whole text with a Calligraphy typeface span, using Fonts.regular() by default.
     * Empty text gets a zero-length span at 0.
     */
    @JvmStatic
    fun wrapInCustomFont(myText: CharSequence, typeFace: Typeface = Fonts.regular()): Spannable {
        val spannable: Spannable = SpannableString(myText)
        spannable.setSpan(
                CalligraphyTypefaceSpan(typeFace),
                0,
                myText.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        return spannable
    }

    /**
     * start and end must satisfy 0 <= start <= end <= length, or setSpan throws
     * IndexOutOfBoundsException. For example, ("Hello", 0, 2) styles only "He".
     */
    @JvmStatic
    fun wrapInCustomFont(myText: CharSequence, start: Int, end: Int, typeFace: Typeface = Fonts.regular()): Spannable {
        val spannable: Spannable = SpannableString(myText)
        spannable.setSpan(
                CalligraphyTypefaceSpan(typeFace),
                start,
                end,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        return spannable
    }

    /**
     * Uses the brand config's maxFileSize only when both the config and the limit are non-null.
     * Otherwise it falls back to the generic error string.
     */
    @JvmStatic
    fun getMaxFileSizeLimitError(context: Context): String {
        ActorSDKMessenger.messenger().brandConfigModule.brandConfig?.maxFileSize?.let { maxFileSize->
            getMaxFileSizeLimitError(context, maxFileSize)?.let {
                return it
            }
        }
        return context.getString(R.string.error)
    }

    /**
     * The byte count is formatted by the messenger's formatter and put into the limit message. The
     * whole finished sentence then goes through formatNumber, so NumberFormatting.toLocale sees it
     * together with the stored locale code.
     */
    @JvmStatic
    fun getMaxFileSizeLimitError(context: Context, maxFileSize: Long): String {
        return formatNumber(context.getString(
            R.string.picker_file_error_file_size_limit,
            ActorSDKMessenger.messenger().formatter.formatFileSize(maxFileSize)
        ))
    }
}
