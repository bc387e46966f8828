/*
 * Builds the administration screen for a project group, taking its type name, values and
 * permissions from groupVM, which every handler reads. onCreate sets a title from the group type,
 * onCreateViewBinding inflates the layout, and onViewCreated fills the labels and attaches click
 * handlers. Most rows open a picker dialog in the child fragment manager, keyed by the group id.
 * The ownership, parent-exclusion and delete rows are shown only when the group can be deleted,
 * through a bind callback that sets both the shown and the hidden state. Leaving the parent and
 * deleting call the messenger, then navigate away when the call succeeds.
 */
package im.actor.core.modules.project.controller

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.appcompat.content.res.AppCompatResources

import com.google.android.material.dialog.MaterialAlertDialogBuilder

import im.actor.core.entity.Peer
import im.actor.core.modules.common.ProcessorModule
import im.actor.core.modules.common.controller.EntityFragment
import im.actor.core.modules.project.ProjectModule
import im.actor.core.modules.project.controller.settings.ProjectClonePickerFragment
import im.actor.core.modules.project.controller.settings.ProjectConfidentialityPickerFragment
import im.actor.core.modules.project.controller.settings.ProjectExportPickerFragment
import im.actor.core.modules.project.controller.settings.ProjectSchedulingPickerFragment
import im.actor.core.modules.project.controller.settings.ProjectStatusPickerFragment
import im.actor.sdk.ActorSDK
import im.actor.sdk.R
import im.actor.sdk.analytics.AnalyticsEvents
import im.actor.sdk.controllers.Intents
import im.actor.sdk.controllers.group.GroupBlockedMemberPickerFragment
import im.actor.sdk.controllers.group.GroupOwnershipPickerActivity
import im.actor.sdk.controllers.group.GroupTypePickerFragment
import im.actor.sdk.controllers.group.reactions.ReactionManagementActivity
import im.actor.sdk.databinding.FragmentProjectAdministrationBinding
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.util.getColorCompat
import im.actor.sdk.util.LayoutUtil
import im.actor.sdk.util.brand.Brand

/**
 * The project module is cast to ProcessorModule so it fits the EntityFragment constructor, and the
 * second argument is passed as true.
 */
