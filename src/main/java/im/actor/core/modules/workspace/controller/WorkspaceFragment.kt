/*
 * Hosts the workspace calendar as a child fragment and passes activation on to it. onViewCreated
 * puts the calendar into its container with commitNow, so it is attached before active() can reach
 * it. Until then, active() does nothing.
 */
package im.actor.core.modules.workspace.controller

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import im.actor.sdk.R
import im.actor.sdk.controllers.BaseViewBindingFragment
import im.actor.sdk.databinding.WorkspaceFragmentBinding

class WorkspaceFragment : BaseViewBindingFragment<WorkspaceFragmentBinding>() {

    private var workspaceCalendarFragment: WorkspaceCalendarFragment? = null

    override fun onCreateViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) = WorkspaceFragmentBinding.inflate(inflater, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A new instance is made each time the view is created, and it replaces whatever is in the
        // container.
        workspaceCalendarFragment = WorkspaceCalendarFragment()
        childFragmentManager
            .beginTransaction()
            .replace(R.id.calendar, workspaceCalendarFragment!!)
            .commitNow()
    }

    fun active() {
        workspaceCalendarFragment?.active()
    }

}
