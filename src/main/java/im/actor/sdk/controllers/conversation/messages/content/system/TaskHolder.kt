/*
 * Shows a task message in the chat list as a read-only bubble and opens the full task when the
 * bubble is tapped. bindData reads each section from the TaskContent, and for the project title,
 * tags and custom-field schema it falls back to string values stored in the message ext. Each
 * section is shown only when it has a value and hidden otherwise. After the content, bindData
 * calls the shared MessageHolder helpers, and setBubbleColor then picks white or dark-blue text to
 * suit the bubble colour. onClick opens a forwarded task from its raw JSON, and any other task
 * through the project or workgroup screens, chosen by the chat's group type.
 */
package im.actor.sdk.controllers.conversation.messages.content.system

import android.content.res.ColorStateList
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.SeekBar
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.core.widget.TextViewCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.flexbox.FlexboxLayout
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import im.actor.core.api.ApiStringValue
import im.actor.core.entity.GroupType
import im.actor.core.entity.Peer
import im.actor.core.entity.PeerType
import im.actor.core.entity.content.system.TaskContent
import im.actor.core.modules.chats.storage.ChatItemModel.MessageModel
import im.actor.core.modules.chats.view.adapter.MessagesAdapter
import im.actor.core.modules.chats.view.adapter.holder.MessageHolder
import im.actor.core.modules.form.builder.FormBuilder
import im.actor.core.modules.form.builder.model.BaseFormElement
import im.actor.core.modules.form.view.adapter.EntryDetailsAdapter
import im.actor.core.modules.project.entity.Task
import im.actor.core.modules.project.storage.TagModel
import im.actor.core.modules.project.util.Formatter
import im.actor.core.modules.project.util.JsonProcessor
import im.actor.core.modules.project.util.ProjectIntents
import im.actor.core.modules.project.view.adapter.TaskChecklistAdapter
import im.actor.core.modules.project.view.adapter.TaskTagAdapter
import im.actor.core.modules.workgroup.util.WorkgroupIntents
import im.actor.core.util.RandomUtils
import im.actor.core.viewmodel.UserVM
import im.actor.sdk.ActorStyle
import im.actor.sdk.R
import im.actor.sdk.controllers.conversation.quote.QuoteView
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.util.Fonts
import im.actor.sdk.util.GlobalUtils
import im.actor.sdk.util.LayoutUtil
import im.actor.sdk.util.gone
import im.actor.sdk.util.visible
import im.actor.sdk.util.view.OvalValueView
import im.actor.sdk.util.view.adapter.SelectableUsersAdapter

/**
 * Binds one task-message layout. Every view is looked up once here and reused on each bind, so
 * each section of bindData must set visibility in both of its branches.
 */