class ProjectAdministrationFragment : EntityFragment<ProjectModule, FragmentProjectAdministrationBinding>(
    ActorSDKMessenger.messenger().projectModule as ProcessorModule<*>, true
) {
    override fun onCreate(saveInstance: Bundle?) {
        super.onCreate(saveInstance)
        // groupVM must already be set by the time onCreate runs; the !! throws if it is still
        // null.
        setTitle(getString(R.string.group_admin_title, LayoutUtil.formatGroupType(context, groupVM!!.groupType)))
    }

    override fun onCreateViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): FragmentProjectAdministrationBinding {
        // attachToParent is false because the fragment framework adds the returned root view to
        // the container itself.
        return FragmentProjectAdministrationBinding.inflate(inflater, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Alias for this fragment, so the listener and dialog lambdas below reach its members
        // explicitly.
        val fragment = this

        binding.projectAdministrationGroupTypeTitleTV.text = getString(
            R.string.group_type,
            LayoutUtil.formatGroupType(context, groupVM!!.groupType)
        )
        // Checks the cases in order, so internal wins over public. For example, accessInParent
        // true with shortName "x" shows internal. A null accessInParent counts as false, and then
        // a null shortName shows private.
        bind(groupVM!!.shortName, groupVM!!.accessInParent
        ) { shortNameValue, shortNameModel, accessInParent, accessInParentModel ->
            if (accessInParent != null && accessInParent) {
                binding.projectAdministrationGroupTypeValueTV.setText(R.string.group_type_internal)
            } else if (shortNameValue == null) {
                binding.projectAdministrationGroupTypeValueTV.setText(R.string.group_type_private)
            } else {
                binding.projectAdministrationGroupTypeValueTV.setText(R.string.group_type_pubic)
            }
        }
        // isCanEditAdmins is read once here. Without that permission the type row gets no click
        // listener and does nothing when tapped.
        if (groupVM!!.isCanEditAdmins.get()) {
            binding.projectAdministrationGroupTypeContainerLL.setOnClickListener { v ->
                if (fragment.groupVM == null) {
                    return@setOnClickListener
                }
                GroupTypePickerFragment.create(fragment.groupVM!!.id)
                    .show(fragment.childFragmentManager, "GroupTypePickerFragment")
            }
        }

        // Each picker gets only the group id and a distinct tag, so the child fragment manager can
        // tell the dialogs apart.
        binding.projectAdministrationStatusContainerLL.setOnClickListener { v ->
            if (fragment.groupVM == null) {
                return@setOnClickListener
            }
            ProjectStatusPickerFragment.create(fragment.groupVM!!.id)
                .show(fragment.childFragmentManager, "ProjectStatusPickerFragment")
        }

        binding.projectAdministrationSchedulingContainerLL.setOnClickListener { v ->
            if (fragment.groupVM == null) {
                return@setOnClickListener
            }
            ProjectSchedulingPickerFragment.create(fragment.groupVM!!.id)
                .show(fragment.childFragmentManager, "ProjectSchedulingPickerFragment")
        }

        binding.projectAdministrationConfidentialityContainerLL.setOnClickListener { v ->
            if (fragment.groupVM == null) {
                return@setOnClickListener
            }
            ProjectConfidentialityPickerFragment.create(fragment.groupVM!!.id)
                .show(fragment.childFragmentManager, "ProjectConfidentialityPickerFragment")
        }

        binding.projectAdministrationExportContainerLL.setOnClickListener { v ->
            if (fragment.groupVM == null) {
                return@setOnClickListener
            }
            ProjectExportPickerFragment.create(fragment.groupVM!!.id)
                .show(fragment.childFragmentManager, "ProjectExportPickerFragment")
        }

        // When only admins may create, the clone option is hidden from non-super-admins
        if (Brand.isJustAdminPermittedToCreate() && !isSuperAdmin) {
            // GONE also takes the row out of the layout, and no click listener is attached to it.
            binding.projectAdministrationCloneContainerLL.visibility = View.GONE
        } else {
            binding.projectAdministrationCloneContainerLL.setOnClickListener { v ->
                if (fragment.groupVM == null) {
                    return@setOnClickListener
                }
                ProjectClonePickerFragment.create(fragment.groupVM!!.id)
                    .show(fragment.childFragmentManager, "ProjectClonePickerFragment")
            }
        }

        binding.projectAdministrationBlockedMembersContainerLL.setOnClickListener { v ->
            if (fragment.groupVM == null) {
                return@setOnClickListener
            }
            GroupBlockedMemberPickerFragment.create(fragment.groupVM!!.id)
                .show(fragment.childFragmentManager, "GroupBlockedMemberPickerFragment")
        }

        // This is the default ownership label. It is overwritten with the exclude text further
        // down when the group has a known parent.
        binding.projectAdministrationOwnershipTV.text = getString(
            R.string.group_ownership,
            LayoutUtil.formatGroupType(context, groupVM!!.groupType)
        )

        // The delete label is drawn in red to mark a destructive action.
        binding.projectAdministrationDeleteTV.setTextColor(
            getColorCompat(
                requireContext(),
                R.color.material_red_primary
            )
        )
        binding.projectAdministrationDeleteTV.text = getString(
            R.string.group_delete,
            LayoutUtil.formatGroupType(context, groupVM!!.groupType)
        )
        binding.projectAdministrationDeleteHintTV.text = getString(
            R.string.group_delete_hint,
            LayoutUtil.formatGroupType(context, groupVM!!.groupType)
        )

        // A true canDelete is treated as owner rights: it shows the ownership and delete rows. Any
        // other value runs the else branch, which hides and detaches both.
        bind(groupVM!!.isCanDelete, groupVM!!.parentId) { canDelete: Boolean?, parentId ->
            if (canDelete!!) {
                // OWNER
                binding.projectAdministrationOwnershipDividerVI.visibility = View.VISIBLE
                binding.projectAdministrationOwnershipContainerLL.visibility = View.VISIBLE
                // This is the default action, which opens the ownership picker with the id under
                // the "groupId" extra. It is replaced below when a parent group is found.
                binding.projectAdministrationOwnershipContainerLL.setOnClickListener { v ->
                    val intent = Intent(fragment.activity, GroupOwnershipPickerActivity::class.java)
                    intent.putExtra("groupId", fragment.groupVM!!.id)
                    fragment.startActivity(intent)
                }

                // Has Parent?
                if (parentId != null) {
                    // parentId is widened to Long for the lookup. If no group is found, the row
                    // keeps its ownership-transfer label and action.
                    val parentVM = ActorSDKMessenger.groups().getOrNull(parentId.toLong())
                    if (parentVM != null) {
                        // Show Exclude
                        binding.projectAdministrationOwnershipTV.text =
                            fragment.getString(R.string.group_ownership_exclude, parentVM.name.get())
                        binding.projectAdministrationOwnershipTV.setCompoundDrawablesRelativeWithIntrinsicBounds(
                            AppCompatResources.getDrawable(fragment.requireContext(), R.drawable.ic_leave),
                            null,
                            null,
                            null
                        )
                        // Replaces the ownership listener set above, so in this case the row
                        // clears the parent link instead of transferring ownership.
                        binding.projectAdministrationOwnershipContainerLL.setOnClickListener {
                            val builder = MaterialAlertDialogBuilder(fragment.requireActivity())
                            // The parent link is cleared only after the user confirms. Cancelling
                            // closes the dialog and changes nothing.
                            builder.setMessage(fragment.getString(R.string.alert_sure))
                                .setNegativeButton(R.string.dialog_cancel, null)
                                .setPositiveButton(R.string.dialog_accept) { dialog, which ->
                                    fragment.execute(
                                        ActorSDKMessenger.messenger().editParentId(
                                            fragment.groupVM!!.id,
                                            null
                                        ).then {
                                            // Runs only after editParentId(id, null) succeeds. It
                                            // reopens this group's dialog as a fresh screen.
                                            val intent: Intent = Intents.openDialog(
                                                Peer.group(fragment.groupVM!!.id),
                                                false,
                                                fragment.context
                                            )
                                            // The flags ask Android to clear the existing task and
                                            // reuse the top instance, and then this activity is
                                            // finished.
                                            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                                            fragment.startActivity(intent)
                                            fragment.finishActivity()
                                        }
                                    )
                                }
                                .show()
                        }
                    }
                }

                // DELETE
                binding.projectAdministrationDeleteContainerLL.visibility = View.VISIBLE
                // The confirmation message holds both the formatted group type and the current
                // group name.
                binding.projectAdministrationDeleteContainerLL.setOnClickListener { v ->
                    val builder = MaterialAlertDialogBuilder(fragment.requireActivity())
                    builder.setMessage(
                        fragment.getString(
                            R.string.alert_delete_group_title,
                            LayoutUtil.formatGroupType(context, fragment.groupVM!!.groupType),
                            fragment.groupVM!!.name.get()
                        )
                    )
                        .setNegativeButton(R.string.dialog_cancel, null)
                        .setPositiveButton(R.string.dialog_delete) { dialog, which ->
                            if (fragment.groupVM!!.isCanDelete.get()) {
                                // Runs the delete with a progress indicator. On success it returns
                                // to the root screen and records the deletion for analytics. On
                                // failure it shows a long toast.
                                fragment.execute(ActorSDKMessenger.messenger()
                                    .deleteGroup(fragment.groupVM!!.id), R.string.progress_common)
                                    .then {
                                        ActorSDK.returnToRoot(fragment.activity)
                                        // This reads groupVM.groupType after returnToRoot has been
                                        // called.
                                        AnalyticsEvents.Subsystems.deleteSubsystem(fragment.groupVM!!.groupType)
                                    }.failure { e ->
                                        Toast.makeText(
                                            fragment.activity,
                                            R.string.toast_unable_delete_chat,
                                            Toast.LENGTH_LONG
                                        ).show()
                                    }
                            }
                        }.show()
                }
            } else {
                // Hide
                binding.projectAdministrationOwnershipDividerVI.visibility = View.GONE
                // The non-owner state clears the listeners and clickability on both the delete and
                // ownership rows, so no handler attached in the owner branch stays active.
                binding.projectAdministrationDeleteContainerLL.visibility = View.GONE
                binding.projectAdministrationDeleteTV.setOnClickListener(null)
                binding.projectAdministrationDeleteTV.isClickable = false

                binding.projectAdministrationOwnershipContainerLL.visibility = View.GONE
                binding.projectAdministrationOwnershipContainerLL.setOnClickListener(null)
                binding.projectAdministrationOwnershipTV.isClickable = false
            }
        }

        // The reactions row is always shown and is not gated by any permission check in this
        // fragment.
        binding.projectAdministrationReactionContainerLL.visibility = View.VISIBLE
        binding.projectAdministrationReactionContainerLL.setOnClickListener {
            val intent = Intent(fragment.activity, ReactionManagementActivity::class.java)
            // The id is passed under the "group_id" extra, which is the key
            // ReactionManagementActivity is given here.
            intent.putExtra("group_id", fragment.groupVM!!.id)
            fragment.startActivity(intent)
        }
    }
}
