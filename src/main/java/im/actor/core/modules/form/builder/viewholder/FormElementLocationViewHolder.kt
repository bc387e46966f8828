/*
 * Shows a form field whose value is a comma-separated latitude and longitude. When the value is
 * set, a static map of that point is fetched from Google Static Maps into the app cache and shown
 * in a rounded Fresco view; when it is empty, an add button is shown instead. The title, add
 * button and map all call pick, which asks the pick listener for a location and passes it the
 * current coordinates. The remove button clears the value through the reload listener. The inner
 * DownloadImageTask downloads the map in the background and loads the cached file into the view in
 * onPostExecute.
 */
package im.actor.core.modules.form.builder.viewholder

import android.annotation.SuppressLint
import android.content.Context
import android.net.Uri
import android.os.AsyncTask
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder
import com.facebook.drawee.generic.RoundingParams
import com.facebook.drawee.view.SimpleDraweeView
import com.facebook.imagepipeline.common.ResizeOptions
import com.facebook.imagepipeline.request.ImageRequestBuilder
import com.google.android.material.card.MaterialCardView
import im.actor.core.modules.form.builder.listener.PickListener
import im.actor.core.modules.form.builder.listener.PickType
import im.actor.core.modules.form.builder.listener.ReloadListener
import im.actor.core.modules.form.builder.listener.ValidateListener
import im.actor.core.modules.form.builder.model.BaseFormElement
import im.actor.core.modules.form.builder.model.FormElementLocation
import im.actor.core.util.StringUtil
import im.actor.sdk.R
import im.actor.sdk.util.Fonts
import im.actor.sdk.util.SDKFeatures
import im.actor.sdk.util.Screen
import im.actor.sdk.util.gone
import im.actor.sdk.util.makeTextViewShowMoreBottomSheet
import im.actor.sdk.util.visible
import java.io.File
import java.io.FileOutputStream
import java.net.URL

