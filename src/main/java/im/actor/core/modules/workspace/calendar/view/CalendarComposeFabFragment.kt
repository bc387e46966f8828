/*
 * A floating action button fragment that starts reminder creation: a tap hides the button and
 * notifies the listener, and showFab brings the button back. goneFab and showFab act only when
 * isViewBounded is true, so they ignore calls made while no view is bound.
 */
package im.actor.core.modules.workspace.calendar.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import im.actor.sdk.controllers.BaseViewBindingFragment
import im.actor.sdk.databinding.FragmentComposeFabBinding

class CalendarComposeFabFragment :
    BaseViewBindingFragment<FragmentComposeFabBinding>() {

    /**
     * Declared lateinit with no default; the click handler checks isInitialized, so a tap before
     * setOnCalendarComposeClicked only hides the button.
     */
    private lateinit var onCalendarComposeClicked: OnCalendarComposeClicked

    override fun onCreateViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): FragmentComposeFabBinding {
        return FragmentComposeFabBinding.inflate(inflater,container,false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.fabButton.setOnClickListener {
            binding.fabButton.hide()
            if (::onCalendarComposeClicked.isInitialized){
                onCalendarComposeClicked.onReminderClicked()
            }
        }
    }

    fun setOnCalendarComposeClicked(onCalendarComposeClicked: OnCalendarComposeClicked){
        this.onCalendarComposeClicked = onCalendarComposeClicked
    }

    fun goneFab(){
        if (this.isViewBounded){
            binding.fabButton.hide()
        }
    }

    fun showFab(){
        if (this.isViewBounded){
            binding.fabButton.show()
        }
    }

    interface OnCalendarComposeClicked {
        fun onReminderClicked()
    }

}
