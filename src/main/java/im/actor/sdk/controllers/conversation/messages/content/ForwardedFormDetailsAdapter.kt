/*
 * Shows a forwarded form's elements as a read-only list, one row per element, and picks each row's
 * content by the element's numeric type. The constructor copies the forwarded content's
 * attachments into a map keyed by file id, and the file and table rows look files up in it. Each
 * bind first resets the recycled row's background, title, description, map image and nested list,
 * then the type branch fills them in, so nothing from an earlier element carries over. Rows that
 * need users not loaded yet request them and use the view's tag to refresh only if the row still
 * shows the same element.
 */
package im.actor.sdk.controllers.conversation.messages.content

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.collection.LongSparseArray
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.flexbox.FlexboxLayoutManager
import com.squareup.picasso.Picasso

import im.actor.core.entity.content.DocumentContent
import im.actor.core.entity.content.ForwardedFormContent
import im.actor.core.modules.form.builder.model.BaseFormElement
import im.actor.core.modules.form.builder.model.FormElementPickerDate
import im.actor.core.modules.form.builder.model.FormElementPickerTime
import im.actor.core.modules.form.builder.model.FormElementTextNumber
import im.actor.core.modules.form.builder.viewholder.FormElementTableViewHolder
import im.actor.core.modules.form.util.FilesUtil
import im.actor.core.modules.form.util.Formatter
import im.actor.core.modules.form.view.adapter.FormDetailsUserAdapter
import im.actor.core.modules.form.view.adapter.FormFileAdapter
import im.actor.core.modules.form.view.adapter.TableRecordsAdapter
import im.actor.core.viewmodel.UserVM
import im.actor.sdk.ActorStyle
import im.actor.sdk.R
import im.actor.sdk.controllers.BaseFragment
import im.actor.sdk.controllers.Intents
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.util.Fonts
import im.actor.sdk.util.LayoutUtil
import im.actor.sdk.util.SDKFeatures
import im.actor.sdk.util.spanLinks
import im.actor.sdk.util.visible
import im.actor.sdk.util.gone
import im.actor.sdk.util.getColorCompat

/**
 * Positions index straight into list, which the adapter only reads and never changes.
 */
class ForwardedFormDetailsAdapter(forwardedFormContent: ForwardedFormContent, val list: List<BaseFormElement<*>>) : RecyclerView.Adapter<ForwardedFormDetailsAdapter.ViewHolder>() {

    /**
     * Filled once in init, so later changes to the forwarded content are not seen. Shared with the
     * nested file and table adapters.
     */
    private val attachments = LongSparseArray<DocumentContent>()
    /**
     * Handed to the table records adapter each time a table row binds, so it should be set before
     * those rows bind.
     */
    var fragment: BaseFragment? = null

    init {
        loadAttachments(forwardedFormContent)
    }