class TaskHolder(adapter: MessagesAdapter?, itemView: View, peer: Peer?) :
    MessageHolder(adapter, true, itemView) {
    /**
     * Receives the click and long-click and carries the bubble background, which setBubbleColor
     * recolours and the reference-selection methods highlight.
     */
    private val messageBubble: ViewGroup = itemView.findViewById(R.id.fl_bubble)
    /**
     * These views, with the quote, forward and badge views below, are handed only to the shared
     * MessageHolder helpers at the end of bindData.
     */
    private val stateIcon: AppCompatImageView = itemView.findViewById(R.id.stateIcon)
    private val time: TextView = itemView.findViewById(R.id.time)
    private val viewCountTV: TextView = itemView.findViewById(R.id.viewCountTV)
    private val reactionRV: RecyclerView = itemView.findViewById(R.id.reactionRV)
    private val quote: QuoteView = itemView.findViewById(R.id.quote)
    private val forwardLine: AppCompatImageView = itemView.findViewById(R.id.forwardLine)
    private val forwardTv: TextView = itemView.findViewById(R.id.forwardTv)
    private val badgeContainer: FlexboxLayout = itemView.findViewById(R.id.badgeContainerFBL)

    /**
     * Project title row, hidden when neither the content nor the ext gives a non-empty title.
     */
    private val projectTitleLabel: TextView = itemView.findViewById(R.id.txt_label_title_project)
    private val projectTitle: TextView = itemView.findViewById(R.id.txt_title_project)
    private val taskTitleLabel: TextView = itemView.findViewById(R.id.txt_label_title_task)
    private val taskTitle: TextView = itemView.findViewById(R.id.txt_title_task)
    private val descriptionLabel: TextView = itemView.findViewById(R.id.txt_label_title_description)
    private val description: TextView = itemView.findViewById(R.id.txt_description)
    /**
     * Members and tags both get a FlexboxLayoutManager in bindData, so their chips wrap across
     * lines.
     */
    private val membersRecyclerView: RecyclerView = itemView.findViewById(R.id.rcy_member)
    private val tagsRecyclerView: RecyclerView = itemView.findViewById(R.id.rcy_tag)

    /**
     * Shown only when content.num is non-null.
     */
    private val taskNumberContainer: LinearLayout = itemView.findViewById(R.id.taskNumberContainer)
    private val projectTaskNumberLabel: AppCompatTextView =
        itemView.findViewById(R.id.taskNumberHint)
    private val projectTaskNoTV: AppCompatTextView = itemView.findViewById(R.id.projectTaskNoTV)

    /**
     * Start and due dates are disabled OvalValueViews that also show the time. Their rows are
     * hidden when the date is null or 0.
     */
    private val startDate: OvalValueView = itemView.findViewById(R.id.startDate)
    private val startDateContainer: FlexboxLayout = itemView.findViewById(R.id.containerStartDate)
    private val startDateHint: AppCompatTextView = itemView.findViewById(R.id.startDateHint)

    private val endDateContainer: FlexboxLayout = itemView.findViewById(R.id.containerEndDate)
    private val endDate: OvalValueView = itemView.findViewById(R.id.endDate)
    private val endDateHint: AppCompatTextView = itemView.findViewById(R.id.endDateHint)

    /**
     * The estimated time, spent time, weight and budget rows are hidden only for null. A value of
     * 0 is still shown.
     */
    private val estimatedTimeContainer: LinearLayout =
        itemView.findViewById(R.id.estimatedTimeContainer)
    private val estimatedTime: AppCompatTextView = itemView.findViewById(R.id.estimatedTime)
    private val estimatedTimeHint: AppCompatTextView = itemView.findViewById(R.id.estimatedTimeHint)

    private val spentTimeContainer: LinearLayout =
        itemView.findViewById(R.id.spentTimeContainer)
    private val spentTime: AppCompatTextView = itemView.findViewById(R.id.spentTime)
    private val spentTimeHint: AppCompatTextView = itemView.findViewById(R.id.spentTimeHint)

    private val weightContainer: LinearLayout =
        itemView.findViewById(R.id.weightContainer)
    private val weightHint: AppCompatTextView = itemView.findViewById(R.id.weightHint)
    private val weight: TextView = itemView.findViewById(R.id.weight)

    private val budgetContainer: LinearLayout =
        itemView.findViewById(R.id.budgetContainer)
    private val budgetHint: AppCompatTextView = itemView.findViewById(R.id.budgetHint)
    private val budget: AppCompatTextView = itemView.findViewById(R.id.budget)

    /**
     * The progress row is hidden for null or 0.
     */
    private val progressContainer: LinearLayout =
        itemView.findViewById(R.id.progressContainer)
    private val progressTitle: AppCompatTextView = itemView.findViewById(R.id.progressTitle)
    private val progressPercent: AppCompatTextView = itemView.findViewById(R.id.progressPercent)
    private val progress: SeekBar = itemView.findViewById(R.id.progress)

    /**
     * Shown only when the checklist adapter ends up with at least one row.
     */
    private val checklistContainer: LinearLayout =
        itemView.findViewById(R.id.checklistContainer)
    private val checkListTitle: AppCompatTextView = itemView.findViewById(R.id.checkListTitle)
    private val checkListPercent: AppCompatTextView = itemView.findViewById(R.id.checkListPercent)
    private val checklistRecyclerView: RecyclerView = itemView.findViewById(R.id.checklist)

    /**
     * Shown only when load() yields elements that the adapter turns into at least one row.
     */
    private val customFieldsContainer: LinearLayout =
        itemView.findViewById(R.id.customFieldsContainer)
    private val customFieldLabel: AppCompatTextView = itemView.findViewById(R.id.customFieldsHint)
    private val customFieldRecyclerView: RecyclerView = itemView.findViewById(R.id.rcy_customField)

    /**
     * dashLine1 follows the description's visibility. dashLine2 is shown when there are members or
     * tag titles.
     */
    private val dashLine1: AppCompatImageView = itemView.findViewById(R.id.dashLine1)
    private val dashLine2: AppCompatImageView = itemView.findViewById(R.id.dashLine2)
    /**
     * Only coloured in setBubbleColor, using the same colour as the time text.
     */
    private val divider1: View = itemView.findViewById(R.id.divider1)
    /**
     * Resolves the same id as descriptionLabel, so both names refer to one view.
     */
    private val labelDescription: TextView = itemView.findViewById(R.id.txt_label_title_description)

    /**
     * A tap goes to commonClick and a long press to commonLongClick, both on the bubble. Neither
     * handler is reached from anywhere else in this class.
     */
    init {
        messageBubble.setOnClickListener {
            commonClick(
                messageBubble
            )
        }
        messageBubble.setOnLongClickListener { commonLongClick(messageBubble) }
        onConfigureViewHolder()
    }

    /**
     * Fills the sections in a fixed order: titles, description, members, tags, separators, number,
     * dates, numbers, progress, checklist and custom fields. It then runs the shared state, time,
     * reaction, colour, quote and badge helpers. Adapters and layout managers are created fresh on
     * every bind, so nothing from a previously bound message carries over.
     */
    override fun bindData(
        message: MessageModel,
        readDate: Long,
        receiveDate: Long,
        isUpdated: Boolean,
        messageBadge: View,
    ) {

        // Any content that is not a TaskContent makes this cast throw ClassCastException.
        val content = message.content as TaskContent

        //Project title
        val title: CharSequence? = content._project_title
            .takeIf { !it.isNullOrEmpty() }
            ?: (GlobalUtils.getExtValue(
                message.ext,
                "_project_title"
            ) as? ApiStringValue)?.text

        // The title comes from content._project_title when that is non-empty. Otherwise it comes
        // from the ext key "_project_title", but only if that value is an ApiStringValue. Any
        // other type yields null and hides the row.
        if (!title.isNullOrEmpty()) {
            visible(projectTitle)
            visible(projectTitleLabel)
            projectTitle.text = title
            projectTitleLabel.typeface = Fonts.bold()
        } else {
            gone(projectTitle)
            gone(projectTitleLabel)
        }

        //Task title
        taskTitle.text = content._title
        // Typefaces are set on every bind rather than once in init.
        taskTitleLabel.typeface = Fonts.bold()
        descriptionLabel.typeface = Fonts.bold()

        //Task description
        if (content._description.isNullOrEmpty()) {
            // An empty or null description hides its label, the text and the first dash line
            // together.
            gone(labelDescription)
            gone(description)
            gone(dashLine1)
        } else {
            visible(labelDescription)
            visible(description)
            visible(dashLine1)
            description.text = content._description
        }

        //Users
        val users = content.member_user_ids
            ?.map { userId -> ActorSDKMessenger.users().get(userId) }
            ?.toMutableList()

        // Each member id is looked up through ActorSDKMessenger.users(). A null or empty id list
        // hides the members list entirely.
        if (users?.isNotEmpty() == true) {
            visible(membersRecyclerView)
            val adapterEvents = memberAdapterEvents()
            // The no-op event object means taps on member chips do nothing here.
            val adapter = SelectableUsersAdapter(
                users,
                adapterEvents,
                false,
                true
            )

            membersRecyclerView.layoutManager = FlexboxLayoutManager(membersRecyclerView.context)
            membersRecyclerView.adapter = adapter
        } else {
            gone(membersRecyclerView)
        }

        //Tags
        val tags = if (content._tag_titles.isNullOrEmpty()) {
            // Used only when content._tag_titles is empty. The ext "_tag_titles" holds a JSON
            // string array, which Gson parses into a list of strings. When the key is missing the
            // text is "", Gson returns null for it, and the tags are hidden.
            val tagTitlesJson = (GlobalUtils.getExtValue(
                message.ext,
                "_tag_titles"
            ) as? ApiStringValue)?.text ?: ""
            val gson = Gson()
            gson.fromJson<List<String>>(
                tagTitlesJson,
                object : TypeToken<List<String>>() {}.type
            )?.toTypedArray()
        } else {
            content._tag_titles
        }

        // Colours are read the same way from content._tag_colors or the ext "_tag_colors" JSON
        // array, independently of where the titles came from.
        val tagColors = if (content._tag_colors.isNullOrEmpty()) {
            val tagColorsJson = (GlobalUtils.getExtValue(
                message.ext,
                "_tag_colors"
            ) as? ApiStringValue)?.text ?: ""
            val gson = Gson()
            gson.fromJson<List<String>>(
                tagColorsJson,
                object : TypeToken<List<String>>() {}.type
            )?.toTypedArray()
        } else {
            content._tag_colors
        }

        // Both titles and colours must be non-empty for any tag to show.
        if (tags.isNullOrEmpty() || tagColors.isNullOrEmpty()) {
            gone(tagsRecyclerView)
        } else {
            visible(tagsRecyclerView)

            // Title i is paired with colour i. Titles past the end of the colour list are dropped
            // and extra colours are ignored. For example, three titles and two colours give two
            // tags.
            val tagToAdd = mutableListOf<TagModel>()
            var index = 0
            tags.forEach { tagTitle ->

                if (index < tagColors.size) {
                    // The ids come from RandomUtils.nextRid(); the first is that Long narrowed
                    // with toInt.
                    with(
                        TagModel(
                            RandomUtils.nextRid().toInt(),
                            RandomUtils.nextRid(),
                            tagTitle,
                            tagColors[index],
                            0
                        )
                    ) {
                        tagToAdd.add(this)
                    }
                }

                index += 1
            }

            val adapterEvents = tagsAdapterEvents()
            val adapter = TaskTagAdapter(tagToAdd, adapterEvents, false)
            tagsRecyclerView.layoutManager = FlexboxLayoutManager(tagsRecyclerView.context)
            tagsRecyclerView.adapter = adapter
        }

        // This checks tags, not tagColors. Tag titles with no colours therefore still show
        // dashLine2 even though the tag list is hidden.
        if ((!users.isNullOrEmpty() || !tags.isNullOrEmpty())) {
            visible(dashLine2)
        } else {
            gone(dashLine2)
        }

        //Project task no
        projectTaskNumberLabel.typeface = Fonts.bold()
        // For example, num 12 displays as "#" followed by LayoutUtil.formatNumber(12).
        content.num?.let { num ->
            visible(taskNumberContainer)
            projectTaskNoTV.text = "#" + LayoutUtil.formatNumber(num)
        } ?: run {
            gone(taskNumberContainer)
        }

        //Start date
        if (content._start_date != null && content._start_date != 0.toLong()) {
            // A start date of 0 counts as unset. The view is disabled so the date can't be edited
            // from the chat.
            startDate.isEnabled = false
            startDate.isTimeEnable = true
            startDate.date = content._start_date!!
            startDateHint.typeface = Fonts.bold()
            visible(startDateContainer)
        } else {
            gone(startDateContainer)
        }

        //Due date
        if (content._due_date != null && content._due_date != 0.toLong()) {
            // The same rule applies to the due date: null or 0 hides the row.
            endDate.isEnabled = false
            endDate.isTimeEnable = true
            endDate.date = content._due_date!!
            endDateHint.typeface = Fonts.bold()
            visible(endDateContainer)
        } else {
            gone(endDateContainer)
        }

        //Estimated time
        if (content._estimated_time != null) {
            // The number is turned to a string first, then passed through LayoutUtil.formatNumber
            // for display.
            estimatedTime.text =
                LayoutUtil.formatNumber(content._estimated_time.toString())
            estimatedTimeHint.typeface = Fonts.bold()
            visible(estimatedTimeContainer)
        } else {
            gone(estimatedTimeContainer)
        }

        //Spent time
        if (content._spent_time != null) {
            // Formatted the same way as the estimated time.
            spentTime.text = LayoutUtil.formatNumber(content._spent_time.toString())
            spentTimeHint.typeface = Fonts.bold()
            visible(spentTimeContainer)
        } else {
            gone(spentTimeContainer)
        }

        //Weight
        if (content._weight != null) {
            // Formatted the same way as the estimated time.
            weight.text = LayoutUtil.formatNumber(content._weight.toString())
            weightHint.typeface = Fonts.bold()
            visible(weightContainer)
        } else {
            gone(weightContainer)
        }

        //Budget
        if (content._budget != null) {
            // Goes through formatPrice rather than formatNumber.
            budget.text = LayoutUtil.formatPrice(content._budget!!)
            budgetHint.typeface = Fonts.bold()
            visible(budgetContainer)
        } else {
            gone(budgetContainer)
        }

        //Progress
        if (content._progress == null || content._progress == 0) {
            // For example, a progress of 40 sets the seek bar to 40 and shows formatNumber("%40").
            // The percent sign is placed before the number.
            gone(progressContainer)
        } else {
            // Disabled so the user can't drag the read-only progress bar.
            progress.isEnabled = false
            progress.progress = content._progress!!
            progressPercent.text = LayoutUtil.formatNumber("%" + content._progress!!)
            progressTitle.typeface = Fonts.bold()
            visible(progressContainer)
        }

        //Checklist
        if (content._checklist.isNullOrEmpty()) {
            gone(checklistContainer)
        } else {
            // At this point _checklist is known to be non-empty.
            val items = content._checklist
            val adapterEvents = checklistAdapterEvents()
            val adapter = TaskChecklistAdapter(
                items,
                false,
                false,
                true,
                adapterEvents
            )

            checklistRecyclerView.layoutManager = LinearLayoutManager(checklistRecyclerView.context)
            checklistRecyclerView.adapter = adapter
            // The percentage is computed from adapter.checklist, which is the list the adapter
            // holds, not directly from the content.
            val checkListP = Formatter.getChecklistProgress(adapter.checklist)
            checkListPercent.text = LayoutUtil.formatNumber("%$checkListP")
            checkListTitle.typeface = Fonts.bold()
            // The container also stays hidden when the adapter reports no rows, even though the
            // content list was non-empty.
            if (adapter.itemCount > 0)
                visible(checklistContainer)
            else
                gone(checklistContainer)
        }

        //Custom Field
        customFieldLabel.typeface = Fonts.bold()
        // Only an exact "[]" counts as an empty array here. Any other text, for example "[ ]",
        // goes on to load().
        if (content._custom_fields.isNullOrEmpty() || content._custom_fields == "[]") {
            gone(customFieldsContainer)
        } else {
            // Builds the elements from the schema merged with the stored values. Admin-only fields
            // are filtered out first.
            val formElements = load(message)
            val adapter = EntryDetailsAdapter(peer, false, null, formElements)
            customFieldRecyclerView.adapter = adapter
            if (adapter.itemCount > 0) {
                visible(customFieldsContainer)
            } else {
                gone(customFieldsContainer)
            }
        }

        // UPDATE STATE ICON
        updateState(stateIcon, readDate)
        // These shared helpers run after the content so that setBubbleColor recolours every text
        // view it covers that the sections above made visible.
        setTimeAndReactionsAndEditedLabel(time, null, reactionRV, viewCountTV)
        showReactionList(reactionRV)
        setBubbleColor()
        manageForwardAndReply(quote, forwardLine, forwardTv, message.quote, message.rid)
        addBadge(badgeContainer, messageBadge, true)
    }

    //Custom fields
    // The task in a chat is read-only: its members, tags and checklist answer no taps.
    private fun memberAdapterEvents() = object : SelectableUsersAdapter.SelectableUserEvents {
        // Empty bodies make the member chips inert.
        override fun addMember() {}
        override fun onAvatarClick(userVM: UserVM) {}
        override fun onRemoveClick(userVM: UserVM) {}
    }

    /**
     * Empty bodies: adding tags or tapping a tag does nothing.
     */
    private fun tagsAdapterEvents() = object : TaskTagAdapter.TagsEvents {
        override fun addTag(selectedTag: List<TagModel>) {}
        override fun onTagClick(model: TagModel) {}
    }

    /**
     * Relies on default implementations for every checklist event.
     */
    private fun checklistAdapterEvents() = object : TaskChecklistAdapter.TaskChecklistEvents {}

    /**
     * Builds the custom-field form shown in the bubble. The schema and the entered values are
     * merged into one JSON, FormBuilder turns it into form elements, and those elements are then
     * filtered for visibility.
     */
    private fun load(message: MessageModel): List<BaseFormElement<*>> {

        val content = message.content as TaskContent

        // Falls back to the ext "_schema_custom_field". If the key is absent or not an
        // ApiStringValue, the result is null, and that null is passed straight to mergeJson.
        val formLayout = if (content._schema_custom_field.isNullOrEmpty()) {
            val customFieldSchemaJson =
                (GlobalUtils.getExtValue(message.ext, "_schema_custom_field") as? ApiStringValue)?.text
            customFieldSchemaJson
        } else {
            content._schema_custom_field
        }

        // Fully qualified because the project-module Formatter, imported above, has the same
        // simple name.
        val entryValues = im.actor.core.modules.form.util.Formatter.mergeJson(formLayout, content._custom_fields)
        val elements = mutableListOf<BaseFormElement<*>>()
        val formElements = FormBuilder.extractElementFromJson(entryValues)

        for (entryValue in formElements) {
            //Skip admin-only fields that are not read-only for non-admins
            if (entryValue.forAdmin() && !entryValue.readOnlyForNonAdmins()) {
                continue
            }
            elements.add(entryValue)
        }
        return elements
    }

    /**
     * Highlights the bubble while this message is picked as a reference.
     */
    override fun setMessageSelectedAsRef() {
        setMessageSelectedAsRef(messageBubble)
    }

    /**
     * Clears the highlight by reapplying the normal bubble and text colours, rather than undoing
     * the highlight directly.
     */
    override fun removeMessageSelectedAsRef() {
        setBubbleColor()
    }

    /**
     * Sets the bubble from messageColor, then picks a text scheme from it. A dark bubble gets
     * white text, white dash lines and the 70% white colour for the time, views and divider. A
     * light bubble gets material_night_dark_blue text, the plain dash lines and dark grey. Dates,
     * member and tag chips, the checklist rows and the custom-field rows are not recoloured here.
     */
    private fun setBubbleColor() {
        val messageColor = messageColor
        setBubble(messageBubble, messageColor)

        // All three colours are resolved up front, although each branch uses only some of them.
        val primaryColor = ActorStyle.getPrimaryColor(context)
        val timeColor = ContextCompat.getColor(context, R.color.white_70_alpha)
        val timeColorDark = ActorStyle.getDarkGreyColor(context)
        if (ActorStyle.isColorDark(messageColor)) {
            projectTitleLabel.setTextColor(Color.WHITE)
            projectTitle.setTextColor(Color.WHITE)
            taskTitleLabel.setTextColor(Color.WHITE)
            taskTitle.setTextColor(Color.WHITE)
            descriptionLabel.setTextColor(Color.WHITE)
            description.setTextColor(Color.WHITE)
            projectTaskNoTV.setTextColor(Color.WHITE)
            projectTaskNumberLabel.setTextColor(Color.WHITE)
            startDateHint.setTextColor(Color.WHITE)
            endDateHint.setTextColor(Color.WHITE)
            estimatedTimeHint.setTextColor(Color.WHITE)
            estimatedTime.setTextColor(Color.WHITE)
            spentTimeHint.setTextColor(Color.WHITE)
            spentTime.setTextColor(Color.WHITE)
            weightHint.setTextColor(Color.WHITE)
            weight.setTextColor(Color.WHITE)
            budgetHint.setTextColor(Color.WHITE)
            budget.setTextColor(Color.WHITE)
            progressTitle.setTextColor(Color.WHITE)
            progressPercent.setTextColor(Color.WHITE)
            checkListTitle.setTextColor(Color.WHITE)
            checkListPercent.setTextColor(Color.WHITE)
            customFieldLabel.setTextColor(Color.WHITE)

            // The dash-line drawables are swapped so the separators stay visible on a dark bubble.
            dashLine1.setImageResource(R.drawable.dash_line_white)
            dashLine2.setImageResource(R.drawable.dash_line_white)

            divider1.setBackgroundColor(timeColor)
            time.setTextColor(timeColor)
            viewCountTV.setTextColor(timeColor)
            // Tints the view-count icon to match its text.
            TextViewCompat.setCompoundDrawableTintList(viewCountTV, ColorStateList.valueOf(timeColor))

            quote.setSenderTextColor(Color.WHITE)
            // The quote body follows the time colour and its sender is white.
            quote.setBodyTextColor(timeColor)
        } else {
            // Light bubble: every label and value uses material_night_dark_blue.
            projectTitleLabel.setTextColor(
                ContextCompat.getColor(
                    context,
                    R.color.material_night_dark_blue
                )
            )

            projectTitle.setTextColor(
                ContextCompat.getColor(
                    context,
                    R.color.material_night_dark_blue
                )
            )

            taskTitleLabel.setTextColor(
                ContextCompat.getColor(
                    context,
                    R.color.material_night_dark_blue
                )
            )
            taskTitle.setTextColor(
                ContextCompat.getColor(
                    context,
                    R.color.material_night_dark_blue
                )
            )
            descriptionLabel.setTextColor(
                ContextCompat.getColor(
                    context,
                    R.color.material_night_dark_blue
                )
            )
            description.setTextColor(
                ContextCompat.getColor(
                    context,
                    R.color.material_night_dark_blue
                )
            )
            projectTaskNoTV.setTextColor(
                ContextCompat.getColor(
                    context,
                    R.color.material_night_dark_blue
                )
            )
            projectTaskNumberLabel.setTextColor(
                ContextCompat.getColor(
                    context,
                    R.color.material_night_dark_blue
                )
            )
            startDateHint.setTextColor(
                ContextCompat.getColor(
                    context,
                    R.color.material_night_dark_blue
                )
            )

            endDateHint.setTextColor(
                ContextCompat.getColor(
                    context,
                    R.color.material_night_dark_blue
                )
            )
            estimatedTimeHint.setTextColor(
                ContextCompat.getColor(
                    context,
                    R.color.material_night_dark_blue
                )
            )

            estimatedTime.setTextColor(
                ContextCompat.getColor(
                    context,
                    R.color.material_night_dark_blue
                )
            )

            spentTimeHint.setTextColor(
                ContextCompat.getColor(
                    context,
                    R.color.material_night_dark_blue
                )
            )

            spentTime.setTextColor(
                ContextCompat.getColor(
                    context,
                    R.color.material_night_dark_blue
                )
            )

            weightHint.setTextColor(
                ContextCompat.getColor(
                    context,
                    R.color.material_night_dark_blue
                )
            )
            weight.setTextColor(
                ContextCompat.getColor(
                    context,
                    R.color.material_night_dark_blue
                )
            )

            budgetHint.setTextColor(
                ContextCompat.getColor(
                    context,
                    R.color.material_night_dark_blue
                )
            )
            budget.setTextColor(
                ContextCompat.getColor(
                    context,
                    R.color.material_night_dark_blue
                )
            )

            progressTitle.setTextColor(
                ContextCompat.getColor(
                    context,
                    R.color.material_night_dark_blue
                )
            )
            progressPercent.setTextColor(
                ContextCompat.getColor(
                    context,
                    R.color.material_night_dark_blue
                )
            )

            checkListTitle.setTextColor(
                ContextCompat.getColor(
                    context,
                    R.color.material_night_dark_blue
                )
            )
            checkListPercent.setTextColor(
                ContextCompat.getColor(
                    context,
                    R.color.material_night_dark_blue
                )
            )

            customFieldLabel.setTextColor(
                ContextCompat.getColor(
                    context,
                    R.color.material_night_dark_blue
                )
            )

            dashLine1.setImageResource(R.drawable.dash_line)
            dashLine2.setImageResource(R.drawable.dash_line)

            divider1.setBackgroundColor(timeColorDark)
            time.setTextColor(timeColorDark)
            viewCountTV.setTextColor(timeColorDark)
            TextViewCompat.setCompoundDrawableTintList(viewCountTV, ColorStateList.valueOf(timeColorDark))

            // On a light bubble, the quote sender uses the app's primary colour instead of white.
            quote.setSenderTextColor(primaryColor)
            quote.setBodyTextColor(timeColorDark)
        }
    }

    /**
     * Does nothing when the fragment has no activity or peer is null. groupType starts as OTHER
     * and is read from the group only for group peers. If the group is not found, it stays OTHER.
     */
    override fun onClick(currentMessage: MessageModel) {
        val content = currentMessage.content as TaskContent

        val activity = adapter.messagesFragment.activity
        if (activity != null && peer != null) {
            var groupType = GroupType.OTHER
            if (peer.peerType === PeerType.GROUP) {
                val groupVM =
                    ActorSDKMessenger.groups().getOrNull(peer.peerId.toLong())
                if (groupVM != null) {
                    groupType = groupVM.groupType
                }
            }

            // A forwarded task is opened from its raw JSON, whatever the current chat's group
            // type. A non-zero _list_id opens it as a forwarded project task, with the peer id and
            // ext. A zero _list_id opens it as a workgroup task.
            if (currentMessage.quote?.isForward == true) {
                try {
                    // A parse result that is not a Task fails this cast. That error, like any
                    // other exception here, is caught below and shown as the "unable to open task"
                    // toast.
                    val task = JsonProcessor.parse(content.rawJson) as Task?
                    if (task != null) {
                        if (task._list_id != 0L) {
                            activity.startActivity(
                                ProjectIntents.openForwardedTask(
                                    activity, content.rawJson, peer.peerId, currentMessage.ext
                                )
                            )
                        } else {
                            activity.startActivity(
                                WorkgroupIntents.openTask(
                                    activity, currentMessage.rid, content.rawJson
                                )
                            )
                        }
                    } else {
                        Toast.makeText(
                            activity,
                            R.string.toast_unable_open_task,
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                } catch (e: Exception) {
                    Toast.makeText(
                        activity,
                        R.string.toast_unable_open_task,
                        Toast.LENGTH_SHORT
                    ).show()
                }
            } else {
                // A message that was not forwarded opens by rid alone in a PROJECT group. In every
                // other case the workgroup screen gets the rid and the raw JSON.
                if (groupType === GroupType.PROJECT) {
                    activity.startActivity(ProjectIntents.openTask(activity, currentMessage.rid))
                } else {
                    activity.startActivity(
                        WorkgroupIntents.openTask(
                            activity, currentMessage.rid, content.rawJson
                        )
                    )
                }
            }
        }
    }
}
