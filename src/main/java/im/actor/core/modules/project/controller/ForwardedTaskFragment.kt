/*
 * Shows a read-only view of a task handed over through the hosting activity's intent extras.
 * onCreate parses the task JSON, a group peer and an extension map into fields, and onViewCreated
 * then runs init, which fills each layout section from that shared state. Parsing must therefore
 * finish before the view is built. Most bind methods return early when their value is missing, so
 * their container is never made visible. canEdit stays false throughout this class, so the status
 * button is disabled and the checklist adapter gets false for that flag.
 */
package im.actor.core.modules.project.controller

import android.content.res.ColorStateList
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.flexbox.FlexboxLayoutManager
import im.actor.core.api.ApiMapValue
import im.actor.core.api.ApiStringValue
import im.actor.core.entity.Peer
import im.actor.core.entity.content.system.TaskStatus
import im.actor.core.modules.form.builder.FormBuilder
import im.actor.core.modules.form.builder.model.BaseFormElement
import im.actor.core.modules.form.view.adapter.EntryDetailsAdapter
import im.actor.core.modules.project.entity.Task
import im.actor.core.modules.project.util.Formatter
import im.actor.core.modules.project.util.JsonProcessor
import im.actor.core.modules.project.view.adapter.TaskChecklistAdapter
import im.actor.core.viewmodel.UserVM
import im.actor.sdk.ActorSDKLauncher
import im.actor.sdk.R
import im.actor.sdk.controllers.BaseViewBindingFragment
import im.actor.sdk.databinding.ForwardedTaskFragmentBinding
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.util.Fonts
import im.actor.sdk.util.GlobalUtils
import im.actor.sdk.util.LayoutUtil
import im.actor.sdk.util.gone
import im.actor.sdk.util.makeTextViewResizable
import im.actor.sdk.util.view.adapter.SelectableUsersAdapter
import im.actor.sdk.util.visible

class ForwardedTaskFragment : BaseViewBindingFragment<ForwardedTaskFragmentBinding>() {

    /**
     * Parsed from the "PARAM_1" JSON extra; null if the extra is absent, parsing throws, or the
     * parsed object is not a Task.
     */
    private var model: Task? = null
    private var peer: Peer? = null
    /**
     * Set to NOT_STARTED by the init block and replaced whenever bindStatus parses a status id.
     */
    private lateinit var statusModel: TaskStatus
    /**
     * Extension map decoded from the "PARAM_3" bytes; only read as a fallback source of the
     * custom-field schema.
     */
    private var ext: ApiMapValue? = null
    private var canEdit: Boolean = false
    private lateinit var checklistAdapter: TaskChecklistAdapter

    init {
        statusModel = TaskStatus.NOT_STARTED
    }

    /**
     * Any exception while parsing is caught and ignored, so the fragment goes on with whichever
     * fields were set before the failure, and the bind methods then skip sections with no value.
     */
    override fun onCreate(saveInstance: Bundle?) {
        super.onCreate(saveInstance)

        val intent = requireActivity().intent
        if (intent != null) {
            val data = intent.extras
            if (data != null && data.containsKey("PARAM_1")) {
                try {
                    // The !! throws if "PARAM_1" holds a null string; that exception lands in the
                    // empty catch below.
                    model = JsonProcessor.parse(data.getString("PARAM_1")!!) as? Task
                    // getInt yields 0 when "PARAM_2" is absent, so a group peer is still built in
                    // that case.
                    peer = Peer.group(data.getInt("PARAM_2"))
                    ext = ApiMapValue.fromBytes(data.getByteArray("PARAM_3")) as? ApiMapValue
                    // Reached only when parsing succeeded but the result was not a Task.
                    if (model == null) {
                        finishActivity()
                    }
                } catch (e: Exception) {
                }

            }
        }

    }


