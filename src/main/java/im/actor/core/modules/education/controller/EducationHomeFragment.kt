/*
 * Hosts LessonsFragment as the content of an education group's home and shows its two menu entries
 * only to those who can edit admins; picking one starts the edit or members screen.
 */
package im.actor.core.modules.education.controller

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import im.actor.core.modules.common.controller.EntityFragment
import im.actor.core.modules.education.EducationModule
import im.actor.core.modules.education.util.EducationIntents
import im.actor.sdk.R
import im.actor.sdk.databinding.EducationHomeFragmentBinding
import im.actor.sdk.util.ActorSDKMessenger

/**
 * An education group's home: the curriculum (LessonsFragment); its menu takes an admin to the
 * curriculum's edit mode and to the registered members.
 */
class EducationHomeFragment : EntityFragment<EducationModule, EducationHomeFragmentBinding>(
    ActorSDKMessenger.messenger().educationModule, false
) {

    override fun onCreateViewBinding(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
        EducationHomeFragmentBinding.inflate(inflater, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // After recreation the child fragment manager restores LessonsFragment itself, and adding
        // it again would stack a second copy.
        if (savedInstanceState == null) {
            childFragmentManager.beginTransaction().add(R.id.content, LessonsFragment()).commit()
        }
        // Asks for the menu to be prepared again now that this screen exists, so the admin items
        // get their real visibility.
        requireActivity().invalidateOptionsMenu()
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        // The activity may prepare its menu before this screen is created (no group read yet).
        val isAdmin = groupVM?.isCanEditAdmins?.get() == true
        // findItem returns null when the menu lacks the item, so the safe call skips it.
        menu.findItem(R.id.education_edit_lessons)?.isVisible = isAdmin
        menu.findItem(R.id.education_members)?.isVisible = isAdmin
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.education_edit_lessons -> startActivity(EducationIntents.openSection(requireActivity(), 0L, true))
            R.id.education_members -> startActivity(EducationIntents.openMembers(requireActivity()))
            else -> return super.onOptionsItemSelected(item)
        }
        // Returning true marks the selection as handled, so it goes no further.
        return true
    }
}
