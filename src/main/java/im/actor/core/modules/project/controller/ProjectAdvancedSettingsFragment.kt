/*
 * Shows and saves a project's advanced settings. onResume loads the group's permissions once,
 * showing a progress bar instead of the scroll container until they arrive. bindView then fills
 * the checkboxes from the project module and a local preference, and rebuilds the options menu so
 * the next item appears. Choosing next saves the image-preview flag locally, sends the four task
 * flags one after another through chainIgnoreFailed, and finishes the activity in the final then
 * callback.
 */
package im.actor.core.modules.project.controller

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import im.actor.core.entity.GroupPermissions
import im.actor.core.modules.common.ProcessorModule
import im.actor.core.modules.common.controller.EntityFragment
import im.actor.core.modules.project.ProjectModule
import im.actor.core.modules.project.util.ProjectIntents
import im.actor.sdk.R
import im.actor.sdk.databinding.FragmentAdvancedSettingsBinding
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.util.LayoutUtil
import im.actor.runtime.actors.messages.Void

class ProjectAdvancedSettingsFragment : EntityFragment<ProjectModule, FragmentAdvancedSettingsBinding>(ActorSDKMessenger.messenger().getProjectModule() as ProcessorModule<*>, true) {

    /**
     * Stays null until the load in onResume returns. Its null state alone decides whether onResume
     * reloads and whether the next menu item is shown.
     */
    private var permissions: GroupPermissions? = null

    init {
        setRootFragment(true)
        setHomeAsUp(true)
        setShowHome(true)
    }

    init {
        isRootFragment = true
        isHomeAsUp = true
        isShowHome = true
    }

    override fun onCreate(saveInstance: Bundle?) {
        super.onCreate(saveInstance)
        // groupVM is force-unwrapped, so the group must already be resolved by the base class when
        // onCreate runs.
        setTitle(getString(R.string.group_advanced_settings_title, LayoutUtil.formatGroupType(context, groupVM!!.groupType)))

    }

    override fun onCreateViewBinding(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): FragmentAdvancedSettingsBinding {
        var binding = FragmentAdvancedSettingsBinding.inflate(inflater, container, false)

        return binding
    }

    override fun onResume() {
        super.onResume()

        // The load runs only once. When the user returns to this screen, the checkboxes keep their
        // unsaved edits instead of being rebound from stored values.
        if (permissions == null) {
            binding.projectASettingsProgressPB.visibility = View.VISIBLE
            binding.projectASettingsScrollContainerSV.visibility = View.GONE

            wrap(ActorSDKMessenger.messenger().loadGroupPermissions(groupVM.id))
                .then { p ->
                    goneView(binding.projectASettingsProgressPB)
                    showView(binding.projectASettingsScrollContainerSV)
                    permissions = p

                    bindView()
                }
        } else {
            binding.projectASettingsProgressPB.visibility = View.GONE
            binding.projectASettingsScrollContainerSV.visibility = View.VISIBLE
        }
    }

    private fun bindView() {
        // The menu was first built while permissions was null, without the next item. Rebuilding
        // it now adds that item.
        activity?.invalidateOptionsMenu()

        binding.projectASettingsJustAdminCanMoveCheckCB.isChecked =
            ActorSDKMessenger.messenger().projectModule.getJustAdminCanReorderTask(peer!!)

        binding.projectASettingsJustAdminCanCreateCheckCB.isChecked =
            ActorSDKMessenger.messenger().projectModule.getJustAdminCanCreateTask(peer!!)

        // The list checkbox shows the inverse of "members can change task list"
        binding.projectASettingsMemberCanChangeListCheckCB.isChecked =
            !ActorSDKMessenger.messenger().projectModule.getMembersCanChangeTaskList(peer!!)

        binding.projectASettingsMemberCanChangeStatusCheckCB.isChecked =
            ActorSDKMessenger.messenger().projectModule.getMembersCanChangeStatus(peer!!)

        // The preference stores "no image", so the box is the negation and an unset key (default
        // false) shows previews. For example, peer id 42 gives the key
        // project_settings_no_image_42_android.
        binding.projectASettingsShowImagePreviewCheckCB.isChecked = !ActorSDKMessenger.messenger().preferences.getBool(
            "project_settings_no_image_#peerId_android".replace("#peerId", peer!!.getPeerId().toString())!!, false)

        binding.projectASettingsMoreFieldsBT.setOnClickListener { v ->
            startActivity(ProjectIntents.openSettingsAdvancedFeatures(requireActivity()))
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // Next appears only after permissions has loaded, so next() never reads checkboxes that
        // bindView has not filled.
        if (permissions != null) {
            inflater.inflate(R.menu.next, menu)
        }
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
        // This reverses the negation used when binding, so an unchanged checkbox writes back the
        // value it was loaded from.
        val noImage = !binding.projectASettingsShowImagePreviewCheckCB.isChecked
        ActorSDKMessenger.messenger().preferences.putBool(
            "project_settings_no_image_#peerId_android".replace(
                "#peerId",
                peer!!.getPeerId().toString()
            ), noImage
        )

        val justAdminCanReorderTask = binding.projectASettingsJustAdminCanMoveCheckCB.isChecked
        val justAdminCanCreateTask = binding.projectASettingsJustAdminCanCreateCheckCB.isChecked
        // This undoes the inverted display set in bindView. A checked box means members cannot
        // change the task list.
        val membersCanChangeTaskList = !binding.projectASettingsMemberCanChangeListCheckCB.isChecked
        val membersCanChangeStatus = binding.projectASettingsMemberCanChangeStatusCheckCB.isChecked
        // The setters run in a fixed order: reorder, create, task list, then status. Each starts
        // from the previous one's chainIgnoreFailed step.
        execute(
            ActorSDKMessenger.messenger().projectModule
                .setJustAdminCanReorderTask(peer!!, justAdminCanReorderTask)
                .chainIgnoreFailed<Void?> {
                    ActorSDKMessenger.messenger().projectModule
                        .setJustAdminCanCreateTask(peer!!, justAdminCanCreateTask)
                }
                .chainIgnoreFailed<Void?> {
                    ActorSDKMessenger.messenger().projectModule
                        .setMembersCanChangeTaskList(peer!!, membersCanChangeTaskList)
                }
                .chainIgnoreFailed<Void?> {
                    ActorSDKMessenger.messenger().projectModule
                        .setMembersCanChangeStatus(peer!!, membersCanChangeStatus)
                }
        ).then {
            // The screen closes only from this callback, after the last chained setter.
            finishActivity()
        }
    }

    companion object {

        @JvmStatic
        fun create(groupId: Int): ProjectAdvancedSettingsFragment {
            // The group id is passed through the arguments bundle under "group_id" rather than a
            // constructor parameter.
            val bundle = Bundle()
            bundle.putInt("group_id", groupId)
            val res = ProjectAdvancedSettingsFragment()
            res.setArguments(bundle)
            return res
        }
    }
}