    /**
     * A null attachments map leaves the array empty, so file rows then show no files.
     */
    private fun loadAttachments(forwardedFormContent: ForwardedFormContent) {
        forwardedFormContent.attachments?.forEach {
            attachments.put(it.key, it.value)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.form_item_list, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount() = list.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(list[position])
    }

    /**
     * Clearing the tag stops a pending peer load from refreshing a holder that now shows another
     * element.
     */
    override fun onViewRecycled(holder: ViewHolder) {
        super.onViewRecycled(holder)
        holder.unbind()
    }

    inner class ViewHolder(var container: View): RecyclerView.ViewHolder(container) {
        private val title = container.findViewById<TextView>(R.id.formEntryTitleTV)
        private val desc = container.findViewById<TextView>(R.id.formEntryDescriptionTV)
        private val locationView = container.findViewById<AppCompatImageView>(R.id.formEntryLocationIV)
        private val formDetailRV = container.findViewById<RecyclerView>(R.id.formEntryDetailRV)

        fun bind(model: BaseFormElement<*>) {

            // The checks run in this order, so an element that is both read-only for non-admins
            // and for admins gets the first color. The branches for types 0 and 15 may still
            // override it.
            itemView.setBackgroundColor(when {
                model.readOnlyForNonAdmins() -> Formatter.getReadOnlyForNonAdminsColor(itemView.context)
                model.forAdmin() -> Formatter.getForAdminColor(itemView.context)
                model.isReadOnly -> Formatter.getReadOnlyColor(itemView.context)
                else -> Color.TRANSPARENT
            }
            )

            // For example, title Name with code A1 becomes Name, a space, and the form_code_title
            // string filled with A1.
            var titleStr = model.title
            if (model.code.isNotEmpty())
                titleStr += " ${itemView.context.getString(R.string.form_code_title, model.code)}"

            title.apply {
                setTextColor(ActorStyle.getTextPrimaryColor(context))
                typeface = Fonts.regular()

                // The else branch clears the selection, link movement and listeners that an
                // earlier bind may have left on this reused view.
                if (model.type == 15) spanLinks(titleStr)
                else {
                    text = titleStr
                    setTextIsSelectable(false)
                    movementMethod = null
                    setOnLongClickListener(null)
                    setOnTouchListener(null)
                }
            }

            // A blank value shows a dash. The branches below replace it only when the value is not
            // blank, except type 11.
            if (model.value.isBlank()) desc.text = "-"

            // A recycled holder may have hidden the description, kept a click listener, or shown
            // the map or nested list, so all of these are reset here.
            desc.visible()
            itemView.setOnClickListener(null)
            locationView.gone()
            formDetailRV.gone()

            when (model.type) {
                16 -> {
                    if (model.value.isNotBlank()) desc.text = model.value
                }

                11 -> {
                    // A blank value and the literal dash both show the none string.
                    desc.text = if (model.value.isNullOrBlank() || model.value == "-") {
                        itemView.context.getString(R.string.form_switch_none)
                    } else {
                        model.value
                    }
                }

                0 -> {
                    desc.gone()
                    title.typeface = Fonts.medium()

                    // The admin colors chosen above win. Otherwise the row gets a night or light
                    // grey background.
                    if (!model.forAdmin() && !model.readOnlyForNonAdmins()) {
                        itemView.setBackgroundColor(if (LayoutUtil.inNightMode(itemView.context)) itemView.context.getColorCompat(R.color.material_night_dark) else itemView.context.getColorCompat(R.color.md_grey_200))
                    }
                }

                15 -> {
                    desc.gone()

                    if (!model.forAdmin() && !model.readOnlyForNonAdmins()) {
                        // The parsed custom color always gets black title text, whatever the
                        // theme.
                        if (model.color.isNotEmpty()) {
                            itemView.setBackgroundColor(LayoutUtil.parseColor(model.color))
                            title.setTextColor(Color.BLACK)
                        } else {
                            itemView.setBackgroundColor(Color.TRANSPARENT)
                            title.setTextColor(if (LayoutUtil.inNightMode(itemView.context)) Color.WHITE else Color.BLACK)
                        }
                    }
                }

                18 -> {
                    if (model.value.isNotBlank()) {
                        desc.gone()

                        // For example, [12, 34, -] becomes the ids 12 and 34. Every entry left
                        // after the filter must parse as a Long.
                        val values = model.value.removeSurrounding("[", "]").split(", ")
                            .filter { it != "-" }.map { it.toLong() }
                        // Only users missing from the local store are requested. If none are
                        // missing, the user chips show at once.
                        val nonLoadedPeers = values.filter { ActorSDKMessenger.users().getOrNull(it) == null }
                        if (nonLoadedPeers.isEmpty()) {
                            val list  = values.map { ActorSDKMessenger.users().get(it) }
                            val adapter = FormDetailsUserAdapter(list as List<UserVM>, false)
                            formDetailRV.layoutManager = FlexboxLayoutManager(formDetailRV.context)
                            formDetailRV.adapter = adapter
                            formDetailRV.visible()
                        } else {
                            // The tag records which element this holder shows, so the async
                            // callback can tell whether the holder was rebound or recycled in the
                            // meantime.
                            itemView.tag = model.tag
                            ActorSDKMessenger.messenger().moduleContext.updatesModule.loadRequiredPeers(nonLoadedPeers.toTypedArray()).then {
                                // Refresh only if this holder still shows the same element
                                if (model.tag == itemView.tag) {
                                    // The rebind then finds every user loaded and takes the first
                                    // path.
                                    notifyItemChanged(adapterPosition)
                                    itemView.tag = null
                                }
                            }
                        }
                    }
                }

                13, 14, 17 -> {
                    if (model.value.isNotBlank()) {
                        desc.gone()

                        // File ids that are not in the forwarded attachments are dropped, so the
                        // non-null assertion only runs on ids known to be in the map.
                        val adapter = FormFileAdapter(FilesUtil.getRemoteFileIds(model.value).filter {
                            attachments.containsKey(it)
                        }.map { attachments[it]!! }, model.type, false)
                        // Type 13 lists the files vertically, while 14 and 17 wrap them in a
                        // flexbox.
                        formDetailRV.layoutManager = if (model.type == 13) {
                            LinearLayoutManager(formDetailRV.context)
                        } else {
                            FlexboxLayoutManager(formDetailRV.context)
                        }
                        formDetailRV.adapter = adapter
                        formDetailRV.visible()
                    }

                }

                12 -> {
                    if (model.value.isNotBlank()) {
                        desc.gone()

                        val hash = model.value
                        // The value serves as both the center and the marker position of the
                        // static map image loaded into the location view.
                        Picasso.get()
                            .load("https://maps.googleapis.com/maps/api/staticmap?center=$hash&zoom=15&size=400x200&scale=2&maptype=roadmap&markers=color:red%7C$hash&key=${SDKFeatures.apiKey}")
                            .into(locationView)

                        locationView.visible()
                        // Value holds "latitude,longitude"
                        itemView.setOnClickListener {
                            // Splits on commas, drops trailing empty parts and takes parts 0 and
                            // 1, so 35.7,51.4 opens 35.7 and 51.4.
                            it.context.startActivity(Intents.openLocation(
                                it.context,
                                hash.split(",".toRegex()).dropLastWhile { part -> part.isEmpty() }.toTypedArray()[0].toDouble(),
                                hash.split(",".toRegex()).dropLastWhile { part -> part.isEmpty() }.toTypedArray()[1].toDouble()))
                        }
                    }
                }

                7 -> {
                    // The cast expects type 7 elements to be date pickers. The text shown is the
                    // picker's representation, not the raw value.
                    if (model.value.isNotBlank()) desc.text = (model as FormElementPickerDate).representation
                }

                8 -> {
                    if (model.value.isNotBlank()) desc.text = (model as FormElementPickerTime).representation
                }

                20 -> {
                    if (model.value.isNotBlank()) {
                        desc.gone()

                        // The adapter gets the shared attachments, the fragment and the element
                        // before bindTableRecyclerView fills it from the schema and value.
                        val adapter = TableRecordsAdapter().apply {
                            setAttachment(this@ForwardedFormDetailsAdapter.attachments)
                            myFragment = this@ForwardedFormDetailsAdapter.fragment
                            formElement = model
                        }
                        formDetailRV.layoutManager = LinearLayoutManager(formDetailRV.context)
                        formDetailRV.adapter = adapter
                        formDetailRV.visible()
                        FormElementTableViewHolder.bindTableRecyclerView(formDetailRV, adapter, model.schema, model.value)
                    }
                }

                21 -> {
                    if (model.value.isNotBlank()) {
                        // For example, [a, b] is shown as a, b.
                        desc.text = model.value.removeSurrounding("[", "]")
                    }
                }

                22 -> {
                    if (model.value.isNotBlank()) {
                        desc.text = model.value.removeSurrounding("[", "]")
                    }
                }

                else -> {
                    if (model.value.isNotBlank()) {
                        // Type 3 is cast to a number element. Price values get separators first,
                        // and both paths then go through formatNumber.
                        if (model.type == 3) {
                            if ((model as FormElementTextNumber).isPrice) {
                                desc.text = LayoutUtil.formatNumber(Formatter.getSeparatedString(model.value, false))
                            } else {
                                desc.text = LayoutUtil.formatNumber(model.value)
                            }
                        } else {
                            desc.text = model.value
                        }
                    }
                }
            }
        }

        fun unbind() {
            itemView.tag = null
        }
    }
}
