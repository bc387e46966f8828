/*
 * Renders a read-only detail view of one submitted form entry, with one RecyclerView row per form
 * element. The adapter receives the element list, the entry model and the conversation peer. On
 * construction it starts gathering file attachments from the entry's child messages into a map
 * keyed by engine id, which file and table rows later read. Each bind hands the element to
 * ViewHolder.bind, which resets the shared row layout and then chooses a rendering by element
 * type: plain text, a map image, a nested file, user or table list, or help media. Rows whose data
 * arrives asynchronously tag the item view with the element tag and apply the result only if that
 * tag still matches; recycling clears the tag.
 */
package im.actor.core.modules.form.view.adapter

import android.graphics.Bitmap
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.recyclerview.widget.RecyclerView

import com.google.android.flexbox.FlexboxLayoutManager
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.squareup.picasso.Picasso

import im.actor.core.api.ApiStringValue
import im.actor.core.entity.Peer
import im.actor.core.entity.content.DocumentContent
import im.actor.core.modules.form.builder.model.BaseFormElement
import im.actor.core.modules.form.builder.model.FormElementComputation
import im.actor.core.modules.form.builder.model.FormElementIdentifier
import im.actor.core.modules.form.builder.model.FormElementPickerDate
import im.actor.core.modules.form.builder.model.FormElementPickerTime
import im.actor.core.modules.form.builder.model.FormElementTextNumber
import im.actor.core.modules.form.builder.model.FormHeader
import im.actor.core.modules.form.builder.model.FormHelpPhoto
import im.actor.core.modules.form.builder.model.FormHelpVideo
import im.actor.core.modules.form.builder.model.FormNote
import im.actor.core.modules.form.builder.viewholder.FormElementTableViewHolder
import im.actor.core.modules.form.entity.PhotoContent
import im.actor.core.modules.form.entity.VideoContent
import im.actor.core.modules.form.storage.EntryModel
import im.actor.core.modules.form.util.FilesUtil
import im.actor.core.modules.form.util.Formatter
import im.actor.core.modules.form.view.viewmodel.CascadeViewModel
import im.actor.runtime.android.storage.divisionsStorage.DivisionsStorage
import im.actor.sdk.ActorStyle
import im.actor.sdk.R
import im.actor.sdk.controllers.BaseFragment
import im.actor.sdk.controllers.Intents
import im.actor.sdk.controllers.media.view.MediaViewFlexible
import im.actor.sdk.util.ActorSDKMessenger.messenger
import im.actor.sdk.util.ActorSDKMessenger.users
import im.actor.sdk.util.Fonts
import im.actor.sdk.util.GlobalUtils
import im.actor.sdk.util.LayoutUtil
import im.actor.sdk.util.SDKFeatures
import im.actor.sdk.util.ViewUtils
import im.actor.sdk.util.getColorCompat
import im.actor.sdk.util.gone
import im.actor.sdk.util.spanLinks
import im.actor.sdk.util.visible

import kotlinx.coroutines.runBlocking

/**
 * isAdmin decides whether element codes are appended to titles and whether rows marked
 * justShowForNonAdmin are hidden. bitmapMap is keyed by adapter position and supplies ready-made
 * location images, so those rows skip the network image load.
 */
