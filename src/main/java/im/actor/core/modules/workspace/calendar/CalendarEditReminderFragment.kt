/*
 * Shows a reminder editing screen by titling it with the reminder string resource in onCreate and
 * inflating its generated view binding in onCreateViewBinding.
 */
package im.actor.core.modules.workspace.calendar

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import im.actor.sdk.controllers.BaseViewBindingFragment
import im.actor.sdk.databinding.CalendarReminderEditFragmentBinding

class CalendarEditReminderFragment:BaseViewBindingFragment<CalendarReminderEditFragmentBinding>() {
    override fun onCreate(saveInstance: Bundle?) {
        super.onCreate(saveInstance)
        setTitle(im.actor.sdk.R.string.fab_reminder)
    }

    override fun onCreateViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): CalendarReminderEditFragmentBinding {
        // Passing false leaves attaching the root view to the fragment framework, since attaching
        // here too would add it twice.
        return CalendarReminderEditFragmentBinding.inflate(inflater, container, false)
    }
}
