/*
 * Hosts the organ screen: it inflates a layout with a content container and places an
 * OrganFragment in it as a child. While resumed it watches the group's deletion flag and closes
 * the activity once the group is gone. Every options menu item only shows a coming-soon toast.
 */
package im.actor.core.modules.organ.controller

import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.ViewGroup

import im.actor.core.modules.common.controller.EntityFragment
import im.actor.core.modules.organ.OrganModule
import im.actor.sdk.R
import im.actor.sdk.databinding.OrganHomeFragmentBinding
import im.actor.sdk.util.ActorSDKMessenger

class HomeFragment : EntityFragment<OrganModule, OrganHomeFragmentBinding>(
    ActorSDKMessenger.messenger().organModule,
    false
) {
    override fun onCreate(saveInstance: Bundle?) {
        super.onCreate(saveInstance)
        // Only on first creation; after recreation the child fragment manager restores
        // OrganFragment itself, so adding it again would stack a second copy.
        if (saveInstance == null) {
            childFragmentManager.beginTransaction().apply {
                add(R.id.content, OrganFragment())
                commit()
            }
        }
    }

    override fun onCreateViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): OrganHomeFragmentBinding {
        return OrganHomeFragmentBinding.inflate(inflater, container, false)
    }

    override fun onResume() {
        super.onResume()
        // Bound in onResume, so the deleted flag is checked again each time the screen returns to
        // the foreground.
        bind(
            groupVM.isDeleted,
        ) { isDeleted, _ ->
            if (isDeleted)
                finishActivity()
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        toast(R.string.coming_soon)
        // Returning true marks every item as handled, so no other handler sees the selection.
        return true
    }

}
