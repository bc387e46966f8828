/*
 * Shows a bottom sheet where the user picks which roles can view and which can edit, from a full
 * role list, and hands both picks back through a callback. onCreate reads the two selected lists
 * from saved state when present, otherwise from the arguments, and reads the full list from the
 * arguments. onViewCreated feeds these lists into a RolePickAdapter, which then holds the live
 * selection. onSaveInstanceState writes the adapter's sets back under the same keys. The callback
 * is set through show, and Done passes both selections to it before dismissing, while Cancel only
 * dismisses.
 */
package im.actor.core.modules.showcase.controller.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.FragmentManager

import im.actor.core.modules.showcase.entity.RoleModel
import im.actor.core.modules.showcase.view.adapter.settings.edit.RolePickAdapter
import im.actor.sdk.controllers.activity.BottomSheetFragment
import im.actor.sdk.databinding.ShowcasePickRolesFragmentBinding

class ShowcasePickRolesFragment :
    BottomSheetFragment<ShowcasePickRolesFragmentBinding>() {

    /**
     * Set only by show; if it is null, Done just dismisses without reporting anything.
     */
    private var onSelectRoles: ((List<RoleModel>, List<RoleModel>) -> Unit)? = null
    private var rolesListPickAdapter: RolePickAdapter? = null

    private lateinit var rolesList: ArrayList<RoleModel>
    private lateinit var selectedViewRolesList: ArrayList<RoleModel>
    private lateinit var selectedEditRolesList: ArrayList<RoleModel>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Saved state wins over the arguments, so picks made before a configuration change are
        // kept; when neither holds the key, the !! throws.
        if (savedInstanceState != null && savedInstanceState.containsKey("selectedViewRoleIdsKEY")) {
            selectedViewRolesList = savedInstanceState.getParcelableArrayList("selectedViewRoleIdsKEY")!!
        } else {
            selectedViewRolesList = requireArguments().getParcelableArrayList("selectedViewRoleIdsKEY")!!
        }
        if (savedInstanceState != null && savedInstanceState.containsKey("selectedEditRoleIdsKEY")) {
            selectedEditRolesList = savedInstanceState.getParcelableArrayList("selectedEditRoleIdsKEY")!!
        } else {
            selectedEditRolesList = requireArguments().getParcelableArrayList("selectedEditRoleIdsKEY")!!
        }
        // The full role list never changes while the sheet is open, so it is never saved and
        // always comes from the arguments.
        rolesList = requireArguments().getParcelableArrayList("roleIdsKEY")!!
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // If the view was never created the adapter is null and nothing is saved, so onCreate
        // falls back to the arguments next time.
        rolesListPickAdapter?.run {
            outState.putParcelableArrayList("selectedViewRoleIdsKEY", ArrayList(selectedViewRoles))
            outState.putParcelableArrayList("selectedEditRoleIdsKEY", ArrayList(selectedEditRoles))
        }
    }


    override fun onCreateViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) = ShowcasePickRolesFragmentBinding.inflate(inflater, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // When the view is rebuilt while the fragment instance survives, the old adapter's live
        // sets are reused so unsaved picks stay; otherwise the lists are copied into new mutable
        // sets, which drops duplicates.
        rolesListPickAdapter = RolePickAdapter(
            rolesList,
            rolesListPickAdapter?.selectedViewRoles
                ?: selectedViewRolesList.toMutableSet(),
            rolesListPickAdapter?.selectedEditRoles
                ?: selectedEditRolesList.toMutableSet()
        )

        binding.showcasePickRolesRV.adapter = rolesListPickAdapter

        binding.showcasePickRolesCancelBT.setOnClickListener {
            dismiss()
        }

        binding.showcasePickRolesDoneBT.setOnClickListener {
            // toList takes a copy of each set at the moment Done is tapped, so later changes to
            // the adapter do not reach the caller.
            onSelectRoles?.invoke(
                rolesListPickAdapter!!.selectedViewRoles.toList(),
                rolesListPickAdapter!!.selectedEditRoles.toList(),
            )
            dismiss()
        }
    }

    fun show(
        manager: FragmentManager,
        tag: String?,
        onSelectRoles: (List<RoleModel>, List<RoleModel>) -> Unit
    ) {
        this.onSelectRoles = onSelectRoles

        super.show(manager, tag)
    }
}