class FormElementLocationViewHolder(
    v: View,
    private val pickListener: PickListener?,
    private val reloadListener: ReloadListener?,
    validateListener: ValidateListener?
) : BaseViewHolder(v, validateListener) {

    private val title: TextView = v.findViewById(R.id.formElementTitle)
    private val hint: TextView = v.findViewById(R.id.formElementHint)
    private val formElementErrorTV: TextView = v.findViewById(R.id.formElementErrorTV)
    private val addBtn: ImageView = v.findViewById(R.id.addBtn)
    private val locationHolder: MaterialCardView = v.findViewById(R.id.formLocationContainerCV)
    private val locationView: SimpleDraweeView = v.findViewById(R.id.formLocationSDV)
    private val removeBtn: ImageView = v.findViewById(R.id.removeBtn)

    /**
     * Corners are rounded by 4dp with BITMAP_ONLY, so only the decoded map bitmap is clipped and
     * the card behind it is not.
     */
    init {
        val hierarchy = GenericDraweeHierarchyBuilder(v.context.resources)
            .setFadeDuration(200)
            .setRoundingParams(RoundingParams().setCornersRadius(Screen.dp(4f).toFloat())
                .setRoundingMethod(RoundingParams.RoundingMethod.BITMAP_ONLY))
            .build()
        locationView.hierarchy = hierarchy

        title.typeface = Fonts.bold()
        formElementErrorTV.typeface = Fonts.bold()
    }

    override fun bind(
        position: Int,
        formElement: BaseFormElement<*>,
        context: Context,
        isEnable: Boolean
    ) {
        super.bind(position, formElement, context, isEnable)

        title.text = formElement.title
        if (StringUtil.isNullOrEmpty(formElement.hint)) {
            hint.gone()
        } else {
            hint.visible()
            hint.text = formElement.hint
            hint.makeTextViewShowMoreBottomSheet(2)
        }
        formElementErrorTV.text = formElement.errorMsg
        // The error is shown only for a non-null message with visible text; null, empty or
        // whitespace-only messages hide it.
        formElementErrorTV.visibility =
            if (formElement.errorMsg?.isBlank() == false) View.VISIBLE else View.GONE

        addBtn.isFocusableInTouchMode = false
        title.isFocusableInTouchMode = false
        removeBtn.isFocusableInTouchMode = false

        locationView.isFocusableInTouchMode = false
        // Any non-blank value counts as a location here; it is not parsed until pick.
        if (formElement.value.isNotBlank()) {
            val request =
                "https://maps.googleapis.com/maps/api/staticmap?center=${formElement.value}&zoom=15&size=300x150&scale=2&maptype=roadmap&markers=color:red%7C${formElement.value}&key=${SDKFeatures.apiKey}"
            // The cache id drops dots and commas, so the value "35.7,51.4" becomes id "357514" and
            // the file "357514_map".
            DownloadImageTask(formElement.value.replace(".","").replace(",","")).execute(request)
            locationHolder.visible()
            addBtn.gone()

        } else {
            locationHolder.gone()
            addBtn.visible()
        }
        addBtn.setOnClickListener {
            pick(formElement)
        }

        title.setOnClickListener {
            pick(formElement)
        }

        removeBtn.setOnClickListener {
            // Clearing an already empty value sends no update.
            if (formElement.value != "") {
                reloadListener?.updateValue(formElement.tag, "")
            }
        }
        // A disabled element still shows its map but cannot be cleared.
        removeBtn.visibility = if (!isEnable) View.GONE else View.VISIBLE
        locationView.setOnClickListener {
            pick(formElement)
        }
    }

    private fun pick(formElement: BaseFormElement<*>) {
        // Coordinates are sent only for a freely chosen location; a current-location-only field
        // always starts with a null bundle.
        val bundle = if (!(formElement as FormElementLocation).isOnlyCurrentLocation &&
            formElement.value.isNotBlank()
        ) {
            try {
                // For "35.7,51.4", latitude is 35.7 and longitude is 51.4. A value with no comma
                // or with non-numeric parts throws, and the catch turns that into a null bundle.
                val location = formElement.value.split(",")
                val bundle = Bundle()
                bundle.putDouble("latitude", location[0].toDouble())
                bundle.putDouble("longitude", location[1].toDouble())
                bundle
            } catch (e: Exception) {
                null
            }
        } else {
            null
        }

        // The pick type follows isOnlyCurrentLocation, and the element tag tells the listener
        // which field to fill.
        pickListener?.pick(
            if (formElement.isOnlyCurrentLocation) PickType.CURRENT_LOCATION else PickType.LOCATION,
            formElement.tag,
            bundle
        )
    }

    override fun unbind() {
        super.unbind()
        // Setting a null URI drops the map shown for the last bound element, so a recycled holder
        // does not keep it.
        locationView.setImageURI(null as String?)
    }

    @SuppressLint("StaticFieldLeak")
    private inner class DownloadImageTask(private val id: String) : AsyncTask<String, Void, File?>() {
        override fun doInBackground(vararg params: String): File? {
            val valuesUrl = params[0]

            // The file sits in the cache directory under a name built from the coordinates, so
            // rebinding the same location reuses it.
            val imageFile = File(itemView.context.cacheDir, "${id}_map")
            try {
                // The network is hit only when no cached file exists.
                if (!imageFile.exists()) {
                    unbind()
                    URL(valuesUrl).openStream().use { input ->
                        FileOutputStream(imageFile).use { output ->
                            input.copyTo(output)
                        }
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
                imageFile.delete()
            }
            // The file is returned even when the download threw; the partial file is removed.
            return imageFile
        }

        /**
         * doInBackground always returns a File, so this path always builds a request, even after a
         * failed download.
         */
        override fun onPostExecute(result: File?) {
            if (result == null) {
                unbind()
                return
            }
            // Decoding is resized to 300x150dp, matching the map size asked for in the URL.
            val imageRequest = ImageRequestBuilder.newBuilderWithSource(Uri.fromFile(result))
                .setResizeOptions(ResizeOptions(Screen.dp(300f), Screen.dp(150f)))
                .build()
            val controller = Fresco.newDraweeControllerBuilder()
                .setOldController(locationView.controller)
                .setImageRequest(imageRequest)
                .build()
            locationView.controller = controller
        }
    }
}
