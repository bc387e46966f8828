/*
 * This settings screen chooses which special fields a project uses, and each field is stored as a
 * string key. On creation it checks the switches that match the keys returned by
 * module.getSpecialFields(peer). Listeners keep dependent switches consistent: the
 * preferred-percent row goes with progress and checklist, and the relationship switch goes with
 * both dates. Picking the next menu item collects the checked keys, saves them through
 * module.setSpecialFields, and finishes the activity once that call completes.
 */
package im.actor.core.modules.project.controller.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import im.actor.core.modules.common.ProcessorModule
import im.actor.core.modules.common.controller.EntityFragment
import im.actor.core.modules.project.ProjectModule
import im.actor.core.modules.project.util.ProjectIntents
import im.actor.sdk.R
import im.actor.sdk.databinding.ProjectSettingsAvdFeaturesFragmentBinding
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.util.gone
import im.actor.sdk.util.visible

class AdvFeaturesFragment : EntityFragment<ProjectModule, ProjectSettingsAvdFeaturesFragmentBinding>(ActorSDKMessenger.messenger().projectModule as ProcessorModule<*>, true) {

    /**
     * This is the spinner position. Only index 1 is saved, as the "preferedPercent" key; 0 leaves
     * that key out.
     */
    private var preferredPercentIndex = 0

    init {
        setTitle(R.string.project_settings_adv_features)
    }

    override fun onCreateViewBinding(layoutInflater: LayoutInflater, viewGroup: ViewGroup?, bundle: Bundle?): ProjectSettingsAvdFeaturesFragmentBinding {
        return ProjectSettingsAvdFeaturesFragmentBinding.inflate(layoutInflater, viewGroup, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // These keys, including "taskListShow" for the list switch, must match the strings written
        // in next, or a saved field will load unchecked.
        val fields = module.getSpecialFields(peer)
        binding.startDate.isChecked = fields.contains("startDate")
        binding.dueDate.isChecked = fields.contains("dueDate")
        binding.weight.isChecked = fields.contains("weight")
        binding.budget.isChecked = fields.contains("budget")
        binding.estimatedTime.isChecked = fields.contains("estimatedTime")
        binding.spentTime.isChecked = fields.contains("spentTime")
        binding.progress.isChecked = fields.contains("progress")
        binding.checklist.isChecked = fields.contains("checklist")
        binding.list.isChecked = fields.contains("taskListShow")
        binding.taskNum.isChecked = fields.contains("taskNum")
        binding.projectAdvFeatureSupervisionCB.isChecked = fields.contains("supervision")
        binding.projectAdvFeatureRelationCB.isChecked = fields.contains("relationship")

        // This tracks the user's spinner choice. The branches below also set the index directly
        // instead of relying on this listener.
        binding.preferredDisplayedPercentSp.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {

            override fun onItemSelected(parent: AdapterView<*>?, view: View?, i: Int, id: Long) {
                preferredPercentIndex = i
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {
            }

        }

        // A stored "preferedPercent" key shows the row with index 1 even if progress or checklist
        // is off. Otherwise the row appears only when both are checked. For example, progress on
        // and checklist off gives a hidden row and index 0.
        if (fields.contains("preferedPercent")) {
            binding.preferredDisplayedPercentLL.visible()
            preferredPercentIndex = 1
            binding.preferredDisplayedPercentSp.setSelection(preferredPercentIndex)
        } else if (binding.checklist.isChecked && binding.progress.isChecked) {
            binding.preferredDisplayedPercentLL.visible()
            preferredPercentIndex = 0
            binding.preferredDisplayedPercentSp.setSelection(preferredPercentIndex)
        } else {
            binding.preferredDisplayedPercentLL.gone()
            preferredPercentIndex = 0
        }

        // These listeners are attached after the initial isChecked values are set, so loading the
        // stored fields does not fire them. Unchecking either progress or checklist hides the row
        // and resets the index to 0, so next drops "preferedPercent". Checking one while the other
        // is on shows the row with the kept index.
        binding.progress.setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked && binding.checklist.isChecked) {
                binding.preferredDisplayedPercentLL.visible()
            } else {
                binding.preferredDisplayedPercentLL.gone()
                preferredPercentIndex = 0
            }
            binding.preferredDisplayedPercentSp.setSelection(preferredPercentIndex)
        }

        binding.checklist.setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked && binding.progress.isChecked) {
                binding.preferredDisplayedPercentLL.visible()
            } else {
                binding.preferredDisplayedPercentLL.gone()
                preferredPercentIndex = 0
            }
            binding.preferredDisplayedPercentSp.setSelection(preferredPercentIndex)
        }

        binding.customFields.setOnClickListener {
            startActivity(ProjectIntents.openSettingsAdvancedFeaturesCustomFields(requireActivity()))
        }

        // Turning relationship on forces both dates on, and turning either date off forces
        // relationship off. The nested listener calls only set values that the other side already
        // accepts, so they do not loop. Turning a date back on does not re-enable relationship.
        binding.projectAdvFeatureRelationCB.setOnCheckedChangeListener { compoundButton, b ->
            if (b) {
                binding.dueDate.isChecked = true
                binding.startDate.isChecked = true
            }
        }

        binding.dueDate.setOnCheckedChangeListener { compoundButton, b ->
            if (!b)
                binding.projectAdvFeatureRelationCB.isChecked = false
        }

        binding.startDate.setOnCheckedChangeListener { compoundButton, b ->
            if (!b)
                binding.projectAdvFeatureRelationCB.isChecked = false
        }
    }

    /**
     * This reuses the shared entity form menu with delete hidden; its next item saves.
     */
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.entity_form, menu)
        menu.findItem(R.id.delete).isVisible = false
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.next) {
            next()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    private fun next() {
        // This is a set, so the dates added again for relationship do not appear twice.
        val specialFields = mutableSetOf<String>()

        if (binding.startDate.isChecked)
            specialFields.add("startDate")

        if (binding.dueDate.isChecked)
            specialFields.add("dueDate")

        if (binding.weight.isChecked)
            specialFields.add("weight")

        if (binding.budget.isChecked)
            specialFields.add("budget")

        if (binding.estimatedTime.isChecked)
            specialFields.add("estimatedTime")

        if (binding.spentTime.isChecked)
            specialFields.add("spentTime")

        if (binding.progress.isChecked)
            specialFields.add("progress")

        if (binding.checklist.isChecked)
            specialFields.add("checklist")

        if (binding.list.isChecked)
            specialFields.add("taskListShow")

        if (binding.taskNum.isChecked)
            specialFields.add("taskNum")

        if (binding.projectAdvFeatureSupervisionCB.isChecked)
            specialFields.add("supervision")

        // Relationship adds both dates as well. This covers a stored relationship without dates,
        // because the date listeners are not attached while loading.
        if (binding.projectAdvFeatureRelationCB.isChecked) {
            specialFields.add("relationship")
            specialFields.add("dueDate")
            specialFields.add("startDate")
        }
        if (preferredPercentIndex == 1)
            specialFields.add("preferedPercent")

        // The activity is finished only inside the then callback, after setSpecialFields
        // completes.
        execute(module.setSpecialFields(peer, specialFields.toList())).then {
            finishActivity()
        }
    }
}