    override fun onCreateViewBinding(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): ForwardedTaskFragmentBinding {
        return ForwardedTaskFragmentBinding.inflate(layoutInflater, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        init()
    }

    /**
     * The status is bound only when the model carries a status value; admin_accepted is passed
     * along only to pick the status icon.
     */
    private fun init() {
        setTitle(model?._title)
        bindNo()
        bindTitle()
        bindDescription()
        bindMembers(model?.member_user_ids)
        bindStartDate()
        bindDueDate()
        bindEstimatedTime()
        bindSpentTime()
        bindWeight()
        bindBudget()
        bindProgress()
        bindCheckList()
        bindSpecialFields()
        model?._status?.value?.let { bindStatus(it, model?.admin_accepted) }
    }


    private fun bindNo() {
        binding.projectTaskNoTV.apply {
            if (model?.num != null) {
                visible()
                // num is shown with a leading "#", e.g. 12 is shown as "#12".
                val no = model?.num
                text = "#${LayoutUtil.formatNumber(no!!)}"
            } else {
                gone()
            }
        }
    }

    private fun bindTitle() {
        binding.titleTV.apply {
            text = model?._title
            typeface = Fonts.bold()
        }
    }

    private fun bindDescription() {
        // An empty or null description leaves the description container untouched.
        if (model?._description.isNullOrEmpty()) return

        binding.description.apply {
            text = model?._description
            typeface = Fonts.bold()
            makeTextViewResizable(5)
        }
        binding.descriptionContainer.visible()
    }

    private fun bindMembers(ids: IntArray?) {
        if (ids == null || ids.isEmpty()) return

        // Each member id is looked up in the users collection, keeping the order of the id array.
        val members = ids.map { ActorSDKMessenger.users()[it] }.toMutableList()

        // Add and remove callbacks do nothing here, so the only interaction with the list is
        // tapping an avatar, which opens that user's profile.
        val adapter = SelectableUsersAdapter(members, object : SelectableUsersAdapter.SelectableUserEvents {
            override fun addMember() {}
            override fun onRemoveClick(userVM: UserVM) {}
            override fun onAvatarClick(userVM: UserVM) {
                ActorSDKLauncher.startProfileActivity(activity, userVM.id)
            }
        }, false, true)
        binding.members.apply {
            setAdapter(adapter)
            // A flexbox layout lets the member avatars wrap onto several rows.
            layoutManager = FlexboxLayoutManager(context)
        }

        binding.membersContainer.visible()
    }

    /**
     * The connection check only applies when needUpdate is true; init uses the default false, so
     * the initial bind never shows the connection toast.
     */
    private fun bindStatus(statusId: Int, isAccepted: Boolean?, needUpdate: Boolean = false) {
        if (needUpdate && GlobalUtils.isConnecting()) {
            toast(R.string.error_connection)
            return
        }

        // Text colour, title, icon and light-mode tint below are all derived from this parsed
        // status.
        statusModel = TaskStatus.parse(statusId)

        binding.projectStatusBT.apply {
            typeface = Fonts.bold()
            setTextColor(ContextCompat.getColor(requireContext(), Formatter.getTaskStatusTextColor(statusModel)))
            text = Formatter.getTaskStatusTitle(statusModel)

            val res = Formatter.getTaskStatusIcon(statusModel, isAccepted)
            // The drawable goes on the left in right-to-left layouts and on the right otherwise,
            // so it always sits at the end of the text.
            if (LayoutUtil.isRTL()) {
                setCompoundDrawablesWithIntrinsicBounds(res, 0, 0, 0)
            } else {
                setCompoundDrawablesWithIntrinsicBounds(0, 0, res, 0)
            }

            // In night mode the tint is one fixed colour whatever the status; only light mode uses
            // a status-specific background colour.
            if (LayoutUtil.inNightMode(requireContext())) {
                ViewCompat.setBackgroundTintList(this, ColorStateList.valueOf(ContextCompat.getColor(requireContext(), R.color.material_night_light_blue)))
            } else {
                ViewCompat.setBackgroundTintList(this, ColorStateList.valueOf(ContextCompat.getColor(requireContext(), Formatter.getTaskStatusBackgroundColor(statusModel))))
            }

            isEnabled = canEdit
        }
    }

    private fun bindStartDate() {
        // A start date of 0 is treated the same as a missing one.
        if (model?._start_date == null || model?._start_date == 0L) return
        binding.startDate.apply {
            // The date field is disabled, so it only displays the value.
            isEnabled = false
            isTimeEnable = true
            date = model?._start_date!!
        }
        binding.startDateHint.typeface = Fonts.bold()

        binding.startDateContainer.visible()
    }

    private fun bindDueDate() {
        // A due date of 0 is treated the same as a missing one.
        if (model?._due_date == null || model?._due_date == 0L) return
        binding.dueDate.apply {
            isEnabled = false
            isTimeEnable = true
            date = model?._due_date!!
        }
        binding.dueDateHint.typeface = Fonts.bold()

        binding.dueDateContainer.visible()
    }

    private fun bindEstimatedTime() {
        if (model?._estimated_time == null) return
        binding.estimatedTime.apply {
            // The value is turned into a string first, since formatNumber is called with a string
            // here.
            text = LayoutUtil.formatNumber("${model?._estimated_time}")
            typeface = Fonts.bold()
        }
        binding.estimatedTimeHint.typeface = Fonts.bold()

        binding.estimatedTimeContainer.visible()
    }

    private fun bindSpentTime() {
        if (model?._spent_time == null) return
        binding.spentTime.apply {
            text = LayoutUtil.formatNumber("${model?._spent_time}")
            typeface = Fonts.bold()
        }
        binding.spentTimeHint.typeface = Fonts.bold()

        binding.spentTimeContainer.visible()
    }

    private fun bindWeight() {
        if (model?._weight == null) return
        binding.weight.apply {
            text = LayoutUtil.formatNumber("${model?._weight}")
            typeface = Fonts.bold()
        }
        binding.weightHint.typeface = Fonts.bold()

        binding.weightContainer.visible()
    }

    private fun bindBudget() {
        if (model?._budget == null) return
        binding.budget.apply {
            // The !! is safe after the null check above, because model is not reassigned after
            // onCreate.
            text = LayoutUtil.formatPrice(model?._budget!!)
            typeface = Fonts.bold()
        }
        binding.budgetHint.typeface = Fonts.bold()

        binding.budgetContainer.visible()
    }

    private fun bindProgress() {
        // A progress of 0 hides the section just as null does.
        if (model?._progress == null || model?._progress == 0) return
        binding.progress.isEnabled = false
        binding.progress.progress = model?._progress!!

        binding.progressPercent.apply {
            // The percent sign is prefixed before formatting, e.g. progress 40 becomes "%40" and
            // is then passed to formatNumber.
            text = LayoutUtil.formatNumber("%${model?._progress}")
        }
        binding.progressTitle.typeface = Fonts.bold()

        binding.progressContainer.visible()
    }

    private fun bindCheckList() {
        // The adapter is built even for a null checklist; visibility is decided afterwards from
        // its item count.
        checklistAdapter = TaskChecklistAdapter(model?._checklist, false, canEdit, true, object : TaskChecklistAdapter.TaskChecklistEvents {})
        binding.checklist.apply {
            setCanDragHorizontally(false)
            setLayoutManager(LinearLayoutManager(requireContext()))
            setDragEnabled(false)
            setAdapter(checklistAdapter, true)
        }
        // Progress is computed from the adapter's checklist, not directly from model, and shown
        // with the same "%" prefix as the task progress.
        val progress = Formatter.getChecklistProgress(checklistAdapter.checklist)
        binding.checkListPercent.apply {
            text = LayoutUtil.formatNumber("%$progress")
        }
        binding.checkListTitle.typeface = Fonts.bold()

        if (checklistAdapter.itemCount > 0) {
            binding.checklistContainer.visible()
        }
    }

    /**
     * The section needs a peer and a schema; the schema comes from the model, or from the
     * "_schema_custom_field" entry in ext when the model's value is null or empty.
     */
    private fun bindSpecialFields() {
        val peer = peer ?: return

        var schemaField = model?._schema_custom_field
        if (schemaField.isNullOrEmpty()) {
            schemaField = (GlobalUtils.getExtValue(ext, "_schema_custom_field") as? ApiStringValue)?.text
        }

        if (schemaField.isNullOrEmpty()) return

        binding.collection.visible()
        binding.collectionDivider.visible()
        // The form elements are built right away by load, which resolves the schema again in the
        // same way.
        binding.collection.adapter = EntryDetailsAdapter(peer, false, null, load())
    }

    /**
     * Merges the schema JSON with the task's custom field values, builds form elements from the
     * merged JSON and filters them before they go to EntryDetailsAdapter.
     */
    private fun load(): List<BaseFormElement<*>> {
        var schemaField = model?._schema_custom_field
        if (schemaField.isNullOrEmpty()) {
            val schema = GlobalUtils.getExtValue(ext, "_schema_custom_field")
            schemaField = (schema as? ApiStringValue)?.text
        }
        val elements: MutableList<BaseFormElement<*>> = ArrayList()
        for (element in FormBuilder.extractElementFromJson(im.actor.core.modules.form.util.Formatter.mergeJson(schemaField, model?._custom_fields))) {
            // An element is skipped only if it is for admins and not read-only for non-admins:
            // forAdmin true with readOnly false is dropped, forAdmin true with readOnly true is
            // kept, and forAdmin false is always kept.
            if (element.forAdmin() && !element.readOnlyForNonAdmins()) {
                continue
            }
            elements.add(element)
        }
        return elements
    }
}