class EntryDetailsAdapter(
    val peer: Peer,
    val isAdmin: Boolean,
    val entryModel: EntryModel?,
    val list: List<BaseFormElement<*>>,
    val bitmapMap: Map<Int, Bitmap> = mapOf()
) : androidx.recyclerview.widget.RecyclerView.Adapter<EntryDetailsAdapter.ViewHolder>() {

    /**
     * Must be assigned before cascadeViewModel is first read. It is also handed to every table
     * row's nested adapter.
     */
    var fragment: BaseFragment? = null

    /**
     * The lazy delegate caches its first result, so a read made while fragment is still null
     * yields null for the adapter's whole life. With a fragment, ViewModelProvider returns the
     * instance held in that fragment's ViewModelStore.
     */
    val cascadeViewModel: CascadeViewModel? by lazy {
        when {
            fragment != null -> ViewModelProvider(fragment as ViewModelStoreOwner).get(CascadeViewModel::class.java)
            else -> null
        }
    }

    /**
     * Maps a child message's engineId to its document content. loadAttachments fills it; file rows
     * and table adapters read it by remote file id.
     */
    private val attachments = androidx.collection.LongSparseArray<DocumentContent>()

    init {
        // Runs during construction, so gathering attachments begins before any row is bound.
        loadAttachments(this.peer, this.entryModel)
    }

    /**
     * A null model leaves attachments empty. Otherwise it asks the peer's conversation engine for
     * the children of the entry's message (by randomId). It keeps only children whose "attachment"
     * ext equals "file" and whose content is a DocumentContent.
     */
    private fun loadAttachments(peer: Peer, model: EntryModel?) {
        if (model != null) {
            messenger().moduleContext.messagesModule.getConversationEngine(peer).getChildren(model.randomId) { it, _, _ ->
                it.forEach { e ->
                    val ext = GlobalUtils.getExtValue(e.ext, "attachment")
                    if (ext != null && (ext as ApiStringValue).text == "file") {
                        if (e.content != null && e.content is DocumentContent) {
                            // A repeated engineId overwrites the earlier entry, so each id maps to
                            // one document.
                            attachments.put(e.engineId, e.content!! as DocumentContent)
                        }
                    }
                }
            }
        }
    }

    /**
     * Every element type shares this one layout and viewType is ignored. Because rows are reused
     * across types, bind must reset everything a previous binding may have changed.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(ViewUtils.inflate(R.layout.form_item_list, parent))

    override fun getItemCount(): Int = list.size

    /**
     * Binding is by position only; list is read as given and never changed here.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val model = list[position]
        holder.bind(model)
    }

    /**
     * Clearing the tag makes any pending async callback from the old binding fail its tag check,
     * so it cannot update or refresh a row now showing another element.
     */
    override fun onViewRecycled(holder: ViewHolder) {
        super.onViewRecycled(holder)
        holder.unbind()
    }

    inner class ViewHolder(container: View) : androidx.recyclerview.widget.RecyclerView.ViewHolder(container) {

        private val title: TextView =
            container.findViewById(R.id.formEntryTitleTV) as TextView
        val desc: TextView =
            container.findViewById(R.id.formEntryDescriptionTV) as TextView
        private val locationView: AppCompatImageView = container.findViewById(R.id.formEntryLocationIV) as AppCompatImageView
        private val formDetailRV: androidx.recyclerview.widget.RecyclerView = container.findViewById(R.id.formEntryDetailRV) as RecyclerView
        private val formEntryHelpMV: MediaViewFlexible = container.findViewById(R.id.formEntryHelpMV) as MediaViewFlexible

        /**
         * The reset steps must come before the type switch, because the branches only add to a
         * neutral row state. Background precedence is readOnlyForNonAdmins, then forAdmin, then
         * readOnly, else transparent. Header and note branches may override it afterwards.
         */
        fun bind(model: BaseFormElement<*>) {
            itemView.setBackgroundColor(when {
                model.readOnlyForNonAdmins() -> Formatter.getReadOnlyForNonAdminsColor(itemView.context)
                model.forAdmin() -> Formatter.getForAdminColor(itemView.context)
                model.isReadOnly() -> Formatter.getReadOnlyColor(itemView.context)
                else -> Color.TRANSPARENT
            })
            var title = model.title
            // Only admins see the code. For example, a title "Age" with code "A1" becomes "Age "
            // followed by the form_code_title string formatted with "A1".
            if (model.code.isNotEmpty() && isAdmin) {
                val code = itemView.context.getString(R.string.form_code_title, model.code)
                title += " $code"
            }
            this.title.setTextColor(ActorStyle.getTextPrimaryColor(this.title.context))
            this.title.typeface = Fonts.regular()
            // notes may contain links in their title
            if (model.type == BaseFormElement.TYPE_NOTE) {
                this.title.spanLinks(title)
            } else {
                // Non-note rows turn off text selection and clear the movement method and
                // listeners, so link handling from a previous note binding of this reused row does
                // not carry over.
                this.title.text = title
                this.title.setTextIsSelectable(false)
                this.title.movementMethod = null
                this.title.setOnLongClickListener(null)
                this.title.setOnTouchListener(null)
            }
            // help photo and help video have no value to show
            if (!listOf(BaseFormElement.TYPE_HELP_PHOTO, BaseFormElement.TYPE_HELP_VIDEO)
                    .contains(model.type)) {
                // A blank value shows "-". A non-blank value is left for the type branch below to
                // write into desc.
                if (model.value.isBlank())
                    desc.text = "-"
            } else {
                desc.text = ""
            }
            desc.visible()
            // Restores full width and wrap-content height, because header and note branches may
            // have collapsed this reused row to zero size.
            itemView.layoutParams = itemView.layoutParams.apply {
                this as androidx.recyclerview.widget.RecyclerView.LayoutParams
                this.width = ViewGroup.LayoutParams.MATCH_PARENT
                this.height = ViewGroup.LayoutParams.WRAP_CONTENT
            }
            itemView.visible()
            itemView.setOnClickListener(null)

            // These optional views start hidden; only the matching branch makes one visible again.
            locationView.gone()
            formDetailRV.gone()
            formEntryHelpMV.gone()

            when (model.type) {
                // header
                BaseFormElement.TYPE_HEADER -> {
                    desc.gone()
                    this.title.typeface = Fonts.medium()
                    // The grey or night-mode header background applies only when no admin or
                    // read-only-for-non-admins colour was already chosen.
                    if (!model.forAdmin() && !model.readOnlyForNonAdmins()) {
                        val color = if (LayoutUtil.inNightMode(itemView.context)) {
                            itemView.context.getColorCompat(R.color.material_night_dark)
                        } else {
                            itemView.context.getColorCompat(R.color.md_grey_200)
                        }
                        itemView.setBackgroundColor(color)
                    }
                    // For admins, a header marked justShowForNonAdmin is collapsed to zero width
                    // and height and hidden, so it takes no space in the list.
                    if (isAdmin && (model as FormHeader).justShowForNonAdmin) {
                        itemView.layoutParams = itemView.layoutParams.apply {
                            this as androidx.recyclerview.widget.RecyclerView.LayoutParams
                            this.width = 0
                            this.height = 0
                        }
                        itemView.gone()
                    }
                }

                // note
                BaseFormElement.TYPE_NOTE -> {
                    desc.gone()
                    if (!model.forAdmin() && !model.readOnlyForNonAdmins()) {
                        // A non-empty note colour string is parsed into the background, and the
                        // title is forced to black whatever the night mode. Without a colour, the
                        // title follows night mode instead.
                        if (model.getColor().isNotEmpty()) {
                            itemView.setBackgroundColor(LayoutUtil.parseColor(model.getColor()))
                            this.title.setTextColor(Color.BLACK)
                        } else {
                            itemView.setBackgroundColor(Color.TRANSPARENT)
                            this.title.setTextColor(if (LayoutUtil.inNightMode(itemView.context)) Color.WHITE else Color.BLACK)
                        }
                    }
                    // Same admin hiding rule as headers, applied to notes marked
                    // justShowForNonAdmin.
                    if (isAdmin && (model as FormNote).justShowForNonAdmin) {
                        itemView.layoutParams = itemView.layoutParams.apply {
                            this as androidx.recyclerview.widget.RecyclerView.LayoutParams
                            this.width = 0
                            this.height = 0
                        }
                        itemView.gone()
                    }
                }

                // identifier
                BaseFormElement.TYPE_IDENTIFIER -> {
                    val formEntryModel = entryModel
                    // The identifier result is computed from the entry's num. With no entry, or a
                    // null num, desc keeps the "-" or text set earlier.
                    if (formEntryModel?.num != null) {
                        formEntryModel.run {
                            desc.text = (model as FormElementIdentifier).getIdComputationResult(num)
                        }
                    }
                }
                // time
                BaseFormElement.TYPE_PICKER_TIME -> {
                    if (model.value.isNotBlank()) {
                        desc.text = (model as FormElementPickerTime).representation
                    }
                }
                // date
                BaseFormElement.TYPE_PICKER_DATE -> {
                    if (model.value.isNotBlank()) {
                        desc.text = (model as FormElementPickerDate).representation
                    }
                }
                // switch
                BaseFormElement.TYPE_SWITCH ->
                    desc.text = if (model.value.isNotBlank() && model.value != "-") model.value else itemView.context.getString(R.string.form_switch_none)
                // location
                BaseFormElement.TYPE_LOCATION -> {
                    if (model.value.isNotBlank()) {
                        desc.gone()
                        val location = model.value
                        // A bitmap cached for this adapter position takes priority over loading a
                        // static map image from the network.
                        if (bitmapMap.containsKey(adapterPosition)) {
                            locationView.setImageBitmap(bitmapMap[adapterPosition])
                        } else {
                            // Builds a static map request centred and marked on the raw value with
                            // SDKFeatures.apiKey, at 400x200 and scale 2, and loads it into
                            // locationView.
                            Picasso.get()
                                .load("https://maps.googleapis.com/maps/api/staticmap?center=$location&zoom=15&size=400x200&scale=2&maptype=roadmap&markers=color:red%7C$location&key=${SDKFeatures.apiKey}")
                                .into(locationView)
                        }
                        locationView.visible()
                        // The value is read as "lat,lng". For "35.7,51.4" the split gives 35.7 and
                        // 51.4. dropLastWhile removes empty pieces left by a trailing comma before
                        // indexing.
                        itemView.setOnClickListener {
                            itemView.context.startActivity(
                                Intents.openLocation(
                                    itemView.context,
                                    location.split(",".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()[0].toDouble(), // lat
                                    location.split(",".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()[1].toDouble() // lng
                                )
                            )
                        }
                    }
                }
                // files
                13,
                14,
                BaseFormElement.TYPE_VIDEO -> {
                    if (model.value.isNotBlank()) {
                        desc.gone()
                        // Only ids already present in attachments are shown. Ids whose document is
                        // not in the map are skipped, so the nested list may be shorter than the
                        // id list.
                        val fileIds = FilesUtil.getRemoteFileIds(model.value)
                        val data = mutableListOf<DocumentContent>()
                        fileIds.forEach {
                            if (attachments.containsKey(it)) {
                                data.add(attachments.get(it)!!)
                            }
                        }

                        val adapter = FormFileAdapter(data, model.type, false)
                        // Plain files are listed vertically; every other file-like type wraps in a
                        // flex layout.
                        formDetailRV.layoutManager = when (model.type) {
                            BaseFormElement.TYPE_FILE -> androidx.recyclerview.widget.LinearLayoutManager(formDetailRV.context)
                            else -> FlexboxLayoutManager(formDetailRV.context)
                        }
                        formDetailRV.adapter = adapter
                        formDetailRV.visible()
                    }
                }
                BaseFormElement.TYPE_BARCODE -> {
                    if (model.value.isNotBlank()) {
                        desc.text = model.value
                    }
                }
                // users
                BaseFormElement.TYPE_USER -> {
                    if (model.value.isNotBlank()) {
                        desc.gone()
                        // A value such as "[12, 34, -]" becomes [12, 34]. The brackets are
                        // removed, the text is split on ", ", "-" placeholders are dropped and
                        // each remaining part is parsed as a Long.
                        val groupIds = model.value.removeSurrounding("[", "]")
                            .split(", ")
                            .filter { it != "-" }
                            .map { it.toLong() }
                        val usersNotExist = groupIds.filter {
                            users().getOrNull(it) == null
                        }
                        // User chips are built only when every id is already known locally.
                        // Otherwise the missing peers are requested, and the row is rebound once
                        // they load.
                        if (usersNotExist.isEmpty()) {
                            val vms = groupIds.map {
                                users().get(it)
                            }
                            val adapter = FormDetailsUserAdapter(vms, false)
                            formDetailRV.layoutManager = FlexboxLayoutManager(formDetailRV.context)
                            formDetailRV.adapter = adapter
                            formDetailRV.visible()
                        } else {
                            // The tag marks this binding. The callback refreshes the row only if
                            // the view still holds the same element's tag. notifyItemChanged runs
                            // bind again, which then finds all users present.
                            itemView.tag = model.tag
                            messenger().moduleContext.updatesModule.loadRequiredPeers(usersNotExist.toTypedArray()).then {
                                if (model.tag == itemView.tag) {
                                    notifyItemChanged(adapterPosition)
                                    itemView.tag = null
                                }
                            }
                        }
                    }
                }
                // divisions
                BaseFormElement.TYPE_COUNTRY_DIVISIONS -> {
                    if (model.value.isNotBlank()) {
                        // Division names are fetched asynchronously from the value. The tag check
                        // stops late results from writing into a row that has since been rebound
                        // to another element.
                        itemView.tag = model.tag
                        DivisionsStorage.database
                            .getDivisions(model.value)
                            .then { divisions ->
                                if (itemView.tag == model.tag) {
                                    // Titles are joined with ", ". For example, two divisions
                                    // titled A and B display as "A, B".
                                    desc.text = divisions.joinToString(", ") {
                                        it.title
                                    }
                                    itemView.tag = null
                                }
                            }
                    }
                }
                BaseFormElement.TYPE_CASCADE_COMBO_BOX -> {
                    if (model.value.isNotBlank()) {
                        // Unlike the user branch, this splits on "," and removes every space
                        // before comparing and parsing. So "[5 , 6,-]" becomes [5, 6].
                        val usersGroupIds = model.value.removeSurrounding("[", "]")
                            .split(",")
                            .filter { it.replace(" ", "") != "-" }
                            .map { it.replace(" ", "").toLong() }

                        // The body runs to completion inside bind. Missing users trigger the same
                        // tag-guarded load-then-rebind as the user branch.
                        runBlocking {
                            val usersNotExist = usersGroupIds.filter {
                                users().getOrNull(it) == null
                            }
                            if (usersNotExist.isEmpty()) {
                                desc.gone()
                                val adapter = FormDetailsUserAdapter(usersGroupIds.map { users().get(it) }, false)
                                formDetailRV.layoutManager = FlexboxLayoutManager(formDetailRV.context)
                                formDetailRV.adapter = adapter
                                formDetailRV.visible()
                            } else {
                                itemView.tag = model.tag
                                messenger().moduleContext.updatesModule.loadRequiredPeers(usersNotExist.toTypedArray()).then {
                                    if (model.tag == itemView.tag) {
                                        notifyItemChanged(adapterPosition)
                                        itemView.tag = null
                                    }
                                }
                            }
                        }

                    }
                }
                // table
                BaseFormElement.TYPE_TABLE -> {
                    if (model.value.isNotBlank()) {
                        desc.gone()
                        // The nested table adapter shares this adapter's attachments and fragment,
                        // and receives the element itself. bindTableRecyclerView then fills it
                        // from the element's schema and stored value.
                        val adapter = TableRecordsAdapter()
                        adapter.setAttachment(attachments)
                        adapter.myFragment = fragment
                        adapter.formElement = model
                        formDetailRV.layoutManager = androidx.recyclerview.widget.LinearLayoutManager(formDetailRV.context)
                        formDetailRV.adapter = adapter
                        formDetailRV.visible()
                        FormElementTableViewHolder.bindTableRecyclerView(
                            formDetailRV,
                            adapter,
                            model.schema,
                            model.value
                        )
                    }
                }
                // computation
                BaseFormElement.TYPE_COMPUTATION -> {
                    // The result is computed against the whole element list, so it depends on
                    // other elements' values as well as this one.
                    desc.text = (model as FormElementComputation).getComputationResult(itemView.context, list)
                }
                // help video
                BaseFormElement.TYPE_HELP_VIDEO -> {
                    // Help media is shown to non-admins, and to admins unless it is marked
                    // justShowForNonAdmin. The video metadata is read from the "videoContent" JSON
                    // string in ext; without it nothing is shown.
                    if (!isAdmin || !(model as FormHelpVideo).getJustShowForNonAdmin()) {
                        var content: VideoContent? = null
                        if (model.ext != null) {
                            if (model.ext!!.containsKey("videoContent")) {
                                content =
                                    Gson().fromJson<VideoContent>(model.ext!!["videoContent"], object : TypeToken<VideoContent>() {}.type)
                            }
                        }
                        if (content != null) {
                            formEntryHelpMV.visible()
                            // Displays the media by its id at the stored width and height,
                            // converted to Int.
                            formEntryHelpMV.setPhoto(
                                peer,
                                content.id,
                                false,
                                w = content.width.toInt(),
                                h = content.height.toInt()
                            )
                        }
                    }
                }
                // help photo
                BaseFormElement.TYPE_HELP_PHOTO -> {
                    // Same visibility rule as help video, with metadata taken from the
                    // "photoContent" JSON string in ext.
                    if (!isAdmin || !(model as FormHelpPhoto).getJustShowForNonAdmin()) {
                        var content: PhotoContent? = null
                        if (model.ext != null) {
                            if (model.ext!!.containsKey("photoContent")) {
                                content =
                                    Gson().fromJson<PhotoContent>(model.ext!!["photoContent"], object : TypeToken<PhotoContent>() {}.type)
                            }
                        }
                        if (content != null) {
                            formEntryHelpMV.visible()
                            formEntryHelpMV.setPhoto(
                                peer,
                                content.id,
                                false,
                                w = content.width.toInt(),
                                h = content.height.toInt()
                            )
                        }
                    }
                }
                else -> {
                    // In the fallback branch, number fields are formatted: price numbers are first
                    // digit-grouped by Formatter, then passed through formatNumber. Any other type
                    // shows its raw value with links made clickable.
                    if (model.value.isNotBlank()) {
                        // number
                        if (model.type == BaseFormElement.TYPE_EDITTEXT_NUMBER) {
                            val element = model as FormElementTextNumber
                            if (element.isPrice) {
                                desc.text = LayoutUtil.formatNumber(Formatter.getSeparatedString(element.value, false))
                            } else {
                                desc.text = LayoutUtil.formatNumber(element.value)
                            }
                        } else {
                            desc.text = model.value
                            desc.spanLinks(model.value)
                        }
                    }
                }

            }
        }

        /**
         * Called from onViewRecycled. Dropping the tag invalidates every pending tag-checked
         * callback for this holder.
         */
        fun unbind() {
            itemView.tag = null
        }
    }

}
